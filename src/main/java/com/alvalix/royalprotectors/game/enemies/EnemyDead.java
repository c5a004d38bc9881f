/*
 * A corpse frame drawn at a fixed position and angle, fully visible at first and then fading out,
 * with instances reused from a pool. get obtains an instance and resets its state. The caller
 * should call update each frame, draw it while update returns true, and then pass it to free.
 */
package com.alvalix.royalprotectors.game.enemies;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.alvalix.royalprotectors.misc.Animation;

public class EnemyDead {

    /**
     * The fade phase lasts 2.0 - 1.45 = 0.55 seconds. At 1.7 alpha per second, alpha reaches about
     * 1 - 0.935 = 0.065 by the end of the lifetime.
     */
    public static final float DURATION = 2.0f;
    public static final float VISIBLE_DURATION = 1.45f;

    private static final Pool pool = new Pool();

    private Animation.Frame frame;
    private float stateTime;
    private float alpha;
    private float x;
    private float y;
    private float angle;


    public static EnemyDead get(Animation.Frame frame, float x, float y, float angle) {
        EnemyDead enemy = pool.obtain();

        enemy.setFrame(frame);
        enemy.init(x, y, angle);

        return enemy;
    }


    /**
     * Resets every field, since a pooled instance still carries the values from its previous use.
     */
    private void init(float x, float y, float angle) {
        stateTime = 0.0f;
        this.x = x;
        this.y = y;
        this.angle = angle;
        alpha = 1.0f;
    }


    public void setFrame(Animation.Frame frame) {
        this.frame = frame;
    }


    /**
     * Returns false once stateTime reaches DURATION, which tells the caller the corpse can be
     * freed.
     */
    public boolean update(float deltaTime) {
        stateTime += deltaTime;

        // fade out after the fully visible phase
        if(stateTime > VISIBLE_DURATION)
            alpha -= 1.7 * deltaTime;

        return stateTime < DURATION;
    }


    public void draw(Batch batcher) {
        if(stateTime > VISIBLE_DURATION) {
            // The current batch color is copied so it can be restored after the faded frame is
            // drawn, which keeps other sprites from inheriting this alpha.
            Color color = batcher.getColor().cpy();

            batcher.setColor(1.0f, 1.0f, 1.0f, alpha);
            frame.draw(batcher, x, y, angle);
            batcher.setColor(color);
        }
        else {
            frame.draw(batcher, x, y, angle);
        }
    }


    public static void free(EnemyDead enemy) {
        pool.free(enemy);
    }


    private static class Pool extends com.badlogic.gdx.utils.Pool<EnemyDead> {
        public Pool() {}

        @Override
        protected EnemyDead newObject() {
            return new EnemyDead();
        }
    }
}
