/*
 * Fills the word-of-the-day screen's nativeAdLayout when the activity's current native ad finishes
 * loading. The listener inflates the ad layout and puts the ad-choices view in its container. It
 * fills the title, body, social context, sponsored label and call-to-action from the ad, and
 * registers the title and button for clicks. It reads only the activity's nativeAd and
 * nativeAdLayout. The other callbacks do nothing except log errors.
 */
package app.ads

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdListener
import com.norletor.dictionary.activities.WordOfTheDay
import com.norletor.smartmedicaldictionary.R

/**
 * Shows the activity's native ad in nativeAdLayout once that ad has loaded.
 */
class WordOfTheDayAdListener(val activity: WordOfTheDay) : NativeAdListener {
    override fun onMediaDownloaded(ad: Ad) {}

            /**
             * Load errors are only logged, with no retry.
             */
            override fun onError(ad: Ad, error: AdError) {
                Log.e("facebook_", "" + error.errorMessage)
            }

            override fun onAdLoaded(ad: Ad) {
                try {
                    // The explicit null check and the identity check both return early, so a stale
                    // or cleared ad never touches the layout.
                    if (activity.nativeAd == null || activity.nativeAd != ad) {
                        return
                    }
                    // Inflate Native Ad into Container
                    activity.nativeAd!!.unregisterView()
                    val inflater = LayoutInflater.from(activity)
                    // attachToRoot false lets nativeAdLayout supply layout params while the view
                    // is added explicitly below; earlier children are not removed.
                    val adView: LinearLayout = inflater.inflate(
                        R.layout.native_ads_result, activity.nativeAdLayout, false
                    ) as LinearLayout
                    activity.nativeAdLayout.addView(adView)

                    // Add the AdOptionsView
                    val adChoicesContainer = adView.findViewById<LinearLayout>(R.id.ad_choices_container)
                    val adOptionsView = AdOptionsView(
                        activity, activity.nativeAd!!, activity.nativeAdLayout
                    )
                    // The options view always ends up as the container's single child, at index 0.
                    adChoicesContainer.removeAllViews()
                    adChoicesContainer.addView(adOptionsView, 0)

                    // Create native UI using the ad metadata.
                    val nativeAdIcon = adView.findViewById<MediaView>(R.id.native_ad_icon)
                    val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
                    val nativeAdMedia =
                        adView.findViewById<MediaView>(R.id.native_ad_media)
                    val nativeAdSocialContext = adView.findViewById<TextView>(
                        R.id.native_ad_social_context
                    )
                    val nativeAdBody =
                        adView.findViewById<TextView>(R.id.native_ad_body)
                    val sponsoredLabel = adView.findViewById<TextView>(
                        R.id.native_ad_sponsored_label
                    )
                    val nativeAdCallToAction =
                        adView.findViewById<Button>(R.id.native_ad_call_to_action)

                    // Set the Text.
                    nativeAdTitle.text = activity.nativeAd!!.advertiserName
                    nativeAdBody.text = activity.nativeAd!!.adBodyText
                    nativeAdSocialContext.text = activity.nativeAd!!.adSocialContext
                    // INVISIBLE keeps the button's space reserved when the ad has no call to
                    // action.
                    nativeAdCallToAction.visibility = if (activity.nativeAd!!.hasCallToAction()) View.VISIBLE else View.INVISIBLE
                    nativeAdCallToAction.text = activity.nativeAd!!.adCallToAction
                    sponsoredLabel.text = activity.nativeAd!!.sponsoredTranslation

                    // Register the Title and CTA button to listen for clicks.
                    val clickableViews: MutableList<View?> = ArrayList()
                    // Only the title and the button take clicks; media and icon are handed to the
                    // SDK as separate arguments.
                    clickableViews.add(nativeAdTitle)
                    clickableViews.add(nativeAdCallToAction)
                    activity.nativeAd!!.registerViewForInteraction(
                        adView, nativeAdMedia, nativeAdIcon, clickableViews
                    )
                } catch (e: NullPointerException) {
                    // Any NullPointerException from missing views or a lost ad lands here and
                    // leaves the ad unshown.
                    e.printStackTrace()
                }
            }

            override fun onAdClicked(ad: Ad) {}
            override fun onLoggingImpression(ad: Ad) {}
        }
