/*
 * Contract for an enemy's current state: Enemy.update and Enemy.draw forward to it, and getType
 * reports its kind.
 */
package com.alvalix.royalprotectors.game.enemies;

import com.badlogic.gdx.graphics.g2d.Batch;

public interface EnemyBehavior {

    enum Type {
        ATTACK, MOVE, FREEZE, SHOCK, WAIT, SPECIAL, EMPTY
    }

    Type getType();

    void init(Enemy enemy);

    void recount(Enemy enemy);

    void update(final Enemy enemy, float deltaTime);

    void draw(Enemy enemy, Batch batcher);
}
