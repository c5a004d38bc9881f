/*
 * When its duration runs out, this effect spawns a Skeleton 0.2 tiles ahead of its position, along
 * the direction set in EffectWithRotation.init, and adds it to the World.
 */
package com.alvalix.royalprotectors.game.effects;

import com.alvalix.royalprotectors.game.enemies.Enemy;
import com.alvalix.royalprotectors.game.enemies.EnemyData;
import com.alvalix.royalprotectors.game.enemies.EnemyId;
import com.alvalix.royalprotectors.game.world.World;

public class CreateSkeleton extends EffectWithRotation {
    private static final float SIZE = 1f;

    private boolean reducedPrice = false;

    @Override
    public Effect process() {
        Enemy skeleton = EnemyData.createUndeadInFloatPosition(EnemyId.Skeleton, position.x + direction.dx * 0.2f, position.y + direction.dy * 0.2f);
        // After setReducedPrice the spawn costs a third, rounded, so 14 becomes 5. Clearing the
        // flag limits the cut to this one spawn of a reused instance.
        if (reducedPrice) {
            skeleton.setPrice(Math.round(skeleton.getPrice() / 3f));
            reducedPrice = false;
        }
        World.i().addEnemy(skeleton);
        return null;
    }

    @Override
    public void setReducedPrice(boolean reducedPrice) {
        this.reducedPrice = true;
    }

    @Override
    public boolean isHere(int x, int y) {
        // Treats the effect as a 1-by-1 box centred on position and reports whether it touches the
        // cell from x to x+1 and y to y+1, edges included. At x 3.4 the box spans 2.9 to 3.9, so
        // tiles 2 and 3 both match.
        float xx = position.x - 0.5f;
        float yy = position.y - 0.5f;
        return !(xx > x + SIZE || xx + 1f < x || yy > y + SIZE || yy + SIZE < y);
    }
}
