/*
 * Drives the map screen's windows through the shared GameHarness, the way a player's taps would:
 * the play dialog and its difficulty lock, resuming or dropping a battle left saved on pause,
 * rewards, skill upgrades and the crystal shortfall, the help hub and its four sections, the spell
 * picker's snapping, and the settings. Each test first brings the map up, either directly or with
 * a fresh hero store. It then clicks actors found by name or class and checks the screen, the
 * shown texts, the handler's call counts and logs, and the singletons. The harness outlives each
 * test, so any test that changes the language restores it in a finally block.
 */
package com.alvalix.royalprotectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvalix.royalprotectors.game.hero.Hero;
import com.alvalix.royalprotectors.game.spells.SpellData;
import com.alvalix.royalprotectors.game.spells.SpellId;
import com.alvalix.royalprotectors.game.units.UnitId;
import com.alvalix.royalprotectors.misc.Saver;
import com.alvalix.royalprotectors.misc.help.Help;
import com.alvalix.royalprotectors.screens.GameScreen;
import com.alvalix.royalprotectors.screens.MapScreen;
import com.alvalix.royalprotectors.screens.dialogs.IncompleteBattleDialog;
import com.alvalix.royalprotectors.screens.dialogs.InsufficientCrystals;
import com.alvalix.royalprotectors.screens.dialogs.PlayDialog;
import com.alvalix.royalprotectors.screens.dialogs.ShopDialog;
import com.alvalix.royalprotectors.screens.panels.EnemyPanel;
import com.alvalix.royalprotectors.screens.panels.HelpPanel;
import com.alvalix.royalprotectors.screens.panels.RewardPanel;
import com.alvalix.royalprotectors.screens.panels.SkillPanel;
import com.alvalix.royalprotectors.screens.panels.SpellPanel;
import com.alvalix.royalprotectors.screens.panels.UnitPanel;
import com.alvalix.royalprotectors.screens.ui.CompositeButton;
import com.alvalix.royalprotectors.screens.ui.InfoMessage;
import com.alvalix.royalprotectors.screens.ui.PickScrollPane;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;

import java.util.List;

import org.junit.Test;

/** J5 play dialog, J6 incomplete battle, J20 rewards, J21/J22 skills, J23-J27 help, J28 settings. */
public class MapWindowsTest {
    /**
     * One harness instance serves every test, so state left in it by one test is seen by the next.
     */
    private final GameHarness h = GameHarness.get();

    /** A fresh profile: only the first mission, no stars. */
    private void freshProfile() {
        // Only the hero store is cleared, so options such as sound and language stay as earlier
        // tests left them.
        h.clearStores("hero");
        h.reloadSavedProgress();
        h.openMap();
    }

    private PlayDialog openPlayDialog(String marker) {
        h.click(h.find(marker));
        return h.find(PlayDialog.class);
    }

    private void openHelp(String region) {
        h.openMap();
        h.click(h.find("button-help"));
        h.click(h.find(region));
    }

    @Test
    public void hardIsLockedWithoutAStarAndStartBeginsANormalBattle() {
        freshProfile();
        PlayDialog dialog = openPlayDialog("marker-0");
        // The true argument selects the normal description of mission "0", which the dialog shows
        // before any difficulty is picked.
        assertTrue(h.shows(Campaign.i().getDescription("0", true)));

        // Without a star on mission "0", choosing hard shows the hint and disables Start, so the
        // click below leaves the map screen in place.
        h.click(h.find("button-hard-level"));
        assertTrue(h.shows(Strings.get("STR_COMPLETE_HARD_FIRST")));
        assertTrue(dialog.getMainButton().isDisabled());
        h.click(dialog.getMainButton());
        assertEquals(MapScreen.class, h.screen());

        h.click(h.find("button-normal-level"));
        // This is a baseline count, because earlier tests on the shared handler may already have
        // cached ads; starting a battle must add exactly one call.
        int cached = h.handler.calls("cacheFullpageAds");
        h.click(dialog.getMainButton());

        assertEquals(GameScreen.class, h.screen());
        assertEquals(cached + 1, h.handler.calls("cacheFullpageAds"));
        assertTrue(h.handler.logs.contains("begin 0 normal"));
    }

    @Test
    public void aStarUnlocksTheHardBattle() {
        freshProfile();
        // One star on mission "0" is what the hard button needs, and the map is reopened after the
        // change on the GL thread.
        h.runGL(() -> Hero.i().missions.setStars("0", 1));
        h.openMap();
        PlayDialog dialog = openPlayDialog("marker-1");

        h.click(h.find("button-hard-level"));
        // With false the hard description is asserted, and the handler log then records "begin 0
        // hard".
        assertTrue(h.shows(Campaign.i().getDescription("0", false)));
        h.click(dialog.getMainButton());

        assertEquals(GameScreen.class, h.screen());
        assertTrue(h.handler.logs.contains("begin 0 hard"));
    }

