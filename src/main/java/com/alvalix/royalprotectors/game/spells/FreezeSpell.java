/*
 * FreezeSpell adds nothing to the base fire behaviour except reporting one FIRE-FREEZE achievement
 * event.
 */
package com.alvalix.royalprotectors.game.spells;

import com.alvalix.royalprotectors.game.hero.Hero;

public class FreezeSpell extends Spell {
    public FreezeSpell() {
        super(SpellId.Freeze);
    }

    @Override
    public void fire(float x, float y) {
        super.fire(x, y);

        Hero.i().achievements.event("FIRE-FREEZE", 1);
    }
}
