/*
 * Shows the intro text in a wrapped white label with wider side padding and extra top padding; its
 * OK button plays the button sound and sends CLOSE to the map messages.
 */
package com.alvalix.royalprotectors.screens.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.alvalix.royalprotectors.Strings;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.assets.Sounds;
import com.alvalix.royalprotectors.screens.MapMessages;
import com.alvalix.royalprotectors.screens.dialogs.common.MyDialog;

public class IntroDialog extends MyDialog {
    public IntroDialog() {
        super(Profile.Dialogs.$introHeight, Strings.get("TITLE_INTRO"), "icon-roll-closed", "button-ok", false, true);

        Label description = new Label("", Assets.getSkin(), "medium", Color.WHITE);
        description.setText(Strings.get("STR_INTRO"));
        description.setWrap(true);
        // The first argument places the text block at the top of the label, and the second aligns
        // each line to the left.
        description.setAlignment(Align.top, Align.left);

        content.padLeft(Profile.Common.$bigInterval).padRight(Profile.Common.$bigInterval);
        // Adds to the existing top padding instead of replacing it.
        content.padTop(content.getPadTop() + Profile.Common.$mediumInterval);
        content.add(description).left().expand().fill();

        setMainButtonClickListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Sounds.play(Sounds.BUTTON_PRESSED);
                // The dialog does not remove itself; the CLOSE message sent to the map is what
                // closes it.
                MapMessages.sendMessage(MapMessages.Type.CLOSE);
            }
        });
    }
}
