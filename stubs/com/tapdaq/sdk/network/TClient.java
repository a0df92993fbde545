// Stand-in for the Tapdaq SDK, which no registry here serves: ad services are not rebuilt.
package com.tapdaq.sdk.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class TClient extends HttpClientBase {
    /**
     * Fetches the image off the main thread and decodes it, scaled to width x height when both are
     * above 0; the handler hears the result on the main looper.
     */
    public void executeImageGET(Context context, String url, int width, int height, ResponseImageHandler handler) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) throw new IOException("Not an image: " + url);
                Bitmap result = width > 0 && height > 0 ? Bitmap.createScaledBitmap(bitmap, width, height, true) : bitmap;
                main.post(() -> handler.onSuccess(result));
            } catch (Exception e) {
                main.post(() -> handler.onError(e));
            }
        }).start();
    }
}
