/*
 * Holds one enemy's live state. setData copies stats from an EnemyData template and resets timers.
 * update advances the timers, ends expired slows and hands control to the current EnemyBehavior.
 * Damage calls are forwarded to the template's damage profile. toXml and loadEnemy store life,
 * armor, position and price, with armor and coordinates kept as hundredths.
 */
package com.alvalix.royalprotectors.game.enemies;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlWriter;
import com.alvalix.royalprotectors.assets.Regions;
import com.alvalix.royalprotectors.assets.Sounds;
import com.alvalix.royalprotectors.game.misc.IntPoint;
import com.alvalix.royalprotectors.game.misc.Point;
import com.alvalix.royalprotectors.game.shots.DamageType;
import com.alvalix.royalprotectors.game.shots.ShotType;
import com.alvalix.royalprotectors.game.units.Unit;
import com.alvalix.royalprotectors.game.world.Direction;
import com.alvalix.royalprotectors.game.world.World;
import com.alvalix.royalprotectors.misc.MyRandom;

import java.io.IOException;

public class Enemy {
    public static final float WAIT_TIME = 1f;

    public EnemyData enemyData;

    //--VARIABLE FIELDS
     //basic characteristics
    public float lifes, armor, speed;
    /**
     * halfSize is half of size. It is kept in sync in setData and used for all bounds and range
     * checks.
     */
    public float size, halfSize;

     //special characteristics
    public float slowDuration;
    /**
     * Only isFrozen reads this here, and update does not count it down.
     */
    public float freezeDuration;

     //attack data
    public float attackDuration;
    /**
     * Time into the attack animation at which its key frame starts, e.g. key frame 3 at 0.1 s per
     * frame gives 0.2 s.
     */
    public float attackKeyFrameStateTime;
    public boolean isAttacked;

     //features
    public float featureTime;

    protected boolean isLifeBarShown;
    protected int price;

     //state machine
    private EnemyBehavior behavior, lastBehavior;

     //pathfinding
    public int currentStep;
    public Direction direction;
    public float angle;

    //--STATE FIELDS
    public final IntPoint featureTile = new IntPoint();
    public final Point position = new Point();
    public Point targetPosition = new Point();
    public Point delta = new Point();
    public float stateTime;
    public Unit target;                 //target unit in attack
    public float targetRange;           //range to target

    /**
     * Resets every per-enemy field from the template so an instance can be set up again from
     * scratch. lastBehavior is left as it was, and behavior stays the empty behaviour until
     * setBehavior is called.
     */
    public Enemy setData(EnemyData enemyData) {
        target = null;
        this.enemyData = enemyData;
        lifes = enemyData.lifes;
        armor = enemyData.armor;
        speed = enemyData.speed.value;
        size = enemyData.size;
        halfSize = size / 2f;
        price = enemyData.price;
        isLifeBarShown = false;
        slowDuration = 0;
        freezeDuration = 0f;
        isLifeBarShown = false;
        featureTime = 0;
        stateTime = 0;
        target = null;
        behavior = EnemyData.emptyBehavior;

        attackDuration = enemyData.attackAnimation.animationDuration;
        attackKeyFrameStateTime = (enemyData.attackAnimation.keyFrameIndex - 1) * enemyData.attackAnimation.frameDuration;

        return this;
    }

    public EnemyBehavior getBehavior() {
        return behavior;
    }

    public EnemyBehavior getLastBehavior() {
        return lastBehavior;
    }

    /**
     * Keeps the replaced behaviour in lastBehavior; the two-argument form sets both explicitly
     * instead.
     */
    public void setBehavior(EnemyBehavior behavior) {
        lastBehavior = this.behavior;
        this.behavior = behavior;
    }

    public void setBehavior(EnemyBehavior behavior, EnemyBehavior lastBehavior) {
        this.lastBehavior = lastBehavior;
        this.behavior = behavior;
    }

    public void randomizePosition() {
        // Adds a random offset to the current position. For NORMAL enemies the bounds are halfSize
        // + 0.025 and 1 - halfSize - 0.05, e.g. 0.225 and 0.75 for halfSize 0.2. Other sizes add
        // getFloat(0, 0.6) - 0.3, which centres the spread on the current position.
        if(enemyData.abstractSize == EnemySize.NORMAL) {
            position.x += MyRandom.getFloat(halfSize + 0.025f, 1f - halfSize - 0.05f);
            position.y += MyRandom.getFloat(halfSize + 0.025f, 1f - halfSize - 0.05f);
        } else {
            position.x += MyRandom.getFloat(0, 0.6f) - 0.3f;
            position.y += MyRandom.getFloat(0, 0.6f) - 0.3f;
        }
    }

    public boolean update(float deltaTime) {
        // Dead enemies are skipped: their timers stop, the behaviour does not run, and false tells
        // the caller.
        if(isDead())
            return false;

        stateTime += deltaTime;
        featureTime += deltaTime;

        if(isSlowed()) {
            slowDuration -= deltaTime;
            // Once the slow has run out, the template's base speed is restored.
            if(slowDuration < 0)
                speed = enemyData.speed.value;
        }

        behavior.update(this, deltaTime);
        return true;
    }


