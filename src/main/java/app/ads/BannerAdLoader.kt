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
import y3.h_2

class BannerAdLoader(
    var activity: Activity?,
    private var bannerContainer: FrameLayout,
    private var placeholderLayout: LinearLayout
) {
    private val TAG = "BannerAds"
    private var loaded = false
    private var adView: AdView? = null
    lateinit var gBannerAdView: h_2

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

            Log.e(TAG, "G Banner Called")

            // Each call creates and adds another h_2. gBannerAdView is set only on this path, so
            // reading it after the else branch throws.
            gBannerAdView = h_2(activity)
            gBannerAdView.setAdUnitId(FacebookController.bannerId)
            bannerContainer.addView(gBannerAdView)

            // A new layout listener is added on every call.
            bannerContainer.viewTreeObserver.addOnGlobalLayoutListener(BannerSizeListener(this))

        } else {
            // When offline or ads are off, both the container and the placeholder are hidden.
            bannerContainer.visibility = View.GONE
            placeholderLayout.visibility = View.GONE
        }
    }
}
