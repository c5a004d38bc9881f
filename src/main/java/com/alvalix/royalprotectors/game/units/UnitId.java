/*
 * Names each unit type. The index is its slot in UnitData's table and must be unique and below the
 * number of constants; each type also carries a lowercase file-style name.
 */
package com.alvalix.royalprotectors.game.units;

public enum UnitId {
    Archmage(0, "archmage"),
    Archer(1, "archer"),
    Mage(2, "mage"),
    Longbowman(3, "longbowman"),
    FireMage(4, "fire-mage"),
    Catapult(5, "catapult"),
    IceMage(6, "ice-mage"),
    Sniper(7, "sniper"),
    FireballMage(8, "fireball-mage"),
    FrostMage(9, "frost-mage"),
    Mortar(10, "mortar");

    public final int index;
    public final String filename;

    UnitId(int index, String filename) {
        this.index = index;
        this.filename = filename;
    }
}
