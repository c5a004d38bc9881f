package com.alvalix.royalprotectors.game.world;

import com.badlogic.gdx.utils.Array;
import com.alvalix.royalprotectors.Campaign;
import com.alvalix.royalprotectors.game.misc.IntPoint;

import java.util.Arrays;

/**
 * The 26x18 tile grid of a battle and the enemies' routes over it.
 * <p>
 * Normal enemies use tiles: getSteps is the path distance to the archmage (1 = next to him),
 * getTowerSteps the distance to the nearest unit standing on a way tile (1 = next to it). Huge
 * enemies stand on grid corners: corner (x, y) covers tiles x-1..x by y-1..y, and the *H methods
 * give the same distances for that 2x2 footprint. A distance is -1 where there is no route; a
 * direction leads one step closer and is null where there is none.
 */
public class Map {
    private static final int WIDTH = 26, HEIGHT = 18;

    private static final Direction[] DIRECTIONS = Direction.values();
    // Stands for every tile outside the grid.
    private static final Tile OUTSIDE = new Tile(-1, -1, TileType.BLOCKED);

    private final Tile[][] tiles = new Tile[WIDTH][HEIGHT];
    private final int[][] steps = new int[WIDTH][HEIGHT];
    private final int[][] towerSteps = new int[WIDTH][HEIGHT];
    // Corners 1..25 by 1..17 are the only ones whose footprint lies inside the grid, so the
    // corner arrays need no more room than the tile ones.
    private final int[][] stepsH = new int[WIDTH][HEIGHT];
    private final int[][] towerStepsH = new int[WIDTH][HEIGHT];
    // Breadth-first queue of x * HEIGHT + y; every cell enters it at most once per search.
    private final int[] queue = new int[WIDTH * HEIGHT];
    private final Array<IntPoint> entrances = new Array<IntPoint>();

