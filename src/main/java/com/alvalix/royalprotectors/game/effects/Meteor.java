/*
 * The meteor spell. The meteor flies in diagonally from the upper right toward the target, and on
 * arrival it spawns an explosion and deals fire damage around the target. It keeps its own flight
 * time instead of the data's duration and overrides update, so process runs once, just before
 * removal.
 */
package com.alvalix.royalprotectors.game.effects;

import com.alvalix.royalprotectors.assets.Sounds;
import com.alvalix.royalprotectors.game.enemies.Enemy;
import com.alvalix.royalprotectors.game.misc.Point;
import com.alvalix.royalprotectors.game.shots.DamageType;
import com.alvalix.royalprotectors.game.spells.SpellData;
import com.alvalix.royalprotectors.game.spells.SpellId;
import com.alvalix.royalprotectors.game.world.World;

public class Meteor extends Effect {
    private static final float MIN_DISTANCE = 15;
    private static final float METEOR_SPEED = 20;
    private final Point delta = new Point();
    private final Point storedPosition = new Point();
    private float duration;

    @Override
    public Effect init(float x, float y) {
        position.set(x, y);
        storedPosition.set(x, y);
        float distance = MIN_DISTANCE;
        // This is the per-axis offset for a diagonal of 15: sqrt(225 / 2) is about 10.61. Moving
        // along (-0.707, -0.707) at 20 units per second covers the 15 in 15 / 20 = 0.75 s.
        float katet = (float)Math.sqrt(distance * distance / 2);
        position.add(katet, katet);
        delta.set(-0.707f, -0.707f);
        duration = distance / METEOR_SPEED;
        stateTime = 0;
        Sounds.play(Sounds.METEOR1);
        return this;
    }

    @Override
    public UpdateResult update(float deltaTime) {
        stateTime += deltaTime;
        position.addProduct(delta, METEOR_SPEED * deltaTime);
        if (stateTime > duration) {
            process();
            return UpdateResult.REMOVE;
        }
        return UpdateResult.NONE;
    }

    @Override
    public Effect process() {
        SpellData spellData = SpellData.getData(SpellId.Meteor);
        World.i().addEffect(position.x, position.y, EffectId.ExplosionMeteor);
        Sounds.play(Sounds.METEOR2);
        float splash = spellData.splash / 20f;
        for (int i = 0; i < World.i().enemies.size; i++) {
            Enemy enemy = World.i().enemies.get(i);
            // Distance is measured from the stored target point, while the explosion is placed at
            // the meteor's current position.
            float dis = enemy.distanceTo(storedPosition.x, storedPosition.y);
            if (dis > splash) {
                continue;
            }
            // Damage scales from full at the centre to half at the edge: with a splash of 2, an
            // enemy 1 away takes 75%.
            float percent = (1f - dis / splash) * 0.5f + 0.5f;
            enemy.hit(spellData.value * percent, DamageType.FIRE, false, null);
        }
        return null;
    }
}
