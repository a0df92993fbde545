// Stand-in for the Tapdaq SDK, which no registry here serves: ad services are not rebuilt.
package com.tapdaq.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.tapdaq.sdk.adnetworks.TDMediatedNativeAd;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.listeners.TMAdListener;
import com.tapdaq.sdk.listeners.TMAdListenerBase;

import java.util.HashSet;
import java.util.Set;

public class Tapdaq {
    private static final Tapdaq instance = new Tapdaq();

    private final Set<String> readyVideos = new HashSet<>();

    public static Tapdaq getInstance() {
        return instance;
    }

    public boolean isVideoReady(Activity activity, String placement) {
        return readyVideos.contains(placement);
    }

    /** Answers on the main looper: an empty placement fails, any other gets a video ready. */
    public void loadVideo(Activity activity, String placement, TMAdListener listener) {
        // No network fetch happens here, unlike the SDK, which requests the video for the
        // placement.
        post(placement, listener, () -> {
            readyVideos.add(placement);
            listener.didLoad();
        });
    }

    /** Opens the ready video as a plain full-screen dialog, reporting its opening and closing. */
    public void showVideo(Activity activity, String placement, TMAdListener listener) {
        if (!readyVideos.remove(placement)) {
            listener.didFailToDisplay(new TMAdError("No video ready for " + placement));
            return;
        }
        // The dialog is blank, unlike the SDK, which plays the placement's video ad.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setOnShowListener(d -> listener.didDisplay());
        dialog.setOnDismissListener(d -> listener.didClose());
        dialog.show();
    }

    /** Answers on the main looper: an empty placement fails, any other fills a native ad. */
    public void loadMediatedNativeAd(Activity activity, String placement, TMAdListenerBase listener) {
        post(placement, listener, () -> listener.didLoad(new TDMediatedNativeAd(placement)));
    }

    private static void post(String placement, TMAdListenerBase listener, Runnable fill) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placement == null || placement.isEmpty()) {
                listener.didFailToLoad(new TMAdError("Invalid placement"));
            } else {
                fill.run();
            }
        });
    }
}
