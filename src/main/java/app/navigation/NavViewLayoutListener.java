package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.google.android.material.navigation.NavigationView;

import m6.h_2;

/**
 * Runs on each layout pass and sets the navigation view's top and bottom inset foregrounds from
 * its screen position.
 */
public class NavViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
   public final NavigationView navigationView;

   @Override
   public void onGlobalLayout() {
      NavigationView view = this.navigationView;
      // Fills view.y; index 1 holds the on-screen vertical position.
      view.getLocationOnScreen(view.y);
      view = this.navigationView;
      int screenY = view.y[1];
      boolean atTop = true;
      boolean behindStatusBar;
      // A top edge at y 0 means the view starts under the status bar.
      if (screenY == 0) {
         behindStatusBar = true;
      } else {
         behindStatusBar = false;
      }

      h_2 presenter = view.v;
      // m() runs only when the flag changes, not on every pass.
      if (presenter.J != behindStatusBar) {
         presenter.J = behindStatusBar;
         presenter.m();
      }

      view = this.navigationView;
      if (!behindStatusBar || !view.B) {
         atTop = false;
      }

      view.setDrawTopInsetForeground(atTop);
      Context context = this.navigationView.getContext();
      Activity activity = null;

      // Unwrap the context until the hosting activity is found
      while(true) {
         // Activity is itself a ContextWrapper, so it reaches the next check; any non-wrapper ends
         // the search with null.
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

      // getNavigationBarColor needs API 21; below that, or without an activity, the bottom
      // foreground is left unchanged.
      if (activity != null && Build.VERSION.SDK_INT >= 21) {
         Activity host = activity;
         boolean fillsContent;
         if (host.findViewById(16908290).getHeight() == this.navigationView.getHeight()) {
            fillsContent = true;
         } else {
            fillsContent = false;
         }

         boolean navBarVisible = false;
         if (Color.alpha(host.getWindow().getNavigationBarColor()) != 0) {
            navBarVisible = true;
         }

         view = this.navigationView;
         // Bottom foreground needs all three: view as tall as the view with that id, a navigation
         // bar color that is not fully transparent, and view.C set.
         if (fillsContent && navBarVisible && view.C) {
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
