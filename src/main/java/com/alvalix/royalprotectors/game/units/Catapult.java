/*
 * Catapult fires a SimpleBomb at its enemy's position at the moment of firing. The bomb uses the
 * unit's damage range, a small funnel and no shock.
 */
package com.alvalix.royalprotectors.game.units;

import com.alvalix.royalprotectors.game.misc.Funnel;
import com.alvalix.royalprotectors.game.shots.Shot;
import com.alvalix.royalprotectors.game.shots.SimpleBomb;

public class Catapult extends SimpleUnit {
    public Catapult() {
        super(UnitId.Catapult);
    }

    @Override
    protected Shot setShotValues(Shot shot) {
        SimpleBomb bomb = (SimpleBomb) shot;
        bomb.set(getShotX(), getShotY(), enemy.position);
        bomb.setDamage(minDamage, maxDamage);
        // spec1 is scaled here by 10 and halved again inside setSplash, so a spec1 of 40 gives a
        // radius of 2.
        bomb.setSplash(spec1 / 10f);
        bomb.setFunnelType(Funnel.Type.SMALL);
        return bomb;
    }
}
