/*
 * Shows word entries in a RecyclerView and narrows them with a case-insensitive substring search.
 * items holds the full source, while filteredItems is what getItemCount and onBindViewHolder read.
 * WordFilter builds a new list in performFiltering, then publishResults swaps it into
 * filteredItems and redraws every row. Each bound card gets a WordClickListener built from this
 * adapter and the row position.
 */
package app.wordlist.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.norletor.dictionary.activities.FacebookController
import com.norletor.smartmedicaldictionary.R

import data.WordEntry

import java.util.Locale
import java.util.Objects

class FilterableWordAdapter(val context: Context, var items: ArrayList<WordEntry>?) :
    RecyclerView.Adapter<FilterableWordAdapter.FilterableWordViewHolder>(), Filterable {
    /**
     * Starts as the same list object as items, so every entry shows before any filter runs; a null
     * items makes getItemCount throw.
     */
    var filteredItems: List<WordEntry>? = items

    override fun onBindViewHolder(viewHolder: FilterableWordViewHolder, position: Int) {
        // A null application context throws with this message, and any application class other
        // than FacebookController fails the cast.
        val controller = Objects.requireNonNull<Context>(
            context.applicationContext,
            "null cannot be cast to non-null type com.norletor.dictionary.activities.FacebookController"
        ) as FacebookController

        val bariol = controller.bariolTypeface
        viewHolder.title.setTypeface(bariol)
        viewHolder.title.text = filteredItems!![position].word
        viewHolder.card.setOnClickListener(WordClickListener(this, position))
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Every position is its own view type, so a holder is only recycled for the same position, and
     * onCreateViewHolder's second argument carries that position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): FilterableWordViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val wordListView = inflater.inflate(R.layout.all_frag_layout, viewGroup, false)
        return FilterableWordViewHolder(wordListView)
    }

    override fun getItemCount(): Int {
        return filteredItems!!.size
    }

    class FilterableWordViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var title: TextView = view.findViewById<View?>(R.id.name) as TextView
        var card: CardView = view.findViewById<View?>(R.id.cardView1) as CardView
    }

    override fun getFilter(): Filter {
        return WordFilter()
    }

    inner class WordFilter : Filter() {
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            val query = charSequence.toString()

            val filtered: ArrayList<WordEntry>?
            if (query.isEmpty()) {
                // An empty query reuses the full list object itself, not a copy.
                filtered = items
            } else {
                filtered = ArrayList<WordEntry>()

                // Keep entries whose word contains the query, ignoring case
                for (entry in items!!) {
                    // Locale.ROOT keeps matching independent of the device language; for query
                    // "Card", "cardiology".indexOf("card") is 0, so that entry is kept.
                    if (entry.word!!.lowercase(Locale.ROOT)
                            .indexOf(query.lowercase(Locale.ROOT)) >= 0
                    ) {
                        filtered.add(entry)
                    }
                }
            }

            // This runs on the filter's own thread, so filteredItems is left to publishResults.
            val results = FilterResults()
            results.values = filtered
            return results
        }

        override fun publishResults(constraint: CharSequence?, filterResults: FilterResults) {
            // The cast holds because performFiltering only stores an ArrayList of WordEntry or
            // null.
            @Suppress("UNCHECKED_CAST")
            filteredItems = filterResults.values as List<WordEntry>?
            this@FilterableWordAdapter.notifyDataSetChanged()
        }
    }
}
