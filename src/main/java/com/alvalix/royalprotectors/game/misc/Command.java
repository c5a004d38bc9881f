/*
 * Applies one skill effect, a variable and its string value, to the game data named by a target
 * string. Archmage goes to the live world's archmage when a world exists, and otherwise to the
 * stored unit data. Meteor, Acid and Freeze go to their spell data, and Misc spreads PERCENT to
 * every unit and RELOAD_TIME_ALL to all three spells. Any other target is read as a UnitId name.
 */
package com.alvalix.royalprotectors.game.misc;

import com.alvalix.royalprotectors.game.spells.SpellData;
import com.alvalix.royalprotectors.game.spells.SpellId;
import com.alvalix.royalprotectors.game.units.UnitData;
import com.alvalix.royalprotectors.game.units.UnitId;
import com.alvalix.royalprotectors.game.world.World;

public class Command {
    public final Variable variable;
    public final String value;

    public Command(String variable, String value) {
        // Throws IllegalArgumentException when the name is not a Variable constant.
        this.variable = Variable.valueOf(variable);
        this.value = value;
    }

    public void apply(String target) {
        if (target.equals("Archmage")) {
            if (World.i() != null) {
                World.i().archmage.applySkill(variable, value);
            } else {
                UnitData.getData(UnitId.Archmage).applySkill(variable, value);
            }
        } else if (target.equals("Meteor")) {
            SpellData.getData(SpellId.Meteor).applySkill(variable, value);
        } else if (target.equals("Acid")) {
            SpellData.getData(SpellId.Acid).applySkill(variable, value);
        } else if (target.equals("Freeze")) {
            SpellData.getData(SpellId.Freeze).applySkill(variable, value);
        } else if (target.equals("Misc")) {
            // Under Misc, variables other than PERCENT and RELOAD_TIME_ALL have no effect.
            if (variable == Variable.PERCENT) {
                for (UnitId unitId : UnitId.values()) {
                    UnitData.getData(unitId).applySkill(variable, value);
                }
                if (World.i() != null) {
                    World.i().archmage.applySkill(variable, value);
                }
            } else if (variable == Variable.RELOAD_TIME_ALL) {
                SpellData.getData(SpellId.Freeze).applySkill(variable, value);
                SpellData.getData(SpellId.Acid).applySkill(variable, value);
                SpellData.getData(SpellId.Meteor).applySkill(variable, value);
            }
        } else {
            // Targets that match no case above must be UnitId names, or valueOf throws.
            UnitData.getData(UnitId.valueOf(target)).applySkill(variable, value);
        }
    }

    public enum Variable {
        ARCHMAGE_LIFES, BARRIER_LIFES, RATE, RANGE, MIN_DAMAGE, MAX_DAMAGE, ICON1, ICON2, SPEC1, SPEC2, ENABLE,
        VALUE, RELOAD_TIME, EXPERIENCE, GOLD, PERCENT, RELOAD_TIME_ALL
    }
}
