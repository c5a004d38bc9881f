/*
 * Row of three spell buttons, centred near the bottom edge, that turns a drag from a button into a
 * spell cast. Each button gets a drag listener that forwards to dragStart, drag and dragStop with
 * the button's index, and also shows or hides the cancel box. dragStart only goes ahead when the
 * spell is enabled and reloaded; it then starts that spell's drag object, hands it to the renderer
 * and marks the button dragged. The later calls act only while that mark is set. Releasing outside
 * the cancel box fires the spell, and in every case the renderer's drag object is cleared.
 */
package com.alvalix.royalprotectors.screens.gameui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.alvalix.royalprotectors.TDGame;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.game.spells.SpellData;
import com.alvalix.royalprotectors.game.spells.SpellId;
import com.alvalix.royalprotectors.game.world.World;

public class SpellsMenu extends Group {
    /**
     * All four arrays are indexed by SpellId.index, so Meteor, Acid and Freeze must have indexes 0
     * to 2.
     */
    private final SpellId[] spellIds = new SpellId[3];
    private final SpellButton[] buttons = new SpellButton[3];
    private final DragInterface[] objects = new DragInterface[3];
    private final DragListener[] listeners = new DragListener[3];
    private final GameRenderer gameRenderer;
    private final CancelBox cancelBox;

    public SpellsMenu(GameRenderer gameRenderer, CancelBox cancelBox) {
        this.gameRenderer = gameRenderer;
        this.cancelBox = cancelBox;
        int intervalBetweenButtons = Profile.Game.$intervalBetweenButtons;

        objects[SpellId.Meteor.index] = new SpellObject(SpellId.Meteor);
        objects[SpellId.Acid.index] = new SpellObject(SpellId.Acid);
        objects[SpellId.Freeze.index] = new SpellObject(SpellId.Freeze);

        addButton(SpellId.Meteor, 0, 0);
        // Every button is placed using the Meteor button's width. With width 100 and an interval
        // of 10, the x positions are 0, 110 and 220.
        int width = (int) buttons[SpellId.Meteor.index].getWidth();
        addButton(SpellId.Acid, width+intervalBetweenButtons, 0);
        addButton(SpellId.Freeze, width*2+intervalBetweenButtons*2, 0);

        setWidth(buttons[SpellId.Meteor.index].getWidth() * 3 + intervalBetweenButtons * 2);
        setHeight(buttons[SpellId.Meteor.index].getHeight());
        // Centres the group horizontally: with a screen width of 800 and a group width of 320, x
        // is 400 - 160 = 240.
        setX(TDGame.SCREEN_RESOLUTION_X/2 - getWidth()/2);
        setY(Profile.Game.$intervalFromBorder);
    }

    private void addButton(final SpellId spellId, int x, int y) {
        final int index = spellId.index;
        this.spellIds[index] = spellId;
        buttons[index] = new SpellButton(spellId);
        addActor(buttons[index]);
        buttons[index].setX(x);
        buttons[index].setY(y);
        listeners[index] = new DragListener() {
            @Override public void dragStart(InputEvent event, float x, float y, int pointer) {
                SpellsMenu.this.dragStart(index, x, y);
                // The cancel box is shown on every drag start, even when dragStart refuses because
                // the spell is disabled or still reloading.
                cancelBox.show();
            }
            @Override public void drag(InputEvent event, float x, float y, int pointer) {
                SpellsMenu.this.drag(index, x, y);
            }
            @Override public void dragStop(InputEvent event, float x, float y, int pointer) {
                SpellsMenu.this.dragStop(index, x, y);
                // Hidden on every drag stop, whether or not a drag was actually started.
                cancelBox.hide();
            }
        };
        buttons[index].addListener(listeners[index]);
    }

    private void dragStart(int index, float x, float y) {
        if (SpellData.getData(spellIds[index]).isEnabled) {
            if (World.i().spells[spellIds[index].index].getReloadProgress() >= 1f) {
                objects[index].start(gameRenderer.getZoom());
                // Listener coordinates are local to the button, so the button's and the group's
                // offsets are added to get stage coordinates for the renderer.
                objects[index].set(
                        (int) (buttons[index].getX() + x + getX()),
                        (int) (buttons[index].getY() + y + getY()),
                        gameRenderer);
                gameRenderer.setDragObject(objects[index]);
                buttons[index].setDragged(true);
            }
        }
    }

    private void drag(int index, float x, float y) {
        if (buttons[index].isDragged()) {
            int touchX = (int) (buttons[index].getX() + x + getX());
            int touchY = (int) (buttons[index].getY() + y + getY());
            objects[index].set(touchX, touchY, gameRenderer);
            // Passes the object's vertical offset and the current zoom along with the touch point;
            // dragStop uses the same values for its isInside test.
            cancelBox.activate(touchX, touchY, objects[index].getDeltaY(), gameRenderer.getZoom());
            gameRenderer.setDragObject(objects[index]);
        }
    }

    private void dragStop(int index, float x, float y) {
        if (buttons[index].isDragged()) {
            int touchX = (int) (buttons[index].getX() + x + getX());
            int touchY = (int) (buttons[index].getY() + y + getY());
            // Dropping inside the cancel box cancels the cast, because act (and so the fire call)
            // is skipped.
            if (!cancelBox.isInside(touchX, touchY, objects[index].getDeltaY(), gameRenderer.getZoom())) {
                objects[index].act();
            }
            gameRenderer.setDragObject(null);
            // Clearing the flag ends the drag, so later drag and dragStop calls for this button do
            // nothing until the next accepted dragStart.
            buttons[index].setDragged(false);
        }
    }
}
