/*
 * Identifies each enemy type by a dense index and a hyphenated file name. A table built once
 * allows a reverse lookup from index to id.
 */
package com.alvalix.royalprotectors.game.enemies;

public enum EnemyId {
    Goblin(0, "goblin"),
    GoblinWarrior(1, "goblin-warrior"),
    Orc(2, "orc"),
    Wolf(3, "wolf"),
    Spider(4, "spider"),
    Skeleton(5, "skeleton"),
    Zombie(6, "zombie"),
    Ghost(7, "ghost"),
    SpiderQueen(8, "spider-queen"),
    Shaman(9, "shaman"),

    Troll(10, "troll"),
    Ogre(11, "ogre"),
    OrcChampion(12, "orc-champion"),
    Lich(13, "lich");

    /**
     * Sized as the largest index plus one, so any gap in the indices would leave null slots.
     */
    private static EnemyId[] ids;

    static {
        int maxIndex = -1;

        for(EnemyId enemyId : values()) {
            if(enemyId.index > maxIndex)
                maxIndex = enemyId.index;
        }

        ids = new EnemyId[maxIndex + 1];

        for(EnemyId enemyId : values()) {
            ids[enemyId.index] = enemyId;
        }
    }


    public final int index;
    public final String filename;


    EnemyId(int index, String filename) {
        this.index = index;
        this.filename = filename;
    }


    /**
     * Out-of-range indices, including negative ones, return null instead of throwing.
     */
    public static EnemyId getEnemyIdByIndex(int index) {
        return index >= 0 && index < ids.length ? ids[index] : null;
    }
}
