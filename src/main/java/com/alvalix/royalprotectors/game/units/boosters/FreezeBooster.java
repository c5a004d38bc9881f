package com.alvalix.royalprotectors.game.units.boosters;

import com.alvalix.royalprotectors.Strings;
import com.alvalix.royalprotectors.game.units.Unit;
import com.alvalix.royalprotectors.game.units.UnitData;

/**
 * Slowing units: spec1 (slow percent) and spec2 (freeze chance) grow by slow and freeze given as
 * fractions (0.03f = 3 points), and a non-zero damage multiplies both damage bounds.
 * 0 means no change.
 */
public class FreezeBooster implements BoostCounter {
    private final int slow;
    private final int freeze;
    private final float damage;

    public FreezeBooster(float slow, float freeze, float damage) {
        // Rounded because a float fraction times 100 may fall just below the whole number, which a
        // cast would cut down by one.
        this.slow = Math.round(slow * 100);
        this.freeze = Math.round(freeze * 100);
        this.damage = damage;
    }

    @Override
    public String countBoost(UnitData data) {
        String text = Strings.get("BOOST_SLOW") + " " + (data.spec1 + slow) + "%, "
                + Strings.get("BOOST_FREEZE") + " " + (data.spec2 + freeze) + "%";
        // damage is a multiplier, not a percent: 1.5f turns 10 - 20 into 15 - 30. 0 leaves damage
        // out.
        if (damage != 0)
            text += ", " + Strings.get("BOOST_DAMAGE") + " " + (int) (data.minDamage * damage)
                    + " - " + (int) (data.maxDamage * damage);
        return text;
    }

    @Override
    public void boostUnit(Unit unit) {
        // These must be the same amounts countBoost shows, or the panel would not match the unit.
        unit.spec1 += slow;
        unit.spec2 += freeze;
        if (damage != 0) {
            unit.minDamage = (int) (unit.minDamage * damage);
            unit.maxDamage = (int) (unit.maxDamage * damage);
        }
    }
}
