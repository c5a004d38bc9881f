/*
 * Holds the hero's skill tree: sections are built from the skills XML, saved levels are restored
 * from an XML string, and the total experience spent is kept in usedExperience. Every Skill
 * created is also registered by id in the static allSkills map, which this class, SkillsSection
 * and saving all share. apply pushes each current level's commands to its targets, and toXmlString
 * writes the id and level index of each registered skill for the constructor to read back.
 */
package com.alvalix.royalprotectors.game.hero;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlWriter;
import com.alvalix.royalprotectors.game.misc.Command;
import com.alvalix.royalprotectors.misc.Saver;

import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

public class MySkills {
    /**
     * Shared by id across the game; after a constructor runs it holds only the skills of that
     * newest MySkills.
     */
    public static final Map<String, Skill> allSkills = new HashMap<>();

    private final SkillsSection[] sections;
    private int usedExperience;

    public MySkills() {
        this(null);
    }

    public MySkills(String xmlString) {
        // Clearing first matters because each SkillsSection constructor adds its skills here;
        // without it, a later instance would keep entries from an earlier one.
        allSkills.clear();
        Array<XmlReader.Element> sections = Saver.getSkillsXML().getChildrenByName("section");
        this.sections = new SkillsSection[sections.size];
        for (int i = 0; i < sections.size; i++) {
            this.sections[i] = new SkillsSection(sections.get(i));
        }
        if (xmlString != null) {
            XmlReader.Element root = Saver.xml.parse(xmlString);
            for (int i = 0; i < root.getChildCount(); i++) {
                XmlReader.Element skillElement = root.getChild(i);
                String id = skillElement.getAttribute("id");
                // Ids in the save that the current skills XML no longer defines are skipped.
                Skill skill = allSkills.get(id);
                if (skill != null) {
                    skill.setIndex(skillElement.getIntAttribute("index"));
                }
            }
        }
        countUsedExperience();
    }

    public int getUsedExperience() {
        return usedExperience;
    }

    public void countUsedExperience() {
        usedExperience = 0;
        for (SkillsSection section : sections) {
            for (Skill skill : section.skills) {
                usedExperience += skill.getUsedExperience();
            }
        }
    }

    public String toXmlString() {
        StringWriter sw = new StringWriter();
        XmlWriter xml = new XmlWriter(sw);
        try {
            xml.element("skills");
            for (Skill skill : allSkills.values()) {
                skill.toXml(xml);
            }
            xml.pop();
            xml.close();
        } catch (IOException ignored) {}
        return sw.toString();
    }

    public SkillsSection getSection(int i) {
        return sections[i];
    }

    public int size() {
        return sections.length;
    }

    public void apply() {
        for (SkillsSection section : sections) {
            if (!section.target.equals("Misc")) {
                section.apply();
            }
        }
        for (SkillsSection section : sections) { // "Misc" sections are applied after all others
            if (section.target.equals("Misc")) {
                section.apply();
            }
        }
    }

    public int getGold() {
        // Requires a STARTING-GOLD skill whose current level's first command value is an integer
        // string; otherwise this throws.
        Skill skill = allSkills.get("STARTING-GOLD");
        Skill.Level level = skill.getCurrentLevel();
        Command command = level.command1;
        return Integer.parseInt(command.value);
    }
}
