/*
 * Mutable integer grid coordinate whose equality and hash depend only on x and y, so two points
 * match whenever their coordinates do.
 */
package com.alvalix.royalprotectors.game.misc;

/**
 * Mutable 2-D int point (a tile) with value equality.
 */
public class IntPoint {
    public int x;
    public int y;

    public IntPoint() {
    }

    public IntPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public IntPoint set(int x, int y) {
        this.x = x;
        this.y = y;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof IntPoint)) {
            return false;
        }
        IntPoint p = (IntPoint) o;
        return x == p.x && y == p.y;
    }

    @Override
    public int hashCode() {
        // Example: the point (2, 3) hashes to 31 * 2 + 3 = 65.
        return 31 * x + y;
    }
}
