/*
 * Builds one EnemyData per EnemyId from that enemy's XML, holding its stats, localized text, sound
 * indices and animations, and creates pooled Enemy objects configured from that data. loadXML must
 * run before getData or any factory method. It fills the static table indexed by EnemyId.index,
 * then attaches a move, special and damage strategy to each entry. Each factory method takes an
 * Enemy from the shared pool, binds its data and position, sets a move behavior paired with
 * emptyBehavior, and calls init on the result. free returns an enemy to the same pool, and each
 * strategy instance is shared by every type it is assigned to.
 */
package com.alvalix.royalprotectors.game.enemies;

import com.badlogic.gdx.utils.XmlReader;
import com.alvalix.royalprotectors.Options;
import com.alvalix.royalprotectors.assets.Animations;
import com.alvalix.royalprotectors.assets.Sounds;
import com.alvalix.royalprotectors.game.enemies.behaviors.AttackBehavior;
import com.alvalix.royalprotectors.game.enemies.behaviors.EmptyBehavior;
import com.alvalix.royalprotectors.game.enemies.behaviors.FreezeBehavior;
import com.alvalix.royalprotectors.game.enemies.behaviors.ShockBehavior;
import com.alvalix.royalprotectors.game.enemies.behaviors.WaitBehavior;
import com.alvalix.royalprotectors.game.enemies.damageprofiles.DamageProfile;
import com.alvalix.royalprotectors.game.enemies.damageprofiles.EphemeralProfile;
import com.alvalix.royalprotectors.game.enemies.damageprofiles.LessPhysicalDamageProfile;
import com.alvalix.royalprotectors.game.enemies.damageprofiles.MoreFireDamager;
import com.alvalix.royalprotectors.game.enemies.damageprofiles.ProtectionFromMagicProfile;
import com.alvalix.royalprotectors.game.enemies.damageprofiles.ShieldedProfile;
import com.alvalix.royalprotectors.game.enemies.damageprofiles.SpiderQueenDamageProfile;
import com.alvalix.royalprotectors.game.enemies.movebehavior.HugeMoveToPoint;
import com.alvalix.royalprotectors.game.enemies.movebehavior.HugeMover;
import com.alvalix.royalprotectors.game.enemies.movebehavior.MoveBehavior;
import com.alvalix.royalprotectors.game.enemies.movebehavior.NormalMover;
import com.alvalix.royalprotectors.game.enemies.movebehavior.NormalMoverToPoint;
import com.alvalix.royalprotectors.game.enemies.specialbehavior.CuringBehavior;
import com.alvalix.royalprotectors.game.enemies.specialbehavior.LichBehavior;
import com.alvalix.royalprotectors.game.enemies.specialbehavior.NoSpecialBehavior;
import com.alvalix.royalprotectors.game.enemies.specialbehavior.Regeneration;
import com.alvalix.royalprotectors.game.enemies.specialbehavior.SpecialBehavior;
import com.alvalix.royalprotectors.game.enemies.specialbehavior.SpiderQueenBehavior;
import com.alvalix.royalprotectors.misc.Animation;
import com.alvalix.royalprotectors.misc.Saver;

public class EnemyData {

    /**
     * Sized by the number of constants and indexed by EnemyId.index, which works because the
     * indices run 0 to 13 with no gaps. Every slot is null until loadXML fills it.
     */
    private static final EnemyData[] array = new EnemyData[EnemyId.values().length];

    /**
     * Every factory method below passes emptyBehavior as the second argument to setBehavior.
     */
    public static final EmptyBehavior emptyBehavior = new EmptyBehavior();
    public static final AttackBehavior attackBehavior = new AttackBehavior();
    public static final WaitBehavior waitBehavior = new WaitBehavior();
    public static final ShockBehavior shockBehavior = new ShockBehavior();
    public static final FreezeBehavior freezeBehavior = new FreezeBehavior();

