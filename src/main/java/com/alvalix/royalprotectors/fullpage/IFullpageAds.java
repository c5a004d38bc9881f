/*
 * A full-page ad provider for an Android Activity. It has lifecycle hooks to forward from the
 * Activity, plus cache and show pairs for interstitials and rewarded videos, where show returns
 * whether an ad was displayed.
 */
package com.alvalix.royalprotectors.fullpage;

import android.app.Activity;

public interface IFullpageAds {
    void onCreate(Activity activity);
    void onStart(Activity activity);
    void onResume(Activity activity);
    void onPause(Activity activity);
    void onStop(Activity activity);
    void onDestroy(Activity activity);
    void onBackPressed(Activity activity);

    void cache(Activity activity);
    Boolean show(Activity activity);

    void cacheRewardedVideo(Activity activity);
    Boolean showRewardedVideo(Activity activity);
}
