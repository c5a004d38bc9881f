/*
 * Heals an enemy over time without an animation. Each time checkForFeature finds the feature timer
 * above its threshold, it resets the timer and adds cure lives up to the data maximum. It always
 * returns false, so the behavior never changes.
 */
package com.alvalix.royalprotectors.game.enemies.specialbehavior;

import com.alvalix.royalprotectors.game.enemies.Enemy;
import com.alvalix.royalprotectors.game.world.World;

public class Regeneration extends SpecialBehavior {

    public final int cure;

    public Regeneration(int cure) {
        this.cure = cure;
    }

    @Override
    public void update(Enemy enemy, float deltaTime) {

    }

    @Override
    public void recount(Enemy enemy) {
    }

    @Override
    public boolean checkForFeature(Enemy enemy) {
        if (enemy.featureTime > enemy.enemyData.featureTime) {
            enemy.featureTime = 0;
            if (enemy.lifes < enemy.enemyData.lifes) {
                // Example: 90 of 100 lives with cure 25 gives 115, which is clamped to 100.
                enemy.lifes += cure;
                if (enemy.lifes > enemy.enemyData.lifes) {
                    enemy.lifes = enemy.enemyData.lifes;
                }
                World.i().healHere(enemy.position.x, enemy.position.y);
            }
        }
        return false;
    }
}
