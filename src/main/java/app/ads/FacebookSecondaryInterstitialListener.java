/*
 * App-open counterpart of FacebookInterstitialListener. On display it dismisses AdManager's
 * secondaryDialog rather than loadingDialog, and on dismissal it preloads the next app-open ad
 * before it calls secondaryCloseListener.
 */
package app.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Listener of the app-open interstitial preload, kept by the SDK for that ad's later show(). Its
 * load and error events start nothing.
 */
public class FacebookSecondaryInterstitialListener implements InterstitialAdListener {
    private final AdManager adManager;

    public FacebookSecondaryInterstitialListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // This is the dialog that shows while an app-open ad loads; it is dismissed here as the ad
        // takes the screen.
        adManager.secondaryDialog.dismiss();
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        AdManager.preloadFacebookSecondaryInterstitial(adManager);
        adManager.secondaryCloseListener.onAdClosed();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
