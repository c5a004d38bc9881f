/*
 * Drives AndroidLauncher under Robolectric and checks which MapMessages message its billing and ad
 * calls produce. Each test starts from a freshly set-up activity with the shared MapMessages queue
 * emptied. It calls a launcher method, then uses postedMessage to drain the main looper and run
 * the queued GL runnables by hand before reading the single message. The Chartboost and IabHelper
 * test switches decide whether an ad is ready or a purchase succeeds, and they are set before the
 * call they affect.
 */
package com.alvalix.royalprotectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alvalix.royalprotectors.screens.MapMessages;
import com.alvalix.royalprotectors.util.IabHelper;
import com.chartboost.sdk.Chartboost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * J29-J31: the Android glue as the game reaches it, through AndroidLauncher's IActivityRequestHandler
 * methods. The GL thread never runs here, so the test runs what the glue posted with Gdx.app.postRunnable.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.badlogic.gdx.backends.android", shadows = ShadowAndroidGraphics.class)
public class AndroidGlueTest {
    /** GooglePlayBillingWrapper's RC_REQUEST. */
    private static final int PURCHASE_REQUEST_CODE = 10001;

    private ActivityController<AndroidLauncher> controller;
    private AndroidLauncher launcher;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume. MapMessages is a static
        // queue, so it is cleared here to keep one test's message out of the next.
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
        MapMessages.clear();
    }

    @After
    public void stop() {
        // Ends the lifecycle, so each test's activity is torn down before the next test builds
        // another.
        controller.pause().stop().destroy();
    }

    /** Lets the UI handler run, then the runnables posted for the GL thread; returns the one message sent. */
    private MapMessages.Message postedMessage() {
        // The looper is idled first, so anything the UI handler posts for the GL thread is already
        // in the list when the runnables are run.
        shadowOf(Looper.getMainLooper()).idle();
        for (Runnable runnable : launcher.getRunnables()) {
            runnable.run();
        }
        // Nothing else consumes these runnables while the GL thread is not running, so they are
        // cleared here; a later call to this helper would otherwise run them twice.
        launcher.getRunnables().clear();
        // Exactly one message is required: the first assertion catches a missing message and the
        // second catches extra ones.
        assertTrue(MapMessages.hasMessages());
        MapMessages.Message message = MapMessages.getMessage();
        assertFalse(MapMessages.hasMessages());
        return message;
    }

    @Test
    public void buyingCrystalsWithoutPaymentSendsTheShopError() {
        // With no payment set up, buying pack 0 ends in the shop error, whose title and text
        // arrive as string keys.
        launcher.initBilling();
        launcher.buyButtonPressed(0);

        MapMessages.Message message = postedMessage();
        assertEquals(MapMessages.Type.SHOP_ERROR, message.type);
        assertEquals("TITLE_ERROR", message.object1);
        assertEquals("STR_PURCHASE_ERROR", message.object2);
    }

    @Test
    public void aCompletedPurchaseSendsThePackSku() {
        launcher.initBilling();
        // The next purchase is made to succeed, but the message comes only with the activity
        // result; the check below shows that nothing is sent at the button press itself.
        IabHelper.succeedNextPurchaseForTest();
        launcher.buyButtonPressed(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MapMessages.hasMessages());

        // Feeds the purchase result back with the wrapper's request code; button index 2 is
        // expected to report the SKU pack_3.
        launcher.onActivityResult(PURCHASE_REQUEST_CODE, Activity.RESULT_OK, new Intent());

        MapMessages.Message message = postedMessage();
        assertEquals(MapMessages.Type.PURCHASE_SUCCESS, message.type);
        assertEquals("pack_3", message.object1);
    }

    @Test
    public void aWatchedRewardedVideoSendsFreeGems() {
        // With no ad marked ready, the call returns false and posts nothing for the GL thread.
        assertFalse(launcher.showRewardedVideo());
        assertEquals(0, launcher.getRunnables().size);

        // Marks the location used for rewarded videos as ready; a watched video is reported as a
        // purchase of "free".
        Chartboost.setAdReadyForTest("Main Menu");
        assertTrue(launcher.showRewardedVideo());

        MapMessages.Message message = postedMessage();
        assertEquals(MapMessages.Type.PURCHASE_SUCCESS, message.type);
        assertEquals("free", message.object1);
    }

    @Test
    public void aFullpageAdShowsOnlyWhenOneIsReady() {
        // Fullpage ads use the "Default" location, so the call returns true only after that
        // location is marked ready.
        assertFalse(launcher.showFullpageAds());

        Chartboost.setAdReadyForTest("Default");
        assertTrue(launcher.showFullpageAds());
    }
}
