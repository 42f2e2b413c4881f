package net.alrabex.ppt.ui;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

import net.alrabex.ppt.R;

class AdEventListener extends AdListener {

    final AdManager adManager;

    AdEventListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onAdLoaded() {
        // main_activity_layout must be a LinearLayout, and the banner must not already have a
        // parent, since addView rejects a child that has one.
        LinearLayout rootLayout = ((LinearLayout)
                adManager.activity.findViewById(R.id.main_activity_layout));
        rootLayout.addView(adManager.bannerView);
    }
}
