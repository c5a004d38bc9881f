/*
 * Base for shots that home in on an enemy. set aims a unit direction at the target and turns the
 * distance into a flight time, and update moves along it, hitting once that time runs out.
 * shotData must be assigned before set, since speed is read there.
 */
package com.alvalix.royalprotectors.game.shots;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.alvalix.royalprotectors.game.enemies.Enemy;
import com.alvalix.royalprotectors.game.misc.Point;

public abstract class GuidedShot extends Shot {
    protected Enemy enemy;
    protected float duration;
    protected Point delta = new Point();
    protected int counter;

    public void set(float x, float y, Enemy targetEnemy) {
        enemy = targetEnemy;
        position.set(x, y);
        delta.setDifference(enemy.position, position);
        float length = delta.normalize();
        duration = length / shotData.speed;
        counter = 0;
    }

    @Override
    public boolean update(float deltaTime) {
        duration -= deltaTime;
        counter++;
        if (duration < 0f) {
            hit();
            return false;
        }
        // Every third update, the direction and remaining time are recomputed toward the enemy's
        // current position; 10 units away at speed 5 gives 2 seconds.
        if (counter % 3 == 0) {
            delta.setDifference(enemy.position, position);
            float length = delta.normalize();
            duration = length / shotData.speed;
        }
        position.addProduct(delta, shotData.speed * deltaTime);
        return true;
    }

    @Override
    public void draw(Batch batcher) {
        shotData.animation.draw(batcher, 0f, position.x, position.y, 0f);
    }
}
