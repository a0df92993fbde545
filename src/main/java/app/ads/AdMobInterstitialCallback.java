/*
 * Receives the result of a primary AdMob interstitial preload and stores a loaded ad in
 * AdManager.admobInterstitial, where the next show finds it.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Load callback of the primary interstitial preload. A failure leaves the slot empty, so the next
 * show loads on demand.
 */
public class AdMobInterstitialCallback extends InterstitialAdLoadCallback {
    private final AdManager adManager;

    public AdMobInterstitialCallback(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        adManager.admobInterstitial = interstitialAd;
    }

    /**
     * Nothing is stored or retried here, so the slot keeps whatever it held before this load.
     */
    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
    }
}
