package com.alvalix.royalprotectors.game.world;

/**
 * Terrain of a tile as given by the passability layer; the ordinal is the code in map.tmx.
 */
public enum TileType {
    // 0: buildable, not walkable
    GROUND,
    // 1: enemy path; a unit built here blocks it
    WAY,
    // 2: neither walkable nor buildable
    BLOCKED;

    /**
     * Codes are constant ordinals, so reordering the constants changes what map.tmx means; a code
     * outside 0..2 throws.
     */
    public static TileType byCode(int code) {
        return values()[code];
    }

    public boolean isWay() {
        return this == WAY;
    }
}
