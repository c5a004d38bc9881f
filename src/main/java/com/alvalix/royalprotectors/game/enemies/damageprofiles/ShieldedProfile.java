/*
 * Gives an enemy a chance to block arrows. A blocked arrow shows a miss icon above the enemy and
 * deals no damage, and every other hit uses the default rules.
 */
package com.alvalix.royalprotectors.game.enemies.damageprofiles;

import com.alvalix.royalprotectors.game.effects.EffectId;
import com.alvalix.royalprotectors.game.enemies.Enemy;
import com.alvalix.royalprotectors.game.shots.DamageType;
import com.alvalix.royalprotectors.game.shots.ShotType;
import com.alvalix.royalprotectors.game.world.World;
import com.alvalix.royalprotectors.misc.MyRandom;

public class ShieldedProfile extends DamageProfile {
    @Override
    public void hit(Enemy enemy, float damage, DamageType damageType, boolean precise, ShotType shotType) {
        // MyRandom.isHappen(40) is rolled separately for each arrow, and a blocked arrow skips
        // both the armor reduction and the change to lifes.
        if (shotType == ShotType.ARROW && MyRandom.isHappen(40)) {
            World.i().addEffect(enemy.position.x, enemy.position.y + enemy.halfSize, EffectId.IconMiss);
            return;
        }
        super.hit(enemy, damage, damageType, precise, shotType);
    }
}
