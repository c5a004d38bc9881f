/*
 * Sniper runs the normal SimpleUnit update, then on some ticks switches to the world's selected
 * target if that target is in range. The next shot therefore goes to that enemy. Each shot rolls
 * spec1 to decide whether it is a precise shot, and spec2 to decide whether it is a headshot.
 */
package com.alvalix.royalprotectors.game.units;

import com.alvalix.royalprotectors.game.enemies.Enemy;
import com.alvalix.royalprotectors.game.shots.Arrow;
import com.alvalix.royalprotectors.game.shots.Shot;
import com.alvalix.royalprotectors.game.world.World;
import com.alvalix.royalprotectors.misc.MyRandom;

public class Sniper extends SimpleUnit {
    public Sniper() {
        super(UnitId.Sniper);
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        // This runs on ticks where ticker % 3 is 1, after the base update has already run for this
        // frame.
        if (ticker % 3 == 1) {
            Enemy targetEnemy = World.i().target.targetEnemy;
            if (targetEnemy != null && targetEnemy != enemy &&
                    targetEnemy.inRange(center.x, center.y, range)) {
                // Only the stored enemy is replaced here. If the unit is already in FIRE, its
                // pending shot goes to this new enemy.
                enemy = targetEnemy;
            }
        }
    }

    @Override
    protected Shot setShotValues(Shot shot) {
        Arrow arrow = (Arrow) shot;
        arrow.set(getShotX(), getShotY(), enemy);
        arrow.setDamage(damage());

        arrow.setPreciseShot(MyRandom.isHappen(spec1));
        arrow.setHeadshot(MyRandom.isHappen(spec2));
        return arrow;
    }
}
