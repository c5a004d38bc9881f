/*
 * Shows a HUD panel that ignores touch, with an icon on the left and a text value on the right. A
 * black copy of the text is drawn under the label at an offset to act as a shadow. The icon, the
 * value and the text colour can all be changed at runtime.
 */
package com.alvalix.royalprotectors.screens.gameui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Profile;

public class IconPanel extends Group {

	private String iconName;
	private final Image image;
	private final Label label;
	private final Label shadow;

	public IconPanel(String iconName, Color color) {
		this.iconName = iconName;
		setTouchable(Touchable.disabled);
		setWidth(Profile.Game.$panelWidth);
		setHeight(Profile.Game.$panelHeight);
		image = new Image(Assets.getRegion(iconName));
		image.setScaling(Scaling.none);
		image.setAlign(Align.center);
		// The icon slot's width comes from the icon-barrier-lifes region whatever icon is shown,
		// so every panel centres its icon in a slot of the same width.
		image.setBounds(0, 0, Assets.getRegion("icon-barrier-lifes").getRegionWidth(), Profile.Game.$panelHeight);
		addActor(image);
		// Added before the label so it renders beneath it, shifted by the profile's shadow
		// offsets.
		shadow = new Label("", Assets.getSkin(), "medium", Color.BLACK);
		shadow.setX(Profile.Game.$panelWidth - Profile.Game.$panelTextWidth + Profile.Game.$panelShadowX);
		shadow.setY(Profile.Game.$panelTextY - Profile.Game.$panelShadowY);
		addActor(shadow);
		label = new Label("", Assets.getSkin(), "medium", color);
		label.setX(Profile.Game.$panelWidth - Profile.Game.$panelTextWidth);
		label.setY(Profile.Game.$panelTextY);
		addActor(label);
	}

	public void setIcon(String iconName) {
		// Reloads only when the name differs from the one shown.
		if (!this.iconName.equals(iconName)) {
			this.iconName = iconName;
			image.setDrawable(Assets.getDrawable(iconName));
		}
	}

	public void setValue(final CharSequence value) {
		// Both labels take the same text so the shadow stays aligned with the value.
		label.setText(value);
		shadow.setText(value);
	}

	public void setColor(Color color) {
		// Only the front label changes colour; the shadow stays black.
		label.getStyle().fontColor = color;
	}
}
