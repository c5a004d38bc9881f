/*
 * Shows an enemy in a looping scene: it walks for a random 2 to 5 seconds, waits 0.3 s, attacks
 * with its attack sound, waits 0.2 s and walks again. act advances the state machine, which picks
 * the current animation and adds to the walked distance. draw scrolls the background by that
 * distance, draws the animation at the picture centre and then puts the border on top.
 */
package com.alvalix.royalprotectors.screens.frames;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.alvalix.royalprotectors.assets.Sounds;
import com.alvalix.royalprotectors.game.enemies.EnemyData;
import com.alvalix.royalprotectors.game.enemies.EnemyId;
import com.alvalix.royalprotectors.misc.Animation;
import com.alvalix.royalprotectors.misc.MyRandom;

public class EnemyFrame extends BigFrame {
    private EnemyData enemyData;
    private float stateTime;
    private float nextStateTime;
    private Animation currentAnimation;
    private float distance;
    private float keyFrameStateTime;
    private boolean isSoundPlayed;

    private AnimationState state;
    public enum AnimationState {MOVE, WAIT, ATTACK, WAIT2}

    public EnemyFrame(EnemyId enemyId){
        super("enemy-screen");
        enemyData = EnemyData.getData(enemyId);
        initAnimation();
    }

    private void initAnimation() {
        currentAnimation = enemyData.moveAnimation;
        nextStateTime = MyRandom.getFloat(2f, 5f);
        stateTime = 0;
        state = AnimationState.MOVE;
        // Time into the attack animation at which the sound plays, equal to frameDuration times
        // keyFrameIndex minus one. For example, index 3 with 0.1 s frames gives 0.2 s.
        keyFrameStateTime = enemyData.attackAnimation.frameDuration * (enemyData.attackAnimation.keyFrameIndex-1);
        distance = 0;
    }

    private void updateAnimation(float deltaTime) {
        stateTime += deltaTime;
        if(state == AnimationState.MOVE) {
            // Distance grows only while moving, so the background stays still during the waits and
            // the attack.
            distance += enemyData.speed.value * deltaTime;
            if(stateTime > nextStateTime) {
                currentAnimation = enemyData.idleAnimation;
                // stateTime restarts at every transition, so each new animation plays from its
                // first frame.
                stateTime = 0;
                nextStateTime = 0.3f;
                state = AnimationState.WAIT;
            }
        } else if(state == AnimationState.WAIT) {
            if(stateTime > nextStateTime) {
                currentAnimation = enemyData.attackAnimation;
                stateTime = 0;
                nextStateTime = currentAnimation.animationDuration;
                state = AnimationState.ATTACK;
                isSoundPlayed = false;
            }
        } else if(state == AnimationState.ATTACK) {
            // isSoundPlayed is cleared when an attack starts, so the sound fires once per attack,
            // on the first update past the key frame time.
            if(!isSoundPlayed) {
                if(stateTime>keyFrameStateTime) {
                    isSoundPlayed = true;
                    Sounds.play(enemyData.soundAttack);
                }
            }
            if(stateTime > nextStateTime) {
                currentAnimation = enemyData.idleAnimation;
                stateTime = 0;
                nextStateTime = 0.2f;
                state = AnimationState.WAIT2;
            }
        } else if(state == AnimationState.WAIT2) {
            if(stateTime > nextStateTime) {
                currentAnimation = enemyData.moveAnimation;
                stateTime = 0;
                nextStateTime = MyRandom.getFloat(2f, 5f);
                state = AnimationState.MOVE;
            }
        }
    }

    @Override
    public void act(float delta) {
        updateAnimation(delta);
    }

    @Override
    public void draw(Batch batcher, float parentAlpha) {
        // scroll the background by the distance walked, wrapping every 4 units
        int currentBox = (int)(distance / 4) * 4;
        float xInsideBox = distance - currentBox;
        int x = (int)(64.0f * xInsideBox);
        // The texture columns from x to the right edge fill the left part of the picture, and
        // columns 0 to x fill the remaining x*zoom width, so the image wraps around as it scrolls.
        batcher.draw(background, _x, _y, animationSize - x * zoom , animationSize, x, 0, textureSize - x, textureSize, false, false);
        batcher.draw(background, _x + animationSize - x * zoom, _y, x * zoom, animationSize, 0, 0, x, textureSize, false, false);
        // Drawn centred in the picture, rotated by -90 degrees, at 64 texture units scaled by
        // zoom.
        currentAnimation.draw(batcher, stateTime, _x + animationSize/2, _y + animationSize/2, zoom * 64.0f, -90.0f);
        drawBorder(batcher);
    }
}
