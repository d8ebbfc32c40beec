/*
 * Serves as the application class. At startup it initializes both ad SDKs, reads the ads-disabled
 * flag and the ad unit ids into static fields, and preloads an Audience Network interstitial. It
 * then loads a typeface and creates the AppOpenManager that handles app open ads. Because these
 * fields are static, other screens can read the ids, flags and shared interstitial without a
 * reference to the application.
 */
package com.norletor.dictionary.activities;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import androidx.lifecycle.LifecycleObserver;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.MobileAds;
import com.norletor.smartmedicaldictionary.R;

import data.AdsConfigChecker;

public final class FacebookController extends MultiDexApplication implements LifecycleObserver {
    public static int sessionCount;
    public static FacebookController instance;
    /**
     * Guards loadInterstitialAd: it is set before a load starts, and nothing in this class sets it
     * back to false.
     */
    public boolean isInterstitialLoading;
    public static InterstitialAd interstitialAd;
    public Typeface bariolTypeface;

    public static boolean adsDisabled = false;

    /* While set, the app open ad is not shown. */
    public static boolean appOpenSuppressed = false;

    /**
     * AppOpenManager.onStart shows no app open ad while this flag is true.
     */
    public static void setSuppressAppOpenAd(boolean suppressed) {
        appOpenSuppressed = suppressed;
    }

    public static String bannerId = "";

    public static String facebookBannerId = "";
    public static String appOpenId = "";
    public static final StaticTagHolder tagHolder = new StaticTagHolder();


    @Override
    public void onCreate() {
        super.onCreate();


        AudienceNetworkAds.initialize(this);

        MobileAds.initialize(FacebookController.this);


        // Read before loadInterstitialAd below, which does nothing when ads are disabled.
        adsDisabled=  (new AdsConfigChecker(this)).isAdsDisabled();

        bannerId = getResources().getString(R.string.banner_id);
        facebookBannerId = getResources().getString(R.string.facebook_banner_id);

        // AppOpenManager.loadAd passes appOpenId, so the id is set before the manager is created
        // at the end of onCreate.
        appOpenId = getResources().getString(R.string.app_open_id);


        loadInterstitialAd();
        // instance is assigned only after the first interstitial load has started, so it is still
        // unset while that call runs.
        instance = this;
        bariolTypeface = Typeface.createFromAsset(getAssets(), "bariol_regular_webfont.ttf");
        // The manager is not stored anywhere; the registrations in its constructor keep it
        // reachable.
        new AppOpenManager(this);


    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install loads the secondary dex files here, before onCreate runs.
        MultiDex.install(this);
    }


    public final void loadInterstitialAd() {
        if (!isInterstitialLoading && !adsDisabled) {
            try {
                isInterstitialLoading = true;
                // Any earlier interstitial is destroyed and cleared before a new one takes its
                // place in the static field.
                if (null != interstitialAd) {
                    interstitialAd.destroy();
                    interstitialAd = null;
                }


                String interstitialId = getResources().getString(R.string.facebook_interstitial_id);

                InterstitialAd ad = new InterstitialAd(this, interstitialId);
                interstitialAd = ad;
                InterstitialAdListener listener = new FacebookInterstitialLogger();
                ad.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(listener).build());
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Holds no state.
     */
    public static final class StaticTagHolder {
    }
}
