/*
 * Shot types whose index selects their object pool in ShotData.
 */
package com.alvalix.royalprotectors.game.shots;

public enum ShotType {
    SIMPLE_BOMB(0), GUIDED_BOMB(1), ARROW(2), LIGHTNING(3);

    public final int index;

    ShotType(int index) {
        this.index = index;
    }
}
