package com.alvalix.royalprotectors;

public interface IActivityRequestHandler {
    void initBilling();
    void buyButtonPressed(int n);
    void cacheFullpageAds();
    void cacheRewardedVideo();
    Boolean showFullpageAds();
    Boolean showRewardedVideo();
    void log(String s);
    void showRateMeDialog();
}
