/*
 * Receives the result of an app-open AdMob interstitial preload and stores a loaded ad in
 * AdManager.admobSecondaryInterstitial for the next app-open show.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Load callback of the app-open interstitial preload. A failure leaves the slot empty, so the next
 * show loads on demand.
 */
public class AdMobSecondaryInterstitialCallback extends InterstitialAdLoadCallback {
    private final AdManager adManager;

    public AdMobSecondaryInterstitialCallback(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        adManager.admobSecondaryInterstitial = interstitialAd;
    }

    /**
     * A failure changes no state and starts no retry, so the slot keeps its earlier value.
     */
    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
    }
}
