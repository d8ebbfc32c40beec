/*
 * Load callback for the result screen's interstitial: it stores the loaded ad in
 * ResultActivity.interstitialAd, or sets that field to null on failure so the activity holds no
 * earlier ad.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.norletor.dictionary.activities.ResultActivity;

public final class ResultAdLoadCallback extends InterstitialAdLoadCallback {
   public final ResultActivity activity;

   public ResultAdLoadCallback(ResultActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAdFailedToLoad(LoadAdError error) {
      Log.i("TAG", error.getMessage());
      // After a failed load the field is null, the same state AdFullScreenCallback leaves once an
      // ad has been shown.
      this.activity.interstitialAd = null;
   }

   @Override
   public void onAdLoaded(InterstitialAd ad) {
      this.activity.interstitialAd = ad;
      Log.i("TAG", "onAdLoaded");
   }
}
