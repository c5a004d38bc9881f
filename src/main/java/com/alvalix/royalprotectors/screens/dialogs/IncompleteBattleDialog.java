/*
 * Offers to resume a battle left in the world save, titled with the mission named by that save. If
 * SaveGameChecker accepts the save, the start button loads the battle, deletes the world save and
 * opens the game screen. Otherwise it deletes the save and sends CLOSE and TEXT_MESSAGE to the
 * map. Closing also deletes the save, so every path leaves no world save behind.
 */
package com.alvalix.royalprotectors.screens.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.alvalix.royalprotectors.Campaign;
import com.alvalix.royalprotectors.Strings;
import com.alvalix.royalprotectors.TDGame;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Colors;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.assets.Sounds;
import com.alvalix.royalprotectors.game.world.SaveGameChecker;
import com.alvalix.royalprotectors.misc.Saver;
import com.alvalix.royalprotectors.screens.MapMessages;
import com.alvalix.royalprotectors.screens.dialogs.common.MyDialog;

public class IncompleteBattleDialog extends MyDialog {

    private TDGame game;

    public IncompleteBattleDialog(final TDGame game) {
        // The empty title is replaced once the mission id has been read from the save.
        super(Profile.Dialogs.$simpleDialogHeight, "", "icon-play", "button-start", false, true);

        this.game = game;

        // The cast expects "mission-id" to be stored as a String.
        String missionId = (String) Saver.load("world").get("mission-id");
        setTitle(Campaign.i().getTitle(missionId));

        Label description = new Label(Strings.get("STR_DO_YOU_WANT"), Assets.getSkin(), "medium", Colors.TEXT);
        description.setWrap(true);
        description.setAlignment(Align.center);

        content.add(description).center().expand().fillX();

        setMainButtonClickListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Sounds.play(Sounds.BUTTON_PRESSED);
                if (SaveGameChecker.isValid()) {
                    // loadBattle runs before deleteWorldSave, so the save is removed only after
                    // the battle has been loaded.
                    game.loadBattle();
                    game.deleteWorldSave();
                    game.setGameScreen(true);

                } else {
                    game.deleteWorldSave();
                    MapMessages.sendMessage(MapMessages.Type.CLOSE);
                    MapMessages.sendMessage(MapMessages.Type.TEXT_MESSAGE);
                }
            }
        });
    }

    @Override
    protected void onClose() {
        game.deleteWorldSave();
    }
}
