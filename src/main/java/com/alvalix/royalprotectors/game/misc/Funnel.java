/*
 * A pooled, short-lived sprite drawn centred at a point. get takes a Funnel from the pool and
 * resets it, update advances its timer and reports whether it is still alive, and draw renders it.
 * free returns it to the pool once update returns false.
 */
package com.alvalix.royalprotectors.game.misc;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.alvalix.royalprotectors.assets.Regions;

public class Funnel {
    private static final Pool pool = new Pool();
    private static final float DURATION = 3.0f;
    private static final float VISIBLE_DURATION = 2.55f;

    private Type type;
    private float alpha;
    private float stateTime;
    private float x;
    private float y;

    public static Funnel get(Type type, float x, float y) {
        Funnel funnel = pool.obtain();
        funnel.type = type;
        funnel.alpha = 1f;
        funnel.stateTime = 0f;
        funnel.x = x;
        funnel.y = y;
        return funnel;
    }

    public boolean update(float deltaTime) {
        stateTime += deltaTime;
        if (stateTime > VISIBLE_DURATION) {
            // After 2.55 s, alpha drops by 2 per second, so by 3 s it has fallen by about 0.9, to
            // near 0.1.
            alpha -= deltaTime * 2f;
        }
        return stateTime < DURATION;
    }

    public void draw(Batch batcher) {
        if (stateTime > VISIBLE_DURATION) {
            // The batch colour is copied and restored so the fade does not tint whatever is drawn
            // next.
            Color color = batcher.getColor().cpy();
            batcher.setColor(1f, 1f, 1f, alpha);
            type.draw(batcher, x, y);
            batcher.setColor(color);
        } else {
            type.draw(batcher, x, y);
        }
    }

    public static void free(Funnel funnel) {
        pool.free(funnel);
    }

    public enum Type {
        BIG(Regions.funnelBig), SMALL(Regions.funnelSmall);

        public final float width;
        public final float height;

        Type(TextureRegion region) {
            // Sizes are the region's pixel size divided by 64; for example, a 128 px wide region
            // is 2 units wide.
            width = region.getRegionWidth() / 64f;
            height = region.getRegionHeight() / 64f;
        }

        public void draw(Batch batcher, float x, float y) {
            batcher.draw(this == SMALL ? Regions.funnelSmall : Regions.funnelBig, x - width / 2f, y - height / 2f, width, height);
        }
    }

    private static class Pool extends com.badlogic.gdx.utils.Pool<Funnel> {
        public Pool() {}

        @Override
        protected Funnel newObject() {
            return new Funnel();
        }
    }
}
