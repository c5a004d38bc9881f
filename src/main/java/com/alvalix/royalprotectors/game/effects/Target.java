/*
 * Selection marker for one enemy. show picks an enemy under a point and cycles through overlapping
 * enemies on repeated calls. update spins the marker and drops it when the enemy dies, and draw
 * paints the spinning region centred on the enemy.
 */
package com.alvalix.royalprotectors.game.effects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.alvalix.royalprotectors.assets.Regions;
import com.alvalix.royalprotectors.game.enemies.Enemy;
import com.alvalix.royalprotectors.game.world.World;

public class Target {
    public boolean visible = false;
    public Enemy targetEnemy;
    public float angle = 0;
    /**
     * Region size in world units, at 64 pixels per unit.
     */
    private final float width = Regions.target.getRegionWidth() / 64f;
    private final float height = Regions.target.getRegionHeight() / 64f;


    public void update(float deltaTime) {
        // Spins half a turn per second, since Batch.draw takes its rotation in degrees.
        angle += 180 * deltaTime;
        if(visible && targetEnemy.isDead())
            hide();
    }

    public void draw(Batch batcher) {
        if(visible)
            batcher.draw(Regions.target, targetEnemy.position.x - width / 2f, targetEnemy.position.y - height / 2f,
                    width / 2f , height / 2f, width, height, 1, 1, angle);
    }

    public void hide() {
        visible = false;
        targetEnemy = null;
    }

    public boolean show(float x, float y) {
        Enemy[] list = World.i().getAllEnemiesInPoint(x, y);
        // The list is null-terminated, so a null first slot means no enemy is at the point.
        if(list[0] == null) return false;

        int i, from = 0;
        for(i = 0; i < list.length && list[i] != null; i ++) {
            if(list[i] == targetEnemy) from = i + 1;
        }
        // Starts after the current target and wraps round, so repeated clicks reach every enemy.
        for(int k = 0; k < i; k ++) {
            // With enemies [A, B, C] and B targeted, from is 2 and C is picked. With C targeted,
            // from is 3 and wraps to A.
            if(list[(from + k) % i] != targetEnemy) {
                visible = true;
                targetEnemy = list[(from + k) % i];
                return true;
            }
        }

        // Reached when every listed enemy is the current target, as with one enemy already
        // selected. The marker is hidden, yet true is returned because an enemy was there.
        hide();
        return i > 0;
    }


}
