/*
 * Holds the game's sound effects and its two result tunes, and maps sound names to integer ids
 * that callers pass to play. create must run first: it reads the names from data/sounds/list and
 * queues each one as an .ogg Sound in the AssetManager. load may run only after the manager has
 * finished, because it fetches those same paths, opens the defeat and victory Music files and
 * resolves the public id fields. The single instance lives in a static field, and play drops every
 * sound while the sound option is off.
 */
package com.alvalix.royalprotectors.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.alvalix.royalprotectors.Options;
import com.alvalix.royalprotectors.TDGame;

public class Sounds {
    /**
     * Loaded sounds in list-file order; a sound's id is its position here and in soundsList.
     */
    private MySound[] sounds;
    private Array<String> soundsList = new Array<String>();
    /**
     * Names asked for through getIndex0 that are not in the list; each one gets an id past the end
     * of sounds.
     */
    private Array<String> unknownNames = new Array<String>();
    private static Sounds instance;

    private Sounds(AssetManager assets) {
        FileHandle listFile = Gdx.files.internal("data/sounds/list");
        String text = new String(listFile.readBytes());
        // Splitting on LF or CRLF lets the list use either line ending, and each name is trimmed
        // before use.
        String[] lines = text.split("\\r?\\n");
        for (String line : lines) {
            String name = line.trim();
            // TDGame.sb is a shared builder, so it is cleared before each path is built.
            TDGame.sb.setLength(0);
            assets.load(TDGame.sb.append("data/sounds/").append(name).append(".ogg").toString(), Sound.class);
            soundsList.add(name);
        }
    }

    public static void create(AssetManager assets) {
        instance = new Sounds(assets);
    }

    public static void load(AssetManager assets) {
        instance.load0(assets);
    }

    private void load0(AssetManager assets) {
        // A failed open is retried once, and if both tries fail the field stays null, so code
        // using defeat must check for null.
        try {
            defeat = Gdx.audio.newMusic(Gdx.files.internal("data/sounds/defeat.mp3"));
        } catch (Exception e) {
            try { // try 2nd time
                defeat = Gdx.audio.newMusic(Gdx.files.internal("data/sounds/defeat.mp3"));
            } catch (Exception ee) {
                defeat = null;
            }
        }
        if (defeat != null) {
            defeat.setLooping(false);
            defeat.setVolume(1f);
        }
        try {
            victory = Gdx.audio.newMusic(Gdx.files.internal("data/sounds/victory.mp3"));
        } catch (Exception e) {
            try { // try 2nd time
                victory = Gdx.audio.newMusic(Gdx.files.internal("data/sounds/victory.mp3"));
            } catch (Exception ee) {
                victory = null;
            }
        }
        if (victory != null) {
            victory.setLooping(false);
            victory.setVolume(1f);
        }

        // assets.get needs each sound to be fully loaded, which is why this runs in load and not
        // in the constructor.
        sounds = new MySound[soundsList.size];
        com.badlogic.gdx.utils.StringBuilder sb = TDGame.sb;
        for (int i = 0; i < soundsList.size; i++) {
            String s = soundsList.get(i);
            sb.setLength(0);
            sb.append("data/sounds/").append(s).append(".ogg");
            sounds[i] = new MySound(assets.get(sb.toString(), Sound.class));
        }

        // These lookups need sounds to be filled first, because unknown names are numbered from
        // sounds.length.
        BLOCKING = getIndex0("blocking");
        BUILD = getIndex0("upgrade");
        SELL = getIndex0("sell");
        UPGRADE = getIndex0("upgrade");
        BUTTON_PRESSED = getIndex0("button-pressed");
        BOOST = getIndex0("boost");
        METEOR1 = getIndex("meteor-fly");
        METEOR2 = getIndex0("hit-catapult");
        FREEZE = getIndex0("freeze");
        ACID = getIndex0("acid");
        UNIT_DIE = getIndex0("unit-die");
        DING = getIndex0("ding");
        WAVE_START = getIndex0("wave-start");
        DONG = getIndex0("dong");
        COIN = getIndex0("coin");
        ENEMY_FREEZING = getIndex0("freezing");
        SPELL_READY = getIndex0("spell-ready");
    }

    public static int BLOCKING;
    public static int BUILD;
    public static int SELL;
    public static int BOOST;
    public static int METEOR1;
    public static int METEOR2;
    public static int UPGRADE;
    public static int ACID;
    public static int BUTTON_PRESSED;
    public static int FREEZE;
    public static int UNIT_DIE;
    public static int DING;
    public static int WAVE_START;
    public static int DONG;
    public static int COIN;
    public static int ENEMY_FREEZING;
    public static int SPELL_READY;

    public static Music defeat;
    public static Music victory;

    public static int getIndex(String name) {
        return instance.getIndex0(name);
    }

    // Unknown names get an index past the loaded sounds so they can be reported on play
    private int getIndex0(String name) {
        int i = soundsList.indexOf(name, false);
        // The name "null" keeps the index -1, which play ignores. Any other missing name is
        // appended: with 20 loaded sounds the first unknown name gets 20 and the second gets 21.
        // Asking for the same unknown name twice appends it twice.
        if (i == -1 && !name.equals("null")) {
            unknownNames.add(name);
            i = sounds.length + unknownNames.size - 1;
        }
        return i;
    }

    public static void play(int id) {
        play(id, 1f);
    }

    public static void play(int id, float volume) {
        // Negative ids, such as the -1 from "null", are dropped here before any array lookup.
        if (Options.i().isSoundOn() && id >= 0) {
            instance.play0(id, volume);
        }
    }

    private void play0(int id, float volume) {
        // Ids at or past sounds.length stand for unknown names and are mapped back into unknownNames.
        if (id >= sounds.length) {
            TDGame.sb.setLength(0);
            TDGame.sb.append("Can't find sound '").append(unknownNames.get(id - sounds.length)).append("'");
        } else {
            sounds[id].play(volume);
        }
    }
}
