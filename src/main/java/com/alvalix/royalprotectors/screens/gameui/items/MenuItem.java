/*
 * Base for a unit-menu button: a group holding a background image with a gold price label on top
 * of it. The group takes the size of the background's atlas region. Subclasses fill in the unit,
 * the price text and the click behavior through setUnit, changeGold and the protected helpers.
 */
package com.alvalix.royalprotectors.screens.gameui.items;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Colors;
import com.alvalix.royalprotectors.game.units.Unit;

public abstract class MenuItem extends Group {

	protected Unit unit;

	private final Image background;
	protected final Label labelPrice;

	public MenuItem (String backgroundName) {
		background = new Image(Assets.getDrawable(backgroundName));
		addActor(background);
		// The size comes from the region's pixel size, so the group matches the background art.
		setWidth(Assets.getRegion(backgroundName).getRegionWidth());
		setHeight(Assets.getRegion(backgroundName).getRegionHeight());

		labelPrice = new Label("", Assets.getSkin(), "small", Colors.GOLD);
		addActor(labelPrice);
		labelPrice.setAlignment(Align.right);
		// Disabled so taps on the label fall through to the background, where the click listeners
		// are attached.
		labelPrice.setTouchable(Touchable.disabled);
	}

	public abstract void setUnit(Unit unit);
	public abstract void changeGold(int gold);

	protected void addClickListener(EventListener listener) {
		background.addListener(listener);
	}

	protected void setBackgroundDrawable(Drawable drawable, Color color) {
		background.setDrawable(drawable);
		background.setColor(color);
	}
}
