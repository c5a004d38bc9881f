/*
 * Holds one achievement loaded from XML and its progress counter. event adds to the counter,
 * clamps it at maxValue, and the first time it reaches the cap marks the achievement done and
 * reports it to the World. setValue restores a saved counter without reporting it. toXml writes
 * back only id and value.
 */
package com.alvalix.royalprotectors.game.hero;

import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlWriter;
import com.alvalix.royalprotectors.Options;
import com.alvalix.royalprotectors.game.world.World;

import java.io.IOException;

public class Achievement {

    public final int tier;
    public final String id;
    public final int gold;
    public final int maxValue;
    public final String event;
    public final String description;

    private boolean isAchieved;
    private int value;

    public Achievement(XmlReader.Element element) {
        tier = element.getIntAttribute("tier");
        id = element.getAttribute("id");
        gold = element.getIntAttribute("gold");
        maxValue = element.getIntAttribute("max-value");
        event = element.getChildByName("event").getAttribute("name");
        // The description is looked up under the current language name.
        description = element.getChildByName("description").get(Options.getLanguage());
        isAchieved = false;
        value = 0;
    }

    public int getValue() {
        return value;
    }

    public boolean isAchieved() {
        return isAchieved;
    }

    public boolean event(int value) {
        boolean result = false;
        if (!isAchieved) {
            this.value += value;
            // Example: with maxValue 10 and a counter at 8, event(5) stores 10 and returns true;
            // any later event returns false and leaves the counter alone.
            if (this.value >= maxValue) {
                this.value = maxValue;
                isAchieved = true;
                World.i().achieved(this);
                result = true;
            }
        }
        return result;
    }

    public void setValue(int value) {
        this.value = value;
        if (this.value >= maxValue) {
            this.value = maxValue;
            isAchieved = true;
        }
    }

    public int getGold() {
        return isAchieved ? gold : 0;
    }

    public void toXml(XmlWriter xml) throws IOException {
        xml.element("achievement");
        xml.attribute("id", id);
        xml.attribute("value", getValue());
        xml.pop();
    }
}
