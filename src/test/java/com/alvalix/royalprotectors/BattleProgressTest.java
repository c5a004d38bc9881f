/*
 * Checks the hero's long-term progress against a running game. It covers skill commands applied to
 * unit and spell data, resetting a skill section, achievements and their gold, experience from
 * wins and losses, and reloading saved progress. It also covers the world save, which
 * SaveGameChecker checks and loadBattle restores. Skill and hero calls run inside h.onGL so their
 * results come back as arrays to compare afterwards. The world-save tests delete the save they
 * wrote at the end, so later tests find no battle to restore.
 */
package com.alvalix.royalprotectors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvalix.royalprotectors.game.enemies.Enemy;
import com.alvalix.royalprotectors.game.enemies.EnemyData;
import com.alvalix.royalprotectors.game.enemies.EnemyId;
import com.alvalix.royalprotectors.game.hero.Achievement;
import com.alvalix.royalprotectors.game.hero.Hero;
import com.alvalix.royalprotectors.game.hero.MySkills;
import com.alvalix.royalprotectors.game.hero.SkillsSection;
import com.alvalix.royalprotectors.game.shots.DamageType;
import com.alvalix.royalprotectors.game.spells.SpellData;
import com.alvalix.royalprotectors.game.spells.SpellId;
import com.alvalix.royalprotectors.game.units.Unit;
import com.alvalix.royalprotectors.game.units.UnitData;
import com.alvalix.royalprotectors.game.units.UnitId;
import com.alvalix.royalprotectors.game.world.SaveGameChecker;
import com.alvalix.royalprotectors.game.world.World;
import com.alvalix.royalprotectors.misc.Saver;
import com.alvalix.royalprotectors.screens.dialogs.PauseDialog;
import com.alvalix.royalprotectors.screens.gameui.NextWaveButton;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Skill commands, achievements, stars and experience, and the world save. */
public class BattleProgressTest {
    private final GameHarness h = GameHarness.get();
    private final PlayerInBattle p = new PlayerInBattle(h);

    // ---- skill commands ----

    @Test
    public void skillsAppliedAgainDoNotCompound() {
        p.fresh();
        // Both passes apply the same skill levels. Identical rows show that apply starts from the
        // base values and not from the previous result.
        int[][] values = h.onGL(() -> {
            MySkills.allSkills.get("ARCHER-DAMAGE").setIndex(1);
            MySkills.allSkills.get("ALL-DAMAGE").setIndex(2);
            MySkills.allSkills.get("ALL-RELOAD").setIndex(2);
            int[][] v = new int[2][];
            for (int i = 0; i < 2; i++) {
                Hero.i().skills.apply();
                UnitData archer = UnitData.getData(UnitId.Archer);
                v[i] = new int[] {archer.minDamage, archer.maxDamage, SpellData.getData(SpellId.Meteor).reloadTime};
            }
            return v;
        });
        int min = Integer.parseInt(MySkills.allSkills.get("ARCHER-DAMAGE").getCurrentLevel().command1.value);
        int reload = Integer.parseInt(MySkills.allSkills.get("METEOR-RELOAD").getCurrentLevel().command1.value);
        // The minimum damage comes out 10 % above the ARCHER-DAMAGE value, truncated, and the
        // meteor reload comes out at 80 %, rounded. Example: a reload of 30 gives 24.
        assertEquals((int) (min * 1.1f), values[0][0]);
        assertEquals(Math.round(reload * 0.8f), values[0][2]);
        assertArrayEquals(values[0], values[1]);
    }

    @Test
    public void archmageSkillsInBattleKeepTheBattlesLosses() {
        p.fresh();
        p.begin("0", true);
        World w = p.world();
        int lifes = Campaign.i().archmageLifes;

        int[] got = h.onGL(() -> {
            // The second hit, of 5, lands on the archmage's own lives.
            w.archmage.hit(Campaign.i().barrierLifes + 5);   // the barrier takes the whole blow
            w.archmage.hit(5);
            MySkills.allSkills.get("ARCHMAGE-LIFES").upgrade();
            MySkills.allSkills.get("ARCHMAGE-BARRIER").upgrade();
            Hero.i().skills.apply();
            return new int[] {w.archmage.getLifes(), w.archmage.getBarrierLifes()};
        });

        // The skill raises the lives by its value minus the mission's lives. The loss of 5 is
        // kept, and the broken barrier stays at 0.
        int more = Integer.parseInt(MySkills.allSkills.get("ARCHMAGE-LIFES").getCurrentLevel().command1.value) - lifes;
        assertEquals(lifes - 5 + more, got[0]);
        assertEquals(0, got[1]);
    }

