/*
 * Builds a stat row from a sized background, an icon and a value label, with Type choosing the
 * background size. Tapping the icon can show the shared InfoMessage at the tap point, using the
 * icon name as the string id, and setValue later replaces the label text.
 */
package com.alvalix.royalprotectors.screens.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Colors;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.assets.Sounds;

/**
 * Background image + icon image + {@link InfoMessage} on {@link ClickListener} of icon + {@link Label}
 */
public class StatsPanel extends Group {
	private Label values;

	/**
	 * Takes only the BIG size and adds no children, leaving an empty placeholder of that size with
	 * values still null.
	 */
	public StatsPanel() {
		setWidth(Type.BIG.region.getRegionWidth());
		setHeight(Type.BIG.region.getRegionHeight());
	}

	public StatsPanel(final String iconName, String value, Type type) {
		this(iconName, value, type, Colors.TEXT);
	}

	public StatsPanel(final String iconName, String value, Type type, Color color) {
		this(iconName, value, type, color, true);
	}

	public StatsPanel(final String iconName, String value, Type type, Color color, boolean showInfoMessage) {
		Image background = new Image(type.region);
		setWidth(type.region.getRegionWidth());
		setHeight(type.region.getRegionHeight());
		addActor(background);

		TextureRegion icon = Assets.getRegion(iconName);
		Image iconImage = new Image(icon);
		// Centers the icon horizontally on statsIconOffset and vertically on the background: an
		// icon 60 tall on a background 40 tall gets y = -10, overhanging by 10 above and below.
		iconImage.setPosition(getX() + Profile.Stats.$statsIconOffset - icon.getRegionWidth() / 2, getY() - (icon.getRegionHeight() - type.region.getRegionHeight()) / 2.0f);
		addActor(iconImage);
		if (showInfoMessage)
			iconImage.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					Sounds.play(Sounds.BUTTON_PRESSED);
					InfoMessage.show(event.getStage(), event.getStageX(), event.getStageY(), iconName);
				}
			});

		values = new Label(value, Assets.getSkin(), "medium", color);
		values.setWidth(type.region.getRegionWidth());
		values.setAlignment(Align.left);
		addActor(values);
		// The text offsets are relative to the group origin, because getX and getY are still zero
		// while the constructor runs.
		values.setX(getX() + Profile.Stats.$statsTextOffsetX);
		values.setY(getY() + Profile.Stats.$statsTextOffsetY);
	}

	public void setValue(String string) {
		values.setText(string);
	}

	public enum Type {
		/**
		 * Each size's region is looked up once, when the enum is first used.
		 */
		BIG(Assets.getRegion("stats-big")), MEDIUM(Assets.getRegion("stats-medium")), SMALL(Assets.getRegion("stats-small"));

		public final TextureRegion region;

		Type(TextureRegion region) {
			this.region = region;
		}
	}
}
