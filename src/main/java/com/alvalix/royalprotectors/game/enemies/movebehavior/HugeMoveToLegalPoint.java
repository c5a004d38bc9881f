/*
 * Steers a huge enemy from a grid point that has no route to the first of the eight neighbouring
 * grid points that has either a main-route or a tower-route direction. init picks that point,
 * setTarget aims a unit vector at it, and moveEnemy walks straight along that vector. Once the
 * enemy is close enough, it hands the enemy back to the move behavior from its enemy data.
 */
package com.alvalix.royalprotectors.game.enemies.movebehavior;

import com.alvalix.royalprotectors.game.enemies.Enemy;
import com.alvalix.royalprotectors.game.enemies.EnemyData;
import com.alvalix.royalprotectors.game.misc.IntPoint;
import com.alvalix.royalprotectors.game.world.Direction;
import com.alvalix.royalprotectors.game.world.World;

public class HugeMoveToLegalPoint extends HugeMover {
    // offsets of the eight neighbouring tiles, counter-clockwise starting to the right
    private final int[] offsetX = new int[]{1, 1, 0, -1, -1, -1, 0, 1};
    private final int[] offsetY = new int[]{0, 1, 1, 1, 0, -1, -1, -1};
    /**
     * Set by init and read by setTarget, so init has to pick a point before any target is set.
     */
    private IntPoint pointToGo = new IntPoint();

    @Override
    public void init(Enemy enemy) {
        enemy.target = null;

        // Rounded rather than truncated, because HugeMover also addresses a huge enemy by its
        // nearest grid point.
        int x = Math.round(enemy.position.x);
        int y = Math.round(enemy.position.y);
        int xi;
        int yi;

        for (int i = 0; i < offsetX.length; i++) {
            xi = x + offsetX[i];
            yi = y + offsetY[i];


            Direction d = World.i().map.getDirectionH(xi, yi);

            if (d != null) {
                pointToGo.set(xi, yi);
                setTarget(enemy);
                return;
            }

            d = World.i().map.getDirectionToTowerH(xi, yi);
            if (d != null) {
                pointToGo.set(xi, yi);
                setTarget(enemy);
                return;
            }
        }
        // Reached only when none of the eight neighbours has a direction on either route map.
        enemy.lifes = -1;
        enemy.hideLifeBar();
    }

    @Override
    public void setTarget(Enemy enemy) {
        enemy.targetPosition.set(pointToGo.x, pointToGo.y);
        enemy.delta.setDifference(enemy.targetPosition, enemy.position);
        enemy.delta.normalize();
        enemy.angle = enemy.delta.angle();
    }

    @Override
    public void recount(Enemy enemy) {
        // If the body already fits inside a 2x2 block around its nearest grid point, the regular
        // mover can resume straight away.
        if (isEnemyInsideTile(enemy)) {
            setHugeMover(enemy);
        }
    }

    @Override
    public void moveEnemy(Enemy enemy, float deltaTime) {
        // The arrival test uses the speed tolerance from the enemy data, not exact equality.
        if (enemy.position.equals(enemy.targetPosition, enemy.enemyData.speed.delta)) {
            setHugeMover(enemy);
        } else {
            enemy.position.addProduct(enemy.delta, enemy.speed * deltaTime);
        }
    }

    private void setHugeMover(Enemy enemy) {
        enemy.setBehavior(enemy.enemyData.getMoveBehavior(), EnemyData.emptyBehavior);
        enemy.getBehavior().init(enemy);
    }
}