    public boolean isDead() {return lifes <= 0;}
    public boolean isSlowed() {return slowDuration > 0;}
    public boolean isFrozen() {return freezeDuration > 0;}


    public boolean isHere(int x, int y) {
        float x2 = position.x - halfSize;
        float y2 = position.y - halfSize;
        if(x2 > x + 1 || x2 + size < x)
            return false;
        if(y2 > y + 1 || y2 + size < y)
            return false;
        return true;
    }

    public boolean inPoint(float x, float y) {
        float x1 = position.x - halfSize;
        float y1 = position.y - halfSize;
        float x2 = position.x + halfSize;
        float y2 = position.y + halfSize;
        // Strict comparisons make this an open square, so a point exactly on the edge is outside,
        // unlike isHere.
        return x1 < x && x < x2 && y1 < y && y < y2;
    }

    public float distanceTo(float x, float y) {
        //make a circle around enemy and calculating min distance from point to circle contour
        float r = Point.distance(x, y, position.x, position.y);
        // The distance is measured to the edge of a circle of radius halfSize and clamped at 0 when
        // the point is inside.
        r -= halfSize;
        // For example, a point 1.0 from the centre of an enemy with halfSize 0.25 is 0.75 away.
        return (r > 0) ? r : 0;
    }

    public boolean inRange(float x, float y, float range) {
        float dx = x - position.x;
        float dy = y - position.y;
        range += halfSize;
        // Comparing squares avoids a square root. Range 2 with halfSize 0.5 gives 6.25, so a point
        // 2.4 away (5.76) is in range.
        return (dx * dx + dy * dy) < (range * range);
    }

    public void showLifeBar() {
        isLifeBarShown = true;
    }
    public void hideLifeBar() {
        isLifeBarShown = false;
    }


    public void cure(int lifes) {
        // At full life nothing happens, not even the heal effect. Otherwise life is raised and
        // capped, e.g. 90 of 100 cured by 20 ends at 100, and World.healHere is called at the
        // enemy.
        if(this.lifes == enemyData.lifes)
            return;

        this.lifes += lifes;
        if(this.lifes > enemyData.lifes)
            this.lifes = enemyData.lifes;

        World.i().healHere(position.x, position.y);
    }

    public void onAttack() {
        Sounds.play(enemyData.soundAttack);
    }

    public void onDead() {
        Sounds.play(enemyData.soundDead, 0.5f);
    }



    //------------------
    // operations with enemy's data
    //------------------

    public void hit(float damage, DamageType damageType, boolean isPrecise, ShotType shotType) {
        // This and the four methods below pass the enemy to the template's damage profile, and do
        // nothing while enemyData is null.
        if(enemyData != null)
            enemyData.getDamageProfile().hit(this, damage, damageType, isPrecise, shotType);
    }

    public void slow(float slowPercent, float duration) {
        if(enemyData != null)
            enemyData.getDamageProfile().slow(this, slowPercent, duration);
    }

    public void shock() {
        if(enemyData != null)
            enemyData.getDamageProfile().shock(this);
    }

    public void freeze(float freezeDuration) {
        if(enemyData != null)
            enemyData.getDamageProfile().freeze(this, freezeDuration);
    }

    public void armorHit(float damage) {
        if(enemyData != null)
            enemyData.getDamageProfile().armorHit(this, damage);
    }


    //------------------
    // drawing
    //------------------

    public void draw(Batch batcher) {
        behavior.draw(this, batcher);
    }

    public void drawLifeBar(Batch batcher) {
        if(!isLifeBarShown) return;

        // The life fraction is scaled to 0..25 and truncated, e.g. 60 of 100 gives 15, so full
        // life reads Regions.lifeBar at index 25.
        int percent = (int)(lifes / enemyData.lifes * 25f);
        batcher.draw(Regions.lifeBar[percent], position.x - 0.195f, position.y + halfSize + 0.05f, 0.39f, 0.047f);
    }


    //------------------
    // saving / loading
    //------------------

    public void loadEnemy(XmlReader.Element element) {
        // Coordinates and armor are read back as the hundredths that toXml writes. enemyData is
        // not set here.
        position.set(element.getInt("x") / 100f, element.getInt("y") / 100f);
        lifes = element.getInt("lifes");
        armor = element.getInt("armor") / 100f;

        price = element.getInt("price");
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public boolean isEphemeral() {
        return enemyData.ephemeral;
    }

    public void toXml(XmlWriter xml) throws IOException {
        xml.element("enemy");
        xml.attribute("id", enemyData.enemyId);

        // Values are truncated to ints: life 12.7 is saved as 12, and x 3.456 as 345, which loads
        // back as 3.45.
        xml.element("lifes").text((int)lifes).pop();
        xml.element("armor").text((int)(100f * armor)).pop();
        xml.element("x").text((int)(position.x * 100f)).pop();
        xml.element("y").text((int)(position.y * 100f)).pop();

        xml.element("price").text(price).pop();

        xml.pop();
    }

    public void free() {
        // Clears only the target reference; other fields keep their values until the next setData.
        target = null;
    }
}
