/*
 * Loads every achievement definition from Saver.getAchievementsXML and indexes it by event name,
 * by id and into tier rows, then applies saved counters from an XML string. event passes a named
 * game event to each achievement listening for it. getGold sums the gold of achieved ones, and
 * toXmlString produces the string the constructor reads back.
 */
package com.alvalix.royalprotectors.game.hero;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlWriter;
import com.alvalix.royalprotectors.misc.Saver;

import java.io.IOException;
import java.io.StringWriter;

public class MyAchievements {

    /**
     * Maps an event name to the achievements counting that event; several achievements may share
     * one event.
     */
    private final ObjectMap<String, Array<Achievement>> listeners = new ObjectMap<>();
    private final Achievement[][] tiers;

    private final Array<Achievement> achievementsList;

    public MyAchievements(String xmlString) {
        Array<XmlReader.Element> array = Saver.getAchievementsXML().getChildrenByName("achievement");


        // Tiers are a fixed 5 by 8 grid; tier values outside 1..5 throw.
        tiers = new Achievement[5][8];

        ObjectMap<String, Achievement> achievementsMap = new ObjectMap<>();
        achievementsList = new Array<>();

        for (int i = 0; i < array.size; i++) {
            Achievement ach = new Achievement(array.get(i));
            if (listeners.containsKey(ach.event)) {
                listeners.get(ach.event).add(ach);
            } else {
                Array<Achievement> list = new Array<>();
                list.add(ach);
                listeners.put(ach.event, list);
            }

            achievementsMap.put(ach.id, ach);
            achievementsList.add(ach);

            int tier = ach.tier - 1;
            // Each achievement takes the first free slot of its tier row in load order. A ninth
            // achievement in one tier finds no slot and is left out of the grid, though it stays
            // in achievementsList.
            for (int j = 0; j < 8; j++) {
                if (tiers[tier][j] == null) {
                    tiers[tier][j] = ach;
                    break;
                }
            }
        }

        if (xmlString != null) {
            XmlReader.Element root = Saver.xml.parse(xmlString);
            for (int i = 0; i < root.getChildCount(); i++) {
                XmlReader.Element achElement = root.getChild(i);
                Achievement ach = achievementsMap.get(achElement.getAttribute("id"));
                // Saved ids with no matching definition are skipped, and definitions missing from
                // the save keep their zero counter.
                if (ach != null) {
                    ach.setValue(achElement.getIntAttribute("value"));
                }
            }
        }
    }

    public MyAchievements() {
        this(null);
    }

    public void event(String event, int value) {
        // Events that no achievement listens for are ignored.
        Array<Achievement> list = listeners.get(event);
        if (list != null) {
            for (int i = 0; i < list.size; i++) {
                list.get(i).event(value);
            }
        }
    }

    public int size() {
        return achievementsList.size;
    }

    public Achievement get(int index) {
        return achievementsList.get(index);
    }

    public Achievement[] getTier(int tier) {
        // Tier numbers are 1-based; unfilled slots in the returned row are null.
        return tiers[tier - 1];
    }

    public int getGold() {
        int gold = 0;
        for (int i = 0; i < achievementsList.size; i++) {
            gold += achievementsList.get(i).getGold();
        }
        return gold;
    }

    public String toXmlString() {
        StringWriter sw = new StringWriter();
        XmlWriter xml = new XmlWriter(sw);
        try {
            xml.element("achievements");

            for (Achievement ach : achievementsList) {
                ach.toXml(xml);
            }

            xml.pop();
            xml.close();
        } catch (IOException ignore) {
        }
        return sw.toString();
    }
}
