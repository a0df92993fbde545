/*
 * Gives the app-open video preload a TMAdListener with no overrides, so every event keeps the base
 * class behaviour.
 */
package app.ads;

import com.tapdaq.sdk.listeners.TMAdListener;

/**
 * Listener of the app-open video preload. The SDK keeps the loaded video ready for the placement,
 * and the next show finds it there, so nothing is added to TMAdListener.
 */
public class TapdaqSecondaryVideoListener extends TMAdListener {
    public TapdaqSecondaryVideoListener(AdManager adManager) {
    }
}
