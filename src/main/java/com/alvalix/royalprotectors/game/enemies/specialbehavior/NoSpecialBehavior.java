/*
 * Null special behavior: update and recount do nothing and checkForFeature always returns false,
 * so it never triggers a switch.
 */
package com.alvalix.royalprotectors.game.enemies.specialbehavior;

import com.alvalix.royalprotectors.game.enemies.Enemy;

public class NoSpecialBehavior extends SpecialBehavior {
    @Override
    public void update(Enemy enemy, float deltaTime) {

    }

    @Override
    public void recount(Enemy enemy) {
    }

    @Override
    public boolean checkForFeature(Enemy enemy) {
        return false;
    }
}
