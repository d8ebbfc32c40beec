/*
 * Stand-in for Google Mobile Ads (no served version has the API the app calls). There is no ad
 * server here: every load answers through its callback as a failed load with no fill.
 */
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
