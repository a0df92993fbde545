package com.tapdaq.sdk.listeners;

/** Stand-in for the Tapdaq SDK, which no registry here serves: ad services are not rebuilt. */
public class TMAdListener extends TMAdListenerBase {
}
