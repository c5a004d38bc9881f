/*
 * Adds fixed points to the two chance stats; countBoost shows the values the unit will have after
 * the boost, and boostUnit adds the same amounts.
 */
package com.alvalix.royalprotectors.game.units.boosters;

import com.alvalix.royalprotectors.Strings;
import com.alvalix.royalprotectors.game.units.Unit;
import com.alvalix.royalprotectors.game.units.UnitData;

/**
 * Sniper: spec1 (precise-shot chance) and spec2 (headshot chance) grow by fixed points.
 */
public class SniperBooster implements BoostCounter {
    private static final int PRECISE_SHOT = 10;
    private static final int HEADSHOT = 5;

    @Override
    public String countBoost(UnitData data) {
        return Strings.get("BOOST_PRECISE_SHOT") + " " + (data.spec1 + PRECISE_SHOT) + "%, "
                + Strings.get("BOOST_HEADSHOT") + " " + (data.spec2 + HEADSHOT) + "%";
    }

    @Override
    public void boostUnit(Unit unit) {
        // Each call adds again, so spec1 30 becomes 40 and spec2 5 becomes 10 after one call, and
        // a second call would add more.
        unit.spec1 += PRECISE_SHOT;
        unit.spec2 += HEADSHOT;
    }
}
