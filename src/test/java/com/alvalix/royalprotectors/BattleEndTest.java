/*
 * Plays whole battles through GameHarness and PlayerInBattle and checks what the end of a battle
 * writes into the hero: stars, experience, unlocked missions and the dialog shown. Each test
 * starts from a fresh player, reads the experience before the battle and compares the gain
 * afterwards. playUntil advances the game in small steps, calling each wave early, until the win
 * or defeat dialog appears. Results are read from the World kept before the battle ended, because
 * p.world() is null once the map is back.
 */
package com.alvalix.royalprotectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alvalix.royalprotectors.game.enemies.Enemy;
import com.alvalix.royalprotectors.game.hero.Hero;
import com.alvalix.royalprotectors.game.shots.DamageType;
import com.alvalix.royalprotectors.game.world.World;
import com.alvalix.royalprotectors.screens.MapScreen;
import com.alvalix.royalprotectors.screens.dialogs.DefeatDialog;
import com.alvalix.royalprotectors.screens.dialogs.WinDialog;
import com.alvalix.royalprotectors.screens.gameui.NextWaveButton;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;

/** J18 victory (stars, experience, the hero's progress; the final victory) and J19 defeat. */
public class BattleEndTest {
    private final GameHarness h = GameHarness.get();
    private final PlayerInBattle p = new PlayerInBattle(h);

    @Test
    public void winningANormalBattleGivesStarsByTheBarrierExperienceAndTheNextMission() {
        p.fresh();
        int exp = Hero.i().getTotalExperience();
        p.play("0");
        World w = p.world();
        // Archers go on two tiles so the first mission can be won; the two speed clicks leave the
        // world at three times speed.
        p.build(true, 6, 13);
        p.build(true, 3, 13);
        h.click(h.find("speed-normal"));
        h.click(h.find("speed-fast"));

        playUntil(WinDialog.class, false);

        // Stars follow the barrier. An untouched barrier gives 3, a barrier with lives left gives
        // 2, and anything else gives 1. Example: a barrier that was hit but still has lives gives
        // 2 stars, which index the table to 24 experience.
        int stars = w.archmage.isBarrierUntouched() ? 3 : w.archmage.getBarrierLifes() > 0 ? 2 : 1;
        int gained = new int[] {0, 10, 24, 40}[stars];   // 27 %, 60 %, 100 % of the mission's 40
        assertEquals(stars, Hero.i().missions.getStars("0"));
        assertEquals(exp + gained, Hero.i().getTotalExperience());
        assertTrue(Hero.i().missions.isEnabled("1"));
        h.step(200);
        // After 200 steps the win dialog's stars and rewards have appeared, with one reward icon
        // per achievement reached.
        assertEquals(stars, h.findAll("big-star").size());
        assertEquals(achieved(), h.findAll("reward").size());
        assertTrue(h.shows("+" + gained));

        // Leaving the win dialog must show one fullpage ad, counted through the harness's recorded
        // handler calls.
        int ads = h.handler.calls("showFullpageAds");
        h.click(h.find("button-ok"));
        assertEquals(MapScreen.class, h.screen());
        assertNull(p.world());
        assertEquals(ads + 1, h.handler.calls("showFullpageAds"));
    }

    @Test
    public void winningMissionTwelveOnHardIsTheFinalVictoryWithACrown() {
        p.fresh();
        int exp = Hero.i().getTotalExperience();
        // The false argument starts the hard level, so the win is checked against the hard level's
        // experience.
        p.begin("12", false);

        // Every enemy is slain as it comes, so the last mission is won without building anything.
        playUntil(WinDialog.class, true);

        assertTrue(Hero.i().missions.isHardLevelPassed("12"));
        assertEquals(exp + Campaign.i().getHardLevel("12").experience, Hero.i().getTotalExperience());
        h.step(200);
        // The final victory shows one crown in place of big stars.
        assertTrue(h.shows(Strings.get("STR_FINAL_VICTORY")));
        assertEquals(1, h.findAll("crown").size());
        assertTrue(h.findAll("big-star").isEmpty());
    }

    @Test
    public void losingTheArchmageIsADefeatThatPaysForTheWavesReached() {
        p.fresh();
        int exp = Hero.i().getTotalExperience();
        p.play("0");
        World w = p.world();
        h.click(h.find("speed-normal"));
        h.click(h.find("speed-fast"));

        // No units are built, so enemies reach the archmage and the battle is lost.
        playUntil(DefeatDialog.class, false);

        assertEquals(0, w.archmage.getLifes());
        int wave = w.getCurrentWave();
        // A defeat pays a fifth of half the mission's 40 per wave reached, with waves counted from
        // 0. Example: wave 3 gives (4 / 2) × 40 × 0.2 = 16.
        int gained = (int) ((wave + 1) / 2f * 40 * 0.2f);
        assertEquals(exp + gained, Hero.i().getTotalExperience());
        // A defeat gives no stars and leaves the next mission locked.
        assertEquals(0, Hero.i().missions.getStars("0"));
        assertFalse(Hero.i().missions.isEnabled("1"));

        h.click(h.find("button-ok"));
        assertEquals(MapScreen.class, h.screen());
        assertNull(p.world());
    }

    /** Achievements a fresh player has reached, all in this battle. */
    private int achieved() {
        int n = 0;
        // Counts every achievement already reached; with a fresh player, all of them came from
        // this battle.
        for (int i = 0; i < Hero.i().achievements.size(); i++) if (Hero.i().achievements.get(i).isAchieved()) n++;
        return n;
    }

    /**
     * Calls each wave as soon as the button allows, until the dialog shows; with slay, every enemy
     * on the field is struck down as it comes.
     */
    private void playUntil(Class<? extends Actor> dialog, boolean slay) {
        // The loop is capped at 600 rounds of 5 steps, so a stuck battle fails the assertion below
        // and does not hang.
        for (int i = 0; i < 600 && h.findAll(dialog).isEmpty(); i++) {
            // A positive pause means the world is waiting between waves, which is when the button
            // calls the next wave.
            if (h.onGL(() -> World.i().getPauseBetweenWaves() > 0)) {
                h.click(h.find(NextWaveButton.class));
            }
            if (slay) {
                h.runGL(() -> {
                    // The damage is far above any enemy's lives, so each enemy dies from one hit.
                    for (Enemy e : World.i().enemies) e.hit(1e6f, DamageType.FIRE, true, null);
                });
            }
            h.step(5);
        }
        // Exactly one dialog must be shown; settle runs before the caller inspects it.
        assertEquals(1, h.findAll(dialog).size());
        h.settle();
    }
}
