/*
 * Archer aims an Arrow at its current enemy from its shot point, using the damage roll from
 * damage().
 */
package com.alvalix.royalprotectors.game.units;

import com.alvalix.royalprotectors.game.shots.Arrow;
import com.alvalix.royalprotectors.game.shots.Shot;

public class Archer extends SimpleUnit {

    public Archer() {
        super(UnitId.Archer);
    }

    @Override
    protected Shot setShotValues(Shot shot) {
        Arrow arrow = (Arrow) shot;
        arrow.set(getShotX(), getShotY(), enemy);
        arrow.setDamage(damage());
        return arrow;
    }
}
