/*
 * Turns the show outcome of a primary AdMob interstitial into calls on the shared AdManager: a
 * dismissal reports closed and then preloads the next ad, and a failure to show is counted and
 * then retried.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full-screen callback of a primary interstitial loaded on demand. A dismissed ad reports closed
 * and preloads the next one; a failure to show moves on through the retry chain.
 */
public class AdMobFullScreenCallback extends FullScreenContentCallback {
    private final AdManager adManager;

    public AdMobFullScreenCallback(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        adManager.closeListener.onAdClosed();
        AdManager.preloadAdmobInterstitial(adManager);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // The count is raised first, so it already includes this failure when retryInterstitial
        // runs.
        adManager.interstitialFailures = adManager.interstitialFailures + 1;
        adManager.retryInterstitial();
    }
}
