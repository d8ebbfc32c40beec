/*
 * Opens the result screen for a tapped row of a word list. The listener stores the adapter and row
 * position it was built for. On a click it reads that row's entry and passes the entry's id, word,
 * definition and favourite flag to ResultActivity as intent extras. The constructor chosen sets
 * type, and onClick casts adapter by type alone, so type 0 always goes with a WordAdapter and type
 * 1 with a FilterableWordAdapter.
 */
package app.wordlist.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norletor.dictionary.activities.ResultActivity;

import data.WordEntry;

/**
 * A tap on a row of either word list opens that row's word; the constructor used fixes which
 * list it reads.
 */
public final class WordClickListener implements View.OnClickListener {
   /**
    * 0 from the WordAdapter constructor and 1 from the FilterableWordAdapter one; onClick picks
    * its cast by this value.
    */
   public final int type;
   public final Object adapter;
   public final int position;

   public WordClickListener(WordAdapter adapter, int position) {
      this.type = 0;
      this.adapter = adapter;
      this.position = position;
   }

   public WordClickListener(FilterableWordAdapter adapter, int position) {
      this.type = 1;
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      Context context;
      WordEntry entry;
      switch (this.type) {
         case 0:
            WordAdapter wordAdapter = (WordAdapter) this.adapter;
            context = wordAdapter.getContext();
            // The position is used as stored when the click happens; an index past the list's end
            // makes get throw.
            entry = wordAdapter.getItems().get(position);
            break;
         default:
            // The rows shown after filtering, not the whole list
            FilterableWordAdapter filterableAdapter = (FilterableWordAdapter) this.adapter;
            context = filterableAdapter.getContext();
            entry = filterableAdapter.getFilteredItems().get(position);
            break;
      }
      Intent intent = new Intent(context, ResultActivity.class);
      // These casts unbox the Integer fields, so a null id or favourite throws
      // NullPointerException before the screen starts.
      intent.putExtra("EXTRA_ID", (int) entry.id);
      intent.putExtra("EXTRA_WORD", entry.word);
      intent.putExtra("EXTRA_DEFINITION", entry.definition);
      intent.putExtra("EXTRA_FAVORITE", (int) entry.favourite);
      context.startActivity(intent);
   }
}
