/*
 * Connection listener for the Play Billing client held by MedicalMainActivity. Once setup returns
 * OK and the client reports ready, it asynchronously requests the details of the single in-app
 * product id it was built with and passes the results to SkuDetailsListener. Any other response
 * code, and a disconnect, only produce a log line, and no retry is made.
 */
package app.ads;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsParams;

import com.norletor.dictionary.activities.MedicalMainActivity;

import java.util.ArrayList;

import billing.SkuDetailsListener;

public final class BillingSetupListener implements BillingClientStateListener {
   public final MedicalMainActivity activity;
   public final String productId;

   public BillingSetupListener(MedicalMainActivity medicalMainActivity, String productId) {
      this.activity = medicalMainActivity;
      this.productId = productId;
   }

   @Override
   public void onBillingSetupFinished(BillingResult billingResult) {
      // A response code other than OK falls through silently and no details query is made.
      if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
         Log.e("TAG", "Billing client successfully set up");
         MedicalMainActivity medicalMainActivity = this.activity;
         BillingClient billingClient = medicalMainActivity.billingClient;
         if (billingClient.isReady()) {
            // The list holds exactly one id, so the query covers a single product.
            ArrayList<String> skuList = new ArrayList<>();
            skuList.add(this.productId);
            SkuDetailsListener skuDetailsListener = new SkuDetailsListener(medicalMainActivity);
            billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.INAPP).build(),
                  skuDetailsListener);
         }
      }
   }

   @Override
   public void onBillingServiceDisconnected() {
      Log.e("TAG", "Billing service disconnected");
   }
}
