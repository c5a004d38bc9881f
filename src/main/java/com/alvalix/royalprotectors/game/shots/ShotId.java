/*
 * Lists every shot id with a file name string and an array index that ShotData uses to place its
 * data; the indices run from 0 to 10 without gaps.
 */
package com.alvalix.royalprotectors.game.shots;

public enum ShotId {
    ArcherArrow      (0, "archer-arrow"),
    Lightning        (1, "lightning"),
    CatapultBomb     (2, "catapult-bomb"),
    FireArrow        (3, "fire-arrow"),
    Fireball         (4, "fireball"),
    IceArrow         (5, "ice-arrow"),
    LongArrow        (6, "long-arrow"),
    MagicArrow       (7, "magic-arrow"),
    MortarBomb       (8, "mortar-bomb"),
    SniperArrow      (9, "sniper-arrow"),
    FrostArrow       (10, "frost-arrow");

    public final int index;
    public final String filename;

    ShotId(int index, String filename) {
        this.index = index;
        this.filename = filename;
    }
}
