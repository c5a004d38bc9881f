/*
 * Common frame loop for enemies that walk the route maps. init picks a new target with setTarget
 * unless the previous behavior was FREEZE, SHOCK or SPECIAL; in that case it calls recount, which
 * subclasses use to resume only when the enemy sits cleanly in a tile. moveEnemy moves the enemy
 * along its direction until it passes targetRange, and then check decides whether to attack or to
 * take the next step.
 */
package com.alvalix.royalprotectors.game.enemies.movebehavior;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.alvalix.royalprotectors.game.enemies.Enemy;
import com.alvalix.royalprotectors.game.enemies.EnemyBehavior;
import com.alvalix.royalprotectors.game.enemies.EnemyData;
import com.alvalix.royalprotectors.game.misc.Point;

public abstract class MoveBehavior implements EnemyBehavior {
    @Override
    public void update(Enemy enemy, float deltaTime) {
        moveEnemy(enemy, deltaTime);
    }


    @Override
    public void init(Enemy enemy) {
        Type lastType = enemy.getLastBehavior().getType();
        if (lastType == Type.FREEZE || lastType == Type.SHOCK || lastType == Type.SPECIAL) {
            recount(enemy);
        } else {
            setTarget(enemy);
        }
        // The unit target is cleared after the target step has run.
        enemy.target = null;
    }

    @Override
    public void draw(Enemy enemy, Batch batcher) {
        enemy.enemyData.moveAnimation.draw(batcher, enemy.stateTime, enemy.position.x, enemy.position.y, enemy.angle);
    }

    public void moveEnemy(Enemy enemy, float deltaTime) {
        if (enemy.enemyData.getSpecialBehavior().checkForFeature(enemy)) {
            return;
        }

        Point pos = enemy.position;

        // With no direction there is no axis to move along, so the enemy's lifes is set to -1 and
        // its life bar is hidden.
        if (enemy.direction == null) {
            enemy.lifes = -1;
            enemy.hideLifeBar();
            return;
        }

        switch (enemy.direction) {
            case DOWN:
                // Unlike HugeMover, there is no snapping here: the enemy may end up to one frame's
                // movement past targetRange before check runs.
                if (pos.y < enemy.targetRange) {
                    check(enemy);
                } else {
                    pos.y -= enemy.speed * deltaTime;
                }
                break;
            case RIGHT:
                if (pos.x > enemy.targetRange) {
                    check(enemy);
                } else {
                    pos.x += enemy.speed * deltaTime;
                }
                break;
            case UP:
                if (pos.y > enemy.targetRange) {
                    check(enemy);
                } else {
                    pos.y += enemy.speed * deltaTime;
                }
                break;
            case LEFT:
                if (pos.x < enemy.targetRange) {
                    check(enemy);
                } else {
                    pos.x -= enemy.speed * deltaTime;
                }
                break;
            default:
                break;
        }
    }


    @Override
    public Type getType() {
        return Type.MOVE;
    }

    public abstract void setTarget(Enemy enemy);

    @Override
    public abstract void recount(Enemy enemy);

    /**
     * A non-null target switches the enemy to the attack behavior shared through EnemyData;
     * otherwise the enemy takes its next step along the route.
     */
    protected void check(Enemy enemy) {
        if (enemy.target != null) {
            enemy.setBehavior(EnemyData.attackBehavior);
            enemy.getBehavior().init(enemy);
        } else {
            setTarget(enemy);
        }
    }
}
