package app.ads;

import android.util.Log;

import com.norletor.dictionary.activities.ResultActivity;

public final class ResultAdLoadCallback extends h4.b_2 {
   public final ResultActivity activity;

   public ResultAdLoadCallback(ResultActivity activity) {
      this.activity = activity;
   }

   @Override
   public void a(y3.k_2 error) {
      Log.i("TAG", error.b);
      // Cleared on failure so no earlier ad stays in interstitialAd.
      this.activity.interstitialAd = null;
   }

   @Override
   public void b(Object loadedAd) {
      // The loaded object must be an h4.a_2; any other type throws here.
      h4.a_2 ad = (h4.a_2)loadedAd;
      this.activity.interstitialAd = ad;
      Log.i("TAG", "onAdLoaded");
   }
}
