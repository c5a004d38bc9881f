package com.alvalix.royalprotectors.game.units.boosters;

import com.alvalix.royalprotectors.game.units.Unit;
import com.alvalix.royalprotectors.game.units.UnitData;

/**
 * What a unit gains when its experience reaches the maximum.
 */
public interface BoostCounter {
    /** The boost text shown in the stats panels, computed from the current data stats. */
    String countBoost(UnitData data);

    /** Applies the boost to one unit, once. */
    void boostUnit(Unit unit);
}
