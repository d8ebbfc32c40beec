/*
 * Starts the Audience Network ad SDK with the given context and does nothing else.
 */
package startup;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

public final class AppInitializer {
    /** Initialises Audience Network. */
    public static void initialize(Context context) {
        AudienceNetworkAds.initialize(context);
    }
}
