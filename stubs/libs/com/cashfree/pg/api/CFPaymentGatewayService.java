// Stand-in for Cashfree PG SDK 2.x (not served): doPayment opens a checkout screen that is not here, so nothing is paid:
// the registered callback hears the payment failed.
package com.cashfree.pg.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;

public class CFPaymentGatewayService {
    private static CFPaymentGatewayService instance;
    private CFCheckoutResponseCallback callback;

    private CFPaymentGatewayService() {
    }

    public static synchronized CFPaymentGatewayService getInstance() {
        if (instance == null) instance = new CFPaymentGatewayService();
        return instance;
    }

    public void setCheckoutCallback(CFCheckoutResponseCallback callback) {
        this.callback = callback;
    }

    public void doPayment(Context context, CFDropCheckoutPayment payment) {
        CFSession session = payment.getSession();
        Intent intent = new Intent()
                .setClassName(context, "com.cashfree.pg.ui.api.CFDropCheckoutActivity")
                .putExtra("order_id", session.getOrderId())
                .putExtra("order_token", session.getOrderToken())
                .putExtra("environment", session.getEnvironment().name());
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("CFPaymentGatewayService", "No Cashfree checkout screen: order " + session.getOrderId() + " not paid");
        }
        CFCheckoutResponseCallback answer = callback;
        if (answer != null) {
            new Handler(Looper.getMainLooper()).post(() -> answer.onPaymentFailure(new CFErrorResponse("Payment cancelled"), session.getOrderId()));
        }
    }
}
