/*
 * Robolectric tests of the ad and purchase paths. They cover banner slots hiding with no network
 * or with ads off, a failed Google banner falling back to a Facebook one, and adaptive banner
 * height by width. They also cover the four-hour life of an app-open ad and its suppression, and a
 * purchase turning ads off. Helpers fake network state through shadows and build banner loaders on
 * fresh containers. Several tests set static fields on FacebookController and AppOpenManager
 * directly rather than through the screens.
 */
package com.norletor.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.norletor.dictionary.activities.AppOpenManager;
import com.norletor.dictionary.activities.DictionaryActivity;
import com.norletor.dictionary.activities.FacebookController;
import com.norletor.dictionary.activities.MedicalMainActivity;
import com.norletor.smartmedicaldictionary.R;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ads.BannerAdLoader;
import app.ads.BannerSizeListener;
import billing.PurchaseUpdateListener;
import data.AdsConfigChecker;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private static void network(boolean wifi) {
        // Replaces the capabilities of the active network. With wifi false they carry no transport
        // at all, and the first test expects that to hide both banner slots; with true they carry
        // Wi-Fi only.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (wifi) {
            shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    private static BannerAdLoader banner(Activity activity) {
        // Fresh, empty containers mean any visibility change comes only from loadBanner.
        BannerAdLoader loader = new BannerAdLoader(activity, new FrameLayout(activity), new LinearLayout(activity));
        loader.loadBanner();
        return loader;
    }

    private static boolean hidden(BannerAdLoader loader) {
        // Both slots must be GONE; one visible slot counts as not hidden.
        return loader.bannerContainer.getVisibility() == View.GONE && loader.fallbackContainer.getVisibility() == View.GONE;
    }

    @Test
    public void bannerSlotsHideWithNoNetworkOrWithAdsOff() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        network(false);
        assertTrue(hidden(banner(activity)));
        network(true);
        // Wi-Fi is present here, so only the ads-off flag can be what hides the slots.
        FacebookController.adsDisabled = true;
        assertTrue(hidden(banner(activity)));
    }

    @Test
    public void failedBannerFallsBackToFacebookWhoseFailureHidesBoth() {
        network(true);
        MedicalMainActivity.dictionaryName = "Today";
        DictionaryActivity activity = Robolectric.buildActivity(DictionaryActivity.class).setup().get();
        FrameLayout google = activity.findViewById(R.id.bannerGoogle);
        LinearLayout facebook = activity.findViewById(R.id.bannerFacebook);
        assertTrue(google.getChildAt(0) instanceof AdView);
        // Idling the main looper lets the Google banner's load fail, after which a Facebook banner
        // must sit in its slot.
        ShadowLooper.idleMainLooper();
        assertTrue(facebook.getChildAt(0) instanceof com.facebook.ads.AdView);
        // A further second of looper time lets the Facebook load fail as well, which must hide
        // both slots.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, google.getVisibility());
        assertEquals(View.GONE, facebook.getVisibility());
    }

    @Test
    @Config(qualifiers = "w800dp-h1000dp")
    public void adaptiveBannerHeightFollowsItsWidthBands() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] widths = {728, 640, 600, 500, 320, 200};
        // Heights follow width bands rather than a fixed ratio: 320 and 200 both give 50, while
        // widths from 500 to 728 rise to 90.
        int[] heights = {90, 81, 77, 68, 50, 50};
        for (int i = 0; i < widths.length; i++) {
            BannerAdLoader loader = new BannerAdLoader(activity, new FrameLayout(activity), new LinearLayout(activity));
            loader.bannerAdView = new AdView(activity);
            // Laying the container out at each width lets the size listener measure it as if it
            // had been drawn.
            loader.bannerContainer.layout(0, 0, widths[i], 100);
            BannerSizeListener sizer = new BannerSizeListener(loader);
            sizer.onGlobalLayout();
            assertEquals(widths[i], loader.bannerAdView.getAdSize().getWidth());
            assertEquals(heights[i], loader.bannerAdView.getAdSize().getHeight());
            // Shrinking the container and firing the listener again must keep the first size,
            // since the ad is sized only once.
            loader.bannerContainer.layout(0, 0, 100, 100);
            sizer.onGlobalLayout();
            assertEquals("sized once", widths[i], loader.bannerAdView.getAdSize().getWidth());
        }
    }

    @Test
    public void appOpenAdIsKeptFourHoursAndNotShownWhileSuppressed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppOpenManager manager = new AppOpenManager((FacebookController) RuntimeEnvironment.getApplication());
        manager.currentActivity = activity;
        HeldAppOpenAd ad = new HeldAppOpenAd();
        manager.appOpenAd = ad;
        // Loaded four hours minus one minute ago, just inside the limit.
        manager.loadTime = new Date().getTime() - 4 * 3600 * 1000 + 60_000;
        assertTrue(manager.isAdAvailable());

        // While suppression is on, onStart must not show the ad.
        FacebookController.setSuppressAppOpenAd(true);
        manager.onStart();
        assertNull(ad.shownOn);
        FacebookController.setSuppressAppOpenAd(false);
        manager.onStart();
        assertSame(activity, ad.shownOn);
        // The stored callback is fired as the ad network would fire it: showing sets isShowingAd,
        // and dismissing clears it and drops the held ad.
        ad.callback.onAdShowedFullScreenContent();
        assertTrue(AppOpenManager.isShowingAd);
        ad.callback.onAdDismissedFullScreenContent();
        assertFalse(AppOpenManager.isShowingAd);
        assertNull(manager.appOpenAd);

        manager.appOpenAd = ad;
        // An ad that is four hours old no longer counts as available.
        manager.loadTime = new Date().getTime() - 4 * 3600 * 1000;
        assertFalse(manager.isAdAvailable());
    }

    @Test
    public void purchaseOfTheKeyTurnsAdsOffAndStopsInterstitialLoads() throws JSONException {
        FacebookController app = (FacebookController) RuntimeEnvironment.getApplication();
        MedicalMainActivity main = Robolectric.buildActivity(MedicalMainActivity.class).setup().get();
        // A real BillingClient with an empty listener gives the listener's acknowledgement call a
        // client to go through.
        main.billingClient = BillingClient.newBuilder(main).setListener((result, purchases) -> { }).enablePendingPurchases().build();
        PurchaseUpdateListener listener = new PurchaseUpdateListener("remove_ads", main);
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        BillingResult cancelled = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.USER_CANCELED).build();

        // A cancelled result for the right product, and an OK result for another product, must
        // both leave ads on, in memory and in preferences.
        listener.onPurchasesUpdated(cancelled, List.of(purchase("remove_ads")));
        listener.onPurchasesUpdated(ok, List.of(purchase("another_product")));
        assertFalse(FacebookController.adsDisabled);
        assertFalse(new AdsConfigChecker(app).isAdsDisabled());

        listener.onPurchasesUpdated(ok, List.of(purchase("remove_ads")));
        assertTrue(FacebookController.adsDisabled);
        assertTrue(new AdsConfigChecker(app).isAdsDisabled());
        // With ads off, loadInterstitialAd must keep the stored interstitial, even with no load in
        // progress.
        app.isInterstitialLoading = false;
        com.facebook.ads.InterstitialAd before = FacebookController.interstitialAd;
        app.loadInterstitialAd();
        assertSame(before, FacebookController.interstitialAd);
    }

    private static Purchase purchase(String product) throws JSONException {
        // The test expects purchaseState 0 to read as PURCHASED; with acknowledged false, the
        // listener has to acknowledge the purchase.
        return new Purchase("{\"orderId\":\"order\",\"productId\":\"" + product + "\",\"purchaseState\":0,"
                + "\"purchaseToken\":\"token\",\"acknowledged\":false}", "signature");
    }

    /** An app-open ad as the ad network hands one over once it has loaded. */
    static final class HeldAppOpenAd extends AppOpenAd {
        /**
         * show records the activity it was given instead of displaying anything, and the callback
         * the manager sets is kept so the test can fire its events.
         */
        Activity shownOn;
        FullScreenContentCallback callback;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            shownOn = activity;
        }
    }
}
