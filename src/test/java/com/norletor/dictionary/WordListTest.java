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
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WordListTest {
    private static DictionaryActivity open(String list) {
        MedicalMainActivity.dictionaryName = list;
        return Robolectric.buildActivity(DictionaryActivity.class).setup().get();
    }

    private static List<String> shown(DictionaryActivity activity) {
        return Rows.shown(activity.findViewById(R.id.myrecycler));
    }

    /** On a device the filter works on a thread of its own and answers on the main one; Robolectric answers at once. */
    private static void type(DictionaryActivity activity, String text, int expectedCount) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.searchEdt)).setText(text);
        for (int wait = 0; wait < 500 && activity.adapter.getItemCount() != expectedCount; wait++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void eachListReadsItsOwnTable() {
        Rows.only("dictionary", "dictionary", "Angina", "Biopsy");
        Rows.only("dictionary2", "diecesList", "Measles");
        Rows.only("dictionary2", "word", "Aspirin", "Insulin", "Metformin");
        assertEquals(List.of("Angina", "Biopsy"), shown(open("Dictionary")));
        assertEquals(List.of("Measles"), shown(open("Disease")));
        assertEquals(List.of("Aspirin", "Insulin", "Metformin"), shown(open("Drugs")));
    }

    @Test
    public void typingFiltersAnywhereInTheWordIgnoringCaseAndClearingShowsAll() throws InterruptedException {
        Rows.only("dictionary", "dictionary", "Cardiology", "Myocardial infarction", "Asthma");
        DictionaryActivity activity = open("Dictionary");
        type(activity, "CARD", 2);
        assertEquals(List.of("Cardiology", "Myocardial infarction"), shown(activity));
        type(activity, "", 3);
        assertEquals(3, shown(activity).size());
    }

    @Test
    public void tappingARowOpensThatWord() throws InterruptedException {
        Rows.only("dictionary", "dictionary", "Asthma", "Biopsy", "Bradycardia");
        DictionaryActivity activity = open("Dictionary");
        type(activity, "brady", 1);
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
        DictionaryActivity activity = open("Today");
        activity.findViewById(R.id.backArrow).performClick();
        assertTrue(activity.isFinishing());
    }
}
