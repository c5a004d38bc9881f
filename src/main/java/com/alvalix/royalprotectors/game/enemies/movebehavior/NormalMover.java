/*
 * Moves normal-sized enemies, each fitting inside one tile, along the route maps one tile at a
 * time. Tiles are found by truncating the position. Route lookup falls back to the tower route
 * when the main-route step count is -1, and the enemy is handed to NormalMoverToLegalPoint when
 * neither route gives a direction.
 */
package com.alvalix.royalprotectors.game.enemies.movebehavior;

import com.alvalix.royalprotectors.game.enemies.Enemy;
import com.alvalix.royalprotectors.game.enemies.EnemyData;
import com.alvalix.royalprotectors.game.world.Direction;
import com.alvalix.royalprotectors.game.world.World;
import com.alvalix.royalprotectors.misc.MyRandom;

public class NormalMover extends MoveBehavior {

    @Override
    public void recount(Enemy enemy) {
        if (isEnemyInsideTile(enemy)) {
            setTarget(enemy);
        }
    }


    /**
     * True when the whole body lies inside the tile given by truncating the position. For example,
     * at x 2.5 with halfSize 0.2, the body spans 2.3 to 2.7, inside 2 to 3.
     */
    protected boolean isEnemyInsideTile(Enemy enemy) {
        int x = (int) (enemy.position.x);
        int y = (int) (enemy.position.y);
        float xmin = enemy.position.x - enemy.halfSize;
        float xmax = xmin + enemy.size;
        float ymin = enemy.position.y - enemy.halfSize;
        float ymax = ymin + enemy.size;

        return !(xmin < x || xmax > (x + 1) || ymin < y || ymax > (y + 1));
    }

    @Override
    public void setTarget(Enemy enemy) {
        int x = (int) enemy.position.x;
        int y = (int) enemy.position.y;
        int currentStep = World.i().map.getSteps(x, y);

        Direction direction;
        if (currentStep == -1) {
            currentStep = World.i().map.getTowerSteps(x, y);
            direction = World.i().map.getDirectionToTower(x, y);
        } else {
            direction = World.i().map.getDirection(x, y);
        }

        if (direction == null) {
            enemy.setBehavior(new NormalMoverToLegalPoint(), EnemyData.emptyBehavior);
            enemy.getBehavior().init(enemy);
            return;
        }

        float anchor;
        if (currentStep == 1) {
            // On the last step, the negative anchor stops the enemy with its front edge on the
            // tile border. For RIGHT at x 4 with halfSize 0.2, targetRange = 4 + 1 - 0.2 = 4.8.
            anchor = -enemy.halfSize;
            if (World.i().map.getSteps(x, y) == -1) {
                // On the tower route, the target is whatever unit stands on the next tile.
                enemy.target = World.i().map.getTile(x + direction.dx, y + direction.dy).getUnit();
            } else {
                enemy.target = World.i().archmage;
            }
        } else {
            enemy.target = null;
            // The random anchor keeps the whole body inside the next tile with a 0.1 margin. With
            // size 0.4, the anchor lies between 0.2 and 0.7, so for DOWN at y 5 the centre stops
            // between 4.3 and 4.8.
            anchor = MyRandom.getFloat(0, 1 - enemy.size - 0.1f) + enemy.halfSize;
        }

        switch (direction) {
            case DOWN:
                enemy.targetRange = y - anchor;
                break;
            case LEFT:
                enemy.targetRange = x - anchor;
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
}
