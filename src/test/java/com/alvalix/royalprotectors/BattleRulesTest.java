/*
 * JUnit tests that play the shared headless game through GameHarness and PlayerInBattle, checking
 * waves, paths and blocking, damage and armour, and boosters. Each test first puts the app into
 * the state it needs (p.begin, p.play, p.fresh or h.openMap), because every test class uses the
 * same app. Game objects are created, changed or read inside h.onGL or h.runGL, which run on the
 * GL thread between frames. Time passes only through h.step and h.stepUntil, and stepUntil fails
 * the test if its frame limit runs out first.
 */
package com.alvalix.royalprotectors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alvalix.royalprotectors.game.enemies.Enemy;
import com.alvalix.royalprotectors.game.enemies.EnemyData;
import com.alvalix.royalprotectors.game.enemies.EnemyId;
import com.alvalix.royalprotectors.game.hero.MySkills;
import com.alvalix.royalprotectors.game.misc.IntPoint;
import com.alvalix.royalprotectors.game.shots.DamageType;
import com.alvalix.royalprotectors.game.shots.ShotType;
import com.alvalix.royalprotectors.game.units.Unit;
import com.alvalix.royalprotectors.game.units.UnitData;
import com.alvalix.royalprotectors.game.units.UnitId;
import com.alvalix.royalprotectors.game.world.Direction;
import com.alvalix.royalprotectors.game.world.Map;
import com.alvalix.royalprotectors.game.world.World;
import com.badlogic.gdx.math.MathUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The rules the battle jobs rest on: waves, paths and blocking, damage and armour, boosters. */
public class BattleRulesTest {
    /**
     * The one app of this JVM, started on first use; p wraps this same harness.
     */
    private final GameHarness h = GameHarness.get();
    private final PlayerInBattle p = new PlayerInBattle(h);

    // ---- waves and their pauses ----

    @Test
    public void campaignCursorWalksEachWaveAndStopsAfterTheLast() {
        p.begin("0", true);

        // Campaign.begin() resets the cursor, and then 30 getNext results are collected in a
        // single GL task.
        List<Campaign.GetNextResult> got = h.onGL(() -> {
            Campaign.i().begin();
            List<Campaign.GetNextResult> list = new ArrayList<>();
            for (int i = 0; i < 30; i++) list.add(Campaign.i().getNext());
            return list;
        });

        int first = Campaign.i().getWave(0).length;
        int second = Campaign.i().getWave(1).length;
        // The expected sequence has START_WAVE, one NEW_ENEMY per wave entry, END_WAVE between the
        // two waves, and then NO_MORE_WAVES. With waves of 5 and 7 entries, for example, that is
        // 1+5+1+1+7 = 15 results, padded with 15 NO_MORE_WAVES up to 30.
        List<Campaign.GetNextResult> expected = new ArrayList<>();
        expected.add(Campaign.GetNextResult.START_WAVE);
        for (int i = 0; i < first; i++) expected.add(Campaign.GetNextResult.NEW_ENEMY);
        expected.add(Campaign.GetNextResult.END_WAVE);
        expected.add(Campaign.GetNextResult.START_WAVE);
        for (int i = 0; i < second; i++) expected.add(Campaign.GetNextResult.NEW_ENEMY);
        while (expected.size() < 30) expected.add(Campaign.GetNextResult.NO_MORE_WAVES);
        assertEquals(expected, got);
    }

