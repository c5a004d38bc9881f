/*
 * Longbowman fires an Arrow at its enemy, and each shot rolls spec1 to decide whether it is a
 * headshot.
 */
package com.alvalix.royalprotectors.game.units;

import com.alvalix.royalprotectors.game.shots.Arrow;
import com.alvalix.royalprotectors.game.shots.Shot;
import com.alvalix.royalprotectors.misc.MyRandom;

public class Longbowman extends SimpleUnit {
    public Longbowman() {
        super(UnitId.Longbowman);
    }

    @Override
    protected Shot setShotValues(Shot shot) {
        Arrow arrow = (Arrow) shot;
        arrow.set(getShotX(), getShotY(), enemy);
        arrow.setDamage(damage());

        arrow.setHeadshot(MyRandom.isHappen(spec1));
        return arrow;
    }
}
