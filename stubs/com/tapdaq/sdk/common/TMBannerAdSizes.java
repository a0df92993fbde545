// Stand-in for the Tapdaq SDK, which no registry here serves: ad services are not rebuilt.
package com.tapdaq.sdk.common;

public class TMBannerAdSizes {
    public static final TMBannerAdSizes STANDARD = new TMBannerAdSizes();

    private TMBannerAdSizes() {
    }
}
