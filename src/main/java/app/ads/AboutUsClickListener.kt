/*
 * Handles clicks on the about screen: mode 0 opens a social page in a browser through ACTION_VIEW,
 * and any other mode opens the company site. The second path also advances a click counter shared
 * through FacebookController. Every third such click resets it, shows the interstitial if one has
 * finished loading, and asks the application to load the next one.
 */
package app.ads

import android.content.Intent
import android.net.Uri
import android.view.View
import com.norletor.dictionary.activities.AboutUs
import com.norletor.dictionary.activities.FacebookController

internal class AboutUsClickListener(val activity: AboutUs, private val mode: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://www.facebook.com/ExamplePage/")
                    )
                )
            }
            else -> {

                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://www.company.example/")
                    )
                )


                // This cast needs the application object to be a FacebookController; any other
                // application class throws ClassCastException here.
                val tempApp = activity.applicationContext as FacebookController

                // The counter is static, and the word-of-the-day copy action also increments it,
                // so clicks on both screens add up: two here and one there reach 3.
                FacebookController.sessionCount++
                if (FacebookController.sessionCount >= 3) {
                    FacebookController.sessionCount = 0

                    if (FacebookController.interstitialAd != null && FacebookController.interstitialAd!!.isAdLoaded) {
                        FacebookController.interstitialAd!!.show()
                    }
                    tempApp.loadInterstitialAd()

                }

            }
        }
    }
}
