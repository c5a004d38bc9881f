/*
 * A homing bomb that explodes where its flight ends. Every enemy within its splash radius takes
 * damage that falls off with distance and has a chance to be shocked.
 */
package com.alvalix.royalprotectors.game.shots;

import com.alvalix.royalprotectors.assets.Sounds;
import com.alvalix.royalprotectors.game.enemies.Enemy;
import com.alvalix.royalprotectors.game.units.Unit;
import com.alvalix.royalprotectors.game.world.World;
import com.alvalix.royalprotectors.misc.MyRandom;

public class GuidedBomb extends GuidedShot {
    int maxDamage;
    int minDamage;
    float splash;
    int shockPercent;

    @Override
    public void set(float x, float y, Enemy targetEnemy) {
        super.set(x, y, targetEnemy);
        minDamage = 0;
        maxDamage = 0;
        shockPercent = 0;
    }

    public void setDamage(int minDamage, int maxDamage) {
        this.maxDamage = maxDamage;
        this.minDamage = minDamage;
    }

    public void setSplash(float splash) {
        // Stored halved: a splash of 4 gives a hit radius of 2.
        this.splash = splash / 2f;
    }

    public void setShockPercent(int shockPercent) {
        this.shockPercent = shockPercent;
    }

    @Override
    public void hit() {
        // The effect and sound play even when no enemy is in range.
        World.i().addEffect(position.x, position.y, shotData.effectId);
        Sounds.play(shotData.sound);
        for (int i = 0; i < World.i().enemies.size; i++) {
            Enemy enemy = World.i().enemies.get(i);
            float dis = enemy.distanceTo(position.x, position.y);
            if (dis <= splash) {
                // The damage scale falls linearly from 1.0 at the centre to 0.5 at the edge of the
                // radius; at half the radius it is 0.75.
                float percent = (1f - dis / splash) * 0.5f + 0.5f;
                enemy.hit(Unit.damage(minDamage, maxDamage) * percent, shotData.damageType, false, shotData.type);
                // The shock chance is rolled separately for each enemy in range.
                if (MyRandom.isHappen(shockPercent)) {
                    enemy.shock();
                }
            }
        }
    }
}
