/*
 * Loads display strings from Saver's strings XML into a map whenever load() runs. A string
 * element's id attribute may list several comma-separated ids that share one value, which is taken
 * from the child named after the current language. get() before load() throws.
 */
package com.alvalix.royalprotectors;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;
import com.alvalix.royalprotectors.misc.Saver;

import java.io.IOException;

public class Strings {
    private final ObjectMap<String, String> strings = new ObjectMap<String, String>(50);
    private static Strings instance;

    private Strings() throws IOException {
        Array<XmlReader.Element> list = Saver.getStringsXML().getChildrenByName("string");
        for (int i = 0, size = list.size; i < size; i++) {
            // "a, b" registers both "a" and "b", trimmed.
            String[] ids = list.get(i).getAttribute("id").split(",");
            // The language is read at load time, so a change needs another load() to take effect.
            String value = list.get(i).get(Options.getLanguage());
            for (String id : ids) {
                strings.put(id.trim(), value);
            }
        }
    }

    public static void load() throws IOException {
        instance = new Strings();
    }

    public static String get(String id) {
        // An unknown id returns null.
        return instance.getString(id);
    }

    private String getString(String id) {
        return strings.get(id);
    }
}
