/*
 * A cancel drop zone that slides in from the right edge during a build drag and slides back out
 * afterwards. It shows an active or passive icon depending on whether the dragged point is over
 * it. BuildMenu calls show, then activate on each move, then isInside and hide on release.
 */
package com.alvalix.royalprotectors.screens.gameui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.alvalix.royalprotectors.TDGame;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Profile;

public class CancelBox extends Group {
    private TextureRegion region;
    private Image box, passive, active;

    public CancelBox() {
        region = Assets.getRegion("cancel-box");
        box = new Image(region);
        addActor(box);
        setWidth(region.getRegionWidth());
        setHeight(region.getRegionHeight());
        // It starts off the right edge of the screen and is vertically centred. hide returns it to
        // this same x.
        setPosition(TDGame.SCREEN_RESOLUTION_X + Profile.Game.$cancelBoxY, TDGame.SCREEN_RESOLUTION_Y / 2 - region.getRegionHeight() / 2);

        passive = new Image(Assets.getRegion("cancel"));
        addActor(passive);
        passive.setPosition(Profile.Game.$cancelBoxX, region.getRegionHeight() - Profile.Game.$cancelBoxY);

        active = new Image(Assets.getRegion("cancel-active"));
        addActor(active);
        active.setPosition(Profile.Game.$cancelBoxX, region.getRegionHeight() - Profile.Game.$cancelBoxY);

        // The box ignores touches, so it never takes drag events from the build buttons.
        setTouchable(Touchable.disabled);
    }

    public void show() {
        // Clearing actions stops an unfinished slide in one direction from fighting the new one.
        clearActions();
        addAction(Actions.moveTo(TDGame.SCREEN_RESOLUTION_X - region.getRegionWidth(), getY(), 0.25f));
    }

    public void activate(int x, int y, int deltaY, float zoom) {
        boolean inside = isInside(x, y, deltaY, zoom);
        // Exactly one icon is visible after each call, and activate and isInside always agree.
        passive.setVisible(!inside);
        active.setVisible(inside);
    }

    public boolean isInside(int x, int y, int deltaY, float zoom) {
        // The offset converts the preview's tile shift into pixels. For example, deltaY 2 at zoom
        // 2 gives 2 × 64 / 2 = 64 px, so the test follows the preview tile rather than the finger.
        int delta = (int) (deltaY * 64 / zoom);
        return getX() < x && getY() < y + delta && y + delta < getY() + getWidth();
    }

    public void hide() {
        clearActions();
        addAction(Actions.moveTo(TDGame.SCREEN_RESOLUTION_X + Profile.Game.$cancelBoxY, getY(), 0.15f));
    }
}
