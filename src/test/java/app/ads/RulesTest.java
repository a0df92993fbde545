/*
 * Pins down the rules that the jobs share: the interstitial frequency cap, the hideLoadingDialog
 * and appOpenEnabled switches, and the fallback chains, including what happens when every step
 * fails.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.TypedValue;
import android.view.View;

import com.demo.ads.Utils.ADSplash;
import com.facebook.ads.AdView;

import org.junit.Test;

/** The frequency caps and the fallback chains that every job rests on. */
public class RulesTest extends AdManagerTestBase {

    @Test
    public void theInterstitialCapShowsOneCallInLimitPlusOneAndSkippedCallsReportClosedAtOnce() {
        ADSplash.primaryNetwork = "Google";
        ADSplash.admobInterstitialId = "interstitial-unit";
        ADSplash.interstitialLimit = 2;
        // With a limit of 2 and a counter of 2, call 0 shows an ad, calls 1 and 2 are skipped and
        // report closed at once, and call 3 shows again: one show in every three calls.
        ADSplash.interstitialCounter = 2;

        boolean[] reportedAtOnce = new boolean[4];
        for (int call = 0; call < 4; call++) {
            int before = closed;
            manager.showInterstitial(this::onClosed);
            // A skipped call reports to the listener before showInterstitial returns, so closed
            // has already grown; a shown ad reports only later, on its dismissal.
            reportedAtOnce[call] = closed > before;
        }

        assertFalse(reportedAtOnce[0]);
        assertTrue(reportedAtOnce[1]);
        assertTrue(reportedAtOnce[2]);
        assertFalse(reportedAtOnce[3]);
    }

    @Test
    public void hideLoadingDialogShowsTheAdWithoutTheLoadingDialog() {
        ADSplash.primaryNetwork = "Google";
        ADSplash.admobInterstitialId = "interstitial-unit";
        ADSplash.hideLoadingDialog = true;

        manager.showInterstitial(this::onClosed);
        // Checked before the idle: with the switch on, the loading dialog is not showing, yet the
        // ad still appears once the load answers.
        assertFalse(manager.loadingDialog.isShowing());
        idle();

        assertTrue(latestDialog().isShowing());
    }

    @Test
    public void appOpenOffReportsClosedAtOnceWithoutADialog() {
        ADSplash.appOpenNetwork = "Google";
        ADSplash.admobInterstitialId = "interstitial-unit";

        manager.showAppOpenAd(this::onClosed);

        assertEquals(1, closed);
        // With the switch off, the call returns before secondaryDialog is created.
        assertNull(manager.secondaryDialog);
    }

    @Test
    public void aFailedBannerAndANoneStepMoveOnToTheNextFallback() {
        ADSplash.primaryNetwork = "Google";
        ADSplash.fallbackNetwork1 = "None";
        // The None step is passed over, so the chain goes from the failed Google step straight to
        // Facebook.
        ADSplash.fallbackNetwork2 = "Facebook";
        ADSplash.facebookBannerId = "facebook-banner";

        manager.showBanner(container);
        idle();

        View last = container.getChildAt(container.getChildCount() - 1);
        assertTrue(last instanceof AdView);
        // The Facebook banner's height is 50 dp converted to pixels at the device's density.
        float fiftyDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, activity.getResources().getDisplayMetrics());
        assertEquals((int) fiftyDp, last.getLayoutParams().height);
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    @Test
    public void whenEveryBannerNetworkFailsTheContainerIsGone() {
        ADSplash.primaryNetwork = "Google";
        ADSplash.fallbackNetwork1 = "Facebook";
        ADSplash.fallbackNetwork2 = "Custom";

        manager.showBanner(container);
        idle();

        // When no step succeeds, the container is hidden entirely instead of being left empty.
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void whenEveryNativeNetworkFailsTheContainerIsGone() {
        ADSplash.primaryNetwork = "Tapdaq";
        ADSplash.fallbackNetwork1 = "Google";
        ADSplash.fallbackNetwork2 = "Facebook";

        manager.showNativeAd(container, false);
        idle();

        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void whenEveryInterstitialNetworkFailsTheDialogClosesAndTheListenerIsCalled() {
        ADSplash.primaryNetwork = "Facebook";
        ADSplash.fallbackNetwork1 = "Tapdaq";
        ADSplash.fallbackNetwork2 = "Google";

        manager.showInterstitial(this::onClosed);
        idle();

        assertEquals(1, closed);
        // The listener is called exactly once, so the caller can go on, and the loading dialog is
        // closed.
        assertFalse(manager.loadingDialog.isShowing());
    }

    @Test
    public void whenEveryAppOpenNetworkFailsTheDialogClosesAndTheListenerIsCalled() {
        ADSplash.appOpenEnabled = true;
        ADSplash.appOpenNetwork = "Tapdaq";
        ADSplash.fallbackNetwork1 = "Custom";
        ADSplash.secondaryNetwork1 = "Google";

        manager.showAppOpenAd(this::onClosed);
        idle();

        // As with interstitials, total failure reports closed once and closes secondaryDialog.
        assertEquals(1, closed);
        assertFalse(manager.secondaryDialog.isShowing());
    }
}
