/*
 * Builds the shop dialog. Billing is initialised through the game's activity request handler
 * before any purchase button is created. Four BuyButton instances are then laid out in a
 * two-by-two grid, followed by a close button, the title and the icon.
 */
package com.alvalix.royalprotectors.screens.dialogs;

import com.alvalix.royalprotectors.Strings;
import com.alvalix.royalprotectors.TDGame;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.screens.dialogs.common.SimpleDialog;
import com.alvalix.royalprotectors.screens.ui.BuyButton;

public class ShopDialog extends SimpleDialog {

    public ShopDialog(final TDGame game) {
        super(Profile.Dialogs.$shopHeight, false, true);

        game.getActivityRequestHandler().initBilling();

        content.padLeft(Profile.Common.$mediumInterval * 2).padRight(Profile.Common.$bigInterval);
        content.center();

        // Each BuyButton gets this dialog, an index from 0 to 3 and a second number. Indices 0 and
        // 1 form the first row and 2 and 3 the second.
        content.add(new BuyButton(this, 0, 5)).spaceRight(Profile.Common.$mediumInterval);
        content.add(new BuyButton(this, 1, 10));
        content.row();
        content.add(new BuyButton(this, 2, 20)).spaceRight(Profile.Common.$mediumInterval).spaceTop(Profile.Common.$mediumInterval);
        // In the second row, space on both inner sides and above keeps the gaps equal to the first
        // row.
        content.add(new BuyButton(this, 3, 30)).spaceLeft(Profile.Common.$mediumInterval).spaceTop(Profile.Common.$mediumInterval);

        addCloseButton();

        setTitle(Strings.get("TITLE_SHOP"));
        setIcon("icon-shop");
    }

}
