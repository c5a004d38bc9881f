/*
 * Draws one spell's button in the game UI and decides whether a touch on it is accepted. A touch
 * reaches the base click handling only while the spell's data says it is enabled and the world's
 * copy of that spell has finished reloading. Otherwise touchDown returns false and no press is
 * tracked. Each frame, draw picks one of the button's regions by state: pressed when dragged or
 * pressed, active when ready, passive when disabled, or passive with a partly cut reload circle
 * while reloading. The dragged flag is set from outside, by the menu that handles the drag.
 */
package com.alvalix.royalprotectors.screens.gameui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.assets.Regions;
import com.alvalix.royalprotectors.game.spells.SpellData;
import com.alvalix.royalprotectors.game.spells.SpellId;
import com.alvalix.royalprotectors.game.world.World;

public class SpellButton extends Actor {
    /**
     * Column indexes into each spell's row of Regions.spellButtons, where the row is the spell
     * index.
     */
    public static final int
            ACTIVE = 0,
            PASSIVE = 1,
            PRESSED = 2,
            CIRCLE = 3;
    /**
     * isDragged makes draw use the pressed look. isDisabled is only stored and returned through
     * the passive accessors, and draw does not read it.
     */
    private boolean
            isDragged,
            isDisabled;
    private final SpellId spellId;
    private final SpellData spellData;
    private final int
            index,
            circleSize,
            circleX,
            circleY;
    private ClickListener clickListener;

    public SpellButton(SpellId spellId) {
        this.spellId = spellId;
        spellData = SpellData.getData(spellId);
        index = spellId.index;
        // Sizes are taken from the first spell's row, so every button is laid out with row 0's
        // circle height and button size.
        circleSize = Regions.spellButtons[0][CIRCLE].getRegionHeight();
        circleX = Profile.Game.$circleX;
        circleY = Profile.Game.$circleY;
        initialize();
        setWidth(Regions.spellButtons[0][ACTIVE].getRegionWidth());
        setHeight(Regions.spellButtons[0][ACTIVE].getRegionHeight());
    }

    private void initialize() {
        setTouchable(Touchable.enabled);

        // The listener is kept in a field so isPressed and getClickListener can reach its pressed
        // state.
        addListener(clickListener = new ClickListener() {
            @Override public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (spellData.isEnabled) {
                    // A progress of 1 or more means fully reloaded. Refusing the touch before that
                    // keeps the button out of its pressed look while the spell cannot fire.
                    if (World.i().spells[index].getReloadProgress() >= 1f) {
                        return super.touchDown(event, x, y, pointer, button);
                    }
                }
                return false;
            }
            // Overridden to do nothing, so a release over the button has no effect of its own; the
            // drag listener added by SpellsMenu does the casting.
            @Override public void clicked (InputEvent event, float x, float y) {}
        });
    }

    public boolean isPressed() {
        return clickListener.isPressed();
    }

    public ClickListener getClickListener() {
        return clickListener;
    }

    public boolean getPassive() {
        return isDisabled;
    }

    public void setPassive(boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    @Override
    public void draw(Batch batcher, float parentAlpha) {
        if (!isDragged && !isPressed()) {
            if (spellData.isEnabled) {
                if (World.i().spells[index].isReadyForFire()) {
                    batcher.draw(Regions.spellButtons[index][ACTIVE], getX(), getY());
                } else {
                    batcher.draw(Regions.spellButtons[index][PASSIVE], getX(), getY());

                    // Rows cut from the circle in proportion to the reload still left. With
                    // circleSize 60 and progress 0.25, cutHeight is round(60 * 0.75) = 45, so the
                    // top 45 rows of the region are skipped and only the lower rows are drawn at
                    // the circle offset. The drawn part grows upward as the reload goes on.
                    int cutHeight = Math.round(circleSize * (1f - World.i().spells[index].getReloadProgress()));
                    TextureRegion circle = Regions.spellButtons[index][CIRCLE];
                    batcher.draw(circle.getTexture(), getX() + circleX, getY() + circleY,
                            circle.getRegionX(), circle.getRegionY() + cutHeight,
                            circle.getRegionWidth(), circle.getRegionHeight() - cutHeight);
                }
            } else {
                batcher.draw(Regions.spellButtons[index][PASSIVE], getX(), getY());
            }
        } else {
            // Dragged or pressed buttons always show the pressed region, whatever the reload
            // state.
            batcher.draw(Regions.spellButtons[index][PRESSED], getX(), getY());
        }
    }

    public void setDragged(boolean dragged) {
        isDragged = dragged;
    }

    public boolean isDragged() {
        return isDragged;
    }
}
