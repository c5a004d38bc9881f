package com.alvalix.royalprotectors.game.units.boosters;

import com.alvalix.royalprotectors.Strings;
import com.alvalix.royalprotectors.game.units.Unit;
import com.alvalix.royalprotectors.game.units.UnitData;

/**
 * Mortar: spec1 (splash in tenths of a tile) and spec2 (shock chance) grow by fixed points.
 */
public class MortarBooster implements BoostCounter {
    private static final int SPLASH = 5;
    private static final int SHOCK = 10;

    @Override
    public String countBoost(UnitData data) {
        // spec1 counts tenths of a tile, so 15 plus 5 is shown as 2.0.
        return Strings.get("BOOST_SPLASH") + " " + (data.spec1 + SPLASH) / 10f + ", "
                + Strings.get("BOOST_SHOCK") + " " + (data.spec2 + SHOCK) + "%";
    }

    @Override
    public void boostUnit(Unit unit) {
        // These must be the same points countBoost shows, or the panel would not match.
        unit.spec1 += SPLASH;
        unit.spec2 += SHOCK;
    }
}
