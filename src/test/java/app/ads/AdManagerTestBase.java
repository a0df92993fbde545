/*
 * Gives each Robolectric test a fresh start. Every ADSplash setting goes back to its default and
 * AdManager.instance is cleared, because both are static and would otherwise carry over from an
 * earlier test. A real Activity then shows an empty FrameLayout container, and a new AdManager is
 * fetched for it. Helpers count close reports, drain the main looper, poll for background results,
 * find the latest dialog and turn the emulated network on or off.
 */
package app.ads;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.FrameLayout;

import com.demo.ads.Utils.ADSplash;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.function.BooleanSupplier;

/** An Activity that shows ads in a container, as an app does, with the settings reset. */
@RunWith(RobolectricTestRunner.class)
public abstract class AdManagerTestBase {
    protected Activity activity;
    protected AdManager manager;
    protected FrameLayout container;
    protected int closed;

    @Before
    public void setUp() {
        ADSplash.primaryNetwork = "None";
        ADSplash.fallbackNetwork1 = "None";
        ADSplash.fallbackNetwork2 = "None";
        ADSplash.fallbackNetwork3 = "None";
        ADSplash.appOpenNetwork = "None";
        ADSplash.secondaryNetwork1 = "None";
        ADSplash.secondaryNetwork2 = "None";
        ADSplash.secondaryNetwork3 = "None";
        ADSplash.admobBannerId = "";
        ADSplash.admobInterstitialId = "";
        ADSplash.admobNativeId = "";
        ADSplash.facebookBannerId = "";
        ADSplash.facebookInterstitialId = "";
        ADSplash.facebookNativeId = "";
        ADSplash.tapdaqPlacementId = "";
        ADSplash.customUrl = "";
        ADSplash.customBannerUrls = "[]";
        ADSplash.interstitialLimit = 0;
        ADSplash.interstitialCounter = 0;
        ADSplash.appOpenLimit = 0;
        ADSplash.appOpenCounter = 0;
        ADSplash.appOpenEnabled = false;
        ADSplash.hideLoadingDialog = false;
        AdManager.instance = null;

        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        manager = AdManager.getInstance(activity);
    }

    /**
     * Passed as this::onClosed to the show methods as their close listener; each report adds one
     * to closed, so a test can assert how many reports arrived.
     */
    protected void onClosed() {
        closed++;
    }

    protected void idle() {
        // Runs the tasks queued on the main looper that are due now, without moving the clock
        // forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until background work (image fetches) has answered. */
    protected void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The wait is capped at 500 rounds of about 10 ms, roughly five seconds, after which the
        // assertion fails instead of hanging the test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    protected Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the emulated device reports being offline; a connected
        // Wi-Fi network makes it online.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }
}
