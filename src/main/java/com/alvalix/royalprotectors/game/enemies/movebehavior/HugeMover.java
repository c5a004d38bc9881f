/*
 * Moves huge enemies, each taking up a 2x2 block of tiles centred on a grid point, along the route
 * maps one grid step at a time. setTarget reads the main-route steps and direction at the nearest
 * grid point and falls back to the tower route when the step count is -1. It sets a stopping
 * coordinate on the axis of travel, and moveEnemy advances until that coordinate is passed. check
 * then either switches to the shared attack behavior or calls setTarget for the next step. If
 * neither route gives a direction, the enemy is handed to HugeMoveToLegalPoint.
 */
package com.alvalix.royalprotectors.game.enemies.movebehavior;

import com.badlogic.gdx.math.MathUtils;
import com.alvalix.royalprotectors.game.enemies.Enemy;
import com.alvalix.royalprotectors.game.enemies.EnemyData;
import com.alvalix.royalprotectors.game.misc.Point;
import com.alvalix.royalprotectors.game.units.Unit;
import com.alvalix.royalprotectors.game.world.Direction;
import com.alvalix.royalprotectors.game.world.Map;
import com.alvalix.royalprotectors.game.world.Tile;
import com.alvalix.royalprotectors.game.world.World;
import com.alvalix.royalprotectors.misc.MyRandom;

public class HugeMover extends MoveBehavior {

    @Override
    public void recount(Enemy enemy) {
        if (isEnemyInsideTile(enemy)) {
            setTarget(enemy);
        }
    }


    /**
     * True when the enemy's square body lies within the 2x2 block around its nearest grid point.
     * For example, at x 3.4 with halfSize 0.5, x rounds to 3, the body spans 2.9 to 3.9, and that
     * fits inside 2 to 4.
     */
    protected boolean isEnemyInsideTile(Enemy enemy) {
        int x = Math.round(enemy.position.x);
        int y = Math.round(enemy.position.y);
        float xmin = enemy.position.x - enemy.halfSize;
        float xmax = xmin + enemy.size;
        float ymin = enemy.position.y - enemy.halfSize;
        float ymax = ymin + enemy.size;

        return !(xmin < (x - 1) || xmax > (x + 1) || ymin < (y - 1) || ymax > (y + 1));
    }

