/*
 * Builds the victory dialog and plays its reveal. Reward icons come first, then either three stars
 * or a crown, then the experience count, all chained into one SequenceAction. Each actor starts
 * hidden and is shown after a 0.6 second pause, together with a sound. Leaving the dialog, by the
 * main button or through onClose, deletes the battle and switches to the map screen. A single
 * AchievementMessage popup is shared by all reward icons and is moved to wherever an icon is
 * clicked.
 */
package com.alvalix.royalprotectors.screens.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.alvalix.royalprotectors.Options;
import com.alvalix.royalprotectors.Strings;
import com.alvalix.royalprotectors.TDGame;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Colors;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.assets.Sounds;
import com.alvalix.royalprotectors.game.hero.Achievement;
import com.alvalix.royalprotectors.game.hero.Hero;
import com.alvalix.royalprotectors.game.world.World;
import com.alvalix.royalprotectors.screens.MapMessages;
import com.alvalix.royalprotectors.screens.actions.CounterAction;
import com.alvalix.royalprotectors.screens.actions.PlaySoundAction;
import com.alvalix.royalprotectors.screens.actions.ShowActorsAction;
import com.alvalix.royalprotectors.screens.dialogs.common.MyDialog;
import com.alvalix.royalprotectors.screens.ui.AchievementMessage;

public class WinDialog extends MyDialog {

	private final TDGame game;
	/**
	 * This popup is added to the stage rather than to the dialog, so it has to be removed
	 * separately.
	 */
	private AchievementMessage message;

	public WinDialog(int stars, int experience, Array<Achievement> achievements, TDGame game, boolean isFinalVictory) {
		super(Profile.Dialogs.$victoryHeight, Strings.get("TITLE_VICTORY"), "icon-victory", "button-ok", false, false);

		this.game = game;
		// The popup starts with the hero's first achievement. Each reward click replaces it via
		// setAchievement.
		message = new AchievementMessage(Hero.i().achievements.get(0));

		final Image imageDiamond = new Image(Assets.getRegion("diamond"));
		imageDiamond.setVisible(false);

		final Label labelExperience = new Label("ddd", Assets.getSkin(), "big", Colors.DIAMOND);
		labelExperience.setVisible(false);

		Label desc = new Label(!isFinalVictory ? Strings.get("STR_VICTORY") : Strings.get("STR_FINAL_VICTORY"), Assets.getSkin(), "medium", Colors.TEXT);
		desc.setAlignment(Align.center);

		// Extra space is added on top of the padding content already has, rather than replacing
		// it.
		content.padTop(content.getPadTop() + Profile.Common.$mediumInterval);
		content.add(desc).colspan(2).center();
		content.row();

		final Table table = new Table();
		// The sequence runs on the dialog itself, being added with addAction below, so all the
		// steps play one after another and not at the same time.
		final SequenceAction sequence = new SequenceAction();

		for (Achievement reward : achievements) {
			addReward(table, sequence, reward);
		}

		// With stars = 2, two big-star images appear with DING and an empty third one with DONG. A
		// count of zero takes the crown branch instead.
		if (stars > 0) {
			for (int i = 0; i < 3; i++) {
				addStars(table, sequence, i, stars);
			}
			// An extra pause follows the last star before the experience appears.
			sequence.addAction(Actions.delay(0.6f));
			content.add(table).colspan(2).expand().center().padBottom(Profile.Common.$smallInterval);
			content.row();

		} else {
			addCrown(table, sequence);
			content.add(table).colspan(2).expand().center().padBottom(Profile.Common.$smallInterval);
			content.row();
		}

		// Experience is shown only after everything queued before it. With one reward and three
		// stars that is 0.6 × 4 + 0.6 = 3.0 seconds.
		sequence.addAction(new ShowActorsAction(imageDiamond, labelExperience));
		// CounterAction receives the experience total and the label to show it on.
		sequence.addAction(new CounterAction(experience, labelExperience));
		addAction(sequence);

		content.add(labelExperience).right().uniform().top();
		content.add(imageDiamond).left().uniform();

		// Game music stops before the victory sound. The sound is played directly only when sound
		// is on and the sound is loaded.
		Assets.stopGameMusic();
		if (Options.i().isSoundOn() && Sounds.victory != null) {
			Sounds.victory.play();
		}

		setMainButtonClickListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				hide();
			}
		});
	}

	private void addCrown(Table table, SequenceAction sequence) {
		final Image image = new Image(Assets.getRegion("crown"));
		image.setVisible(false);
		sequence.addAction(Actions.delay(0.6f));
		sequence.addAction(new ShowActorsAction(image));
		sequence.addAction(new PlaySoundAction(Sounds.DING));
		sequence.addAction(Actions.delay(0.6f));
		table.add(image);
	}

	private void addStars(Table table, SequenceAction sequence, int i, int stars) {
		// The star index against the count picks both the image and the sound, so filled stars
		// always come before empty ones.
		final Image image = new Image(Assets.getRegion(i < stars ? "big-star" : "big-star-empty"));
		image.setVisible(false);
		table.add(image).spaceRight(Profile.Common.$mediumInterval);
		sequence.addAction(Actions.delay(0.6f));
		sequence.addAction(new ShowActorsAction(image));
		sequence.addAction(new PlaySoundAction(i < stars ? Sounds.DING : Sounds.DONG));
	}

	private void addReward(Table table, SequenceAction sequence, final Achievement reward) {
		final Image image = new Image(Assets.getRegion("reward"));
		image.setVisible(false);
		table.add(image).spaceRight(Profile.Common.$mediumInterval);
		sequence.addAction(Actions.delay(0.6f));
		sequence.addAction(new ShowActorsAction(image));
		sequence.addAction(new PlaySoundAction(Sounds.DING));
		image.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The popup is added to the stage only once; later clicks reuse it where it is.
				if (message.getParent() == null) {
					image.getStage().addActor(message);
				}
				message.setAchievement(reward);
				message.setX(event.getStageX());
				message.setY(event.getStageY());
				// Clearing actions restarts the 2 second removal timer, so repeated clicks keep
				// the popup open.
				message.clearActions();
				message.addAction(Actions.sequence(Actions.delay(2f), Actions.removeActor()));
			}
		});
	}

	private void hide() {
		Sounds.play(Sounds.BUTTON_PRESSED);
		stopBattle();
		remove();
	}

	private void stopBattle() {
		// The mission id is read before deleteBattle is called.
		String missionId = World.i().getMissionId();

		game.deleteBattle();
		// Missions "4" and "5" lead to the map with a rate request, and every other mission leads
		// to a full-page ad.
		if (missionId.equals("4") || missionId.equals("5")) {
			game.setMapScreen(MapMessages.Type.RATE_ME);
		} else {
			game.setMapScreen(MapMessages.Type.SHOW_FULLPAGE_ADS);
		}
	}

	@Override
	protected void onClose() {
		stopBattle();
		message.remove();
	}

}