    @Test
    public void aBattleSavedOnPauseIsOfferedAndResumed() {
        freshProfile();
        h.click(openPlayDialog("marker-0").getMainButton());
        // The app is paused in battle and its process ends; the next start shows the map.
        h.runGL(() -> {
            // pause() is what leaves the battle saved. Clearing isPaused and calling setMapScreen
            // then stands in for the next launch, which must offer the saved battle.
            h.game().pause();
            h.game().isPaused = false;
            h.game().setMapScreen();
        });
        h.settle();
        assertTrue(h.shows(Strings.get("STR_DO_YOU_WANT")));

        h.click(h.find(IncompleteBattleDialog.class).getMainButton());

        assertEquals(GameScreen.class, h.screen());
        assertTrue(h.handler.logs.contains("load"));
        // Once the save is loaded it is removed, so it is not offered a second time.
        assertFalse(Saver.isSavedWorldExist());
    }

    @Test
    public void aDamagedSaveIsDroppedWithAMessage() {
        h.openMap();
        h.runGL(() -> {
            // The world store is given a mission id and nothing else. The incomplete-battle dialog
            // is still offered, but loading fails, and the save is dropped with the damaged
            // message.
            Preferences world = Gdx.app.getPreferences("royalprotectors-world");
            world.putString("mission-id", "0");
            world.flush();
            h.game().setMapScreen();
        });
        h.settle();

        h.click(h.find(IncompleteBattleDialog.class).getMainButton());

        assertEquals(MapScreen.class, h.screen());
        assertTrue(h.findAll(IncompleteBattleDialog.class).isEmpty());
        assertTrue(h.shows(Strings.get("SAVED_GAME_DAMAGED")));
        assertFalse(Saver.isSavedWorldExist());
    }

    @Test
    public void rewardsShowFiveTiersOfEightAchievements() {
        h.openMap();
        h.click(h.find("button-rewards"));
        // Five tiers of eight achievements give 5 × 8 = 40 reward panels.
        assertEquals(40, h.findAll(RewardPanel.class).size());
        assertTrue(h.shows(Hero.i().achievements.getTier(1)[0].description));

        h.back();
        assertTrue(h.findAll(RewardPanel.class).isEmpty());
    }

    @Test
    public void upgradingASkillSpendsItsPriceInCrystals() {
        h.openMap();
        // 10000 free experience is enough for the first upgrade, so the click below really spends
        // it.
        h.runGL(() -> Hero.i().addExperience(10000));
        h.openMap();
        h.click(h.find("button-skills"));
        Actor upgrade = h.findTappable("button-upgrade");
        // These texts are read before the click, so they still hold the price shown next to the
        // button at that moment.
        List<String> texts = h.textsIn(upgrade.getParent());
        int before = Hero.i().getFreeExperience();

        h.click(upgrade);

        int after = Hero.i().getFreeExperience();
        assertTrue(after < before);
        // The amount spent must be the price that was displayed. For example, before 10000 and
        // after 9700 means "300" had to be among the button's texts.
        assertTrue(texts.contains(String.valueOf(before - after)));
        // The remaining amount is also on screen, so the counter was updated.
        assertTrue(h.shows(String.valueOf(after)));
    }

    @Test
    public void tooFewCrystalsOffersTheShopOrGoesBackToSkills() {
        h.openMap();
        // Adding the negative of the free amount brings it to exactly zero, so any upgrade
        // triggers the shortfall dialog.
        h.runGL(() -> Hero.i().addExperience(-Hero.i().getFreeExperience()));
        h.click(h.find("button-skills"));
        h.click(h.findTappable("button-upgrade"));
        InsufficientCrystals dialog = h.find(InsufficientCrystals.class);
        assertTrue(h.shows(Strings.get("STR_WANT")));

        h.click(dialog.getMainButton());
        h.find(ShopDialog.class);

        // Going back from the shop lands where the skills button can be clicked again. This time
        // the shortfall dialog is closed, which must leave the skill panels open.
        h.back();
        h.click(h.find("button-skills"));
        h.click(h.findTappable("button-upgrade"));
        h.find(InsufficientCrystals.class);
        h.click(h.find("button-close"));
        assertTrue(h.findAll(InsufficientCrystals.class).isEmpty());
        assertFalse(h.findAll(SkillPanel.class).isEmpty());
    }

    @Test
    public void helpHubOpensTheFourHelpSectionsAndMapClosesIt() {
        h.openMap();
        h.click(h.find("button-help"));
        // One composite button for each section: how to play, units, spells and enemies.
        assertEquals(4, h.findAll(CompositeButton.class).size());

        h.click(h.find("button-map"));
        assertTrue(h.findAll(CompositeButton.class).isEmpty());
    }

