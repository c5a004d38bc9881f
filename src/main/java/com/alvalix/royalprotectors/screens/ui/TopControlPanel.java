/*
 * A full-width strip at the top of the screen with the settings button pinned to its right. A
 * click plays the button sound and sends a SETTINGS map message with no extra data, while enable
 * and disable only change the button's tint.
 */
package com.alvalix.royalprotectors.screens.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.alvalix.royalprotectors.TDGame;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Colors;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.assets.Sounds;
import com.alvalix.royalprotectors.screens.MapMessages;

/**
 * Panel at the top of the screen holding the settings button
 */
public class TopControlPanel extends Group {
	Button buttonSettings;

	public TopControlPanel() {
		Table table = new Table();
		table.padTop(Profile.Common.$smallInterval * 2).center();
		// setFillParent makes the table follow the panel bounds set at the end of the constructor.
		table.setFillParent(true);
        
		buttonSettings = new Button(Assets.getSkin(), "button-settings");
		buttonSettings.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Sounds.play(Sounds.BUTTON_PRESSED);
				MapMessages.sendMessage(MapMessages.Type.SETTINGS, null, null);
			}
		});
		// expandX gives the cell the full width, so right() pushes the button against the right
		// padding.
		table.add(buttonSettings).right().expandX().padRight(Profile.Common.$smallInterval * 2);

		addActor(table);

		// Height counts the table's top padding plus the button, placing the panel flush with the
		// top edge.
		float height = Profile.Common.$smallInterval * 2 + buttonSettings.getPrefHeight();
		setBounds(0, TDGame.SCREEN_RESOLUTION_Y - height, TDGame.SCREEN_RESOLUTION_X, height);
	}
	
	/**
	 * Only the tint changes; the click listener stays attached in both states.
	 */
	public void enable() {
		buttonSettings.setColor(Colors.WHITE);
	}
	
	public void disable() {
		buttonSettings.setColor(Colors.LIGHT_GRAY);
	}
}
