/*
 * SimpleBomb is a projectile that explodes at its landing point and damages every enemy within a
 * radius. A unit first calls set to aim it and clear the damage, splash and shock values. It then
 * calls the setters to fill those values in. When the flight ends, hit adds an effect, a sound and
 * a funnel, then walks the world's enemy list. Each enemy inside the splash radius takes scaled
 * damage and gets its own shock roll.
 */
package com.alvalix.royalprotectors.game.shots;

import com.alvalix.royalprotectors.assets.Sounds;
import com.alvalix.royalprotectors.game.enemies.Enemy;
import com.alvalix.royalprotectors.game.misc.Funnel;
import com.alvalix.royalprotectors.game.misc.Point;
import com.alvalix.royalprotectors.game.units.Unit;
import com.alvalix.royalprotectors.game.world.World;
import com.alvalix.royalprotectors.misc.MyRandom;

public class SimpleBomb extends SimpleShot {
    int minDamage;
    int maxDamage;
    int shockPercent;
    float splash;
    Funnel.Type funnelType;

    @Override
    public void set(float srcX, float srcY, Point desPoint) {
        super.set(srcX, srcY, desPoint);
        minDamage = 0;
        maxDamage = 0;
        shockPercent = 0;
        splash = 0;
    }

    public void setDamage(int minValue, int maxValue) {
        maxDamage = maxValue;
        minDamage = minValue;
    }

    public void setSplash(float splash) {
        // Only half of the value passed in is stored. Catapult passes spec1 / 10f, so a spec1 of
        // 30 gives a radius of 1.5.
        this.splash = splash / 2f;
    }

    public void setShockPercent(int shockPercent) {
        this.shockPercent = shockPercent;
    }

    public void setFunnelType(Funnel.Type funnelType) {
        this.funnelType = funnelType;
    }

    @Override
    public void hit() {
        World.i().addEffect(position.x, position.y, shotData.effectId);
        Sounds.play(shotData.sound);
        World.i().addFunnel(funnelType, position.x, position.y);

        float damagePercent, distance;

        for (int i = 0; i < World.i().enemies.size; i++) {
            Enemy enemy = World.i().enemies.get(i);

            distance = enemy.distanceTo(position.x, position.y);
            // The test is strict, so an enemy exactly on the edge is still hit, at half damage.
            if (distance > splash) continue;

            // Damage falls linearly from 100% at the centre to 50% at the edge. With splash 1.5
            // and distance 0.75, the factor is (1 - 0.5) * 0.5 + 0.5 = 0.75.
            damagePercent = (1f - distance / splash) * 0.5f + 0.5f;
            enemy.hit(Unit.damage(minDamage, maxDamage) * damagePercent, shotData.damageType, false, shotData.type);

            // Each enemy in range gets a separate roll, so one blast can shock some enemies and
            // miss others.
            if (MyRandom.isHappen(shockPercent)) {
                enemy.shock();
            }
        }
    }
}
