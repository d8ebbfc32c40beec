/*
 * Declares the callback a mediation adapter uses to report that an ad failed to load, passing an
 * AdError.
 */
package com.google.android.gms.ads.mediation;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.ads.AdError;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface MediationAdLoadCallback<MediationAdT, MediationAdCallbackT> {
  void onFailure(@RecentlyNonNull AdError error);
}
