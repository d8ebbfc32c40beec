/*
 * Stand-in for Google Mobile Ads (no served version has the API the app calls). There is no ad
 * server here: every load answers through its callback as a failed load with no fill.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }

    /** What every load answers here: the server had no ad. */
    public static LoadAdError noFill() {
        return new LoadAdError("No fill.");
    }
}
