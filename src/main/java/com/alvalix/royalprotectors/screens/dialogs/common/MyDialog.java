/*
 * Extends the simple dialog with an optional main action button on its bottom-right edge, and sets
 * the caption and icon at construction. Callers attach a click listener to the button and enable
 * or disable it. Each of these calls does nothing when no button style was given.
 */
package com.alvalix.royalprotectors.screens.dialogs.common;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.assets.Regions;

public class MyDialog extends SimpleDialog {

	private Button button = null;

	public MyDialog(final int height, String title, String iconName,
			String buttonStyleName, boolean drawTint, boolean isMapScreen) {
        super(height, drawTint, isMapScreen);
		// A null style name means no main button is made, so button stays null and getMainButton
		// returns null.
		if(buttonStyleName!=null) {
            button = new Button(Assets.getSkin(), buttonStyleName);
            // The button overhangs the right edge and the bottom edge by the button offset.
            button.setX(Profile.Dialogs.$width
                    - button.getStyle().up.getMinWidth() + Profile.Dialogs.$buttonOffset);
            button.setY(-Profile.Dialogs.$buttonOffset);
            addActor(button);
        }
		setTitle(title);
		setIcon(iconName);
	}

	public Button getMainButton() {
		return button;
	}

	public void setMainButtonClickListener(ClickListener listener) {
        if(button!=null) {
            button.addListener(listener);
        }
	}

    public void disableMainButton() {
        if(button!=null) {
            button.setDisabled(true);
        }
    }

    public void enableMainButton() {
        if(button!=null) {
            button.setDisabled(false);
        }
    }

	/**
	 * Draws only the top-left and bottom-left corners. The parent's bottom-right corner is left
	 * out, because that is where the main button goes when present.
	 */
	@Override
	protected void drawCorners(Batch batch, float x, float y, float width, float height) {
        batch.draw(Regions.dialogCorner1, x, y + height - Regions.dialogCorner1.getRegionHeight());
        batch.draw(Regions.dialogCorner2, x, y);
	}
}
