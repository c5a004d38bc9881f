package com.alvalix.royalprotectors;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the device's GPU check: the real checkGL20() asks the native EGL, which Robolectric
 * does not have.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        // Always reports GL 2.0 support, so the Android backend goes on starting up.
        return true;
    }
}
