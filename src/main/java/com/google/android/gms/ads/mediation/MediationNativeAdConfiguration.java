/*
 * Holds the settings for one mediated native ad request. It hands the context, ad type, parameter
 * bundles, test flag, location, gender, child-directed tag, ad string and query to the parent
 * constructor, in the order they are declared.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import e5.eq;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class MediationNativeAdConfiguration extends MediationAdConfiguration {
  public MediationNativeAdConfiguration(
      Context context,
      String adType,
      Bundle serverParameters,
      Bundle networkExtras,
      boolean isTesting,
      Location location,
      int gender,
      int tagForChildDirectedTreatment,
      String adString,
      String mediationQuery,
      eq mediationExtras) {
    // The arguments are passed by position, so the parent's parameter order has to stay in step
    // with this list whenever either signature changes.
    super(
        context,
        adType,
        serverParameters,
        networkExtras,
        isTesting,
        location,
        gender,
        tagForChildDirectedTreatment,
        adString,
        mediationQuery);
  }
}
