/*
 * A plain animated effect with no follow-up: process returns null, so Effect.update removes it
 * once its duration passes.
 */
package com.alvalix.royalprotectors.game.effects;

public class AnimationEffect extends Effect {
    @Override
    public Effect process() {
        return null;
    }
}
