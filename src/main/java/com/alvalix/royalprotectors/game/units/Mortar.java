/*
 * Mortar fires a SimpleBomb at its enemy's position, with a big funnel, the unit's damage range
 * and a shock chance of spec2.
 */
package com.alvalix.royalprotectors.game.units;

import com.alvalix.royalprotectors.game.misc.Funnel;
import com.alvalix.royalprotectors.game.shots.Shot;
import com.alvalix.royalprotectors.game.shots.SimpleBomb;

public class Mortar extends SimpleUnit {
    public Mortar() {
        super(UnitId.Mortar);
    }

    @Override
    protected Shot setShotValues(Shot shot) {
        SimpleBomb bomb = (SimpleBomb) shot;
        bomb.set(getShotX(), getShotY(), enemy.position);
        bomb.setDamage(minDamage, maxDamage);
        // spec1 is divided by 10 here and halved again in setSplash, so a spec1 of 40 gives a
        // radius of 2.
        bomb.setSplash(spec1 / 10f);
        bomb.setShockPercent(spec2);
        bomb.setFunnelType(Funnel.Type.BIG);
        return bomb;
    }
}
