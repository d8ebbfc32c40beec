/*
 * Robolectric tests of the about screen. Each of its three links must start an activity whose data
 * is that link's address. Taps on the site link must drive the interstitial counter, replacing the
 * interstitial on the third tap.
 */
package com.norletor.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import com.facebook.ads.InterstitialAd;
import com.norletor.dictionary.activities.AboutUs;
import com.norletor.dictionary.activities.FacebookController;
import com.norletor.smartmedicaldictionary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    @Test
    public void linksOpenTheirAddresses() {
        AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
        int[] links = {R.id.facebook_page, R.id.site_link, R.id.privacy_link};
        // Addresses pair with links by index, so both arrays must keep the same order.
        String[] addresses = {"https://www.facebook.com/ExamplePage/", "http://www.company.example/", "https://developer.example/home"};
        for (int i = 0; i < links.length; i++) {
            about.findViewById(links[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the activity its own click started.
            assertEquals(addresses[i], shadowOf(about).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void everyThirdSiteTapAsksForANewInterstitial() {
        FacebookController app = (FacebookController) RuntimeEnvironment.getApplication();
        AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
        // The static counter and loading flag are reset so counting starts from zero, whatever
        // earlier tests left behind.
        FacebookController.sessionCount = 0;
        app.isInterstitialLoading = false;
        InterstitialAd first = FacebookController.interstitialAd;
        about.findViewById(R.id.site_link).performClick();
        about.findViewById(R.id.site_link).performClick();
        assertSame(first, FacebookController.interstitialAd);
        // Traced: the first and second taps leave the stored interstitial as it was; the third
        // replaces it and sets the counter back to 0.
        about.findViewById(R.id.site_link).performClick();
        assertNotSame(first, FacebookController.interstitialAd);
        assertEquals(0, FacebookController.sessionCount);
    }
}