    @Test
    public void aWaveStartsAfterTheCountdownSpawnsAtItsPausesAndEndsInANewCountdown() {
        p.play("0");
        World w = p.world();
        // -1 means no wave has started yet, while the countdown to the first wave is already
        // running.
        assertEquals(-1, w.getCurrentWave());
        assertTrue(w.getPauseBetweenWaves() > 0);

        // At the default delta of 0.05 s, 600 frames are 30 s of game time.
        h.stepUntil(() -> w.getCurrentWave() == 0, 600);
        assertEquals(1, w.enemies.size);
        // 32 frames are 1.6 s, one frame past the 1.5 s pause, so the second spawn has already
        // happened.
        h.step(32);   // the wave's <p>150</p> is 1.5 s
        assertEquals(2, w.enemies.size);

        // The wave counts as over once a new countdown starts. All 5 enemies are still alive
        // because no units were built.
        h.stepUntil(() -> w.getPauseBetweenWaves() > 0, 400);
        assertEquals(0, w.getCurrentWave());
        assertEquals(5, w.enemies.size);
        // The countdown has only just restarted, so it is still within one unit of its full value.
        assertTrue(w.getPauseBetweenWaves() > World.PAUSE_BETWEEN_WAVES - 1);
    }

    // ---- paths and blocking ----

    @Test
    public void stepsLeadFromTheEntranceToTheArchmageAlongTheWay() {
        p.begin("0", true);
        Map map = p.world().map;

        // The archmage's tile is 0 steps away and its neighbour 12,4 is 1 step away. A tile off
        // the way has -1.
        assertEquals(0, map.getSteps(11, 4));
        assertEquals(1, map.getSteps(12, 4));
        assertEquals(-1, map.getSteps(15, 6));   // ground
        assertEquals(2, map.getEntrances().size);

        int x = map.getEntrances().get(0).x, y = map.getEntrances().get(0).y;
        int steps = map.getSteps(x, y);
        // Each move along getDirection from an entrance must lower the step count by exactly one,
        // ending on 11,4, where there is no direction.
        for (int i = 0; i < steps; i++) {
            Direction d = map.getDirection(x, y);
            x += d.dx;
            y += d.dy;
            assertEquals(steps - i - 1, map.getSteps(x, y));
        }
        assertEquals(11, x);
        assertEquals(4, y);
        assertNull(map.getDirection(11, 4));
    }

    @Test
    public void everyMissionsEntrancesDenAndGraveyardLeadToTheArchmage() {
        h.openMap();
        List<String> lost = h.onGL(() -> {
            List<String> l = new ArrayList<>();
            for (String id : Campaign.i().missionIds) {
                h.game().beginBattle(id, true);
                Map map = World.i().map;
                for (IntPoint e : map.getEntrances()) {
                    if (map.getSteps(e.x, e.y) <= 0) l.add(id + " entrance " + e.x + "," + e.y);
                    // a huge enemy stands on the grid corner between two neighbouring entrance tiles
                    for (int i = 0; i < map.getEntrances().size; i++) {
                        IntPoint n = map.getEntrances().get(i);
                        // Entrance tiles at Manhattan distance 1 share a grid corner, whose
                        // coordinates are the larger x and y, clamped to at least 1. For entrances
                        // 0,8 and 0,9, max(0,0)=0 becomes 1 and max(8,9)=9, so getStepsH(1,9) must
                        // be positive. Each pair is checked from both ends, so a blocked corner is
                        // reported twice.
                        if (Math.abs(n.x - e.x) + Math.abs(n.y - e.y) == 1
                                && map.getStepsH(Math.max(1, Math.max(e.x, n.x)), Math.max(1, Math.max(e.y, n.y))) <= 0) {
                            l.add(id + " huge entrance " + e.x + "," + e.y);
                        }
                    }
                }
                // Missions without a den or graveyard give null, which is skipped.
                for (IntPoint q : new IntPoint[] {Campaign.i().getDenLocation(id), Campaign.i().getGraveyard(id)}) {
                    if (q != null && map.getSteps(q.x, q.y) <= 0) l.add(id + " den/graveyard " + q.x + "," + q.y);
                }
            }
            // Deleting the last battle leaves the app without a battle for the next test.
            h.game().deleteBattle();
            return l;
        });
        // Comparing with an empty list prints every failing mission and location when the test
        // fails.
        assertEquals(new ArrayList<String>(), lost);
    }

