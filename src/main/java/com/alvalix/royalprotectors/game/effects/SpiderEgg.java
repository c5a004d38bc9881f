/*
 * Turns a spider egg into a hatching effect. process takes the map direction at the egg's tile, or
 * else the direction towards the tower, and throws if neither exists. isHere reports which tiles
 * the egg's one-unit square touches.
 */
package com.alvalix.royalprotectors.game.effects;

import com.alvalix.royalprotectors.game.misc.Point;
import com.alvalix.royalprotectors.game.world.Direction;
import com.alvalix.royalprotectors.game.world.World;

public class SpiderEgg extends Effect {
    private final static float SIZE = 1f;
    private final static Point SPIDER_OUT_POSITION = new Point(0.03f, 0.f);

    @Override
    public Effect process() {
        Direction dir = World.i().map.getDirection((int)position.x, (int)position.y);
        if(dir == null)
            dir = World.i().map.getDirectionToTower((int)position.x, (int)position.y);
        if(dir == null)
            throw new IllegalStateException("Spider don't know where to out");

        float angle = dir.angle;
        // The small forward offset is turned by the direction's angle, so the hatching effect
        // starts 0.03 ahead of the egg along that direction.
        float outX = position.x + SPIDER_OUT_POSITION.rotateX(angle);
        float outY = position.y + SPIDER_OUT_POSITION.rotateY(angle);

        return EffectData.getEffect(EffectId.SpiderOut).init(outX, outY);
    }

    @Override
    public boolean isHere(int x, int y) {
        float x2 = position.x - SIZE / 2f;
        float y2 = position.y - SIZE / 2f;
        // Touching edges count: an egg centred at x 2.5 spans 2.0 to 3.0 and passes this test for
        // tiles 1, 2 and 3.
        if(x2 > x + 1 || x2 + SIZE < x)
            return false;
        if(y2 > y + 1 || y2 + SIZE < y)
            return false;
        return true;
    }
}