    /**
     * setBehaviors assigns the plain movers as each type's default. The ToPoint variants are used
     * when an enemy is restored from XML or spawned through createSpiderInFloatPosition.
     */
    public static final NormalMover normalMover = new NormalMover();
    public static final NormalMoverToPoint normalMoverToPoint = new NormalMoverToPoint();
    public static final HugeMover hugeMover = new HugeMover();
    public static final HugeMoveToPoint hugeMoverToPoint = new HugeMoveToPoint();

    public static final SpecialBehavior lichBehavior = new LichBehavior();
    public static final SpecialBehavior noSpecialBehavior = new NoSpecialBehavior();
    public static final SpecialBehavior regeneration = new Regeneration(10);
    public static final SpecialBehavior curingBehavior = new CuringBehavior(4.0f, 40);
    public static final SpecialBehavior spiderQueenBehavior = new SpiderQueenBehavior();

    /**
     * setBehaviors picks one damage profile per type, for example ephemeralDamager for Ghost and
     * protectionFromMagic for Lich.
     */
    public static final DamageProfile simpleDamager = new DamageProfile();
    public static final DamageProfile shieldedDamager = new ShieldedProfile();
    public static final DamageProfile moreFireDamager = new MoreFireDamager();
    public static final DamageProfile lessPhysicalDamager = new LessPhysicalDamageProfile();
    public static final DamageProfile ephemeralDamager = new EphemeralProfile();
    public static final DamageProfile protectionFromMagic = new ProtectionFromMagicProfile();
    public static final DamageProfile spiderQueenDamager = new SpiderQueenDamageProfile();

    /**
     * Shared by all factory methods, so an Enemy passed to free can be handed out again by a later
     * factory call.
     */
    private static final Pool enemyPool = new Pool();


    public final EnemyId enemyId;
    public String title;
    public String description;
    public String ability;
    public String race;
    public String eventName;
    public int minDamage;
    public int maxDamage;
    public int lifes;
    public int armor;
    public int price;
    public EnemySpeed speed;
    /**
     * XML stores this value in hundredths, so 250 becomes 2.5.
     */
    public float featureTime;
    /**
     * Also stored in hundredths, so 150 becomes 1.5.
     */
    public float size;
    public EnemySize abstractSize;
    public boolean ephemeral;

    /**
     * Built once from the two damage values, for example min 3 and max 7 give "3 - 7".
     */
    public String damageString;

    /**
     * Indices resolved through Sounds.getIndex from the names in the sounds element.
     */
    public int soundAttack;
    public int soundDead;
    public int soundSpec;

    public String iconRegionName;
    /**
     * Derived by appending "-small" to the icon name, so "orc" gives "orc-small".
     */
    public String smallIconRegionName;

    public Animation idleAnimation;
    public Animation freezeAnimation;
    public Animation moveAnimation;
    public Animation attackAnimation;
    public Animation dieAnimation;
    /**
     * Null when the spec element has no children, so callers must check it before use.
     */
    public Animation specAnimation;


    /**
     * These three fields are null until setBehaviors runs, so a new EnemyId also needs its own
     * line there.
     */
    private MoveBehavior moveBehavior;
    private SpecialBehavior specialBehavior;
    private DamageProfile damageProfile;

