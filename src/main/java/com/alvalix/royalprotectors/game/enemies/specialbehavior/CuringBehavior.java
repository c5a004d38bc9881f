/*
 * Runs a healer enemy's area cure. checkForFeature switches the enemy to the shared curing
 * behavior once its feature timer passes the threshold. update waits for the special animation to
 * finish, heals each ORC enemy within radius, then restores the move behavior.
 */
package com.alvalix.royalprotectors.game.enemies.specialbehavior;

import com.alvalix.royalprotectors.game.enemies.Enemy;
import com.alvalix.royalprotectors.game.enemies.EnemyData;
import com.alvalix.royalprotectors.game.world.World;

public class CuringBehavior extends SpecialBehavior {

    public final float radius;
    public final int cure;

    public CuringBehavior(float radius, int cure) {
        this.radius = radius;
        this.cure = cure;
    }

    @Override
    public void update(Enemy enemy, float deltaTime) {
        if (enemy.stateTime > enemy.enemyData.specAnimation.animationDuration) {
            cureAllEnemies(enemy);

            enemy.setBehavior(enemy.enemyData.getMoveBehavior());
            enemy.getBehavior().init(enemy);
            // The timer is reset here, after the cure, not in checkForFeature, so it stays above
            // the threshold for the whole animation.
            enemy.featureTime = 0f;
        }
    }

    @Override
    public void recount(Enemy enemy) {
    }

    private void cureAllEnemies(Enemy doctor) {
        for (int i = 0; i < World.i().enemies.size; i++) {
            Enemy enemy = World.i().enemies.get(i);
            float dis = doctor.distanceTo(enemy.position.x, enemy.position.y);
            if (dis > radius) {
                continue;
            }

            if (enemy.enemyData.race.equals("ORC")) {
                enemy.cure(cure);
            }
        }
    }

    @Override
    public boolean checkForFeature(Enemy enemy) {
        boolean result = false;
        if (enemy.featureTime > enemy.enemyData.featureTime) {
            enemy.setBehavior(EnemyData.curingBehavior);
            enemy.getBehavior().init(enemy);
            result = true;
        }
        return result;
    }
}
