/*
 * Requests the game makes of its Android host: billing, purchases by SKU index, ads, logging,
 * rate-me dialog.
 */
package com.alvalix.royalprotectors;

public interface IActivityRequestHandler {
    void initBilling();
    void buyButtonPressed(int skuIndex);
    void cacheFullpageAds();
    void cacheRewardedVideo();
    Boolean showFullpageAds();
    Boolean showRewardedVideo();
    void log(String msg);
    void showRateMeDialog();
}
