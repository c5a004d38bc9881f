/*
 * Glides a huge enemy to the grid point nearest its position and then gives control back to the
 * move behavior configured in its enemy data. init does not look at the previous behavior; it aims
 * a unit vector at the rounded position. moveEnemy steps along that vector until the enemy is
 * within the speed tolerance of the point.
 */
package com.alvalix.royalprotectors.game.enemies.movebehavior;

import com.alvalix.royalprotectors.game.enemies.Enemy;
import com.alvalix.royalprotectors.game.enemies.EnemyData;

public class HugeMoveToPoint extends HugeMover {

    @Override
    public void setTarget(Enemy enemy) {
        // Rounding picks the nearest grid point, e.g. position (3.4, 6.7) gives target (3, 6).
        enemy.targetPosition.set(Math.round(enemy.position.x), Math.round(enemy.position.y));
        enemy.delta.setDifference(enemy.targetPosition, enemy.position);
        enemy.delta.normalize();
        enemy.angle = enemy.delta.angle();
    }

    @Override
    public void recount(Enemy enemy) {
        // Already inside a 2x2 block, so there is no need to finish the glide.
        if (isEnemyInsideTile(enemy)) {
            setHugeMover(enemy);
        }
    }

    @Override
    public void init(Enemy enemy) {
        setTarget(enemy);
        enemy.target = null;
    }

    @Override
    public void moveEnemy(Enemy enemy, float deltaTime) {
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
