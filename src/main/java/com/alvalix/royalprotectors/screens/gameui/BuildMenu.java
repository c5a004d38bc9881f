/*
 * Places two build buttons, archer then mage, in the bottom-right corner with price labels
 * beneath. Each button is wired to a drag listener that routes to dragStart, drag and dragStop,
 * tagged with the button's id. Dragging hands a BuildObject preview to the GameRenderer and shows
 * the CancelBox. Releasing outside the box calls the object's act to build, while releasing inside
 * cancels. goldChanged and the price setters call cacheButton, which disables a button and
 * detaches its drag listener whenever gold is below its price.
 */
package com.alvalix.royalprotectors.screens.gameui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Align;
import com.alvalix.royalprotectors.TDGame;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Colors;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.assets.Regions;
import com.alvalix.royalprotectors.game.units.UnitId;

public class BuildMenu extends Group {
    /**
     * These ids index every per-button array here and also select the BuildButton's row in
     * Regions.buildButtons.
     */
    public static final int MAGE = 0;
    public static final int ARCHER = 1;

    private final GameRenderer gameRenderer;
    private final CancelBox cancelBox;
    private final int[] prices;
    private final BuildButton[] buttons;
    private final Label[] labels;
    private final DragInterface[] objects;
    private final DragListener[] listeners;

    /**
     * Prices start at 0, so both buttons stay enabled until a price is set above the current gold.
     */
    private int gold;

    public BuildMenu(GameRenderer gameRenderer, CancelBox cancelBox) {
        prices = new int[2];
        buttons = new BuildButton[2];
        labels = new Label[2];
        objects = new DragInterface[2];
        listeners = new DragListener[2];

        this.gameRenderer = gameRenderer;
        this.cancelBox = cancelBox;

        int interval = Profile.Game.$intervalBetweenButtons;

        objects[ARCHER] = new BuildObject(UnitId.Archer);
        objects[MAGE] = new BuildObject(UnitId.Mage);

        buttons[ARCHER] = new BuildButton(ARCHER);
        buttons[ARCHER].setX(0);
        buttons[ARCHER].setY(0);
        addActor(buttons[ARCHER]);

        // The archer label keeps the default x of 0, lining up with the archer button. Its width
        // matches the button so centred text sits under it.
        labels[ARCHER] = new Label("", Assets.getSkin(), "small", Colors.BUILD_BUTTON_TEXT_COLOR);
        labels[ARCHER].setAlignment(Align.center);
        labels[ARCHER].setY(Profile.Game.$priceY);
        labels[ARCHER].setWidth(Regions.buildButtons[ARCHER][0].getRegionWidth());
        labels[ARCHER].setTouchable(Touchable.disabled);
        addActor(labels[ARCHER]);

        listeners[ARCHER] = new DragListener() {
            @Override
            public void dragStart(InputEvent event, float x, float y, int pointer) {
                BuildMenu.this.dragStart(ARCHER, x, y);
            }

            @Override
            public void drag(InputEvent event, float x, float y, int pointer) {
                BuildMenu.this.drag(ARCHER, x, y);
            }

            @Override
            public void dragStop(InputEvent event, float x, float y, int pointer) {
                BuildMenu.this.dragStop(ARCHER, x, y);
            }
        };
        buttons[ARCHER].addListener(listeners[ARCHER]);

        // The mage button starts one archer-button width plus the configured gap to the right.
        float bx = buttons[ARCHER].getWidth() + interval;

        buttons[MAGE] = new BuildButton(MAGE);
        buttons[MAGE].setX(bx);
        buttons[MAGE].setY(0);
        addActor(buttons[MAGE]);

        labels[MAGE] = new Label("", Assets.getSkin(), "small", Colors.BUILD_BUTTON_TEXT_COLOR);
        labels[MAGE].setAlignment(Align.center);
        labels[MAGE].setX(bx);
        labels[MAGE].setY(Profile.Game.$priceY);
        labels[MAGE].setWidth(Regions.buildButtons[MAGE][0].getRegionWidth());
        labels[MAGE].setTouchable(Touchable.disabled);
        addActor(labels[MAGE]);

        listeners[MAGE] = new DragListener() {
            @Override
            public void dragStart(InputEvent event, float x, float y, int pointer) {
                BuildMenu.this.dragStart(MAGE, x, y);
            }

            @Override
            public void drag(InputEvent event, float x, float y, int pointer) {
                BuildMenu.this.drag(MAGE, x, y);
            }

            @Override
            public void dragStop(InputEvent event, float x, float y, int pointer) {
                BuildMenu.this.dragStop(MAGE, x, y);
            }
        };
        buttons[MAGE].addListener(listeners[MAGE]);

        // The height is taken from the archer button alone. The group is then right-aligned to the
        // screen, inset by the border interval.
        setWidth(buttons[ARCHER].getWidth() + buttons[MAGE].getWidth() + interval);
        setHeight(buttons[ARCHER].getY() + buttons[ARCHER].getHeight());
        setX(TDGame.SCREEN_RESOLUTION_X - getWidth() - Profile.Game.$intervalFromBorder);
        setY(Profile.Game.$intervalFromBorder);
    }

