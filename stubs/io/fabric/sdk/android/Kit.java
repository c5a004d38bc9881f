// Stand-in for the Fabric SDK's io.fabric.sdk.android.Kit, which no package registry serves.
// Written from the project's callers (AndroidLauncher hands a Crashlytics kit to Fabric.with).
package io.fabric.sdk.android;

/**
 * Empty here; the SDK's Kit declares abstract getters.
 */
public abstract class Kit {
}
