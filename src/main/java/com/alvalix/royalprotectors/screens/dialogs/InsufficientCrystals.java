/*
 * Reports a lack of crystals. Both buttons slide the dialog off the right edge in 0.15 s, then
 * send a map message and close the dialog: OK sends SHOP and the close button sends SKILLS.
 * close() is overridden to do no more than remove the dialog from its parent.
 */
package com.alvalix.royalprotectors.screens.dialogs;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.action;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.alvalix.royalprotectors.Strings;
import com.alvalix.royalprotectors.TDGame;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Colors;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.assets.Sounds;
import com.alvalix.royalprotectors.screens.MapMessages;
import com.alvalix.royalprotectors.screens.dialogs.common.MyDialog;
import com.alvalix.royalprotectors.screens.ui.actions.CloseDialogAction;
import com.alvalix.royalprotectors.screens.ui.actions.SendMessageAction;

public class InsufficientCrystals extends MyDialog {

    public InsufficientCrystals() {
        super(Profile.Dialogs.$simpleDialogHeight, Strings.get("TITLE_INS"), "icon-shop", "button-ok", false, true);

        Label description = new Label(Strings.get("STR_WANT"), Assets.getSkin(), "medium", Colors.TEXT);
        description.setWrap(true);
        description.setAlignment(Align.center);

        content.add(description).center().expand().fillX();

        setMainButtonClickListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Sounds.play(Sounds.BUTTON_PRESSED);
                // The sequence keeps this order: slide to x equal to the screen width at the same
                // y, then send SHOP, and only then close, so the message goes out after the slide
                // ends. Actions.action takes the action instances from libGDX pools.
                addAction(sequence(moveTo(TDGame.SCREEN_RESOLUTION_X, getY(), 0.15f), action(SendMessageAction.class).setMessage(MapMessages.Type.SHOP), action(CloseDialogAction.class).setDialog(InsufficientCrystals.this)));
            }
        });
    }

    /**
     * Replaces the base close button so that closing sends SKILLS after the same slide.
     */
    @Override
    protected void addCloseButton() {
        buttonClose = new Button(Assets.getSkin(), "button-close");
        buttonClose.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Sounds.play(Sounds.BUTTON_PRESSED);
                addAction(sequence(moveTo(TDGame.SCREEN_RESOLUTION_X, getY(), 0.15f), action(SendMessageAction.class).setMessage(MapMessages.Type.SKILLS), action(CloseDialogAction.class).setDialog(InsufficientCrystals.this)));
            }
        });

        // Places the button at the top-right corner, pushed past the edges by the button offset: a
        // width of 500, a button of 60 and an offset of 10 give x = 450.
        buttonClose.setX(getWidth() - buttonClose.getMinWidth() + Profile.Dialogs.$buttonOffset);
        buttonClose.setY(getHeight() - buttonClose.getMinHeight() + Profile.Dialogs.$buttonOffset);

        addActor(buttonClose);
    }

    @Override
    public void close() {
        remove();
    }
}
