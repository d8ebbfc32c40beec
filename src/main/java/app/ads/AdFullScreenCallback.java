/*
 * Full-screen callback for the result screen's interstitial ad: it clears the activity's ad once
 * it has been shown so the same ad is not shown again, and finishes the activity when the user
 * dismisses it.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.FullScreenContentCallback;

import com.norletor.dictionary.activities.ResultActivity;

public final class AdFullScreenCallback extends FullScreenContentCallback {
   public final ResultActivity activity;

   public AdFullScreenCallback(ResultActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAdDismissedFullScreenContent() {
      Log.d("TAG", "The ad was dismissed.");
      this.activity.finish();
   }

   @Override
   public void onAdShowedFullScreenContent() {
      this.activity.interstitialAd = null;
      Log.d("TAG", "The ad was shown.");
   }
}
