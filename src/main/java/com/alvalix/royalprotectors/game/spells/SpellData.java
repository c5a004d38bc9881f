/*
 * SpellData holds one spell's settings, read from its XML: the localised title and description,
 * the damage value, reload time, splash, icon and effect. loadXML must run before getData, because
 * it fills the static table that getData reads, with one entry per SpellId. applySkill later
 * changes the entries in place, so every Spell that shares an entry sees the change.
 */
package com.alvalix.royalprotectors.game.spells;

import com.badlogic.gdx.utils.XmlReader;
import com.alvalix.royalprotectors.Options;
import com.alvalix.royalprotectors.game.effects.EffectId;
import com.alvalix.royalprotectors.game.misc.Command;
import com.alvalix.royalprotectors.misc.Saver;

public class SpellData {
    /**
     * Indexed by SpellId.index; any entry is null until loadXML has run.
     */
    private static final SpellData[] array = new SpellData[3];

    public final SpellId spellId;
    public final String title;
    public final String description;
    public int value;
    public int reloadTime;
    public int splash;
    public boolean isEnabled;
    public final String iconRegionName;
    public final EffectId effectId;

    public SpellData(SpellId id) {
        spellId = id;
        XmlReader.Element root = Saver.getSpellXML(id);
        XmlReader.Element element = root.getChildByName("info");
        // The title and description use the child named after the current language from Options.
        title = element.getChildByName("title").get(Options.getLanguage());
        description = element.getChildByName("description").get(Options.getLanguage());

        element = root.getChildByName("data");
        value = element.getInt("value");
        reloadTime = element.getInt("reload-time");
        splash = element.getInt("splash");
        // Spells start disabled, and only an ENABLE skill with the value "true" turns them on.
        isEnabled = false;

        iconRegionName = root.get("icon");

        effectId = EffectId.valueOf(root.get("effect"));
    }

    public void applySkill(Command.Variable variable, String value) {
        // Any variable without a case here leaves the data unchanged.
        switch (variable) {
            case ENABLE:            isEnabled = Boolean.parseBoolean(value);                        break;
            case VALUE:             this.value = Integer.parseInt(value);                           break;
            case RELOAD_TIME:       reloadTime = Integer.parseInt(value);                           break;
            case RELOAD_TIME_ALL:
                // The value is a percentage cut: 20 gives a factor of 0.8, so a reload time of 10
                // becomes 8. Applying it again compounds the cut.
                float percent = 1f - Integer.parseInt(value) / 100f;
                reloadTime = Math.round(reloadTime * percent);
        }
    }

    public static void loadXML() {
        for (SpellId id : SpellId.values()) {
            array[id.index] = new SpellData(id);
        }
    }

    public static SpellData getData(SpellId id) {
        return array[id.index];
    }
}
