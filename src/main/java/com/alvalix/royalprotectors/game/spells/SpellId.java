/*
 * SpellId lists the spells, each with its slot in SpellData's table and the filename used to find
 * its data.
 */
package com.alvalix.royalprotectors.game.spells;

public enum SpellId {
    Meteor(0, "meteor"),
    Acid(1, "acid"),
    Freeze(2, "freeze");

    public final String filename;
    public final int index;

    SpellId(int index, String filename) {
        this.filename = filename;
        this.index = index;
    }
}
