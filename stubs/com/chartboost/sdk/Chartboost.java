// Stand-in for the Chartboost SDK's com.chartboost.sdk.Chartboost, which no package registry serves.
// Written from the project's callers (ChartBoostFullpageAds). No ad network is reached: caching asks for
// an ad that never arrives, so no interstitial or rewarded video is ever ready unless a test calls
// setAdReadyForTest. Showing a ready ad finishes it at once through the delegate.
package com.chartboost.sdk;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public final class Chartboost {
    private static Activity hostActivity;
    private static ChartboostDelegate delegate;
    private static final Set<String> readyLocations = new HashSet<String>();

    private Chartboost() {
    }

    /**
     * The app id and signature are ignored here; the SDK starts its session with them.
     */
    public static void startWithAppId(Activity activity, String id, String signature) {
        hostActivity = activity;
    }

    public static void onCreate(Activity activity) {
        hostActivity = activity;
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
        hostActivity = null;
    }

    /** No ad stays on screen, so there is nothing for the back key to close. */
    public static boolean onBackPressed() {
        return false;
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    /** The request is never answered: no ad becomes ready. */
    public static void cacheInterstitial(String location) {
    }

    public static boolean hasInterstitial(String location) {
        return readyLocations.contains(location);
    }

    /** A ready interstitial is shown and closed at once; otherwise nothing happens. */
    public static void showInterstitial(String location) {
        if (readyLocations.remove(location) && delegate != null) {
            delegate.didCloseInterstitial(location);
        }
    }

    /** The request is never answered: no ad becomes ready. */
    public static void cacheRewardedVideo(String location) {
    }

    public static boolean hasRewardedVideo(String location) {
        return readyLocations.contains(location);
    }

    /** A ready rewarded video is watched to the end at once; otherwise nothing happens. */
    public static void showRewardedVideo(String location) {
        if (readyLocations.remove(location) && delegate != null) {
            delegate.didCompleteRewardedVideo(location, 1);
        }
    }

    /**
     * Test hook: makes one ad ready at the location, so hasInterstitial and hasRewardedVideo answer true
     * for it until the next showInterstitial or showRewardedVideo there uses it up.
     */
    public static void setAdReadyForTest(String location) {
        readyLocations.add(location);
    }
}
