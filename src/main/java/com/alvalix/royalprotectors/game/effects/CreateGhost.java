package com.alvalix.royalprotectors.game.effects;

import com.alvalix.royalprotectors.game.enemies.Enemy;
import com.alvalix.royalprotectors.game.enemies.EnemyData;
import com.alvalix.royalprotectors.game.enemies.EnemyId;
import com.alvalix.royalprotectors.game.world.World;

public class CreateGhost extends EffectWithRotation {
    private static final float SIZE = 1f;

    private boolean reducedPrice;

    /**
     * Spawns a ghost 0.2 tiles ahead along direction. When reducedPrice is set, the price drops to a
     * third, rounded, so 10 becomes 3. The flag is cleared so a pooled instance spawns at full
     * price next time.
     */
    @Override
    public Effect process() {
        Enemy ghost = EnemyData.createUndeadInFloatPosition(EnemyId.Ghost, position.x + direction.dx * 0.2f, position.y + direction.dy * 0.2f);
        if (reducedPrice) {
            ghost.setPrice(Math.round(ghost.getPrice() / 3f));
            reducedPrice = false;
        }
        World.i().addEnemy(ghost);
        return null;
    }

    @Override
    public void setReducedPrice(boolean reducedPrice) {
        this.reducedPrice = true;
    }

    @Override
    public boolean isHere(int x, int y) {
        float xx = position.x - 0.5f;
        float yy = position.y - 0.5f;
        return !(xx > x + SIZE || xx + 1f < x || yy > y + SIZE || yy + SIZE < y);
    }
}
