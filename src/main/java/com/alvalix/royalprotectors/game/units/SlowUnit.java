/*
 * SlowUnit changes the targeting of SimpleUnit for units that slow enemies. getEnemy picks only
 * enemies that are not slowed, and checkEnemy also rejects slowed or frozen targets. Its update
 * searches again at the end of every reload instead of keeping a target, and fires straight away
 * if the search finds one. The shot, the return to WAIT and the turning work as in SimpleUnit.
 */
package com.alvalix.royalprotectors.game.units;

import com.alvalix.royalprotectors.assets.Sounds;
import com.alvalix.royalprotectors.game.enemies.Enemy;
import com.alvalix.royalprotectors.game.shots.Shot;
import com.alvalix.royalprotectors.game.shots.ShotData;
import com.alvalix.royalprotectors.game.world.World;

public abstract class SlowUnit extends SimpleUnit {
    public SlowUnit(UnitId unitId) {
        super(unitId);
    }

    @Override
    public void update(float delta) {
        stateTime += delta;
        fireTime += delta;
        ticker++;

        if (state == UnitState.WAIT) {
            if (fireTime > reloadTime) {
                enemy = getEnemy(unitData.hitEphemeral);
                // The reload timer restarts even when no enemy is found, so a failed search waits
                // a full reload before the next try.
                fireTime = 0;

                if (enemy != null) {
                    state = UnitState.FIRE;
                    isFired = false;
                    stateTime = 0;
                }
            }
        }
        else if (isFired) {
            if (stateTime > unitData.attackAnimationDuration) {
                addExperience();
                state = UnitState.WAIT;
                stateTime = 0;
            }
        }
        else if (stateTime > unitData.sendShotStateTime) {
            Sounds.play(unitData.soundFire);

            Shot shot = ShotData.getShot(unitData.shotId);
            setShotValues(shot);
            addShot(shot);
            isFired = true;
        }

        // Turning uses the same wrap-around and 40-degree snap as SimpleUnit.
        if (enemy != null && ticker % 2 == 0) {
            float angleToEnemy = angleToPoint360(enemy.position);
            float dif = angleToEnemy - angle;
            if (dif > 180) dif -= 360;
            else if (dif < -180) dif += 360;

            if (Math.abs(dif) < 40) {
                angle = angleToEnemy;
            }
            else {
                angle += dif > 0 ? DELTA_ANGLE : -DELTA_ANGLE;
                angle = angle % 360;
                if (angle < 0) angle += 360;
            }
        }
    }

    @Override
    public Enemy getEnemy(boolean hitEphemeral) {
        // The search is limited to this unit's range, around its centre.
        return World.i().getNotSlowedEnemy(center.x, center.y, range, hitEphemeral);
    }

    @Override
    public boolean checkEnemy() {
        // Also used by SimpleUnit's update, where a true result makes it drop the target.
        return enemy.isDead() || enemy.isSlowed() || enemy.isFrozen();
    }
}
