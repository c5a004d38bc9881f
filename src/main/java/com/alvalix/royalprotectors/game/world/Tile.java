package com.alvalix.royalprotectors.game.world;

import com.badlogic.gdx.utils.Array;
import com.alvalix.royalprotectors.Campaign;
import com.alvalix.royalprotectors.game.effects.Effect;
import com.alvalix.royalprotectors.game.misc.IntPoint;
import com.alvalix.royalprotectors.game.units.Unit;

/**
 * One cell of the map: its terrain, the unit built on it and whether the archmage stands here.
 */
public class Tile {
    private final int x, y;
    private final TileType originalType;
    private Unit unit;
    /**
     * Set once. Nothing in this class clears it.
     */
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
        // Blocked terrain and the archmage tile stay busy for the whole battle.
        return originalType == TileType.BLOCKED || unit != null || archmage;
    }

    /**
     * True for a way tile that an enemy or an effect (egg, rising undead) overlaps right now, or
     * where enemies come out (walled in there, they would die unfought and pay their gold).
     */
    public boolean isBusyWay() {
        // Tiles off the way hold no enemies, so they never block building.
        if (!originalType.isWay()) {
            return false;
        }
        World world = World.i();
        if (isSpawn(world)) {
            return true;
        }
        for (int i = 0; i < world.enemies.size; i++) {
            // isHere is asked per tile, so an enemy may cover more than one tile.
            if (world.enemies.get(i).isHere(x, y)) {
                return true;
            }
        }
        // Effects in both layers count.
        return isHere(world.effects) || isHere(world.bottomEffects);
    }

    /**
     * The den and graveyard tiles, and the tiles next to the entrances, which a huge enemy at the
     * main spawn covers.
     */
    private boolean isSpawn(World world) {
        // Either location may be null; isAt treats that as no match.
        if (isAt(Campaign.i().getDenLocation(world.getMissionId())) || isAt(Campaign.i().getGraveyard(world.getMissionId()))) {
            return true;
        }
        Array<IntPoint> entrances = world.map.getEntrances();
        for (int i = 0; i < entrances.size; i++) {
            // Manhattan distance 1: the four tiles beside an entrance, not the entrance itself or
            // its diagonals.
            if (Math.abs(entrances.get(i).x - x) + Math.abs(entrances.get(i).y - y) == 1) {
                return true;
            }
        }
        return false;
    }

    private boolean isAt(IntPoint p) {
        // Null means the mission has no such place.
        return p != null && p.x == x && p.y == y;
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
