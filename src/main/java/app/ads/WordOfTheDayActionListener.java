/*
 * Handles the buttons on the word-of-the-day screen. The favourite toggle keeps three things in
 * step: the flag in the activity, the database row keyed by the word's id, and the heart icon. The
 * share action builds plain text from the word and its definition and opens a system chooser to
 * send it.
 */
package app.ads;

import android.content.Intent;
import android.view.View;

import com.norletor.dictionary.activities.WordOfTheDay;
import com.norletor.smartmedicaldictionary.R;

import database.DatabaseAccess;

import java.util.Objects;

/**
 * Word-of-the-day actions: type 0 toggles favourite, any other value shares the word; both use
 * only the first entry of day_word_arr.
 */
public final class WordOfTheDayActionListener implements View.OnClickListener {
   /**
    * 0 selects the favourite toggle; any other value selects sharing.
    */
   public final int type;
   public final WordOfTheDay activity;

   public WordOfTheDayActionListener(WordOfTheDay wordOfTheDay, int type) {
      this.type = type;
      this.activity = wordOfTheDay;
   }

   @Override
   public final void onClick(View view) {
      switch (this.type) {
         case 0:
            WordOfTheDay wordOfTheDay = this.activity;
            try {
               // 1 becomes 0 and shows the outlined heart; any other value becomes 1 and shows the
               // filled heart.
               if (wordOfTheDay.favourite == 1) {
                  wordOfTheDay.favourite = 0;
                  DatabaseAccess databaseAccess = DatabaseAccess.getInstance(wordOfTheDay);
                  wordOfTheDay.databaseAccess = databaseAccess;
                  databaseAccess.open();
                  // An empty day_word_arr throws IndexOutOfBoundsException here, and a null id
                  // throws NullPointerException on the next line; both are RuntimeExceptions and
                  // are caught below.
                  Integer id = wordOfTheDay.day_word_arr.get(0).id;
                  Objects.requireNonNull(id);
                  databaseAccess.updateFavourite(wordOfTheDay.favourite, id);
                  databaseAccess.close();
                  wordOfTheDay.fav.setImageResource(R.drawable.ic_favorite_border_black_24dp);
               } else {
                  wordOfTheDay.favourite = 1;
                  DatabaseAccess databaseAccess = DatabaseAccess.getInstance(wordOfTheDay);
                  wordOfTheDay.databaseAccess = databaseAccess;
                  databaseAccess.open();
                  Integer id = wordOfTheDay.day_word_arr.get(0).id;
                  Objects.requireNonNull(id);
                  databaseAccess.updateFavourite(wordOfTheDay.favourite, id);
                  databaseAccess.close();
                  wordOfTheDay.fav.setImageResource(R.drawable.ic_favorite_black_24dp);
               }
            } catch (RuntimeException e) {
               e.printStackTrace();
            }
            break;
         default:
            WordOfTheDay wordOfTheDay2 = this.activity;
            try {
               Intent intent = new Intent(Intent.ACTION_SEND);
               intent.setType("text/plain");
               StringBuilder sb = new StringBuilder();
               // Each piece is wrapped in a newline plus indentation; the assembled text passes
               // through trimIndent before sending.
               sb.append("\n                ");
               sb.append(wordOfTheDay2.day_word_arr.get(0).word);
               sb.append("\n                ");
               sb.append("\n                ");
               sb.append(wordOfTheDay2.day_word_arr.get(0).definition);
               sb.append("\n                ");
               // trimIndent drops the blank first and last lines and the common 16-space indent,
               // so a single-line word and definition become "word\n\ndefinition".
               intent.putExtra(Intent.EXTRA_TEXT, kotlin.text.StringsKt.trimIndent(sb.toString()));
               wordOfTheDay2.startActivity(Intent.createChooser(intent, "choose one"));
            } catch (Exception unused) {
            }
            break;
      }
   }
}
