/*
 * Shows the empty shell left after a spider hatches. It is a still image that holds for 1.45
 * seconds, then fades, and is removed after 2 seconds. process returns no next effect.
 */
package com.alvalix.royalprotectors.game.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.alvalix.royalprotectors.misc.Animation;

public class SpiderEmptyEgg extends Effect {


    private Animation.Frame frame;
    private float alpha;

    public SpiderEmptyEgg() {
        setData(EffectData.getData(EffectId.SpiderEmptyEgg));
        // Only the animation's last frame is kept and drawn, so the shell never animates.
        frame = effectData.animation.getLastFrame();
    }


    public Effect init(float x, float y) {
        // Resetting alpha here lets a re-initialised instance start opaque instead of keeping an
        // old faded value.
        alpha = 1f;
        return super.init(x, y);
    }

    @Override
    public Effect.UpdateResult update(float deltaTime) {
        stateTime += deltaTime;
        // Fading runs at 1.7 per second from 1.45 s, so by removal at 2 s alpha has fallen to
        // about 1 - 1.7 * 0.55, roughly 0.07.
        if(stateTime > 1.45f)
        alpha -= 1.7 * deltaTime;
        if(stateTime > 2)
            return UpdateResult.REMOVE;
        return UpdateResult.NONE;
    }

    @Override
    public void draw(Batch batcher) {
        if(stateTime > 1.45f) {
            Color color = batcher.getColor().cpy();
            // The previous colour is restored afterwards.
            batcher.setColor(1, 1, 1, alpha);
            frame.draw(batcher, position.x, position.y, 0);
            batcher.setColor(color);
        } else {
            frame.draw(batcher, position.x, position.y, 0);
        }
    }

    @Override
    public Effect process() {
        return null;
    }
}
