/*
 * Checks DictionaryActivity, which shows the list named in the static
 * MedicalMainActivity.dictionaryName. Each test fills tables with Rows.only, sets the name, builds
 * the activity, then reads the rows with Rows.shown, which lays the recycler out on a tall screen
 * and collects the words of the laid-out rows.
 */
package com.norletor.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.norletor.dictionary.activities.DictionaryActivity;
import com.norletor.dictionary.activities.MedicalMainActivity;
import com.norletor.dictionary.activities.ResultActivity;
import com.norletor.smartmedicaldictionary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WordListTest {
    /**
     * The name is set before the activity is built, as the main screen's tiles do before starting
     * it.
     */
    private static DictionaryActivity open(String list) {
        MedicalMainActivity.dictionaryName = list;
        return Robolectric.buildActivity(DictionaryActivity.class).setup().get();
    }

    private static List<String> shown(DictionaryActivity activity) {
        return Rows.shown(activity.findViewById(R.id.myrecycler));
    }

    /** Robolectric runs the filter at once, on this thread, so the list has changed when this returns. */
    private static void type(DictionaryActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.searchEdt)).setText(text);
    }

    @Test
    public void eachListReadsItsOwnTable() {
        // Disease and Drugs are two tables in the same dictionary2 database; each list must show
        // only the rows of its own table.
        Rows.only("dictionary", "dictionary", "Angina", "Biopsy");
        Rows.only("dictionary2", "diecesList", "Measles");
        Rows.only("dictionary2", "word", "Aspirin", "Insulin", "Metformin");
        assertEquals(List.of("Angina", "Biopsy"), shown(open("Dictionary")));
        assertEquals(List.of("Measles"), shown(open("Disease")));
        assertEquals(List.of("Aspirin", "Insulin", "Metformin"), shown(open("Drugs")));
    }

    @Test
    public void typingFiltersAnywhereInTheWordIgnoringCaseAndClearingShowsAll() {
        Rows.only("dictionary", "dictionary", "Cardiology", "Myocardial infarction", "Asthma");
        DictionaryActivity activity = open("Dictionary");
        // Upper-case "CARD" must match "Cardiology" at its start and "Myocardial" in the middle of
        // a word, and drop "Asthma". Clearing the text must bring back all three.
        type(activity, "CARD");
        assertEquals(List.of("Cardiology", "Myocardial infarction"), shown(activity));
        type(activity, "");
        assertEquals(3, shown(activity).size());
    }

    @Test
    public void tappingARowOpensThatWord() {
        // Bradycardia has id 3 in the table but is the only row left after the filter, so the
        // intent must carry the row's own id, not its position in the filtered list.
        Rows.only("dictionary", "dictionary", "Asthma", "Biopsy", "Bradycardia");
        DictionaryActivity activity = open("Dictionary");
        type(activity, "brady");
        // Called for the layout it performs, so the recycler has a child view to click.
        shown(activity);
        ((RecyclerView) activity.findViewById(R.id.myrecycler)).getChildAt(0).findViewById(R.id.cardView1).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("EXTRA_ID", 0));
        assertEquals("Bradycardia", intent.getStringExtra("EXTRA_WORD"));
        assertEquals(String.format(Rows.DEFINITION, "Bradycardia"), intent.getStringExtra("EXTRA_DEFINITION"));
        assertEquals(0, intent.getIntExtra("EXTRA_FAVORITE", -1));
    }

    @Test
    public void backArrowLeaves() {
        // The list name does not matter to this check; the back arrow must finish the screen.
        DictionaryActivity activity = open("Today");
        activity.findViewById(R.id.backArrow).performClick();
        assertTrue(activity.isFinishing());
    }
}
