package net.alrabex.ppt.ui;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Creates, loads, pauses and shows the banner and interstitial ads for the activity.
 */
public final class AdManager {

    /**
     * Test device ids.
     */
    private final String[] testDeviceIds = { AdRequest.DEVICE_ID_EMULATOR, "TEST_DEVICE_ID" };

    /**
     * Banner for Google Ads.
     */
    AdView bannerView;

    /**
     * Interstitial for Google Ads.
     */
    private InterstitialAd interstitialAd;

    /**
     * Stores the reference to the activity to retrieve the system services and resources.
     */
    MainActivity activity;

    /**
     * @param activity Stores the activity that is calling the manager.
     */
    public AdManager(MainActivity activity) {
        this.activity = activity;
    }
    
    /**
     * A fresh request is built for every load, and each entry of testDeviceIds is passed to the
     * builder.
     */
    private AdRequest buildAdRequest() {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        for (String deviceId : testDeviceIds) {
            adRequestBuilder.addTestDevice(deviceId);
        }
        return adRequestBuilder.build();
    }

    /**
     * Creates and loads a banner
     */
    public void loadBanner() {
        // The banner is not added to any layout here; AdEventListener adds it.
        bannerView = new AdView(activity);
        bannerView.setAdSize(AdSize.SMART_BANNER);
        bannerView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        bannerView.loadAd(buildAdRequest());
        bannerView.setAdListener(new AdEventListener(this));
    }

    /**
     * Requires loadBanner first, since bannerView is only assigned there.
     */
    public void destroyBanner() {
        bannerView.destroy();
    }

    public void pauseBanner() {
        bannerView.pause();
    }

    public void resumeBanner() {
        bannerView.resume();
    }

    public void loadInterstitial() {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        interstitialAd.loadAd(buildAdRequest());
    }

    /**
     * Requires loadInterstitial first, since interstitialAd is only assigned there.
     */
    public void showInterstitial() {
        // If ad is loaded, show it.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();        
        }
    }
}
