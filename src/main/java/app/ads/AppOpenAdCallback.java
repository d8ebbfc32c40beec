/*
 * Tracks an app-open ad through the static isShowingAd flag shared on AppOpenManager: it is set
 * true when the ad shows and reset on dismissal, when the used ad is also dropped and a fresh one
 * is requested.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.norletor.dictionary.activities.AppOpenManager;

public class AppOpenAdCallback extends FullScreenContentCallback {
   public final AppOpenManager appOpenManager;

   public AppOpenAdCallback(AppOpenManager manager) {
      this.appOpenManager = manager;
   }

   @Override
   public void onAdDismissedFullScreenContent() {
      // Drop the shown ad and request a new one
      AppOpenManager manager = this.appOpenManager;
      manager.appOpenAd = null;
      AppOpenManager.isShowingAd = false;
      manager.loadAd();
   }

   @Override
   public void onAdFailedToShowFullScreenContent(AdError error) {
      // A failed show is only logged; isShowingAd and appOpenAd keep their current values.
      Log.e("onAdFailedToShowFSC", error.getMessage());
   }

   @Override
   public void onAdShowedFullScreenContent() {
      AppOpenManager.isShowingAd = true;
   }
}
