/*
 * Shows a splash screen that loads a full-screen interstitial and a native ad together, then moves
 * on to the main screen. onCreate starts both loads and posts a delayed task that, after eight
 * seconds, shows the interstitial if it has loaded or otherwise opens the main screen directly.
 * When the interstitial is shown, the move happens on its dismissal instead. The interstitial and
 * its in-progress flag live in the companion object, so the delayed task, the ad listener and
 * onDestroy all act on the same shared ad.
 */
package com.norletor.dictionary.activities

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.norletor.smartmedicaldictionary.R
import data.AdsConfigChecker
import java.util.ArrayList

class MedicalSplash : Activity() {
    val logTag = "Splash"
    var nativeAd: NativeAd? = null
    var nativeAdLayout: NativeAdLayout? = null
    /**
     * Created while the activity is constructed on the main thread, so posted tasks run on the
     * main looper and can touch views and start activities.
     */
    val handler = Handler()
    
    /**
     * Builds the interstitial and starts an asynchronous load; showing it is left to the delayed
     * task in onCreate.
     */
    fun loadInterstitialAd() {
        try {
            // The flag lives in the companion, so it is shared across splash instances and blocks
            // a second load. It clears on a load error, after dismissal, or when the splash is
            // destroyed.
            if (!interstitialShowing) {
                interstitialShowing = true
                if (interstitialAd != null) {
                    // A previous ad still held in the static field is destroyed before it is
                    // replaced.
                    interstitialAd!!.destroy()
                    interstitialAd = null
                }
                // The ad unit id comes from a string resource; a missing one throws
                // Resources.NotFoundException, which is caught and logged below.
                interstitialAd = InterstitialAd(this, resources.getString(R.string.facebook_interstitial_id))
                val loadAdConfig = interstitialAd!!.buildLoadAdConfig()
                    .withAdListener(object : InterstitialAdListener {
                        override fun onError(ad: Ad, adError: AdError) {
                            // Clearing the flag on failure lets a later call try again.
                            interstitialShowing = false
                            Log.e(logTag, "Interstitial ad failed to load: " + adError.errorMessage)
                        }

                        override fun onAdLoaded(ad: Ad) {
                            Log.d(logTag, "Interstitial ad is loaded and ready to be displayed!")
                        }

                        override fun onAdClicked(ad: Ad) {
                            Log.d(logTag, "Interstitial ad clicked!")
                        }

                        override fun onLoggingImpression(ad: Ad) {
                            Log.d(logTag, "Interstitial ad impression logged!")
                        }

                        override fun onInterstitialDisplayed(ad: Ad) {
                            Log.e(logTag, "Interstitial ad displayed.")
                        }

                        override fun onInterstitialDismissed(ad: Ad) {
                            Log.e(logTag, "Interstitial ad dismissed.")
                            try {
                                // When the ad was shown, dismissal is where the splash moves on,
                                // since the delayed task does not navigate in that branch.
                                startActivity(
                                    Intent(
                                        this@MedicalSplash,
                                        MedicalMainActivity::class.java
                                    )
                                )
                                finish()
                            } catch (ex: NullPointerException) {
                                ex.printStackTrace()
                            }
                            interstitialShowing = false
                        }
                    }).build()
                interstitialAd!!.loadAd(loadAdConfig)
            }
        } catch (ex: Resources.NotFoundException) {
            ex.printStackTrace()
        }
    }

    
    /**
     * Loads a native ad and, once it arrives, inflates its layout into the container and binds the
     * ad's text, media and clickable views.
     */
    fun loadNativeAd() {
        nativeAdLayout = findViewById(R.id.native_ad_container)
        nativeAd = NativeAd(this, resources.getString(R.string.facebook_native_id))
        val nativeAdListener: NativeAdListener = object : NativeAdListener {
            override fun onError(ad: Ad, adError: AdError) {
                Log.e("facebook_", "" + adError.errorMessage)
            }

            override fun onAdLoaded(ad: Ad) {
                // A callback for any ad other than the current nativeAd is ignored, so a stale
                // load cannot fill the container.
                if (nativeAd == null || nativeAd !== ad) {
                    return
                }
                try {
                    // Unregistering first detaches any views that a previous registration bound.
                    nativeAd!!.unregisterView()
                    val adView =
                        LayoutInflater.from(this@MedicalSplash)
                            .inflate(R.layout.native_ads, nativeAdLayout, false) as LinearLayout
                    nativeAdLayout!!.addView(adView)
                    val adChoicesContainer = adView.findViewById<LinearLayout>(R.id.ad_choices_container)
                    // The ad choices view goes in at index 0 after the container is cleared, so
                    // repeated loads do not stack copies.
                    val adOptionsView = AdOptionsView(this@MedicalSplash, nativeAd, nativeAdLayout)
                    adChoicesContainer.removeAllViews()
                    adChoicesContainer.addView(adOptionsView, 0)
                    val nativeAdIcon = adView.findViewById<MediaView>(R.id.native_ad_icon)
                    val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
                    val nativeAdMedia = adView.findViewById<MediaView>(R.id.native_ad_media)
                    val nativeAdSocialContext = adView.findViewById<TextView>(R.id.native_ad_social_context)
                    val nativeAdBody = adView.findViewById<TextView>(R.id.native_ad_body)
                    val sponsoredLabel = adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
                    val nativeAdCallToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)
                    nativeAdTitle.text = nativeAd!!.advertiserName
                    nativeAdBody.text = nativeAd!!.adBodyText
                    nativeAdSocialContext.text = nativeAd!!.adSocialContext
                    // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                    // shift.
                    nativeAdCallToAction.visibility = if (nativeAd!!.hasCallToAction()
                    ) View.VISIBLE else View.INVISIBLE
                    nativeAdCallToAction.text = nativeAd!!.adCallToAction
                    sponsoredLabel.text = nativeAd!!.sponsoredTranslation
                    // Only the title and the call-to-action take clicks;
                    // registerViewForInteraction also binds the media and icon views.
                    val clickableViews: MutableList<View?> = ArrayList()
                    clickableViews.add(nativeAdTitle)
                    clickableViews.add(nativeAdCallToAction)
                    nativeAd!!.registerViewForInteraction(
                        adView,
                        nativeAdMedia,
                        nativeAdIcon,
                        clickableViews
                    )
                } catch (ex: NullPointerException) {
                    ex.printStackTrace()
                }
            }

            override fun onAdClicked(ad: Ad) {}
            override fun onLoggingImpression(ad: Ad) {}
            override fun onMediaDownloaded(ad: Ad) {}
        }
        nativeAd!!.loadAd(
            nativeAd!!.buildLoadAdConfig()
                .withAdListener(nativeAdListener)
                .build()
        )
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Set before any ad loads, so the app-open ad stays suppressed during the splash; the main
        // screen clears it again.
        FacebookController.setSuppressAppOpenAd(true)
        try {
            AdsConfigChecker(this@MedicalSplash)
            loadInterstitialAd()
            loadNativeAd()
            // after the splash delay show the interstitial if it is ready, else go straight on
            handler.postDelayed({
                // Read from the shared field when the task runs, so an ad still loading after
                // eight seconds is skipped and the main screen opens at once.
                val ad = interstitialAd
                if (ad != null && ad.isAdLoaded) {
                    ad.show()
                } else {
                    startActivity(Intent(this, MedicalMainActivity::class.java))
                    finish()
                }
            }, 8000)
        } catch (ex: NullPointerException) {
            ex.printStackTrace()
        }
    }

    /**
     * Leaving the splash early cancels the delayed move on, and its ads are released so that the
     * next splash loads its own interstitial.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        nativeAd?.destroy()
        interstitialAd?.destroy()
        interstitialAd = null
        interstitialShowing = false
        super.onDestroy()
    }

    /**
     * Shared by every instance of this activity for the life of the process, and not reset when a
     * new splash is created.
     */
    companion object {
        var interstitialShowing = false
        var interstitialAd: InterstitialAd? = null
    }
}
