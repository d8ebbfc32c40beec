/*
 * Listens to Audience Network interstitial events only to log them under the FacebookController
 * tag. Display, dismissal and load errors are logged at error level; load, click and impression at
 * debug level. It keeps no state and changes no ad, so one listener type serves every interstitial
 * FacebookController creates.
 */
package com.norletor.dictionary.activities;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public final class FacebookInterstitialLogger implements InterstitialAdListener {
    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e("FacebookController", "Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Log.e("FacebookController", "Interstitial ad dismissed.");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The SDK's error message is appended, so the log shows why the load failed.
        Log.e("FacebookController", "Interstitial ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("FacebookController", "Interstitial ad is loaded and ready to be displayed!");
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("FacebookController", "Interstitial ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("FacebookController", "Interstitial ad impression logged!");
    }
}
