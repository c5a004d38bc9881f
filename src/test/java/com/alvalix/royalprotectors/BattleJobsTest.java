/*
 * Exercises the battle screen as a player would: building, upgrading and selling units, casting
 * spells, calling waves, changing speed, pausing, saving on leave, and the help and new-enemy
 * announcements. Every test opens mission "0" (or "1") through PlayerInBattle, acts by clicking,
 * tapping and dragging actors found on the stage, and then reads the World directly. Direct
 * changes to the game go through h.runGL or h.onGL, as in the helpers at the end, so spawned
 * enemies, researched skills and drawing run where the game itself would run them.
 */
package com.alvalix.royalprotectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alvalix.royalprotectors.game.effects.Effect;
import com.alvalix.royalprotectors.game.effects.Meteor;
import com.alvalix.royalprotectors.game.enemies.Enemy;
import com.alvalix.royalprotectors.game.enemies.EnemyData;
import com.alvalix.royalprotectors.game.enemies.EnemyId;
import com.alvalix.royalprotectors.game.shots.DamageType;
import com.alvalix.royalprotectors.game.enemies.behaviors.FreezeBehavior;
import com.alvalix.royalprotectors.game.hero.Hero;
import com.alvalix.royalprotectors.game.hero.MySkills;
import com.alvalix.royalprotectors.game.misc.Funnel;
import com.alvalix.royalprotectors.game.spells.SpellId;
import com.alvalix.royalprotectors.game.units.Archer;
import com.alvalix.royalprotectors.game.units.Longbowman;
import com.alvalix.royalprotectors.game.units.Unit;
import com.alvalix.royalprotectors.game.units.UnitData;
import com.alvalix.royalprotectors.game.units.UnitId;
import com.alvalix.royalprotectors.game.world.World;
import com.alvalix.royalprotectors.misc.Saver;
import com.alvalix.royalprotectors.screens.MapScreen;
import com.alvalix.royalprotectors.screens.dialogs.HelpDialog;
import com.alvalix.royalprotectors.screens.dialogs.NewEnemyDialog;
import com.alvalix.royalprotectors.screens.dialogs.PauseDialog;
import com.alvalix.royalprotectors.screens.gameui.IconPanel;
import com.alvalix.royalprotectors.screens.gameui.NextWaveButton;
import com.alvalix.royalprotectors.screens.gameui.SpellButton;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;

import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

/** J7–J17: what a player does during a battle, on mission "0" ("1" for the upgrade). */
public class BattleJobsTest {
    private final GameHarness h = GameHarness.get();
    private final PlayerInBattle p = new PlayerInBattle(h);

    @Test
    public void hudShowsGoldLivesAndWaveAndTheWorldStandsStillUnderADialog() {
        p.play("0");
        World w = p.world();

        List<IconPanel> panels = h.findAll(IconPanel.class);
        // The panels are ordered wave, gold, lives. Before any wave the wave panel shows 1 of 2.
        assertTrue(h.textsIn(panels.get(0)).contains("1/2"));
        // Battle gold is the mission's gold plus the hero's own gold.
        assertEquals(Campaign.i().gold + Hero.i().getGold(), w.getGold());
        assertTrue(h.textsIn(panels.get(1)).contains(String.valueOf(w.getGold())));
        assertTrue(h.textsIn(panels.get(2)).contains(String.valueOf(w.archmage.getBarrierLifes())));
        // A hit as large as the barrier breaks it; the lives panel then shows the archmage's own
        // lives, with a single lives icon.
        h.runGL(() -> w.archmage.hit(w.archmage.getBarrierLifes()));
        assertTrue(h.textsIn(panels.get(2)).contains(String.valueOf(w.archmage.getLifes())));
        assertEquals(1, h.findAll("icon-lifes").size());

        // With the pause dialog open, 40 steps leave the wave countdown unchanged.
        h.click(h.find("button-pause"));
        float pause = w.getPauseBetweenWaves();
        h.step(40);
        assertEquals(pause, w.getPauseBetweenWaves(), 0);
    }

