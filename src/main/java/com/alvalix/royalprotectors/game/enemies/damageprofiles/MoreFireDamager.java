/*
 * Raises fire damage by a quarter before the default hit handling and leaves other types
 * unchanged.
 */
package com.alvalix.royalprotectors.game.enemies.damageprofiles;

import com.alvalix.royalprotectors.game.enemies.Enemy;
import com.alvalix.royalprotectors.game.shots.DamageType;
import com.alvalix.royalprotectors.game.shots.ShotType;

public class MoreFireDamager extends DamageProfile {

    @Override
    public void hit(Enemy enemy, float damage, DamageType damageType, boolean precise, ShotType shotType) {
        if (damageType == DamageType.FIRE) {
            // Fire damage of 20 against armor 5 becomes 25, then 20 after armor.
            damage *= 1.25f;
        }

        super.hit(enemy, damage, damageType, precise, shotType);
    }
}
