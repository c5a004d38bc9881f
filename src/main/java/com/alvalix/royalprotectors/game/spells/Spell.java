/*
 * Spell is the base class for spells: it holds the shared SpellData for its id and tracks a reload
 * cycle. fire starts the cycle by clearing the timer and marking the spell not ready. update then
 * adds time until reloadTime is reached, and at that point the spell becomes ready again and plays
 * a sound. reset, loadFromXml and toXml set or save the ready flag and the timer directly.
 */
package com.alvalix.royalprotectors.game.spells;

import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlWriter;
import com.alvalix.royalprotectors.assets.Sounds;
import com.alvalix.royalprotectors.game.world.World;

import java.io.IOException;

public abstract class Spell {
    protected final SpellData spellData;
    protected boolean isReadyForFire;
    protected float stateTime;

    public Spell(SpellId id) {
        spellData = SpellData.getData(id);
        isReadyForFire = true;
        // The timer starts far past any reload time so that getReloadProgress reads above 1 before
        // the first shot.
        stateTime = 100000f;
    }

    public boolean isReadyForFire() {
        return isReadyForFire;
    }

    public float getReloadProgress() {
        // The ratio is not clamped; 3 seconds into a 10-second reload gives 0.3.
        return stateTime / spellData.reloadTime;
    }

    public void update(float delta) {
        // The timer stops while the spell is disabled, so a disabled spell that has been fired
        // stays not ready.
        if (spellData.isEnabled && !isReadyForFire) {
            stateTime += delta;

            if (stateTime >= spellData.reloadTime) {
                isReadyForFire = true;
                Sounds.play(Sounds.SPELL_READY);
            }
        }
    }

    public void fire(float x, float y) {
        stateTime = 0;
        isReadyForFire = false;
        World.i().addEffect(x, y, spellData.effectId);
    }

    public void reset() {
        // Puts the timer just past reload time so the progress reads as full, and the spell is ready.
        stateTime = spellData.reloadTime + 1;
        isReadyForFire = true;
    }

    public void loadFromXml(XmlReader.Element root) {
        isReadyForFire = root.getBooleanAttribute("is-ready-for-fire");
        // The state time is saved as whole hundredths of a second, so 2.345 is written as 234 and
        // read back as 2.34.
        stateTime = root.getIntAttribute("state-time") / 100f;
    }

    public void toXml(XmlWriter xml) throws IOException {
        xml.element("spell");
        xml.attribute("id", spellData.spellId);
        xml.attribute("is-ready-for-fire", isReadyForFire);
        xml.attribute("state-time", (int) (stateTime * 100f));
        xml.pop();
    }
}
