// Stand-in for Google's Mobile Ads SDK, which is not served here: only the members the app calls.
package com.google.android.gms.ads;

/**
 * An ad request. No ad is ever served, so the test devices it names are not kept.
 */
public final class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "emulator";

    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
