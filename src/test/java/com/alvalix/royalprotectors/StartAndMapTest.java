/*
 * Drives the game through a test harness to check launch, splash, map, intro and exit behaviour
 * end to end. Each test relaunches or opens the map, then reads the current screen. It finds
 * actors by class or name and compares visible text or counts against Hero and Campaign state.
 * Call counters are read before an action and compared after, so results don't depend on earlier
 * tests.
 */
package com.alvalix.royalprotectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.game.hero.Hero;
import com.alvalix.royalprotectors.screens.MapScreen;
import com.alvalix.royalprotectors.screens.SplashScreen;
import com.alvalix.royalprotectors.screens.dialogs.ExitDialog;
import com.alvalix.royalprotectors.screens.dialogs.IntroDialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.junit.Test;

/** J1 start, J2 splash, J3 map, J4 intro, J33 exit. */
public class StartAndMapTest {
    private final GameHarness h = GameHarness.get();

    @Test
    public void startShowsTheSplashInTheBigProfileWithTheDataLoaded() {
        h.relaunch();

        assertEquals(SplashScreen.class, h.screen());
        Image splash = h.findAll(Image.class).get(0);
        assertEquals(1280, splash.getWidth(), 0);
        assertEquals(800, splash.getHeight(), 0);
        // The asset manager is queried through onGL, on the GL thread.
        assertTrue(h.onGL(() -> Assets.getManager().contains("data/controls-big.packfile")));
        assertTrue(h.handler.logs.contains("create"));
        assertTrue(Strings.get("TITLE_INTRO").length() > 0);
    }

    @Test
    public void splashOpensTheMapOnATapOnceLoadedAndBackQuits() {
        h.relaunch();
        h.step(1);
        // After one step the splash hasn't finished loading, so back can quit before the map
        // opens.
        assertFalse(h.has("done"));
        int exits = h.exitCalls();
        h.back();
        assertEquals(exits + 1, h.exitCalls());

        h.toMap();

        assertEquals(MapScreen.class, h.screen());
        assertTrue(h.music("data/music-menu.mp3").isPlaying());
    }

    @Test
    public void mapShowsAMarkerPerEnabledMissionAndTheCounters() {
        int initBilling = h.handler.calls("initBilling");
        h.openMap();

        int enabled = 0;
        for (String id : Campaign.i().missionIds) {
            if (Hero.i().missions.isEnabled(id)) enabled++;
        }
        int markers = 0;
        for (String name : new String[] {"marker-0", "marker-1", "marker-2", "marker-3", "marker-crown-1", "marker-crown-2", "marker-crown-3"}) {
            markers += h.findAll(name).size();
        }
        assertTrue(enabled >= 1);
        // Each enabled mission shows exactly one marker, either numbered or crowned, so the sum
        // over these seven names must equal the enabled count.
        assertEquals(enabled, markers);
        // For example, with 2 crowns earned the map shows 2/13.
        assertTrue(h.shows(Hero.i().countCrowns() + "/13"));
        assertTrue(h.shows(Hero.i().countStars() + "/39"));
        // The displayed gold is hero gold plus campaign gold; 100 and 50 would show 150.
        assertTrue(h.shows(String.valueOf(Hero.i().getGold() + Campaign.i().gold)));
        assertTrue(h.shows(String.valueOf(Hero.i().getFreeExperience())));
        // Opening the map triggers one billing initialisation.
        assertEquals(initBilling + 1, h.handler.calls("initBilling"));
    }

    @Test
    public void introShowsOnlyOnTheFirstVisit() {
        // Clearing the keys store makes this count as a first visit, so the intro appears.
        h.clearStores("keys");
        h.openMap();
        IntroDialog intro = h.find(IntroDialog.class);
        assertTrue(h.shows(Strings.get("STR_INTRO")));

        h.click(intro.getMainButton());
        assertTrue(h.findAll(IntroDialog.class).isEmpty());

        h.openMap();
        assertTrue(h.findAll(IntroDialog.class).isEmpty());
    }

    @Test
    public void backOnTheMapAsksToExitAndOkQuits() {
        h.openMap();
        h.back();
        assertTrue(h.shows(Strings.get("STR_EXIT")));
        // A second back closes the exit dialog without quitting; the third back reopens it so OK
        // can be clicked.
        h.back();
        assertTrue(h.findAll(ExitDialog.class).isEmpty());

        h.back();
        int exits = h.exitCalls();
        h.click(h.find(ExitDialog.class).getMainButton());

        assertEquals(exits + 1, h.exitCalls());
    }
}
