/*
 * Two click handlers for a result entry take the same property and meaning. One copies them to the
 * clipboard and shows a toast; the other sends them through a system share chooser.
 */
package app.ads

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.norletor.dictionary.activities.ResultActivity

class ResultActionListener(private val activity: ResultActivity, private val mProperty: String, private val mMeaning: String) : View.OnClickListener {
    override fun onClick(view: View?) {
        val text = with(StringBuilder()) {
            append(" $mProperty ")
            append("\n")
            append(" $mMeaning ")
            append("").toString()
        }


        // when Copy is Pressed
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // trimIndent strips the smallest common indent: property "word" and meaning "def" give "
        // word \n def ", which becomes "word \ndef ".
        val clip = ClipData.newPlainText("label", text.trimIndent())
        clipboard.setPrimaryClip(clip)
        Toast.makeText(activity, "Text Copied in Clipboard", Toast.LENGTH_SHORT).show()

    }
}

internal class ResultShareListener(private val mProperty: String, private val mMeaning: String, val activity: ResultActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val text = with(StringBuilder()) {
            append("$mProperty ")
            append("\n")
            // With no leading space on the first line, trimIndent removes nothing: "word" and
            // "def" give "word \n def".
            append(" $mMeaning")
            append("").toString()
        }


        // If starting the chooser throws for any reason, the exception is dropped and nothing is
        // shown.
        try {
            val sendIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, text.trimIndent())
                type = "text/plain"
            }

            val shareIntent = Intent.createChooser(sendIntent, "choose one")
            activity.startActivity(shareIntent)
        } catch (e: java.lang.Exception) {

        }

    }
}
