/*
 * FireballMage fires an Arrow at its enemy with the damage roll from damage(), and sets no extra
 * effects.
 */
package com.alvalix.royalprotectors.game.units;

import com.alvalix.royalprotectors.game.shots.Arrow;
import com.alvalix.royalprotectors.game.shots.Shot;

public class FireballMage extends SimpleUnit {
    public FireballMage() {
        super(UnitId.FireballMage);
    }

    @Override
    protected Shot setShotValues(Shot shot) {
        Arrow fireball = (Arrow) shot;
        fireball.set(getShotX(), getShotY(), enemy);
        fireball.setDamage(damage());
        return fireball;
    }
}
