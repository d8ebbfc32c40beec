package startup;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

public final class AppInitializer {
    /** Initialises Audience Network, once. */
    public static void initialize(Context context) {
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds.initialize(context);
        }
    }
}
