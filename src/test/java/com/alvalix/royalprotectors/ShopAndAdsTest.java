/*
 * Covers the shop, free gems, full-page ads, rate-me and saving progress, with the test handler
 * standing in for billing, ads and the store. Flags on the handler, such as purchaseSucceeds or
 * the ad answers, choose how each service replies, and every test that sets one resets it
 * afterwards. freshOptions clears only the options store, so ads are on again and no ad or rate-me
 * request is recorded. Assertions compare the handler's call counts with a baseline taken first,
 * since the harness is shared across tests.
 */
package com.alvalix.royalprotectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvalix.royalprotectors.game.hero.Hero;
import com.alvalix.royalprotectors.screens.MapMessages;
import com.alvalix.royalprotectors.screens.dialogs.RateMeDialog;
import com.alvalix.royalprotectors.screens.dialogs.ShopDialog;
import com.alvalix.royalprotectors.screens.ui.BuyButton;

import org.junit.Test;

/** J29 shop, J30 free gems, J31 full-page ads, J32 rate me, J34 saving and loading progress. */
public class ShopAndAdsTest {
    /**
     * Shared harness instance, the same object other test classes use.
     */
    private final GameHarness h = GameHarness.get();

    /** Options as on a fresh install: ads on, no ad shown yet, rate-me not asked yet. */
    private void freshOptions() {
        h.clearStores("options");
        h.reloadSavedProgress();
    }

    @Test
    public void aPurchaseWithNoStoreEndsUnpaidWithTheErrorMessage() {
        h.openMap();
        int gems = Hero.i().getFreeExperience();
        // Opening the shop must start billing exactly once.
        int initBilling = h.handler.calls("initBilling");
        h.click(h.find("button-shop"));
        assertEquals(4, h.findAll(BuyButton.class).size());
        assertEquals(initBilling + 1, h.handler.calls("initBilling"));

        int buys = h.handler.calls("buyButtonPressed");
        // purchaseSucceeds is false here, so buying the first pack fails. The shop closes, the
        // connection error is shown, and the gem count stays as it was.
        h.click(h.findAll(BuyButton.class).get(0));

        assertEquals(buys + 1, h.handler.calls("buyButtonPressed"));
        assertTrue(h.findAll(ShopDialog.class).isEmpty());
        assertTrue(h.shows(Strings.get("STR_CONNECTION_ERROR")));
        assertEquals(gems, Hero.i().getFreeExperience());
    }

    @Test
    public void aPaidPackCreditsItsGemsAndTurnsAdsOff() {
        freshOptions();
        h.openMap();
        int gems = Hero.i().getFreeExperience();
        // Reset in finally so that a failing click cannot leave later purchases succeeding.
        h.handler.purchaseSucceeds = true;
        try {
            h.click(h.find("button-shop"));
            h.click(h.findAll(BuyButton.class).get(1));
        } finally {
            h.handler.purchaseSucceeds = false;
        }

        // The second pack adds 1100 gems. The success text has "###" replaced by that amount, and
        // a paid pack also turns ads off.
        assertEquals(gems + 1100, Hero.i().getFreeExperience());
        assertTrue(h.shows(String.valueOf(gems + 1100)));
        assertTrue(h.shows(Strings.get("STR_PURCHASE_SUCCESSFUL").replace("###", "1100")));
        assertFalse(Options.i().showAds());
        // Back from the map with the shop closed brings up the exit prompt.
        h.back();
        assertTrue(h.shows(Strings.get("STR_EXIT")));
    }

    @Test
    public void aWatchedVideoGivesFiftyFreeGems() {
        freshOptions();
        h.openMap();
        int gems = Hero.i().getFreeExperience();
        h.handler.showRewardedVideoAnswer = true;
        h.click(h.find("button-free-gems"));
        // The answer flag is cleared as soon as the button has been handled. While the video
        // plays, the menu music is stopped.
        h.handler.showRewardedVideoAnswer = false;
        assertFalse(h.music("data/music-menu.mp3").isPlaying());

        // A PURCHASE_SUCCESS message with the id "free" is the reward for the watched video: 50
        // gems, the music resumes, and unlike a paid pack, ads stay on.
        h.sendMapMessage(MapMessages.Type.PURCHASE_SUCCESS, "free", null);

        assertEquals(gems + 50, Hero.i().getFreeExperience());
        assertTrue(h.shows(String.valueOf(gems + 50)));
        assertTrue(h.music("data/music-menu.mp3").isPlaying());
        assertTrue(Options.i().showAds());
    }

    @Test
    public void fullPageAdsShowAtMostOncePerHourAndNotWithAdsOff() {
        freshOptions();
        h.handler.showFullpageAdsAnswer = true;
        int shown = h.handler.calls("showFullpageAds");
        try {
            h.runGL(() -> h.game().setMapScreen(MapMessages.Type.SHOW_FULLPAGE_ADS));
            h.settle();
            assertEquals(shown + 1, h.handler.calls("showFullpageAds"));

            // A second request at once is refused by the hourly limit, so the count stays one
            // above the baseline.
            h.runGL(() -> h.game().setMapScreen(MapMessages.Type.SHOW_FULLPAGE_ADS));
            h.settle();
            assertEquals(shown + 1, h.handler.calls("showFullpageAds"));

            h.runGL(() -> {
                // Moving the last show time back by 3600001 ms, one hour and one millisecond,
                // satisfies the hourly limit; turning ads off is what must still prevent the ad.
                Options.i().setLastTime(Options.i().getLastTime() - 3600001);
                Options.i().turnOffAds();
                h.game().setMapScreen(MapMessages.Type.SHOW_FULLPAGE_ADS);
            });
            h.settle();
            assertEquals(shown + 1, h.handler.calls("showFullpageAds"));
        } finally {
            h.handler.showFullpageAdsAnswer = false;
        }
    }

    @Test
    public void rateMeIsAskedOnceAndOpensTheStore() {
        freshOptions();
        h.runGL(() -> h.game().setMapScreen(MapMessages.Type.RATE_ME));
        h.settle();
        int rated = h.handler.calls("showRateMeDialog");

        // The main button hands the rating to the handler. Once asked, a later RATE_ME request
        // shows no dialog.
        h.click(h.find(RateMeDialog.class).getMainButton());

        assertEquals(rated + 1, h.handler.calls("showRateMeDialog"));
        assertTrue(h.findAll(RateMeDialog.class).isEmpty());
        h.runGL(() -> h.game().setMapScreen(MapMessages.Type.RATE_ME));
        h.settle();
        assertTrue(h.findAll(RateMeDialog.class).isEmpty());
    }

    @Test
    public void pauseSavesOptionsAndHeroForTheNextLoad() {
        h.openMap();
        h.runGL(() -> {
            Options.i().soundOff();
            Hero.i().addExperience(123);
        });
        int gems = Hero.i().getFreeExperience();

        h.runGL(() -> {
            // Pausing persists options and hero; resume returns the game to running before the
            // stored data is reloaded.
            h.game().pause();
            h.game().resume();
        });
        h.reloadSavedProgress();
        h.openMap();

        try {
            assertFalse(Options.i().isSoundOn());
            assertEquals(gems, Hero.i().getFreeExperience());
            assertTrue(h.shows(String.valueOf(gems)));
        } finally {
            // Sound is switched back on and saved, so the stored options do not carry sound off
            // into later tests.
            h.runGL(() -> {
                Options.i().soundOn();
                Options.i().save();
            });
        }
    }
}