    /**
     * Expects info, data, sounds and animation children. libGDX getChildByName returns null for a
     * missing child, so the next call on it throws, and get or getInt throw on a missing
     * attribute.
     */
    EnemyData(EnemyId enemyId) {
        this.enemyId = enemyId;

        XmlReader.Element root = Saver.getEnemyXML(enemyId);

        XmlReader.Element info = root.getChildByName("info");

        // Reads the entry named by the current language code, so the text is fixed when loadXML
        // runs and a later language change does not affect it.
        title = info.getChildByName("title").get(Options.getLanguage());
        description = info.getChildByName("description").get(Options.getLanguage());
        ability = info.getChildByName("ability").get(Options.getLanguage());
        race = info.get("race");
        eventName = info.get("event");

        XmlReader.Element data = root.getChildByName("data");

        minDamage = data.getInt("min-damage");
        maxDamage = data.getInt("max-damage");
        lifes = data.getInt("lifes");
        armor = data.getInt("armor");
        price = data.getInt("price");

        // valueOf throws IllegalArgumentException unless the XML value exactly matches a constant
        // name such as "MEDIUM".
        speed = EnemySpeed.valueOf(data.get("speed"));
        // Dividing by 100.0f makes this float division, so 250 gives 2.5 rather than 2.
        featureTime = data.getInt("feature-time") / 100.0f;

        size = data.getInt("size") / 100.0f;
        abstractSize = EnemySize.valueOf(data.get("abstract-size"));

        ephemeral = data.getBoolean("ephemeral");

        damageString = (minDamage + " - " + maxDamage);

        XmlReader.Element soundElement = root.getChildByName("sounds");

        soundAttack = Sounds.getIndex(soundElement.get("attack"));
        soundDead = Sounds.getIndex(soundElement.get("dead"));
        soundSpec = Sounds.getIndex(soundElement.get("feature"));

        XmlReader.Element animationElement = root.getChildByName("animation");

        iconRegionName = animationElement.get("icon");
        smallIconRegionName = animationElement.get("icon") + "-small";

        idleAnimation = Animations.register(animationElement.getChildByName("idle"), true);
        freezeAnimation = Animations.register(animationElement.getChildByName("freeze"), true);
        moveAnimation = Animations.register(animationElement.getChildByName("move"), true);
        attackAnimation = Animations.register(animationElement.getChildByName("attack"), false);
        dieAnimation = Animations.register(animationElement.getChildByName("die"), false);

        XmlReader.Element specElement = animationElement.getChildByName("spec");

        // The spec element itself must exist, because calling getChildCount on a null element
        // throws.
        if(specElement.getChildCount() <= 0) specAnimation = null;
        else specAnimation = Animations.register(specElement, false);

    }


    /**
     * Each call builds fresh entries for every id and registers their animations again, then
     * assigns the strategies.
     */
    public static void loadXML() {
        for (EnemyId enemyId : EnemyId.values()) {
            array[enemyId.index] = new EnemyData(enemyId);
        }

        setBehaviors();
    }

    /**
     * Has to run after every entry is built, because getData returns null for an empty slot.
     */
    private static void setBehaviors() {
        getData(EnemyId.Goblin).behaviors(normalMover, noSpecialBehavior, simpleDamager);
        getData(EnemyId.GoblinWarrior).behaviors(normalMover, noSpecialBehavior, shieldedDamager);
        getData(EnemyId.Orc).behaviors(normalMover, noSpecialBehavior, simpleDamager);
        getData(EnemyId.Wolf).behaviors(normalMover, noSpecialBehavior, moreFireDamager);
        getData(EnemyId.Spider).behaviors(normalMover, noSpecialBehavior, moreFireDamager);
        getData(EnemyId.Skeleton).behaviors(normalMover, noSpecialBehavior, lessPhysicalDamager);
        getData(EnemyId.Zombie).behaviors(normalMover, noSpecialBehavior, simpleDamager);
        getData(EnemyId.Ghost).behaviors(normalMover, noSpecialBehavior, ephemeralDamager);
        getData(EnemyId.SpiderQueen).behaviors(hugeMover, spiderQueenBehavior, spiderQueenDamager);
        getData(EnemyId.Shaman).behaviors(normalMover, curingBehavior, simpleDamager);

        getData(EnemyId.Troll).behaviors(hugeMover, regeneration, simpleDamager);
        getData(EnemyId.Ogre).behaviors(hugeMover, noSpecialBehavior, simpleDamager);
        getData(EnemyId.OrcChampion).behaviors(hugeMover, noSpecialBehavior, simpleDamager);

        getData(EnemyId.Lich).behaviors(hugeMover, new LichBehavior(), protectionFromMagic);
    }


