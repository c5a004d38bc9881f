/*
 * Holds the stats, texts, animations and upgrade paths shared by every unit of one type, read from
 * that type's XML through Saver. loadXML builds one instance per UnitId in a static table indexed
 * by UnitId.index, then attaches boosters and computes their texts. getData returns null until
 * that has run. Skill commands change the shared values through applySkill, while units copy the
 * values when they are built. The static factory methods create concrete units for new placement
 * or from saved XML.
 */
package com.alvalix.royalprotectors.game.units;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.alvalix.royalprotectors.Options;
import com.alvalix.royalprotectors.assets.Animations;
import com.alvalix.royalprotectors.assets.Sounds;
import com.alvalix.royalprotectors.game.misc.Command;
import com.alvalix.royalprotectors.game.misc.Point;
import com.alvalix.royalprotectors.game.shots.ShotId;
import com.alvalix.royalprotectors.game.units.boosters.BoostCounter;
import com.alvalix.royalprotectors.game.units.boosters.DamageBooster;
import com.alvalix.royalprotectors.game.units.boosters.EmptyBooster;
import com.alvalix.royalprotectors.game.units.boosters.FreezeBooster;
import com.alvalix.royalprotectors.game.units.boosters.MortarBooster;
import com.alvalix.royalprotectors.game.units.boosters.SniperBooster;
import com.alvalix.royalprotectors.misc.Animation;
import com.alvalix.royalprotectors.misc.Saver;

public class UnitData {

    /**
     * One slot per UnitId index; every entry is null until loadXML fills it.
     */
    private static final UnitData[] array = new UnitData[UnitId.values().length];

    /**
     * Null until setBooster; while null, the boost text is left unset and boostUnit does nothing.
     */
    private BoostCounter booster = null;
    /**
     * False until enableUpgrade; disableAllUnits resets it for every type.
     */
    private boolean canUpgrade;

    /**
     * Up to three upgrade targets, filled in XML order; unused slots stay null, and more than
     * three unit children would overflow the array.
     */
    public final UnitId[] upgrade = {null, null, null};

    public final UnitId unitId;

    public String title;
    public String description;
    public String ability;
    /**
     * Filled by countBoost from the booster's text; it stays null for a type with no booster.
     */
    public String boost;
    public String upgradeText;

    public int lifes;
    public boolean hitEphemeral;
    public int minDamage;
    public int maxDamage;
    /**
     * Kept in step with minDamage and maxDamage by updateDamageString, for example "10 - 15".
     */
    public String damageString;
    /**
     * Stored in tenths of a world unit; Unit divides by 10.
     */
    public int range;
    /**
     * Unit derives its reload time as 60 / rate.
     */
    public int rate;
    public int price;
    public int experienceMax;
    public int experienceGain;
    public int spec1;
    public int spec2;
    public Property icon1;
    public Property icon2;
    public int soundFire;

    public ShotId shotId;
    public Point shotPosition;

    public String iconRegionName;
    public String smallIconRegionName;

    public Animation trenchAnimation;
    public Animation idleAnimation;
    public Animation attackAnimation;

    protected float attackAnimationDuration;
    protected float sendShotStateTime;


