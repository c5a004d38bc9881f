/*
 * Base class for a defender placed on a grid cell. At construction it copies its type's stats from
 * the shared UnitData, so later changes to that data affect only units built afterwards. It tracks
 * health, experience and a one-time boost, and draws itself through the type's animations. It
 * reaches the World singleton to find targets, add shots and effects, and report deaths and
 * boosts. Subclasses supply update and setShotValues, and toXml and loadUnit save and restore the
 * per-unit state.
 */
package com.alvalix.royalprotectors.game.units;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlWriter;
import com.alvalix.royalprotectors.assets.Regions;
import com.alvalix.royalprotectors.game.effects.Effect;
import com.alvalix.royalprotectors.game.effects.EffectData;
import com.alvalix.royalprotectors.game.effects.EffectId;
import com.alvalix.royalprotectors.game.enemies.Enemy;
import com.alvalix.royalprotectors.game.misc.IntPoint;
import com.alvalix.royalprotectors.game.misc.Point;
import com.alvalix.royalprotectors.game.shots.Shot;
import com.alvalix.royalprotectors.game.world.World;
import com.alvalix.royalprotectors.misc.MyRandom;

import java.io.IOException;

public abstract class Unit {
    public static final int DELTA_ANGLE = 20;

    /**
     * Current target; checkEnemy dereferences it, so it must be set before that call.
     */
    public Enemy enemy;
    /**
     * Level-up effect shown while the unit can be upgraded; null when none is on screen.
     */
    private Effect yellowArrow;
    int ticker = 0;

    public final UnitData unitData;

    /**
     * Integer grid cell; setPosition keeps it in step with center, the middle of the same cell.
     */
    public final IntPoint position;

    public final Point center;
    public float experience;

    /**
     * Set only when experience reaches the maximum and the type currently allows upgrading.
     */
    public boolean isReadyToUpdate;
    /**
     * Once true, addExperience stops accruing experience, so the boost is applied at most once
     * through that path.
     */
    public boolean isBoosted;

    protected float stateTime;
    protected UnitState state;

    public float fireTime;
    /**
     * Facing in degrees; drawing and shot offsets rotate by angle - 90, so the starting value of
     * 90 draws the sprite unrotated.
     */
    public float angle;
    protected int lifes;

    /**
     * World units, from the data value in tenths: a data range of 25 gives 2.5.
     */
    public float range;
    public int minDamage;
    public int maxDamage;
    /**
     * Seconds between shots, 60 / rate: a rate of 30 gives 2.0, and a rate of 0 gives float
     * infinity rather than an exception.
     */
    public float reloadTime;
    public int price;
    public int spec1;
    public int spec2;
    public Property icon1;
    public Property icon2;


    protected boolean isLifeBarShown;
    protected boolean isFired;

    /**
     * Chooses one of three range-circle sizes: a range of 2.5 is not below 2.25 but is below 2.75,
     * so it picks 1.
     */
    public int circleIndex;

    public Unit(UnitId unitId) {
        unitData = UnitData.getData(unitId);

        position = new IntPoint();
        center = new Point();
        experience = 0;
        isReadyToUpdate = false;
        isBoosted = false;

        stateTime = 0;
        state = UnitState.WAIT;
        fireTime = 0.0f;

        angle = 90;
        lifes = unitData.lifes;
        range = unitData.range / 10.0f;
        minDamage = unitData.minDamage;
        maxDamage = unitData.maxDamage;
        reloadTime = 60.0f/unitData.rate;
        price = unitData.price;
        spec1 = unitData.spec1;
        spec2 = unitData.spec2;
        icon1 = unitData.icon1;
        icon2 = unitData.icon2;
        isBoosted = false;

        isLifeBarShown = false;
        isFired = false;

        // size of the range circle to show for this unit
        if (range < 2.25)
            circleIndex = 0;
        else
        if (range < 2.75)
            circleIndex = 1;
        else
            circleIndex = 2;
    }

    public void setPosition(int x, int y) {
        position.set(x, y);
        center.set(x + 0.5f, y + 0.5f);
    }

    /**
     * Subtracts the damage and truncates to int, so 10 lives hit for 2.7 leave 7; at zero or below
     * it clamps to 0, removes the unit through the builder and notifies the listener.
     */
    public void hit(float damage) {
        isLifeBarShown = true;
        lifes = (int)(getLifes() - damage);
        if (getLifes() <= 0) {
            lifes = 0;
            World.i().builder.killUnit(this);
            World.i().getListener().unitDie(this);
        }
    }

    public void draw(Batch batcher) {
        if (state == UnitState.WAIT)
            unitData.idleAnimation.draw(batcher, stateTime, center.x, center.y, angle - 90);
        else
            unitData.attackAnimation.draw(batcher, stateTime, center.x, center.y, angle - 90);

        drawLifeBar(batcher);
    }

    public void drawTrench(Batch batcher) {
        unitData.trenchAnimation.drawOneFrame(batcher, center.x, center.y, 0);
    }