    @Override
    public void moveEnemy(Enemy enemy, float deltaTime) {

        // A special feature that returns true takes over the enemy for this frame, and nothing
        // else moves it.
        if (enemy.enemyData.getSpecialBehavior().checkForFeature(enemy)) {
            return;
        }
        Point pos = enemy.position;
        float tr = enemy.targetRange;
        switch (enemy.direction) {
            case DOWN:
                if (pos.y < tr) {
                    check(enemy);
                } else if (pos.y - enemy.speed * deltaTime < tr) {
                    pos.y = tr;
                    enemy.targetRange = 10000;
                } else {
                    pos.y -= enemy.speed * deltaTime;
                }
                break;
            case RIGHT:
                if (pos.x > tr) {
                    check(enemy);
                } else if (pos.x + enemy.speed * deltaTime > tr) {
                    pos.x = tr;
                    // A value of -1 makes the next frame's pos.x > tr test true, which triggers
                    // check.
                    enemy.targetRange = -1;
                } else {
                    pos.x += enemy.speed * deltaTime;
                }
                break;
            case UP:
                if (pos.y > tr) {
                    check(enemy);
                } else if (pos.y + enemy.speed * deltaTime > tr) {
                    pos.y = tr;
                    // A value of -1 makes the next frame's pos.y > tr test true, which triggers
                    // check.
                    enemy.targetRange = -1;
                } else {
                    pos.y += enemy.speed * deltaTime;
                }
                break;
            case LEFT:
                if (pos.x < tr) {
                    check(enemy);
                } else if (pos.x - enemy.speed * deltaTime < tr) {
                    pos.x = tr;
                    // A value of 10000 makes the next frame's pos.x < tr test true, which triggers
                    // check.
                    enemy.targetRange = 10000;
                } else {
                    pos.x -= enemy.speed * deltaTime;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setTarget(Enemy enemy) {
        int x = Math.round(enemy.position.x);
        int y = Math.round(enemy.position.y);
        int currentStep = World.i().map.getStepsH(x, y);

        Direction direction;
        if (currentStep == -1) {
            // A step count of -1 means this grid point is not on the main route, so the tower
            // route's steps and direction are used instead.
            currentStep = World.i().map.getTowerStepsH(x, y);
            direction = World.i().map.getDirectionToTowerH(x, y);
        } else {
            direction = World.i().map.getDirectionH(x, y);
        }

        if (direction == null) {
            enemy.setBehavior(new HugeMoveToLegalPoint(), EnemyData.emptyBehavior);
            enemy.getBehavior().init(enemy);
            return;
        }

        float anchor;
        // On the last step, a negative anchor stops the body's front edge on the next grid line.
        // For DOWN at y 5 with halfSize 0.8, targetRange = 5 - 1 + 0.8 = 4.8.
        if (currentStep == 1) {
            anchor = -enemy.halfSize;
            // On the tower route, the enemy looks for a living unit in the block it is about to
            // enter; on the main route, it targets the archmage.
            if (World.i().map.getStepsH(x, y) == -1) {
                enemy.target = findTarget(x + direction.dx, y + direction.dy);
            } else {
                enemy.target = World.i().archmage;
            }
        } else {
            enemy.target = null;
            // On other steps the enemy overshoots the next grid point by a random amount below
            // 0.3. For DOWN at y 5 with anchor 0.2, targetRange = 5 - 1 - 0.2 = 3.8.
            anchor = MyRandom.getFloat(0, 0.3f);
        }

        switch (direction) {
            case DOWN:
                enemy.targetRange = y - 1 - anchor;
                break;
            case LEFT:
                enemy.targetRange = x - 1 - anchor;
                break;
            case RIGHT:
                enemy.targetRange = x + 1 + anchor;
                break;
            case UP:
                enemy.targetRange = y + 1 + anchor;
                break;
            default:
                break;
        }
        enemy.direction = direction;
        enemy.angle = direction.angle;
        enemy.currentStep = currentStep;
    }

    @Override
    protected void check(Enemy enemy) {
        if (enemy.target != null) {
            enemy.setBehavior(EnemyData.attackBehavior);
            enemy.getBehavior().init(enemy);
            // Unlike the base check, this also turns the enemy to face the unit it is about to
            // attack.
            rotateEnemyToTarget(enemy);
        } else {
            setTarget(enemy);
        }
    }

    /**
     * Checks the four tiles around grid point (x, y) in a fixed order and returns the first living
     * unit that stands on a tile whose original type is a way, or null if there is none.
     */
    private Unit findTarget(int x, int y) {
        Map map = World.i().map;

        Unit result = null;
        result = checkTile(map.getTile(x, y));
        if (result == null) {
            result = checkTile(map.getTile(x - 1, y));
            if (result == null) {
                result = checkTile(map.getTile(x, y - 1));
                if (result == null) {
                    result = checkTile(map.getTile(x - 1, y - 1));
                    if (result == null) {
                        return null;
                    }
                }
            }
        }
        return result;
    }

    private Unit checkTile(Tile t) {
        return t.getOriginalType().isWay() && t.isUnit() && t.getUnit().getLifes() > 0 ? t.getUnit() : null;
    }

    protected void rotateEnemyToTarget(Enemy enemy) {
        final float sx = enemy.target.center.x - enemy.position.x;
        final float sy = enemy.target.center.y - enemy.position.y;
        // Converts the atan2 angle to degrees and subtracts 90, so a target straight above (sx 0,
        // sy 1) gives 90 - 90 = 0.
        enemy.angle = MathUtils.atan2(sy, sx) * MathUtils.radiansToDegrees - 90;
    }

}
