/*
 * A single upgradable skill read from XML: it holds one to four Level entries, each with a price
 * and up to two commands, and index points at the current level. apply runs the current level's
 * commands on a section target, and getUsedExperience sums the prices from level 0 through index.
 */
package com.alvalix.royalprotectors.game.hero;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlWriter;
import com.alvalix.royalprotectors.TDGame;
import com.alvalix.royalprotectors.game.misc.Command;

import java.io.IOException;

public class Skill {
    public final String id;
    public final String iconName;
    public final String title;
    private int index;
    private Level[] levels;

    public Skill(XmlReader.Element element) {
        id = element.getAttribute("id");
        // TDGame.sb is a shared builder, so it is emptied before building the icon name; for
        // example, icon "fire" gives "skills-fire".
        TDGame.sb.setLength(0);
        iconName = TDGame.sb.append("skills-").append(element.getAttribute("icon")).toString();
        title = element.getAttribute("title");
        index = 0;
        Array<XmlReader.Element> levels = element.getChildrenByName("level");
        if (levels.size <= 0 || levels.size > 4) {
            throw new IllegalStateException("Xml tag skill must contain at least one tag level and no more than 3 such tags: " + title);
        }
        this.levels = new Level[levels.size];
        for (int i = 0; i < levels.size; i++) {
            this.levels[i] = new Level(levels.get(i));
        }
    }

    public int getIndex() {
        return index;
    }

    public String getCurrentTitle() {
        return levels[index].title;
    }

    public String getNextTitle() {
        // At the top level there is no next title, so an empty string is returned.
        return index < levels.length - 1 ? levels[index + 1].title : "";
    }

    public Level getCurrentLevel() {
        return levels[index];
    }

    public int getPrice() {
        // Price of the next level; only valid while index is below the last level, otherwise the
        // array index is out of range.
        return levels[index + 1].price;
    }

    public void apply(String target) {
        levels[index].command1.apply(target);
        if (levels[index].command2 != null) {
            levels[index].command2.apply(target);
        }
    }

    public void upgrade() {
        // Upgrading at the top level leaves index unchanged.
        if (index < levels.length - 1) {
            index++;
        }
    }

    public void reset() {
        index = 0;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getTotalLevels() {
        return levels.length;
    }

    public int getUsedExperience() {
        int result = 0;
        // The loop includes level 0 and the current level: prices 0, 100 and 250 with index 2 give
        // 350.
        for (int i = 0; i <= index; i++) {
            result += levels[i].price;
        }
        return result;
    }

    public void toXml(XmlWriter xml) throws IOException {
        xml.element("skill");
            xml.attribute("id", id);
            xml.attribute("index", index);
        xml.pop();
    }

    public static class Level {
        public final int price;
        public final String title;
        public final Command command1;
        public final Command command2;

        /**
         * Reads the first command tag, which must exist, and an optional second; any further
         * command tags are ignored.
         */
        public Level(XmlReader.Element element) {
            price = element.getIntAttribute("price");
            title = element.getAttribute("title");
            Array<XmlReader.Element> commands = element.getChildrenByName("command");
            XmlReader.Element c1 = commands.get(0);
            command1 = new Command(c1.getAttribute("var"), c1.getAttribute("value"));
            if (commands.size > 1) {
                XmlReader.Element c2 = commands.get(1);
                command2 = new Command(c2.getAttribute("var"), c2.getAttribute("value"));
            } else {
                command2 = null;
            }
        }
    }
}
