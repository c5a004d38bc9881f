/*
 * Scales a unit's damage range by a fixed percentage; countBoost previews from UnitData the same
 * truncated numbers that boostUnit writes into the unit.
 */
package com.alvalix.royalprotectors.game.units.boosters;

import com.alvalix.royalprotectors.Strings;
import com.alvalix.royalprotectors.game.units.Unit;
import com.alvalix.royalprotectors.game.units.UnitData;

/**
 * Raises both damage bounds by a percent, truncating like the PERCENT skill.
 */
public class DamageBooster implements BoostCounter {
    private final float factor;

    public DamageBooster(int percent) {
        // A percent of 20 gives a factor of 1.2, and a negative percent lowers damage.
        factor = 1.0f + percent / 100.0f;
    }

    @Override
    public String countBoost(UnitData data) {
        return Strings.get("BOOST_DAMAGE") + " " + (int) (data.minDamage * factor)
                + " - " + (int) (data.maxDamage * factor);
    }

    @Override
    public void boostUnit(Unit unit) {
        // The cast truncates: minDamage 7 times 1.2 is 8.4, stored as 8.
        unit.minDamage = (int) (unit.minDamage * factor);
        unit.maxDamage = (int) (unit.maxDamage * factor);
    }
}
