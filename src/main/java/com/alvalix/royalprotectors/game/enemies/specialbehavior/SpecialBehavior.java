/*
 * Base for an enemy's special actions. init rewinds stateTime so the special animation drawn by
 * draw starts from its first frame, and subclasses use checkForFeature to decide whether to switch
 * into their action.
 */
package com.alvalix.royalprotectors.game.enemies.specialbehavior;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.alvalix.royalprotectors.game.enemies.Enemy;
import com.alvalix.royalprotectors.game.enemies.EnemyBehavior;

public abstract class SpecialBehavior implements EnemyBehavior {
    @Override
    public void init(Enemy enemy) {
        enemy.stateTime = 0f;
    }

    @Override
    public void draw(Enemy enemy, Batch batcher) {
        enemy.enemyData.specAnimation.draw(batcher, enemy.stateTime, enemy.position.x, enemy.position.y, enemy.angle);
    }

    @Override
    public abstract void update(Enemy enemy, float deltaTime);

    @Override
    public Type getType() {
        return Type.SPECIAL;
    }

    public abstract boolean checkForFeature(Enemy enemy);
}