    @Test
    public void hugeEnemiesWalkTheWideWayToTheArchmage() {
        p.play("0");
        World w = p.world();
        h.click(h.find("speed-normal"));
        h.click(h.find("speed-fast"));
        // The ogre is placed with no units built, so its way is open. The test passes only if it
        // reaches the archmage's barrier within 600 frames.
        h.runGL(() -> w.addEnemy(EnemyData.createEnemyInIntPosition(EnemyId.Ogre, 5, 17)));

        h.stepUntil(() -> !w.archmage.isBarrierUntouched(), 600);
    }

    @Test
    public void unitsAcrossTheWayBlockItTheEnemiesAttackThemAndSellingThemOpensIt() {
        p.play("0");
        World w = p.world();
        p.build(true, 19, 8);
        p.build(true, 20, 8);
        Unit left = w.map.getTile(19, 8).getUnit();
        Unit right = w.map.getTile(20, 8).getUnit();
        int full = UnitData.getData(UnitId.Archer).lifes;

        // With archers on 19,8 and 20,8 the way is cut: 19,10 has no steps, but getTowerSteps
        // still gives it a distance, while 19,7 beyond the units keeps its own route.
        assertEquals(-1, w.map.getSteps(19, 10));
        assertTrue(w.map.getTowerSteps(19, 10) > 0);
        assertTrue(w.map.getSteps(19, 7) > 0);

        Enemy orc = h.onGL(() -> {
            Enemy e = EnemyData.createEnemyInIntPosition(EnemyId.Orc, 19, 11);
            w.addEnemy(e);
            return e;
        });
        // Waits until either archer has lost lifes to the orc coming from 19,11.
        h.stepUntil(() -> left.getLifes() < full || right.getLifes() < full, 400);

        h.runGL(() -> {
            w.builder.sellUnit(left);
            w.builder.sellUnit(right);
        });
        // Selling both units frees their tiles, so the step count below them is positive again.
        assertTrue(w.map.getSteps(19, 10) > 0);
        // y 7.5 is past row 8, where the units stood, and the orc must still be alive there.
        h.stepUntil(() -> orc.position.y < 7.5f, 300);
        assertTrue(w.enemies.contains(orc, true));
    }

    @Test
    public void aWayTileUnderAnEnemyCannotBeBuiltOn() {
        p.play("0");
        World w = p.world();
        Enemy orc = h.onGL(() -> {
            Enemy e = EnemyData.createEnemyInIntPosition(EnemyId.Orc, 12, 11);
            w.addEnemy(e);
            return e;
        });
        // The float position is truncated to the tile the orc stands on.
        int x = (int) orc.position.x, y = (int) orc.position.y;
        int gold = w.getGold();

        p.build(true, x, y);

        assertFalse(w.map.getTile(x, y).isUnit());
        // Unchanged gold shows the build was refused before anything was paid.
        assertEquals(gold, w.getGold());
    }

    @Test
    public void nothingCanBeBuiltWhereEnemiesComeOut() {
        p.fresh();
        // The skill index is set before p.play so the mission starts with the raised starting
        // gold.
        h.runGL(() -> MySkills.allSkills.get("STARTING-GOLD").setIndex(3));
        p.play("5");   // den at 24,9; the way enters at 0,8 and 0,9
        World w = p.world();

        // 1,9 is the shared corner of entrances 0,8 and 0,9, computed as in the entrance test
        // above, so it must stay free; 2,9 may be built.
        p.build(true, 1, 9);    // a huge enemy coming in covers it
        p.build(true, 2, 9);
        // Pans the view so the den's tiles at x 24 can be tapped.
        p.pan(-600, 0);
        p.build(true, 24, 9);   // the den
        p.build(true, 24, 10);

        assertFalse(w.map.getTile(1, 9).isUnit());
        assertFalse(w.map.getTile(24, 9).isUnit());
        assertTrue(w.map.getTile(2, 9).isUnit());
        assertTrue(w.map.getTile(24, 10).isUnit());
    }

