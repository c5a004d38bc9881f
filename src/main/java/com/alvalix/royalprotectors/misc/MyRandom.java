package com.alvalix.royalprotectors.misc;

import com.badlogic.gdx.math.MathUtils;

/**
 * Random numbers for the game.
 */
public class MyRandom {

    /** True with a chance of percent in 100. */
    public static boolean isHappen(int percent) {
        // random(99) returns 0..99 inclusive, so 0 never happens, 100 always does, and 30 matches
        // 30 values out of 100.
        return MathUtils.random(99) < percent;
    }

    /** Uniform in [0, 1). */
    public static float getFloat() {
        return MathUtils.random();
    }

    public static float getFloat(float min, float max) {
        return MathUtils.random(min, max);
    }

    /** Both ends inclusive. */
    public static int getInt(int min, int max) {
        return MathUtils.random(min, max);
    }
}
