/*
 * Builds the mission start dialog, with a portrait of the mission's last new enemy on the left. On
 * the right sit the mission description and, below it, a pair of normal/hard difficulty buttons
 * with the experience each one awards. The difficulty buttons share state through
 * isNormalLevelSelected and through the colors of the buttons and experience labels, and each
 * click swaps which side is highlighted. Choosing hard on a mission with no stars replaces the
 * description with a notice and disables the start button, so the start listener ignores clicks;
 * otherwise the start button begins a battle at the chosen difficulty.
 */
package com.alvalix.royalprotectors.screens.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.alvalix.royalprotectors.Campaign;
import com.alvalix.royalprotectors.Strings;
import com.alvalix.royalprotectors.TDGame;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Colors;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.assets.Sounds;
import com.alvalix.royalprotectors.game.enemies.EnemyId;
import com.alvalix.royalprotectors.game.hero.Hero;
import com.alvalix.royalprotectors.screens.dialogs.common.MyDialog;
import com.alvalix.royalprotectors.screens.frames.PlayDialogFrame;

public class PlayDialog extends MyDialog {

    /**
     * Starts true to match the normal button being checked at construction; the start listener
     * reads it when launching the battle.
     */
    private boolean isNormalLevelSelected = true;
    private final TDGame game;

    public PlayDialog(final TDGame g, final String missionId) {
        super(Profile.Dialogs.$playHeight, Campaign.i().getTitle(missionId), "icon-play", "button-start", false, true);
        this.game = g;

        final EnemyId[] newEnemies = Campaign.i().getNewEnemies(missionId);
        // The frame shows the last entry of the mission's new enemies, so the array needs at least
        // one element; an empty one gives index -1 and throws.
        final EnemyId enemyId = newEnemies[newEnemies.length - 1];


        final Label description = new Label(Campaign.i().getDescription(missionId, true), Assets.getSkin(), "medium", Colors.TEXT);
        description.setWrap(true);
        description.setAlignment(Align.topLeft);

        final Button normalLevelButton = new Button(Assets.getSkin(), "button-normal-level");
        normalLevelButton.setChecked(true);
        final Button hardLevelButton = new Button(Assets.getSkin(), "button-hard-level");
        hardLevelButton.setChecked(false);
        hardLevelButton.setColor(Colors.GRAY);

        final com.badlogic.gdx.utils.StringBuilder sb = TDGame.sb;
        // The shared TDGame.sb is cleared before each use so the hard-level text is not appended
        // after the normal-level one.
        sb.setLength(0);
        sb.append("+").append(Hero.countExp(missionId, 3, true));
        final Label normalLevelExperience = new Label(sb, Assets.getSkin(), "medium", Colors.DIAMOND);
        normalLevelExperience.setTouchable(Touchable.disabled);
        sb.setLength(0);
        sb.append("+").append(Hero.countExp(missionId, 3, false));
        final Label hardLevelExperience = new Label(sb, Assets.getSkin(), "medium", Colors.DIAMOND);
        hardLevelExperience.setColor(Colors.GRAY);
        hardLevelExperience.setTouchable(Touchable.disabled);

        final Table buttonsTable = new Table();
        buttonsTable.add(normalLevelButton).spaceRight(Profile.Common.$bigInterval);
        buttonsTable.add(hardLevelButton);
        buttonsTable.row();
        buttonsTable.add(normalLevelExperience).spaceRight(Profile.Common.$bigInterval).padTop(Profile.Dialogs.$playDialogPadY).padLeft(Profile.Dialogs.$playDialogPadX);
        buttonsTable.add(hardLevelExperience).padTop(Profile.Dialogs.$playDialogPadY).padLeft(Profile.Dialogs.$playDialogPadX);


        final Table rightTable = new Table();
        // The description gets a fixed height, so swapping its text on a difficulty change does
        // not move the buttons below.
        rightTable.add(description).expandX().fillX().top().height(Profile.Dialogs.$textHeight).padTop(Profile.Dialogs.$padTopForText);
        rightTable.row();
        rightTable.add(buttonsTable).expand().bottom().top().padTop(Profile.Common.$mediumInterval);


        // This adds to the padding content already has instead of replacing it.
        content.padTop(content.getPadTop() + Profile.Common.$mediumInterval + Profile.Common.$smallInterval);
        content.padBottom(content.getPadBottom() + Profile.Common.$mediumInterval);
        content.padLeft(Profile.Common.$bigInterval).padRight(Profile.Common.$bigInterval);

        content.add(new PlayDialogFrame(enemyId)).spaceRight(Profile.Common.$mediumInterval).top().padTop(Profile.Dialogs.$padTop);
        content.add(rightTable).expand().fill();


        setMainButtonClickListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Only clicks whose target is itself a Button are handled, and only while that
                // button is enabled; this is how disableMainButton stops a hard mission with no
                // stars from starting.
                if (event.getTarget() instanceof Button) {
                    final Button button = (Button) event.getTarget();
                    if (!button.isDisabled()) {
                        Sounds.play(Sounds.BUTTON_PRESSED);
                        Campaign.i().begin();
                        // Fullpage ads are cached before the battle begins and the game screen is
                        // shown.
                        game.getActivityRequestHandler().cacheFullpageAds();
                        game.beginBattle(missionId, isNormalLevelSelected);
                        game.setGameScreen(false);
                    }
                }
            }
        });

        normalLevelButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Sounds.play(Sounds.BUTTON_PRESSED);
                // Restores the normal description, which a locked hard click may have replaced
                // with the notice, and then re-enables the start button.
                description.setText(Campaign.i().getDescription(missionId, true));
                normalLevelExperience.setColor(Colors.DIAMOND);
                hardLevelExperience.setColor(Colors.GRAY);
                isNormalLevelSelected = true;
                enableMainButton();
                normalLevelButton.setColor(Colors.WHITE);
                hardLevelButton.setColor(Colors.GRAY);
            }
        });

        hardLevelButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Sounds.play(Sounds.BUTTON_PRESSED);
                hardLevelExperience.setColor(Colors.DIAMOND);
                normalLevelExperience.setColor(Colors.GRAY);
                isNormalLevelSelected = false;
                // isNormalLevelSelected is set to false even when hard mode is locked; in that
                // case the disabled start button is what prevents a battle from starting. With
                // zero or fewer stars for this mission, the notice replaces the hard description.
                if (Hero.i().missions.getStars(missionId) <= 0) {
                    description.setText(Strings.get("STR_COMPLETE_HARD_FIRST"));
                    disableMainButton();
                } else {
                    description.setText(Campaign.i().getDescription(missionId, false));
                    enableMainButton();
                }
                normalLevelButton.setColor(Colors.GRAY);
                hardLevelButton.setColor(Colors.WHITE);
            }
        });

    }

}
