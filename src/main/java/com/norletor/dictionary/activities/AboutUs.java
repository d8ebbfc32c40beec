/*
 * Shows the about screen: it inflates the layout, puts an Audience Network banner into its
 * container and gives three text links click listeners. The banner container is made visible once
 * an ad loads and hidden on an error. onDestroy releases the banner view before the activity goes
 * away.
 */
package com.norletor.dictionary.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.norletor.smartmedicaldictionary.R;

import app.ads.AboutUsClickListener;
import app.ads.ActionClickListener;

public final class AboutUs extends AppCompatActivity {

    public LinearLayout adContainer;
    public AdView adView;

    public TextView privacyLink;
    public TextView siteLink;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // A NullPointerException here is printed, not rethrown, so the screen still opens, but
        // every link after the failing step is left without a listener.
        try {
            // Instantiate an AdView view
            setupBannerAd();

            View privacyLink1 = findViewById(R.id.privacy_link);
            privacyLink = (TextView) privacyLink1;


            View siteLink1 = findViewById(R.id.site_link);
            siteLink = (TextView) siteLink1;

            // The Facebook page and the site link share AboutUsClickListener and are told apart by
            // the integer passed in: 0 here and 1 for the site link.
            View facebook_page = findViewById(R.id.facebook_page);
            ((TextView) facebook_page).setOnClickListener(new AboutUsClickListener(this,0));

            // Only the privacy link uses ActionClickListener; it takes no index.
            privacyLink.setOnClickListener(new ActionClickListener(this));
            siteLink.setOnClickListener(new AboutUsClickListener(this,1));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // adView stays null if setupBannerAd never reached its first assignment, and the check
        // keeps destroy from being called on null.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    public final void setupBannerAd() {

        // Instantiate an AdView view
        adView = new AdView(this, getResources().getString(R.string.facebook_banner_id), AdSize.BANNER_HEIGHT_50);
        // banner_container must be a LinearLayout, or the cast throws ClassCastException, which
        // the try in onCreate does not catch.
        View container = findViewById(R.id.banner_container);
        adContainer = (LinearLayout) container;

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Show the container once an ad is loaded, hide it on errors.
        AdListener adLister = new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                adContainer.setVisibility(View.VISIBLE);
            }

            // Hiding the container with GONE also frees its layout space, so a failed load leaves
            // no empty gap.
            @Override
            public void onError(Ad ad, AdError adError) {
                adContainer.setVisibility(View.GONE);
            }

            // Clicks and impressions need no handling on this screen.
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        // Request an ad
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adLister).build());
    }


}
