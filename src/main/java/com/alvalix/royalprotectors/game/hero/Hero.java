/*
 * Keeps the player's persistent progress: experience, mission results, skills, achievements and
 * enabled units. These are loaded once into a singleton from the saved "hero" map and written back
 * by save. youWin and youLose turn a finished mission into experience and achievement events, then
 * save. countExp works out the experience for a win from the level's value and the stars already
 * held. Gold is the sum of skill gold and achieved achievements' gold.
 */
package com.alvalix.royalprotectors.game.hero;

import com.badlogic.gdx.utils.Array;
import com.alvalix.royalprotectors.Campaign;
import com.alvalix.royalprotectors.TDGame;
import com.alvalix.royalprotectors.game.units.UnitId;
import com.alvalix.royalprotectors.misc.Saver;

import java.util.HashMap;
import java.util.Map;

public class Hero {

    private static Hero instance = null;

    public static Hero i() {
        // Returns null until load has been called.
        return instance;
    }

    public static void load() {
        if (instance == null) {
            instance = new Hero();
        }
    }

    /**
     * Archmage is always enabled first; enableUnit skips duplicates, so a saved list that also
     * names it adds no second copy.
     */
    private final Array<UnitId> enabledUnits = new Array<>();
    public final MyMissions missions;
    public final MySkills skills;
    public final MyAchievements achievements;
    private int experience;

    private Hero() {
        enabledUnits.add(UnitId.Archmage);

        Map<String, String> map = Saver.load("hero");
        // The experience key decides whether a save exists; without it, every part starts fresh
        // with 80 experience.
        if (map.containsKey("experience")) {
            missions = new MyMissions(map.get("missions"));
            skills = new MySkills(map.get("skills"));
            achievements = new MyAchievements(map.get("achievements"));
            // Integer.valueOf throws NumberFormatException if the saved text is not a number.
            experience = Integer.valueOf(map.get("experience"));

            String savedUnits = map.get("enabled-units");
            if (savedUnits != null) {
                String[] unitNames = savedUnits.split(",");
                for (String unitName : unitNames) {
                    // UnitId.valueOf throws IllegalArgumentException for a name with no matching
                    // constant.
                    enableUnit(UnitId.valueOf(unitName));
                }
            }

        } else {
            missions = new MyMissions();
            skills = new MySkills();
            achievements = new MyAchievements();
            experience = 80;
        }
    }

    private void enableUnit(UnitId unitId) {
        if (!enabledUnits.contains(unitId, true)) {
            enabledUnits.add(unitId);
        }
    }

    public int getGold() {
        return skills.getGold() + achievements.getGold();
    }

    public boolean isUnitEnabled(UnitId unitId) {
        return enabledUnits.contains(unitId, true);
    }

    public int getTotalExperience() {
        return experience;
    }

    public int getFreeExperience() {
        // Used experience is recounted first, so the subtraction uses a fresh value.
        skills.countUsedExperience();
        return getTotalExperience() - skills.getUsedExperience();
    }

    public int youWin(String missionId, int starsGain, boolean isNormal) {
        int exp;
        if (!isNormal) {
            achievements.event("COMPLETE-HARD", 1);
            // GET-CROWN fires only on the first hard win and must be checked before setHardPassed
            // below marks the mission passed. countExp likewise still sees the unpassed state and
            // grants full experience.
            if (!missions.isHardLevelPassed(missionId)) {
                achievements.event("GET-CROWN", 1);
            }

            exp = countExp(missionId, starsGain, isNormal);
            addExperience(exp);
            missions.setHardPassed(missionId, true);
            save();
        } else {
            achievements.event("COMPLETE-NORMAL", 1);
            if (starsGain == 1) {
                achievements.event("GET-1-STAR", 1);
            }
            if (starsGain == 2) {
                achievements.event("GET-2-STARS", 1);
            }
            if (starsGain == 3) {
                achievements.event("GET-3-STARS", 1);
            }
            // Example: holding 1 star and now earning 3 sends GET-STARS with 2.
            if (starsGain > missions.getStars(missionId)) {
                achievements.event("GET-STARS", starsGain - missions.getStars(missionId));
            }

            missions.enableNextMission(missionId);

            // countExp must run before setStars, because it compares starsGain with the stars
            // stored from earlier wins.
            exp = countExp(missionId, starsGain, isNormal);
            addExperience(exp);

            int lastResult = missions.getStars(missionId);
            if (starsGain > lastResult) {
                missions.setStars(missionId, starsGain);
            }

            save();
        }
        return exp;
    }

