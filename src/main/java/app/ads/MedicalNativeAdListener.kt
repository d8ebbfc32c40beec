/*
 * Fills nativeAdLayout with the activity's native ad when that ad reports it has loaded. The
 * listener inflates an ad layout, sets its text fields from the ad's metadata, adds the ad-choices
 * view and registers the views for clicks. It reads and writes only the activity's nativeAd and
 * nativeAdLayout. The error, click, impression and media callbacks do nothing, apart from logging
 * errors.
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
import com.norletor.dictionary.activities.MedicalMainActivity
import com.norletor.smartmedicaldictionary.R

/**
 * Shows the activity's native ad in nativeAdLayout once that ad finishes loading.
 */
class MedicalNativeAdListener(private val activity: MedicalMainActivity) : NativeAdListener {
    override fun onMediaDownloaded(ad: Ad) {}

    override fun onError(ad: Ad, adError: AdError) {
        // Errors are only logged; this listener neither retries nor falls back to another ad.
        Log.e("facebook_", "" + adError.errorMessage)
    }

    override fun onAdLoaded(ad: Ad) {
        try {
            // Skips callbacks for any ad other than the one the activity holds now, such as an
            // older request that was replaced before it finished. A null nativeAd also differs
            // from ad, so it returns here too.
            if (activity.nativeAd != ad) {
                return
            }
            // Inflate Native Ad into Container
            activity.nativeAd!!.unregisterView()
            val inflater = LayoutInflater.from(activity)
            // The view is inflated with attachToRoot false so that the parent supplies only layout
            // params; it is added on the next line. Nothing here clears nativeAdLayout first.
            val adView: LinearLayout = inflater.inflate(
                R.layout.native_ads_result, activity.nativeAdLayout, false
            ) as LinearLayout
            activity.nativeAdLayout!!.addView(adView)

            // Add the AdOptionsView
            val adChoicesContainer = adView.findViewById<LinearLayout>(R.id.ad_choices_container)
            val adOptionsView = AdOptionsView(
                activity, activity.nativeAd!!, activity.nativeAdLayout
            )
            // Clearing the container first leaves exactly one options view, at index 0.
            adChoicesContainer.removeAllViews()
            adChoicesContainer.addView(adOptionsView, 0)

            // Create native UI using the ad metadata.
            val nativeAdIcon = adView.findViewById<MediaView>(R.id.native_ad_icon)
            val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
            val nativeAdMedia =
                adView.findViewById<MediaView>(R.id.native_ad_media)
            val nativeAdSocialContext = adView.findViewById<TextView>(
                R.id.native_ad_social_context)
            val nativeAdBody =
                adView.findViewById<TextView>(R.id.native_ad_body)
            val sponsoredLabel = adView.findViewById<TextView>(
                R.id.native_ad_sponsored_label)
            val nativeAdCallToAction =
                adView.findViewById<Button>(R.id.native_ad_call_to_action)

            // Set the Text.
            nativeAdTitle.text = activity.nativeAd!!.advertiserName
            nativeAdBody.text = activity.nativeAd!!.adBodyText
            nativeAdSocialContext.text = activity.nativeAd!!.adSocialContext
            // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
            // call to action.
            nativeAdCallToAction.visibility = if (activity.nativeAd!!.hasCallToAction()) View.VISIBLE else View.INVISIBLE
            nativeAdCallToAction.text = activity.nativeAd!!.adCallToAction
            sponsoredLabel.text = activity.nativeAd!!.sponsoredTranslation

            // Register the Title and CTA button to listen for clicks.
            val clickableViews: MutableList<View?> = ArrayList()
            // Only the title and the call-to-action button are clickable; the media and icon views
            // are passed separately in the call below.
            clickableViews.add(nativeAdTitle)
            clickableViews.add(nativeAdCallToAction)
            activity.nativeAd!!.registerViewForInteraction(
                adView, nativeAdMedia, nativeAdIcon, clickableViews
            )


        } catch (e: NullPointerException) {
            // A null nativeAdLayout, or a view id missing from the inflated layout, ends here as a
            // NullPointerException, and the ad stays unshown.
            e.printStackTrace()
        }
    }

    override fun onAdClicked(ad: Ad) {}


    override fun onLoggingImpression(ad: Ad) {}


}
