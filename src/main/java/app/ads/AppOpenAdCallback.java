package app.ads;

import android.util.Log;

import com.norletor.dictionary.activities.AppOpenManager;

/**
 * Full-screen callbacks for the app-open ad; isShowingAd is static, so every AppOpenManager shares
 * it.
 */
public class AppOpenAdCallback extends y3.j_2{
   public final AppOpenManager appOpenManager;

   public AppOpenAdCallback(AppOpenManager manager) {
      this.appOpenManager = manager;
   }

   @Override
   public void a() {
      // Drop the shown ad and request a new one
      AppOpenManager manager = this.appOpenManager;
      manager.appOpenAd = null;
      // Cleared before loadAd so the flag is already false when the next request begins.
      AppOpenManager.isShowingAd = false;
      manager.loadAd();
   }

   @Override
   public void b(y3.a_2 error) {
      // Failure only logs; isShowingAd keeps its value.
      Log.e("onAdFailedToShowFSC", error.b.toString());
   }

   @Override
   public void c() {
      AppOpenManager.isShowingAd = true;
   }
}
