/*
 * SimpleShot is a shot that flies in a straight line at shotData.speed toward a fixed point and
 * calls hit when its flight time runs out. set stores the direction and derives the flight time,
 * update moves the shot and counts that time down, and draw renders the animation at the current
 * position.
 */
package com.alvalix.royalprotectors.game.shots;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.alvalix.royalprotectors.game.misc.Point;

public abstract class SimpleShot extends Shot {
    protected Point delta;
    protected float duration;

    public SimpleShot() {
        delta = new Point();
    }

    public void set(float srcX, float srcY, Point desPoint) {
        position.set(srcX, srcY);
        delta.setDifference(desPoint, position);
        float distance = delta.normalize();

        // A distance of 6 at a speed of 3 gives a flight time of 2 seconds.
        duration = distance / shotData.speed;
    }

    @Override
    public boolean update(float deltaTime) {
        duration -= deltaTime;

        // Once the time runs out, the shot calls hit, skips the final move and returns false.
        if (duration < 0) {
            hit();
            return false;
        }

        position.addProduct(delta, deltaTime * shotData.speed);

        return true;
    }

    @Override
    public void draw(Batch batcher) {
        shotData.animation.draw(batcher, 0, position.x, position.y, 0);
    }
}
