/*
 * Click handler for the main screen's category buttons. It writes the static
 * MedicalMainActivity.dictionaryName before sending the intent that opens DictionaryActivity, so
 * the new value is in place when that screen starts. Type 0 selects "Dictionary"; any other value
 * selects "Disease".
 */
package app.ads;

import android.content.Intent;
import android.view.View;

import com.norletor.dictionary.activities.DictionaryActivity;
import com.norletor.dictionary.activities.MedicalMainActivity;

public final class MedicalCategoryClickListener implements View.OnClickListener {
   public final int type;
   public final MedicalMainActivity activity;

   public MedicalCategoryClickListener(MedicalMainActivity medicalMainActivity, int type) {
      this.type = type;
      this.activity = medicalMainActivity;
   }

   @Override
   public final void onClick(View view) {
      switch (this.type) {
         case 0:
            MedicalMainActivity medicalMainActivity = this.activity;
            MedicalMainActivity.dictionaryName = "Dictionary";
            Intent intent = new Intent(medicalMainActivity, DictionaryActivity.class);
            // SINGLE_TOP delivers the intent to a DictionaryActivity that is already at the top of
            // the task instead of stacking a second copy; dictionaryName is still written first.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            medicalMainActivity.startActivity(intent);
            break;
         default:
            MedicalMainActivity medicalMainActivity2 = this.activity;
            MedicalMainActivity.dictionaryName = "Disease";
            Intent intent2 = new Intent(medicalMainActivity2, DictionaryActivity.class);
            intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            medicalMainActivity2.startActivity(intent2);
            break;
      }
   }
}
