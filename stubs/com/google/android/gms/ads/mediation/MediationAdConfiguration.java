/*
 * Stand-in for Google Mobile Ads' MediationAdConfiguration, which MediationNativeAdConfiguration
 * extends. It takes what it is given and keeps none of it.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

public class MediationAdConfiguration {
  public MediationAdConfiguration(Context context, String adType, Bundle serverParameters,
      Bundle networkExtras, boolean isTesting, Location location, int gender,
      int tagForChildDirectedTreatment, String adString, String mediationQuery) {
  }
}
