/*
 * The base for effects that face along the enemy path: init looks up a direction for the cell
 * under the point, and draw rotates the animation by its angle.
 */
package com.alvalix.royalprotectors.game.effects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.alvalix.royalprotectors.game.world.Direction;
import com.alvalix.royalprotectors.game.world.World;

public abstract class EffectWithRotation extends Effect {
    protected Direction direction;

    @Override
    public Effect init(float x, float y) {
        // Coordinates are truncated to a cell, so 3.7 becomes 3, and a cell with no path direction
        // falls back to the direction toward the tower.
        direction = World.i().map.getDirection((int) x, (int) y);
        if (direction == null) {
            direction = World.i().map.getDirectionToTower((int) x, (int) y);
        }
        return super.init(x, y);
    }

    @Override
    public void draw(Batch batcher) {
        effectData.animation.draw(batcher, stateTime, position.x, position.y, direction.angle);
    }
}