    /**
     * Example with level experience 100: going from 1 star (27) to 3 stars (100) gives 100 - 27 +
     * 6.75, truncated to 79; replaying for 3 stars again gives 25. A hard level pays full
     * experience the first time and a quarter after that.
     */
    public static int countExp(String missionId, int starsGain, boolean isNormal) {
        if (isNormal) {
            int lastResult = i().missions.getStars(missionId),
                    currentExp = countExp(Campaign.i().getNormalLevel(missionId).experience, starsGain),
                    existExp = countExp(Campaign.i().getNormalLevel(missionId).experience, lastResult);
            if (starsGain > lastResult) {
                return (int) (currentExp - existExp + existExp * 0.25f);
            } else {
                return (int) (currentExp * 0.25f);
            }
        } else {
            return i().missions.isHardLevelPassed(missionId)
                    ? Campaign.i().getHardLevel(missionId).experience / 4
                    : Campaign.i().getHardLevel(missionId).experience;
        }
    }

    /**
     * Maps a star count to a share of the level's experience: 27%, 60% or all of it; 0 or any
     * other count gives nothing.
     */
    private static int countExp(int totalExp, int stars) {
        int result;
        switch (stars) {
            case 1:
                result = (int) (totalExp * 0.27f);
                break;
            case 2:
                result = (int) (totalExp * 0.6f);
                break;
            case 3:
                result = totalExp;
                break;
            default:
                result = 0;
                break;
        }
        return result;
    }

    public void addExperience(int experience) {
        this.experience += experience;
    }

    public void save() {
        Map<String, String> map = new HashMap<>();
        map.put("experience", Integer.toString(experience));
        map.put("missions", missions.toXmlString());
        map.put("skills", skills.toXmlString());
        map.put("achievements", achievements.toXmlString());

        // Reuses the shared TDGame builder, so it is cleared first; units are joined with commas
        // to match the split in the constructor.
        TDGame.sb.setLength(0);
        int size = enabledUnits.size;
        for (int i = 0; i < size; i++) {
            TDGame.sb.append(enabledUnits.get(i).toString());
            if (i != size - 1) {
                TDGame.sb.append(",");
            }
        }
        map.put("enabled-units", TDGame.sb.toString());

        Saver.save("hero", map);
    }

    public int youLose(int currentWave, String missionId, boolean isNormal) {
        float maxExperience;
        if (isNormal) {
            maxExperience = Campaign.i().getNormalLevel(missionId).experience;
        } else {
            maxExperience = Campaign.i().getHardLevel(missionId).experience;
        }

        int wavesCount = isNormal
                ? Campaign.i().getNormalLevel(missionId).wavesCount
                : Campaign.i().getHardLevel(missionId).wavesCount;

        // Example: level experience 100, currentWave 4 and 10 waves give a cap of 20 and (5 / 10)
        // * 20 = 10 experience.
        maxExperience *= 0.2f;
        int exp = (int) ((currentWave + 1) / (float) wavesCount * maxExperience);
        addExperience(exp);
        save();
        return exp;
    }

    public int countStars() {
        return missions.countStars();
    }

    public int countCrowns() {
        return missions.countCrowns();
    }

    public void enableUnitsForMission(String missionId) {
        UnitId[] units = Campaign.i().getNewUnits(missionId);
        for (UnitId unitId : units) {
            enableUnit(unitId);
        }
    }
}
