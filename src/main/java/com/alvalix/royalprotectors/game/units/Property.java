/*
 * Property pairs each listed shot property with an index and the name of its icon region.
 */
package com.alvalix.royalprotectors.game.units;

public enum Property {
    PRECISE_SHOT(2, "fi-precise-shot"),
    HEADSHOT(3, "fi-headshot"),
    FREEZE(6, "fi-freeze"),
    SHOCK(9, "fi-shock"),
    SLOW(10, "fi-slow"),
    SPLASH(11, "fi-splash");

    public final int index;
    public final String regionName;

    Property(int index, String regionName) {
        this.regionName = regionName;
        this.index = index;
    }
}
