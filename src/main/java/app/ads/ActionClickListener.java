/*
 * Click handler that picks one of three actions by the type fixed in its constructor: open a web
 * page from the about screen, dismiss a dialog, or flip the favourite flag of the word shown in
 * the result screen. For the favourite case it writes the new flag to the database and swaps the
 * heart icon to match, so the in-memory flag, stored flag and icon stay in step.
 */
package app.ads;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norletor.dictionary.activities.AboutUs;
import com.norletor.dictionary.activities.ResultActivity;
import com.norletor.smartmedicaldictionary.R;

import database.DatabaseAccess;

public final class ActionClickListener implements View.OnClickListener {
   /**
    * Selects the branch in onClick: 0 for the about screen, 1 for the dialog, 2 for the result
    * screen; each constructor sets it together with the matching target.
    */
   public final int type;
   /**
    * Cast back in onClick to the class that type implies.
    */
   public final Object target;

   public ActionClickListener(AboutUs aboutUs) {
      this.type = 0;
      this.target = aboutUs;
   }

   public ActionClickListener(ResultActivity resultActivity) {
      this.type = 2;
      this.target = resultActivity;
   }

   public ActionClickListener(Dialog dialog) {
      this.type = 1;
      this.target = dialog;
   }

   @Override
   public final void onClick(View view) {
      switch (this.type) {
         case 0:
            AboutUs aboutUs = (AboutUs)this.target;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://developer.example/home"));
            aboutUs.startActivity(intent);
            break;
         case 1:
            Dialog dialog = (Dialog)this.target;
            dialog.dismiss();
            break;
         // Any type other than 0 or 1 lands here, and only the ResultActivity constructor sets
         // such a value (2), so this cast matches it.
         default:
            ResultActivity resultActivity = (ResultActivity)this.target;
            // Toggle: 1 becomes 0 and shows the outlined heart; any other value becomes 1 and
            // shows the filled heart.
            if (resultActivity.favourite == 1) {
               resultActivity.favourite = 0;
               DatabaseAccess databaseAccess = DatabaseAccess.getInstance(resultActivity);
               resultActivity.databaseAccess = databaseAccess;
               // The database is opened for this single update only and closed right after it.
               databaseAccess.open();
               databaseAccess.updateFavourite(resultActivity.favourite, resultActivity.wordId);
               databaseAccess.close();
               resultActivity.favIcon.setImageResource(R.drawable.ic_favorite_border_black_24dp);
            } else {
               resultActivity.favourite = 1;
               DatabaseAccess databaseAccess = DatabaseAccess.getInstance(resultActivity);
               resultActivity.databaseAccess = databaseAccess;
               databaseAccess.open();
               databaseAccess.updateFavourite(resultActivity.favourite, resultActivity.wordId);
               databaseAccess.close();
               resultActivity.favIcon.setImageResource(R.drawable.ic_favorite_black_24dp);
            }
            break;
      }
   }
}