    private void dragStart(int id, float x, float y) {
        objects[id].start(gameRenderer.getZoom());
        // Listener x and y are local to the button. Adding the button offset and the group
        // position converts them into the group's parent space, which the renderer and CancelBox
        // use.
        objects[id].set((int)(buttons[id].getX() + x + getX()), (int)(buttons[id].getY() + y + getY()), gameRenderer);
        gameRenderer.setDragObject(objects[id]);
        buttons[id].setDragged(true);
        cancelBox.show();
    }

    private void drag(int id, float x, float y) {
        int _x = (int)(buttons[id].getX() + x + getX());
        int _y = (int)(buttons[id].getY() + y + getY());
        objects[id].set(_x, _y, gameRenderer);
        // The object's deltaY is passed on so the cancel test uses the same vertical offset as the
        // preview tile.
        cancelBox.activate(_x, _y, objects[id].getDeltaY(), gameRenderer.getZoom());
        gameRenderer.setDragObject(objects[id]);
    }

    private void dragStop(int id, float x, float y) {
        // The preview is cleared before the build attempt, so it disappears even when nothing is
        // built.
        gameRenderer.setDragObject(null);
        int _x = (int)(buttons[id].getX() + x + getX());
        int _y = (int)(buttons[id].getY() + y + getY());
        // A release over the cancel box skips act, so no unit is bought.
        if (!cancelBox.isInside(_x, _y, objects[id].getDeltaY(), gameRenderer.getZoom())) {
            objects[id].act();
        }
        buttons[id].setDragged(false);
        cancelBox.hide();
    }

    public void goldChanged(int gold) {
        this.gold = gold;
        cacheButton(ARCHER);
        cacheButton(MAGE);
    }

    /**
     * Removing the listener stops drags from starting on an unaffordable button. Actor.addListener
     * ignores a listener that is already attached, so repeated calls while affordable do not stack
     * handlers.
     */
    private void cacheButton(int id) {
        if (gold < prices[id]) {
            buttons[id].setDisabled(true);
            buttons[id].removeListener(listeners[id]);
        }
        else {
            buttons[id].setDisabled(false);
            buttons[id].addListener(listeners[id]);
        }
    }

    public void setArcherPrice(int price) {
        cachePrice(ARCHER, price);
    }

    public void setMagePrice(int price) {
        cachePrice(MAGE, price);
    }

    /**
     * Updating the price re-runs the affordability check against the last gold value received.
     */
    private void cachePrice(int id, int price) {
        prices[id] = price;
        labels[id].setText(String.valueOf(price));
        cacheButton(id);
    }
}
