/*
 * Stand-in for a Google Mobile Ads internal: the mediation extras type that
 * com.google.android.gms.ads.mediation.MediationNativeAdConfiguration takes. Nothing reads it.
 */
package e5;

public class eq {
}
