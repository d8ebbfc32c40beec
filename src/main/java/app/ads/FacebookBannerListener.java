/*
 * Listener on the Facebook fallback banner that settles which container is visible. A loaded ad
 * hides the Google container and shows the fallback one, while an error hides both, leaving no
 * banner area. Clicks and impressions are only logged.
 */
package app.ads;

import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public final class FacebookBannerListener implements AdListener {
   public final BannerAdLoader host;

   public FacebookBannerListener(BannerAdLoader host) {
      this.host = host;
   }

   @Override
   public void onAdClicked(Ad ad) {
      Log.e(this.host.logTag, "Facebook banner Clicked");
   }

   @Override
   public void onAdLoaded(Ad ad) {
      this.host.bannerContainer.setVisibility(View.GONE);
      this.host.fallbackContainer.setVisibility(View.VISIBLE);
      Log.e(this.host.logTag, "Facebook banner Loaded");
   }

   @Override
   public void onError(Ad ad, AdError error) {
      // The error may be null; only the log line depends on it, and both containers are hidden in
      // either case.
      if (error != null) {
         Log.e(this.host.logTag, "Load Facebook Banner Error " + error.getErrorMessage());
      }

      this.host.bannerContainer.setVisibility(View.GONE);
      this.host.fallbackContainer.setVisibility(View.GONE);
   }

   @Override
   public void onLoggingImpression(Ad ad) {
      Log.e(this.host.logTag, "Facebook banner onLoggingImpression");
   }
}
