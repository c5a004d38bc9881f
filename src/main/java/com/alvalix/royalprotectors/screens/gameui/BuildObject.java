/*
 * Acts as the drag preview and placement action for one unit type. start resets it. set maps
 * pointer pixels to a map tile, shifted by deltaY, and colours the preview red or green by tile
 * occupancy. draw renders the preview, a centre marker and the unit's range circle in tile units.
 * act builds on the last accepted tile.
 */
package com.alvalix.royalprotectors.screens.gameui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.alvalix.royalprotectors.TDGame;
import com.alvalix.royalprotectors.assets.Regions;
import com.alvalix.royalprotectors.game.misc.IntPoint;
import com.alvalix.royalprotectors.game.units.UnitData;
import com.alvalix.royalprotectors.game.units.UnitId;
import com.alvalix.royalprotectors.game.world.Tile;
import com.alvalix.royalprotectors.game.world.World;

public class BuildObject implements DragInterface {

    public static final int ARCHER_OBJECT = 0;
    public static final int MAGE_OBJECT = 1;
    public static final int RED_OBJECT = 0;
    public static final int GREEN_OBJECT = 1;

    private final IntPoint position = new IntPoint();
    private final IntPoint tilePosition = new IntPoint();
    private final UnitId unitId;
    private int deltaY, redOrGreenIndex;
    private int archerOrMageIndex;
    private float range;
    private final int circleIndex;

    public BuildObject(UnitId unitId) {
        this.unitId = unitId;
        // The range is divided by 10 to give a radius in tile units for the circle drawn in draw.
        range = UnitData.getData(unitId).range / 10f;
        archerOrMageIndex = unitId == UnitId.Archer ? ARCHER_OBJECT : MAGE_OBJECT;
        circleIndex = unitId == UnitId.Mage ? 2 : 0;
    }

    @Override
    public void start(float zoom) {
        // At zoom above 1.3 the preview sits two tiles away from the pointer instead of one.
        deltaY = 1;
        if (zoom > 1.3) {
            deltaY = 2;
        }
        // Setting both positions to -1 makes the next set call recompute the tile and colour. If
        // act runs with no accepted set, the -1 tile fails the bounds check and nothing is built.
        position.set(-1, -1);
        redOrGreenIndex = GREEN_OBJECT;
        tilePosition.set(-1, -1);
    }

    @Override
    public void set(int x, int y, GameRenderer gameRenderer) {
        // Repeated events at the same pixel are ignored.
        if (position.x != x || position.y != y) {
            int tx = gameRenderer.getTileX(x);
            int ty = gameRenderer.getTileY(y) + deltaY;

            // Tiles outside 1–24 by 1–16 are rejected, and the preview keeps its last valid tile
            // and colour.
            if (tx < 1 || tx > 24 || ty < 1 || ty > 16) {
                return;
            }

            // The map is queried only when the tile changes, not on every pixel move.
            if (tilePosition.x != tx || tilePosition.y != ty) {
                Tile tile = World.i().map.getTile(tx, ty);
                if (tile.isBusyWay() || tile.isBusy()) {
                    redOrGreenIndex = RED_OBJECT;
                }
                else {
                    redOrGreenIndex = GREEN_OBJECT;
                }

                tilePosition.set(tx, ty);
            }

            position.set(x, y);
        }
    }

    @Override
    public void draw(Batch batcher) {
        batcher.draw(Regions.buildObjects[archerOrMageIndex][redOrGreenIndex],
                tilePosition.x, tilePosition.y, 1, 1);
        float x = tilePosition.x + 0.5f;
        float y = tilePosition.y + 0.5f;
        batcher.draw(Regions.smallCircle, x - GameRenderer.SMALL_CIRCLE_SIZE2,
                y - GameRenderer.SMALL_CIRCLE_SIZE2,
                GameRenderer.SMALL_CIRCLE_SIZE,
                GameRenderer.SMALL_CIRCLE_SIZE);
        // The range circle is centred on the tile, rotated about its centre by World.globalAngle,
        // and drawn at radius range, so its size is 2 × range tiles.
        batcher.draw(Regions.circles[circleIndex], x - range, y - range, range, range,
                     2.f * range, 2 * range, 1, 1, World.globalAngle);
    }

    @Override
    public int getDeltaY() {
        return deltaY;
    }

    @Override
    public void act() {
        boolean inside = true;
        if (World.i() != null) {
            int buildX, buildY;
            buildX = tilePosition.x;
            buildY = tilePosition.y;

            TDGame.sb.setLength(0);
            TDGame.sb.append("build ").append(unitId).append(" (").append(buildX).append(", ").append(buildY).append(")");
            TDGame.getInstance().getActivityRequestHandler().log(TDGame.sb.toString());

            // Bounds and occupancy are checked again at release. The build therefore uses the
            // tile's current state rather than the cached red or green colour.
            if (buildX < 1 || buildX > 24 || buildY < 1 || buildY > 16) {
                inside = false;
            }

            if (inside) {
                Tile tile = World.i().map.getTile(buildX, buildY);

                if (!tile.isBusyWay() && !tile.isBusy()) {
                    if (unitId == UnitId.Archer) {
                        World.i().builder.buyArcherUnit(buildX, buildY);
                    }
                    else if (unitId == UnitId.Mage) {
                        World.i().builder.buyMageUnit(buildX, buildY);
                    }
                }
            }
        }
    }
}
