/*
 * An enemy behavior that does nothing: update, init, recount and draw are all empty, so an enemy
 * holding it neither acts nor draws, and getType reports EMPTY.
 */
package com.alvalix.royalprotectors.game.enemies.behaviors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.alvalix.royalprotectors.game.enemies.Enemy;
import com.alvalix.royalprotectors.game.enemies.EnemyBehavior;

public class EmptyBehavior implements EnemyBehavior {
    @Override
    public void update(Enemy enemy, float delta) {

    }

    @Override
    public void init(Enemy enemy) {

    }

    @Override
    public void recount(Enemy enemy) {

    }

    @Override
    public void draw(Enemy enemy, Batch batch) {

    }

    @Override
    public Type getType() {
        return Type.EMPTY;
    }
}
