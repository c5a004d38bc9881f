/*
 * Boost that gives nothing: the panel shows a dash, and boostUnit leaves the unit unchanged.
 */
package com.alvalix.royalprotectors.game.units.boosters;

import com.alvalix.royalprotectors.game.units.Unit;
import com.alvalix.royalprotectors.game.units.UnitData;

/**
 * No boost (the archmage).
 */
public class EmptyBooster implements BoostCounter {
    @Override
    public String countBoost(UnitData data) {
        return "-";
    }

    @Override
    public void boostUnit(Unit unit) {
    }
}
