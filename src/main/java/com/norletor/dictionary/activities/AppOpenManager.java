/*
 * Loads an app open ad and shows it when the whole app comes back to the foreground. The
 * constructor registers the instance for the application's activity callbacks, which keep
 * currentActivity pointing at the most recently started or resumed activity. It also adds the
 * instance to the process lifecycle, whose ON_START calls onStart. onStart shows the cached ad in
 * currentActivity when the ad is fresh and none is already showing; otherwise it asks loadAd for a
 * new ad. A loaded ad counts as usable for four hours after loadTime.
 */
package com.norletor.dictionary.activities;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.ads.AppOpenAdCallback;

//app open implementation
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    public final FacebookController facebookController;
    /**
     * Null until a load succeeds; isAdAvailable treats null as no ad.
     */
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public Activity currentActivity;
    /**
     * Epoch milliseconds of the last successful load, compared against the current time in
     * isAdAvailable.
     */
    public long loadTime = 0L;
    /**
     * Static flag that onStart checks; nothing in this class sets it.
     */
    public static boolean isShowingAd;

    public AppOpenManager(FacebookController facebookController) {
        this.facebookController = facebookController;
        // Registering with the application lets currentActivity track activities, and the process
        // observer sends foreground events to onStart.
        facebookController.registerActivityLifecycleCallbacks(AppOpenManager.this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(AppOpenManager.this);
    }


    //request an ads

    public void loadAd() {
        // Returns early while a fresh ad is cached, so a usable ad is never replaced.
        if (isAdAvailable()) {
            return;
        }
        // A new callback is built for each request. On success it caches the ad and stamps
        // loadTime; on failure it only logs and leaves appOpenAd as it was.
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e("error", loadAdError.getMessage().toString());
            }

            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                AppOpenManager.this.appOpenAd = appOpenAd;
                AppOpenManager.this.loadTime = new Date().getTime();
            }
        };

        // The test device ids are set on the global MobileAds configuration before each load, and
        // the request adds a test device of its own.
        List<String> testDeviceIds = Arrays.asList("15B95429EE8C4C337BC4B34DAF6F18EB");
        RequestConfiguration configuration = new RequestConfiguration.Builder()
                .setTestDeviceIds(testDeviceIds)
                .build();
        MobileAds.setRequestConfiguration(configuration);

        AdRequest request = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();

        // Loads through the application context, so no activity is needed; the result arrives in
        // loadCallback.
        AppOpenAd.load(
                this.facebookController,
                FacebookController.appOpenId, request,
                1, loadCallback);
    }

    /*
    * Check if an ad is loaded and was loaded less than four hours ago.
    * */
    public boolean isAdAvailable() {
        // The limit is 1000*60*60*4 = 14,400,000 ms. An ad loaded at t=0 is available up to
        // t=14,399,999 ms and stale from t=14,400,000 ms.
        return (appOpenAd != null) && (new Date().getTime() - loadTime < 1000 * 60 * 60 * 4);
    }

    /**
     * LifecycleObserver method that shows the app open ad when the app moves to foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // While the ad is suppressed, nothing is shown and no load is started; only the debug log
        // below runs.
        if (!FacebookController.appOpenSuppressed) {
            // Show the ad (if available) when the app moves to foreground.
            if (isShowingAd || !isAdAvailable()) {
                Log.e("AppOpenManager", "Can not show ad.");
                // A show that is refused starts a load, so an ad may be ready on the next return
                // to the foreground.
                loadAd();
            } else {
                Log.e("AppOpenManager", "Will show ad.");
                AppOpenAdCallback fullScreenContentCallback = new AppOpenAdCallback(AppOpenManager.this);

                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                // currentActivity is whichever activity last started or resumed, and it is null if
                // an activity was destroyed after that.
                appOpenAd.show(currentActivity);

            }
        }
        Log.d("AppOpenManager", "onStart");
    }

    /**
     * ActivityLifecycleCallback methods.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Started and resumed activities both update the reference, so it already holds the
        // foreground activity by the time the process-level ON_START reaches onStart.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared when any activity is destroyed, not only the current one.
        this.currentActivity = null;
    }
}
