/*
 * Adapts the Chartboost SDK to IFullpageAds: it forwards Activity lifecycle calls, caches and
 * shows one interstitial and one rewarded video, and passes SDK callbacks back to the game. Setup
 * happens in onCreate, not in the constructor, which ignores its argument. onCreate registers the
 * delegate and starts caching both kinds of ad. Each show method plays an ad only if one is
 * already cached; otherwise it requests a new cache and returns false.
 */
package com.alvalix.royalprotectors.fullpage;

import android.app.Activity;

import com.badlogic.gdx.Gdx;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.screens.MapMessages;

public class ChartBoostFullpageAds implements IFullpageAds {
    public ChartBoostFullpageAds(Activity activity) {
    }

    private boolean isConnected = false;

    @Override
    public void onCreate(Activity activity) {
        Chartboost.startWithAppId(activity, "YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE");
        Chartboost.onCreate(activity);
        // Delegate callbacks go through Gdx.app.postRunnable so that the game code runs on the
        // libGDX render thread.
        Chartboost.setDelegate(new ChartboostDelegate() {
            @Override
            public void didCloseInterstitial(String location) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // Closing an interstitial restarts the menu music.
                        Assets.playMenuMusic();
                    }
                });
            }

            @Override
            public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
                Gdx.app.log("Chartboost Fail Interstitial", error.toString());
            }

            @Override
            public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
                Gdx.app.log("Chartboost Fail Rewarded", error.toString());
            }

            @Override
            public void didCompleteRewardedVideo(String location, int reward) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // A finished rewarded video is reported to the map screen as a successful
                        // purchase tagged "free".
                        MapMessages.sendMessage(MapMessages.Type.PURCHASE_SUCCESS, "free", null);
                    }
                });
            }
        });
        cache(activity);
        cacheRewardedVideo(activity);
    }

    @Override
    public void onStart(Activity activity) {
        Chartboost.onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        Chartboost.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        Chartboost.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        Chartboost.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        Chartboost.onDestroy(activity);
    }

    @Override
    public void onBackPressed(Activity activity) {
        Chartboost.onBackPressed();
    }

    @Override
    public void cache(Activity activity) {
        // This location string must match the one passed to hasInterstitial and showInterstitial
        // in show, or the cached ad is not found.
        String location = "Default";
        Chartboost.cacheInterstitial(location);
    }

    @Override
    public Boolean show(Activity activity) {
        String location = "Default";
        if (Chartboost.hasInterstitial(location)) {
            Chartboost.showInterstitial(location);
            return true;
        } else {
            // With nothing cached, a new cache is requested and false is returned, so a later call
            // can succeed once loading ends.
            cache(activity);
        }
        return false;
    }

    @Override
    public void cacheRewardedVideo(Activity activity) {
        // Cache the rewarded video
        Chartboost.cacheRewardedVideo("Main Menu");
    }

    @Override
    public Boolean showRewardedVideo(Activity activity) {
        // Rewarded videos use the location "Main Menu", the same one that cacheRewardedVideo
        // caches under.
        if (Chartboost.hasRewardedVideo("Main Menu")) {
            Chartboost.showRewardedVideo("Main Menu");
            return true;
        } else {
            cacheRewardedVideo(activity);
            return false;
        }
    }
}