    @Test
    public void resettingASectionFreesItsCrystalsButKeepsTheSpellResearched() {
        p.fresh();
        SkillsSection meteor = section("Meteor");
        int free = Hero.i().getFreeExperience();

        int[] got = h.onGL(() -> {
            meteor.skills[0].upgrade();
            meteor.skills[0].upgrade();   // the research has a single level to buy
            meteor.skills[1].upgrade();
            // The research's cost is everything spent minus what the second skill used.
            int paidForResearch = free - Hero.i().getFreeExperience() - meteor.skills[1].getUsedExperience();
            meteor.reset();
            return new int[] {paidForResearch, free - Hero.i().getFreeExperience(),
                    meteor.skills[0].getIndex(), meteor.skills[1].getIndex()};
        });

        // After the reset, the only experience still spent is the research's. The research keeps
        // index 1 while the other skill returns to 0.
        assertEquals(got[0], got[1]);
        assertArrayEquals(new int[] {1, 0}, new int[] {got[2], got[3]});
    }

    // ---- achievements ----

    @Test
    public void anAchievementPaysItsGoldOnceAndFromTheNextBattleOn() {
        p.fresh();
        Achievement goblins = achievement("KILL-GOBLIN");
        // The value starts one event short of the goal, so the first goblin kill completes the
        // achievement.
        h.runGL(() -> Hero.i().achievements.event("KILL-GOBLIN", goblins.maxValue - 1));
        p.play("0");
        int gold = p.world().getGold();
        int heroGold = Hero.i().getGold();

        kill(EnemyId.Goblin);
        // A second kill must neither raise the value past the maximum nor pay the gold again.
        kill(EnemyId.Goblin);

        assertTrue(goblins.isAchieved());
        assertEquals(goblins.maxValue, goblins.getValue());
        // The gold goes to the hero at once, but reaches the battle's gold only from the next
        // play.
        assertEquals(heroGold + goblins.gold, Hero.i().getGold());
        p.play("0");
        assertEquals(gold + goblins.gold, p.world().getGold());
    }

    // ---- stars and experience ----

    @Test
    public void experiencePaysImprovementsInFullAndReplaysAQuarter() {
        p.fresh();
        p.begin("0", true);
        int normal = Campaign.i().getNormalLevel("0").experience;
        int hard = Campaign.i().getHardLevel("0").experience;

        // The calls, in order: normal wins with 1, 3 and 2 stars, two hard wins, a defeat at wave
        // 0 and a defeat before any wave.
        int[] got = h.onGL(() -> new int[] {
                Hero.i().youWin("0", 1, true),
                Hero.i().youWin("0", 3, true),
                Hero.i().youWin("0", 2, true),
                Hero.i().youWin("0", 0, false),
                Hero.i().youWin("0", 0, false),
                Hero.i().youLose(0, "0", true),
                Hero.i().youLose(-1, "0", true)});

        // Wins pay only the improvement. One star pays 27 % of the normal experience. Three stars
        // then pay the rest plus a quarter of that share, and a 2-star replay pays a quarter of 60
        // %. A repeated hard win pays a quarter, a defeat at wave 0 pays half a wave's 20 %, and a
        // defeat at wave -1 pays nothing. Example: normal 40 gives 10, 32, 6.
        int one = (int) (normal * 0.27f);
        assertArrayEquals(new int[] {one, (int) (normal - one + one * 0.25f), (int) ((int) (normal * 0.6f) * 0.25f),
                hard, hard / 4, (int) (0.5f * normal * 0.2f), 0}, got);
        // Stars keep the best result, 3, and the passed hard level counts as one crown.
        assertEquals(3, Hero.i().missions.getStars("0"));
        assertTrue(Hero.i().missions.isHardLevelPassed("0"));
        assertEquals(3, Hero.i().countStars());
        assertEquals(1, Hero.i().countCrowns());
    }

    @Test
    public void progressSurvivesAReload() {
        p.fresh();
        p.begin("0", true);
        // Every kind of progress is changed here, then reloaded from storage and compared.
        int exp = h.onGL(() -> {
            MySkills.allSkills.get("STARTING-GOLD").upgrade();
            Hero.i().achievements.event("KILL-GOBLIN", 7);
            Hero.i().youWin("0", 2, true);
            Hero.i().youWin("0", 0, false);
            return Hero.i().getTotalExperience();
        });

        h.reloadSavedProgress();

        assertEquals(exp, Hero.i().getTotalExperience());
        assertEquals(2, Hero.i().missions.getStars("0"));
        assertTrue(Hero.i().missions.isHardLevelPassed("0"));
        assertTrue(Hero.i().missions.isEnabled("1"));
        // The 2-star normal win unlocks mission 1 but not mission 2.
        assertFalse(Hero.i().missions.isEnabled("2"));
        assertEquals(1, MySkills.allSkills.get("STARTING-GOLD").getIndex());
        assertEquals(7, achievement("KILL-GOBLIN").getValue());
    }

    // ---- the world save ----

