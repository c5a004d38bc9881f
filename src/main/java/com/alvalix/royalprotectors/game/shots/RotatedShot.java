/*
 * A guided shot whose sprite is rotated to face its flight direction. Its homing steps match
 * GuidedShot's update, with the angle refreshed from delta each time the direction is recomputed.
 */
package com.alvalix.royalprotectors.game.shots;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.alvalix.royalprotectors.game.enemies.Enemy;

public abstract class RotatedShot extends GuidedShot {
    float angle;

    @Override
    public void set(float x, float y, Enemy enemy) {
        super.set(x, y, enemy);
        angle = delta.angle();
    }

    @Override
    public boolean update(float deltaTime) {
        duration -= deltaTime;
        counter++;
        if (duration < 0f) {
            hit();
            return false;
        }
        if (counter % 3 == 0) {
            delta.setDifference(enemy.position, position);
            float length = delta.normalize();
            duration = length / shotData.speed;
            // Updating the angle here keeps the drawn rotation in step with the heading every
            // third update.
            angle = delta.angle();
        }
        position.addProduct(delta, shotData.speed * deltaTime);
        return true;
    }

    @Override
    public void draw(Batch batcher) {
        shotData.animation.draw(batcher, 0f, position.x, position.y, angle);
    }
}
