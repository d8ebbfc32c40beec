/*
 * Back-button click handler for two screens, chosen by the type fixed in the constructor: 0 for
 * the dictionary list, 1 for the result screen.
 */
package app.ads;

import android.view.View;

import com.norletor.dictionary.activities.DictionaryActivity;
import com.norletor.dictionary.activities.ResultActivity;

public final class BackClickListener implements View.OnClickListener {
   public final int type;
   public final Object target;

   public BackClickListener(DictionaryActivity dictionaryActivity) {
      this.type = 0;
      this.target = dictionaryActivity;
   }

   public BackClickListener(ResultActivity resultActivity) {
      this.type = 1;
      this.target = resultActivity;
   }

   @Override
   public final void onClick(View view) {
      switch (this.type) {
         case 0:
            DictionaryActivity dictionaryActivity = (DictionaryActivity)this.target;
            // The dictionary screen goes back through its dispatcher rather than onBackPressed.
            dictionaryActivity.getOnBackPressedDispatcher().onBackPressed();
            break;
         // The only other value type can hold is 1, set by the ResultActivity constructor, so this
         // cast matches the stored target.
         default:
            ResultActivity resultActivity = (ResultActivity)this.target;
            resultActivity.onBackPressed();
            break;
      }
   }
}
