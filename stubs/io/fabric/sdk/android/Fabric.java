// Stand-in for the Fabric SDK's io.fabric.sdk.android.Fabric, which no package registry serves.
// Written from the project's callers: AndroidLauncher.onCreate calls Fabric.with(this, new Crashlytics()).
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static Fabric singleton;

    private Fabric() {
    }

    /** Starts Fabric once; later calls return the same instance. The kits need no start-up here. */
    public static Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric();
        }
        return singleton;
    }
}
