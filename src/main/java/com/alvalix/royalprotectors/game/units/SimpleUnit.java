/*
 * SimpleUnit drives a unit through a WAIT and FIRE cycle, once per frame. In WAIT it searches for
 * an enemy. After its reload, it switches to FIRE if the target is still valid and in range. In
 * FIRE, the shot is created once sendShotStateTime has passed. After the attack animation the unit
 * gains experience and goes back to WAIT. Meanwhile, every second tick the unit turns toward its
 * enemy.
 */
package com.alvalix.royalprotectors.game.units;

import com.alvalix.royalprotectors.assets.Sounds;
import com.alvalix.royalprotectors.game.shots.Shot;
import com.alvalix.royalprotectors.game.shots.ShotData;

public abstract class SimpleUnit extends Unit {
    public SimpleUnit(UnitId unitId) {
        super(unitId);
    }

    @Override
    public void update(float delta) {
        stateTime += delta;
        fireTime += delta;
        ticker++;

        if (state == UnitState.WAIT) {
            if (enemy == null) {
                // The search for a new target runs only on every third tick.
                if (ticker % 3 != 0) return;
                enemy = getEnemy(unitData.hitEphemeral);
            }
            else if (fireTime > reloadTime) {
                // If the target fails checkEnemy or has left range, it is dropped, so the next
                // searching tick looks for a new one.
                if (!checkEnemy() && enemy.inRange(center.x, center.y, range)) {
                    state = UnitState.FIRE;
                    stateTime = 0;
                    fireTime = 0;
                    isFired = false;
                    return;
                }
                else {
                    enemy = null;
                }
            }
        }
        else {
            if (isFired) {
                // isFired makes sure each FIRE state sends only one shot, and the state ends only
                // after the animation has finished.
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
        }

        if (enemy != null && ticker % 2 == 0) {
            float angleToEnemy = angleToPoint360(enemy.position);
            float dif = angleToEnemy - angle;
            // The difference is wrapped into the range -180 to 180. With an angle of 350 and a
            // target at 10, the difference of -340 becomes 20, and since that is under 40 the unit
            // snaps to the target.
            if (dif > 180) dif -= 360;
            else if (dif < -180) dif += 360;

            if (Math.abs(dif) < 40) {
                angle = angleToEnemy;
            }
            else {
                // Larger turns move one DELTA_ANGLE step toward the target, and the angle is kept
                // within 0 to 360.
                angle += dif > 0 ? DELTA_ANGLE : -DELTA_ANGLE;
                angle = angle % 360;
                if (angle < 0) angle += 360;
            }
        }
    }
}
