// Stand-in for the Facebook Audience Network SDK, which no registry here serves: ad services are not rebuilt.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdOptionsView extends FrameLayout {
    /**
     * Shows nothing here, unlike the SDK's view, which draws the AdChoices icon for the native ad.
     */
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
