// Stand-in for the Crashlytics SDK's com.crashlytics.android.Crashlytics, which no package registry serves.
// Written from the project's callers: AndroidLauncher passes new Crashlytics() to Fabric.with and
// forwards its log lines to Crashlytics.log.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";

    /** Nothing is sent anywhere: the line goes to the Android log. */
    public static void log(String msg) {
        Log.i(TAG, msg);
    }
}
