/*
 * Covers the screen that shows one word and the word-of-the-day screen. The helpers write the word
 * into the dictionary database with Rows before building an activity, because favourite taps write
 * back to that row and the tests read it again with Rows.favourite. ResultActivity gets its word,
 * definition and favourite state from intent extras, while WordOfTheDay finds its word by an id
 * stored in shared preferences under random_id. Copied and shared text is read back from the
 * clipboard service and from the chooser intent the activity starts.
 */
package com.norletor.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.norletor.dictionary.activities.ResultActivity;
import com.norletor.dictionary.activities.WordOfTheDay;
import com.norletor.smartmedicaldictionary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import data.AdsConfigChecker;

/** The word screens: one word from a list, and the word of the day. */
@RunWith(RobolectricTestRunner.class)
public class WordDetailTest {
    /**
     * The row and the extras hold the same word and definition, so what the screen shows and what
     * it writes back refer to one record. Idling afterwards runs work posted during setup.
     */
    private static ResultActivity result(int id, String word, int favourite) {
        Rows.put(id, word, favourite);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("EXTRA_ID", id).putExtra("EXTRA_WORD", word)
                .putExtra("EXTRA_DEFINITION", String.format(Rows.DEFINITION, word)).putExtra("EXTRA_FAVORITE", favourite);
        ResultActivity activity = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * commit writes the preference before it returns, so the activity built next can read the id.
     */
    private static WordOfTheDay wordOfTheDay(int id, String word) {
        Rows.put(id, word, 0);
        AdsConfigChecker settings = new AdsConfigChecker(RuntimeEnvironment.getApplication());
        settings.editor.putInt("random_id", id).commit();
        return Robolectric.buildActivity(WordOfTheDay.class).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * getCreatedFromResId reports which drawable resource the icon was set from, so the icon can
     * be compared with R.drawable ids.
     */
    private static int icon(Activity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.favIcon)).getDrawable()).getCreatedFromResId();
    }

    /** Taps the middle of the word that stands on this button, as a finger would. */
    private static void tapItsWord(Activity activity, int button) {
        // Takes the parent's second child as the word; this depends on the layout placing the word
        // there beside the button.
        View word = ((ViewGroup) activity.findViewById(button).getParent()).getChildAt(1);
        int[] at = new int[2];
        word.getLocationInWindow(at);
        // Centre in window coordinates: a view at (40, 100) that is 200 by 50 gives (140, 125).
        // Dispatching from the decor view routes the touch to whatever view lies at that point.
        float x = at[0] + word.getWidth() / 2f, y = at[1] + word.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = activity.getWindow().getDecorView();
        // A down and an up at the same time and place make a plain tap, not a move or a long
        // press.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * getPrimaryClip gives null when nothing was copied, so this fails with a null pointer in that
     * case.
     */
    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Clicks share, checks both the chooser action and the wrapped ACTION_SEND action, and returns
     * the text being sent.
     */
    private static String shared(Activity activity) {
        activity.findViewById(R.id.nav_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * The Html rendering drops the tags and turns the break into a newline. The first foreground
     * colour span must then have exactly the colour below, not the one written in the font tag.
     */
    @Test
    public void showsTheWordWithItsDefinitionInTheAppColour() {
        ResultActivity activity = result(7, "Angina", 0);
        assertEquals("Angina", text(activity, R.id.word));
        Spanned definition = (Spanned) ((TextView) activity.findViewById(R.id.definition)).getText();
        assertEquals("noun\nAbout Angina.", definition.toString());
        ForegroundColorSpan[] colours = definition.getSpans(0, definition.length(), ForegroundColorSpan.class);
        assertEquals(0xFF0B91A0, colours[0].getForegroundColor());
    }

    /**
     * One toggle uses the icon and the other a touch on the word beside it. Both must update the
     * database row and swap the icon.
     */
    @Test
    public void favouriteTogglesAndIsWrittenBothWays() {
        ResultActivity activity = result(7, "Angina", 0);
        assertEquals(R.drawable.ic_favorite_border_black_24dp, icon(activity));
        activity.findViewById(R.id.favIcon).performClick();
        assertEquals(1, Rows.favourite(7));
        assertEquals(R.drawable.ic_favorite_black_24dp, icon(activity));
        tapItsWord(activity, R.id.favIcon);
        assertEquals(0, Rows.favourite(7));
        assertEquals(R.drawable.ic_favorite_border_black_24dp, icon(activity));
    }

    @Test
    public void copyAndShareCarryTheWordAndItsDefinition() {
        ResultActivity activity = result(7, "Angina", 1);
        assertEquals(R.drawable.ic_favorite_black_24dp, icon(activity));
        activity.findViewById(R.id.copy).performClick();
        // Copy and share format the same two parts differently. Copy gives word, space, newline,
        // the raw definition string and a trailing space, while share puts the space after the
        // newline instead.
        assertEquals("Angina \n" + String.format(Rows.DEFINITION, "Angina") + " ", clipboard());
        assertEquals("Angina \n " + String.format(Rows.DEFINITION, "Angina"), shared(activity));
    }

    /**
     * With no ad held, the back icon finishes at once. With an ad held, back shows the ad instead
     * of finishing, the activity drops its reference once the ad is shown, and it finishes only
     * when the ad is dismissed.
     */
    @Test
    public void backLeavesOrFirstShowsAHeldInterstitial() {
        ResultActivity activity = result(7, "Angina", 0);
        activity.findViewById(R.id.icBack).performClick();
        assertTrue(activity.isFinishing());

        activity = result(7, "Angina", 0);
        HeldInterstitial ad = new HeldInterstitial();
        // Set directly, as a loaded ad would be, because no ad ever loads in these tests.
        activity.interstitialAd = ad;
        activity.onBackPressed();
        assertEquals(activity, ad.shownOn);
        assertFalse(activity.isFinishing());
        // The callbacks are fired by hand, since show only records the activity and displays
        // nothing.
        ad.callback.onAdShowedFullScreenContent();
        assertEquals(null, activity.interstitialAd);
        ad.callback.onAdDismissedFullScreenContent();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wordOfTheDayShowsTheStoredWordAndActsOnIt() {
        WordOfTheDay activity = wordOfTheDay(4321, "Sepsis");
        assertEquals("Sepsis", text(activity, R.id.word));
        assertTrue(text(activity, R.id.definition).contains("About Sepsis."));

        activity.findViewById(R.id.favIcon).performClick();
        assertEquals(1, Rows.favourite(4321));
        assertEquals(R.drawable.ic_favorite_black_24dp, icon(activity));
        activity.findViewById(R.id.favIcon).performClick();
        assertEquals(0, Rows.favourite(4321));

        activity.findViewById(R.id.copy).performClick();
        // The word of the day joins word and definition with two newlines and no spaces, the same
        // for copy and share.
        assertEquals("Sepsis\n\n" + String.format(Rows.DEFINITION, "Sepsis"), clipboard());
        assertEquals("Sepsis\n\n" + String.format(Rows.DEFINITION, "Sepsis"), shared(activity));

        activity.findViewById(R.id.icBack).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Rows.numbered names every row after its id, so the word on screen gives its id back, which
     * must lie between 1 and 8499.
     */
    @Test
    public void wordOfTheDayWithNoStoredWordShowsOneFromTheWholeDictionary() {
        Rows.numbered();
        WordOfTheDay activity = Robolectric.buildActivity(WordOfTheDay.class).setup().get();
        // For example, "Term 812" with its five leading characters removed parses to 812.
        int id = Integer.parseInt(text(activity, R.id.word).substring("Term ".length()));
        assertTrue(id >= 1 && id <= 8499);
    }

    /** An interstitial as the ad network hands one over once it has loaded. */
    static final class HeldInterstitial extends InterstitialAd {
        /**
         * Set by show to the activity the ad was shown on.
         */
        Activity shownOn;
        /**
         * Kept so the test can fire the callback the activity registered.
         */
        FullScreenContentCallback callback;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            shownOn = activity;
        }
    }
}
