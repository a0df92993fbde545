// Stand-in for the Google Mobile Ads SDK, which no registry here serves: ad services are not rebuilt.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    /**
     * Gives just the message, unlike the SDK's error, which also carries a code and a domain.
     */
    @Override
    public String toString() {
        return message;
    }
}
