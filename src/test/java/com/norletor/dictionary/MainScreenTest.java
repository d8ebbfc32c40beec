/*
 * Drives the splash and main screens through Robolectric. Each test builds an activity with
 * setup(), which brings it to resumed, then acts on its views and reads what the shadows recorded:
 * the next started intent, the scheduled alarm or the latest dialog. Timed work runs only when a
 * test idles the main looper for a stretch of virtual time, which is how the splash's delay and
 * the drawer's slide are stepped. The tests also read static state on the activities and the
 * application, such as MedicalMainActivity.dictionaryName, the splash's companion interstitial and
 * FacebookController.adsDisabled.
 */
package com.norletor.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.hsalf.smilerating.SmileRating;
import com.norletor.dictionary.activities.AboutUs;
import com.norletor.dictionary.activities.DictionaryActivity;
import com.norletor.dictionary.activities.FacebookController;
import com.norletor.dictionary.activities.FavoriteActivity;
import com.norletor.dictionary.activities.MedicalMainActivity;
import com.norletor.dictionary.activities.MedicalSplash;
import com.norletor.dictionary.activities.WordOfTheDay;
import com.norletor.dictionary.norletor_alarms.MedicalAlarmReceiver;
import com.norletor.smartmedicaldictionary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Builds a fresh main activity and runs it through create, start and resume, so its views and
     * whatever those callbacks set up exist before a test acts on them.
     */
    private MedicalMainActivity main() {
        return Robolectric.buildActivity(MedicalMainActivity.class).setup().get();
    }

    @Test
    public void splashOpensTheMainScreenAfterEightSeconds() {
        // Checks first that Robolectric created the application class the manifest names, since
        // another test here reads that class's static flag.
        assertTrue(RuntimeEnvironment.getApplication() instanceof FacebookController);
        MedicalSplash splash = Robolectric.buildActivity(MedicalSplash.class).setup().get();
        // Seven seconds of virtual time is one short of the delay, so no activity may have started
        // yet; the next idle of one second crosses it.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MedicalMainActivity.class.getName(), next.getComponent().getClassName());
        // Finishing matters as well as the start: the splash must not stay under the main screen.
        assertTrue(splash.isFinishing());
    }

    /**
     * Pressing back on a splash and destroying it must cancel its pending start: after a full
     * eight idle seconds the second splash has started nothing. The second splash must also hold a
     * new interstitial object rather than the first one's.
     */
    @Test
    public void leavingTheSplashEarlyOpensNothingAndTheNextSplashLoadsItsOwnAd() {
        ActivityController<MedicalSplash> first = Robolectric.buildActivity(MedicalSplash.class).setup();
        // Kept only for the assertNotSame check once the second splash is built.
        Object firstAd = MedicalSplash.Companion.getInterstitialAd();
        first.get().onBackPressed();
        first.pause().stop().destroy();

        ActivityController<MedicalSplash> second = Robolectric.buildActivity(MedicalSplash.class).setup();
        assertNotNull(MedicalSplash.Companion.getInterstitialAd());
        assertNotSame(firstAd, MedicalSplash.Companion.getInterstitialAd());
        second.get().onBackPressed();
        second.pause().stop().destroy();
        // Eight seconds covers the whole delay, so a start still pending from the second splash
        // would show in its shadow here.
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        assertNull(shadowOf(second.get()).getNextStartedActivity());
    }

    /**
     * Each of the three list tiles must open DictionaryActivity and leave the list's name in the
     * static dictionaryName, the same field WordListTest sets to pick a table. Today opens
     * WordOfTheDay instead.
     */
    @Test
    public void tilesOpenTheirLists() {
        MedicalMainActivity main = main();
        int[] tiles = {R.id.llDictionary, R.id.llDrugs, R.id.llDisease};
        String[] lists = {"Dictionary", "Drugs", "Disease"};
        // getNextStartedActivity removes the intent it returns, so each pass sees only the start
        // caused by its own click.
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            assertEquals(DictionaryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertEquals(lists[i], MedicalMainActivity.dictionaryName);
        }
        main.findViewById(R.id.llToday).performClick();
        assertEquals(WordOfTheDay.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dailyAlarmIsSetForTheNextHalfPastTen() {
        main();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertEquals(MedicalAlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // The trigger must land at 22:30 local time within the coming day. For example, at 23:00
        // it must be 22:30 tomorrow, 23.5 hours ahead; at 21:00 it must be 22:30 today.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(22, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        long now = System.currentTimeMillis();
        // Strictly after now, so a time already passed today fails, and at most one day's interval
        // ahead.
        assertTrue(alarm.triggerAtTime > now && alarm.triggerAtTime <= now + AlarmManager.INTERVAL_DAY);
    }

    @Test
    public void drawerItemsActAndCloseTheDrawer() {
        MedicalMainActivity main = main();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        NavigationView nav = main.findViewById(R.id.nav_view);
        int[] items = {R.id.nav_share, R.id.nav_rate, R.id.nav_about, R.id.nav_favorite};
        Intent[] started = new Intent[items.length];
        for (int i = 0; i < items.length; i++) {
            // Opened without animation so the drawer is fully open at once; the close after each
            // item does animate, which is why settle runs.
            drawer.openDrawer(Gravity.START, false);
            nav.getMenu().performIdentifierAction(items[i], 0);
            settle(drawer);
            assertFalse(drawer.isDrawerOpen(Gravity.START));
            // Collected inside the loop because each read removes the intent; the array keeps the
            // order of items.
            started[i] = shadowOf(main).getNextStartedActivity();
        }
        // Share wraps an ACTION_SEND intent in a chooser, and rate opens the store listing's URI.
        // About and favourites open their activities, with SINGLE_TOP as the favourites intent's
        // only flag, since the whole flags value is compared.
        assertEquals(Intent.ACTION_CHOOSER, started[0].getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) started[0].getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertEquals("market://details?id=com.example.medicaldictionary", started[1].getDataString());
        assertEquals(AboutUs.class.getName(), started[2].getComponent().getClassName());
        assertEquals(FavoriteActivity.class.getName(), started[3].getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, started[3].getFlags());

        // no Play Store here: the connection is tried and ends, nothing is bought
        nav.getMenu().performIdentifierAction(R.id.nav_remove, 0);
        // Idling lets the billing connection attempt run to its end. Afterwards the client exists
        // but is not ready, ads stay enabled and no purchase screen has been started.
        ShadowLooper.idleMainLooper();
        assertNotNull(main.billingClient);
        assertFalse(main.billingClient.isReady());
        assertFalse(FacebookController.adsDisabled);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void backClosesTheDrawerThenAsksForARating() {
        MedicalMainActivity main = main();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        main.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // With the drawer open, back only closes it and shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        // The drawer is now closed, so the next back shows the rating dialog.
        Dialog dialog = rate(main);
        // The SmileRating's children are reached by its BAD and GREAT constants. A bad rating must
        // start nothing, while a great one opens the same store listing as the drawer's rate item.
        SmileRating smileys = dialog.findViewById(R.id.smile_rating);
        ((ViewGroup) smileys).getChildAt(SmileRating.BAD).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        ((ViewGroup) smileys).getChildAt(SmileRating.GREAT).performClick();
        assertEquals("market://details?id=com.example.medicaldictionary", shadowOf(main).getNextStartedActivity().getDataString());

        // No dismisses the dialog and leaves the activity running. A second dialog is needed for
        // yes, which dismisses it and finishes the activity.
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        dialog = rate(main);
        dialog.findViewById(R.id.btn_yes).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
    }

    /** Runs the drawer's slide to its end: nothing draws frames here to drive it. */
    private static void settle(DrawerLayout drawer) {
        // Sixty steps of 16 ms give 960 ms of virtual time. Each step advances the clock and lets
        // the drawer's scroller compute its next position.
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    /**
     * Presses back and returns the dialog it produced. The drawer must already be closed, or back
     * would only close it and the latest dialog would not be a new one.
     */
    private static Dialog rate(MedicalMainActivity main) {
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
