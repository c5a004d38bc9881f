/*
 * Draws an icon centred over a framing background texture; the group and the icon's box both take
 * the background's size, and setIcon swaps only the picture inside that box.
 */
package com.alvalix.royalprotectors.screens.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.alvalix.royalprotectors.assets.Assets;

public class BorderedIcon extends Group {
    private Image icon;

    public BorderedIcon(String background, String icon) {
        TextureRegion rect = Assets.getRegion(background);

        setBounds(0, 0, rect.getRegionWidth(), rect.getRegionHeight());
        addActor(new Image(rect));

        this.icon = new Image(Assets.getRegion(icon));
        // Scaling.none with centred alignment keeps the icon at its own pixel size, centred in the
        // frame rather than stretched to fill it.
        this.icon.setScaling(Scaling.none);
        this.icon.setAlign(Align.center);
        this.icon.setBounds(0, 0, rect.getRegionWidth(), rect.getRegionHeight());
        addActor(this.icon);
    }

    public void setIcon(String icon) {
        this.icon.setDrawable(new TextureRegionDrawable(Assets.getRegion(icon)));
    }
}
