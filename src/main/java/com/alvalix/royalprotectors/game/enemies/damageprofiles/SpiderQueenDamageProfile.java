/*
 * Boosts fire damage before armor and makes the enemy immune to slow, while shock and freeze keep
 * their default effect.
 */
package com.alvalix.royalprotectors.game.enemies.damageprofiles;

import com.alvalix.royalprotectors.game.enemies.Enemy;
import com.alvalix.royalprotectors.game.shots.DamageType;
import com.alvalix.royalprotectors.game.shots.ShotType;

public class SpiderQueenDamageProfile extends DamageProfile {
    @Override
    public void hit(Enemy enemy, float damage, DamageType damageType, boolean precise, ShotType shotType) {
        if (damageType == DamageType.FIRE) {
            // Fire is raised by a quarter before the armor reduction, so fire 20 against armor 5
            // deals 20.
            damage *= 1.25f;
        }
        super.hit(enemy, damage, damageType, precise, shotType);
    }

    @Override
    public void slow(Enemy enemy, float slowMod, float slowDuration) {
        // enemy can't be slowed
    }
}
