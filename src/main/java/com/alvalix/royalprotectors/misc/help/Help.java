package com.alvalix.royalprotectors.misc.help;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.alvalix.royalprotectors.Options;
import com.alvalix.royalprotectors.misc.Saver;
import com.alvalix.royalprotectors.screens.dialogs.HelpDialog;

/**
 * Help pages from data/help.xml:
 * {@code <help><entry image="help-1" mission="0"><title en="" ru=""/><description en="" ru=""/></entry>...</help>}.
 * The entries naming a mission form that mission's help pages.
 */
public class Help {
    private static HelpEntry[] entries;
    private static String[] missions;
    private static String language;

    /** Read once per language and cached. */
    public static HelpEntry[] getHelp() {
        // Titles and descriptions are stored already localized, so a change of language means
        // parsing the file again.
        if (entries == null || !Options.getLanguage().equals(language)) {
            language = Options.getLanguage();
            Array<XmlReader.Element> list = Saver.xml.parse(Gdx.files.internal("data/help.xml"))
                    .getChildrenByName("entry");
            entries = new HelpEntry[list.size];
            // Parallel to entries by index. It holds null for an entry without a mission
            // attribute, so equals on the mission id never matches it.
            missions = new String[list.size];
            for (int i = 0; i < list.size; i++) {
                XmlReader.Element element = list.get(i);
                HelpEntry entry = new HelpEntry();
                // In libGDX, getAttribute without a default throws when the attribute is missing,
                // so every entry needs an image.
                entry.image = element.getAttribute("image");
                entry.title = element.getChildByName("title").get(language);
                entry.description = element.getChildByName("description").get(language);
                entries[i] = entry;
                missions[i] = element.getAttribute("mission", null);
            }
        }
        return entries;
    }

    /**
     * The mission's help pages the first time it is played on normal (remembered as the essence
     * "help-" + missionId), else null.
     */
    public static HelpDialog getHelpDialog(String missionId, boolean isNormal) {
        // Fills missions before the lookup below, even if no help page was ever asked for.
        getHelp();
        String essence = "help-" + missionId;
        if (!isNormal || Options.i().isEssenceAlreadyShown(essence))
            return null;

        int min = -1;
        int max = -1;
        // HelpDialog gets only the first and last index. Every entry between them is shown, so a
        // mission's entries must stand together in the file.
        for (int i = 0; i < missions.length; i++) {
            if (missionId.equals(missions[i])) {
                if (min < 0) min = i;
                max = i;
            }
        }
        if (min < 0)
            return null;

        // Marked as shown only when pages exist, so a mission without help never records its
        // essence.
        Options.i().setThatEssenceIsShown(essence);
        return new HelpDialog(min, max);
    }
}