    @Test
    public void draggingABuildButtonOntoAFreeTileBuysTheUnitThereAndNowhereElse() {
        p.play("0");
        World w = p.world();
        int gold = w.getGold();

        p.build(true, 15, 6);
        assertTrue(w.map.getTile(15, 6).getUnit() instanceof Archer);
        // Gold goes down by exactly one archer's price.
        assertEquals(gold - UnitData.getData(UnitId.Archer).price, w.getGold());

        p.build(false, 15, 6);   // taken by the archer
        p.build(false, 11, 4);   // the archmage's tile
        p.build(false, 8, 2);    // blocked ground
        // None of the three refused tiles adds a unit or takes gold.
        assertEquals(1, w.units.size);
        assertEquals(gold - UnitData.getData(UnitId.Archer).price, w.getGold());
    }

    @Test
    public void withTooLittleGoldNothingIsBuilt() {
        p.play("0");
        World w = p.world();
        // Builds archers along row 6 until the gold no longer covers one.
        for (int x = 13; w.getGold() >= UnitData.getData(UnitId.Archer).price; x++) {
            p.build(true, x, 6);
        }
        int units = w.units.size;
        int gold = w.getGold();

        // Once gold is short, neither build attempt places a unit or spends gold.
        p.build(true, 10, 6);
        p.build(false, 10, 7);

        assertEquals(units, w.units.size);
        assertEquals(gold, w.getGold());
        assertFalse(w.map.getTile(10, 6).isUnit());
    }

    @Test
    public void tappingAUnitAndUpgradeTurnsItIntoTheNextUnitForTheDoublePrice() {
        p.fresh();
        // Starting-gold skill index 3, so mission 1 gives enough gold for an archer and its
        // double-price upgrade.
        h.runGL(() -> MySkills.allSkills.get("STARTING-GOLD").setIndex(3));
        p.play("1");
        World w = p.world();
        p.build(true, 6, 9);
        int gold = w.getGold();

        p.tapTile(6, 9);
        h.click(h.find("mi-upgrade2x-active"));
        h.settle();

        // The upgrade costs twice the longbowman's listed price. The new unit's price is that
        // amount added to the archer's, so a later sale refunds from the sum.
        int price = 2 * UnitData.getData(UnitId.Longbowman).price;
        Unit unit = w.map.getTile(6, 9).getUnit();
        assertTrue(unit instanceof Longbowman);
        // The longbowman takes the archer's place in the units list and is not appended.
        assertSame(unit, w.units.get(0));
        assertEquals(gold - price, w.getGold());
        assertEquals(UnitData.getData(UnitId.Archer).price + price, unit.price);
    }

    @Test
    public void sellingAUnitRefundsThreeQuartersOfItsPrice() {
        p.play("0");
        World w = p.world();
        p.build(true, 15, 6);
        Unit archer = w.map.getTile(15, 6).getUnit();
        int gold = w.getGold();

        p.tapTile(15, 6);
        h.click(h.find("mi-sell"));

        // The refund is three quarters of the unit's price, truncated. Example: a price of 70
        // gives 52.
        assertEquals(gold + (int) (archer.price * 0.75f), w.getGold());
        assertFalse(w.map.getTile(15, 6).isUnit());
        assertEquals(0, w.units.size);
    }

    @Test
    public void aQuickSecondTapOnSellSellsNothingMore() {
        p.play("0");
        World w = p.world();
        p.build(true, 15, 6);
        int gold = w.getGold();

        p.tapTile(15, 6);
        Actor sell = h.find("mi-sell");
        // The first tap is delivered on the GL thread and the second after one step, like a quick
        // double tap; only one refund may arrive.
        h.runGL(() -> p.tap(sell));
        h.step(1);
        h.click(sell);

        assertEquals(gold + (int) (UnitData.getData(UnitId.Archer).price * 0.75f), w.getGold());
    }

