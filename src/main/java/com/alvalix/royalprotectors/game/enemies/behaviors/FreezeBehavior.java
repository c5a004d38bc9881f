/*
 * Keeps a frozen enemy in place, drawn with its freeze animation, until freezeDuration runs out,
 * then gives it back the move behavior from its enemy data.
 */
package com.alvalix.royalprotectors.game.enemies.behaviors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.alvalix.royalprotectors.game.enemies.Enemy;
import com.alvalix.royalprotectors.game.enemies.EnemyBehavior;

public class FreezeBehavior implements EnemyBehavior {
    @Override
    public void update(Enemy enemy, float delta) {
        // DamageProfile.freeze sets freezeDuration after calling init, so with 2.0 and frames of
        // 0.5 the freeze ends on the fourth update, when the value reaches 0.
        enemy.freezeDuration -= delta;
        if (enemy.freezeDuration <= 0) {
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
        enemy.enemyData.freezeAnimation.draw(batch, enemy.stateTime, enemy.position.x, enemy.position.y, enemy.angle);
    }

    @Override
    public Type getType() {
        return Type.FREEZE;
    }
}
