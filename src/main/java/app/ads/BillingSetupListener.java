package app.ads;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsParams;

import com.norletor.dictionary.activities.MedicalMainActivity;

import java.util.ArrayList;

import billing.SkuDetailsListener;

/**
 * Billing setup callback: on success, queries details for the single productId as an "inapp" SKU
 * and hands results to SkuDetailsListener.
 */
public final class BillingSetupListener implements BillingClientStateListener {
   public final MedicalMainActivity activity;
   public final String productId;

   public BillingSetupListener(MedicalMainActivity medicalMainActivity, String str) {
      this.activity = medicalMainActivity;
      this.productId = str;
   }

   @Override
   public void onBillingSetupFinished(BillingResult billingResult) {
      // Only result code 0 continues; other codes are dropped without logging.
      if (billingResult.getResponseCode() == 0) {
         Log.e("TAG", "Billing client successfully set up");
         MedicalMainActivity medicalMainActivity = this.activity;
         String str = this.productId;
         String str2 = MedicalMainActivity.dictionaryName;
         ArrayList<String> arrayList = new ArrayList<>();
         BillingClient billingClient = medicalMainActivity.billingClient;
         // If the client reports not ready, no query is made and no listener is called.
         if (billingClient.isReady()) {
            arrayList.add(str);
            ArrayList<String> skuList = new ArrayList<>(arrayList);
            BillingClient billingClient2 = medicalMainActivity.billingClient;
            SkuDetailsListener skuDetailsListener = new SkuDetailsListener(medicalMainActivity);
            billingClient2.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(skuList).setType("inapp").build(),
                  skuDetailsListener);
         }
      }
   }

   @Override
   public void onBillingServiceDisconnected() {
      // Only logs; this listener does not reconnect.
      Log.e("TAG", "Billing service disconnected");
   }
}
