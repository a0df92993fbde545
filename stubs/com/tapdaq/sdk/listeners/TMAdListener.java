// Stand-in for the Tapdaq SDK, which no registry here serves: ad services are not rebuilt.
package com.tapdaq.sdk.listeners;

public class TMAdListener extends TMAdListenerBase {
}
