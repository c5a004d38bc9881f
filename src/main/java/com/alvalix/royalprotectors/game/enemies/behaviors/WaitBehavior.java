/*
 * Pauses an enemy between attacks for Enemy.WAIT_TIME, then picks the next step. The enemy attacks
 * again if the target still has lifes. If a unit now stands on the dead target's tile, that unit
 * becomes the target. Otherwise the enemy goes back to moving.
 */
package com.alvalix.royalprotectors.game.enemies.behaviors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.alvalix.royalprotectors.game.enemies.Enemy;
import com.alvalix.royalprotectors.game.enemies.EnemyBehavior;
import com.alvalix.royalprotectors.game.enemies.EnemyData;
import com.alvalix.royalprotectors.game.misc.IntPoint;
import com.alvalix.royalprotectors.game.world.World;

public class WaitBehavior implements EnemyBehavior {

    @Override
    public void update(Enemy enemy, float delta) {
        if (enemy.stateTime > Enemy.WAIT_TIME) {
            if (enemy.target.getLifes() > 0) {
                enemy.setBehavior(EnemyData.attackBehavior);
                enemy.getBehavior().init(enemy);
            } else {
                // The dead target's grid position is looked up in the World map, so any unit now
                // on that tile is taken as the replacement.
                IntPoint position = enemy.target.position;
                if (World.i().map.getTile(position.x , position.y).isUnit()) {
                    // Retargeting changes neither the behavior nor stateTime, so on the next
                    // update stateTime is still past WAIT_TIME and the new target's lifes are
                    // checked at once.
                    enemy.target = World.i().map.getTile(position.x, position.y).getUnit();
                } else {
                    enemy.setBehavior(enemy.enemyData.getMoveBehavior());
                    enemy.getBehavior().init(enemy);
                }
            }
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
        return Type.WAIT;
    }
}