    @Test
    public void fadingCorpsesAndCratersLeaveWhatIsDrawnAfterThemOpaque() {
        p.play("0");
        World w = p.world();
        Enemy goblin = spawn(EnemyId.Goblin, 12, 11);
        // Kills the goblin so its corpse appears, then adds a crater on the same tile.
        h.runGL(() -> goblin.hit(1e6f, DamageType.FIRE, true, null));
        h.stepUntil(() -> w.deadEnemies.size > 0, 200);
        h.runGL(() -> w.addFunnel(Funnel.Type.SMALL, 12, 11));

        // 1.6 s on the corpse fades, 2.7 s on the crater too.
        h.step(32);
        // Each draw must leave the batch alpha at 1 after fading, so whatever is drawn next stays
        // opaque.
        assertEquals(1f, alphaAfter(batch -> w.deadEnemies.get(0).draw(batch)), 0f);
        h.step(22);
        assertEquals(1f, alphaAfter(batch -> w.funnels.get(0).draw(batch)), 0f);
    }

    @Test
    public void tappingAnEnemyOnAnEmptyTileMakesItTheTarget() {
        p.play("0");
        World w = p.world();
        Enemy goblin = spawn(EnemyId.Goblin, 12, 11);

        // Converts the enemy's world position to stage coordinates, so the tap lands on the enemy.
        Vector2 at = p.stagePoint(goblin.position.x, goblin.position.y);
        h.tapAt(at.x, at.y);

        assertTrue(w.target.visible);
        assertSame(goblin, w.target.targetEnemy);
    }

    @Test
    public void meteorFallsOnlyOnceResearchedAndReloaded() {
        p.play("0");
        World w = p.world();
        Enemy goblin = spawn(EnemyId.Goblin, 12, 11);

        // Before the research the drag casts nothing, and the spell stays ready.
        castAt(SpellId.Meteor, goblin);
        assertTrue(w.spells[SpellId.Meteor.index].isReadyForFire());

        research("METEOR");
        int gold = w.getGold();
        castAt(SpellId.Meteor, goblin);
        assertFalse(w.spells[SpellId.Meteor.index].isReadyForFire());
        // The meteor kills the goblin at once, and its bounty is added to the gold.
        assertFalse(w.enemies.contains(goblin, true));
        assertEquals(gold + EnemyData.getData(EnemyId.Goblin).price, w.getGold());

        Enemy next = spawn(EnemyId.Goblin, 12, 11);
        // While the spell reloads, a second cast does nothing: the enemy survives and no meteor
        // effect exists.
        castAt(SpellId.Meteor, next);
        assertTrue(w.enemies.contains(next, true));
        assertEquals(0, count(w, Meteor.class));

        // Waits up to 800 steps for the reload to finish; after that a cast works again.
        h.stepUntil(() -> w.spells[SpellId.Meteor.index].isReadyForFire(), 800);
        castAt(SpellId.Meteor, next);
        assertFalse(w.spells[SpellId.Meteor.index].isReadyForFire());
    }

    @Test
    public void acidEatsTheArmourOfEnemiesUnderIt() {
        p.play("0");
        World w = p.world();
        research("ACID");
        Enemy orc = spawn(EnemyId.Orc, 12, 11);

        castAt(SpellId.Acid, orc);

        // The acid leaves the orc alive with no armour.
        assertEquals(0, orc.armor, 0);
        assertTrue(w.enemies.contains(orc, true));
    }

    @Test
    public void freezeHoldsEnemiesStill() {
        p.play("0");
        research("FREEZE");
        Enemy orc = spawn(EnemyId.Orc, 12, 11);

        castAt(SpellId.Freeze, orc);
        float x = orc.position.x;
        h.step(20);

        assertTrue(orc.getBehavior() instanceof FreezeBehavior);
        // After 20 steps the orc has the freeze behaviour and has not moved along x.
        assertEquals(x, orc.position.x, 0);
    }

