/*
 * The freeze spell effect. Partway through its animation it freezes every enemy within the spell's
 * splash radius, once, and it removes itself when the duration ends. setData derives the trigger
 * time from the animation's key frame, and init clears isFired so a reused instance can fire
 * again.
 */
package com.alvalix.royalprotectors.game.effects;

import com.alvalix.royalprotectors.assets.Sounds;
import com.alvalix.royalprotectors.game.enemies.Enemy;
import com.alvalix.royalprotectors.game.spells.SpellData;
import com.alvalix.royalprotectors.game.spells.SpellId;
import com.alvalix.royalprotectors.game.world.World;

public class Freeze extends Effect {
    private float keyFrameStateTime;
    private boolean isFired;

    @Override
    public void setData(EffectData data) {
        this.effectData = data;
        // This is the time at which the key frame starts: key frame 5 with 0.1 s frames gives 0.4
        // s.
        keyFrameStateTime = (effectData.animation.keyFrameIndex - 1) * effectData.animation.frameDuration;
    }

    @Override
    public Effect init(float x, float y) {
        isFired = false;
        return super.init(x, y);
    }

    @Override
    public Effect process() {
        return null;
    }

    @Override
    public UpdateResult update(float deltaTime) {
        stateTime += deltaTime;
        if (!isFired && stateTime > keyFrameStateTime) {
            isFired = true;
            freezeAll();
        } else if (stateTime > effectData.duration) {
            return UpdateResult.REMOVE;
        }
        return UpdateResult.NONE;
    }

    private void freezeAll() {
        Sounds.play(Sounds.FREEZE);
        SpellData spellData = SpellData.getData(SpellId.Freeze);
        // Splash is divided by 20 to get world units, so 60 gives a radius of 3.
        float splash = spellData.splash / 20f;
        for (int i = 0, n = World.i().enemies.size; i < n; i++) {
            Enemy enemy = World.i().enemies.get(i);
            float dis = enemy.distanceTo(position.x, position.y);
            if (dis > splash) {
                continue;
            }
            enemy.freeze(spellData.value);
        }
    }
}
