/*
 * Handles purchase updates from the billing library. A result other than OK, or a null list, is
 * ignored. Otherwise, each purchase whose SKUs include purchaseKey and whose state is PURCHASED
 * turns ads off in two places: the stored ads_disabled preference and the static
 * FacebookController.adsDisabled flag. That purchase is then acknowledged if it was not already.
 * Pending purchases and other products change nothing.
 */
package billing;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.norletor.dictionary.activities.FacebookController;
import com.norletor.dictionary.activities.MedicalMainActivity;

import java.util.List;

import data.AdsConfigChecker;

/**
 * A purchase of the key turns the ads off for good and is acknowledged; a cancel or an error
 * changes nothing.
 */
public final class PurchaseUpdateListener implements PurchasesUpdatedListener {
    public final String purchaseKey;
    public final MedicalMainActivity activity;

    public PurchaseUpdateListener(String purchaseKey, MedicalMainActivity activity) {
        this.purchaseKey = purchaseKey;
        this.activity = activity;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // USER_CANCELED and every other error code return here, before any purchase is examined.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getSkus().contains(purchaseKey)
                    && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                AdsConfigChecker checker = new AdsConfigChecker(activity);
                // commit writes the preference synchronously, so the stored flag is saved before
                // the in-memory flag changes.
                checker.editor.putBoolean(AdsConfigChecker.ADS_DISABLED, true).commit();
                FacebookController.adsDisabled = true;
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build();
                    // The acknowledgement goes through the activity's billingClient, which must be
                    // set by then; the empty callback ignores its result.
                    activity.billingClient.acknowledgePurchase(params, result -> { });
                }
            }
        }
    }
}
