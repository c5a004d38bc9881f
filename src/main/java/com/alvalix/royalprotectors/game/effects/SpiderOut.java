/*
 * Middle step of a hatch, between SpiderEgg and SpiderEmptyEgg. init takes an angle from the
 * effect's tile centre, and draw plays the hatching animation turned by that angle. process adds a
 * spider worth a third of its normal price to the world and returns an empty-shell effect placed
 * nearby. isHere uses the same one-unit square test as the egg.
 */
package com.alvalix.royalprotectors.game.effects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.alvalix.royalprotectors.game.enemies.Enemy;
import com.alvalix.royalprotectors.game.enemies.EnemyData;
import com.alvalix.royalprotectors.game.misc.Point;
import com.alvalix.royalprotectors.game.world.World;

public class SpiderOut extends EffectWithRotation {
    private final static float SIZE = 1f;
    private final static Point EMPTY_EGG_POSITION = new Point(0.f, -0.05f);
    private static final Point SPIDER_POSITION = new Point(0.15f, -0.05f);

    /**
     * These scratch points are overwritten on every init call, so they carry nothing from one
     * instance to the next.
     */
    private final static Point center = new Point();
    private final static Point delta = new Point();

    private float angle;

    @Override
    public Effect init(float x, float y) {
        super.init(x, y);
        center.set( (int)position.x + 0.5f, (int)position.y + 0.5f );
        delta.setDifference(center, position);
        // The angle comes from the vector between the position and the centre of its tile. For
        // example, (2.53, 4.5) lies in tile (2, 4), whose centre is (2.5, 4.5).
        angle = delta.angle();
        return this;
    }

    @Override
    public Effect process() {
        float emptyEggX = this.position.x + EMPTY_EGG_POSITION.rotateX(angle);
        float emptyEggY = this.position.y + EMPTY_EGG_POSITION.rotateY(angle);

        Enemy spider = EnemyData.createSpiderInFloatPosition(
                position.x + SPIDER_POSITION.rotateX(angle),
                position.y + SPIDER_POSITION.rotateY(angle));
        // The price is cut to a third and rounded, e.g. 10 becomes 3 and 5 becomes 2.
        spider.setPrice(Math.round(spider.getPrice() / 3f));

        World.i().addEnemy(spider);
        return EffectData.getEffect(EffectId.SpiderEmptyEgg).init(emptyEggX, emptyEggY);
    }

    @Override
    public boolean isHere(int x, int y) {
        float x2 = position.x - SIZE / 2f;
        float y2 = position.y - SIZE / 2f;
        if(x2 > x + 1 || x2 + SIZE < x)
            return false;
        if(y2 > y + 1 || y2 + SIZE < y)
            return false;
        return true;
    }

    @Override
    public void draw(Batch batcher) {
        effectData.animation.draw(batcher, stateTime, position.x, position.y, angle);
    }
}
