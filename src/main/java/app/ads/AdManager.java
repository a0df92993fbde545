/*
 * Shows ads from several networks through one shared manager: banners, native ads, full-screen
 * interstitials, and a second interstitial flow behind showAppOpenAd. Each entry point checks
 * connectivity, resets a per-kind failure counter and dispatches on a network name read from
 * ADSplash. A load error bumps that counter and calls the matching retry method. The retry method
 * tries three fallback names in turn, then gives up by hiding the container, or by dismissing the
 * loading dialog and calling the listener. Loaded ads are cached in fields and reloaded after use,
 * and because the Activity, dialogs, listeners and counters are fields, overlapping calls of one
 * kind touch the same state.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import app.R;

import com.bumptech.glide.Glide;
import com.demo.ads.Utils.ADSplash;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.tapdaq.sdk.TMBannerAdView;
import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.adnetworks.TDMediatedNativeAd;
import com.tapdaq.sdk.adnetworks.TDMediatedNativeAdImage;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.common.TMBannerAdSizes;
import com.tapdaq.sdk.listeners.TMAdListener;
import com.tapdaq.sdk.listeners.TMAdListenerBase;
import com.tapdaq.sdk.network.HttpClientBase;
import com.tapdaq.sdk.network.TClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;

public class AdManager {
    /**
     * Static, so every instance reads the same Activity; getInstance and the constructor overwrite
     * it, and the dialogs, inflaters, loads and intents in this class use the most recently passed
     * Activity.
     */
    public static Activity activity;
    /**
     * Created once, on the first getInstance call; later calls return the same object and only
     * swap the static Activity.
     */
    public static AdManager instance = null;

    /**
     * Spinner dialog for the primary interstitial flow, built anew by showInterstitial and
     * dismissed when an ad loads or shows, or when retryInterstitial runs out of fallbacks.
     */
    public Dialog loadingDialog;
    /**
     * Listener for the primary interstitial flow; stored before any load starts because the
     * asynchronous callbacks and retryInterstitial reach the caller only through this field.
     */
    public AdDismissListener closeListener;
    /**
     * Failure counters, one per ad kind. Each entry point resets its counter to 0 and every
     * failure adds 1. The retry methods map 1, 2 and 3 to fallbackNetwork1..3
     * (secondaryNetwork1..3 for the app-open flow) and anything higher to giving up. Because a
     * counter is a single field, two banners or two native ads loading at once advance the same
     * count.
     */
    public int bannerFailures = 0;
    public int nativeFailures = 0;
    public int interstitialFailures = 0;
    public int secondaryFailures = 0;
    /**
     * Set by showNativeAd and read by every native renderer to choose between the compact layouts
     * (names ending in 1) and the full ones; as a field, a later showNativeAd call changes the
     * layout used by a load still in flight.
     */
    public boolean useSmallLayout = false;
    /**
     * Countdown state for the custom full-screen ads, shared by the primary and secondary
     * versions; each resets both values to 10 before starting its timer.
     */
    public int countdownProgress = 10;
    public int countdownSeconds = 10;


    /**
     * Cached AdMob interstitial for the primary flow; when non-null, showAdmobInterstitial shows
     * it at once instead of requesting a new one, and clears it on dismissal or show failure.
     */
    public InterstitialAd admobInterstitial;
    public com.facebook.ads.InterstitialAd facebookInterstitial;
    
    /**
     * Cached AdMob native ad; preloadAdmobNative overwrites it whenever a load succeeds, and
     * showAdmobNative renders it when present without clearing it.
     */
    public NativeAd nativeAd;
    /**
     * Facebook native ad object that both showFacebookNative and preloadFacebookNative replace
     * with a fresh one whenever it has no loaded ad.
     */
    public com.facebook.ads.NativeAd facebookNativeAd;
    /**
     * Preloaded Tapdaq native ad; showTapdaqNative consumes it by setting it back to null after
     * rendering, which lets preloadTapdaqNative request the next one.
     */
    public TDMediatedNativeAd tapdaqNativeAd;

    /**
     * Interstitial slots for the app-open flow, held in separate fields from the primary slots, so
     * showing one flow's cached ad leaves the other's untouched; both flows still use the same
     * ADSplash unit ids.
     */
    public InterstitialAd admobSecondaryInterstitial;
    public com.facebook.ads.InterstitialAd facebookSecondaryInterstitial;
    /**
     * Spinner dialog of the app-open flow, shown before dispatch and dismissed by whichever
     * network path loads or shows an ad, or by retrySecondaryInterstitial when it gives up.
     */
    public Dialog secondaryDialog;
    /**
     * Listener of the app-open flow, called when its ad closes, when the frequency cap skips the
     * ad, or when the fallback chain gives up.
     */
    public AdClosedListener secondaryCloseListener;


    /**
     * Returns the single shared manager, creating it on first use. The Activity argument replaces
     * the static one on every call, so the caller's current Activity is used from then on, even by
     * callbacks of loads started earlier.
     */
    public static AdManager getInstance(Activity activity_){
        activity = activity_;
        if (instance == null) instance = new AdManager(activity_);
        return instance;
    }

    /**
     * Public, so more than one manager can exist; each has its own ad fields and counters, but the
     * Activity is static and so shared by all of them.
     */
    public AdManager(Activity activity_){
        activity = activity_;
    }

    /**
     * Shows the app-open interstitial, subject to the ADSplash switch, connectivity and a
     * frequency cap. When an ad is due it shows the secondary spinner and dispatches on
     * appOpenNetwork, and a network that fails hands off to retrySecondaryInterstitial. When the
     * ad is skipped or switched off the listener is called at once; the no-network path shows the
     * network dialog instead and calls no listener.
     */
    @SuppressWarnings("deprecation")
    public void showAppOpenAd(AdClosedListener adCloseListener) {
        // Stored first because asynchronous callbacks and the retry chain reach the caller only
        // through this field.
        secondaryCloseListener = adCloseListener;
        // Reset so the retry chain for this request starts from secondaryNetwork1 on the first
        // failure.
        secondaryFailures = 0;

        if(ADSplash.appOpenEnabled) {
            if(isNetworkAvailable()) {
                // A limit of 0 turns the frequency cap off, so an ad is attempted on every call.
                if(ADSplash.appOpenLimit == 0) {
                    // Not cancelable, so the user cannot back out while a load is pending; the
                    // network paths dismiss it once their ad is ready or shown.
                    secondaryDialog = new Dialog(activity, R.style.Theme_AppOpen_Dialog);
                    secondaryDialog.setContentView(R.layout.dialog_ad_loading);
                    secondaryDialog.setCancelable(false);
                    secondaryDialog.show();

                    // The chosen network's method owns the rest of the flow: it dismisses
                    // secondaryDialog and calls the listener itself, or bumps secondaryFailures
                    // and retries.
                    if (ADSplash.appOpenNetwork.equals("Google")) {
                        showAdmobSecondaryInterstitial();
                    }
                    else if (ADSplash.appOpenNetwork.equals("Facebook")) {
                        showFacebookSecondaryInterstitial();
                    }
                    else if (ADSplash.appOpenNetwork.equals("Tapdaq")) {
                        showTapdaqSecondaryVideo();
                    }
                    else if (ADSplash.appOpenNetwork.equals("Custom")) {
                        showCustomSecondaryInterstitial();
                    }
                    else if (ADSplash.appOpenNetwork.equals("None")) {
                        // "None" counts as a failed first attempt, so the counter becomes 1 and
                        // retrySecondaryInterstitial goes straight to secondaryNetwork1.
                        secondaryFailures = secondaryFailures + 1;
                        retrySecondaryInterstitial();
                    }
                }
                else {
                    // Frequency cap: the ad is shown only when the counter has come round to the limit.
                    if(ADSplash.appOpenLimit == ADSplash.appOpenCounter) {
                        // Moves the counter one step down so the next calls are skipped. With a
                        // limit of 3 and the counter at 3, this call shows an ad and sets 2. The
                        // next calls go 2 to 1, 1 to 0 and 0 back to 3, all skipped, and the fifth
                        // shows again, so one call in limit + 1 gets an ad.
                        ADSplash.appOpenCounter = ADSplash.appOpenLimit - 1;

                        secondaryDialog = new Dialog(activity, R.style.Theme_AppOpen_Dialog);
                        secondaryDialog.setContentView(R.layout.dialog_ad_loading);
                        secondaryDialog.setCancelable(false);
                        secondaryDialog.show();

                        if (ADSplash.appOpenNetwork.equals("Google")) {
                            showAdmobSecondaryInterstitial();
                        }
                        else if (ADSplash.appOpenNetwork.equals("Facebook")) {
                            showFacebookSecondaryInterstitial();
                        }
                        else if (ADSplash.appOpenNetwork.equals("Tapdaq")) {
                            showTapdaqSecondaryVideo();
                        }
                        else if (ADSplash.appOpenNetwork.equals("Custom")) {
                            showCustomSecondaryInterstitial();
                        }
                        else if (ADSplash.appOpenNetwork.equals("None")) {
                            secondaryFailures = secondaryFailures + 1;
                            retrySecondaryInterstitial();
                        }
                    }
                    else {
                        // Wraps from 0 back to the limit, so the following call matches the limit
                        // and shows an ad.
                        if (ADSplash.appOpenCounter == 0) {
                            ADSplash.appOpenCounter = ADSplash.appOpenLimit;
                        }
                        else {
                            ADSplash.appOpenCounter = ADSplash.appOpenCounter - 1;
                        }
                        // A skipped ad still calls the listener straight away, so the caller moves
                        // on as if an ad had closed.
                        secondaryCloseListener.onAdClosed();
                    }
                }
            }
            else {
                // Without connectivity no load is tried and no listener is called; only the
                // blocking network dialog appears.
                showNoNetworkDialog();
            }
        }
        else {
            // With app-open ads switched off the caller continues immediately; the stored listener
            // is not needed because nothing asynchronous starts.
            adCloseListener.onAdClosed();
        }
    }

    /**
     * Shows a primary interstitial with the same cap arithmetic as showAppOpenAd, driven by
     * interstitialLimit, interstitialCounter, primaryNetwork, loadingDialog and closeListener. The
     * chosen network method dismisses loadingDialog and later calls closeListener, and failures
     * feed retryInterstitial through fallbackNetwork1..3.
     */
    public void showInterstitial(AdDismissListener adCloseListener) {
        closeListener = adCloseListener;
        interstitialFailures = 0;

        if(isNetworkAvailable()) {
            // A limit of 0 means no cap, so every call with connectivity attempts an ad.
            if(ADSplash.interstitialLimit == 0) {
                // Built even when ADSplash.hideLoadingDialog is set, because the network paths and
                // retryInterstitial call dismiss on it unconditionally; in that case they act on a
                // dialog that was never shown.
                loadingDialog = new Dialog(activity, R.style.Theme_AppOpen_Dialog);
                if(!ADSplash.hideLoadingDialog) {
                    loadingDialog.setContentView(R.layout.dialog_ad_loading);
                    loadingDialog.setCancelable(false);
                    loadingDialog.show();
                }

                if (ADSplash.primaryNetwork.equals("Google")) {
                    showAdmobInterstitial();
                }
                else if (ADSplash.primaryNetwork.equals("Facebook")) {
                    showFacebookInterstitial();
                }
                else if (ADSplash.primaryNetwork.equals("Tapdaq")) {
                    showTapdaqVideo();
                }
                else if (ADSplash.primaryNetwork.equals("Custom")) {
                    showCustomInterstitial();
                }
                else if (ADSplash.primaryNetwork.equals("None")) {
                    // "None" is treated as an immediate first failure, so fallbackNetwork1 is
                    // tried next.
                    interstitialFailures = interstitialFailures + 1;
                    retryInterstitial();
                }
            }
            else {
                // Frequency cap: the ad is shown only when the counter has come round to the limit.
                if(ADSplash.interstitialLimit == ADSplash.interstitialCounter) {
                    // Same cap step as the app-open flow. With interstitialLimit 2 and the counter
                    // at 2, this call shows and sets 1, the next two calls skip (1 to 0, then 0 to
                    // 2), and the fourth shows again.
                    ADSplash.interstitialCounter = ADSplash.interstitialLimit - 1;

                    loadingDialog = new Dialog(activity, R.style.Theme_AppOpen_Dialog);
                    if(!ADSplash.hideLoadingDialog) {
                        loadingDialog.setContentView(R.layout.dialog_ad_loading);
                        loadingDialog.setCancelable(false);
                        loadingDialog.show();
                    }

                    if (ADSplash.primaryNetwork.equals("Google")) {
                        showAdmobInterstitial();
                    }
                    else if (ADSplash.primaryNetwork.equals("Facebook")) {
                        showFacebookInterstitial();
                    }
                    else if (ADSplash.primaryNetwork.equals("Tapdaq")) {
                        showTapdaqVideo();
                    }
                    else if (ADSplash.primaryNetwork.equals("Custom")) {
                        showCustomInterstitial();
                    }
                    else if (ADSplash.primaryNetwork.equals("None")) {
                        interstitialFailures = interstitialFailures + 1;
                        retryInterstitial();
                    }
                }
                else {
                    // A counter at 0 wraps to the limit so the following call qualifies.
                    if (ADSplash.interstitialCounter == 0) {
                        ADSplash.interstitialCounter = ADSplash.interstitialLimit;
                    }
                    else {
                        ADSplash.interstitialCounter = ADSplash.interstitialCounter - 1;
                    }
                    // A capped call ends here: no dialog is created and the listener fires
                    // synchronously, before showInterstitial returns.
                    closeListener.onAdClosed();
                }
            }
        }
        else {
            // Offline, the request ends with the network dialog; closeListener has already been
            // stored but is not called on this path.
            showNoNetworkDialog();
        }
    }


    /**
     * Fills the given container with one banner from primaryNetwork and falls back through
     * retryBanner on load errors; when the chain is exhausted retryBanner hides the container.
     */
    public void showBanner(ViewGroup view) {
        bannerFailures = 0;

        if (isNetworkAvailable()) {
            if (ADSplash.primaryNetwork.equals("Google")) {
                showAdManagerBanner(view);
            }
            else if (ADSplash.primaryNetwork.equals("Facebook")) {
                showFacebookBanner(view);
            }
            else if (ADSplash.primaryNetwork.equals("Tapdaq")) {
                showTapdaqBanner(view);
            }
            else if (ADSplash.primaryNetwork.equals("Custom")) {
                showCustomBanner(view);
            }
            else if (ADSplash.primaryNetwork.equals("None")) {
                // "None" is counted as the first failure so the fallback chain begins at
                // fallbackNetwork1.
                bannerFailures = bannerFailures + 1;
                retryBanner(view);
            }
        }
        else {
            showNoNetworkDialog();
        }
    }

    /**
     * Fills the container with a native ad in the small or full layout; load errors walk
     * retryNative, which hides the container after the third fallback fails.
     */
    public void showNativeAd(ViewGroup view, boolean smallLayout) {
        // Stored in a field because the renderers run later, from load callbacks, and read it
        // there.
        useSmallLayout = smallLayout;
        nativeFailures = 0;

        if (isNetworkAvailable()) {
            if (ADSplash.primaryNetwork.equals("Google")) {
                showAdmobNative(view);
            }
            else if (ADSplash.primaryNetwork.equals("Facebook")) {
                showFacebookNative(view);
            }
            else if (ADSplash.primaryNetwork.equals("Tapdaq")) {
                showTapdaqNative(view);
            }
            else if (ADSplash.primaryNetwork.equals("Custom")) {
                showCustomNative(view);
            }
            else if (ADSplash.primaryNetwork.equals("None")) {
                nativeFailures = nativeFailures + 1;
                retryNative(view);
            }
        }
        else {
            showNoNetworkDialog();
        }
    }


    /**
     * Shows a banner image picked at random from the JSON array in ADSplash.customBannerUrls,
     * loaded with Glide; tapping it opens ADSplash.customUrl. Any exception while parsing,
     * choosing or inflating is counted as a banner failure and continues the fallback chain.
     */
    public void showCustomBanner(final ViewGroup view){
        try{
            final ArrayList<String> dataList = new ArrayList<String>();

            // Round-trips through toString, so any object whose text is a JSON array works; a
            // malformed value throws JSONException and lands in the catch below.
            JSONArray jsonArray = new JSONArray(ADSplash.customBannerUrls.toString());
            for (int i = 0; i < jsonArray.length(); i++) {
                String data = jsonArray.get(i).toString();
                dataList.add(data);
            }

            int min = 0;
            int max = dataList.size() - 1;
            Random random = new Random();
            // min is 0, so this is random.nextInt(size): with three URLs it picks 0, 1 or 2. An
            // empty array makes nextInt(0) throw IllegalArgumentException, which the catch turns
            // into a banner failure.
            int randomNo = random.nextInt(max - min + 1) + min;

            LayoutInflater inflater = LayoutInflater.from(activity);
            View adView = inflater.inflate(R.layout.bannerad_custom, null);
            ImageView imageView = adView.findViewById(R.id.imgbanner);
            Glide.with(activity).load(dataList.get(randomNo)).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the ad target in an external viewer; the click goes to
                    // ADSplash.customUrl, not to the image URL that was shown.
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    final Bundle extras = new Bundle();
                    // Putting the Custom Tabs session key, even with a null binder, marks the
                    // intent as a Custom Tabs request for browsers that support it, while others
                    // just open the URL; the instant-apps flag is another Custom Tabs extra.
                    extras.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(extras);
                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    intent.setData(Uri.parse(ADSplash.customUrl));
                    activity.startActivity(intent, null);
                }
            });
            // Appended without removeAllViews, so anything already in the container stays.
            view.addView(adView);
        }catch (Exception exception){
            exception.printStackTrace();
            //Some error occurred, lets retry
            bannerFailures = bannerFailures + 1;
            retryBanner(view);
        }
    }

    /**
     * Adds a Facebook banner of 50 dp height to the container and loads it; only errors are acted
     * on, each counting as a failure and moving to the next fallback. The view is added before the
     * load starts and stays there whatever the result.
     */
    public final void showFacebookBanner(final ViewGroup view) {
        AdView adView = new AdView(activity, ADSplash.facebookBannerId, AdSize.BANNER_HEIGHT_50);
        view.addView(adView);
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                bannerFailures = bannerFailures + 1;
                retryBanner(view);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig()
                .withAdListener(adListener)
                .build();
        adView.loadAd(loadAdConfig);
    }

    /**
     * Adds a Tapdaq banner view at the standard size and loads it. A load failure increments
     * bannerFailures and continues the fallback chain, while a successful load needs no action
     * because the view is already in the container.
     */
    public final void showTapdaqBanner(final ViewGroup view) {
        TMBannerAdView tmBannerAdView = new TMBannerAdView(activity);
        view.addView(tmBannerAdView);

        //Load the TMBannerAdView with the standard banner size
        tmBannerAdView.load(activity, TMBannerAdSizes.STANDARD, new TMAdListener() {
            //Called when an advert has successfully loaded but has not yet been displayed
            @Override
            public void didLoad() {
            }

            //Called when a load fails. This could be due to a e.g. networking error or if no adverts are available
            @Override
            public void didFailToLoad(TMAdError error) {
                bannerFailures = bannerFailures + 1;
                retryBanner(view);
            }
        });
    }

    /**
     * Builds an Ad Manager banner sized for the current screen width and replaces the container's
     * contents with it; a failed request moves on through retryBanner.
     */
    public final void showAdManagerBanner(final ViewGroup view) {
        AdManagerAdView adView = new AdManagerAdView(activity);
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the screen width from pixels to dp, the unit the adaptive size call expects:
        // 1080 px at density 2.75 gives 392.7, truncated to 392.
        int adWidth = (int) (widthPixels / density);
        // Asks the SDK for an anchored adaptive banner size for that width in the current
        // orientation, so the height follows the device.
        com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
        adView.setAdSize(adSize);

        adView.setAdUnitId(ADSplash.admobBannerId);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Clears the container first, so a retry or a repeated showBanner does not stack banners
        // in it.
        view.removeAllViews();
        view.addView(adView,layoutParams);
        adView.setAdListener(new com.google.android.gms.ads.AdListener(){
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                bannerFailures = bannerFailures + 1;
                retryBanner(view);
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
        });
    }


    /**
     * Shows a primary AdMob interstitial. With no cached ad it requests one and shows it as soon
     * as it loads. With a cached ad it shows that at once, clears the slot on dismissal and starts
     * a preload for next time. Either way loadingDialog is dismissed right before the ad goes on
     * screen.
     */
    @SuppressWarnings("deprecation")
    public final void showAdmobInterstitial() {
        // Empty slot: load on demand and hand the shown ad's full-screen events to
        // AdMobFullScreenCallback, which receives this manager.
        if(admobInterstitial == null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(activity, ADSplash.admobInterstitialId, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    // Dismissed before show so the spinner does not sit over the interstitial.
                    loadingDialog.dismiss();
                    interstitialAd.show(activity);
                    interstitialAd.setFullScreenContentCallback(new AdMobFullScreenCallback(AdManager.this));
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    // Handle the error
                    interstitialFailures = interstitialFailures + 1;
                    // A load error moves to the next fallback network; the spinner stays until a
                    // later network shows or the chain gives up.
                    retryInterstitial();
                }
            });
        }
        else{
            // Cached path: the ad is already loaded, so the spinner goes and the ad shows without
            // a network wait.
            loadingDialog.dismiss();
            admobInterstitial.show(activity);
            admobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback(){
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    admobInterstitial = null;
                    // The slot is cleared before the listener runs, so if the listener starts
                    // another interstitial it takes the load-on-demand path instead of reusing
                    // this spent ad.
                    closeListener.onAdClosed();
                    //preload the second ad
                    preloadAdmobInterstitial(AdManager.this);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                    // Called when fullscreen content failed to show. The spent ad leaves the slot.
                    admobInterstitial = null;
                    // A cached ad that cannot be shown counts as a failure of this network, so the
                    // chain continues exactly as for a load error.
                    interstitialFailures = interstitialFailures + 1;
                    retryInterstitial();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                }
            });
        }
    }


    /**
     * Requests a new primary interstitial only when the slot is empty; what happens to the loaded
     * ad is up to AdMobInterstitialCallback, which receives the manager. The load uses the static
     * Activity, not one tied to the manager.
     */
    public static void preloadAdmobInterstitial(AdManager adManager){
        if(adManager.admobInterstitial == null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(activity, ADSplash.admobInterstitialId, adRequest, new AdMobInterstitialCallback(adManager));
        }
    }

    /**
     * Shows ADSplash.customUrl in a full-screen WebView dialog with a ten-second countdown; the
     * close button appears only when the timer finishes, and closing calls closeListener. Nothing
     * here increments interstitialFailures, so the fallback chain does not run after this path.
     */
    public void showCustomInterstitial() {
        // Reset because the timer below changes these shared fields tick by tick; without the
        // reset a second showing would start from the previous run's final values.
        countdownProgress = 10;
        countdownSeconds = 10;

        // Full-screen and non-cancelable, so back does not close it; the close button's handler is
        // the only code here that dismisses it.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.getWindow().getAttributes().windowAnimations = R.style.full_screen_dialog;
        dialog.setContentView(R.layout.interad_custom);
        dialog.setCancelable(false);
        WebView webView = dialog.findViewById(R.id.webview);
        // The client delays showing the dialog until the page has loaded; the started and override
        // hooks defer to the defaults, which keep navigation inside the WebView.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Shown on page finish and only then is the spinner dismissed, so the spinner
                // covers the whole page load; onPageFinished can run again on later navigations
                // inside the page, repeating these two calls.
                dialog.show();
                loadingDialog.dismiss();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.loadUrl(ADSplash.customUrl);
        webView.getSettings().setJavaScriptEnabled(true);

        final ProgressBar progressBar = dialog.findViewById(R.id.pro);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        final TextView timerText = dialog.findViewById(R.id.txt);
        final ImageView closeButton = dialog.findViewById(R.id.img);
        // Hidden until the countdown ends so the ad cannot be closed early.
        closeButton.setVisibility(View.GONE);

        progressBar.setProgress(countdownProgress);
        timerText.setText("" + countdownSeconds);
        // Ten-second timer ticking about once a second, started as soon as the dialog is built,
        // not when it appears, so a slow page load uses up part of the countdown. After n ticks
        // the label reads 10 - n and the bar 10 + 10n, and onFinish then sets the bar to 100
        // whatever the tick count was.
        new CountDownTimer(10000, 1000){
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                countdownSeconds = countdownSeconds - 1;
                countdownProgress = countdownProgress + 10;
                progressBar.setProgress(countdownProgress);
                timerText.setText("" + countdownSeconds);
            }

            @Override
            public void onFinish() {
                // Final state: full bar, label hidden, close button shown.
                progressBar.setProgress(100);
                timerText.setVisibility(View.INVISIBLE);
                closeButton.setVisibility(View.VISIBLE);
            }
        }.start();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss first, then notify, so the caller's next screen is not covered by this
                // dialog.
                dialog.dismiss();
                closeListener.onAdClosed();
            }
        });
    }



    /**
     * Shows a primary Facebook interstitial. If the held object has a loaded ad it is shown
     * directly; otherwise a fresh object is loaded with a listener that shows it as soon as it
     * loads. Closing preloads the next ad and then calls closeListener, and a load error continues
     * the fallback chain.
     */
    public final void showFacebookInterstitial() {
        // Makes sure an object exists so isAdLoaded below can be asked; when that object has no
        // loaded ad it is replaced again by a fresh one that carries the listener.
        if (facebookInterstitial == null) {
            facebookInterstitial  = new com.facebook.ads.InterstitialAd(activity, ADSplash.facebookInterstitialId);
        }
        if(!facebookInterstitial.isAdLoaded()) {
            facebookInterstitial  = new com.facebook.ads.InterstitialAd(activity, ADSplash.facebookInterstitialId);
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // The spinner is dismissed when the ad is actually displayed, not when it
                    // loads.
                    loadingDialog.dismiss();
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    //preload the second ad
                    preloadFacebookInterstitial(AdManager.this);
                    // The preload starts before the caller is notified, so a later request may
                    // find a loaded object in facebookInterstitial and show it directly.
                    closeListener.onAdClosed();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Interstitial ad failed to load
                    interstitialFailures = interstitialFailures + 1;
                    // A load error moves on to the next fallback while the spinner stays up.
                    retryInterstitial();
                }

                // Shows immediately on load; the field holds this object because it was assigned
                // just before loadAd ran.
                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    facebookInterstitial.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            };

            com.facebook.ads.InterstitialAd.InterstitialLoadAdConfig loadAdConfig = facebookInterstitial.buildLoadAdConfig()
                    .withAdListener(interstitialAdListener)
                    .build();
            facebookInterstitial.loadAd(loadAdConfig);
        }
        else{
            // Reuses an ad loaded earlier; its events go to the listener attached when that load
            // started, for example the FacebookInterstitialListener from
            // preloadFacebookInterstitial.
            facebookInterstitial.show();
        }
    }


    /**
     * Starts loading the next primary Facebook interstitial unless the current object already
     * holds one. It reads facebookInterstitial without a null check, so it expects
     * showFacebookInterstitial to have set the field, which holds when it is called from the
     * dismissal listener above.
     */
    public static void preloadFacebookInterstitial(AdManager adManager){
        if(!adManager.facebookInterstitial.isAdLoaded()) {
            adManager.facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, ADSplash.facebookInterstitialId);
            InterstitialAdListener interstitialAdListener = new FacebookInterstitialListener(adManager);
            com.facebook.ads.InterstitialAd.InterstitialLoadAdConfig loadAdConfig = adManager.facebookInterstitial.buildLoadAdConfig()
                    .withAdListener(interstitialAdListener)
                    .build();
            adManager.facebookInterstitial.loadAd(loadAdConfig);
        }
    }

    /**
     * Shows a Tapdaq video at ADSplash.tapdaqPlacementId. A ready video is shown at once;
     * otherwise one is loaded and shown from its didLoad. Closing preloads the next video and
     * calls closeListener, and a load failure continues retryInterstitial.
     */
    public final void showTapdaqVideo() {
        // The ready check comes first so a preloaded video skips the load wait.
        if (Tapdaq.getInstance().isVideoReady(activity, ADSplash.tapdaqPlacementId)){
            loadingDialog.dismiss();
            Tapdaq.getInstance().showVideo(activity, ADSplash.tapdaqPlacementId, new TMAdListener() {
                @Override
                public void didClose() {
                    super.didClose();
                    //preload the second video
                    preloadTapdaqVideo(AdManager.this);
                    // Preload before notify, as in the other interstitial paths, so the next call
                    // may find a ready video.
                    closeListener.onAdClosed();
                }

                @Override
                public void didDisplay() {
                    super.didDisplay();
                }

                @Override
                public void didLoad() {
                    // A second dismiss on a dialog that is already gone has no effect.
                    loadingDialog.dismiss();
                }
            });
        }
        else {
            // Not ready: load first; this listener handles the load result and the nested listener
            // below handles the shown video.
            Tapdaq.getInstance().loadVideo(activity, ADSplash.tapdaqPlacementId, new TMAdListener() {
                @Override
                public void didClose() {
                    super.didClose();
                    //preload the second video
                    preloadTapdaqVideo(AdManager.this);
                    closeListener.onAdClosed();
                }

                @Override
                public void didLoad() {
                    loadingDialog.dismiss();
                    // The video shows from inside the load callback, with its own listener for
                    // close and display events.
                    Tapdaq.getInstance().showVideo(activity, ADSplash.tapdaqPlacementId, new TMAdListener() {
                        @Override
                        public void didClose() {
                            super.didClose();
                            //preload the second video
                            preloadTapdaqVideo(AdManager.this);
                            closeListener.onAdClosed();
                        }

                        @Override
                        public void didDisplay() {
                            super.didDisplay();
                        }

                        @Override
                        public void didLoad() {
                            loadingDialog.dismiss();
                        }
                    });
                }

                @Override
                public void didFailToLoad(TMAdError error) {
                    super.didFailToLoad(error);
                    // A load failure counts against interstitialFailures and moves on to the next
                    // fallback.
                    interstitialFailures = interstitialFailures + 1;
                    retryInterstitial();
                }
            });
        }
    }


    /**
     * Loads the next Tapdaq video unless one is already ready; the TapdaqVideoListener built with
     * the manager handles the result.
     */
    public static void preloadTapdaqVideo(AdManager adManager){
        if (!Tapdaq.getInstance().isVideoReady(activity, ADSplash.tapdaqPlacementId)){
            Tapdaq.getInstance().loadVideo(activity, ADSplash.tapdaqPlacementId, new TapdaqVideoListener(adManager));
        }
    }

    /**
     * True when an active network exists and reports itself connected; false when there is no
     * active network at all.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Shows ADSplash.customUrl inside a WebView card in the small or full custom layout, and a
     * frame in the layout catches taps and opens the same URL outside the app. Nothing here
     * increments nativeFailures, so the native fallback chain stops at this path.
     */
    public void showCustomNative(final ViewGroup view) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v;
        if(useSmallLayout) {
            v = inflater.inflate(R.layout.nativead_custom1, null);
        }
        else {
            v = inflater.inflate(R.layout.nativead_custom, null);
        }

        WebView webView = v.findViewById(R.id.webview);
        // A plain WebViewClient keeps page navigation inside this WebView rather than handing it
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(ADSplash.customUrl);
        webView.getSettings().setJavaScriptEnabled(true);
        FrameLayout frameLayout = v.findViewById(R.id.frameclick);
        // Clicks on the frame, not the WebView, start the outbound intent; the extras mark it as a
        // Custom Tabs request in the same way as the custom banner's.
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                final Bundle extras = new Bundle();
                extras.putBinder("android.support.customtabs.extra.SESSION", null);
                intent.putExtras(extras);
                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                intent.setData(Uri.parse(ADSplash.customUrl));
                activity.startActivity(intent, null);
            }
        });

        // Replaces any earlier ad in the container.
        view.removeAllViews();
        view.addView(v);
    }

    /**
     * App-open counterpart of showCustomInterstitial: same countdown and display after the page
     * loads, but it dismisses secondaryDialog and reports to secondaryCloseListener.
     */
    public void showCustomSecondaryInterstitial() {
        countdownProgress = 10;
        countdownSeconds = 10;

        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.getWindow().getAttributes().windowAnimations = R.style.full_screen_dialog;
        dialog.setContentView(R.layout.interad_custom);
        dialog.setCancelable(false);
        WebView webView = dialog.findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dialog.show();
                // The app-open spinner goes once the page has loaded and the ad dialog is on
                // screen.
                secondaryDialog.dismiss();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.loadUrl(ADSplash.customUrl);
        webView.getSettings().setJavaScriptEnabled(true);

        final ProgressBar progressBar = dialog.findViewById(R.id.pro);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        final TextView timerText = dialog.findViewById(R.id.txt);
        final ImageView closeButton = dialog.findViewById(R.id.img);
        closeButton.setVisibility(View.GONE);

        progressBar.setProgress(countdownProgress);
        timerText.setText("" + countdownSeconds);
        new CountDownTimer(10000, 1000){
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                countdownSeconds = countdownSeconds - 1;
                countdownProgress = countdownProgress + 10;
                progressBar.setProgress(countdownProgress);
                timerText.setText("" + countdownSeconds);
            }

            @Override
            public void onFinish() {
                progressBar.setProgress(100);
                timerText.setVisibility(View.INVISIBLE);
                closeButton.setVisibility(View.VISIBLE);
            }
        }.start();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Dismissing the ad dialog hands control back to the app-open caller.
                secondaryCloseListener.onAdClosed();
            }
        });
    }


    /**
     * Shows a Facebook native ad. If the held object has a loaded ad it is rendered at once;
     * otherwise a fresh object is loaded and rendered from onAdLoaded. After rendering
     * preloadFacebookNative runs, and errors walk retryNative.
     */
    public final void showFacebookNative(final ViewGroup view) {
        // First use: no object yet, so create and load one; the listener renders into this call's
        // container.
        if (facebookNativeAd == null) {
            facebookNativeAd = new com.facebook.ads.NativeAd(activity, ADSplash.facebookNativeId);
            final NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    nativeFailures = nativeFailures + 1;
                    retryNative(view);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Renders the field, which is this load's object unless another call replaced
                    // it meanwhile; preloadFacebookNative then requests nothing while this object
                    // still reports a loaded ad, so the next call renders the same ad again.
                    renderFacebookNative(facebookNativeAd, view);
                    preloadFacebookNative();
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };

            com.facebook.ads.NativeAd.NativeLoadAdConfig loadAdConfig = facebookNativeAd.buildLoadAdConfig()
                    .withAdListener(nativeAdListener)
                    .build();

            facebookNativeAd.loadAd(loadAdConfig);
        }
        else {
            // A loaded ad is on hand: renderFacebookNative unregisters it from its previous views
            // first, so the same ad object can be moved into this container.
            if (facebookNativeAd.isAdLoaded()) {
                renderFacebookNative(facebookNativeAd, view);
                //preload the ad
                preloadFacebookNative();
            }
            else {
                // The held object has no ad: replace it and load, with the same listener logic as
                // the first-use branch.
                facebookNativeAd = new com.facebook.ads.NativeAd(activity, ADSplash.facebookNativeId);
                final NativeAdListener nativeAdListener = new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        nativeFailures = nativeFailures + 1;
                        retryNative(view);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        renderFacebookNative(facebookNativeAd, view);
                        preloadFacebookNative();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                };

                com.facebook.ads.NativeAd.NativeLoadAdConfig loadAdConfig = facebookNativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build();

                facebookNativeAd.loadAd(loadAdConfig);
            }
        }
    }


    /**
     * Shows a Tapdaq mediated native ad: a preloaded one is rendered and consumed at once;
     * otherwise one is loaded and rendered from didLoad. Either way a preload for the next call
     * follows, and of the callbacks only didFailToLoad is acted on besides the load.
     */
    public final void showTapdaqNative(final ViewGroup view) {
        if (tapdaqNativeAd != null) {
            renderTapdaqNative(tapdaqNativeAd, view);
            // Cleared after rendering so the ad is used once and preloadTapdaqNative sees an empty
            // slot and requests a replacement.
            tapdaqNativeAd = null;
            //preload the ad
            preloadTapdaqNative();
        }
        else {
            // An ad delivered here is rendered directly and not stored, so the field stays null
            // and the preload call inside didLoad fills it.
            Tapdaq.getInstance().loadMediatedNativeAd(activity, ADSplash.tapdaqPlacementId, new TMAdListenerBase() {
                @Override
                public void didLoad(TDMediatedNativeAd tdMediatedNativeAd) {
                    renderTapdaqNative(tdMediatedNativeAd, view);
                    preloadTapdaqNative();
                }

                @Override
                public void didFailToLoad(TMAdError tmAdError) {
                    nativeFailures = nativeFailures + 1;
                    retryNative(view);
                }

                @Override
                public void didClick() {
                }

                @Override
                public void didClose() {
                }

                @Override
                public void didDisplay() {
                }

                @Override
                public void didFailToDisplay(TMAdError tmAdError) {
                }

                @Override
                public void didFailToRefresh(TMAdError tmAdError) {
                }

                @Override
                public void didLoad() {
                }

                @Override
                public void didRefresh() {
                }

                @Override
                public void willDisplay() {
                }
            });
        }
    }


    /**
     * Shows an AdMob native ad: a cached one is rendered immediately, otherwise one is requested
     * and rendered on load; in both cases preloadAdmobNative then fetches a replacement into the
     * nativeAd field.
     */
    public final void showAdmobNative(final ViewGroup view) {
        if(nativeAd != null) {
            // The cached ad is not cleared, so if the preload fails the next call renders this
            // same ad again.
            renderAdmobNative(nativeAd, view);
            //preload the ad
            preloadAdmobNative();
        }
        else {
            // On-demand loader: the loaded ad goes straight to the renderer without touching the
            // nativeAd field, and a failure counts against nativeFailures.
            AdLoader adLoader = new AdLoader.Builder(activity, ADSplash.admobNativeId)
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                            renderAdmobNative(nativeAd, view);
                            preloadAdmobNative();
                        }
                    })
                    .withAdListener(new com.google.android.gms.ads.AdListener(){
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            // Code to be executed when an ad request fails.
                            nativeFailures = nativeFailures + 1;
                            retryNative(view);
                        }
                    }).withNativeAdOptions(new NativeAdOptions.Builder()
                            .build()).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Inflates the small or full AdMob layout into the container, binds each asset view to the
     * NativeAdView, fills or hides each asset according to whether the ad supplies it, and finally
     * hands the ad to the view. The layout must contain every id looked up here with matching view
     * types, since the views are cast without checks.
     */
    public final void renderAdmobNative(final NativeAd nativeAd, final ViewGroup adTemplate) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v;
        if(useSmallLayout){
            v = inflater.inflate(R.layout.nativead_admob1, null);
        }else {
            v = inflater.inflate(R.layout.nativead_admob, null);
        }
        // The container is cleared first so a re-render replaces the previous ad.
        adTemplate.removeAllViews();
        adTemplate.addView(v);
        NativeAdView adView = v.findViewById(R.id.ad_unit);
        // Locate the view that will hold the media asset (image, video, or gif).
        com.google.android.gms.ads.nativead.MediaView adMedia = adView.findViewById(R.id.ad_media);

        // Set other ad assets
        adView.setMediaView(adMedia);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        // The ad_unit root itself is registered as the call-to-action view, making the whole card
        // the click target; the ad_call_to_action text view below is filled directly by id
        // instead.
        adView.setCallToActionView(adView.findViewById(R.id.ad_unit));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // Headline and media are filled unconditionally; the remaining assets are optional and
        // checked one by one below.
        com.google.android.gms.ads.nativead.MediaView adViewMediaView = adView.getMediaView();
        adViewMediaView.setMediaContent(nativeAd.getMediaContent());

        // A missing body, call-to-action, star rating or advertiser uses INVISIBLE, which keeps
        // its space in the layout, while a missing icon, price or store uses GONE, which collapses
        // it.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.findViewById(R.id.ad_call_to_action).setVisibility(View.INVISIBLE);
        } else {
            adView.findViewById(R.id.ad_call_to_action).setVisibility(View.VISIBLE);
            ((TextView) adView.findViewById(R.id.ad_call_to_action)).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            // The icon drawable comes from the ad's image object and is shown only when the ad
            // supplies one.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            // getStarRating returns a Double, so null means no rating; a present value is narrowed
            // to float for the RatingBar.
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called last, after every asset view is registered and filled, so the SDK sees the
        // finished view set when it attaches the ad.
        adView.setNativeAd(nativeAd);
    }


    /**
     * Renders a Facebook native ad into the container using the small or full layout, adds the
     * options view, fills the text assets, and registers the title, call-to-action button and ad
     * unit as clickable together with the media and icon views.
     */
    public final void renderFacebookNative(com.facebook.ads.NativeAd nativeAd, ViewGroup adTemplate){
        // Detaches the ad from the views of any earlier render before the same ad object is
        // registered with the new layout below.
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        NativeAdLayout nativeAdLayout;
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflate the Ad view.
        if(useSmallLayout){
            nativeAdLayout = (NativeAdLayout) inflater.inflate(R.layout.nativead_facebook1, null);
        }
        else {
            nativeAdLayout = (NativeAdLayout) inflater.inflate(R.layout.nativead_facebook, null);
        }
        // The container is cleared first so only this render is visible.
        adTemplate.removeAllViews();
        adTemplate.addView(nativeAdLayout);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer =  nativeAdLayout.findViewById(R.id.ad_choices_container);
        // The options view is built from this ad and layout and put at index 0 of the emptied
        // container, so repeated renders do not pile up options views.
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Retrieve the assets you need.
        MediaView nativeAdIcon = nativeAdLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdLayout.findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = nativeAdLayout.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdLayout.findViewById(R.id.native_ad_body);
        NativeAdLayout clickableView = nativeAdLayout.findViewById(R.id.ad_unit);
        TextView sponsoredLabel = nativeAdLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdLayout.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        // Text assets are set directly without hiding empty ones; only the call-to-action button's
        // visibility follows hasCallToAction.
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        clickableViews.add(clickableView);

        // Register the title, the CTA button and the ad unit to listen for clicks.
        nativeAd.registerViewForInteraction(
                nativeAdLayout,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Renders a Tapdaq mediated native ad into the container; a null ad leaves the container
     * visible but unchanged. The ad's own view and media view are attached when present, text
     * fields are filled (optional ones only when non-null) and the first image becomes the icon.
     * The call-to-action is then registered, any video starts and the impression is tracked before
     * the view is swapped in.
     */
    public void renderTapdaqNative(TDMediatedNativeAd tdMediatedNativeAd, final ViewGroup adTemplate) {
        // Made visible first, undoing the GONE that retryNative sets after the chain gives up, so
        // the same container can be reused.
        adTemplate.setVisibility(View.VISIBLE);
        if(tdMediatedNativeAd != null) {
            final View adView;
            if(useSmallLayout) {
                adView = LayoutInflater.from(activity).inflate(R.layout.nativead_tapdaq1, null);
            }
            else {
                adView = LayoutInflater.from(activity).inflate(R.layout.nativead_tapdaq, null);
            }

            final TextView title = adView.findViewById(R.id.title_textview);
            final TextView subtitle = adView.findViewById(R.id.subtitle_textview);
            final TextView body = adView.findViewById(R.id.body_textview);
            final TextView caption = adView.findViewById(R.id.caption_textview);
            final ImageView appIcon = adView.findViewById(R.id.image_view);
            final Button ctaButton = adView.findViewById(R.id.cta_button);
            final CardView nativeAdUnit = adView.findViewById(R.id.ad_unit);
            final TextView price = adView.findViewById(R.id.price_textview);
            final TextView store = adView.findViewById(R.id.store_textview);
            final TextView starRating = adView.findViewById(R.id.star_rating_textview);
            final FrameLayout mediaView = adView.findViewById(R.id.media_view);
            final FrameLayout adContainer = adView.findViewById(R.id.ad_view);

            // When the ad supplies its own view, it fills the ad_view frame at full size.
            if(tdMediatedNativeAd.getAdView() != null) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT);
                adContainer.addView(tdMediatedNativeAd.getAdView(), lp);
            }

            // The media view is centred in the media frame through a RelativeLayout rule carried
            // in these params.
            if(tdMediatedNativeAd.getMediaView() != null) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                mediaView.addView(tdMediatedNativeAd.getMediaView(), lp);
            }

            title.setText(tdMediatedNativeAd.getTitle());

            if(tdMediatedNativeAd.getSubtitle() != null) {
                subtitle.setText(tdMediatedNativeAd.getSubtitle());
            }

            body.setText(tdMediatedNativeAd.getBody());

            if(tdMediatedNativeAd.getCaption() != null) {
                caption.setText(tdMediatedNativeAd.getCaption());
            }

            ctaButton.setText(tdMediatedNativeAd.getCallToAction());

            if(tdMediatedNativeAd.getPrice() != null) {
                price.setText(tdMediatedNativeAd.getPrice());
            }

            // The star rating is a number, so it is written unconditionally, converted to text
            // such as 4.5.
            starRating.setText(Double.toString(tdMediatedNativeAd.getStarRating()));

            if(tdMediatedNativeAd.getStore() != null) {
                store.setText(tdMediatedNativeAd.getStore());
            }

            if (tdMediatedNativeAd.getImages() != null) {
                // Only the first image is used, as the icon: a ready drawable is preferred,
                // otherwise the URL is fetched and set when the download succeeds; a failed
                // download leaves the icon as the layout defines it.
                TDMediatedNativeAdImage image = tdMediatedNativeAd.getImages().get(0);
                if (image.getDrawable() != null) {
                    appIcon.setImageDrawable(image.getDrawable());
                } else if (image.getUrl() != null) {
                    new TClient().executeImageGET(activity, image.getUrl(), 0, 0, new HttpClientBase.ResponseImageHandler() {
                        @Override
                        public void onError(Exception e) {
                        }

                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            appIcon.setImageBitmap(bitmap);
                        }
                    });
                }
            }

            // Only the call-to-action button is registered with the ad.
            tdMediatedNativeAd.registerView(ctaButton);

            // Playback starts only when a controller exists and reports video content.
            if (tdMediatedNativeAd.getVideoController() != null && tdMediatedNativeAd.getVideoController().hasVideoContent()) {
                tdMediatedNativeAd.getVideoController().play();
            }

            // The impression is tracked here, before the view is attached to the container.
            tdMediatedNativeAd.trackImpression();

            // add the view to the parent view, in place of any earlier ad
            adTemplate.removeAllViews();
            adTemplate.addView(adView);
        }
    }

    /**
     * Requests a fresh AdMob native ad on every call, with no check on the cached one, and stores
     * it in nativeAd on success; failures are ignored, leaving the previous cached ad in place.
     */
    public void preloadAdmobNative(){
        AdLoader adLoader = new AdLoader.Builder(activity, ADSplash.admobNativeId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd admobNative) {
                        // Assign native ad object to our NativeAd instance.
                        nativeAd = admobNative;
                    }
                })
                .withAdListener(new com.google.android.gms.ads.AdListener(){
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // Code to be executed when an ad request fails.
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Requests a Tapdaq native ad only when the slot is empty and stores it on load. Every other
     * callback, including failure, is ignored, so a failed preload leaves the slot empty and the
     * next showTapdaqNative loads on demand.
     */
    public void preloadTapdaqNative(){
        if(tapdaqNativeAd == null) {
            Tapdaq.getInstance().loadMediatedNativeAd(activity, ADSplash.tapdaqPlacementId, new TMAdListenerBase() {
                @Override
                public void didLoad(TDMediatedNativeAd tdMediatedNativeAd) {
                    tapdaqNativeAd = tdMediatedNativeAd;
                }

                @Override
                public void didClick() {
                }

                @Override
                public void didClose() {
                }

                @Override
                public void didDisplay() {
                }

                @Override
                public void didFailToDisplay(TMAdError tmAdError) {
                }

                @Override
                public void didFailToLoad(TMAdError tmAdError) {
                }

                @Override
                public void didFailToRefresh(TMAdError tmAdError) {
                }

                @Override
                public void didLoad() {
                }

                @Override
                public void didRefresh() {
                }

                @Override
                public void willDisplay() {
                }
            });
        }
    }

    /**
     * Makes sure facebookNativeAd holds an object that is loading or loaded: it creates and loads
     * one when the field is empty or the current object has no loaded ad, and does nothing when an
     * ad is already loaded. Its listener ignores every event, so success is seen only later
     * through isAdLoaded in showFacebookNative.
     */
    public void preloadFacebookNative(){
        if (facebookNativeAd == null) {
            facebookNativeAd = new com.facebook.ads.NativeAd(activity, ADSplash.facebookNativeId);
            final NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };

            com.facebook.ads.NativeAd.NativeLoadAdConfig loadAdConfig = facebookNativeAd.buildLoadAdConfig()
                    .withAdListener(nativeAdListener)
                    .build();
            facebookNativeAd.loadAd(loadAdConfig);
        }
        else {
            if (!facebookNativeAd.isAdLoaded()) {
                facebookNativeAd = new com.facebook.ads.NativeAd(activity, ADSplash.facebookNativeId);
                final NativeAdListener nativeAdListener = new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                };

                com.facebook.ads.NativeAd.NativeLoadAdConfig loadAdConfig = facebookNativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build();
                facebookNativeAd.loadAd(loadAdConfig);
            }
        }
    }

    /**
     * Shows a non-cancelable dialog whose button closes it only once connectivity is back;
     * pressing it while still offline does nothing, so the user stays on the dialog. Nothing here
     * resumes the ad request or calls a listener.
     */
    public void showNoNetworkDialog(){
        final Dialog dialog = new Dialog(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View v = inflater.inflate(R.layout.networkdialog, null);

        dialog.setContentView(v);
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        Button button = dialog.findViewById(R.id.wifi_buttton);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show(); 
    }


    // Falls back to the next configured network; after the third fallback the ad is given up.
    public void retryInterstitial(){
        // Counter 1 means the primary attempt failed, so fallbackNetwork1 is tried. Trace with
        // primary Google failing, fallback1 None and fallback2 Facebook: Google fails and sets 1,
        // None bumps it to 2 and recurses, and Facebook is tried. If Facebook also fails the count
        // is 3 and fallbackNetwork3 runs; a further failure reaches 4 and the final branch.
        if(interstitialFailures == 1) {
            if (ADSplash.fallbackNetwork1.equals("Google")) {
                showAdmobInterstitial();
            }
            else if (ADSplash.fallbackNetwork1.equals("Facebook")) {
                showFacebookInterstitial();
            }
            else if (ADSplash.fallbackNetwork1.equals("Tapdaq")) {
                showTapdaqVideo();
            }
            else if (ADSplash.fallbackNetwork1.equals("Custom")) {
                showCustomInterstitial();
            }
            else if (ADSplash.fallbackNetwork1.equals("None")) {
                // "None" skips this slot by bumping the counter and recursing; the counter only
                // grows, so the recursion ends at the give-up branch after at most three skips.
                interstitialFailures = interstitialFailures + 1;
                retryInterstitial();
            }
        }
        else if(interstitialFailures == 2) {
            if (ADSplash.fallbackNetwork2.equals("Google")) {
                showAdmobInterstitial();
            }
            else if (ADSplash.fallbackNetwork2.equals("Facebook")) {
                showFacebookInterstitial();
            }
            else if (ADSplash.fallbackNetwork2.equals("Tapdaq")) {
                showTapdaqVideo();
            }
            else if (ADSplash.fallbackNetwork2.equals("Custom")) {
                showCustomInterstitial();
            }
            else if (ADSplash.fallbackNetwork2.equals("None")) {
                interstitialFailures = interstitialFailures + 1;
                retryInterstitial();
            }
        }
        else if(interstitialFailures == 3) {
            if (ADSplash.fallbackNetwork3.equals("Google")) {
                showAdmobInterstitial();
            }
            else if (ADSplash.fallbackNetwork3.equals("Facebook")) {
                showFacebookInterstitial();
            }
            else if (ADSplash.fallbackNetwork3.equals("Tapdaq")) {
                showTapdaqVideo();
            }
            else if (ADSplash.fallbackNetwork3.equals("Custom")) {
                showCustomInterstitial();
            }
            else if (ADSplash.fallbackNetwork3.equals("None")) {
                interstitialFailures = interstitialFailures + 1;
                retryInterstitial();
            }
        }
        else {
            // Guarded so that an exception from dismiss is logged and the listener call below
            // still runs.
            try {
                loadingDialog.dismiss();
            }
            catch (Exception exception){
                exception.printStackTrace();
            }
            // Giving up still completes the caller's flow: the listener fires as if an ad had
            // closed.
            closeListener.onAdClosed();
        }
    }

    /**
     * Same chain as retryInterstitial, for native ads. Giving up hides the container with GONE,
     * and among the renderers only renderTapdaqNative sets it visible again.
     */
    public void retryNative(ViewGroup view){
        if(nativeFailures == 1) {
            if (ADSplash.fallbackNetwork1.equals("Google")) {
                showAdmobNative(view);
            }
            else if (ADSplash.fallbackNetwork1.equals("Facebook")) {
                showFacebookNative(view);
            }
            else if (ADSplash.fallbackNetwork1.equals("Tapdaq")) {
                showTapdaqNative(view);
            }
            else if (ADSplash.fallbackNetwork1.equals("Custom")) {
                showCustomNative(view);
            }
            else if (ADSplash.fallbackNetwork1.equals("None")) {
                nativeFailures = nativeFailures + 1;
                retryNative(view);
            }
        }
        else if(nativeFailures == 2) {
            if (ADSplash.fallbackNetwork2.equals("Google")) {
                showAdmobNative(view);
            }
            else if (ADSplash.fallbackNetwork2.equals("Facebook")) {
                showFacebookNative(view);
            }
            else if (ADSplash.fallbackNetwork2.equals("Tapdaq")) {
                showTapdaqNative(view);
            }
            else if (ADSplash.fallbackNetwork2.equals("Custom")) {
                showCustomNative(view);
            }
            else if (ADSplash.fallbackNetwork2.equals("None")) {
                nativeFailures = nativeFailures + 1;
                retryNative(view);
            }
        }
        else if(nativeFailures == 3) {
            if (ADSplash.fallbackNetwork3.equals("Google")) {
                showAdmobNative(view);
            }
            else if (ADSplash.fallbackNetwork3.equals("Facebook")) {
                showFacebookNative(view);
            }
            else if (ADSplash.fallbackNetwork3.equals("Tapdaq")) {
                showTapdaqNative(view);
            }
            else if (ADSplash.fallbackNetwork3.equals("Custom")) {
                showCustomNative(view);
            }
            else if (ADSplash.fallbackNetwork3.equals("None")) {
                nativeFailures = nativeFailures + 1;
                retryNative(view);
            }
        }
        else {
            // Past the third fallback the container is hidden instead of being left empty.
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Banner version of the chain; each network method adds its own view to the container, and
     * giving up hides the container.
     */
    public void retryBanner(ViewGroup view){
        if(bannerFailures == 1) {
            if (ADSplash.fallbackNetwork1.equals("Google")) {
                showAdManagerBanner(view);
            }
            else if (ADSplash.fallbackNetwork1.equals("Facebook")) {
                showFacebookBanner(view);
            }
            else if (ADSplash.fallbackNetwork1.equals("Tapdaq")) {
                showTapdaqBanner(view);
            }
            else if (ADSplash.fallbackNetwork1.equals("Custom")) {
                showCustomBanner(view);
            }
            else if (ADSplash.fallbackNetwork1.equals("None")) {
                bannerFailures = bannerFailures + 1;
                retryBanner(view);
            }
        }
        else if(bannerFailures == 2) {
            if (ADSplash.fallbackNetwork2.equals("Google")) {
                showAdManagerBanner(view);
            }
            else if (ADSplash.fallbackNetwork2.equals("Facebook")) {
                showFacebookBanner(view);
            }
            else if (ADSplash.fallbackNetwork2.equals("Tapdaq")) {
                showTapdaqBanner(view);
            }
            else if (ADSplash.fallbackNetwork2.equals("Custom")) {
                showCustomBanner(view);
            }
            else if (ADSplash.fallbackNetwork2.equals("None")) {
                bannerFailures = bannerFailures + 1;
                retryBanner(view);
            }
        }
        else if(bannerFailures == 3) {
            if (ADSplash.fallbackNetwork3.equals("Google")) {
                showAdManagerBanner(view);
            }
            else if (ADSplash.fallbackNetwork3.equals("Facebook")) {
                showFacebookBanner(view);
            }
            else if (ADSplash.fallbackNetwork3.equals("Tapdaq")) {
                showTapdaqBanner(view);
            }
            else if (ADSplash.fallbackNetwork3.equals("Custom")) {
                showCustomBanner(view);
            }
            else if (ADSplash.fallbackNetwork3.equals("None")) {
                bannerFailures = bannerFailures + 1;
                retryBanner(view);
            }
        }
        else {
            // Past the third fallback the banner area is hidden.
            view.setVisibility(View.GONE);
        }
    }

    /**
     * App-open version of the chain, using secondaryNetwork1..3 instead of fallbackNetwork1..3;
     * once the counter passes 3 it dismisses secondaryDialog and calls secondaryCloseListener.
     */
    public void retrySecondaryInterstitial(){
        if(secondaryFailures == 1) {
            if (ADSplash.secondaryNetwork1.equals("Google")) {
                showAdmobSecondaryInterstitial();
            }
            else if (ADSplash.secondaryNetwork1.equals("Facebook")) {
                showFacebookSecondaryInterstitial();
            }
            else if (ADSplash.secondaryNetwork1.equals("Tapdaq")) {
                showTapdaqSecondaryVideo();
            }
            else if (ADSplash.secondaryNetwork1.equals("Custom")) {
                showCustomSecondaryInterstitial();
            }
            else if (ADSplash.secondaryNetwork1.equals("None")) {
                // "None" skips to the next secondary slot by bumping the counter and recursing.
                secondaryFailures = secondaryFailures + 1;
                retrySecondaryInterstitial();
            }
        }
        else if(secondaryFailures == 2) {
            if (ADSplash.secondaryNetwork2.equals("Google")) {
                showAdmobSecondaryInterstitial();
            }
            else if (ADSplash.secondaryNetwork2.equals("Facebook")) {
                showFacebookSecondaryInterstitial();
            }
            else if (ADSplash.secondaryNetwork2.equals("Tapdaq")) {
                showTapdaqSecondaryVideo();
            }
            else if (ADSplash.secondaryNetwork2.equals("Custom")) {
                showCustomSecondaryInterstitial();
            }
            else if (ADSplash.secondaryNetwork2.equals("None")) {
                secondaryFailures = secondaryFailures + 1;
                retrySecondaryInterstitial();
            }
        }
        else if(secondaryFailures == 3) {
            if (ADSplash.secondaryNetwork3.equals("Google")) {
                showAdmobSecondaryInterstitial();
            }
            else if (ADSplash.secondaryNetwork3.equals("Facebook")) {
                showFacebookSecondaryInterstitial();
            }
            else if (ADSplash.secondaryNetwork3.equals("Tapdaq")) {
                showTapdaqSecondaryVideo();
            }
            else if (ADSplash.secondaryNetwork3.equals("Custom")) {
                showCustomSecondaryInterstitial();
            }
            else if (ADSplash.secondaryNetwork3.equals("None")) {
                secondaryFailures = secondaryFailures + 1;
                retrySecondaryInterstitial();
            }
        }
        else {
            // Guarded so that an exception from dismiss is logged and the caller still gets
            // onAdClosed below.
            try {
                secondaryDialog.dismiss();
            }
            catch (Exception exception){
                exception.printStackTrace();
            }
            secondaryCloseListener.onAdClosed();
        }
    }


    /**
     * App-open counterpart of showAdmobInterstitial. It uses the same AdMob interstitial unit id
     * but the separate admobSecondaryInterstitial slot, secondaryDialog and
     * secondaryCloseListener.
     */
    public final void showAdmobSecondaryInterstitial() {
        if(admobSecondaryInterstitial == null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(activity, ADSplash.admobInterstitialId, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    // The spinner is dismissed right before the on-demand ad shows; full-screen
                    // events then go to AdMobSecondaryFullScreenCallback.
                    secondaryDialog.dismiss();
                    interstitialAd.show(activity);
                    interstitialAd.setFullScreenContentCallback(new AdMobSecondaryFullScreenCallback(AdManager.this));
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    // Handle the error
                    secondaryFailures = secondaryFailures + 1;
                    retrySecondaryInterstitial();
                }
            });
        }
        else{
            secondaryDialog.dismiss();
            admobSecondaryInterstitial.show(activity);
            admobSecondaryInterstitial.setFullScreenContentCallback(new FullScreenContentCallback(){
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    admobSecondaryInterstitial = null;
                    // Here the preload starts before the listener is called, the reverse of the
                    // primary path; the slot is already null, so the preload request is made.
                    preloadAdmobSecondaryInterstitial(AdManager.this);
                    secondaryCloseListener.onAdClosed();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                    // Called when fullscreen content failed to show. The spent ad leaves the slot.
                    admobSecondaryInterstitial = null;
                    // A show failure moves on to the next secondary network like a load error.
                    secondaryFailures = secondaryFailures + 1;
                    retrySecondaryInterstitial();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                }
            });
        }
    }


    /**
     * Requests only when the secondary slot is empty. The result goes to
     * AdMobSecondaryInterstitialCallback.
     */
    public static void preloadAdmobSecondaryInterstitial(AdManager adManager){
        if(adManager.admobSecondaryInterstitial == null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(activity, ADSplash.admobInterstitialId, adRequest, new AdMobSecondaryInterstitialCallback(adManager));
        }
    }

    /**
     * App-open counterpart of showFacebookInterstitial using facebookSecondaryInterstitial,
     * secondaryDialog and secondaryCloseListener: a loaded ad is shown directly, otherwise a fresh
     * one is loaded and shown from onAdLoaded.
     */
    public final void showFacebookSecondaryInterstitial() {
        if (facebookSecondaryInterstitial == null) {
            facebookSecondaryInterstitial  = new com.facebook.ads.InterstitialAd(activity, ADSplash.facebookInterstitialId);
        }

        if(!facebookSecondaryInterstitial.isAdLoaded()) {
            facebookSecondaryInterstitial  = new com.facebook.ads.InterstitialAd(activity, ADSplash.facebookInterstitialId);
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // The spinner is dismissed once the ad is on screen.
                    secondaryDialog.dismiss();
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // The next load starts before notifying; preloadFacebookSecondaryInterstitial
                    // reads the field without a null check, and the field is set because this
                    // listener belongs to the object assigned above.
                    preloadFacebookSecondaryInterstitial(AdManager.this);
                    secondaryCloseListener.onAdClosed();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Interstitial ad failed to load
                    secondaryFailures = secondaryFailures + 1;
                    retrySecondaryInterstitial();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    facebookSecondaryInterstitial.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            };

            com.facebook.ads.InterstitialAd.InterstitialLoadAdConfig loadAdConfig = facebookSecondaryInterstitial.buildLoadAdConfig()
                    .withAdListener(interstitialAdListener)
                    .build();
            facebookSecondaryInterstitial.loadAd(loadAdConfig);
        }
        else{
            facebookSecondaryInterstitial.show();
        }
    }

    /**
     * Loads the next app-open Facebook interstitial with a FacebookSecondaryInterstitialListener
     * unless the current object already holds a loaded ad; it expects
     * facebookSecondaryInterstitial to be non-null.
     */
    public static void preloadFacebookSecondaryInterstitial(AdManager adManager){
        if(!adManager.facebookSecondaryInterstitial.isAdLoaded()) {
            adManager.facebookSecondaryInterstitial = new com.facebook.ads.InterstitialAd(activity, ADSplash.facebookInterstitialId);
            InterstitialAdListener interstitialAdListener = new FacebookSecondaryInterstitialListener(adManager);
            com.facebook.ads.InterstitialAd.InterstitialLoadAdConfig loadAdConfig = adManager.facebookSecondaryInterstitial.buildLoadAdConfig()
                    .withAdListener(interstitialAdListener)
                    .build();
            adManager.facebookSecondaryInterstitial.loadAd(loadAdConfig);
        }
    }

    /**
     * App-open counterpart of showTapdaqVideo on the same placement id. Both flows ask Tapdaq
     * about one placement, so a video preloaded by either flow can be shown by the other.
     */
    public final void showTapdaqSecondaryVideo() {
        if (Tapdaq.getInstance().isVideoReady(activity, ADSplash.tapdaqPlacementId)){
            secondaryDialog.dismiss();
            Tapdaq.getInstance().showVideo(activity, ADSplash.tapdaqPlacementId, new TMAdListener() {
                @Override
                public void didClose() {
                    super.didClose();
                    preloadTapdaqSecondaryVideo(AdManager.this);
                    secondaryCloseListener.onAdClosed();
                }

                @Override
                public void didDisplay() {
                    super.didDisplay();
                }

                @Override
                public void didLoad() {
                    secondaryDialog.dismiss();
                }
            });
        }
        else {
            Tapdaq.getInstance().loadVideo(activity, ADSplash.tapdaqPlacementId, new TMAdListener() {
                @Override
                public void didClose() {
                    super.didClose();
                    preloadTapdaqSecondaryVideo(AdManager.this);
                    secondaryCloseListener.onAdClosed();
                }

                @Override
                public void didLoad() {
                    secondaryDialog.dismiss();
                    Tapdaq.getInstance().showVideo(activity, ADSplash.tapdaqPlacementId, new TMAdListener() {
                        @Override
                        public void didClose() {
                            super.didClose();
                            preloadTapdaqSecondaryVideo(AdManager.this);
                            secondaryCloseListener.onAdClosed();
                        }

                        @Override
                        public void didDisplay() {
                            super.didDisplay();
                        }

                        @Override
                        public void didLoad() {
                            secondaryDialog.dismiss();
                        }
                    });
                }

                @Override
                public void didFailToLoad(TMAdError error) {
                    super.didFailToLoad(error);
                    // A load failure advances the app-open chain to the next secondary network.
                    secondaryFailures = secondaryFailures + 1;
                    retrySecondaryInterstitial();
                }
            });
        }
    }

    /**
     * Loads the next video for the shared placement unless one is ready, handing the result to a
     * TapdaqSecondaryVideoListener built with the manager.
     */
    public static void preloadTapdaqSecondaryVideo(AdManager adManager){
        if (!Tapdaq.getInstance().isVideoReady(activity, ADSplash.tapdaqPlacementId)){
            Tapdaq.getInstance().loadVideo(activity, ADSplash.tapdaqPlacementId, new TapdaqSecondaryVideoListener(adManager));
        }

    }

    /**
     * Callback for the app-open flow; onAdClosed runs when the ad closes, when the cap skips it or
     * the feature is off, or when the chain gives up.
     */
    public interface AdClosedListener {
        void onAdClosed();
    }

    /**
     * Callback for showInterstitial with the same single method; onAdClosed runs after the ad
     * closes, when the cap skips it, or when the fallback chain gives up.
     */
    public interface AdDismissListener {
        void onAdClosed();
    }
}
