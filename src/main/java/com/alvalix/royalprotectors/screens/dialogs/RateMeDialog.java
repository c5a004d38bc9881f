/*
 * Shows a two-line rate-me prompt whose OK button removes the dialog, notifies the given close
 * callback and then asks the platform handler to show its rating dialog. The game and the callback
 * are kept in fields for use by that listener.
 */
package com.alvalix.royalprotectors.screens.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.alvalix.royalprotectors.Strings;
import com.alvalix.royalprotectors.TDGame;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Colors;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.assets.Sounds;
import com.alvalix.royalprotectors.screens.dialogs.common.CloseDialogInterface;
import com.alvalix.royalprotectors.screens.dialogs.common.MyDialog;

public class RateMeDialog extends MyDialog {

    private TDGame game;
    private final CloseDialogInterface closeDialogInterface;

    public RateMeDialog(TDGame game, CloseDialogInterface closeDialogInterface){
        super(Profile.Dialogs.$simpleDialogHeight, Strings.get("TITLE_RATE_ME"), "icon-roll-closed", "button-ok", false, true);

        this.game = game;
        this.closeDialogInterface = closeDialogInterface;

        final Label label = new Label(Strings.get("STR_RATE_ME1"), Assets.getSkin(), "medium", Colors.WHITE);
        label.setWrap(true);
        label.setAlignment(Align.center);

        final Label label2 = new Label(Strings.get("STR_RATE_ME2"), Assets.getSkin(), "medium", Colors.TEXT);
        label2.setWrap(true);
        label2.setAlignment(Align.center);

        // The first label sits at the bottom of its expanded cell and the second at the top of its
        // own, so the two lines meet in the middle of the content area.
        content.add(label).bottom().expand().fillX().padBottom(Profile.Common.$smallInterval);
        content.row();
        content.add(label2).top().expand().fillX();

        setMainButtonClickListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Sounds.play(Sounds.BUTTON_PRESSED);

                remove();
                RateMeDialog.this.closeDialogInterface.close();
                RateMeDialog.this.game.getActivityRequestHandler().showRateMeDialog();
            }
        });
    }

    /**
     * Closing through the base dialog does nothing here; only the OK button invokes the close
     * callback.
     */
    @Override
    public void onClose() {

    }
}
