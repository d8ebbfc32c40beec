package rating;

import android.content.Intent;
import android.net.Uri;

import com.hsalf.smilerating.SmileRating;
import com.norletor.dictionary.activities.MedicalMainActivity;

/**
 * A good or great smiley in the exit dialog opens the store's rate page; a lower one does nothing
 * more.
 */
public final class SmileySelectionListener implements SmileRating.OnSmileySelectionListener {
    public final MedicalMainActivity activity;

    public SmileySelectionListener(MedicalMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSmileySelected(int smiley, boolean reselected) {
        if (smiley == SmileRating.GOOD || smiley == SmileRating.GREAT) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.example.medicaldictionary")));
        }
    }
}
