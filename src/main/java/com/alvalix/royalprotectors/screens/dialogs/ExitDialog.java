/*
 * Asks for confirmation before leaving the game: the OK button plays the button sound and calls
 * Gdx.app.exit, which makes libGDX shut the application down after the current frame.
 */
package com.alvalix.royalprotectors.screens.dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.alvalix.royalprotectors.Strings;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Colors;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.assets.Sounds;
import com.alvalix.royalprotectors.screens.dialogs.common.MyDialog;

public class ExitDialog extends MyDialog {

    public ExitDialog() {
        super(Profile.Dialogs.$simpleDialogHeight, Strings.get("TITLE_EXIT"), "icon-roll-closed", "button-ok", false, true);

        Label description = new Label(Strings.get("STR_EXIT"), Assets.getSkin(), "medium", Colors.TEXT);
        description.setWrap(true);
        description.setAlignment(Align.center);

        // A wrapped Label reports no useful preferred width, so fillX is what gives it the cell's
        // width to wrap within.
        content.add(description).center().expand().fillX();

        setMainButtonClickListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Sounds.play(Sounds.BUTTON_PRESSED);
                Gdx.app.exit();
            }
        });
    }
}
