/*
 * Takes each public job once: a Google banner, a Google native ad, a Google interstitial over two
 * shows, a Facebook app-open ad over two shows, and the offline dialog. Each test sets a network
 * and an ID in ADSplash, calls the show method, and idles the looper so that the SDK callbacks
 * run. It then checks views, dialogs, manager fields and the closed count.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.demo.ads.Utils.ADSplash;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Test;

/** One test a job, each through the public show method an Activity calls. */
public class JobsTest extends AdManagerTestBase {

    @Test
    public void bannerReplacesTheContainersViewsWithAScreenWideGoogleBanner() {
        ADSplash.primaryNetwork = "Google";
        ADSplash.admobBannerId = "banner-unit";
        // This view must be gone afterwards, which shows that the banner clears the container
        // before it adds itself.
        container.addView(new View(activity));

        manager.showBanner(container);
        idle();

        assertEquals(1, container.getChildCount());
        AdManagerAdView banner = (AdManagerAdView) container.getChildAt(0);
        // The width of the ad size equals the screen width in dp, so the banner spans the screen.
        assertEquals(activity.getResources().getConfiguration().screenWidthDp, banner.getAdSize().getWidth());
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    @Test
    public void nativeAdRendersTheLoadedGoogleAdAndPreloadsTheNext() {
        ADSplash.primaryNetwork = "Google";
        ADSplash.admobNativeId = "native-unit";

        manager.showNativeAd(container, false);
        idle();

        NativeAdView adView = container.findViewById(app.R.id.ad_unit);
        assertEquals("native-unit", ((TextView) adView.getHeadlineView()).getText().toString());
        // After the render, nativeAd holds an ad again, which shows that a preload follows the
        // show.
        assertNotNull(manager.nativeAd);
    }

    @Test
    public void interstitialLoadsOnDemandReportsClosedAndServesThePreloadedAdNext() {
        ADSplash.primaryNetwork = "Google";
        ADSplash.admobInterstitialId = "interstitial-unit";

        manager.showInterstitial(this::onClosed);
        Dialog loading = manager.loadingDialog;
        assertTrue(loading.isShowing());
        idle();
        assertFalse(loading.isShowing());
        Dialog ad = latestDialog();
        assertNotSame(loading, ad);
        assertTrue(ad.isShowing());

        ad.dismiss();
        idle();
        assertEquals(1, closed);
        // The dismissal ran AdMobFullScreenCallback, whose preload filled admobInterstitial. The
        // second show therefore puts up its dialog at once, with no idle before it.
        assertNotNull(manager.admobInterstitial);

        manager.showInterstitial(this::onClosed);
        latestDialog().dismiss();
        idle();
        assertEquals(2, closed);
    }

    @Test
    public void appOpenShowsAFacebookAdAndThenTheOnePreloadedAfterIt() {
        ADSplash.appOpenEnabled = true;
        ADSplash.appOpenNetwork = "Facebook";
        ADSplash.facebookInterstitialId = "app-open-placement";

        manager.showAppOpenAd(this::onClosed);
        assertTrue(manager.secondaryDialog.isShowing());
        idle();
        assertFalse(manager.secondaryDialog.isShowing());
        latestDialog().dismiss();
        idle();
        assertEquals(1, closed);
        assertTrue(manager.facebookSecondaryInterstitial.isAdLoaded());

        // This time the preloaded ad is shown, so secondaryDialog is not showing after the idle.
        manager.showAppOpenAd(this::onClosed);
        idle();
        assertFalse(manager.secondaryDialog.isShowing());
        latestDialog().dismiss();
        idle();
        assertEquals(2, closed);
    }

    @Test
    public void offlineShowsADialogThatClosesOnlyOnceTheNetworkIsBack() {
        setOnline(false);
        manager.showBanner(container);

        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        // The dialog is not cancelable, so only its button can close it, and only once the device
        // is online.
        assertFalse(shadowOf(dialog).isCancelable());
        View button = dialog.findViewById(app.R.id.wifi_buttton);
        button.performClick();
        assertTrue(dialog.isShowing());

        setOnline(true);
        button.performClick();
        assertFalse(dialog.isShowing());
        // Going back online only closes the dialog; the banner still added no view.
        assertEquals(0, container.getChildCount());
    }
}
