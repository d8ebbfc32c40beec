package app.ads;

import android.util.Log;

import com.norletor.dictionary.activities.ResultActivity;

public final class AdFullScreenCallback extends y3.j_2 {
   public final ResultActivity activity;

   public AdFullScreenCallback(ResultActivity activity) {
      this.activity = activity;
   }

   @Override
   public void a() {
      Log.d("TAG", "The ad was dismissed.");
      // Closing the ad also closes the result screen.
      this.activity.finish();
   }

   @Override
   public void c() {
      // Cleared once shown, so later checks find no ad.
      this.activity.interstitialAd = null;
      Log.d("TAG", "The ad was shown.");
   }
}
