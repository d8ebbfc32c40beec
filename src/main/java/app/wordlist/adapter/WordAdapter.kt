/*
 * Shows a fixed list of word entries in a RecyclerView with no filtering. The constructor copies
 * the given list into items, so later changes to the caller's list do not reach the adapter.
 * Binding sets the app's typeface and the word on each row's title, and attaches a
 * WordClickListener built from this adapter and the row position.
 */
package app.wordlist.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.norletor.dictionary.activities.FacebookController
import com.norletor.smartmedicaldictionary.R

import data.WordEntry

import java.util.Objects

class WordAdapter(val context: Context, list: ArrayList<WordEntry>) :
    RecyclerView.Adapter<WordAdapter.WordViewHolder>() {
    var items: ArrayList<WordEntry> = ArrayList(list)

    override fun onBindViewHolder(holder: WordViewHolder, position: Int) {
        // Throws if the application context is null, and fails the cast unless the application is
        // a FacebookController.
        val controller = Objects.requireNonNull<Context>(
            context.applicationContext,
            "null cannot be cast to non-null type com.norletor.dictionary.activities.FacebookController"
        ) as FacebookController
        val typeface = controller.bariolTypeface
        holder.title.typeface = typeface
        holder.title.text = items[position].word
        holder.card.setOnClickListener(WordClickListener(this, position))
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Returning the position gives every row its own view type, so holders are only recycled for
     * the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WordViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view: View = inflater.inflate(R.layout.all_frag_layout, parent, false)
        return WordViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }


    class WordViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var title: TextView = view.findViewById<View?>(R.id.name) as TextView
        var card: CardView = view.findViewById<View?>(R.id.cardView1) as CardView
    }
}