    @Test
    public void nextWaveStartsTheWaveAtOnceOnlyWhileWaiting() {
        p.play("0");
        World w = p.world();
        NextWaveButton next = h.find(NextWaveButton.class);
        // -1 means no wave has started yet.
        assertEquals(-1, w.getCurrentWave());

        h.click(next);
        assertEquals(0, w.getCurrentWave());
        // A negative pause means a wave is running; clicking again then leaves the wave number
        // unchanged.
        assertTrue(w.getPauseBetweenWaves() < 0);
        assertTrue(w.enemies.size > 0);

        h.click(next);
        assertEquals(0, w.getCurrentWave());

        // Waits for the next positive pause. Only then does the button start wave 1, which the
        // panel shows as 2 of 2.
        h.stepUntil(() -> w.getPauseBetweenWaves() > 0, 400);
        h.click(next);
        assertEquals(1, w.getCurrentWave());
        assertTrue(h.textsIn(h.findAll(IconPanel.class).get(0)).contains("2/2"));
    }

    @Test
    public void speedButtonCyclesTheWorldThroughOneTwoAndThreeTimes() {
        p.play("0");
        World w = p.world();
        Actor speed = h.find("speed-normal");

        h.click(speed);
        assertEquals(2, w.getSpeed());
        float pause = w.getPauseBetweenWaves();
        h.step(10);
        // At double speed the countdown falls by twice the time of the 10 steps.
        assertEquals(pause - 2 * 10 * h.delta, w.getPauseBetweenWaves(), 0.01f);
        // The button's picture follows the speed: normal, then fast, and back to normal after the
        // third click.
        assertTrue(h.has("speed-fast"));

        h.click(speed);
        assertEquals(3, w.getSpeed());
        h.click(speed);
        assertEquals(1, w.getSpeed());
        assertTrue(h.has("speed-normal"));
    }

    @Test
    public void pauseDialogResumesRestartsAndQuitsToTheMap() {
        p.play("0");
        World first = p.world();
        p.build(true, 15, 6);

        // Back opens the pause dialog, and back again closes it.
        h.back();
        assertEquals(1, h.findAll(PauseDialog.class).size());
        h.back();
        assertTrue(h.findAll(PauseDialog.class).isEmpty());
        h.click(h.find("button-pause"));
        h.click(h.find("button-resume"));
        h.settle();
        float pause = first.getPauseBetweenWaves();
        h.step(10);
        // After resume the countdown runs again.
        assertTrue(first.getPauseBetweenWaves() < pause);

        h.click(h.find("button-pause"));
        // Restart builds a new world for the same mission, with no units and no wave started.
        h.click(h.find("button-restart"));
        World second = p.world();
        assertNotSame(first, second);
        assertEquals("0", second.getMissionId());
        assertEquals(0, second.units.size);
        assertEquals(-1, second.getCurrentWave());

        // Quitting to the map gives no experience. With no battle running, pausing and resuming
        // the app leaves no saved world.
        p.closeDialogs();
        int exp = Hero.i().getTotalExperience();
        h.click(h.find("button-pause"));
        h.click(h.find("button-map-2"));
        assertEquals(MapScreen.class, h.screen());
        assertNull(p.world());
        assertEquals(exp, Hero.i().getTotalExperience());
        h.runGL(() -> h.game().pause());
        h.runGL(() -> h.game().resume());
        assertFalse(h.onGL(Saver::isSavedWorldExist));   // no battle left to offer again
    }

    @Test
    public void leavingTheAppSavesTheBattleAndComingBackOpensThePause() {
        p.play("0");
        p.build(true, 15, 6);

        // Pausing the app writes the battle under the key "world", together with its mission id.
        h.runGL(() -> h.game().pause());
        assertTrue(h.onGL(Saver::isSavedWorldExist));
        assertEquals("0", h.onGL(() -> Saver.load("world")).get("mission-id"));

        h.runGL(() -> h.game().resume());
        h.settle();
        // Resuming loads the battle back, deletes the save, and opens the pause dialog with the
        // built unit in place.
        assertFalse(h.onGL(Saver::isSavedWorldExist));
        assertEquals(1, h.findAll(PauseDialog.class).size());
        assertEquals(1, p.world().units.size);
    }

