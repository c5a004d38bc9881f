/*
 * Runs one battle as a static singleton. load(missionId, isNormal) prepares the campaign and the
 * unit upgrade flags, then builds the world, whose constructor registers it as i(). Each frame,
 * update(delta) calls tick speed times. A tick advances waves, the archmage, units, enemies,
 * shots, effects, funnels and corpses in a fixed order, and returns finished pooled objects to
 * their pools. Waves, gold changes and the win or loss go to the WorldListener; addGold,
 * startWave, the wave end and the results call it unchecked, so setListener must come before them.
 * save() and load() round-trip the state through Saver's "world" store, and clear() frees the
 * pooled objects and sets i() back to null.
 */
package com.alvalix.royalprotectors.game.world;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlWriter;
import com.alvalix.royalprotectors.Campaign;
import com.alvalix.royalprotectors.assets.Sounds;
import com.alvalix.royalprotectors.game.effects.Effect;
import com.alvalix.royalprotectors.game.effects.EffectData;
import com.alvalix.royalprotectors.game.effects.EffectId;
import com.alvalix.royalprotectors.game.effects.Target;
import com.alvalix.royalprotectors.game.enemies.Enemy;
import com.alvalix.royalprotectors.game.enemies.EnemyData;
import com.alvalix.royalprotectors.game.enemies.EnemyDead;
import com.alvalix.royalprotectors.game.enemies.EnemyDying;
import com.alvalix.royalprotectors.game.enemies.EnemySize;
import com.alvalix.royalprotectors.game.hero.Achievement;
import com.alvalix.royalprotectors.game.hero.Hero;
import com.alvalix.royalprotectors.game.misc.Funnel;
import com.alvalix.royalprotectors.game.misc.IntPoint;
import com.alvalix.royalprotectors.game.misc.Location;
import com.alvalix.royalprotectors.game.shots.Shot;
import com.alvalix.royalprotectors.game.shots.ShotData;
import com.alvalix.royalprotectors.game.spells.AcidSpell;
import com.alvalix.royalprotectors.game.spells.FreezeSpell;
import com.alvalix.royalprotectors.game.spells.MeteorSpell;
import com.alvalix.royalprotectors.game.spells.Spell;
import com.alvalix.royalprotectors.game.spells.SpellId;
import com.alvalix.royalprotectors.game.units.Unit;
import com.alvalix.royalprotectors.game.units.UnitData;
import com.alvalix.royalprotectors.game.units.UnitId;
import com.alvalix.royalprotectors.misc.Saver;

import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;

/**
 * The running battle; i() is null outside a level.
 */
public class World {
    /**
     * Seconds counted down before the first wave and again after each END_WAVE; at 25, a player
     * who waits gets 25 seconds between waves.
     */
    public static final float PAUSE_BETWEEN_WAVES = 25f;
    /**
     * Degrees per second added to globalAngle, so one full turn of the range circles takes 12
     * seconds.
     */
    private static final float GLOBAL_ANGLE_SPEED = 30f;

    /**
     * Set by the constructor and reset to null by clear(), so only the most recently built battle
     * is reachable.
     */
    private static World instance;

    public static World i() {
        return instance;
    }

    /**
     * Angle in degrees shared by the rotating range circles.
     */
    public static float globalAngle = 0;

    public final Map map;
    public final Archmage archmage;
    public final Target target = new Target();
    public final Den den;
    public final Builder builder = new Builder(this);
    /**
     * Passed on to the campaign, the hero and the save; stars are only awarded when it is true.
     */
    public final boolean isNormal;

    public final Array<Unit> units = new Array<Unit>();
    public final Array<Enemy> enemies = new Array<Enemy>();
    public final Array<Shot> shots = new Array<Shot>();
    public final Array<Effect> effects = new Array<Effect>();
    /**
     * Updated after effects; the win check also waits for this list to be empty.
     */
    public final Array<Effect> bottomEffects = new Array<Effect>();
    public final Array<Funnel> funnels = new Array<Funnel>();
    /**
     * Corpses showing the last death frame until their own update returns false.
     */
    public final Array<EnemyDead> deadEnemies = new Array<EnemyDead>();
    /**
     * Enemies playing their death animation; each one that finishes becomes an EnemyDead.
     */
    public final Array<EnemyDying> dyingEnemies = new Array<EnemyDying>();
    /**
     * Indexed by SpellId.index; the constructor fills the Meteor, Acid and Freeze slots, and tick
     * and save call every element.
     */
    public final Spell[] spells = new Spell[SpellId.values().length];

