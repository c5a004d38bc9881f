/*
 * Makes an enemy immune to slow, shock, freeze and physical damage. Every other damage type goes
 * through the default hit handling, including armor reduction.
 */
package com.alvalix.royalprotectors.game.enemies.damageprofiles;

import com.alvalix.royalprotectors.game.enemies.Enemy;
import com.alvalix.royalprotectors.game.shots.DamageType;
import com.alvalix.royalprotectors.game.shots.ShotType;

public class EphemeralProfile extends DamageProfile {
    @Override
    public void shock(Enemy enemy) {
        // disable shock effect
    }

    @Override
    public void slow(Enemy enemy, float slowMod, float slowDuration) {
        // disable slow effect
    }

    @Override
    public void freeze(Enemy enemy, float duration) {
        // disable freeze effect
    }

    @Override
    public void hit(Enemy enemy, float damage, DamageType damageType, boolean precise, ShotType shotType) {
        // Physical hits are dropped before armor is counted, so they never touch lifes.
        if (damageType != DamageType.PHYSICAL) {
            super.hit(enemy, damage, damageType, precise, shotType);
        }
    }
}
