/*
 * Handles two actions on the word-of-the-day screen: mode 0 goes back, and any other mode copies
 * the first word and its definition to the clipboard. After a copy it advances the shared click
 * counter in FacebookController. On every third counted click it shows a loaded interstitial and
 * requests a new one.
 */
package app.ads

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import com.norletor.dictionary.activities.FacebookController
import com.norletor.dictionary.activities.WordOfTheDay

internal class WordOfTheDayClickListener(val activity: WordOfTheDay, private val mode: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> activity.onBackPressed()
            else -> {
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // This needs day_word_arr to hold at least one entry, and it runs outside the try
                // below. trimIndent drops the blank first and last lines and the five-space
                // indent, so "cat" and "an animal" become "cat\n\nan animal".
                val clip = ClipData.newPlainText(
                    "label", ("\n"
                            + "     " + activity.day_word_arr[0].word + "\n" +
                            "     \n" +
                            "     " + activity.day_word_arr[0].definition + "\n     ")
                        .trimIndent()
                )
                clipboard.setPrimaryClip(clip)
                Toast.makeText(activity, "Text Copied in Clipboard", Toast.LENGTH_SHORT).show()


                // facebook ads
                try {
                    // The controller instance is read under tagHolder's lock. If it is null, the
                    // !! throws, the catch below takes it, and the counter is not advanced.
                    val tempApp = synchronized(FacebookController.tagHolder) {

                        FacebookController.instance
                    }!!
                    FacebookController.sessionCount++
                    if (FacebookController.sessionCount >= 3) {
                        FacebookController.sessionCount = 0

                        if (FacebookController.interstitialAd != null && FacebookController.interstitialAd!!.isAdLoaded) {
                            FacebookController.interstitialAd!!.show()
                        }
                        tempApp.loadInterstitialAd()

                    }
                } catch (e: RuntimeException) {
                    e.printStackTrace()

                }
            }
        }
    }

}
