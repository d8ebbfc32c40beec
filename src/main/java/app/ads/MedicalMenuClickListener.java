/*
 * Click handler for two more main-screen entries. Type 0 sets the static dictionaryName to "Drugs"
 * before opening DictionaryActivity. Any other type opens the WordOfTheDay screen without touching
 * dictionaryName, which keeps whatever value it last had.
 */
package app.ads;

import android.content.Intent;
import android.view.View;

import com.norletor.dictionary.activities.DictionaryActivity;
import com.norletor.dictionary.activities.MedicalMainActivity;
import com.norletor.dictionary.activities.WordOfTheDay;

public final class MedicalMenuClickListener implements View.OnClickListener {
   public final int type;
   public final MedicalMainActivity activity;

   public MedicalMenuClickListener(MedicalMainActivity medicalMainActivity, int type) {
      this.type = type;
      this.activity = medicalMainActivity;
   }

   @Override
   public final void onClick(View view) {
      switch (this.type) {
         case 0:
            MedicalMainActivity medicalMainActivity = this.activity;
            MedicalMainActivity.dictionaryName = "Drugs";
            Intent intent = new Intent(medicalMainActivity, DictionaryActivity.class);
            // SINGLE_TOP makes an instance already at the top of the task receive the intent
            // instead of a new copy being created.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            medicalMainActivity.startActivity(intent);
            break;
         default:
            MedicalMainActivity medicalMainActivity2 = this.activity;
            Intent intent2 = new Intent(medicalMainActivity2, WordOfTheDay.class);
            intent2.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            medicalMainActivity2.startActivity(intent2);
            break;
      }
   }
}
