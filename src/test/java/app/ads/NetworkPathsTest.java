/*
 * Covers the branches that the job tests leave out. Some tests plant ready ad objects in AdManager
 * fields, and others let the SDK callbacks answer. The cases are a Google native ad with every
 * asset and one with none, the Facebook native layout with its options view and click
 * registration, a Tapdaq native ad whose assets, views, video and impression are all checked, and
 * a Tapdaq video interstitial. Setting manager.nativeAd or manager.tapdaqNativeAd before
 * showNativeAd makes the manager render that object at once, with no idle.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.demo.ads.Utils.ADSplash;
import com.facebook.ads.AdOptionsView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.adnetworks.TDMediatedNativeAd;
import com.tapdaq.sdk.adnetworks.TDMediatedNativeAdImage;
import com.tapdaq.sdk.adnetworks.TDVideoController;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.Collections;
import java.util.List;

import app.R;

/** The Google, Facebook and Tapdaq paths that the other tests don't take. */
public class NetworkPathsTest extends AdManagerTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void googleNativeShowsEachPresentAssetInTheSmallLayout() {
        ADSplash.primaryNetwork = "Google";
        ADSplash.admobNativeId = "native-unit";
        Drawable icon = new ColorDrawable(0xFF2196F3);
        // An anonymous subclass overrides every asset getter so that each optional view gets data.
        manager.nativeAd = new NativeAd("Headline") {
            @Override public String getBody() { return "Body"; }
            @Override public String getCallToAction() { return "Install"; }
            @Override public Image getIcon() {
                return new Image() {
                    @Override public Drawable getDrawable() { return icon; }
                };
            }
            @Override public String getPrice() { return "Free"; }
            @Override public String getStore() { return "Store"; }
            @Override public Double getStarRating() { return 4.5; }
            @Override public String getAdvertiser() { return "Advertiser"; }
        };

        // True picks the small layout. No idle is needed, because the planted nativeAd is used
        // directly.
        manager.showNativeAd(container, true);

