package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Load callback of the app-open interstitial preload. A failure leaves the slot empty, so the next
 * show loads on demand.
 */
public class AdMobInterstitialLoader extends InterstitialAdLoadCallback {
    private final AdManager adManager;

    public AdMobInterstitialLoader(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        adManager.admobSecondaryInterstitial = interstitialAd;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
    }
}