    /**
     * Reused result of getAllEnemiesInPoint; it starts with 16 slots and grows to enemies.size + 1
     * so the closing null always fits.
     */
    private Enemy[] enemiesInPoint = new Enemy[16];

    private final String missionId;
    private WorldListener listener;
    private int gold;
    /**
     * Number of ticks run per update call; 1 is normal pace.
     */
    private int speed = 1;
    /**
     * Seconds left before the next wave, -1 while a wave runs.
     */
    private float pause = PAUSE_BETWEEN_WAVES;
    /**
     * Seconds left before the next node of the running wave.
     */
    private float spawnPause = 0;
    /**
     * Set when the campaign reports NO_MORE_WAVES; it ends spawning and arms the win check.
     */
    private boolean isNoMoreWaves = false;
    /**
     * Set by win or lose; it stops wave updates, makes a second lose do nothing and keeps save
     * from writing.
     */
    private boolean isGameOver = false;

    private World(String missionId, boolean isNormal) {
        // Units and enemies reach the world through i() while they are made.
        instance = this;
        this.missionId = missionId;
        this.isNormal = isNormal;

        // The archmage tile is marked blocked before map.recount, so the first routes already go
        // around it.
        map = new Map();
        IntPoint position = Campaign.i().getArchmagePosition(missionId);
        archmage = new Archmage(position.x, position.y);
        map.getTile(position.x, position.y).setBlockedByArchmage();
        map.recount();
        den = Campaign.i().getDen(missionId);

        spells[SpellId.Meteor.index] = new MeteorSpell();
        spells[SpellId.Acid.index] = new AcidSpell();
        spells[SpellId.Freeze.index] = new FreezeSpell();

        // Starting gold is the campaign's gold plus the hero's gold; restore overwrites it
        // afterwards.
        gold = Campaign.i().gold + Hero.i().getGold();
    }

    /**
     * Order matters: the mission is loaded and the campaign begun before the world is built,
     * because the constructor reads the archmage position, the den and the gold from Campaign.
     */
    public static void load(String missionId, boolean isNormal) {
        Campaign.i().loadMission(missionId, isNormal);
        Campaign.i().begin();

        // A unit can be upgraded only into a unit the hero has.
        Hero.i().enableUnitsForMission(missionId);
        // Every upgrade flag is cleared first, then set again for each unit type with at least one
        // enabled upgrade target; null entries in the upgrade array are skipped.
        UnitData.disableAllUnits();
        for (UnitId unitId : UnitId.values()) {
            for (UnitId to : UnitData.getData(unitId).upgrade) {
                if (to != null && Hero.i().isUnitEnabled(to)) {
                    UnitData.enableUpgrade(unitId);
                }
            }
        }

        // The new world keeps itself through instance, so the reference is not stored here.
        new World(missionId, isNormal);
    }

    /**
     * Restores the battle written by save().
     */
    public static void load() {
        java.util.Map<String, String> saved = Saver.load("world");
        load(saved.get("mission-id"), Boolean.parseBoolean(saved.get("is-normal")));
        // restore runs on the freshly built world and overwrites its starting gold, timers and
        // wave position.
        instance.restore(saved);
    }

    private void restore(java.util.Map<String, String> saved) {
        gold = Integer.parseInt(saved.get("gold"));
        // Timers are kept as whole hundredths: a pause of 12.345 s is saved as 1234 and comes back
        // as 12.34 s, and the running-wave value -1 is saved as -100 and comes back as -1.
        pause = Integer.parseInt(saved.get("pause")) / 100f;
        spawnPause = Integer.parseInt(saved.get("spawn-pause")) / 100f;
        // The wave and enemy indices put the campaign back at the same node of the wave.
        Campaign.i().setCurrentWave(Integer.parseInt(saved.get("current-wave")));
        Campaign.i().setCurrentEnemy(Integer.parseInt(saved.get("current-enemy")));

        archmage.loadUnit(Saver.xml.parse(saved.get("archmage")));

        XmlReader.Element root = Saver.xml.parse(saved.get("units"));
        for (int i = 0; i < root.getChildCount(); i++) {
            Unit unit = UnitData.loadUnit(root.getChild(i));
            units.add(unit);
            // Each unit is placed on its tile before the recount below, so routes go around it.
            map.getTile(unit.position.x, unit.position.y).setUnit(unit);
        }
        // Enemies find their way on the map with the units in place.
        map.recount();

        root = Saver.xml.parse(saved.get("enemies"));
        for (int i = 0; i < root.getChildCount(); i++) {
            addEnemy(EnemyData.loadEnemyFromXMLElement(root.getChild(i)));
        }

        root = Saver.xml.parse(saved.get("spells"));
        for (int i = 0; i < root.getChildCount(); i++) {
            XmlReader.Element element = root.getChild(i);
            // The id attribute must be a SpellId constant name; valueOf throws
            // IllegalArgumentException for any other text.
            spells[SpellId.valueOf(element.getAttribute("id")).index].loadFromXml(element);
        }
    }

