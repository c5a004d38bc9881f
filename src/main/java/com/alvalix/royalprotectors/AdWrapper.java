/*
 * Manages at most one banner ad view that is placed over the game inside the supplied
 * RelativeLayout. createAd posts creation to the UI thread, where a banner is built only when a
 * network is active and none exists yet; its size depends on the width passed in. The adView field
 * is the shared state: null means no banner, and every method checks it before acting. pause,
 * resume and destroy follow the activity lifecycle, turnOffAds removes the banner for good, and
 * showAds and hideAds change its visibility on the UI thread.
 */
package com.alvalix.royalprotectors;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdWrapper {
  private static final String AD_UNIT_ID_AMAZON = "ca-app-pub-0000000000000000/0000000001";
  private static final String AD_UNIT_ID_GOOGLE_PLAY = "ca-app-pub-0000000000000000/0000000002";

  /**
   * Null until createAdNow builds a banner; destroy and turnOffAds set it back to null so that a
   * later createAd can build a fresh one.
   */
  private AdView adView;
  private final AndroidApplication application;
  private final RelativeLayout layout;

  public AdWrapper(AndroidApplication application, RelativeLayout layout) {
    this.application = application;
    this.layout = layout;
  }

  /**
   * Creates and attaches a view, so it must run on the UI thread, which createAd ensures. The null
   * check makes repeated calls no-ops, so the layout never gets a second banner. With no active
   * network nothing is built and the next call tries again.
   */
  private void createAdNow(int width) {
    if (isNetworkAvailable() && adView == null) {
      adView = new AdView(application);
      AdSize adSize;
      // Compares the width given to createAd: 1080 gives LARGE_BANNER, while 720 or exactly 900
      // gives BANNER.
      if (width > 900) {
        adSize = AdSize.LARGE_BANNER;
      } else {
        adSize = AdSize.BANNER;
      }
      adView.setAdSize(adSize);
      adView.setAdUnitId(AD_UNIT_ID_GOOGLE_PLAY);
      adView.setId(R.id.vid);
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
          RelativeLayout.LayoutParams.WRAP_CONTENT,
          RelativeLayout.LayoutParams.WRAP_CONTENT);
      // Pins the banner to the top-left corner, drawn over the game view that the launcher added
      // to the same layout first.
      params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
      params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
      adView.setBackgroundColor(Color.BLACK);
      layout.addView(adView, params);

      // The emulator and the one listed device are registered as test devices, so the Mobile Ads
      // SDK serves them test ads instead of live ones.
      AdRequest adRequest = new AdRequest.Builder().addTestDevice(
          AdRequest.DEVICE_ID_EMULATOR).addTestDevice("BA715FDAE4328797EF0DA9E807C307C3").build();
      adView.loadAd(adRequest);
    }
  }

  private boolean isNetworkAvailable() {
    ConnectivityManager connectivityManager = (ConnectivityManager)
        application.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    // Any active network the system reports counts as available; no further connection state is
    // checked.
    return activeNetworkInfo != null;
  }

  public void resume() {
    if (adView != null) {
      adView.resume();
    }
  }

  public void pause() {
    if (adView != null) {
      adView.pause();
    }
  }

  /**
   * Unlike turnOffAds, this leaves the view in the layout and only frees the ad and clears the
   * field.
   */
  public void destroy() {
    if (adView != null) {
      adView.destroy();
    }
    adView = null;
  }

  /**
   * Can be called from any thread, for example the game loop, because the work is posted to the
   * activity's UI thread.
   */
  public void createAd(final int width) {
    application.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        createAdNow(width);
      }
    });
  }

  /**
   * The outer check avoids posting when there is no banner. The inner check covers a banner that
   * another UI-thread task cleared between the post and the run.
   */
  public void turnOffAds() {
    if (adView != null) {
      application.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (adView != null) {
            layout.removeView(adView);
            adView.destroy();
            adView = null;
          }
        }
      });
    }
  }

  public void showAds() {
    if (adView != null) {
      application.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (adView.getVisibility() != View.VISIBLE) {
            adView.setVisibility(View.VISIBLE);
          }
        }
      });
    }
  }

  /**
   * GONE also releases the banner's layout space, unlike INVISIBLE.
   */
  public void hideAds() {
    if (adView != null) {
      application.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          adView.setVisibility(View.GONE);
        }
      });
    }
  }
}
