// Stand-in for Google's Mobile Ads SDK, which is not served here: only the members the app calls.
package com.google.android.gms.ads;

/**
 * Receives ad events; the app overrides onAdLoaded.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
