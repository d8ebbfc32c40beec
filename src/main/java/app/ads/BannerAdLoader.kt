package app.ads

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.facebook.ads.AdView
import com.norletor.dictionary.activities.FacebookController
import com.google.android.gms.ads.AdView as GoogleAdView

class BannerAdLoader(
    @JvmField var activity: Activity?,
    @JvmField var bannerContainer: FrameLayout,
    @JvmField var fallbackContainer: LinearLayout
) {
    @JvmField val logTag = "BannerAds"
    @JvmField var loaded = false
    @JvmField var facebookAdView: AdView? = null
    lateinit var bannerAdView: GoogleAdView

    fun loadBanner() {


        // With no activity there is no connectivity check, so the views are hidden.
        val connectivityMgr = activity?.let { it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }
        val hasInternet = if (connectivityMgr == null) {
            false
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // check for connectivity using NetworkCapabilities
            val capabilities = connectivityMgr.getNetworkCapabilities(connectivityMgr.activeNetwork)
            // Only cellular, Wi-Fi and Ethernet transports count. A network with none of them is
            // treated as offline.
            capabilities != null
                    && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
        } else {
            // check for connectivity using NetworkInfo
            val networkInfo = connectivityMgr.activeNetworkInfo
            // Before API 29 the deprecated NetworkInfo is used instead.
            networkInfo != null && networkInfo.isConnected
        }


        if (hasInternet &&
            FacebookController.adsDisabled == false
        ) {

            Log.e(logTag, "G Banner Called")

            // Each call creates and adds another banner view. bannerAdView is set only on this
            // path, so reading it after the else branch throws.
            bannerAdView = GoogleAdView(activity)
            bannerAdView.setAdUnitId(FacebookController.bannerId)
            bannerContainer.addView(bannerAdView)

            // A new layout listener is added on every call.
            bannerContainer.viewTreeObserver.addOnGlobalLayoutListener(BannerSizeListener(this))

        } else {
            // When offline or ads are off, both the container and the fallback are hidden.
            bannerContainer.visibility = View.GONE
            fallbackContainer.visibility = View.GONE
        }
    }
}
