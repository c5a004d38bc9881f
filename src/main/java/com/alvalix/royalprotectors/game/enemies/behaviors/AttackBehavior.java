/*
 * Runs one attack by an enemy. init clears the timer and the hit flag. update deals a single
 * random hit from minDamage to maxDamage once stateTime passes the attack key frame. After
 * attackDuration it hands the enemy to the shared wait behavior.
 */
package com.alvalix.royalprotectors.game.enemies.behaviors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.alvalix.royalprotectors.game.enemies.Enemy;
import com.alvalix.royalprotectors.game.enemies.EnemyBehavior;
import com.alvalix.royalprotectors.game.enemies.EnemyData;
import com.alvalix.royalprotectors.misc.MyRandom;

public class AttackBehavior implements EnemyBehavior {
    @Override
    public void update(Enemy enemy, float delta) {
        // The hit lands only once per attack, because isAttacked is set after the key frame even
        // when the target has no lifes left.
        if (!enemy.isAttacked && enemy.stateTime > enemy.attackKeyFrameStateTime) {
            if (enemy.target.getLifes() > 0) {
                float damage = MyRandom.getInt(enemy.enemyData.minDamage, enemy.enemyData.maxDamage);
                enemy.target.hit(damage);
                enemy.onAttack();
            }
            enemy.isAttacked =  true;
        } else if (enemy.stateTime > enemy.attackDuration) {
            enemy.setBehavior(EnemyData.waitBehavior);
            enemy.getBehavior().init(enemy);
            enemy.featureTime = 0;
        }
    }

    @Override
    public void init(Enemy enemy) {
        enemy.stateTime = 0;
        enemy.isAttacked = false;
    }

    @Override
    public void recount(Enemy enemy) {

    }

    @Override
    public void draw(Enemy enemy, Batch batch) {
        enemy.enemyData.attackAnimation.draw(batch, enemy.stateTime, enemy.position.x, enemy.position.y, enemy.angle);
    }

    @Override
    public Type getType() {
        return Type.ATTACK;
    }
}
