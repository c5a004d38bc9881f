/*
 * Tracks each campaign mission's unlock state, stars and hard-mode pass in a map keyed by mission
 * id. The constructor creates an entry for every id in Campaign.missionIds, unlocks the starting
 * missions, then replays a saved XML string. Unlocks are not saved; they are rebuilt from the
 * starting set plus the successors of every starred mission. toXmlString writes the format the
 * constructor parses.
 */
package com.alvalix.royalprotectors.game.hero;

import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlWriter;
import com.alvalix.royalprotectors.Campaign;
import com.alvalix.royalprotectors.misc.Saver;

import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

public class MyMissions {

    /**
     * Lookups assume an id from Campaign.missionIds; for any other id the map returns null and the
     * field access throws NullPointerException.
     */
    private final Map<String, Mission> missions;

    public MyMissions(String xmlString) {
        missions = new HashMap<>();
        for (String id : Campaign.i().missionIds) {
            Mission m = new Mission();
            m.enabled = false;
            m.stars = 0;
            m.hardPassed = false;
            missions.put(id, m);
        }
        for (String id : Campaign.i().startingMissions) {
            missions.get(id).enabled = true;
        }

        if (xmlString != null) {
            XmlReader.Element root = Saver.xml.parse(xmlString);
            for (int i = 0; i < root.getChildCount(); i++) {
                XmlReader.Element mission = root.getChild(i);
                String id = mission.getAttribute("id");
                int stars = mission.getIntAttribute("stars");
                boolean hardPassed = mission.getBooleanAttribute("hard-passed");
                // Only missions with at least one star are restored, so a saved hard-passed flag
                // on a zero-star mission is dropped.
                if (stars > 0) {
                    // Replaying in any order gives the same unlocks, because enableNextMission
                    // only ever sets flags to true.
                    enableNextMission(id);
                    setStars(id, stars);
                    setHardPassed(id, hardPassed);
                }
            }
        }
    }

    public MyMissions() {
        this(null);
    }

    public boolean isHardLevelPassed(String missionId) {
        return missions.get(missionId).hardPassed;
    }

    public void setHardPassed(String missionId, boolean hardPassed) {
        missions.get(missionId).hardPassed = hardPassed;
    }

    public boolean isEnabled(String missionId) {
        return missions.get(missionId).enabled;
    }

    public int getStars(String missionId) {
        return missions.get(missionId).stars;
    }

    public void setStars(String id, int stars) {
        missions.get(id).stars = stars;
    }

    /**
     * Unlocks every successor Campaign lists for missionId; missions already enabled stay enabled,
     * so calling it again on a replayed win has no further effect.
     */
    public void enableNextMission(String missionId) {
        for (String id : Campaign.i().getNextMissions(missionId)) {
            missions.get(id).enabled = true;
        }
    }

    public String toXmlString() {
        StringWriter sw = new StringWriter();
        XmlWriter xml = new XmlWriter(sw);
        try {
            xml.element("missions");

            // HashMap iteration order is unspecified, so mission elements come out in no fixed
            // order; the reader does not depend on that order.
            for (Map.Entry<String, Mission> entry : missions.entrySet()) {
                xml.element("mission")
                        .attribute("id", entry.getKey())
                        .attribute("stars", entry.getValue().stars)
                        .attribute("hard-passed", entry.getValue().hardPassed)
                .pop();
            }

            xml.pop();
            xml.close();
        } catch (IOException ignore) {
        }
        return sw.toString();
    }

    public int countStars() {
        int count = 0;
        for (String id : Campaign.i().missionIds) {
            count += getStars(id);
        }
        return count;
    }

    public int countCrowns() {
        int count = 0;
        for (String id : Campaign.i().missionIds) {
            if (isHardLevelPassed(id)) {
                count++;
            }
        }
        return count;
    }


    public static class Mission {
        public boolean enabled;
        public int stars;
        public boolean hardPassed;
    }
}
