/*
 * Listener on the adaptive Google banner that works on the shared BannerAdLoader. On success it
 * shows the banner container and hides the fallback one. On failure it builds a Facebook banner in
 * the fallback container, and the FacebookBannerListener attached to that banner sets the final
 * visibility of both containers.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.norletor.dictionary.activities.FacebookController;

import java.util.Objects;

public final class BannerFallbackListener extends AdListener {
   public final BannerAdLoader host;

   public BannerFallbackListener(BannerAdLoader host) {
      this.host = host;
   }

   @Override
   public void onAdFailedToLoad(LoadAdError error) {
      String tag = this.host.logTag;
      // A null error throws NullPointerException here, before anything is logged.
      Objects.requireNonNull(error);
      Log.e(tag, "Load Banner Error " + error.getMessage());
      // Fall back to a Facebook banner
      BannerAdLoader loader = this.host;
      Activity activity = loader.activity;
      // The placement id is read from a static field on FacebookController at every failure, so it
      // must already hold a value by then.
      String placementId = FacebookController.facebookBannerId;
      AdSize size = AdSize.BANNER_HEIGHT_50;
      // A new Facebook AdView replaces the one from an earlier failure; FacebookBannerListener
      // then decides which container is visible.
      if (loader.facebookAdView != null) {
         loader.fallbackContainer.removeView(loader.facebookAdView);
         loader.facebookAdView.destroy();
      }
      // The new view is kept on the loader so that a later failure can remove and destroy it.
      AdView view = loader.facebookAdView = new AdView(activity, placementId, size);
      loader.fallbackContainer.addView(view);
      FacebookBannerListener listener = new FacebookBannerListener(loader);
      view.loadAd(view.buildLoadAdConfig().withAdListener(listener).build());
   }

   @Override
   public void onAdLoaded() {
      this.host.bannerContainer.setVisibility(View.VISIBLE);
      this.host.fallbackContainer.setVisibility(View.GONE);
      Log.e(this.host.logTag, "Banner Ad Loaded ");
   }
}
