// Stand-in for the Tapdaq SDK, which no registry here serves: ad services are not rebuilt.
package com.tapdaq.sdk.adnetworks;

import android.view.View;

import java.util.List;

public class TDMediatedNativeAd {
    private final String title;

    /** An ad with only its title; the other assets are absent. */
    public TDMediatedNativeAd(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return null;
    }

    public String getBody() {
        return null;
    }

    public String getCaption() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public double getStarRating() {
        return 0;
    }

    public List<TDMediatedNativeAdImage> getImages() {
        return null;
    }

    public View getAdView() {
        return null;
    }

    public View getMediaView() {
        return null;
    }

    public TDVideoController getVideoController() {
        return null;
    }

    /** A tap on the view counts as a click on the ad. */
    public void registerView(View view) {
        // Replaces any click listener already on the view with one that does nothing, unlike the
        // SDK, which reports and handles the click.
        view.setOnClickListener(v -> {
        });
    }

    public void trackImpression() {
    }
}
