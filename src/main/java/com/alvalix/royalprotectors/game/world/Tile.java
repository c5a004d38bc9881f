package com.alvalix.royalprotectors.game.world;

import com.badlogic.gdx.utils.Array;
import com.alvalix.royalprotectors.game.effects.Effect;
import com.alvalix.royalprotectors.game.units.Unit;

/**
 * One cell of the map: its terrain, the unit built on it and whether the archmage stands here.
 */
public class Tile {
    private final int x, y;
    private final TileType originalType;
    private Unit unit;
    private boolean archmage;

    public Tile(int x, int y, TileType originalType) {
        this.x = x;
        this.y = y;
        this.originalType = originalType;
    }

    public TileType getOriginalType() {
        return originalType;
    }

    public Unit getUnit() {
        return unit;
    }

    public void setUnit(Unit unit) {
        this.unit = unit;
    }

    public boolean isUnit() {
        return unit != null;
    }

    /**
     * Marks the archmage's tile: nothing can be built on it and the path search starts from it.
     */
    public void setBlockedByArchmage() {
        archmage = true;
    }

    boolean isArchmage() {
        return archmage;
    }

    /**
     * True when no unit can be placed here whatever walks on it: blocked terrain, a unit or the
     * archmage.
     */
    public boolean isBusy() {
        return originalType == TileType.BLOCKED || unit != null || archmage;
    }

    /**
     * True for a way tile that an enemy or an effect (egg, rising undead) overlaps right now.
     */
    public boolean isBusyWay() {
        if (!originalType.isWay()) {
            return false;
        }
        World world = World.i();
        for (int i = 0; i < world.enemies.size; i++) {
            if (world.enemies.get(i).isHere(x, y)) {
                return true;
            }
        }
        return isHere(world.effects) || isHere(world.bottomEffects);
    }

    private boolean isHere(Array<Effect> effects) {
        for (int i = 0; i < effects.size; i++) {
            if (effects.get(i).isHere(x, y)) {
                return true;
            }
        }
        return false;
    }
}
