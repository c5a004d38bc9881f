/*
 * AcidSpell, when fired, plays its sound and applies an armour hit of spellData.value to every
 * enemy near the target point. It also reports one FIRE-ACID achievement event.
 */
package com.alvalix.royalprotectors.game.spells;

import com.alvalix.royalprotectors.assets.Sounds;
import com.alvalix.royalprotectors.game.enemies.Enemy;
import com.alvalix.royalprotectors.game.hero.Hero;
import com.alvalix.royalprotectors.game.world.World;

public class AcidSpell extends Spell {
    public AcidSpell() {
        super(SpellId.Acid);
    }

    @Override
    public void fire(float x, float y) {
        super.fire(x, y);
        Sounds.play(Sounds.ACID);

        // The splash from the data file is scaled down by 20, so a splash of 60 gives a radius of
        // 3.
        float radius = spellData.splash / 20f;
        Enemy enemy;
        for (int i = 0; i < World.i().enemies.size; i++) {
            enemy = World.i().enemies.get(i);
            if (enemy.distanceTo(x, y) > radius) continue;

            enemy.armorHit(spellData.value);
        }

        Hero.i().achievements.event("FIRE-ACID", 1);
    }
}