    public Map() {
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                // The layer lists rows from the top one down.
                int code = Campaign.i().getMapOfPassability((HEIGHT - 1 - y) * WIDTH + x);
                tiles[x][y] = new Tile(x, y, TileType.byCode(code));
                // Because y is the outer loop, entrances come out bottom row first, left to right
                // within a row.
                boolean border = x == 0 || x == WIDTH - 1 || y == 0 || y == HEIGHT - 1;
                if (border && tiles[x][y].getOriginalType().isWay()) {
                    entrances.add(new IntPoint(x, y));
                }
            }
        }
    }

    public Tile getTile(int x, int y) {
        // Outside the grid reads as blocked terrain, so neighbour checks at the edge need no
        // bounds test.
        return inGrid(x, y) ? tiles[x][y] : OUTSIDE;
    }

    /**
     * The way tiles on the border ring, where the main path enters, bottom row first.
     */
    public Array<IntPoint> getEntrances() {
        return entrances;
    }

    /**
     * Recomputes every route from the archmage tile and the units on the tiles.
     */
    public void recount() {
        // Every cell starts at -1 (no route) before the goals are set.
        clear(steps);
        clear(towerSteps);
        clear(stepsH);
        clear(towerStepsH);
        for (int x = 0; x < WIDTH; x++) {
            for (int y = 0; y < HEIGHT; y++) {
                Tile t = tiles[x][y];
                if (t.isArchmage()) {
                    steps[x][y] = 0;
                    // every corner whose footprint holds the archmage is a goal for huge enemies
                    stepsH[x][y] = stepsH[x + 1][y] = stepsH[x][y + 1] = stepsH[x + 1][y + 1] = 0;
                }
                // Only units on way tiles are targets. Units off the path do not change any route.
                if (t.getOriginalType().isWay() && t.isUnit()) {
                    towerSteps[x][y] = 0;
                }
                // Corners in column 0 or row 0 reach outside tiles, which count as blocked, so
                // they never qualify.
                if (isTowerCorner(x, y)) {
                    towerStepsH[x][y] = 0;
                }
            }
        }
        // All goals must be set before spreading, because spread seeds its queue from every 0
        // cell.
        spread(steps, false);
        spread(towerSteps, false);
        spread(stepsH, true);
        spread(towerStepsH, true);
    }

    public int getSteps(int x, int y) {
        return get(steps, x, y);
    }

    public Direction getDirection(int x, int y) {
        return next(steps, x, y);
    }

    public int getTowerSteps(int x, int y) {
        return get(towerSteps, x, y);
    }

    public Direction getDirectionToTower(int x, int y) {
        return next(towerSteps, x, y);
    }

    public int getStepsH(int x, int y) {
        return get(stepsH, x, y);
    }

    public Direction getDirectionH(int x, int y) {
        return next(stepsH, x, y);
    }

    public int getTowerStepsH(int x, int y) {
        return get(towerStepsH, x, y);
    }

    public Direction getDirectionToTowerH(int x, int y) {
        return next(towerStepsH, x, y);
    }

    private boolean inGrid(int x, int y) {
        return x >= 0 && x < WIDTH && y >= 0 && y < HEIGHT;
    }

    private int get(int[][] distances, int x, int y) {
        return inGrid(x, y) ? distances[x][y] : -1;
    }

    private Direction next(int[][] distances, int x, int y) {
        int d = get(distances, x, y);
        // 0 (at the goal) and -1 (no route) both give null.
        if (d > 0) {
            // The first neighbour in Direction order wins a tie.
            for (Direction direction : DIRECTIONS) {
                if (get(distances, x + direction.dx, y + direction.dy) == d - 1) {
                    return direction;
                }
            }
        }
        return null;
    }

    private static void clear(int[][] distances) {
        for (int[] column : distances) {
            Arrays.fill(column, -1);
        }
    }

    /**
     * Breadth-first search from the cells at distance 0 over free tiles (or free 2x2 footprints).
     */
    private void spread(int[][] distances, boolean huge) {
        int n = 0;
        for (int x = 0; x < WIDTH; x++) {
            for (int y = 0; y < HEIGHT; y++) {
                if (distances[x][y] == 0) {
                    // E.g. tile (2, 5) is queued as 2 * 18 + 5 = 41.
                    queue[n++] = x * HEIGHT + y;
                }
            }
        }
        for (int head = 0; head < n; head++) {
            int x = queue[head] / HEIGHT;
            int y = queue[head] % HEIGHT;
            for (Direction direction : DIRECTIONS) {
                int nx = x + direction.dx;
                int ny = y + direction.dy;
                // Only unvisited cells are taken, so each enters the queue once and n never passes
                // WIDTH * HEIGHT. Goals are seeded even though the archmage tile is busy.
                if (get(distances, nx, ny) == -1 && (huge ? isFreeCorner(nx, ny) : isFree(nx, ny))) {
                    // In breadth-first order the first visit is the shortest distance.
                    distances[nx][ny] = distances[x][y] + 1;
                    queue[n++] = nx * HEIGHT + ny;
                }
            }
        }
    }

    /**
     * A way tile an enemy may walk on: no unit and not the archmage.
     */
    private boolean isFree(int x, int y) {
        Tile t = getTile(x, y);
        // A way tile under a unit is not free. Enemies reach such a tile through the tower
        // distances instead.
        return t.getOriginalType().isWay() && !t.isBusy();
    }

    private boolean isFreeCorner(int x, int y) {
        // Corner (x, y) covers tiles x-1..x by y-1..y. All four tiles must be free.
        return isFree(x - 1, y - 1) && isFree(x, y - 1) && isFree(x - 1, y) && isFree(x, y);
    }

    /**
     * A footprint of way tiles with at least one unit on them: a huge enemy attacks it from the
     * next corner.
     */
    private boolean isTowerCorner(int x, int y) {
        boolean unit = false;
        for (int i = 0; i < 4; i++) {
            // For i = 0..3 this visits (x, y), (x-1, y), (x, y-1), (x-1, y-1).
            Tile t = getTile(x - i % 2, y - i / 2);
            if (!t.getOriginalType().isWay()) {
                return false;
            }
            // One unit is enough, but the loop goes on so that a footprint leaving the way is
            // still rejected.
            unit |= t.isUnit();
        }
        return unit;
    }
}
