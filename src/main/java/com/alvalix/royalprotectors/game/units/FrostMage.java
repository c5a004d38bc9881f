/*
 * FrostMage is a SlowUnit that fires an Arrow carrying spec1 as its slow percent. Each shot also
 * rolls spec2 to decide whether it freezes the target.
 */
package com.alvalix.royalprotectors.game.units;

import com.alvalix.royalprotectors.game.shots.Arrow;
import com.alvalix.royalprotectors.game.shots.Shot;
import com.alvalix.royalprotectors.misc.MyRandom;

public class FrostMage extends SlowUnit {
    public FrostMage() {
        super(UnitId.FrostMage);
    }

    @Override
    protected Shot setShotValues(Shot shot) {
        Arrow arrow = (Arrow) shot;
        arrow.set(getShotX(), getShotY(), enemy);
        arrow.setDamage(damage());

        arrow.setSlowPercent(spec1);
        arrow.setFreeze(MyRandom.isHappen(spec2));
        return arrow;
    }
}
