// Stand-in for Google's Mobile Ads SDK, which is not served here: only the members the app calls.
package com.google.android.gms.ads;

/**
 * A banner size; SMART_BANNER spans the screen width at a fixed height in dp.
 */
public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
