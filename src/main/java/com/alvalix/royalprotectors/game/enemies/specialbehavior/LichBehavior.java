/*
 * Lets a caster enemy raise an undead on a tile ahead of it. checkForFeature projects a point 1.5
 * sizes along the enemy's direction and stores its tile in featureTile. If the map reports more
 * than one step there, it switches to the shared lich behavior. update waits out the special
 * animation, restores the move behavior and spawns a randomly chosen ghost, zombie or skeleton
 * effect on that tile.
 */
package com.alvalix.royalprotectors.game.enemies.specialbehavior;

import com.alvalix.royalprotectors.game.effects.EffectId;
import com.alvalix.royalprotectors.game.enemies.Enemy;
import com.alvalix.royalprotectors.game.enemies.EnemyData;
import com.alvalix.royalprotectors.game.world.World;
import com.alvalix.royalprotectors.misc.MyRandom;

public class LichBehavior extends SpecialBehavior {

    @Override
    public void update(Enemy enemy, float deltaTime) {
        if (enemy.stateTime > enemy.enemyData.specAnimation.animationDuration) {
            enemy.setBehavior(enemy.enemyData.getMoveBehavior());
            enemy.getBehavior().init(enemy);
            // Uses the tile stored in enemy.featureTile by checkForFeature, so it must not be
            // overwritten between the two calls.
            createUndead(enemy);
        }
    }

    @Override
    public void recount(Enemy enemy) {
    }

    private void createUndead(Enemy enemy) {
        EffectId effectId;
        int rand = MyRandom.getInt(0, 2);
        if (rand == 0) {
            effectId = EffectId.CreateGhost;
        } else if (rand == 1) {
            effectId = EffectId.CreateZombie;
        } else {
            effectId = EffectId.CreateSkeleton;
        }
        // Adding 0.5 centres the effect on the integer tile stored in featureTile.
        World.i().addBottomEffect(enemy.featureTile.x + 0.5f, enemy.featureTile.y + 0.5f, effectId).setReducedPrice(true);
    }

    @Override
    public boolean checkForFeature(Enemy enemy) {
        boolean result = false;
        if (enemy.featureTime > enemy.enemyData.featureTime) {
            float x = enemy.position.x + enemy.size * 1.5f * enemy.direction.dx;
            float y = enemy.position.y + enemy.size * 1.5f * enemy.direction.dy;
            // The cast to int truncates, so for example x = 7.9 lands on tile 7.
            enemy.featureTile.set((int) x, (int) y);

            if (World.i().map.getSteps(enemy.featureTile.x, enemy.featureTile.y) > 1) {
                enemy.setBehavior(EnemyData.lichBehavior);
                enemy.getBehavior().init(enemy);
                enemy.featureTime = 0;
                result = true;
            } else {
                // A failed check sets the timer to half the threshold, so a threshold of 6 leaves
                // it at 3 and the next attempt comes after half the usual wait.
                enemy.featureTime = enemy.enemyData.featureTime / 2f;
            }
        }
        return result;
    }
}
