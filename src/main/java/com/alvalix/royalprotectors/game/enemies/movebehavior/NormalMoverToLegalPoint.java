/*
 * Walks a normal enemy that stands on a tile with no route to the centre of the first of the eight
 * neighbouring tiles that has a main-route or tower-route direction. init picks that tile, and
 * setTarget aims a unit vector at its centre. moveEnemy follows that vector and, once within the
 * speed tolerance, gives the enemy back to the move behavior from its enemy data.
 */
package com.alvalix.royalprotectors.game.enemies.movebehavior;

import com.alvalix.royalprotectors.game.enemies.Enemy;
import com.alvalix.royalprotectors.game.enemies.EnemyData;
import com.alvalix.royalprotectors.game.misc.IntPoint;
import com.alvalix.royalprotectors.game.world.Direction;
import com.alvalix.royalprotectors.game.world.World;

public class NormalMoverToLegalPoint extends NormalMover {
    // offsets of the eight neighbouring tiles, counter-clockwise starting to the right
    private final int[] offsetX = new int[]{1, 1, 0, -1, -1, -1, 0, 1};
    private final int[] offsetY = new int[]{0, 1, 1, 1, 0, -1, -1, -1};
    /**
     * Set by init and read by setTarget, so setTarget only works after init has picked a tile.
     */
    private IntPoint pointToGo = new IntPoint();

    @Override
    public void init(Enemy enemy) {
        enemy.target = null;

        int x = (int) (enemy.position.x);
        int y = (int) (enemy.position.y);
        int xi;
        int yi;

        for (int i = 0; i < offsetX.length; i++) {
            xi = x + offsetX[i];
            yi = y + offsetY[i];


            Direction d = World.i().map.getDirection(xi, yi);

            if (d != null) {
                pointToGo.set(xi, yi);
                setTarget(enemy);
                return;
            }

            d = World.i().map.getDirectionToTower(xi, yi);
            if (d != null) {
                pointToGo.set(xi, yi);
                setTarget(enemy);
                return;
            }
        }
        // Reached only when none of the eight neighbouring tiles has a direction on either route
        // map.
        enemy.lifes = -1;
        enemy.hideLifeBar();
    }

    @Override
    public void setTarget(Enemy enemy) {
        // Adding 0.5 aims at the tile centre, e.g. tile (3, 6) gives target (3.5, 6.5).
        enemy.targetPosition.set(pointToGo.x + 0.5f, pointToGo.y + 0.5f);
        enemy.delta.setDifference(enemy.targetPosition, enemy.position);
        enemy.delta.normalize();
        enemy.angle = enemy.delta.angle();
    }

    @Override
    public void recount(Enemy enemy) {
        // Uses NormalMover's one-tile fit test; if the enemy already fits inside a tile, it goes
        // back to the regular mover at once.
        if (isEnemyInsideTile(enemy)) {
            setNormalMover(enemy);
        }
    }

    @Override
    public void moveEnemy(Enemy enemy, float deltaTime) {
        if (enemy.position.equals(enemy.targetPosition, enemy.enemyData.speed.delta)) {
            setNormalMover(enemy);
        } else {
            enemy.position.addProduct(enemy.delta, enemy.speed * deltaTime);
        }
    }

    private void setNormalMover(Enemy enemy) {
        enemy.setBehavior(enemy.enemyData.getMoveBehavior(), EnemyData.emptyBehavior);
        enemy.getBehavior().init(enemy);
    }
}
