/*
 * Groups exactly three skills read from a section tag, sharing one target name that every command
 * is applied to. Upgrade and reset recompute the hero's used experience afterwards through
 * Hero.i().skills.
 */
package com.alvalix.royalprotectors.game.hero;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

public class SkillsSection {
    public final String title;
    public final String iconName;
    public final String target;
    public final Skill[] skills;
    public final boolean isSpell;

    public SkillsSection(XmlReader.Element element) {
        title = element.getAttribute("title");
        iconName = element.getAttribute("icon");
        target = element.getAttribute("target");
        Array<XmlReader.Element> skillElements = element.getChildrenByName("skill");
        skills = new Skill[3];
        for (int i = 0; i < skills.length; i++) {
            skills[i] = new Skill(skillElements.get(i));
            MySkills.allSkills.put(skills[i].id, skills[i]);
        }
        // A section counts as a spell section when its first skill has exactly two levels.
        isSpell = skills[0].getTotalLevels() == 2;
    }

    public void reset() {
        // In spell sections the first skill keeps its level on reset; only the other two go back
        // to level 0.
        if (isSpell) {
            skills[1].reset();
            skills[2].reset();
        } else {
            for (Skill skill : skills) {
                skill.reset();
            }
        }
        Hero.i().skills.countUsedExperience();
    }

    public void apply() {
        for (Skill skill : skills) {
            skill.apply(target);
        }
    }

    public void upgrade(int number) {
        skills[number].upgrade();
        Hero.i().skills.countUsedExperience();
    }
}
