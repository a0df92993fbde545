package com.tapdaq.sdk.adnetworks;

/** Stand-in for the Tapdaq SDK, which no registry here serves: ad services are not rebuilt. */
public interface TDVideoController {
    boolean hasVideoContent();

    void play();
}
