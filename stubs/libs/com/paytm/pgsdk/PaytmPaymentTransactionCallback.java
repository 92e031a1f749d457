// Stand-in for Paytm All-in-One SDK (not served): told how a transaction ended.
package com.paytm.pgsdk;

import android.os.Bundle;

public interface PaytmPaymentTransactionCallback {
    void onTransactionCancel(String inErrorMessage, Bundle inResponse);
}
