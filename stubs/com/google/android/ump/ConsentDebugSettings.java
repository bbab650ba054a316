/* Stand-in for the consent SDK's ConsentDebugSettings (see UserMessagingPlatform): it changes nothing here. */
package com.google.android.ump;

import android.content.Context;

/**
 * Each builder setter drops its argument, unlike the SDK's builder.
 */
public final class ConsentDebugSettings {
    private ConsentDebugSettings() {
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public Builder setDebugGeography(int debugGeography) {
            return this;
        }

        public Builder addTestDeviceHashedId(String hashedDeviceId) {
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
