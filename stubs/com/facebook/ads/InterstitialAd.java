// Stand-in for the Facebook Audience Network SDK, which no registry here serves: ad services are not rebuilt.
package com.facebook.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    /** Answers on the main looper: an empty placement id fails, any other fills the ad. */
    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config.listener;
        // No network fetch happens here, unlike the SDK, which requests the ad and can fail with
        // no fill even for a valid placement.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                listener.onError(this, new AdError("Invalid placement id"));
            } else {
                loaded = true;
                listener.onAdLoaded(this);
            }
        });
    }

    /** True after a fill until the ad is shown. */
    public boolean isAdLoaded() {
        return loaded;
    }

    /** Opens a plain full-screen dialog; its opening and dismissal go to the load's listener. */
    public void show() {
        loaded = false;
        // The context must be an Activity or this cast throws ClassCastException, and the dialog
        // is blank, unlike the SDK, which shows the ad in its own full-screen activity.
        Dialog dialog = new Dialog((Activity) context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setOnShowListener(d -> listener.onInterstitialDisplayed(this));
        dialog.setOnDismissListener(d -> listener.onInterstitialDismissed(this));
        dialog.show();
    }

    public static class InterstitialLoadAdConfig {
        private final InterstitialAdListener listener;

        private InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }

    public static class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener listener;

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }
}