    @Test
    public void aHugeEnemyComingInFightsTheUnitsThatBlockItsWay() {
        p.play("0");
        World w = p.world();
        p.build(true, 4, 15);
        p.build(true, 5, 15);
        int full = UnitData.getData(UnitId.Archer).lifes;

        Enemy ogre = h.onGL(() -> {
            Enemy e = EnemyData.createEnemyInIntPosition(EnemyId.Ogre, 5, 17);
            w.addEnemy(e);
            return e;
        });
        // A unit that has been destroyed also ends the wait, since the size is checked before
        // either get, so a shorter array is never indexed.
        h.stepUntil(() -> w.units.size < 2 || w.units.get(0).getLifes() < full || w.units.get(1).getLifes() < full, 400);
        assertTrue(w.enemies.contains(ogre, true));
    }

    // ---- damage profiles and armour ----

    @Test
    public void armourTakesOffFlatDamageATenthWhenFrozenAndNothingFromPreciseHits() {
        p.begin("0", true);
        Enemy orc = enemy(EnemyId.Orc);   // 60 lifes, armour 3
        float[] lifes = h.onGL(() -> {
            float[] l = new float[4];
            orc.hit(10, DamageType.PHYSICAL, false, null);
            l[0] = orc.lifes;
            orc.hit(10, DamageType.PHYSICAL, true, null);
            l[1] = orc.lifes;
            orc.hit(2, DamageType.PHYSICAL, false, null);
            l[2] = orc.lifes;
            orc.freeze(5);
            orc.hit(10, DamageType.PHYSICAL, false, null);
            l[3] = orc.lifes;
            return l;
        });
        // 10 minus armour 3 leaves 53. A precise hit ignores armour: 43. A hit of 2 is fully
        // absorbed: 43. While frozen, armour counts a tenth, 0.3, so 9.7 comes off: 33.3.
        assertArrayEquals(new float[] {53, 43, 43, 33.3f}, lifes, 0.001f);
    }

    @Test
    public void profilesWeighDamageByItsType() {
        p.begin("0", true);
        float[] lifes = h.onGL(() -> new float[] {
                hit(EnemyId.Skeleton, DamageType.PHYSICAL),  // 40, armour 1: half of physical
                hit(EnemyId.Skeleton, DamageType.FIRE),
                hit(EnemyId.Ghost, DamageType.PHYSICAL),     // 30: only magic hurts
                hit(EnemyId.Ghost, DamageType.ICE),
                hit(EnemyId.Wolf, DamageType.FIRE),          // 30: a quarter more fire
                hit(EnemyId.Lich, DamageType.MAGIC),         // 600, armour 4: half of magic
                hit(EnemyId.Lich, DamageType.PHYSICAL)});
        // The type weight applies before armour. Skeleton: 20×0.5−1 = 9 and 20−1 = 19. Ghost: 0
        // and 20. Wolf: 20×1.25 = 25. Lich: 20×0.5−4 = 6 and 20−4 = 16.
        assertArrayEquals(new float[] {31, 21, 30, 10, 5, 594, 584}, lifes, 0.001f);
    }

    @Test
    public void shieldsStopSomeArrowsButNoOtherShots() {
        p.begin("0", true);
        int[] missed = h.onGL(() -> {
            // A fixed seed makes the shield rolls repeatable, so the miss counts are the same on
            // every run.
            MathUtils.random.setSeed(1);
            Enemy warrior = EnemyData.createEnemyInIntPosition(EnemyId.GoblinWarrior, 12, 11);
            int[] m = new int[2];
            for (int i = 0; i < 200; i++) {
                float before = warrior.lifes;
                // Even turns shoot arrows and odd turns shoot bombs, 100 of each. Damage of 0.1 is
                // enough to tell a hit from a miss by comparing lifes.
                warrior.hit(0.1f, DamageType.PHYSICAL, true, i % 2 == 0 ? ShotType.ARROW : ShotType.SIMPLE_BOMB);
                if (warrior.lifes == before) m[i % 2]++;
            }
            return m;
        });
        // Of the 100 arrows, between 26 and 54 must be stopped.
        assertTrue("arrows missed " + missed[0], missed[0] > 25 && missed[0] < 55);
        assertEquals(0, missed[1]);
    }

