/*
 * Click handler that closes the given dialog and then finishes the main activity that showed it,
 * so one tap both closes the prompt and leaves the screen.
 */
package app.ads;

import android.app.Dialog;
import android.view.View;

import com.norletor.dictionary.activities.MedicalMainActivity;

public final class DialogDismissListener implements View.OnClickListener {
   public final Dialog dialog;
   public final MedicalMainActivity activity;

   public DialogDismissListener(Dialog dialog, MedicalMainActivity medicalMainActivity) {
      this.dialog = dialog;
      this.activity = medicalMainActivity;
   }

   @Override
   public final void onClick(View view) {
      this.dialog.dismiss();
      this.activity.finish();
   }
}
