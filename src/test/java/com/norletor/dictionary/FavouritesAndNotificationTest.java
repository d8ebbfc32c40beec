/*
 * Robolectric tests of favourites and the daily notification. The favourites screen must list just
 * the rows flagged 1, and show its empty state when there are none. A flag set before
 * MedicalMainActivity starts must still be set after it. The daily notification must name the word
 * id stored in preferences and open WordOfTheDay on that word.
 */
package com.norletor.dictionary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norletor.dictionary.activities.FavoriteActivity;
import com.norletor.dictionary.activities.MedicalMainActivity;
import com.norletor.dictionary.activities.WordOfTheDay;
import com.norletor.dictionary.norletor_alarms.MedicalAlarmReceiver;
import com.norletor.smartmedicaldictionary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import data.AdsConfigChecker;

@RunWith(RobolectricTestRunner.class)
public class FavouritesAndNotificationTest {
    @Test
    public void favouritesListExactlyTheFavouriteRows() {
        // Rows 1 and 3 are flagged and row 2 is not, so the list must show those two in that order
        // and hide the empty-state layout.
        Rows.only("dictionary", "dictionary", "Asthma", "Biopsy", "Cataract");
        Rows.put(1, "Asthma", 1);
        Rows.put(3, "Cataract", 1);
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        List<String> words = Rows.shown(activity.findViewById(R.id.myrecycler));
        assertEquals(List.of("Asthma", "Cataract"), words);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_favourite).getVisibility());
    }

    @Test
    public void withNoFavouriteTheEmptyStateShowsInsteadOfTheList() {
        Rows.only("dictionary", "dictionary", "Asthma");
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        // With no flagged row the two views swap: the empty-state layout shows and the recycler is
        // gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_favourite).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.myrecycler).getVisibility());
    }

    @Test
    public void favouritesSurviveTheNextStart() {
        Rows.put(5, "Embolism", 1);
        // Setting up the main screen must leave row 5's favourite flag at 1.
        Robolectric.buildActivity(MedicalMainActivity.class).setup();
        assertEquals(1, Rows.favourite(5));
    }

    @Test
    public void dailyNotificationAsksForTheStoredWordAndOpensIt() {
        Context app = RuntimeEnvironment.getApplication();
        Rows.numbered();
        new MedicalAlarmReceiver().onReceive(app, new Intent());

        // The id is read back from preferences, so the expected title and word follow whichever id
        // the receiver chose.
        int id = new AdsConfigChecker(app).getDayWordId();
        // The notification is looked up under id 0.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("What is Term " + id + " ?", notification.extras.getString(Notification.EXTRA_TITLE));

        // getSavedIntent returns the intent inside the notification's PendingIntent; the test
        // builds the screen from it, as a tap would.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(WordOfTheDay.class.getName(), tap.getComponent().getClassName());
        WordOfTheDay screen = Robolectric.buildActivity(WordOfTheDay.class, tap).setup().get();
        assertEquals("Term " + id, ((TextView) screen.findViewById(R.id.word)).getText().toString());
    }
}
