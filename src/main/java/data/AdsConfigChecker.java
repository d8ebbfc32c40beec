package data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings: whether the ads were bought off, the id of the word of the day that
 * the last notification named, and whether the app was opened from a notification.
 */
public final class AdsConfigChecker {
    public static final String ADS_DISABLED = "ads_disabled";

    private final SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public AdsConfigChecker(Context context) {
        preferences = context.getSharedPreferences("medical_dictionary", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public boolean isAdsDisabled() {
        return preferences.getBoolean(ADS_DISABLED, false);
    }

    /** The "random_id" that MedicalAlarmReceiver stores, or 0 when none is stored. */
    public int getDayWordId() {
        return preferences.getInt("random_id", 0);
    }

    public void setLaunchFromNotification(boolean launched) {
        editor.putBoolean("launch_from_notification", launched).commit();
    }
}