    private void behaviors(MoveBehavior move, SpecialBehavior spec, DamageProfile damage) {
        moveBehavior = move;
        specialBehavior = spec;
        damageProfile = damage;
    }


    /**
     * Returns null if called before loadXML.
     */
    public static EnemyData getData(EnemyId enemyId) {
        return array[enemyId.index];
    }


    /**
     * The id attribute must exactly name a constant, for example "Orc". After loadEnemy restores
     * the saved state, abstractSize picks the mover: NORMAL gets normalMoverToPoint and HUGE gets
     * hugeMoverToPoint, replacing the type's default mover. init runs last so it sees the restored
     * state.
     */
    public static Enemy loadEnemyFromXMLElement(XmlReader.Element enemyElement) {
        EnemyId enemyId = EnemyId.valueOf(enemyElement.getAttribute("id"));

        Enemy enemy = createEnemy(enemyId);
        enemy.loadEnemy(enemyElement);

        if(enemy.enemyData.abstractSize == EnemySize.NORMAL)
            enemy.setBehavior(normalMoverToPoint, emptyBehavior);
        else
            enemy.setBehavior(hugeMoverToPoint, emptyBehavior);

        enemy.getBehavior().init(enemy);

        return enemy;
    }


    /**
     * The enemy starts at the given integer cell, randomizePosition then adjusts that position,
     * and it uses the type's default mover from setBehaviors.
     */
    public static Enemy createEnemyInIntPosition(EnemyId enemyId, int x, int y) {
        Enemy enemy = createEnemy(enemyId);
        enemy.position.set(x, y);
        enemy.randomizePosition();

        enemy.setBehavior(enemy.enemyData.getMoveBehavior(), emptyBehavior);
        enemy.getBehavior().init(enemy);

        return enemy;
    }


    /**
     * Same as createEnemyInIntPosition, but the exact float position is kept with no randomizing.
     */
    public static Enemy createUndeadInFloatPosition(EnemyId enemyId, float x, float y) {
        Enemy enemy = createEnemy(enemyId);
        enemy.position.set(x, y);

        enemy.setBehavior(enemy.enemyData.getMoveBehavior(), emptyBehavior);
        enemy.getBehavior().init(enemy);

        return enemy;
    }

    /**
     * Always creates a Spider and gives it normalMoverToPoint instead of the normalMover that
     * Spider gets in setBehaviors.
     */
    public static Enemy createSpiderInFloatPosition(float x, float y) {
        Enemy enemy = createEnemy(EnemyId.Spider);
        enemy.position.set(x, y);

        enemy.setBehavior(normalMoverToPoint, emptyBehavior);
        enemy.getBehavior().init(enemy);

        return enemy;
    }


    /**
     * setData returns the enemy itself, which is what allows obtain and binding in one expression.
     */
    private static Enemy createEnemy(EnemyId enemyId) {
        return getEnemyFromPool().setData(getData(enemyId));
    }


    private static class Pool extends com.badlogic.gdx.utils.Pool<Enemy> {
        public Pool() {}

        /**
         * The pool calls this only when it has no freed Enemy to reuse.
         */
        @Override
        protected Enemy newObject() {
            return new Enemy();
        }
    }


    private static Enemy getEnemyFromPool() {
        return enemyPool.obtain();
    }


    /**
     * A freed enemy must not be used afterwards, because the next obtain may hand the same object
     * out again.
     */
    public static void free(Enemy enemy) {
        enemyPool.free(enemy);
    }


    public MoveBehavior getMoveBehavior() {
        return moveBehavior;
    }

    public SpecialBehavior getSpecialBehavior() {
        return specialBehavior;
    }

    public DamageProfile getDamageProfile() {
        return damageProfile;
    }
}
