package com.alvalix.royalprotectors.game.world;

/**
 * A step on the tile grid (y points up). angle is the sprite rotation in degrees: sprites face up
 * at rest, as in HugeMover.rotateEnemyToTarget (atan2 - 90).
 */
public enum Direction {
    UP(0, 1, 0),
    DOWN(0, -1, 180),
    LEFT(-1, 0, 90),
    RIGHT(1, 0, -90);

    public final int dx, dy;
    public final float angle;

    Direction(int dx, int dy, float angle) {
        this.dx = dx;
        this.dy = dy;
        this.angle = angle;
    }
}
