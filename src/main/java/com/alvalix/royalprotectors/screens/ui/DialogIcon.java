/*
 * Draws an icon at its native size over a shared dialog background, centering icons wider than the
 * profile's icon slot, and takes the background's size as its bounds.
 */
package com.alvalix.royalprotectors.screens.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Profile;

public class DialogIcon extends Group {
	public DialogIcon(String iconName) {
		TextureRegion image = Assets.getRegion(iconName);
		TextureRegion background = Assets.getRegion("dialog-icon-background");

		addActor(new Image(background));

		Image icon = new Image(image);
		icon.setScaling(Scaling.none);
		icon.setY(Profile.Dialogs.$iconY);
		// A wider icon shifts left by half the excess so it stays centered on the slot: a slot of
		// 64 and a width of 80 give iconX - 8. Integer division drops the half pixel when the
		// excess is odd.
		if (image.getRegionWidth() <= Profile.Dialogs.$iconSize) {
			icon.setX(Profile.Dialogs.$iconX);
		} else
			icon.setX(Profile.Dialogs.$iconX - (image.getRegionWidth() - Profile.Dialogs.$iconSize) / 2);
		addActor(icon);

		setBounds(0, 0, background.getRegionWidth(), background.getRegionHeight());
	}
}
