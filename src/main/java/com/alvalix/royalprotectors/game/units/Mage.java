/*
 * Mage fires a plain Arrow at its enemy with the damage roll from damage().
 */
package com.alvalix.royalprotectors.game.units;

import com.alvalix.royalprotectors.game.shots.Arrow;
import com.alvalix.royalprotectors.game.shots.Shot;

public class Mage extends SimpleUnit {

    public Mage() {
        super(UnitId.Mage);
    }

    @Override
    protected Shot setShotValues(Shot shot) {
        Arrow arrow = (Arrow) shot;
        arrow.set(getShotX(), getShotY(), enemy);
        arrow.setDamage(damage());

        return arrow;
    }
}
