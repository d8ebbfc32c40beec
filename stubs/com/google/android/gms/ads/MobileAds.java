/*
 * Stand-in for Google Mobile Ads (no served version has the API the app calls). There is no ad
 * server here: every load answers through its callback as a failed load with no fill.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