    public void drawLifeBar(Batch batcher) {
        if (isLifeBarShown) {
            // Maps remaining health to a life-bar frame from 0 to 25: 40 of 80 lives gives 12.
            int percent = (int)((float)getLifes()/unitData.lifes*25.0f);
            batcher.draw(Regions.lifeBar[percent], center.x - 0.195f, center.y + 0.45f, 0.39f, 0.047f);
        }
    }


    /**
     * Equal bounds skip the random draw; otherwise MyRandom.getFloat() is scaled across the span
     * max - min and offset by min.
     */
    public float damage() {
        if (maxDamage == minDamage)
            return minDamage;
        else
            return MyRandom.getFloat() * (maxDamage - minDamage) + minDamage;
    }

    public static float damage(int min, int max) {
        return MyRandom.getFloat(min, max);
    }

    /**
     * Searches around the cell center within this unit's range; the flag is passed to World
     * unchanged.
     */
    public Enemy getEnemy(boolean ephemeral) {
        return World.i().getEnemy(center.x, center.y, range, ephemeral);
    }

    public boolean checkEnemy() {
        return enemy.isDead();
    }

    /**
     * Each call adds the type's gain until the maximum is reached, then clamps, shows the upgrade
     * arrow if the type allows it, applies the type's booster once and tells the listener and the
     * world where the boost happened.
     */
    public void addExperience() {
        if (!isReadyToUpdate && !isBoosted) {
            experience += unitData.experienceGain;
            if (experience >= unitData.experienceMax) {
                experience = unitData.experienceMax;
                if (unitData.canUpgrade()) {
                    isReadyToUpdate = true;
                    showYellowArrow();
                }
                isBoosted = true;
                unitData.boostUnit(this);

                World.i().getListener().unitBoosted(this);
                World.i().boostHere(position.x, position.y);
            }
        }
    }

    protected void showYellowArrow() {
        // Places the arrow near the top-right corner of the unit's cell.
        yellowArrow = EffectData.getEffect(EffectId.LevelUp).init(position.x + 0.82f, position.y + 0.85f);
        World.i().addTopEffect(yellowArrow);
    }

    /**
     * Removes the arrow from the world's effects and returns it to EffectData; the null check
     * makes repeated calls harmless.
     */
    protected void hideYellowArrow() {
        if (yellowArrow != null) {
            World.i().effects.removeValue(yellowArrow, true);
            EffectData.free(yellowArrow);
            yellowArrow = null;
        }
    }

    abstract protected Shot setShotValues(Shot shot);

    void addShot(Shot shot) {
        World.i().addShot(shot);
    }

    abstract public void update(float delta);


    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * Rotates the type's shot offset by the same angle as the sprite, so shots start at the drawn
     * muzzle.
     */
    public float getShotX() {
        return center.x + unitData.shotPosition.rotateX(angle - 90);
    }

    public float getShotY() {
        return center.y + unitData.shotPosition.rotateY(angle - 90);
    }

    /**
     * atan2 returns -180 to 180 degrees; negative results gain 360, so a point straight below the
     * center gives -90 and then 270.
     */
    public float angleToPoint360(Point point) {
        float xDist, yDist;
        xDist = point.x - center.x;
        yDist = point.y - center.y;
        float angleToPoint = MathUtils.atan2(yDist, xDist) * MathUtils.radiansToDegrees;
        if (angleToPoint < 0) angleToPoint += 360;
        return angleToPoint;
    }

    /**
     * Restores the saved state; a unit that is not at full health gets its life bar shown. If
     * experience is at the maximum, it re-applies the arrow and the boost without the listener and
     * world notifications that addExperience sends.
     */
    public void loadUnit(XmlReader.Element element) {
        price = element.getIntAttribute("price");
        experience = element.getIntAttribute("exp");
        lifes = element.getIntAttribute("lifes");
        isLifeBarShown = getLifes() != unitData.lifes;
        setPosition(element.getIntAttribute("x"), element.getIntAttribute("y"));
        if (experience >= unitData.experienceMax) {
            if (unitData.canUpgrade()) {
                isReadyToUpdate = true;
                showYellowArrow();
            }
            isBoosted = true;
            unitData.boostUnit(this);
        }
    }

    public void toXml(XmlWriter xml) throws IOException {
        xml.element("unit");
        xml.attribute("id", unitData.unitId);
        xml.attribute("x", position.x);
        xml.attribute("y", position.y);
        xml.attribute("price", price);
        // Experience is rounded because loadUnit reads it back as an int attribute.
        xml.attribute("exp", Math.round(experience));
        xml.attribute("lifes", getLifes());
        xml.pop();
    }

    public int getLifes() {
        return lifes;
    }

    /**
     * Besides replacing lives, this removes any level-up arrow.
     */
    public void setLifes(int lifes) {
        this.lifes = lifes;
        hideYellowArrow();
    }
}
