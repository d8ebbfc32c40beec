/*
 * Layout listener that sizes and loads the Google banner once. On the first layout pass it
 * converts the container width to dp, picks an anchored banner height from that width and the
 * screen height, and loads an ad into the loader's AdView with a BannerFallbackListener attached.
 * The loaded flag on the shared BannerAdLoader keeps later layout passes from loading again.
 */
package app.ads;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewTreeObserver;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class BannerSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
   public final BannerAdLoader host;

   public BannerSizeListener(BannerAdLoader host) {
      this.host = host;
   }

   @Override
   public final void onGlobalLayout() {
      BannerAdLoader loader = this.host;
      // Later layout callbacks find loaded already true and do nothing.
      if (!loader.loaded) {
         loader.loaded = true;
         Display display = loader.activity.getWindowManager().getDefaultDisplay();
         DisplayMetrics metrics = new DisplayMetrics();
         display.getMetrics(metrics);
         float density = metrics.density;
         float width = (float)loader.bannerContainer.getWidth();
         // A container that has not been measured yet reports width 0, so the full screen width is
         // used instead.
         if (width == 0.0F) {
            width = (float)metrics.widthPixels;
         }

         // Pixels to dp, truncated: for example, 1080 px at density 2.75 gives 392 dp.
         int adWidth = (int)(width / density);
         Context context = loader.activity;
         // Screen height in dp, or -1 when it cannot be read
         int heightDp = -1;
         if (context != null) {
            Context appContext = context;
            if (context.getApplicationContext() != null) {
               appContext = context.getApplicationContext();
            }

            Resources resources = appContext.getResources();
            if (resources != null) {
               DisplayMetrics displayMetrics = resources.getDisplayMetrics();
               if (displayMetrics != null && resources.getConfiguration() != null) {
                  heightDp = Math.round(displayMetrics.heightPixels / displayMetrics.density);
               }
            }
         }

         AdSize adSize;
         // When screen height cannot be read, AdSize.INVALID is used instead.
         if (heightDp == -1) {
            adSize = AdSize.INVALID;
         } else {
            // The cap is 15% of the screen height and never more than 90 dp: an 800 dp tall screen
            // gives min(90, 120) = 90.
            int maxHeight = Math.min(90, Math.round(heightDp * 0.15F));
            int height;
            // Width bands scale the heights of standard banner shapes; 392 dp falls into the last
            // band and gives round(392 / 320 * 50) = 61.
            if (adWidth > 655) {
               height = Math.round(90.0F * ((float)adWidth / 728.0F));
            } else if (adWidth > 632) {
               height = 81;
            } else if (adWidth > 526) {
               height = Math.round(((float)adWidth / 468.0F) * 60.0F);
            } else if (adWidth > 432) {
               height = 68;
            } else {
               height = Math.round(((float)adWidth / 320.0F) * 50.0F);
            }

            // The height is clamped between 50 and maxHeight, so a screen 392 dp wide and 800 dp
            // tall gets a 392 x 61 banner.
            adSize = new AdSize(adWidth, Math.max(Math.min(height, maxHeight), 50));
         }

         AdRequest request = new AdRequest.Builder().build();
         AdView adView = loader.bannerAdView;
         adView.setAdSize(adSize);
         adView.loadAd(request);
         adView.setAdListener(new BannerFallbackListener(loader));
      }
   }
}
