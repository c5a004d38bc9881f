/*
 * Keeps a shocked enemy idle, drawn with its idle animation, until stateTime passes 3, then
 * switches it back to the move behavior from its enemy data.
 */
package com.alvalix.royalprotectors.game.enemies.behaviors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.alvalix.royalprotectors.game.enemies.Enemy;
import com.alvalix.royalprotectors.game.enemies.EnemyBehavior;

public class ShockBehavior implements EnemyBehavior {
    @Override
    public void update(Enemy enemy, float delta) {
        // The limit is compared against stateTime, and init resets stateTime to 0, so each new
        // shock restarts the full wait.
        if (enemy.stateTime > 3) {
            enemy.setBehavior(enemy.enemyData.getMoveBehavior());
            enemy.getBehavior().init(enemy);
        }
    }

    @Override
    public void init(Enemy enemy) {
        enemy.stateTime = 0;
    }

    @Override
    public void recount(Enemy enemy) {

    }

    @Override
    public void draw(Enemy enemy, Batch batch) {
        enemy.enemyData.idleAnimation.draw(batch, enemy.stateTime, enemy.position.x, enemy.position.y, enemy.angle);
    }

    @Override
    public Type getType() {
        return Type.SHOCK;
    }
}
