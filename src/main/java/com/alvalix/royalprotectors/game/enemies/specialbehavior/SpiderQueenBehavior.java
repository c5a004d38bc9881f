/*
 * Makes a queen enemy lay eggs behind itself. Once the feature timer passes its threshold,
 * checkForFeature tests the map one and two QUEEN_MOVE steps ahead and an egg tile one unit
 * behind. If all have a path or tower direction, it switches to the shared queen behavior. update
 * waits for the special animation, drops a SpiderEgg effect 0.85 behind, nudges the queen forward
 * by QUEEN_MOVE and returns to the move behavior.
 */
package com.alvalix.royalprotectors.game.enemies.specialbehavior;

import com.alvalix.royalprotectors.game.effects.EffectId;
import com.alvalix.royalprotectors.game.enemies.Enemy;
import com.alvalix.royalprotectors.game.enemies.EnemyData;
import com.alvalix.royalprotectors.game.misc.Point;
import com.alvalix.royalprotectors.game.world.Direction;
import com.alvalix.royalprotectors.game.world.World;

public class SpiderQueenBehavior extends SpecialBehavior {

    private static final Point EGG_POSITION = new Point(0.85f, 0);
    /**
     * Used only for the tile check; the egg itself is placed at EGG_POSITION, 0.85 back.
     */
    private static final Point EGG_POSITION_WITH_RESERVE = new Point(1f, 0f);
    private static final Point QUEEN_MOVE = new Point(0.125f, 0f);

    @Override
    public void update(Enemy enemy, float deltaTime) {
        if (enemy.stateTime > enemy.enemyData.specAnimation.animationDuration) {

            float x = enemy.position.x - EGG_POSITION.rotateX(enemy.angle);
            float y = enemy.position.y - EGG_POSITION.rotateY(enemy.angle);

            World.i().addBottomEffect(x, y, EffectId.SpiderEgg);

            enemy.position.add(QUEEN_MOVE.rotateX(enemy.angle), QUEEN_MOVE.rotateY(enemy.angle));

            enemy.setBehavior(enemy.enemyData.getMoveBehavior());
            enemy.getBehavior().init(enemy);
            enemy.featureTime = 0f;
        }
    }

    @Override
    public void recount(Enemy enemy) {

    }

    @Override
    public boolean checkForFeature(Enemy enemy) {
        boolean result = false;
        if (enemy.featureTime > enemy.enemyData.featureTime) {
            // Math.round picks the tile nearest the spot the queen will step to; a non-null path
            // or tower direction there lets the check continue.
            int queenX = Math.round(enemy.position.x + QUEEN_MOVE.rotateX(enemy.angle));
            int queenY = Math.round(enemy.position.y + QUEEN_MOVE.rotateY(enemy.angle));

            Direction pathDirection = World.i().map.getDirectionH(queenX, queenY);
            Direction towerDirection = World.i().map.getDirectionToTowerH(queenX, queenY);
            if (pathDirection == null && towerDirection == null) {
                // On failure the timer is set to three quarters of the threshold, so a threshold
                // of 8 leaves 6 and the next try comes a quarter interval later.
                enemy.featureTime = enemy.enemyData.featureTime * 0.75f;
                return false;
            }

            queenX = Math.round(enemy.position.x + QUEEN_MOVE.rotateX(enemy.angle) * 2);
            queenY = Math.round(enemy.position.y + QUEEN_MOVE.rotateY(enemy.angle) * 2);

            pathDirection = World.i().map.getDirectionH(queenX, queenY);
            towerDirection = World.i().map.getDirectionToTowerH(queenX, queenY);
            if (pathDirection == null && towerDirection == null) {
                enemy.featureTime = enemy.enemyData.featureTime * 0.75f;
                return false;
            }

            // The egg tile uses truncation, unlike the rounded queen tiles.
            int eggX = (int)(enemy.position.x - EGG_POSITION_WITH_RESERVE.rotateX(enemy.angle));
            int eggY = (int)(enemy.position.y - EGG_POSITION_WITH_RESERVE.rotateY(enemy.angle));


            // Outside these bounds nothing happens: the result stays false and featureTime stays
            // above the threshold, so the whole check runs again on the next call.
            if (eggX > 0 && eggX < 26 && eggY > 0 && eggY < 18) {
                pathDirection = World.i().map.getDirection(eggX, eggY);
                towerDirection = World.i().map.getDirectionToTower(eggX, eggY);
                if (World.i().inside(eggX, eggY) && (pathDirection != null || towerDirection != null)) {
                    enemy.setBehavior(EnemyData.spiderQueenBehavior);
                    enemy.getBehavior().init(enemy);
                    enemy.featureTime = 0f;
                    result = true;
                } else {
                    enemy.featureTime = enemy.enemyData.featureTime * 0.75f;
                }
            }
        }
        return result;
    }
}