    /**
     * Localised texts are picked with the language set when this runs, so changing the language
     * later needs a reload. The upgrade text is optional and becomes null when its element is
     * absent.
     */
    UnitData(UnitId unitId) {
        this.unitId = unitId;

        XmlReader.Element root = Saver.getUnitXML(unitId);

        XmlReader.Element info = root.getChildByName("info");
        title = info.getChildByName("title").get(Options.getLanguage());
        description = info.getChildByName("description").get(Options.getLanguage());
        ability = info.getChildByName("ability").get(Options.getLanguage());
        boost = null;
        XmlReader.Element upgradeElement = info.getChildByName("upgrade");
        upgradeText = (upgradeElement == null) ? null : upgradeElement.get(Options.getLanguage());

        XmlReader.Element data = root.getChildByName("data");
        lifes = data.getInt("lifes");
        hitEphemeral = data.getBoolean("hit-ephemeral");
        minDamage = data.getInt("min-damage");
        maxDamage = data.getInt("max-damage");
        range = data.getInt("range");
        rate = data.getInt("rate");
        price = data.getInt("price");
        experienceMax = data.getInt("exp-max");
        experienceGain = data.getInt("exp-gain");
        spec1 = data.getInt("spec1");
        spec2 = data.getInt("spec2");

        String iconText;
        iconText = data.get("icon1");
        // The literal text "null" means no icon; any other name must match a Property constant, or
        // valueOf throws IllegalArgumentException.
        if (iconText.equals("null"))
            icon1 = null;
        else
            icon1 = Property.valueOf(iconText);

        iconText = data.get("icon2");
        if (iconText.equals("null"))
            icon2 = null;
        else
            icon2 = Property.valueOf(iconText);

        updateDamageString();

        Array<XmlReader.Element> upgrades = data.getChildByName("upgrade").getChildrenByName("unit");
        for (int i = 0; i < upgrades.size; i++)
            upgrade[i] = UnitId.valueOf(upgrades.get(i).getText());


        soundFire = Sounds.getIndex(root.getChildByName("sounds").get("fire"));

        shotId = ShotId.valueOf(root.getChildByName("shot").getText());

        XmlReader.Element animationElement = root.getChildByName("animation");
        // Offsets are stored in hundredths of a cell: an x of 25 gives 0.25.
        shotPosition = new Point(animationElement.getChildByName("shot-offset").getIntAttribute("x")/100.0f,
                animationElement.getChildByName("shot-offset").getIntAttribute("y")/100.0f);

        iconRegionName = animationElement.get("icon");
        // The small icon is found by adding "-small" to the icon region name.
        smallIconRegionName = animationElement.get("icon") + "-small";

        trenchAnimation = Animations.register(animationElement.getChildByName("trench"), true);
        idleAnimation = Animations.register(animationElement.getChildByName("idle"), true);
        attackAnimation = Animations.register(animationElement.getChildByName("attack"), false);

        attackAnimationDuration = attackAnimation.animationDuration;
        // With keyFrameIndex 3 and frameDuration 0.1, this gives 0.2 seconds into the attack
        // animation.
        sendShotStateTime = (attackAnimation.keyFrameIndex - 1)*attackAnimation.frameDuration;

    }

    private void updateDamageString() {
        damageString = minDamage + " - " + maxDamage;
    }

    public void setBooster(BoostCounter booster) {
        this.booster = booster;
    }

    private void countBoostPrivate() {
        if (booster != null)
            boost = booster.countBoost(this);
    }

    /**
     * Delegates to the attached booster, which changes the given unit's copied stats.
     */
    public void boostUnit(Unit unit) {
        if (booster != null)
            booster.boostUnit(unit);
    }

    public boolean canUpgrade() {
        return canUpgrade;
    }

    /**
     * Parses the value as an int, so non-numeric text throws NumberFormatException. The change
     * lands on the shared data, so only units created afterwards pick it up. The boost text is not
     * recomputed here; countBoost does that.
     */
    public void applySkill(Command.Variable var, String value) {
        switch (var) {
            case RATE:
                rate = Integer.parseInt(value);
                break;
            case RANGE:
                range = Integer.parseInt(value);
                break;
            case MIN_DAMAGE:
                minDamage = Integer.parseInt(value);
                updateDamageString();
                break;
            case MAX_DAMAGE:
                maxDamage = Integer.parseInt(value);
                updateDamageString();
                break;
            case SPEC1:
                spec1 = Integer.parseInt(value);
                break;
            case SPEC2:
                spec2 = Integer.parseInt(value);
                break;
            case ICON1:
                if (value.equals("null"))
                    icon1 = null;
                else
                    icon1 = Property.valueOf(value);
                break;
            case ICON2:
                if (value.equals("null"))
                    icon2 = null;
                else
                    icon2 = Property.valueOf(value);
                break;
            // Only the experience threshold changes; the gain per call stays as loaded.
            case EXPERIENCE:
                experienceMax = Integer.parseInt(value);
                break;
            case PERCENT:
                // Scales both bounds and truncates: a value of 20 gives a factor of 1.2, turning
                // 10 into 12 and 7 into 8.
                float percent = 1.0f + Integer.parseInt(value) / 100.0f;
                minDamage = (int) (minDamage * percent);
                maxDamage = (int) (maxDamage * percent);
                updateDamageString();
                break;
        }
    }

