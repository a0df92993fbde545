package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK, which no registry here serves: ad services are not rebuilt. */
public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