        assertEquals("Body", text(R.id.ad_body));
        assertEquals("Install", text(R.id.ad_call_to_action));
        assertEquals(View.VISIBLE, container.findViewById(R.id.ad_unit).getVisibility());
        ImageView iconView = container.findViewById(R.id.ad_app_icon);
        // The very Drawable instance must reach the icon view.
        assertEquals(icon, iconView.getDrawable());
        assertEquals(View.VISIBLE, iconView.getVisibility());
        assertEquals("Free", text(R.id.ad_price));
        assertEquals("Store", text(R.id.ad_store));
        // The rating of 4.5 is stored in the RatingBar as a float, so it is compared with zero
        // tolerance.
        assertEquals(4.5f, ((RatingBar) container.findViewById(R.id.ad_stars)).getRating(), 0f);
        assertEquals("Advertiser", text(R.id.ad_advertiser));
    }

    @Test
    public void googleNativeHidesEachAbsentAsset() {
        ADSplash.primaryNetwork = "Google";
        ADSplash.admobNativeId = "native-unit";

        // Here the ad comes from the load path and has none of these assets. Body, call to action,
        // stars and advertiser turn INVISIBLE and keep their space, while icon, price and store
        // turn GONE.
        manager.showNativeAd(container, false);
        idle();

        assertEquals(View.INVISIBLE, container.findViewById(R.id.ad_body).getVisibility());
        assertEquals(View.INVISIBLE, container.findViewById(R.id.ad_call_to_action).getVisibility());
        assertEquals(View.VISIBLE, container.findViewById(R.id.ad_unit).getVisibility());
        assertEquals(View.GONE, container.findViewById(R.id.ad_app_icon).getVisibility());
        assertEquals(View.GONE, container.findViewById(R.id.ad_price).getVisibility());
        assertEquals(View.GONE, container.findViewById(R.id.ad_store).getVisibility());
        assertEquals(View.INVISIBLE, container.findViewById(R.id.ad_stars).getVisibility());
        assertEquals(View.INVISIBLE, container.findViewById(R.id.ad_advertiser).getVisibility());
    }

    @Test
    public void facebookNativeAddsTheOptionsViewAndRegistersTitleButtonAndUnitForClicks() {
        ADSplash.primaryNetwork = "Facebook";
        ADSplash.facebookNativeId = "facebook-native";

        manager.showNativeAd(container, false);
        idle();

        assertEquals("facebook-native", text(R.id.native_ad_title));
        ViewGroup choices = container.findViewById(R.id.ad_choices_container);
        // The first child of the choices container must be the AdOptionsView that the native path
        // adds.
        assertTrue(choices.getChildAt(0) instanceof AdOptionsView);
        // Title, call to action and the whole unit each carry a click listener after registration
        // for clicks.
        assertTrue(container.findViewById(R.id.native_ad_title).hasOnClickListeners());
        assertTrue(container.findViewById(R.id.native_ad_call_to_action).hasOnClickListeners());
        assertTrue(container.findViewById(R.id.ad_unit).hasOnClickListeners());
        // The call-to-action button keeps its listener but is INVISIBLE after this load.
        assertEquals(View.INVISIBLE, container.findViewById(R.id.native_ad_call_to_action).getVisibility());
    }

    @Test
    public void tapdaqNativeRendersTheCachedAdWithEveryAssetAndPreloadsTheNext() throws Exception {
        ADSplash.primaryNetwork = "Tapdaq";
        ADSplash.tapdaqPlacementId = "native-placement";
        File png = folder.newFile("icon.png");
        // A real 8 by 8 PNG on disk lets the icon fetch decode it from a file URI.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        View network = new View(activity);
        View media = new View(activity);
        // The one-element arrays let the anonymous class record that play() and trackImpression()
        // ran.
        boolean[] played = new boolean[1];
        boolean[] tracked = new boolean[1];
        // The container starts GONE to prove that showNativeAd makes it visible.
        container.setVisibility(View.GONE);
        manager.tapdaqNativeAd = new TDMediatedNativeAd("Title") {
            @Override public String getSubtitle() { return "Subtitle"; }
            @Override public String getBody() { return "Body"; }
            @Override public String getCaption() { return "Caption"; }
            @Override public String getCallToAction() { return "Play"; }
            @Override public String getPrice() { return "Free"; }
            @Override public String getStore() { return "Store"; }
            @Override public double getStarRating() { return 4.5; }
            @Override public List<TDMediatedNativeAdImage> getImages() {
                return Collections.singletonList(new TDMediatedNativeAdImage(null, png.toURI().toString()));
            }
            @Override public View getAdView() { return network; }
            @Override public View getMediaView() { return media; }
            @Override public TDVideoController getVideoController() {
                return new TDVideoController() {
                    @Override public boolean hasVideoContent() { return true; }
                    @Override public void play() { played[0] = true; }
                };
            }
            @Override public void trackImpression() { tracked[0] = true; }
        };

        manager.showNativeAd(container, false);

        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals("Title", text(R.id.title_textview));
        assertEquals("Subtitle", text(R.id.subtitle_textview));
        assertEquals("Body", text(R.id.body_textview));
        assertEquals("Caption", text(R.id.caption_textview));
        assertEquals("Free", text(R.id.price_textview));
        assertEquals("Store", text(R.id.store_textview));
        assertEquals("4.5", text(R.id.star_rating_textview));
        Button cta = container.findViewById(R.id.cta_button);
        assertEquals("Play", cta.getText().toString());
        assertTrue(cta.hasOnClickListeners());
        // The ad's own view and its media view are moved into the ad_view and media_view holders
        // of the layout.
        assertEquals(network.getParent(), container.findViewById(R.id.ad_view));
        assertEquals(media.getParent(), container.findViewById(R.id.media_view));
        // With hasVideoContent() true, play() must have been called during the show.
        assertTrue(played[0]);
        assertTrue(tracked[0]);
        ImageView icon = container.findViewById(R.id.image_view);
        idleUntil(() -> icon.getDrawable() != null);
        // The planted ad titled "Title" has been replaced by a newly loaded ad.
        assertEquals("native-placement", manager.tapdaqNativeAd.getTitle());

        // A second show leaves one child in the container, so the views are replaced, not stacked.
        manager.showNativeAd(container, false);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void tapdaqVideoLoadsOnDemandReportsClosedAndPreloadsTheNext() {
        ADSplash.primaryNetwork = "Tapdaq";
        ADSplash.tapdaqPlacementId = "video-placement";

        manager.showInterstitial(this::onClosed);
        idle();
        assertFalse(manager.loadingDialog.isShowing());
        assertTrue(latestDialog().isShowing());

        latestDialog().dismiss();
        idle();
        assertEquals(1, closed);
        // After the dismissal a video is ready again for the same placement, which is the next
        // preload.
        assertTrue(Tapdaq.getInstance().isVideoReady(activity, "video-placement"));
    }

    private String text(int id) {
        return ((TextView) container.findViewById(id)).getText().toString();
    }
}
