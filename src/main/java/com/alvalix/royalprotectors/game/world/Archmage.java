/*
 * Player's core unit, which shoots lightning and takes its lives and barrier lives from the
 * campaign. hit sends damage to the barrier first and reports every change to the world listener.
 * Once the barrier is at zero, damage reaches the lives. applySkill overwrites stats from skill
 * commands. loadUnit and toXml round-trip experience and both life pools as attributes of an
 * "archmage" element. barrierTime grows in update and drives the barrier animation that
 * drawBottomLevel draws under everything else.
 */
package com.alvalix.royalprotectors.game.world;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlWriter;
import com.alvalix.royalprotectors.Campaign;
import com.alvalix.royalprotectors.assets.Regions;
import com.alvalix.royalprotectors.game.effects.EffectData;
import com.alvalix.royalprotectors.game.effects.EffectId;
import com.alvalix.royalprotectors.game.misc.Command;
import com.alvalix.royalprotectors.game.shots.Lightning;
import com.alvalix.royalprotectors.game.shots.Shot;
import com.alvalix.royalprotectors.game.units.Property;
import com.alvalix.royalprotectors.game.units.SimpleUnit;
import com.alvalix.royalprotectors.game.units.UnitId;
import com.alvalix.royalprotectors.misc.MyRandom;

import java.io.IOException;

/**
 * The player's core unit. It stands on the path end, is not stored in its tile, and is guarded by
 * the barrier, which takes every hit until it falls.
 */
public class Archmage extends SimpleUnit {
    /**
     * Drones are spaced evenly around the archmage: with 3 they sit 120 degrees apart.
     */
    private static final int DRONES = 3;
    /**
     * Orbit radius in tiles, measured from the archmage's center.
     */
    private static final float DRONE_RADIUS = 0.7f;

    private int maxLifes;
    private int barrierLifes;
    private int maxBarrierLifes;
    /**
     * Running animation time for the barrier; toXml does not write it, so a loaded battle starts
     * the animation again.
     */
    private float barrierTime;

    public Archmage(int x, int y) {
        super(UnitId.Archmage);
        setPosition(x, y);
        // The archmage's own data has no lifes; they come from the campaign.
        lifes = maxLifes = Campaign.i().archmageLifes;
        barrierLifes = maxBarrierLifes = Campaign.i().barrierLifes;
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        barrierTime += delta;
    }

    @Override
    protected Shot setShotValues(Shot shot) {
        // The cast relies on the archmage's shot always being a Lightning.
        Lightning lightning = (Lightning) shot;
        // Lightning hits as soon as it is set, so the damage goes first.
        lightning.setDamage(damage());
        // Rolled separately for each shot, with spec1 as the chance.
        lightning.setPreciseShot(MyRandom.isHappen(spec1));
        lightning.set(getShotX(), getShotY(), enemy);
        return lightning;
    }

    @Override
    public void hit(float damage) {
        WorldListener listener = World.i().getListener();
        // While the barrier stands it takes the whole hit, and damage beyond its remaining lives
        // is lost. Example: a barrier at 5 hit for 8 goes to -3, is clamped to 0, and the lives
        // are unchanged.
        if (barrierLifes > 0) {
            // The cast truncates: a barrier at 10 hit for 2.5 becomes 7, not 7.5.
            barrierLifes = (int) (barrierLifes - damage);
            if (barrierLifes > 0) {
                listener.lifesChanged(barrierLifes);
            } else {
                barrierLifes = 0;
                // After the barrier falls, the listener is sent the archmage's lives instead of
                // the barrier's.
                listener.barrierDead();
                listener.lifesChanged(getLifes());
            }
        } else {
            // Only once the barrier is at zero does damage reach the archmage's own lives.
            super.hit(damage);
            listener.lifesChanged(getLifes());
        }
    }

    public int getBarrierLifes() {
        return barrierLifes;
    }

    public boolean isBarrierUntouched() {
        // Compares with the current maximum, so losing even one barrier point makes this false.
        return barrierLifes == maxBarrierLifes;
    }