    /**
     * A won or lost battle is not saved.
     */
    public void save() {
        if (isGameOver) return;

        java.util.Map<String, String> saved = new HashMap<String, String>();
        saved.put("mission-id", missionId);
        saved.put("is-normal", Boolean.toString(isNormal));
        saved.put("gold", Integer.toString(gold));
        // The cast truncates, so up to a hundredth of a second is lost on each save.
        saved.put("pause", Integer.toString((int) (pause * 100f)));
        saved.put("spawn-pause", Integer.toString((int) (spawnPause * 100f)));
        saved.put("current-wave", Integer.toString(Campaign.i().getCurrentWave()));
        saved.put("current-enemy", Integer.toString(Campaign.i().getCurrentEnemy()));
        try {
            StringWriter sw = new StringWriter();
            XmlWriter xml = new XmlWriter(sw);
            // The archmage is written without a wrapping element; restore parses that string
            // directly and hands it to loadUnit.
            archmage.toXml(xml);
            xml.close();
            saved.put("archmage", sw.toString());

            sw = new StringWriter();
            xml = new XmlWriter(sw);
            // Units, enemies and spells each get their own root element and string, so restore can
            // parse each part on its own and walk its children.
            xml.element("units");
            for (int i = 0; i < units.size; i++) units.get(i).toXml(xml);
            xml.pop();
            xml.close();
            saved.put("units", sw.toString());

            sw = new StringWriter();
            xml = new XmlWriter(sw);
            xml.element("enemies");
            for (int i = 0; i < enemies.size; i++) enemies.get(i).toXml(xml);
            xml.pop();
            xml.close();
            saved.put("enemies", sw.toString());

            sw = new StringWriter();
            xml = new XmlWriter(sw);
            xml.element("spells");
            for (Spell spell : spells) spell.toXml(xml);
            xml.pop();
            xml.close();
            saved.put("spells", sw.toString());
        } catch (IOException ignored) {
        }
        // Saver.save replaces the whole "world" store, so keys from an earlier save do not linger.
        Saver.save("world", saved);
    }

    /**
     * Returns the pooled objects and ends the battle.
     */
    public void clear() {
        // Each enemy is released both ways, as enemyDead does; units and the archmage are not
        // touched here.
        for (Enemy enemy : enemies) {
            enemy.free();
            EnemyData.free(enemy);
        }
        for (Shot shot : shots) ShotData.free(shot);
        for (Effect effect : effects) EffectData.free(effect);
        for (Effect effect : bottomEffects) EffectData.free(effect);
        for (Funnel funnel : funnels) Funnel.free(funnel);
        for (EnemyDying enemy : dyingEnemies) EnemyDying.free(enemy);
        for (EnemyDead enemy : deadEnemies) EnemyDead.free(enemy);
        enemies.clear();
        shots.clear();
        effects.clear();
        bottomEffects.clear();
        funnels.clear();
        dyingEnemies.clear();
        deadEnemies.clear();
        instance = null;
    }

    /**
     * Each speed step runs a whole tick, so the per-tick unit logic keeps its pace.
     */
    public void update(float delta) {
        // At speed 3 and a delta of 0.016, three ticks of 0.016 run, so 0.048 seconds of game time
        // pass per frame.
        for (int i = 0; i < speed; i++) {
            tick(delta);
        }
    }

