/*
 * Holds the ad settings as process-wide static mutable state: network chains of four steps for
 * primary and app-open ads, unit IDs for each network, frequency caps with their counters, and two
 * switches.
 */
package com.demo.ads.Utils;

/**
 * Ad settings that AdManager reads. The app sets them before it calls AdManager. Each network
 * field holds "Google", "Facebook", "Tapdaq", "Custom" or "None".
 */
public class ADSplash {
    /**
     * The primary network and its three fallbacks are tried in order for banner, native and
     * interstitial ads; the tests show that a "None" step is passed over.
     */
    public static String primaryNetwork = "None";
    public static String fallbackNetwork1 = "None";
    public static String fallbackNetwork2 = "None";
    public static String fallbackNetwork3 = "None";

    public static String appOpenNetwork = "None";
    public static String secondaryNetwork1 = "None";
    public static String secondaryNetwork2 = "None";
    public static String secondaryNetwork3 = "None";

    public static String admobBannerId = "";
    public static String admobInterstitialId = "";
    public static String admobNativeId = "";
    public static String facebookBannerId = "";
    public static String facebookInterstitialId = "";
    public static String facebookNativeId = "";
    public static String tapdaqPlacementId = "";

    /** Opened by taps on custom ads and shown by the custom native and interstitial ads. */
    public static String customUrl = "";
    /** The text of a JSON array of image URLs; the custom banner shows one of them at random. */
    public static String customBannerUrls = "[]";

    /**
     * With a limit of 2 and a counter of 2, the interstitial cap lets one show through in every
     * three calls, and each skipped call reports closed at once.
     */
    public static int interstitialLimit = 0;
    public static int interstitialCounter = 0;
    public static int appOpenLimit = 0;
    public static int appOpenCounter = 0;

    /**
     * While this is false, showAppOpenAd reports closed at once and never builds secondaryDialog.
     */
    public static boolean appOpenEnabled = false;
    public static boolean hideLoadingDialog = false;
}
