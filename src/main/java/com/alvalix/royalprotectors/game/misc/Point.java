package com.alvalix.royalprotectors.game.misc;

import com.badlogic.gdx.math.MathUtils;

/**
 * Mutable 2-D float vector. Angles are in degrees, counter-clockwise from +x.
 */
public class Point {
    public float x;
    public float y;

    public Point() {
    }

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Point set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public Point add(float dx, float dy) {
        x += dx;
        y += dy;
        return this;
    }

    /** this += v * k */
    public Point addProduct(Point v, float k) {
        x += v.x * k;
        y += v.y * k;
        return this;
    }

    /** this = a - b */
    public Point setDifference(Point a, Point b) {
        x = a.x - b.x;
        y = a.y - b.y;
        return this;
    }

    /** Makes this a unit vector and returns its old length (a zero vector stays zero). */
    public float normalize() {
        float length = length();
        if (length != 0) {
            x /= length;
            y /= length;
        }
        return length;
    }

    public float length() {
        return (float) Math.sqrt(x * x + y * y);
    }

    /** Angle in degrees, in [0, 360). */
    public float angle() {
        float angle = (float) Math.toDegrees(Math.atan2(y, x));
        // atan2 gives -180..180 degrees. Negative angles move up by 360, so -90 becomes 270.
        return angle < 0 ? angle + 360 : angle;
    }

    public Point rotate(float degrees) {
        // Both coordinates are computed from the old x and y before set writes either of them.
        return set(rotateX(degrees), rotateY(degrees));
    }

    /** x of this vector rotated by degrees; this is not changed. */
    public float rotateX(float degrees) {
        // E.g. (1, 0) rotated by 90 gives about (0, 1).
        return x * MathUtils.cosDeg(degrees) - y * MathUtils.sinDeg(degrees);
    }

    /** y of this vector rotated by degrees; this is not changed. */
    public float rotateY(float degrees) {
        return x * MathUtils.sinDeg(degrees) + y * MathUtils.cosDeg(degrees);
    }

    /**
     * This is an overload, not equals(Object), so collections still compare Points by identity.
     */
    public boolean equals(Point p, float epsilon) {
        // Each axis is tested on its own, and strictly: a difference equal to epsilon counts as
        // unequal.
        return Math.abs(x - p.x) < epsilon && Math.abs(y - p.y) < epsilon;
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