    // Lists are walked by index with the size read again each time, because updates add to them
    // (spawns, explosions) and units can die while enemies move.
    private void tick(float delta) {
        // After a win or a loss no more waves spawn, but everything else keeps animating.
        if (!isGameOver) updateWaves(delta);

        // The archmage is updated only while it has lifes left.
        if (archmage.getLifes() > 0) archmage.update(delta);
        for (int i = 0; i < units.size; i++) {
            units.get(i).update(delta);
        }

        for (int i = 0; i < enemies.size; i++) {
            Enemy enemy = enemies.get(i);
            // An enemy whose update returns false is handled as killed; i-- makes the loop check
            // the element that slides into the freed slot.
            if (!enemy.update(delta)) {
                enemies.removeIndex(i--);
                enemyDead(enemy);
            }
        }

        for (int i = 0; i < shots.size; i++) {
            Shot shot = shots.get(i);
            // A shot whose update returns false goes back to its pool.
            if (!shot.update(delta)) {
                shots.removeIndex(i--);
                ShotData.free(shot);
            }
        }

        updateEffects(effects, delta);
        updateEffects(bottomEffects, delta);

        for (int i = 0; i < funnels.size; i++) {
            Funnel funnel = funnels.get(i);
            if (!funnel.update(delta)) {
                funnels.removeIndex(i--);
                Funnel.free(funnel);
            }
        }

        for (int i = 0; i < dyingEnemies.size; i++) {
            EnemyDying dying = dyingEnemies.get(i);
            if (!dying.update(delta)) {
                dyingEnemies.removeIndex(i--);
                // The corpse copies the last frame, position and angle before the dying object is
                // freed.
                deadEnemies.add(EnemyDead.get(dying.animation.getLastFrame(), dying.x, dying.y, dying.angle));
                EnemyDying.free(dying);
            }
        }

        for (int i = 0; i < deadEnemies.size; i++) {
            EnemyDead dead = deadEnemies.get(i);
            if (!dead.update(delta)) {
                deadEnemies.removeIndex(i--);
                EnemyDead.free(dead);
            }
        }

        for (Spell spell : spells) spell.update(delta);
        target.update(delta);
        // The modulo keeps the angle in [0, 360).
        globalAngle = (globalAngle + GLOBAL_ANGLE_SPEED * delta) % 360f;

        // Eggs and rising undead in the bottom effects still bring enemies.
        if (!isGameOver && isNoMoreWaves && enemies.size == 0 && bottomEffects.size == 0) {
            win();
        }
    }

    private void updateWaves(float delta) {
        // A non-negative pause means the countdown between waves; the tick that reaches zero
        // starts the wave and spawns nothing more. For example, with pause 0.01 and delta 0.016 it
        // falls to -0.006, and startWave sets it to -1.
        if (pause >= 0) {
            pause -= delta;
            if (pause <= 0) startWave();
            return;
        }

        spawnPause -= delta;
        // Several nodes can be consumed in one tick: enemy nodes spawn at once, and a PAUSE node
        // with pause 150 adds 1.5 s, which ends the loop once spawnPause is positive. END_WAVE and
        // NO_MORE_WAVES also end it.
        while (spawnPause <= 0 && pause < 0 && !isNoMoreWaves) {
            switch (Campaign.i().getNext()) {
                case NEW_ENEMY:
                    // getNext leaves the node in a field of the NEW_ENEMY constant, which is read
                    // right after the call.
                    Campaign.WaveNode node = Campaign.GetNextResult.NEW_ENEMY.node;
                    // Pauses are in hundredths of a second.
                    if (node.type == Campaign.WaveNode.Type.PAUSE) spawnPause += node.pause / 100f;
                    else spawn(node);
                    break;
                case END_WAVE:
                    pause = PAUSE_BETWEEN_WAVES;
                    listener.endWave(Campaign.i().getCurrentWave());
                    break;
                case NO_MORE_WAVES:
                    isNoMoreWaves = true;
                    break;
                default:
                    break;
            }
        }
    }

    private void spawn(Campaign.WaveNode node) {
        IntPoint p;
        // The location picks the spawn tile: the mission's den, its graveyard, or otherwise a
        // random entrance.
        if (node.location == Location.DEN) p = Campaign.i().getDenLocation(missionId);
        else if (node.location == Location.GRAVEYARD) p = Campaign.i().getGraveyard(missionId);
        else p = map.getEntrances().random();

        int x = p.x, y = p.y;
        // With entrances (0, 5) and (0, 6) and p = (0, 5), the neighbour (0, 6) gives x = 0 and y
        // = 6, and the clamp below gives (1, 6). Without a neighbouring entrance, p is only
        // clamped to at least 1.
        if (node.location == Location.MAIN && EnemyData.getData(node.enemyId).abstractSize == EnemySize.HUGE) {
            // A huge enemy stands on the grid corner between the two entrance tiles, so its 2x2
            // footprint covers them and the two tiles inside the ring.
            Array<IntPoint> entrances = map.getEntrances();
            for (int i = 0; i < entrances.size; i++) {
                IntPoint q = entrances.get(i);
                if (Math.abs(q.x - p.x) + Math.abs(q.y - p.y) == 1) {
                    x = Math.max(x, q.x);
                    y = Math.max(y, q.y);
                    break;
                }
            }
            x = Math.max(x, 1);
            y = Math.max(y, 1);
        }
        addEnemy(EnemyData.createEnemyInIntPosition(node.enemyId, x, y));
    }