    @Test
    public void frozenEnemiesCannotBeShockedAndEphemeralOnesNeitherFrozenNorSlowed() {
        p.begin("0", true);
        boolean[] states = h.onGL(() -> {
            Enemy orc = EnemyData.createEnemyInIntPosition(EnemyId.Orc, 12, 11);
            Enemy ghost = EnemyData.createEnemyInIntPosition(EnemyId.Ghost, 12, 11);
            orc.freeze(2);
            orc.shock();
            ghost.freeze(2);
            ghost.slow(50, 2);
            // Order: orc frozen, orc still on freezeBehavior after the shock, ghost frozen, ghost
            // slowed, ghost speed still at its base value.
            return new boolean[] {orc.isFrozen(), orc.getBehavior() == EnemyData.freezeBehavior,
                    ghost.isFrozen(), ghost.isSlowed(), ghost.speed == ghost.enemyData.speed.value};
        });
        assertArrayEquals(new boolean[] {true, true, false, false, true}, states);
    }

    // ---- boosters ----

    @Test
    public void fullExperienceBoostsAUnitOnceAndReadiesItsUpgradeAtTheSinglePrice() {
        p.fresh();
        p.play("1");
        World w = p.world();
        p.build(true, 6, 9);
        Unit archer = w.map.getTile(6, 9).getUnit();
        UnitData data = archer.unitData;

        h.runGL(() -> {
            // Three times the experience needed, so a second or third boost would show in the
            // damage.
            for (int i = 0; i < 3 * data.experienceMax; i++) archer.addExperience();
        });

        assertTrue(archer.isBoosted);
        assertTrue(archer.isReadyToUpdate);
        // The boost multiplies damage by 1.2 and truncates, so a base of 10 gives 12 and a base of
        // 11 gives 13.
        assertEquals((int) (data.minDamage * 1.2f), archer.minDamage);
        assertEquals((int) (data.maxDamage * 1.2f), archer.maxDamage);
        p.tapTile(6, 9);
        // The menu shows one active upgrade, priced at Longbowman's single price.
        assertEquals(1, h.findAll("mi-upgrade-active").size());
        assertTrue(h.shows(String.valueOf(UnitData.getData(UnitId.Longbowman).price)));
    }

    @Test
    public void freezeBoosterRaisesSlowAndFreezeChancesAndTheFrostMagesDamage() {
        p.begin("0", true);
        int[] got = h.onGL(() -> {
            Unit frost = UnitData.createUnit(UnitId.FrostMage, 15, 6);
            UnitData d = frost.unitData;
            d.boostUnit(frost);
            // The spec values are compared as differences from the unit's base data, and the
            // damage is compared with the base minimum ×1.1, truncated.
            return new int[] {frost.spec1 - d.spec1, frost.spec2 - d.spec2, frost.minDamage, (int) (d.minDamage * 1.1f)};
        });
        assertEquals(2, got[0]);
        assertEquals(6, got[1]);
        assertEquals(got[3], got[2]);
    }

    // ---- helpers ----

    private Enemy enemy(EnemyId id) {
        // The enemy is created on the GL thread at 12,11, the same tile the other tests use.
        return h.onGL(() -> EnemyData.createEnemyInIntPosition(id, 12, 11));
    }

    /** Lifes left after one 20-point hit of the type (not precise, not an arrow). */
    private static float hit(EnemyId id, DamageType type) {
        // Called inside the caller's onGL task, so it touches the game without posting its own GL
        // task.
        Enemy e = EnemyData.createEnemyInIntPosition(id, 12, 11);
        e.hit(20, type, false, null);
        return e.lifes;
    }
}
