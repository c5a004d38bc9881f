/*
 * Smoke test: builds AndroidLauncher under Robolectric through setup, checks that the game
 * singleton exists and checks the activity title, then takes the activity through pause, stop and
 * destroy.
 */
package com.alvalix.royalprotectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.badlogic.gdx.backends.android", shadows = ShadowAndroidGraphics.class)
public class AndroidLauncherTest {

    @Test
    public void startsAndGoesThroughTheLifecycle() {
        ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).setup();

        assertNotNull(TDGame.getInstance());
        assertEquals("Royal Protectors", controller.get().getTitle().toString());

        controller.pause().stop().destroy();
    }
}
