/*
 * A homing arrow that deals damage on hitting its target and may add a headshot, a freeze or a
 * slow. set clears every modifier, so the setters must be called after set each time the arrow is
 * reused from the pool.
 */
package com.alvalix.royalprotectors.game.shots;

import com.alvalix.royalprotectors.assets.Sounds;
import com.alvalix.royalprotectors.game.enemies.Enemy;
import com.alvalix.royalprotectors.game.hero.Hero;
import com.alvalix.royalprotectors.game.world.World;

public class Arrow extends RotatedShot {
    public static final int FREEZE_DURATION = 2;

    float damage;
    boolean isPrecise;
    boolean isHeadshot;
    boolean isFreeze;
    int slowPercent;

    @Override
    public void set(float x, float y, Enemy targetEnemy) {
        super.set(x, y, targetEnemy);
        damage = 0;
        isFreeze = false;
        isHeadshot = false;
        isPrecise = false;
        slowPercent = 0;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public void setPreciseShot(boolean isPrecise) {
        this.isPrecise = isPrecise;
    }

    public void setHeadshot(boolean isHeadshot) {
        this.isHeadshot = isHeadshot;
    }

    public void setFreeze(boolean isFreeze) {
        this.isFreeze = isFreeze;
    }

    public void setSlowPercent(int slowPercent) {
        this.slowPercent = slowPercent;
    }

    @Override
    public void hit() {
        if (isHeadshot) {
            // A headshot triples the damage, so 12 becomes 36, and marks the hit point half the
            // enemy's size above its position.
            damage *= 3f;
            World.i().headshotHere(enemy.position.x, enemy.position.y + enemy.enemyData.size / 2f);
            Hero.i().achievements.event("HEADSHOT-ENEMY", 1);
        }
        enemy.hit(damage, shotData.damageType, isPrecise, shotData.type);
        // Freeze takes precedence; the slow is only applied when the arrow does not freeze.
        if (isFreeze) {
            enemy.freeze(FREEZE_DURATION);
            Sounds.play(Sounds.ENEMY_FREEZING);
        } else if (slowPercent > 0) {
            enemy.slow(slowPercent, FREEZE_DURATION);
        }
        // Dropping the target means a spent pooled arrow holds no enemy.
        enemy = null;
    }
}
