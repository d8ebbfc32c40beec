package app.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.norletor.dictionary.activities.MedicalMainActivity;

import java.util.ArrayList;

import billing.SkuDetailsListener;

/**
 * Billing setup callback: on success, queries details for the single productId as an "inapp" SKU
 * and hands results to SkuDetailsListener.
 */
public final class BillingSetupListener implements c2.c_2 {
   public final MedicalMainActivity activity;
   public final String productId;

   public BillingSetupListener(MedicalMainActivity medicalMainActivity, String str) {
      this.activity = medicalMainActivity;
      this.productId = str;
   }

   @Override
   public void a(c2.e_2 billingResult) {
      // Only result code 0 continues; other codes are dropped without logging.
      if (billingResult.a == 0) {
         Log.e("TAG", "Billing client successfully set up");
         MedicalMainActivity medicalMainActivity = this.activity;
         String str = this.productId;
         String str2 = MedicalMainActivity.dictionaryName;
         ArrayList<String> arrayList = new ArrayList<>();
         c2.a_2 billingClient = medicalMainActivity.billingClient;
         // If the client reports not ready, no query is made and no listener is called.
         if (billingClient.a()) {
            arrayList.add(str);
            ArrayList<String> skuList = new ArrayList<>(arrayList);
            c2.a_2 billingClient2 = medicalMainActivity.billingClient;
            SkuDetailsListener skuDetailsListener = new SkuDetailsListener(medicalMainActivity);
            c2.b_2 billingClientImpl = (c2.b_2) billingClient2;
            if (!billingClientImpl.a()) {
               skuDetailsListener.c(c2.j_2.j, null);
               return;
            } else if (TextUtils.isEmpty("inapp")) {
               m5.a_2.f("BillingClient", "Please fix the input params. SKU type can't be empty.");
               skuDetailsListener.c(c2.j_2.e, null);
               return;
            } else {
               ArrayList arrayList2 = new ArrayList();
               // An empty productId throws IllegalArgumentException instead of reporting through
               // the listener.
               for (String str3 : skuList) {
                  if (!TextUtils.isEmpty(str3)) {
                     arrayList2.add(new c2.l_2(str3));
                  } else {
                     throw new IllegalArgumentException("SKU must be set.");
                  }
               }
               // Callbacks go to a Handler on the current thread's looper, or to
               // billingClientImpl.c when the thread has none.
               if (billingClientImpl.c(new c2.p_2(billingClientImpl, "inapp", arrayList2, skuDetailsListener), 30000L,
                     new c2.r_2(skuDetailsListener),
                     Looper.myLooper() == null ? billingClientImpl.c : new Handler(Looper.myLooper())) == null) {
                  // When c returns null the listener is called at once: j for state a of 0 or 3,
                  // otherwise h.
                  if (billingClientImpl.a == 0 || billingClientImpl.a == 3) {
                     skuDetailsListener.c(c2.j_2.j, null);
                  } else {
                     skuDetailsListener.c(c2.j_2.h, null);
                  }
               }
            }
         }
      }
   }

   @Override
   public void b() {
      // Only logs; this listener does not reconnect.
      Log.e("TAG", "Billing service disconnected");
   }
}
