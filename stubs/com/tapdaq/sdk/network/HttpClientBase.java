// Stand-in for the Tapdaq SDK, which no registry here serves: ad services are not rebuilt.
package com.tapdaq.sdk.network;

import android.graphics.Bitmap;

public class HttpClientBase {
    public interface ResponseImageHandler {
        void onError(Exception e);

        void onSuccess(Bitmap bitmap);
    }
}
