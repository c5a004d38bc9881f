/*
 * Loops a spell demo inside the big frame. After a pause, a meteor falls diagonally to the centre
 * and explodes, or an acid or freeze effect plays with its sound. Then a 2-second pause repeats
 * the cycle. The spell id chosen at construction fixes which branch runs. act drives the state
 * machine. draw paints the background and border every frame, and paints the effect only outside
 * the pause.
 */
package com.alvalix.royalprotectors.screens.frames;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.alvalix.royalprotectors.assets.Sounds;
import com.alvalix.royalprotectors.game.effects.EffectData;
import com.alvalix.royalprotectors.game.effects.EffectId;
import com.alvalix.royalprotectors.game.misc.Point;
import com.alvalix.royalprotectors.game.spells.SpellData;
import com.alvalix.royalprotectors.game.spells.SpellId;
import com.alvalix.royalprotectors.misc.Animation;

public class SpellFrame extends BigFrame {
    private Animation freeze;
    private Animation acid;
    private Animation meteor;
    private Animation meteorExplosion;
    private boolean isSound;

    private Point meteorPosition = new Point();
    /**
     * Points down and to the left; the constructor normalizes it to unit length.
     */
    private Point meteorDelta = new Point(-1, -1);
    /**
     * In pixels per second before scaling. The constructor multiplies it by zoom so the speed
     * matches the scaled picture.
     */
    private float meteorSpeed = 600;

    private SpellId spellId;

    private float stateTime;
    private float nextStateTime;
    private AnimationState state;

    private SpellData spellData;

    public SpellFrame(SpellId spellId){
        super("enemy-screen");
        this.spellId = spellId;
        spellData = SpellData.getData(spellId);
        meteorDelta.normalize();
        meteorSpeed *= zoom;
        freeze = EffectData.getData(EffectId.Freeze).animation;
        acid = EffectData.getData(EffectId.ExplosionAcid).animation;
        meteor = EffectData.getData(EffectId.Meteor).animation;
        meteorExplosion = EffectData.getData(EffectId.ExplosionMeteor).animation;
        stateTime = 0;
        state = AnimationState.PAUSE;
        // The first effect starts after one second; later pauses last two.
        nextStateTime = 1;
    }

    private void updateAnimation(float deltaTime) {
        stateTime += deltaTime;
        if(stateTime<0) {
            return;
        }
        if(state == AnimationState.METEOR_FALLING) {
            // Moves the meteor from its start offset toward the picture centre.
            meteorPosition.addProduct(meteorDelta, meteorSpeed * deltaTime);
            // nextStateTime was set to distance over speed, so the switch happens about when the
            // meteor reaches the centre.
            if(stateTime > nextStateTime) {
                state = AnimationState.METEOR_EXPLOSION;
                nextStateTime = meteorExplosion.animationDuration;
                stateTime = 0;
                // The impact sound plays once, on the transition into the explosion.
                Sounds.play(Sounds.METEOR2);
            }
        } else if(state == AnimationState.METEOR_EXPLOSION) {
            if(stateTime > nextStateTime) {
                state = AnimationState.PAUSE;
                nextStateTime = 2;
                stateTime = 0;
            }
        } else if(state == AnimationState.ACID) {
            // isSound is cleared at the end of each pause, so the sound plays once per cycle, on
            // the first update in this state.
            if(!isSound) {
                if(stateTime > 0) {
                    Sounds.play(Sounds.ACID);
                    isSound = true;
                }
            }
            if(stateTime > nextStateTime) {
                state = AnimationState.PAUSE;
                nextStateTime = 2;
                stateTime = 0;
            }
        } else if(state == AnimationState.FREEZE) {
            if(!isSound) {
                if(stateTime > 0) {
                    Sounds.play(Sounds.FREEZE);
                    isSound = true;
                }
            }
            if(stateTime > nextStateTime) {
                state = AnimationState.PAUSE;
                nextStateTime = 2;
                stateTime = 0;
            }
        } else if(state == AnimationState.PAUSE) {
            // Resetting stateTime makes each effect start at frame zero. A spell id outside the
            // three cases leaves the state at PAUSE, so the cycle idles and nothing beyond the
            // frame is drawn.
            if(stateTime > nextStateTime) {
                stateTime = 0;
                isSound = false;
                switch (spellId) {
                    case Meteor:
                        state = AnimationState.METEOR_FALLING;
                        // Starts up and to the right of the centre. Offset and speed both scale
                        // with zoom, so the fall always takes about 141.42 / 600 = 0.236 s.
                        meteorPosition.set(100 * zoom,100 * zoom);
                        nextStateTime = meteorPosition.length() / meteorSpeed;
                        break;
                    case Acid:
                        state = AnimationState.ACID;
                        nextStateTime = acid.animationDuration;
                        break;
                    case Freeze:
                        state = AnimationState.FREEZE;
                        nextStateTime = freeze.animationDuration;
                        break;
                }
            }
        }
    }

    @Override
    public void act(float delta) {
        updateAnimation(delta);
    }

    @Override
    public void draw(Batch batcher, float parentAlpha) {
        // Unscrolled background at the picture size, with the border drawn before any effect, so
        // effects appear over the border.
        batcher.draw(background, _x, _y, animationSize, animationSize);
        drawBorder(batcher);
        if(state==AnimationState.PAUSE) {
            return;
        }
        switch (spellId) {
            case Meteor:
                if(state==AnimationState.METEOR_FALLING) {
                    // meteorPosition is an offset from the picture centre.
                    meteor.draw(batcher, stateTime, _x + meteorPosition.x + animationSize / 2, _y + meteorPosition.y + animationSize / 2, 64.0f * zoom, 0);
                }
                else if(state==AnimationState.METEOR_EXPLOSION) {
                    // Skips drawing while stateTime is still the zero it was reset to at impact.
                    if(stateTime>0) {
                        meteorExplosion.draw(batcher, stateTime, _x + animationSize / 2, _y + animationSize / 2, 64.0f * zoom, 0);
                    }
                }
                break;
            case Acid:
                acid.draw(batcher, stateTime, _x + animationSize / 2, _y + animationSize / 2, 64.0f * zoom, 0);
                break;
            case Freeze:
                freeze.draw(batcher, stateTime, _x + animationSize / 2, _y + animationSize / 2, 64.0f * zoom, 0);
                break;
        }
    }

    public enum AnimationState {METEOR_FALLING, METEOR_EXPLOSION, ACID, FREEZE, PAUSE}
}