    @Test
    public void damagedWorldSavesAreRejected() {
        p.play("0");
        p.build(true, 15, 6);
        h.click(h.find(NextWaveButton.class));
        h.runGL(() -> World.i().save());
        Map<String, String> good = h.onGL(() -> Saver.load("world"));
        assertTrue(valid(good));

        // Each damage either removes a key (null) or replaces its value, and every damaged copy
        // must fail the check.
        String[][] damages = {
                {"gold", null}, {"pause", "soon"}, {"mission-id", "99"}, {"is-normal", "yes"},
                {"current-wave", "7"}, {"current-wave", "-1"}, {"current-enemy", "-2"},
                {"archmage", "<archmage exp=\"0\"/>"},
                {"units", "<units><unit id=\"Archer\" x=\"3\""},
                {"units", "<units><unit id=\"Archmage\" x=\"3\" y=\"3\" price=\"0\" exp=\"0\" lifes=\"1\"/></units>"},
                {"units", "<units><unit id=\"Archer\" x=\"0\" y=\"3\" price=\"40\" exp=\"0\" lifes=\"30\"/></units>"},
                {"enemies", "<enemies><enemy id=\"Dragon\"><lifes>1</lifes></enemy></enemies>"},
                {"spells", "<spells><spell id=\"Fireball\" is-ready-for-fire=\"true\" state-time=\"0\"/></spells>"}};
        for (String[] damage : damages) {
            // Each check starts from a fresh copy of the good save, so only one key is damaged at
            // a time.
            Map<String, String> save = new HashMap<>(good);
            if (damage[1] == null) save.remove(damage[0]);
            else save.put(damage[0], damage[1]);
            assertFalse(damage[0] + "=" + damage[1], valid(save));
        }
        // The last valid call leaves a damaged save written, so it is deleted here.
        h.runGL(Saver::deleteSavedWorld);
    }

    @Test
    public void aSavedBattleLoadsBackAsItWas() {
        p.play("0");
        p.build(true, 15, 6);
        p.build(false, 6, 13);
        h.click(h.find(NextWaveButton.class));
        h.step(60);
        List<String> before = h.onGL(() -> {
            Unit archer = World.i().map.getTile(15, 6).getUnit();
            // Experience is added past the archer's maximum, so its changed state must survive the
            // save.
            for (int i = 0; i <= archer.unitData.experienceMax; i++) archer.addExperience();
            // Firing acid puts that spell into reload and the archmage is hit, so both differ from
            // a fresh battle.
            World.i().spells[SpellId.Acid.index].fire(12, 11);
            World.i().archmage.hit(4);
            World.i().save();
            return state(false);
        });

        h.runGL(() -> {
            // Loads the world saved above and opens it; the pause dialog is expected to show.
            h.game().loadBattle();
            h.game().setGameScreen(true);
        });
        h.settle();

        assertEquals(before, h.onGL(() -> state(true)));
        assertEquals(1, h.findAll(PauseDialog.class).size());
        h.runGL(Saver::deleteSavedWorld);
    }

    // ---- helpers ----

    /** What a restored battle must keep, as text, with enemy positions in the saved hundredths. */
    private List<String> state(boolean restored) {
        World w = World.i();
        List<String> s = new ArrayList<>();
        s.add("mission " + w.getMissionId() + " " + w.isNormal + " gold " + w.getGold()
                + " wave " + w.getCurrentWave() + "/" + Campaign.i().getCurrentEnemy()
                + " pause " + (int) (w.getPauseBetweenWaves() * 100));
        s.add("archmage " + w.archmage.getLifes() + " barrier " + w.archmage.getBarrierLifes());
        for (Unit u : w.units) {
            s.add(u.unitData.unitId + " " + u.position.x + "," + u.position.y + " " + u.price + " " + u.getLifes()
                    + " " + u.minDamage + "-" + u.maxDamage + " boosted " + u.isBoosted);
        }
        for (Enemy e : w.enemies) {
            // a restored position is the saved number of hundredths over 100
            int x = restored ? Math.round(e.position.x * 100) : (int) (e.position.x * 100);
            int y = restored ? Math.round(e.position.y * 100) : (int) (e.position.y * 100);
            s.add(e.enemyData.enemyId + " " + x + "," + y + " " + (int) e.lifes);
        }
        for (SpellId id : SpellId.values()) s.add(id + " " + w.spells[id.index].isReadyForFire() + " " + (int) (w.spells[id.index].getReloadProgress() * 100));
        return s;
    }

    private boolean valid(Map<String, String> save) {
        return h.onGL(() -> {
            // The map is written as the world save, then SaveGameChecker judges what is stored.
            Saver.save("world", save);
            return SaveGameChecker.isValid();
        });
    }

    private void kill(EnemyId id) {
        h.runGL(() -> {
            Enemy enemy = EnemyData.createEnemyInIntPosition(id, 12, 11);
            World.i().addEnemy(enemy);
            // The damage kills the enemy at once, and one step lets the world process the death
            // before the next check.
            enemy.hit(1000, DamageType.FIRE, true, null);
        });
        h.step(1);
    }

    private SkillsSection section(String target) {
        for (int i = 0; i < Hero.i().skills.size(); i++) {
            if (Hero.i().skills.getSection(i).target.equals(target)) return Hero.i().skills.getSection(i);
        }
        // A name that is not found fails the test, with the name as the message.
        throw new AssertionError(target);
    }

    private Achievement achievement(String event) {
        for (int i = 0; i < Hero.i().achievements.size(); i++) {
            if (Hero.i().achievements.get(i).event.equals(event)) return Hero.i().achievements.get(i);
        }
        throw new AssertionError(event);
    }
}
