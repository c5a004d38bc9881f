/*
 * Holds user settings and screen state as a lazily created singleton. Its first use loads them
 * from Saver's "options" string map, parsing each value and using a default when the key is
 * absent. Setters change only memory; save() writes every field back as a string, with the shown
 * essences joined by commas.
 */
package com.alvalix.royalprotectors;

import com.badlogic.gdx.utils.Array;
import com.alvalix.royalprotectors.misc.Saver;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Options {
    private String language;
    private boolean music = true;
    private boolean sound = true;
    private boolean ads = true;
    private int lastX;
    private int lastY;
    private int lastTJP;
    private long lastTime;
    /**
     * Defaults to true when no value has been saved.
     */
    private boolean showRateMeDialog;

    /**
     * Order is kept, and setThatEssenceIsShown adds without checking, so duplicates can build up.
     */
    private final Array<String> shownEssences;

    private static Options instance;

    private Options() {

        Map<String, String> props = Saver.load("options");

        String lan = props.get("language");
        if (lan == null){
            // "ru_RU" gives "ru"; any other locale, such as "de_DE", gives "en".
            language = (Locale.getDefault().toString().startsWith("ru"))? "ru" : "en";
        } else {
            language = lan;
        }
        music = loadBoolean(props, "music", true);
        sound = loadBoolean(props, "sound", true);
        ads = loadBoolean(props, "ads", true);
        showRateMeDialog = loadBoolean(props, "show-rate-me-dialog", true);
        lastX = loadInt(props, "last-x", 0);
        // Unlike lastX, the Y scroll starts at 500 when nothing has been saved.
        lastY = loadInt(props, "last-y", 500);
        lastTime = loadLong(props, "last-time", 0);
        lastTJP = loadInt(props, "last-tjp", 0);

        shownEssences = new Array<String>();

        String list = props.get("shownEssences");
        if (list != null) {
            // A saved empty string splits into one element, so it loads as a single empty-string
            // entry.
            String[] essences = list.split(",");
            for (String essence : essences) {
                shownEssences.add(essence);
            }
        }
    }

    /**
     * The int default widens to long; a stored value that is not a number throws
     * NumberFormatException.
     */
    private long loadLong(Map<String, String> props, String tag, int defValue) {
        String s = props.get(tag);
        return s == null ? defValue : Long.valueOf(s);
    }

    private boolean loadBoolean(Map<String, String> props, String tag, boolean defValue) {
        String s = props.get(tag);
        // Boolean.valueOf gives true only for "true" in any letter case; any other stored text
        // reads as false.
        return s != null ? Boolean.valueOf(s) : defValue;
    }

    private int loadInt(Map<String, String> props, String tag, int defValue) {
        String s = props.get(tag);
        return s != null ? Integer.valueOf(s) : defValue;
    }

    /**
     * Goes through load() on every call, which builds the instance only on the first one.
     */
    public static Options i() {
        load();
        return instance;
    }

    public static void load(){
        if (instance == null) instance = new Options();
    }

    public boolean isMusicOn() {
        return music;
    }

    public boolean isSoundOn() {
        return sound;
    }

    public void musicOn() {
        music = true;
    }

    public void musicOff() {
        music = false;
    }

    public void soundOn() {
        sound = true;
    }

    public void soundOff() {
        sound = false;
    }

    public void setLastScrollXY(int x, int y) {
        lastX = x;
        lastY = y;
    }

    public int getLastScrollX() {
        return lastX;
    }

    public int getLastScrollY() {
        return lastY;
    }

    public int getLastTJP() {
        return lastTJP;
    }

    public void setLastTJP(int lastTJP) {
        this.lastTJP = lastTJP;
    }

    /**
     * Builds a fresh map holding every field, so the saved data always holds the full set of keys.
     */
    public void save() {
        Map<String, String> props = new HashMap<String, String>();
        props.put("language", language);
        props.put("music", String.valueOf(music));
        props.put("sound", String.valueOf(sound));
        props.put("ads", String.valueOf(ads));
        props.put("last-x", String.valueOf(lastX));
        props.put("last-y", String.valueOf(lastY));
        props.put("last-time", String.valueOf(lastTime));
        props.put("last-tjp", String.valueOf(lastTJP));
        props.put("show-rate-me-dialog", String.valueOf(showRateMeDialog));

        // Reuses the shared TDGame.sb buffer after clearing it; commas go only between items, so
        // ["a","b"] becomes "a,b".
        TDGame.sb.setLength(0);
        for (int i = 0; i< shownEssences.size; i++) {
            TDGame.sb.append(shownEssences.get(i));
            if (i < shownEssences.size -1) {
                TDGame.sb.append(",");
            }
        }
        props.put("shownEssences", TDGame.sb.toString());

        Saver.save("options", props);
    }

    public boolean isEssenceAlreadyShown(String essence) {
        // With identity set to false, entries are compared by equals.
        return shownEssences.contains(essence, false);
    }

    /**
     * Static accessors call i(), so they also trigger the first load.
     */
    public static String getLanguage() {
        return i().language;
    }

    public static void setLanguage(String language) {
        i().language = language;
    }

    public void setThatEssenceIsShown(String essence) {
        shownEssences.add(essence);
    }

    public boolean showAds() {
        return ads;
    }

    /**
     * Like the other setters, this lasts only in memory until save() runs.
     */
    public void turnOffAds() {
        ads = false;
    }

    public boolean showRateMeDialog() {
        return showRateMeDialog;
    }

    public void dontShowRateMeDialogAgain() {
        showRateMeDialog = false;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }
}
