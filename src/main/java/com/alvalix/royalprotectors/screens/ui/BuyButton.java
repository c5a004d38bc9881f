/*
 * Builds a shop offer tile for one SKU index: background, a bonus badge and icon chosen by the
 * bonus number, the SKU's price and its gem amount. A click first asks for the given parent to be
 * closed quickly, then requests a purchase of that index through MapMessages. act reads the price
 * again every frame and updates the label only when the text differs.
 */
package com.alvalix.royalprotectors.screens.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.alvalix.royalprotectors.Prices;
import com.alvalix.royalprotectors.TDGame;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Colors;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.screens.MapMessages;

public class BuyButton extends Group {
    Label labelPrice;
    private final String sku;
    private final int skuIndex;

    public BuyButton(final Actor parent, final int _skuIndex, int bonus) {
        skuIndex = _skuIndex;
        // The SKU string is kept so act can look up its current price.
        sku = Prices.i().sku[skuIndex];

        // Local alias of the shared builder; each piece below clears it before appending.
        com.badlogic.gdx.utils.StringBuilder sb = TDGame.sb;

        TextureRegion backgroundRegion = Assets.getRegion("shop-panel");

        Image background = new Image(backgroundRegion);
        addActor(background);

        sb.setLength(0);
        // Texture names are built from the bonus, e.g. bonus 2 gives shop-bonus-2 and shop-icon-2.
        sb.append("shop-bonus-").append(bonus);
        Image bonusImage = new Image(Assets.getRegion(sb.toString()));
        addActor(bonusImage);
        bonusImage.setX(Profile.Shop.$bonusX);
        bonusImage.setY(Profile.Shop.$bonusY);

        sb.setLength(0);
        sb.append("shop-icon-").append(bonus);
        Image icon = new Image(Assets.getRegion(sb.toString()));
        addActor(icon);
        icon.setX(Profile.Shop.$iconX);
        icon.setY(Profile.Shop.$iconY);

        sb.setLength(0);
        sb.append(Prices.i().getPrice(Prices.i().sku[skuIndex]));
        labelPrice = new Label(sb, Assets.getSkin(), "small", Colors.SHOP_PRICE);
        addActor(labelPrice);
        labelPrice.setX(Profile.Shop.$priceX);
        labelPrice.setY(Profile.Shop.$priceY);
        labelPrice.setWidth(Profile.Shop.$priceWidth);
        labelPrice.setAlignment(Align.center);

        sb.setLength(0);
        sb.append(Prices.i().gems[skuIndex]);
        Label labelExp = new Label(sb, Assets.getSkin(), "big", Colors.GOLD);
        addActor(labelExp);
        labelExp.setX(Profile.Shop.$expX);
        labelExp.setY(Profile.Shop.$expY);
        labelExp.setWidth(Profile.Shop.$expWidth);
        labelExp.setAlignment(Align.center);

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // FAST_CLOSE goes first, carrying the parent, then PURCHASE carrying the SKU
                // index.
                MapMessages.sendMessage(MapMessages.Type.FAST_CLOSE, parent, null);
                MapMessages.sendMessage(MapMessages.Type.PURCHASE, skuIndex, null);
            }
        });

        // The size comes from the background texture; the position is left as it was.
        setBounds(getX(), getY(), backgroundRegion.getRegionWidth(), backgroundRegion.getRegionHeight());
    }

    @Override
    public void act(float delta) {
        String price = Prices.i().getPrice(sku);

        // Comparing first means the label text is only set when the price string has changed.
        if (!labelPrice.getText().toString().equals(price)) {
            labelPrice.setText(price);
        }
        super.act(delta);
    }
}
