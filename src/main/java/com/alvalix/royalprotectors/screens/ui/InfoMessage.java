/*
 * A single shared callout shows a localized string at a stage point and removes itself after two
 * seconds. show looks up the text, detaches the callout from its previous parent, restarts its
 * timer and adds it to the given stage; close detaches it early.
 */
package com.alvalix.royalprotectors.screens.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.alvalix.royalprotectors.Strings;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Profile;

public class InfoMessage extends Group {
	private Label label;
	private Vector2 vector2 = new Vector2();
	/**
	 * Created once when the class is first used, so at most one callout can be on a stage at a
	 * time.
	 */
	private static final InfoMessage instance = new InfoMessage();

	private InfoMessage() {
		TextureRegion background = Assets.getRegion("callout");
		int w = background.getRegionWidth();
		int h = background.getRegionHeight();
		int borderSizeX = Profile.Dialogs.$borderSizeX;
		addActor(new Image(background));
		setBounds(getX(), getY(), w, h);
		label = new Label("", Assets.getSkin(), "medium", Color.WHITE);

		addActor(label);
		// The label is inset by the border on the left and right and from the bottom only, and
		// wrapping lets long text break inside the callout.
		label.setBounds(borderSizeX, Profile.Dialogs.$borderSizeY, w - borderSizeX * 2, h - Profile.Dialogs.$borderSizeY);
		label.setWrap(true);
		label.setAlignment(Align.left | Align.center, Align.left);
	}

	public static void show(Stage stage, float x, float y, String stringId) {
		instance.label.setText(Strings.get(stringId));
		// Removing and clearing actions first makes a second show restart the two-second timer, so
		// the earlier removal cannot cut the new message short.
		instance.remove();
		instance.clearActions();
		instance.addAction(Actions.sequence(Actions.delay(2f), Actions.removeActor()));
		instance.vector2.set(x, y);
		stage.addActor(instance);
		instance.setX(instance.vector2.x);
		instance.setY(instance.vector2.y);
	}

	public static void close() {
		instance.remove();
	}
}
