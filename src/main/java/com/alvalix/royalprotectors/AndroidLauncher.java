/*
 * The Android activity that hosts the libGDX game and links it to platform services. onCreate sets
 * up a full-screen window, puts the game view in a RelativeLayout root and creates the billing and
 * full-page ad helpers. The lifecycle overrides pass activity events on to those helpers. The
 * IActivityRequestHandler methods let the game ask for billing, the store's rating page, crash
 * logging and full-page or rewarded-video ads, each by plain delegation.
 */
package com.alvalix.royalprotectors;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.crashlytics.android.Crashlytics;
import com.alvalix.royalprotectors.fullpage.ChartBoostFullpageAds;
import com.alvalix.royalprotectors.fullpage.IFullpageAds;

import io.fabric.sdk.android.Fabric;

public class AndroidLauncher extends AndroidApplication implements IActivityRequestHandler {
  private IBillingWrapper billingWrapper;
  private IFullpageAds fullpageAds;
  private RelativeLayout layout;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Starts Crashlytics before anything else, so log() can forward messages through it from then
    // on.
    Fabric.with(this, new Crashlytics());

    AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
    config.useAccelerometer = false;
    config.useCompass = false;
    config.useWakelock = true;
    // Android requires window features to be requested before setContentView, which is called
    // below.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

    // The root layout. The game view is added first, so views added later, such as the AdWrapper
    // banner, draw on top of it.
    layout = new RelativeLayout(this);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.MATCH_PARENT);
    layout.setLayoutParams(params);

    // The TDGame singleton must exist before getInstance is passed to initializeForView.
    TDGame.create(this);
    final View gameView = initializeForView(TDGame.getInstance(), config);
    layout.addView(gameView);
    setContentView(layout);

    // Chooses the Google Play implementation. Every billing call goes through IBillingWrapper, so
    // the AmazonBillingWrapper in this package could be used by changing only this line.
    billingWrapper = new GooglePlayBillingWrapper(this);

    fullpageAds = new ChartBoostFullpageAds(this);
    fullpageAds.onCreate(this);

  }

  @Override
  protected void onStart() {
    super.onStart();
    fullpageAds.onStart(this);
  }

  @Override
  protected void onStop() {
    super.onStop();
    fullpageAds.onStop(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Only resume is passed to billing; the wrapper gets no pause event.
    billingWrapper.resume();
    fullpageAds.onResume(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    fullpageAds.onPause(this);
  }

  @Override
  public void onDestroy() {
    // Billing is released before super.onDestroy and the full-page ads after it.
    billingWrapper.destroy();
    super.onDestroy();
    fullpageAds.onDestroy(this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    billingWrapper.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void initBilling() {
    billingWrapper.init();
  }

  @Override
  public void buyButtonPressed(int skuIndex) {
    billingWrapper.buy(skuIndex);
  }

  @Override
  public void showRateMeDialog() {
    // Opens the app's page through a market: URI. If no installed app handles it, the exception is
    // caught and nothing happens.
    try {
      startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.alvalix.royalprotectors")));
    } catch (ActivityNotFoundException e) {
    }
  }

  @Override
  public void log(String msg) {
    Crashlytics.log(msg);
  }

  @Override
  public void cacheFullpageAds() {
    fullpageAds.cache(this);
  }

  /**
   * Returns the ad helper's answer unchanged, including whether an ad was actually shown.
   */
  @Override
  public Boolean showFullpageAds() {
    return fullpageAds.show(this);
  }

  @Override
  public void cacheRewardedVideo() {
    fullpageAds.cacheRewardedVideo(this);
  }

  @Override
  public Boolean showRewardedVideo() {
    return fullpageAds.showRewardedVideo(this);
  }
}