    @Test
    public void tutorialShowsTwelveHelpPages() {
        openHelp("button-how-to-play");
        assertEquals(12, h.findAll(HelpPanel.class).size());
        assertTrue(h.shows(Help.getHelp()[0].title));
    }

    @Test
    public void unitsShowTheEnabledUnitsAndExplainAStat() {
        openHelp("button-units");
        // The expected count follows Hero.isUnitEnabled rather than a fixed number, so it holds
        // for whatever units this profile has.
        int enabled = 0;
        for (UnitId id : UnitId.values()) {
            if (Hero.i().isUnitEnabled(id)) enabled++;
        }
        assertEquals(enabled, h.findAll(UnitPanel.class).size());

        // Tapping a stat opens an InfoMessage whose text is the string keyed by the stat's own
        // name.
        h.click(h.findTappable("hi-range"));
        assertTrue(h.textsIn(h.find(InfoMessage.class)).contains(Strings.get("hi-range")));
    }

    @Test
    public void spellsShowTheThreeSpells() {
        openHelp("button-spells");
        assertEquals(3, h.findAll(SpellPanel.class).size());
        assertTrue(h.shows(String.valueOf(SpellData.getData(SpellId.Meteor).reloadTime)));
    }

    @Test
    public void enemiesShowTheNewEnemiesOfTheEnabledMissions() {
        openHelp("button-enemies");
        int enemies = 0;
        // Each enabled mission adds the enemies it introduces, and one EnemyPanel is expected per
        // enemy.
        for (String id : Campaign.i().missionIds) {
            if (Hero.i().missions.isEnabled(id)) enemies += Campaign.i().getNewEnemies(id).length;
        }
        assertEquals(enemies, h.findAll(EnemyPanel.class).size());
    }

    @Test
    public void aFlickStepsOnOneSpellAndASlowDragBackStopsWhereItEnds() {
        openHelp("button-spells");
        List<SpellPanel> panels = h.findAll(SpellPanel.class);
        // Each panel sits in a container inside the PickScrollPane, hence the two getParent calls.
        PickScrollPane pane = (PickScrollPane) panels.get(0).getParent().getParent();
        for (int i = 0; i < 2; i++) {
            // A fling with negative x velocity moves forward one panel. Two of them, each followed
            // by settle, go from index 0 to 2.
            h.runGL(() -> pane.fling(0.1f, -2000, 0));
            h.settle();
        }
        assertEquals(2, pane.getPickedIndex());

        // One panel back, held still before the finger lifts.
        float step = panels.get(1).getX() - panels.get(0).getX();
        h.runGL(() -> {
            // Touch phases follow PlayerInBattle: 0 puts the finger down, 1 moves it in four equal
            // quarters of the step, and 2 lifts it.
            h.touch(0, 200, 300);
            for (int i = 1; i <= 4; i++) h.touch(1, 200 + step * i / 4, 300);
        });
        // One frame with the finger held still before lifting, as the comment above says; the pane
        // must then stop on index 1 rather than step on like the flicks.
        h.step(1);
        h.runGL(() -> h.touch(2, 200 + step, 300));
        h.settle();
        assertEquals(1, pane.getPickedIndex());
    }

    @Test
    public void settingsToggleSoundAndMusic() {
        h.openMap();
        h.click(h.find("button-settings"));
        List<CheckBox> boxes = h.findAll(CheckBox.class);

        // The first box toggles sound and the second toggles music. Turning music off must also
        // stop the menu track, and turning it back on must restart it.
        h.click(boxes.get(0));
        h.click(boxes.get(1));

        assertFalse(Options.i().isSoundOn());
        assertFalse(Options.i().isMusicOn());
        assertFalse(h.music("data/music-menu.mp3").isPlaying());
        h.click(boxes.get(0));
        h.click(boxes.get(1));
        assertTrue(Options.i().isSoundOn());
        assertTrue(h.music("data/music-menu.mp3").isPlaying());
    }

    @Test
    public void anotherLanguageIsAppliedOnCloseByQuitting() {
        h.openMap();
        h.click(h.find("button-settings"));
        // The fourth box picks Russian, and the message shown must be in that language.
        CheckBox russian = h.findAll(CheckBox.class).get(3);
        // Baseline of exit calls, since closing the settings after a language change must quit the
        // app exactly once.
        int exits = h.exitCalls();

        h.click(russian);
        assertTrue(h.shows("Чтобы изменить язык, нужно перезапустить игру!\nЗакройте окно, чтобы сохранить изменения."));
        h.click(h.find("button-close"));

        try {
            assertEquals("ru", Options.getLanguage());
            assertEquals(exits + 1, h.exitCalls());
        } finally {
            // Restored in finally, even when an assertion fails, because the shared harness would
            // otherwise run later tests with the Russian language.
            Options.setLanguage("en");
        }
    }
}
