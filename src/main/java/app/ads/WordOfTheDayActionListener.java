package app.ads;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.norletor.dictionary.activities.WordOfTheDay;
import com.norletor.smartmedicaldictionary.R;

import database.DatabaseAccess;
import data.WordEntry;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Word-of-the-day actions: type 0 toggles favourite, any other value shares the word; both use
 * only the first entry of day_word_arr.
 */
public final class WordOfTheDayActionListener implements View.OnClickListener {
   public final int type;
   public final WordOfTheDay activity;

   public WordOfTheDayActionListener(WordOfTheDay wordOfTheDay, int i) {
      this.type = i;
      this.activity = wordOfTheDay;
   }

   @Override
   public final void onClick(View view) {
      switch (this.type) {
         case 0:
            WordOfTheDay wordOfTheDay = this.activity;
            int i = WordOfTheDay.defaultId;
            try {
               // Only 1 counts as favourite; any other value is set to 1.
               if (wordOfTheDay.favourite == 1) {
                  wordOfTheDay.favourite = 0;
                  DatabaseAccess databaseAccessE = DatabaseAccess.getInstance(wordOfTheDay);
                  wordOfTheDay.databaseAccess = databaseAccessE;
                  databaseAccessE.open();
                  DatabaseAccess databaseAccess = wordOfTheDay.databaseAccess;
                  int i2 = wordOfTheDay.favourite;
                  ArrayList<WordEntry> arrayList = wordOfTheDay.day_word_arr;
                  // An empty list or null id throws after favourite was flipped; the catch only
                  // prints it, so the field keeps the new value and the icon stays as it was.
                  Integer num = arrayList.get(0).id;
                  Objects.requireNonNull(num);
                  databaseAccess.updateFavourite(i2, num);
                  DatabaseAccess databaseAccess2 = wordOfTheDay.databaseAccess;
                  databaseAccess2.close();
                  ImageView imageView = wordOfTheDay.fav;
                  // Outline icon means not favourite, filled icon means favourite.
                  imageView.setImageResource(R.drawable.ic_favorite_border_black_24dp);
               } else {
                  wordOfTheDay.favourite = 1;
                  DatabaseAccess databaseAccessE2 = DatabaseAccess.getInstance(wordOfTheDay);
                  wordOfTheDay.databaseAccess = databaseAccessE2;
                  databaseAccessE2.open();
                  DatabaseAccess databaseAccess3 = wordOfTheDay.databaseAccess;
                  int i3 = wordOfTheDay.favourite;
                  ArrayList<WordEntry> arrayList2 = wordOfTheDay.day_word_arr;
                  Integer num2 = arrayList2.get(0).id;
                  Objects.requireNonNull(num2);
                  databaseAccess3.updateFavourite(i3, num2);
                  DatabaseAccess databaseAccess4 = wordOfTheDay.databaseAccess;
                  databaseAccess4.close();
                  ImageView imageView2 = wordOfTheDay.fav;
                  imageView2.setImageResource(R.drawable.ic_favorite_black_24dp);
               }
            } catch (RuntimeException e) {
               e.printStackTrace();
            }
            break;
         default:
            WordOfTheDay wordOfTheDay2 = this.activity;
            int i4 = WordOfTheDay.defaultId;
            // Any failure here, including an empty list, is swallowed and nothing is shared.
            try {
               // Shares term and definition as plain text through a chooser.
               Intent intent = new Intent("android.intent.action.SEND");
               intent.setType("text/plain");
               StringBuilder sb = new StringBuilder();
               // Each piece is wrapped in a newline plus indentation; the assembled text passes
               // through trimIndent before sending.
               sb.append("\n                ");
               ArrayList<WordEntry> arrayList3 = wordOfTheDay2.day_word_arr;
               sb.append((Object) arrayList3.get(0).word);
               sb.append("\n                ");
               sb.append("\n                ");
               ArrayList<WordEntry> arrayList4 = wordOfTheDay2.day_word_arr;
               sb.append((Object) arrayList4.get(0).definition);
               sb.append("\n                ");
               intent.putExtra("android.intent.extra.TEXT", kotlin.text.StringsKt.trimIndent(sb.toString()));
               wordOfTheDay2.startActivity(Intent.createChooser(intent, "choose one"));
            } catch (Exception unused) {
            }
            break;
      }
   }
}
