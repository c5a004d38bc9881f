package com.alvalix.royalprotectors.game.world;

/**
 * A step on the tile grid (y points up). angle is the sprite rotation in degrees, measured like
 * Point.angle() (0 = right, counter-clockwise), which the point movers assign too.
 */
public enum Direction {
    /**
     * Map tries neighbours in this order, so the order decides between equally short routes.
     */
    UP(0, 1, 90),
    DOWN(0, -1, 270),
    LEFT(-1, 0, 180),
    RIGHT(1, 0, 0);

    public final int dx, dy;
    public final float angle;

    Direction(int dx, int dy, float angle) {
        this.dx = dx;
        this.dy = dy;
        this.angle = angle;
    }
}
