/*
 * Builds the in-battle pause dialog with three equally sized buttons for the map, restart and
 * resume, plus a close button, an icon and a localized title. Each click is logged through the
 * activity request handler and plays the button sound before acting. Resume only posts a
 * CLOSE_DIALOG message, while restart and map act directly on the TDGame passed in.
 */
package com.alvalix.royalprotectors.screens.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.alvalix.royalprotectors.Campaign;
import com.alvalix.royalprotectors.Strings;
import com.alvalix.royalprotectors.TDGame;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.assets.Sounds;
import com.alvalix.royalprotectors.game.world.World;
import com.alvalix.royalprotectors.screens.GameMessages;
import com.alvalix.royalprotectors.screens.dialogs.common.SimpleDialog;

public class PauseDialog extends SimpleDialog {
    public PauseDialog(final TDGame game) {
        super(Profile.Dialogs.$pauseWidth, Profile.Dialogs.$pauseHeight, true, false);

        final Button buttonResume = new Button(Assets.getSkin(), "button-resume");
        buttonResume.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                TDGame.getInstance().getActivityRequestHandler().log("pause resume");
                Sounds.play(Sounds.BUTTON_PRESSED);
                // Resume does not close the dialog itself; it depends on whatever handles
                // CLOSE_DIALOG messages.
                GameMessages.sendMessage(GameMessages.Type.CLOSE_DIALOG, null, null);
            }
        });

        final Button buttonRestart = new Button(Assets.getSkin(), "button-restart");
        buttonRestart.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                TDGame.getInstance().getActivityRequestHandler().log("restart");
                Sounds.play(Sounds.BUTTON_PRESSED);
                Campaign.i().begin();
                // Restart replays the current mission at the same difficulty, reading both from
                // the running World after Campaign.begin().
                game.beginBattle(World.i().getMissionId(), World.i().isNormal);
                game.setGameScreen(false);
            }
        });

        final Button buttonMap = new Button(Assets.getSkin(), "button-map-2");
        buttonMap.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                TDGame.getInstance().getActivityRequestHandler().log("map");
                Sounds.play(Sounds.BUTTON_PRESSED);
                game.setMapScreen();
                game.deleteBattle();
            }
        });

        // uniform() gives the three button cells the same size.
        content.add(buttonMap).uniform().padRight(Profile.Common.$mediumInterval).padTop(Profile.Common.$smallInterval);
        content.add(buttonRestart).uniform().padRight(Profile.Common.$mediumInterval).padTop(Profile.Common.$smallInterval);
        content.add(buttonResume).uniform().padTop(Profile.Common.$smallInterval);

        addCloseButton();

        setIcon("icon-pause");
        setTitle(Strings.get("TITLE_PAUSE"));
    }

}
