/*
 * MeteorSpell adds nothing to the base fire behaviour except reporting one FIRE-METEOR achievement
 * event.
 */
package com.alvalix.royalprotectors.game.spells;

import com.alvalix.royalprotectors.game.hero.Hero;

public class MeteorSpell extends Spell {
    public MeteorSpell() {
        super(SpellId.Meteor);
    }

    @Override
    public void fire(float x, float y) {
        super.fire(x, y);

        Hero.i().achievements.event("FIRE-METEOR", 1);
    }
}