    /**
     * Builds the data for every type first, because boosters are attached with getData. Boost
     * texts are counted last because each booster must already be in place.
     */
    public static void loadXML() {
        for (UnitId unitId: UnitId.values()) {
            array[unitId.index] = new UnitData(unitId);
        }

        getData(UnitId.Archmage).setBooster(new EmptyBooster());
        getData(UnitId.Archer).setBooster(new DamageBooster(20));
        getData(UnitId.Mage).setBooster(new DamageBooster(20));
        getData(UnitId.Longbowman).setBooster(new DamageBooster(15));
        getData(UnitId.Catapult).setBooster(new DamageBooster(15));
        getData(UnitId.FireMage).setBooster(new DamageBooster(15));
        getData(UnitId.IceMage).setBooster(new FreezeBooster(0.03f, 0.09f, 0));
        getData(UnitId.Sniper).setBooster(new SniperBooster());
        getData(UnitId.Mortar).setBooster(new MortarBooster());
        getData(UnitId.FireballMage).setBooster(new DamageBooster(10));
        getData(UnitId.FrostMage).setBooster(new FreezeBooster(0.02f, 0.06f, 1.1f));

        countBoost();
    }

    public static void disableAllUnits() {
        for (UnitId unitId: UnitId.values()) {
            getData(unitId).canUpgrade = false;
        }
    }

    public static void enableUpgrade(UnitId unitId) {
        getData(unitId).canUpgrade = true;
    }

    public static void countBoost() {
        for (UnitId unitId: UnitId.values()) {
            getData(unitId).countBoostPrivate();
        }
    }

    /**
     * Looks up by the id's index, not its ordinal; it returns null before loadXML.
     */
    public static UnitData getData(UnitId unitId) {
        return array[unitId.index];
    }

    /**
     * Maps each listed id to its concrete class; an id without a case returns null.
     */
    private static Unit createUnit(UnitId unitId) {
        SimpleUnit unit = null;
        switch (unitId) {
            case Archer: unit = new Archer(); break;
            case Mage: unit = new Mage(); break;
            case Longbowman: unit = new Longbowman(); break;
            case FireMage: unit = new FireMage(); break;
            case Catapult: unit = new Catapult(); break;
            case IceMage: unit = new IceMage(); break;
            case Sniper: unit = new Sniper(); break;
            case FireballMage: unit = new FireballMage(); break;
            case FrostMage: unit = new FrostMage(); break;
            case Mortar: unit = new Mortar(); break;
        }

        return unit;
    }

    public static Unit createUnit(UnitId unitId, int x, int y) {
        Unit unit = createUnit(unitId);
        unit.setPosition(x, y);
        return unit;
    }

    /**
     * The id attribute must be the enum constant name, as toXml writes it, for example "FireMage"
     * and not the filename "fire-mage"; an unknown name throws IllegalArgumentException.
     */
    public static Unit loadUnit(XmlReader.Element unitElement) {
        UnitId unitId = UnitId.valueOf(unitElement.getAttribute("id"));
        Unit unit = createUnit(unitId);
        unit.loadUnit(unitElement);
        return unit;
    }

}
