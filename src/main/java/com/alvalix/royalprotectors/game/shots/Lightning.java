/*
 * An instant shot: set faces the target and deals damage at once by calling hit, and the shot then
 * lives only while its animation plays.
 */
package com.alvalix.royalprotectors.game.shots;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.alvalix.royalprotectors.game.enemies.Enemy;

public class Lightning extends Shot {
    private float stateTime;
    private float damage;
    private boolean isPrecise;
    private float angle;
    private Enemy enemy;

    public void set(float x, float y, Enemy targetEnemy) {
        position.set(x, y);
        enemy = targetEnemy;
        float dx = targetEnemy.position.x - x;
        float dy = targetEnemy.position.y - y;
        // The angle, in degrees from the shooter to the target, rotates the animation.
        angle = MathUtils.atan2(dy, dx) * MathUtils.radiansToDegrees;
        stateTime = 0f;
        // Because hit runs here, setDamage and setPreciseShot must be called before set; otherwise
        // the values left from the previous pooled use apply.
        hit();
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public void setPreciseShot(boolean isPrecise) {
        this.isPrecise = isPrecise;
    }

    @Override
    public boolean update(float deltaTime) {
        stateTime+= deltaTime;
        return stateTime < shotData.animation.animationDuration;
    }

    @Override
    public void hit() {
        if (enemy != null) {
            enemy.hit(damage, shotData.damageType, isPrecise, shotData.type);
        }
    }

    @Override
    public void draw(Batch batcher) {
        shotData.animation.draw(batcher, stateTime, position.x, position.y, angle);
    }
}
