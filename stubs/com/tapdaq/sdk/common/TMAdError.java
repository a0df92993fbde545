// Stand-in for the Tapdaq SDK, which no registry here serves: ad services are not rebuilt.
package com.tapdaq.sdk.common;

public class TMAdError {
    private final String message;

    public TMAdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
