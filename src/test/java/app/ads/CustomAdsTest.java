/*
 * Checks the Custom network for each job, with primaryNetwork set to Custom and customUrl set to
 * one fixed address. The banner decodes a real PNG from a temporary folder, and a tap on it opens
 * the URL. The native ad loads the URL into a WebView inside a clickable frame. The interstitial
 * waits for its page before it replaces the loading dialog.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.demo.ads.Utils.ADSplash;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.time.Duration;

import app.R;

/** The Custom network: a banner image from a URL, a page as native ad, a page as interstitial. */
@Config(shadows = CustomAdsTest.LoadingWebView.class)
public class CustomAdsTest extends AdManagerTestBase {
    /**
     * No request ever reaches this address, because the shadow finishes loads without a network
     * and assertOpened only compares intents.
     */
    private static final String AD_URL = "https://ads.example.com/offer";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The host's WebView, which finishes each page it is asked to load. */
    @Implements(WebView.class)
    public static class LoadingWebView extends ShadowWebView {
        @Implementation
        @Override
        protected void loadUrl(String url) {
            // Reports the page as loaded to the WebView's clients, which is what lets the custom
            // interstitial replace its loading dialog with the ad.
            performSuccessfulPageLoadClientCallbacks();
            super.loadUrl(url);
        }
    }

    @Test
    public void bannerShowsAnImageFromTheListAndATapOpensTheCustomUrl() throws Exception {
        File png = folder.newFile("banner.png");
        // A real 32 by 8 PNG is written so that the banner's image fetch can decode it from a file
        // URI.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(32, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        ADSplash.primaryNetwork = "Custom";
        // customBannerUrls holds JSON text, so the single file URI is wrapped in quotes and
        // brackets.
        ADSplash.customBannerUrls = "[\"" + png.toURI() + "\"]";
        ADSplash.customUrl = AD_URL;

        manager.showBanner(container);
        ImageView image = container.findViewById(R.id.imgbanner);
        idleUntil(() -> image.getDrawable() != null);

        image.performClick();
        assertOpened(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void nativeLoadsTheCustomUrlAndATapOnItsFrameOpensIt() {
        ADSplash.primaryNetwork = "Custom";
        ADSplash.customUrl = AD_URL;

        manager.showNativeAd(container, true);

        WebView webView = container.findViewById(R.id.webview);
        assertEquals(AD_URL, shadowOf(webView).getLastLoadedUrl());
        container.findViewById(R.id.frameclick).performClick();
        assertOpened(shadowOf(activity).getNextStartedActivity());

        // A second call still leaves one child in the container, so showing again replaces the ad
        // rather than stacking a second one.
        manager.showNativeAd(container, true);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void interstitialShowsOnceThePageIsLoadedAndCanBeClosedOnlyAfterTenSeconds() {
        ADSplash.primaryNetwork = "Custom";
        ADSplash.customUrl = AD_URL;

        manager.showInterstitial(this::onClosed);
        assertTrue(manager.loadingDialog.isShowing());
        idle();
        Dialog ad = latestDialog();
        assertNotSame(manager.loadingDialog, ad);
        assertTrue(ad.isShowing());
        assertFalse(manager.loadingDialog.isShowing());

        ImageView close = ad.findViewById(R.id.img);
        // After nine seconds the close icon is still GONE; one more second makes it VISIBLE and
        // hides txt, which shows that the delay is ten seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(View.GONE, close.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, close.getVisibility());
        assertEquals(View.INVISIBLE, ad.findViewById(R.id.txt).getVisibility());
        assertEquals(0, closed);
        close.performClick();
        assertFalse(ad.isShowing());
        assertEquals(1, closed);
    }

    private static void assertOpened(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(AD_URL), intent.getData());
        // The session extra marks the intent as a Custom Tabs launch rather than a plain view
        // intent.
        assertTrue(intent.hasExtra("android.support.customtabs.extra.SESSION"));
    }
}
