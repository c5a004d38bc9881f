/*
 * Serves two kinds of storage. Static readers parse the game's XML data from internal files
 * through one shared XmlReader, with one file per unit, enemy, effect, shot, spell and mission
 * part. Named save stores are copied out as new String maps by load and replaced in full by save.
 * World uses the "world" store, and a saved battle counts as present while that store holds
 * mission-id. Keys go to their own preferences file through loadKey and saveKey.
 */
package com.alvalix.royalprotectors.misc;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.alvalix.royalprotectors.game.effects.EffectId;
import com.alvalix.royalprotectors.game.enemies.EnemyId;
import com.alvalix.royalprotectors.game.shots.ShotId;
import com.alvalix.royalprotectors.game.spells.SpellId;
import com.alvalix.royalprotectors.game.units.UnitId;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the game data XML (plain internal files) and keeps the save stores in libGDX Preferences
 * named "royalprotectors-" + store name.
 */
public final class Saver {
    /**
     * Shared by every reader here and by World.restore, which parses the saved XML strings with
     * it.
     */
    public static final XmlReader xml = new XmlReader();

    private static final String PREFERENCES_PREFIX = "royalprotectors-";
    /**
     * The same name that getStore("keys") would build from the prefix.
     */
    private static final String KEYS = "royalprotectors-keys";
    /**
     * The store name World passes to load and save.
     */
    private static final String WORLD = "world";
    private static final String CAMPAIGN_FOLDER = "campaign/";

    /** Fixed developer-payload key; must never change, or earlier purchases stop verifying. */
    private static final byte[] CRYPT = {
            82, 111, 121, 97, 108, 80, 114, 111, 116, 101,
            99, 116, 111, 114, 115, 45, 50, 48, 49, 52
    };

    /**
     * Only static members, so instances are never needed.
     */
    private Saver() {
    }

    private static XmlReader.Element read(String path) {
        // Paths are relative to the internal assets, and a file that is missing or not valid XML
        // makes parse throw.
        return xml.parse(Gdx.files.internal(path));
    }

    public static XmlReader.Element getStringsXML() {
        return read("data/strings.xml");
    }

    public static XmlReader.Element getAchievementsXML() {
        return read("data/achievements.xml");
    }

    public static XmlReader.Element getSkillsXML() {
        return read("data/skills.xml");
    }

    public static XmlReader.Element getUnitXML(UnitId id) {
        return read("data/units/" + id.filename + ".xml");
    }

    public static XmlReader.Element getEnemyXML(EnemyId id) {
        return read("data/enemies/" + id.filename + ".xml");
    }

    public static XmlReader.Element getEffectXML(EffectId id) {
        return read("data/effects/" + id.filename + ".xml");
    }

    public static XmlReader.Element getShotXML(ShotId id) {
        return read("data/shots/" + id.filename + ".xml");
    }

    public static XmlReader.Element getSpellXML(SpellId id) {
        return read("data/spells/" + id.filename + ".xml");
    }

    public static XmlReader.Element getCampaignInfoXML() {
        return read(CAMPAIGN_FOLDER + "campaign.xml");
    }

    /** The mission ids of campaign.xml, in document (campaign) order. */
    public static String[] getAllMissionsIDs() {
        // Each mission element's text is its id, which names the folder read by the mission
        // readers below.
        Array<XmlReader.Element> missions = getCampaignInfoXML().getChildrenByName("mission");
        String[] ids = new String[missions.size];
        for (int i = 0; i < missions.size; i++) {
            ids[i] = missions.get(i).getText();
        }
        return ids;
    }

    public static XmlReader.Element getMissionDataXML(String missionId) {
        // Each mission has its own folder under campaign/, holding mission.xml, map.tmx,
        // wave-N.xml and hard-wave-N.xml.
        return read(CAMPAIGN_FOLDER + missionId + "/mission.xml");
    }

    public static XmlReader.Element getMissionMapXML(String missionId) {
        return read(CAMPAIGN_FOLDER + missionId + "/map.tmx");
    }

    public static XmlReader.Element getWaveXML(String missionId, int wave) {
        // Wave 3 of mission id m is read from campaign/m/wave-3.xml.
        return read(CAMPAIGN_FOLDER + missionId + "/wave-" + wave + ".xml");
    }

    public static XmlReader.Element getWaveXMLForHardLevel(String missionId, int wave) {
        return read(CAMPAIGN_FOLDER + missionId + "/hard-wave-" + wave + ".xml");
    }

    private static Preferences getStore(String name) {
        return Gdx.app.getPreferences(PREFERENCES_PREFIX + name);
    }

    /** A new copy of the store; empty when nothing is saved. */
    public static Map<String, String> load(String name) {
        Map<String, String> map = new HashMap<String, String>();
        // String.valueOf turns any stored value into its text; World parses the values back with
        // parseInt and parseBoolean.
        for (Map.Entry<String, ?> entry : getStore(name).get().entrySet()) {
            map.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return map;
    }

    /** Replaces the whole store and writes it at once. */
    public static void save(String name, Map<String, String> map) {
        Preferences store = getStore(name);
        // Clearing before put drops keys that are missing from the new map, and flush writes the
        // result at once.
        store.clear();
        store.put(map);
        store.flush();
    }

    /** null when the key was never saved. */
    public static String loadKey(String key) {
        // The null default is what callers see for a key that was never saved.
        return Gdx.app.getPreferences(KEYS).getString(key, null);
    }

    public static void saveKey(String key, String value) {
        Preferences keys = Gdx.app.getPreferences(KEYS);
        keys.putString(key, value);
        keys.flush();
    }

    public static boolean isSavedWorldExist() {
        // A battle counts as saved only while mission-id is present; deleteSavedWorld clears the
        // whole store, so this then returns false.
        return getStore(WORLD).contains("mission-id");
    }

    public static void deleteSavedWorld() {
        Preferences store = getStore(WORLD);
        store.clear();
        store.flush();
    }

    /** i = 0..19 */
    public static byte getCryptByte(int i) {
        return CRYPT[i];
    }
}