    private void enemyDead(Enemy enemy) {
        // addGold reports the new total to the listener, so the listener must already be set.
        addGold(enemy.getPrice());
        enemy.onDead();
        Hero.i().achievements.event(enemy.enemyData.eventName, 1);
        dyingEnemies.add(EnemyDying.get(enemy.enemyData.dieAnimation, enemy.position.x, enemy.position.y, enemy.angle));
        // The target is hidden before the enemy is freed, so it never keeps a pooled object.
        if (target.targetEnemy == enemy) target.hide();

        enemy.free();
        EnemyData.free(enemy);
    }

    /**
     * REPLACE puts UpdateResult.newEffect into the same slot, and the loop moves on, so the new
     * effect first updates on the next tick. Removal uses i-- as in tick, and either way the old
     * effect goes back to its pool.
     */
    private void updateEffects(Array<Effect> list, float delta) {
        for (int i = 0; i < list.size; i++) {
            Effect effect = list.get(i);
            Effect.UpdateResult result = effect.update(delta);
            if (result == Effect.UpdateResult.NONE) continue;

            if (result == Effect.UpdateResult.REPLACE) list.set(i, Effect.UpdateResult.newEffect);
            else list.removeIndex(i--);
            EffectData.free(effect);
        }
    }

    /**
     * In normal mode an untouched barrier earns 3 stars, a damaged barrier with lifes left 2, and
     * a broken barrier 1; the other mode always gets 0 stars.
     */
    private void win() {
        isGameOver = true;
        int stars = 0;
        if (isNormal) {
            if (archmage.isBarrierUntouched()) stars = 3;
            else if (archmage.getBarrierLifes() > 0) stars = 2;
            else stars = 1;
        }
        int exp = Hero.i().youWin(missionId, stars, isNormal);
        listener.win(stars, exp);
    }

    void lose() {
        // The guard makes repeated calls report only the first loss.
        if (isGameOver) return;
        isGameOver = true;
        // The wave reached is passed on, and the listener gets the experience that youLose
        // returns.
        int exp = Hero.i().youLose(getCurrentWave(), missionId, isNormal);
        listener.loss(exp);
    }

    /**
     * Routes change after a unit is built or removed; moving enemies pick theirs again.
     */
    void recount() {
        // The map is recounted first, so each enemy behaviour recounts against the new routes.
        map.recount();
        for (int i = 0; i < enemies.size; i++) {
            Enemy enemy = enemies.get(i);
            enemy.getBehavior().recount(enemy);
        }
    }

    void addGold(int value) {
        gold += value;
        // Every change, gain or spend, reports the new total.
        listener.goldChanged(gold);
    }

    public int getGold() {
        return gold;
    }

    public String getMissionId() {
        return missionId;
    }

    public void setSpeed(int speed) {
        // update runs this many ticks per call, so 0 runs none.
        this.speed = speed;
    }

    public int getSpeed() {
        return speed;
    }

    /**
     * The new listener is brought up to date at once: it gets the gold, then either the barrier
     * lifes or barrierDead followed by the archmage lifes, then the Archer and Mage prices.
     */
    public void setListener(WorldListener listener) {
        this.listener = listener;
        listener.goldChanged(gold);
        if (archmage.getBarrierLifes() > 0) {
            listener.lifesChanged(archmage.getBarrierLifes());
        } else {
            listener.barrierDead();
            listener.lifesChanged(archmage.getLifes());
        }
        listener.archerPriceChanged(UnitData.getData(UnitId.Archer).price);
        listener.magePriceChanged(UnitData.getData(UnitId.Mage).price);
    }

    public WorldListener getListener() {
        return listener;
    }

    public float getPauseBetweenWaves() {
        // This is the countdown itself, so it reads -1 while a wave runs.
        return pause;
    }

