/*
 * Moves a normal enemy to the centre of the tile it stands on and then returns it to the move
 * behavior configured in its enemy data. init overrides the base version, so the previous behavior
 * is ignored and the target is always the current tile's centre. Arrival is judged within the
 * speed tolerance from the enemy data.
 */
package com.alvalix.royalprotectors.game.enemies.movebehavior;

import com.alvalix.royalprotectors.game.enemies.Enemy;
import com.alvalix.royalprotectors.game.enemies.EnemyData;

public class NormalMoverToPoint extends NormalMover {

    @Override
    public void setTarget(Enemy enemy) {
        // Truncating and then adding 0.5 gives the current tile's centre, e.g. position (3.9, 6.2)
        // gives target (3.5, 6.5).
        enemy.targetPosition.set((int) enemy.position.x + 0.5f, (int) enemy.position.y + 0.5f);
        enemy.delta.setDifference(enemy.targetPosition, enemy.position);
        enemy.delta.normalize();
        enemy.angle = enemy.delta.angle();
    }

    @Override
    public void recount(Enemy enemy) {
        // Uses NormalMover's one-tile fit test; if the enemy already fits inside its tile, the
        // trip to the centre is skipped.
        if (isEnemyInsideTile(enemy)) {
            setNormalMover(enemy);
        }
    }

    @Override
    public void init(Enemy enemy) {
        setTarget(enemy);
        enemy.target = null;
    }

    @Override
    public void moveEnemy(Enemy enemy, float deltaTime) {
        // Within the tolerance the enemy counts as arrived; otherwise it moves one frame's
        // distance toward the centre.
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
