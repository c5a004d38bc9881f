/*
 * Shows a full-page ad at most once per hour while ads are enabled, and records the time only when
 * the handler reports that an ad was shown.
 */
package com.alvalix.royalprotectors;

import com.badlogic.gdx.utils.TimeUtils;

public class FullpageAds {

  private static final int HOURS = 1;

  private final IActivityRequestHandler activityRequestHandler;

  public FullpageAds(IActivityRequestHandler activityRequestHandler) {
    this.activityRequestHandler = activityRequestHandler;
  }

  public void show() {
    if (Options.i().showAds()) {
      final long time = TimeUtils.millis();
      // 1 hour is 3,600,000 ms; if no ad is shown, the old time is kept, so the next call tries
      // again.
      if (time - Options.i().getLastTime() > HOURS * 60 * 60 * 1000) {
        if (activityRequestHandler.showFullpageAds()) {
          Options.i().setLastTime(time);
        }
      }
    }
  }
}
