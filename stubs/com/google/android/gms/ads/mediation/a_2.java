/*
 * Stand-in for a Google Mobile Ads internal: the mediation ad configuration that
 * com.google.android.gms.ads.mediation.e_2 extends. It takes what it is given and keeps none of it.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

public class a_2 {
  public a_2(Context context, String adType, Bundle serverParameters, Bundle networkExtras,
      boolean isTesting, Location location, int gender, int tagForChildDirectedTreatment,
      String adString, String mediationQuery) {
  }
}
