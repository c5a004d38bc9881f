/*
 * A scene2d actor that draws one of three images from Regions.buildButtons for its row. The image
 * chosen depends on the disabled flag, whether the click listener reports a press, and the drag
 * flag set by its owner. Its size comes from the row's ACTIVE image.
 */
package com.alvalix.royalprotectors.screens.gameui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.alvalix.royalprotectors.assets.Regions;

public class BuildButton extends Actor {

    /**
     * These values are column indices into the Regions.buildButtons row for this button.
     */
    public static final int ACTIVE = 0;
    public static final int PASSIVE = 1;
    public static final int PRESSED = 2;

    private final int index;
    private boolean isDisabled, isDragged;

    private ClickListener clickListener;

    public BuildButton(int index) {
        this.index = index;
        initialize();
        setWidth(Regions.buildButtons[index][0].getRegionWidth());
        setHeight(Regions.buildButtons[index][0].getRegionHeight());

        isDragged = false;
    }

    private void initialize() {
        setTouchable(Touchable.enabled);
        // The empty clicked handler still lets the ClickListener track press state, which
        // isPressed and draw read.
        addListener(clickListener = new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
            }
        });
    }

    public boolean isPressed() {
        return clickListener.isPressed();
    }

    public ClickListener getClickListener() {
        return clickListener;
    }

    public boolean isDisabled() {
        return isDisabled;
    }

    public void setDisabled(boolean isDisabled) {
        // This only changes the image drawn. Input handling is switched by the owner adding or
        // removing its own listeners.
        this.isDisabled = isDisabled;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Priority order is disabled, then pressed or dragged, then active. A disabled button
        // therefore never shows as pressed.
        int regionIndex = ACTIVE;
        if (isDisabled) {
            regionIndex = PASSIVE;
        }
        else if (isPressed() || isDragged) {
            regionIndex = PRESSED;
        }
        batch.draw(Regions.buildButtons[index][regionIndex], getX(), getY());
    }

    public void setDragged(boolean down) {
        isDragged = down;
    }
}