    @Test
    public void helpOpensOnTheFirstNormalBattleOnly() {
        p.fresh();
        // A saved battle comes back paused: the pause dialog opens alone and the help waits.
        h.openMap();
        h.runGL(() -> {
            Campaign.i().begin();
            h.game().beginBattle("0", true);
            h.game().setGameScreen(true);
        });
        h.settle();
        assertEquals(1, h.findAll(PauseDialog.class).size());
        assertTrue(h.findAll(HelpDialog.class).isEmpty());

        // Opening the mission normally for the first time shows its help. Help.getHelpDialog marks
        // "help-0" as shown, so the restart below finds nothing to show.
        p.open("0");
        assertEquals(1, h.findAll(HelpDialog.class).size());
        p.closeDialogs();

        h.click(h.find("button-pause"));
        h.click(h.find("button-restart"));
        assertTrue(h.findAll(HelpDialog.class).isEmpty());
    }

    @Test
    public void newEnemyAndUnitsAreAnnouncedOnceAndOpenTheirDialog() {
        p.fresh();
        p.play("0");
        // A fresh player sees one new-enemy button and two new-unit buttons on mission 0.
        assertEquals(1, h.findAll("button-new-enemy").size());
        assertEquals(2, h.findAll("button-new-unit").size());

        h.click(h.find("button-new-enemy"));
        assertEquals(1, h.findAll(NewEnemyDialog.class).size());
        p.closeDialogs();

        p.play("0");
        // Playing the same mission a second time announces nothing.
        assertTrue(h.findAll("button-new-enemy").isEmpty());
        assertTrue(h.findAll("button-new-unit").isEmpty());
    }

    // ---- setup and a player's moves ----


    /** The spell's research bought in the skills window, applied as at a battle start. */
    private void research(String skill) {
        h.runGL(() -> {
            // upgrade buys the skill's next level, and apply makes it take effect in the running
            // battle.
            MySkills.allSkills.get(skill).upgrade();
            Hero.i().skills.apply();
        });
    }

    /** An enemy of the mission's wave, come onto the way at tile x, y. */
    private Enemy spawn(EnemyId id, int x, int y) {
        return h.onGL(() -> {
            // The enemy is made and added on the GL thread, then returned so the test can aim at
            // it.
            Enemy enemy = EnemyData.createEnemyInIntPosition(id, x, y);
            World.i().addEnemy(enemy);
            return enemy;
        });
    }

    /** The alpha of the stage's batch once the drawing is done, as GameRenderer draws the world. */
    private float alphaAfter(Consumer<Batch> draw) {
        return h.onGL(() -> {
            Batch batch = h.stage().getBatch();
            // The colour is reset to white first, so an alpha below 1 afterwards can only come
            // from the draw.
            batch.setColor(Color.WHITE);
            batch.begin();
            draw.accept(batch);
            batch.end();
            return batch.getColor().a;
        });
    }

    /** Drags the spell's button so that the spell, cast a tile above the finger, falls on the enemy. */
    private void castAt(SpellId spell, Enemy enemy) {
        List<SpellButton> buttons = h.findAll(SpellButton.class);
        // The buttons are sorted left to right so that the spell's index picks its button.
        buttons.sort(Comparator.comparing(Actor::getX));
        // The enemy's position is clamped to x between 3 and 18 and y between 4 and 11 before the
        // one-tile offset.
        Vector2 to = h.onGL(() -> p.stagePoint(Math.max(3, Math.min(18, enemy.position.x)), Math.max(4, Math.min(11, enemy.position.y)) - 1));
        p.drag(buttons.get(spell.index), to.x, to.y);
    }

    private int count(World w, Class<? extends Effect> type) {
        return h.onGL(() -> {
            int n = 0;
            // Counts the world's effects that are instances of the given class.
            for (Effect e : w.effects) if (type.isInstance(e)) n++;
            return n;
        });
    }
}