    public void startWave() {
        // Setting pause to -1 switches updateWaves to spawning, and a zero spawnPause lets the
        // first nodes spawn on the next tick.
        pause = -1;
        spawnPause = 0;
        // This first getNext moves the campaign into the wave; its result is not used.
        Campaign.i().getNext();
        listener.startWave(getCurrentWave(), true);
    }

    public int getCurrentWave() {
        return Campaign.i().getCurrentWave();
    }

    public boolean setTarget(float x, float y) {
        return target.show(x, y);
    }

    /**
     * The returned buffer is reused and ends with null.
     */
    public Enemy[] getAllEnemiesInPoint(float x, float y) {
        // With 16 slots and 16 enemies the buffer is too small for the null, so it is replaced
        // with 17 slots; earlier results are not kept.
        if (enemiesInPoint.length <= enemies.size) enemiesInPoint = new Enemy[enemies.size + 1];
        int n = 0;
        for (int i = 0; i < enemies.size; i++) {
            if (enemies.get(i).inPoint(x, y)) enemiesInPoint[n++] = enemies.get(i);
        }
        // Callers read up to the first null; entries after it can be left from earlier calls.
        enemiesInPoint[n] = null;
        return enemiesInPoint;
    }

    /**
     * The enemy in range nearest to the archmage, or null.
     */
    public Enemy getEnemy(float x, float y, float range, boolean hitEphemeral) {
        return findEnemy(x, y, range, hitEphemeral, false);
    }

    public Enemy getNotSlowedEnemy(float x, float y, float range, boolean hitEphemeral) {
        return findEnemy(x, y, range, hitEphemeral, true);
    }

    /**
     * Of the candidates in range, the one with the lowest currentStep wins; on a tie the earlier
     * one in the list is kept.
     */
    private Enemy findEnemy(float x, float y, float range, boolean hitEphemeral, boolean notSlowed) {
        Enemy result = null;
        for (int i = 0; i < enemies.size; i++) {
            Enemy enemy = enemies.get(i);
            // Dead enemies are always skipped, and ephemeral ones are skipped unless hitEphemeral
            // is true.
            if (enemy.isDead() || (!hitEphemeral && enemy.isEphemeral())) continue;
            // When notSlowed is true, slowed and frozen enemies are skipped.
            if (notSlowed && (enemy.isSlowed() || enemy.isFrozen())) continue;
            if (!enemy.inRange(x, y, range)) continue;
            if (result == null || enemy.currentStep < result.currentStep) result = enemy;
        }
        return result;
    }

    public void addEnemy(Enemy enemy) {
        enemies.add(enemy);
    }

    public void addShot(Shot shot) {
        shots.add(shot);
    }

    public Effect addEffect(float x, float y, EffectId id) {
        // A null id adds nothing and returns null.
        return id == null ? null : add(effects, EffectData.getEffect(id).init(x, y));
    }

    public Effect addBottomEffect(float x, float y, EffectId id) {
        return add(bottomEffects, EffectData.getEffect(id).init(x, y));
    }

    private Effect add(Array<Effect> list, Effect effect) {
        list.add(effect);
        return effect;
    }

    public void addTopEffect(Effect effect) {
        effects.add(effect);
    }

    public void addFunnel(Funnel.Type type, float x, float y) {
        // A null type adds no funnel.
        if (type != null) funnels.add(Funnel.get(type, x, y));
    }

    public void healHere(float x, float y) {
        addEffect(x, y, EffectId.IconHeal);
    }

    public void shockHere(float x, float y) {
        addEffect(x, y, EffectId.IconShock);
    }

    public void headshotHere(float x, float y) {
        addEffect(x, y, EffectId.IconHeadshot);
    }

    public void boostHere(int x, int y) {
        // Adding 0.5 centres the effect on the tile at (x, y).
        addEffect(x + 0.5f, y + 0.5f, EffectId.Boost);
        Sounds.play(Sounds.BOOST);
    }

    public void achieved(Achievement achievement) {
        // Achievements can come while no screen listens.
        if (listener != null) listener.achievement(achievement);
    }

    /**
     * True for a tile of the visible playfield.
     */
    public boolean inside(int x, int y) {
        // A 24 by 16 playfield: column 0, row 0, x above 24 and y above 16 are all outside.
        return x >= 1 && x <= 24 && y >= 1 && y <= 16;
    }
}
