/*
 * Halves every non-physical damage type before the default hit handling, and leaves physical
 * damage unchanged.
 */
package com.alvalix.royalprotectors.game.enemies.damageprofiles;

import com.alvalix.royalprotectors.game.enemies.Enemy;
import com.alvalix.royalprotectors.game.shots.DamageType;
import com.alvalix.royalprotectors.game.shots.ShotType;

public class ProtectionFromMagicProfile extends DamageProfile {
    @Override
    public void hit(Enemy enemy, float damage, DamageType damageType, boolean precise, ShotType shotType) {
        if (damageType != DamageType.PHYSICAL) {
            // The halving applies to every type other than PHYSICAL and comes before armor: 20
            // fire against armor 4 deals 6.
            damage /= 2f;
        }
        super.hit(enemy, damage, damageType, precise, shotType);
    }
}
