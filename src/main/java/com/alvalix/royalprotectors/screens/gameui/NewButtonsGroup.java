/*
 * Places a column on the left edge announcing newly added units and enemies with buttons that
 * slide in from off-screen. Clicking a button sends its dialog message, slides it out and moves
 * the buttons below it up a row. The buttons array is packed from index 0, the first null marks
 * its end, and each button's slot is its row. After two minutes the whole group slides away and
 * the array is emptied.
 */
package com.alvalix.royalprotectors.screens.gameui;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.alvalix.royalprotectors.TDGame;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.assets.Sounds;
import com.alvalix.royalprotectors.game.enemies.EnemyId;
import com.alvalix.royalprotectors.game.units.UnitId;
import com.alvalix.royalprotectors.screens.GameMessages;

public class NewButtonsGroup extends Group {

	private Button[] buttons = new Button[10];

	public NewButtonsGroup() {
		super();
		setBounds(Profile.Game.$intervalFromBorder, 0, Assets.getRegion("newenemy-en").getRegionWidth(), TDGame.SCREEN_RESOLUTION_Y - Profile.Common.$adMobSize - Profile.Common.$mediumInterval);
		setTouchable(Touchable.childrenOnly);
		// Waits 2 * 60 seconds, slides 0.15 seconds to twice its width left of the origin, then
		// runs a custom action that clears the array and returns true so it finishes at once.
		addAction(Actions.sequence(Actions.delay(2 * 60f), Actions.moveTo(-getWidth() * 2f, getY(), 0.15f), new Action() {
			@Override
			public boolean act(float delta) {
				clearButtons();
				return true;
			}
		}));
	}

	private void clearButtons() {
		// Nulls slots up to the first empty one; the buttons themselves remain children of the
		// group.
		for (int i = 0; buttons[i] != null; buttons[i++] = null) {
		}
	}

	public void addUnit(UnitId unitId) {
		addButton("button-new-unit", GameMessages.Type.UNIT_DIALOG, unitId);
	}

	public void addEnemy(EnemyId enemyId) {
		addButton("button-new-enemy", GameMessages.Type.ENEMY_DIALOG, enemyId);
	}

	private void addButton(String styleName, final GameMessages.Type messageType, final Object object) {
		int count = 0;
		// The first free slot gives the new button's row.
		for (; buttons[count] != null; count++)
			;
		final Button button = new Button(Assets.getSkin(), styleName);
		button.setX(-button.getWidth() * 2);
		// Rows stack down from the top; for example count 2 places the button three button heights
		// plus two gaps below the group's top.
		button.setY((getHeight() - button.getPrefHeight() * (count + 1) - count * Profile.Game.$intervalBetweenButtons));
		button.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Sounds.play(Sounds.BUTTON_PRESSED);
				GameMessages.sendMessage(messageType, object, null);
				button.addAction(Actions.sequence(Actions.moveTo(-button.getWidth() * 2f, button.getY(), 0.15f), Actions.removeActor()));
				removeButton(button);
			}
		});
		addActor(button);
		buttons[count] = button;
		// Entrances are staggered by a third of a second per row.
		button.addAction(Actions.sequence(Actions.delay(count / 3f), Actions.moveTo(0, button.getY(), 0.25f)));
	}

	private void removeButton(Button button) {
		int i = 0;
		// Finds the clicked button's slot; the loop below moves each later button into the slot
		// before it, animating it to that row's position, and nulls the old last slot.
		for (; buttons[i] != null && buttons[i] != button; i++)
			;
		for (; buttons[i] != null; i++) {
			if (buttons[i + 1] == null) {
				buttons[i] = null;
			} else {
				// buttons[i]'s y is read before it is overwritten, so the moving button takes the
				// vacated row.
				buttons[i + 1].addAction(Actions.moveTo(0, buttons[i].getY(), 0.15f));
				buttons[i] = buttons[i + 1];
			}
		}
	}
}
