// Stand-in for Google's Mobile Ads SDK, which is not served here: an interstitial that never loads.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * No ad is ever served, so isLoaded stays false and show has nothing to show.
 */
public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
