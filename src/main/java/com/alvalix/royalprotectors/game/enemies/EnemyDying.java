/*
 * Plays a death animation once at a fixed position and angle, with instances reused from a pool.
 * get obtains an instance and resets its clock. update advances the clock and reports whether the
 * animation is still running. draw renders the frame for the current time, and free returns the
 * instance to the pool.
 */
package com.alvalix.royalprotectors.game.enemies;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.alvalix.royalprotectors.misc.Animation;

public class EnemyDying {

    private static final Pool pool = new Pool();

    public Animation animation;
    public float x;
    public float y;
    public float angle;
    private float stateTime;


    public static EnemyDying get(Animation animation, float x, float y, float angle) {
        EnemyDying enemy = pool.obtain();

        enemy.setAnimationData(animation);
        enemy.init(x, y, angle);

        return enemy;
    }


    private void init(float x, float y, float angle) {
        stateTime = 0.0f;
        this.x = x;
        this.y = y;
        this.angle = angle;
    }


    public void setAnimationData(Animation animation) {
        this.animation = animation;
    }


    /**
     * Returns false once elapsed time reaches the animation's duration, for example after 0.8
     * seconds of updates when the duration is 0.8.
     */
    public boolean update(float deltaTime) {
        stateTime += deltaTime;
        return stateTime < animation.animationDuration;
    }


    public void draw(Batch batcher) {
        animation.draw(batcher, stateTime, x, y, angle);
    }


    public static void free(EnemyDying enemy) {
        pool.free(enemy);
    }


    private static class Pool extends com.badlogic.gdx.utils.Pool<EnemyDying> {
        public Pool() {}

        @Override
        protected EnemyDying newObject() {
            return new EnemyDying();
        }
    }
}
