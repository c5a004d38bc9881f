/*
 * Builds the dialog shown after a lost battle: a hidden reward icon for each achievement, plus a
 * hidden experience label and diamond image. One SequenceAction on the dialog reveals each reward
 * with a ding, then shows the experience and counts it up. Clicking a reward pops up one shared
 * AchievementMessage at the click point for two seconds. The OK button and onClose both delete the
 * battle and switch to the map screen.
 */
package com.alvalix.royalprotectors.screens.dialogs;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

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
import com.alvalix.royalprotectors.screens.actions.CounterAction;
import com.alvalix.royalprotectors.screens.actions.PlaySoundAction;
import com.alvalix.royalprotectors.screens.actions.ShowActorsAction;
import com.alvalix.royalprotectors.screens.dialogs.common.MyDialog;
import com.alvalix.royalprotectors.screens.ui.AchievementMessage;

public class DefeatDialog extends MyDialog {

    private final TDGame game;
    private final AchievementMessage message;

    public DefeatDialog(int experience, Array<Achievement> achievements, final TDGame game) {
        // The shorter profile height is used when no achievements were earned, since the reward
        // row is then empty.
        super(achievements.size == 0 ? Profile.Dialogs.$defeatHeight1 : Profile.Dialogs.$defeatHeight2, Strings.get("TITLE_DEFEAT"), "icon-defeat", "button-ok", true, false);

        this.game = game;
        // One message is shared by every reward icon and re-filled by setAchievement on each
        // click; seeding it with the hero's first achievement needs that list to be non-empty.
        message = new AchievementMessage(Hero.i().achievements.get(0));

        Image imageDiamond = new Image(Assets.getRegion("diamond"));
        imageDiamond.setVisible(false);
        // The text is never visible, because the label stays hidden until CounterAction writes
        // "+0" into it.
        Label labelExperience = new Label("ddd", Assets.getSkin(), "big", Colors.DIAMOND);
        labelExperience.setVisible(false);

        Table table = new Table();

        // Timing for two achievements, roughly: rewards appear at 0.6 s and 1.2 s, the experience
        // shows at 1.8 s and finishes counting near 5.8 s.
        SequenceAction sequence = new SequenceAction();
        for (Achievement achievement : achievements) {
            addReward(table, sequence, achievement);
        }
        sequence.addAction(delay(0.6f));
        sequence.addAction(new ShowActorsAction(imageDiamond, labelExperience));
        sequence.addAction(new CounterAction(experience, labelExperience));
        addAction(sequence);

        Label desc = new Label(Strings.get("STR_DEFEAT"), Assets.getSkin(), "medium", Colors.TEXT);
        desc.setAlignment(Align.center);

        // Adds to the existing top padding instead of replacing it.
        content.padTop(content.getPadTop() + Profile.Common.$mediumInterval);
        content.add(desc).colspan(2).center().padBottom(Profile.Common.$smallInterval);
        content.row();

        content.add(table).colspan(2).expand().center().padBottom(Profile.Common.$smallInterval);
        content.row();

        // Both cells are uniform, and the label is right-aligned while the diamond is
        // left-aligned, so the pair meets at the center.
        content.add(labelExperience).uniform().top().right();
        content.add(imageDiamond).center().left().uniform();

        Assets.stopGameMusic();
        // The defeat sound plays only when sound is on and the sound is loaded.
        if (Options.i().isSoundOn() && Sounds.defeat != null)
            Sounds.defeat.play();

        setMainButtonClickListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hide();
            }
        });

        setNeedCloseAction(false);
    }

    /**
     * Removes the dialog from the stage before leaving the battle.
     */
    private void hide() {
        Sounds.play(Sounds.BUTTON_PRESSED);
        remove();
        stopBattle();
    }

    /**
     * Shared by hide and onClose, so both exits delete the battle before opening the map screen.
     */
    private void stopBattle() {
        game.deleteBattle();
        game.setMapScreen();
    }

    /**
     * Also removes the message, so a popup opened from a reward does not outlive the dialog.
     */
    @Override
    protected void onClose() {
        stopBattle();
        message.remove();
    }

    private void addReward(Table table, SequenceAction sequence, final Achievement achievement) {
        final Image reward = new Image(Assets.getRegion("reward"));
        reward.setVisible(false);

        table.add(reward).spaceRight(Profile.Common.$mediumInterval);

        sequence.addAction(delay(0.6f));
        sequence.addAction(new ShowActorsAction(reward));
        sequence.addAction(new PlaySoundAction(Sounds.DING));

        reward.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Attached only when it has no parent, because the timed removeActor detaches it
                // after each showing.
                if (message.getParent() == null)
                    reward.getStage().addActor(message);

                message.setAchievement(achievement);
                message.setX(event.getStageX());
                message.setY(event.getStageY());

                // Clearing first cancels any pending removal, so a new click restarts the
                // two-second timer.
                message.clearActions();
                message.addAction(sequence(delay(2f), Actions.removeActor()));
            }
        });
    }
}
