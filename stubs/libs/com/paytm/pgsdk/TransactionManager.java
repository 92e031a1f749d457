// Stand-in for Paytm All-in-One SDK (not served): there is no Paytm checkout here, so every transaction ends cancelled, unpaid.
package com.paytm.pgsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class TransactionManager {
    private final PaytmOrder order;
    private final PaytmPaymentTransactionCallback callback;
    private boolean appInvokeEnabled;
    private String showPaymentUrl;
    private boolean emiSubventionEnabled;

    public TransactionManager(PaytmOrder order, PaytmPaymentTransactionCallback callback) {
        this.order = order;
        this.callback = callback;
    }

    public void setAppInvokeEnabled(boolean appInvokeEnabled) {
        this.appInvokeEnabled = appInvokeEnabled;
    }

    public void setShowPaymentUrl(String showPaymentUrl) {
        this.showPaymentUrl = showPaymentUrl;
    }

    public void setEmiSubventionEnabled(boolean emiSubventionEnabled) {
        this.emiSubventionEnabled = emiSubventionEnabled;
    }

    public void startTransaction(Activity activity, int requestCode) {
        String message = "Paytm checkout is not available";
        Bundle response = new Bundle();
        response.putString("MID", order.getMid());
        response.putString("ORDERID", order.getOrderId());
        response.putString("RESPMSG", message);
        new Handler(Looper.getMainLooper()).post(() -> callback.onTransactionCancel(message, response));
    }
}
