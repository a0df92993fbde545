// Stand-in for the Tapdaq SDK, which no registry here serves: ad services are not rebuilt.
package com.tapdaq.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.tapdaq.sdk.common.TMBannerAdSizes;
import com.tapdaq.sdk.listeners.TMAdListener;

public class TMBannerAdView extends FrameLayout {
    public TMBannerAdView(Context context) {
        super(context);
    }

    /** Loads the default placement's banner, which always fills; answers on the main looper. */
    public void load(Activity activity, TMBannerAdSizes size, TMAdListener listener) {
        // Nothing is drawn and the size is ignored, unlike the SDK's banner, which shows an ad.
        new Handler(Looper.getMainLooper()).post(listener::didLoad);
    }
}
