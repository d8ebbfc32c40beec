/*
 * Stand-in for Google Mobile Ads (no served version has the API the app calls). There is no ad
 * server here: every load answers through its callback as a failed load with no fill.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
