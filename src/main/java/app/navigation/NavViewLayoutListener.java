/*
 * Layout listener that decides, on every layout pass, whether a NavigationView draws its top and
 * bottom inset foregrounds. The top one is drawn only when the view begins at the very top of the
 * screen. The bottom one is updated only when a hosting activity is found and the device runs
 * Lollipop or later.
 */
package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.google.android.material.navigation.NavigationView;

public class NavViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
   public final NavigationView navigationView;

   @Override
   public void onGlobalLayout() {
      NavigationView view = this.navigationView;
      // Fills location; index 1 holds the on-screen vertical position.
      int[] location = new int[2];
      view.getLocationOnScreen(location);
      view = this.navigationView;
      int screenY = location[1];
      boolean atTop = true;
      boolean behindStatusBar;
      // A y of 0 means the view starts at the very top of the screen, under the status bar.
      if (screenY == 0) {
         behindStatusBar = true;
      } else {
         behindStatusBar = false;
      }

      view = this.navigationView;
      if (!behindStatusBar) {
         atTop = false;
      }

      // atTop is reused below for the bottom decision, so the value set here applies to this call
      // only.
      view.setDrawTopInsetForeground(atTop);
      Context context = this.navigationView.getContext();
      Activity activity = null;

      // Unwrap the context until the hosting activity is found
      while(true) {
         // A context that is not a ContextWrapper ends the search with null, which leaves activity
         // null and skips the bottom inset update.
         if (!(context instanceof ContextWrapper)) {
            context = null;
            break;
         }

         if (context instanceof Activity) {
            context = (Activity)context;
            break;
         }

         context = ((ContextWrapper)context).getBaseContext();
      }

      if (context != null) {
         activity = (Activity)context;
      }

      // Window.getNavigationBarColor needs API 21, hence the version check.
      if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         Activity host = activity;
         boolean fillsContent;
         if (host.findViewById(android.R.id.content).getHeight() == this.navigationView.getHeight()) {
            fillsContent = true;
         } else {
            fillsContent = false;
         }

         boolean navBarVisible = false;
         // An alpha of 0, as in the color 0x00000000, leaves navBarVisible false.
         if (Color.alpha(host.getWindow().getNavigationBarColor()) != 0) {
            navBarVisible = true;
         }

         view = this.navigationView;
         // Bottom foreground needs both: view as tall as the content view and a navigation bar
         // color that is not fully transparent.
         if (fillsContent && navBarVisible) {
            atTop = true;
         } else {
            atTop = false;
         }

         view.setDrawBottomInsetForeground(atTop);
      }

   }

   public NavViewLayoutListener(NavigationView view) {
      this.navigationView = view;
   }
}
