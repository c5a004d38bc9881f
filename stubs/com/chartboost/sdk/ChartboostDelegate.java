// Stand-in for the Chartboost SDK's com.chartboost.sdk.ChartboostDelegate, which no package registry serves.
// Written from the project's callers: ChartBoostFullpageAds overrides these callbacks; by default they do nothing.
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

public abstract class ChartboostDelegate {
    public void didCloseInterstitial(String location) {
    }

    public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
    }

    public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
    }

    public void didCompleteRewardedVideo(String location, int reward) {
    }
}
