/*
 * Launches the purchase flow once a SKU details query answers. Only an OK result with a non-empty
 * list goes ahead, and the first entry's details are bought through the activity's billingClient.
 * A failed or empty query does nothing and shows no message.
 */
package billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.norletor.dictionary.activities.MedicalMainActivity;

import java.util.List;

/**
 * Starts the purchase of the product that the query found.
 */
public final class SkuDetailsListener implements SkuDetailsResponseListener {
    public final MedicalMainActivity activity;

    public SkuDetailsListener(MedicalMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && skuDetailsList != null && !skuDetailsList.isEmpty()) {
            // Any later entries in the list are ignored.
            BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
            activity.billingClient.launchBillingFlow(activity, params);
        }
    }
}
