// Stand-in for the Facebook Audience Network SDK, which no registry here serves: ad services are not rebuilt.
package com.facebook.ads;

public class AdError {
    private final String message;

    /**
     * Takes only a message, unlike the SDK's AdError, which also carries an error code.
     */
    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
