/*
 * Checks the saved "world" entry step by step before it is loaded: mission and difficulty, numeric
 * counters, the wave cursor against the mission's wave count, then the archmage, units, enemies
 * and spells XML. Most checks read a value only so that bad data throws, and the value is thrown
 * away. Any RuntimeException becomes false, as does any failed range check.
 */
package com.alvalix.royalprotectors.game.world;

import com.badlogic.gdx.utils.XmlReader;
import com.alvalix.royalprotectors.Campaign;
import com.alvalix.royalprotectors.game.enemies.EnemyId;
import com.alvalix.royalprotectors.game.spells.SpellId;
import com.alvalix.royalprotectors.game.units.UnitId;
import com.alvalix.royalprotectors.misc.Saver;

import java.util.Arrays;

/**
 * Tells whether the "world" save written by World.save() can be restored by World.load(): a
 * damaged or stale save gives false instead of an exception.
 */
public class SaveGameChecker {

    public static boolean isValid() {
        try {
            java.util.Map<String, String> saved = Saver.load("world");
            String missionId = saved.get("mission-id");
            // A mission id that is not in the campaign list, or a missing one, fails here.
            if (!Arrays.asList(Campaign.i().missionIds).contains(missionId)) {
                return false;
            }
            String isNormal = saved.get("is-normal");
            // Only the exact lowercase strings pass; a missing value fails too, because equals is
            // called on the literal.
            if (!"true".equals(isNormal) && !"false".equals(isNormal)) {
                return false;
            }
            // Integer.parseInt throws on a missing key too.
            Integer.parseInt(saved.get("gold"));
            Integer.parseInt(saved.get("pause"));
            Integer.parseInt(saved.get("spawn-pause"));
            int wave = Integer.parseInt(saved.get("current-wave"));
            int enemy = Integer.parseInt(saved.get("current-enemy"));
            // The wave count comes from the level of the saved difficulty.
            int waves = isNormal.equals("true") ? Campaign.i().getNormalLevel(missionId).wavesCount
                    : Campaign.i().getHardLevel(missionId).wavesCount;
            // Campaign.getNext() must be able to go on from the saved cursor: enemy -1 means
            // between waves, which never follows the last wave.
            if (wave < -1 || wave >= waves || enemy < -1 || (enemy == -1 ? wave == waves - 1 : wave == -1)) {
                return false;
            }

            // These are the five attributes that Archmage.toXml writes and loadUnit reads.
            XmlReader.Element archmage = Saver.xml.parse(saved.get("archmage"));
            archmage.getIntAttribute("exp");
            archmage.getIntAttribute("lifes");
            archmage.getIntAttribute("max-lifes");
            archmage.getIntAttribute("barrier-lifes");
            archmage.getIntAttribute("max-barrier-lifes");

            XmlReader.Element root = Saver.xml.parse(saved.get("units"));
            for (int i = 0; i < root.getChildCount(); i++) {
                XmlReader.Element unit = root.getChild(i);
                // UnitData cannot create the archmage.
                if (UnitId.valueOf(unit.getAttribute("id")) == UnitId.Archmage) {
                    return false;
                }
                int x = unit.getIntAttribute("x");
                int y = unit.getIntAttribute("y");
                // Keeps units off the outer ring of the 26x18 grid.
                if (x < 1 || x > 24 || y < 1 || y > 16) {
                    return false;
                }
                unit.getIntAttribute("price");
                unit.getIntAttribute("exp");
                unit.getIntAttribute("lifes");
            }

            root = Saver.xml.parse(saved.get("enemies"));
            for (int i = 0; i < root.getChildCount(); i++) {
                XmlReader.Element e = root.getChild(i);
                // valueOf throws on an unknown enemy id.
                EnemyId.valueOf(e.getAttribute("id"));
                e.getInt("lifes");
                e.getInt("armor");
                e.getInt("x");
                e.getInt("y");
                e.getInt("price");
            }

            root = Saver.xml.parse(saved.get("spells"));
            for (int i = 0; i < root.getChildCount(); i++) {
                XmlReader.Element spell = root.getChild(i);
                SpellId.valueOf(spell.getAttribute("id"));
                // Only the attribute's presence is checked, not its value.
                spell.getAttribute("is-ready-for-fire");
                spell.getIntAttribute("state-time");
            }
            return true;
        } catch (RuntimeException e) {
            // a missing key or attribute, a bad number or id, unparsable XML
            return false;
        }
    }
}
