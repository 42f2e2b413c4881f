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
        // main_activity_layout must be a LinearLayout. The banner is added on its first load only,
        // since addView rejects a child that already has a parent.
        LinearLayout rootLayout = ((LinearLayout)
                adManager.activity.findViewById(R.id.main_activity_layout));
        if (adManager.bannerView.getParent() == null)
            rootLayout.addView(adManager.bannerView);
    }
}
