/*
 * Stand-in for Google Mobile Ads (no served version has the API the app calls). There is no ad
 * server here: every load answers through its callback as a failed load with no fill.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
