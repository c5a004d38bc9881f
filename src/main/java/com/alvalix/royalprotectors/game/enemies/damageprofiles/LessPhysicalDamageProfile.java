/*
 * Halves physical damage before the default hit handling applies armor, and leaves other damage
 * types unchanged.
 */
package com.alvalix.royalprotectors.game.enemies.damageprofiles;

import com.alvalix.royalprotectors.game.enemies.Enemy;
import com.alvalix.royalprotectors.game.shots.DamageType;
import com.alvalix.royalprotectors.game.shots.ShotType;

public class LessPhysicalDamageProfile extends DamageProfile {

    @Override
    public void hit(Enemy enemy, float damage, DamageType damageType, boolean precise, ShotType shotType) {
        if (damageType == DamageType.PHYSICAL) {
            // Halving comes before armor: 30 physical against armor 5 deals 10, not 12.5.
            damage /= 2f;
        }

        super.hit(enemy, damage, damageType, precise, shotType);
    }
}
