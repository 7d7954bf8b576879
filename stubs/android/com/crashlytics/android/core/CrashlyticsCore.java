// A small no-op stand-in for Crashlytics' CrashlyticsCore, written for this app's calls.
package com.crashlytics.android.core;

public class CrashlyticsCore {

    public static class Builder {
        /**
         * Ignored here, whereas in Crashlytics true turns crash reporting off.
         */
        public Builder disabled(boolean disabled) {
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore();
        }
    }
}
