package com.alvalix.royalprotectors.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.alvalix.royalprotectors.IActivityRequestHandler;
import com.alvalix.royalprotectors.TDGame;
import com.alvalix.royalprotectors.screens.MapMessages;

/**
 * Desktop start; run with the assets folder as the working directory, so internal files resolve
 * as on Android.
 */
public class DesktopLauncher {

    /**
     * Desktop entry point. Run it with the assets folder as the working directory.
     */
    public static void main(String[] args) {
        // Must run before TDGame.getInstance() is read below.
        TDGame.create(new DesktopRequestHandler());

        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle(TDGame.APPLICATION_NAME);
        // Window size in pixels.
        config.setWindowedMode(1280, 800);
        new Lwjgl3Application(TDGame.getInstance(), config);
    }

    /**
     * No store and no ads on the desktop: a purchase answers as the billing wrappers do when no
     * store is reachable.
     */
    static class DesktopRequestHandler implements IActivityRequestHandler {
        @Override
        public void initBilling() {
        }

        @Override
        public void buyButtonPressed(int skuIndex) {
            // The error is posted to the render thread, not sent at once, so it reaches the screen
            // on a later frame as a store's answer would.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    MapMessages.sendMessage(MapMessages.Type.SHOP_ERROR, "TITLE_ERROR", "STR_CONNECTION_ERROR");
                }
            });
        }

        @Override
        public void cacheFullpageAds() {
        }

        @Override
        public void cacheRewardedVideo() {
        }

        @Override
        public Boolean showFullpageAds() {
            // False: no ad was shown.
            return false;
        }

        @Override
        public Boolean showRewardedVideo() {
            return false;
        }

        @Override
        public void log(String msg) {
            // Log lines go to standard output.
            System.out.println(msg);
        }

        @Override
        public void showRateMeDialog() {
        }
    }
}
