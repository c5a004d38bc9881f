/*
 * The base class for timed visual effects placed at a world point. Instances come from
 * EffectData.getEffect, which calls setData, and are then started with init, which resets
 * stateTime so a reused instance plays from the start. update advances time and, once the time
 * passes the data's duration, calls process. A null result asks the caller to remove the effect,
 * and a non-null one asks it to swap in that effect.
 */
package com.alvalix.royalprotectors.game.effects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.alvalix.royalprotectors.game.misc.Point;

public abstract class Effect {
    protected EffectData effectData;
    protected float stateTime;
    protected final Point position = new Point();

    public Effect init(float x, float y) {
        position.set(x, y);
        stateTime = 0;
        return this;
    }

    public void setData(EffectData data) {
        this.effectData = data;
    }

    public UpdateResult update(float deltaTime) {
        stateTime += deltaTime;
        if (stateTime > effectData.duration) {
            Effect newEffect = process();
            if (newEffect == null) {
                return UpdateResult.REMOVE;
            } else {
                // newEffect is one shared static slot, so the caller must read it right after
                // REPLACE, before another update overwrites it.
                UpdateResult.newEffect = newEffect;
                return UpdateResult.REPLACE;
            }
        }
        return UpdateResult.NONE;
    }

    public void draw(Batch batcher) {
        effectData.animation.draw(batcher, stateTime, position.x, position.y, 0);
    }

    public abstract Effect process();

    public void setStateTime(float stateTime) {
        this.stateTime = stateTime;
    }

    public static enum UpdateResult {
        NONE, REMOVE, REPLACE;

        public static Effect newEffect;
    }

    public void setReducedPrice(boolean reducedPrice) {}

    public boolean isHere(int x, int y) {
        return false;
    }

    public void finished() {}
}