    /**
     * Skill values are absolute. A new maximum of lifes moves the current lifes by the same
     * difference, so a restored battle keeps its losses when skills are applied again.
     */
    public void applySkill(Command.Variable var, String value) {
        switch (var) {
            case ARCHMAGE_LIFES:
                // Must run before maxLifes is overwritten. Example: max 20, lives 15, new value 25
                // gives lives 20 and max 25.
                lifes += Integer.parseInt(value) - maxLifes;
                maxLifes = Integer.parseInt(value);
                break;
            case BARRIER_LIFES:
                // A fallen barrier stays at 0. A standing one shifts by the difference, so 6 of 10
                // with a new maximum of 15 becomes 11.
                if (barrierLifes > 0) barrierLifes += Integer.parseInt(value) - maxBarrierLifes;
                maxBarrierLifes = Integer.parseInt(value);
                break;
            case RATE:
                // The value is shots per minute: 30 gives a reloadTime of 2.0.
                reloadTime = 60.0f / Integer.parseInt(value);
                break;
            case RANGE:
                // The value is in tenths of a tile: 35 gives a range of 3.5.
                range = Integer.parseInt(value) / 10.0f;
                break;
            case MIN_DAMAGE:
                minDamage = Integer.parseInt(value);
                break;
            case MAX_DAMAGE:
                maxDamage = Integer.parseInt(value);
                break;
            case SPEC1:
                spec1 = Integer.parseInt(value);
                break;
            case SPEC2:
                spec2 = Integer.parseInt(value);
                break;
            case ICON1:
                // The literal "null" clears the icon; any other string must name a Property
                // constant, or valueOf throws.
                icon1 = value.equals("null") ? null : Property.valueOf(value);
                break;
            case ICON2:
                icon2 = value.equals("null") ? null : Property.valueOf(value);
                break;
            case PERCENT:
                // Unlike the other cases this is relative to the current damage. Example: 20 on
                // 10-15 gives 12-18, and applying it twice compounds.
                float percent = 1.0f + Integer.parseInt(value) / 100.0f;
                minDamage = (int) (minDamage * percent);
                maxDamage = (int) (maxDamage * percent);
                break;
            default:
                break;
        }
    }

    /**
     * Drawn under everything else while the barrier stands: the barrier and its drones circling
     * the archmage.
     */
    public void drawBottomLevel(Batch batch) {
        // Neither the barrier nor the drones are drawn once the barrier is gone.
        if (barrierLifes <= 0) return;

        EffectData.getData(EffectId.Barrier).animation.draw(batch, barrierTime, center.x, center.y, 0);

        // Pixel size divided by 64 gives the size in tiles.
        float width = Regions.drone.getRegionWidth() / 64f;
        float height = Regions.drone.getRegionHeight() / 64f;
        for (int i = 0; i < DRONES; i++) {
            // All drones share World.globalAngle and are offset from each other by 360 / DRONES
            // degrees.
            float angle = World.globalAngle + i * 360f / DRONES;
            // Subtracting half the size centers each drone on its orbit point.
            batch.draw(Regions.drone, center.x + MathUtils.cosDeg(angle) * DRONE_RADIUS - width / 2f,
                    center.y + MathUtils.sinDeg(angle) * DRONE_RADIUS - height / 2f, width, height);
        }
    }

    @Override
    public void drawLifeBar(Batch batcher) {
        if (isLifeBarShown) {
            // Maps lives onto bar frames 0 to 25: 10 of 20 lives gives frame 12, and full lives
            // give frame 25.
            int percent = (int) ((float) getLifes() / maxLifes * 25.0f);
            batcher.draw(Regions.lifeBar[percent], center.x - 0.195f, center.y + 0.45f, 0.39f, 0.047f);
        }
    }

    @Override
    public void loadUnit(XmlReader.Element element) {
        experience = element.getIntAttribute("exp");
        lifes = element.getIntAttribute("lifes");
        maxLifes = element.getIntAttribute("max-lifes");
        barrierLifes = element.getIntAttribute("barrier-lifes");
        maxBarrierLifes = element.getIntAttribute("max-barrier-lifes");
        // The life bar is shown only when lives differ from the maximum.
        isLifeBarShown = lifes != maxLifes;
        // The boosted flag is set again from experience, so a unit saved at maximum experience
        // loads as boosted.
        isBoosted = experience >= unitData.experienceMax;
    }

    @Override
    public void toXml(XmlWriter xml) throws IOException {
        xml.element("archmage");
        // Experience is rounded to an int because loadUnit reads it back with getIntAttribute.
        xml.attribute("exp", Math.round(experience));
        xml.attribute("lifes", getLifes());
        xml.attribute("max-lifes", maxLifes);
        xml.attribute("barrier-lifes", barrierLifes);
        xml.attribute("max-barrier-lifes", maxBarrierLifes);
        xml.pop();
    }
}
