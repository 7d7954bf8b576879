// A small no-op stand-in for Fabric's entry point, written for this app's calls.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    /**
     * Ignores its arguments and starts no kits, unlike Fabric, which initializes the given kits
     * and returns one shared instance.
     */
    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
