/*
 * Marker for a spell being dragged over the map. It tracks the touch as a world position, draws
 * the spell's sprite with a rotating area circle around it, and fires the spell there when act is
 * called. start resets the position and vertical offset, then set is called with stage points, and
 * draw and act use the last accepted world point.
 */
package com.alvalix.royalprotectors.screens.gameui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.alvalix.royalprotectors.assets.Regions;
import com.alvalix.royalprotectors.game.misc.IntPoint;
import com.alvalix.royalprotectors.game.misc.Point;
import com.alvalix.royalprotectors.game.spells.SpellData;
import com.alvalix.royalprotectors.game.spells.SpellId;
import com.alvalix.royalprotectors.game.world.World;

public class SpellObject implements DragInterface {
    protected int deltaY;
    protected final IntPoint position;
    private final Point absolutePosition;
    protected final SpellId spellId;
    protected float range;
    private final float width, height;
    private final int circleIndex;

    public SpellObject(SpellId spellId) {
        position = new IntPoint();
        absolutePosition = new Point();
        this.spellId = spellId;
        // Splash divided by 20 gives the circle radius in world units, the same units the sprite
        // size gets by dividing its pixel size by 64.
        range = SpellData.getData(spellId).splash/20f;
        width = Regions.spellObjects[spellId.index].getRegionWidth()/64f;
        height = Regions.spellObjects[spellId.index].getRegionHeight()/64f;
        // Acid uses circle region 1; Meteor and every other spell use region 0.
        if (spellId == SpellId.Meteor) {
            circleIndex = 0;
        } else if (spellId == SpellId.Acid) {
            circleIndex = 1;
        } else {
            circleIndex = 0;
        }
    }

    @Override
    public void start(float gameRendererZoom) {
        // Above a zoom of 1.3 the marker sits two world units above the touch instead of one.
        deltaY = gameRendererZoom > 1.3f ? 2 : 1;
        // -1,-1 means no point yet, so the first set with any non-negative point is not skipped as
        // unchanged.
        position.set(-1, -1);
        absolutePosition.set(-1, -1);
    }

    @Override
    public void set(int x, int y, GameRenderer gameRenderer) {
        if (position.x != x || position.y != y) {
            float worldX = gameRenderer.getWorldX(x);
            float worldY = gameRenderer.getWorldY(y) + deltaY;
            // Points outside 1..25 by 1..17 world units are ignored and the last accepted position
            // is kept. position is not updated either, so the same stage point is tested again on
            // the next call.
            if (worldX < 1f || worldX > 25f || worldY < 1f || worldY > 17f) {
                return;
            }
            absolutePosition.set(worldX, worldY);
            position.set(x, y);
        }
    }

    @Override
    public void draw(Batch batcher) {
        batcher.draw(Regions.spellObjects[spellId.index],
                absolutePosition.x - width / 2,
                absolutePosition.y - height / 2, width, height);

        float x = absolutePosition.x - range;
        float y = absolutePosition.y - range;
        TextureRegion region = Regions.circles[circleIndex];
        // With the origin at range,range, the 2*range square circle rotates about its centre by
        // World.globalAngle.
        batcher.draw(region, x, y, range, range, range * 2, range * 2, 1f, 1f, World.globalAngle);
    }

    @Override
    public int getDeltaY() {
        return deltaY;
    }

    @Override
    public void act() {
        // act does nothing when no world exists.
        if (World.i()!=null)
        World.i().spells[spellId.index].fire(absolutePosition.x, absolutePosition.y);
    }
}
