/*
 * Turns the show outcome of an app-open AdMob interstitial into calls on the shared AdManager.
 * Unlike the primary callback, a dismissal starts the next preload before secondaryCloseListener
 * runs.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full-screen callback of an app-open interstitial loaded on demand. The app-open counterpart of
 * AdMobFullScreenCallback.
 */
public class AdMobSecondaryFullScreenCallback extends FullScreenContentCallback {
    private final AdManager adManager;

    public AdMobSecondaryFullScreenCallback(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdManager.preloadAdmobSecondaryInterstitial(adManager);
        adManager.secondaryCloseListener.onAdClosed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // The count is raised before the retry, as in the primary callback.
        adManager.secondaryFailures = adManager.secondaryFailures + 1;
        adManager.retrySecondaryInterstitial();
    }
}
