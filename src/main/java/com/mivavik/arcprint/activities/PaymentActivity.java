/*
 * Runs the hosted payment page for an order inside a WebView and turns its outcome into the next
 * screen of MainActivity. Order id, total, address, contact and shipping details arrive as Intent
 * extras and are kept in static fields, so the cancel path and the JavaScript bridge can forward
 * them. The page reports its result by calling postMessage on the object registered as "Android".
 * Success or review opens OrderConfirmationFragment, and the other outcomes open
 * PaymentFailedFragment. Back and the toolbar cancel button both ask for confirmation, and the
 * activity finishes on every path that opens a fragment.
 */
package com.mivavik.arcprint.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.fragments.OrderConfirmationFragment;
import com.mivavik.arcprint.fragments.PaymentFailedFragment;
import com.mivavik.arcprint.fragments.ReviewOrderFragment;
import com.mivavik.arcprint.shared.RobotoButton;
import com.mivavik.arcprint.shared.RobotoTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends AppCompatActivity {
    WebView webview;
    Toolbar toolbar;
    /**
     * Static, so these refer to the views of the most recently created instance.
     */
    static ImageView ivBackSearch;
    static ImageView ivCovidSearch;
    static ImageView ivCovidCart;
    static ImageView ivCovidAddress;
    static ImageView ivCovidHome;
    public static RobotoTextView rtv_cart_count;
    static RelativeLayout rlCovidActionBar;
    static RobotoTextView rtvCovidHeader;
    static RobotoButton btnCancel;

    /**
     * Static, so the values outlive the activity and each new instance overwrites them; if the
     * Intent were null, the last payment's values would remain.
     */
    private static String OrderId = "";
    private static Double total = 0.0;
    private static String PaymentUrl = "";
    private static String dueDate = "";
    private static String addressOne = "";
    private static String addressTwo = "";
    private static String cityName = "";
    private static String stateName = "";
    private static String stateCode = "";
    private static String countryCode = "";
    private static String countryName = "";
    private static String emailId = "";
    private static String phoneNumber = "";
    private static String zipCode = "";
    private static boolean IsShippingFree=false;
    private static String ShippingDay=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        Intent intent = getIntent();
        if (intent != null) {
            OrderId = intent.getStringExtra("OrderId");
            // total defaults to 0.0 when missing, and a missing string extra becomes null and is
            // forwarded as null.
            total = intent.getDoubleExtra("total", 0.0);
            PaymentUrl = intent.getStringExtra("paymentUrl");
            addressOne = intent.getStringExtra("addressOne");
            addressTwo = intent.getStringExtra("addressTwo");
            cityName = intent.getStringExtra("cityName");
            stateName = intent.getStringExtra("stateName");
            stateCode = intent.getStringExtra("stateCode");
            countryCode = intent.getStringExtra("countryCode");
            countryName = intent.getStringExtra("countryName");
            emailId = intent.getStringExtra("emailId");
            phoneNumber = intent.getStringExtra("phoneNumber");
            zipCode = intent.getStringExtra("zipCode");
            ShippingDay=intent.getStringExtra("ShippingDay");
            IsShippingFree=intent.getBooleanExtra("IsShippingFree",false);
        }

        toolbar = findViewById(R.id.toolbar);
        ivBackSearch = toolbar.findViewById(R.id.ivBackSearch);
        btnCancel = toolbar.findViewById(R.id.btnCancel);
        ivCovidSearch = toolbar.findViewById(R.id.ivCovidSearch);
        ivCovidCart = toolbar.findViewById(R.id.ivCovidCart);
        ivCovidAddress = toolbar.findViewById(R.id.ivCovidAddress);
        ivCovidHome = toolbar.findViewById(R.id.ivCovidHome);
        rtv_cart_count = toolbar.findViewById(R.id.rtv_cart_count);
        rtvCovidHeader = toolbar.findViewById(R.id.rtvCovidHeader);
        rlCovidActionBar = toolbar.findViewById(R.id.rlCovidActionBar);

        webview = (WebView) findViewById(R.id.webview);
        // Only the cancel button and the "Payment" header bar show; search, cart, address, home
        // and the cart count are hidden.
        btnCancel.setVisibility(View.VISIBLE);
        ivCovidCart.setVisibility(View.GONE);
        ivCovidSearch.setVisibility(View.GONE);
        ivCovidAddress.setVisibility(View.GONE);
        ivCovidHome.setVisibility(View.GONE);
        rtv_cart_count.setVisibility(View.GONE);
        rlCovidActionBar.setVisibility(View.VISIBLE);
        rtvCovidHeader.setText("Payment");

        // JavaScript must be on for the page to run and to reach the bridge object named
        // "Android".
        webview.getSettings().setJavaScriptEnabled(true);
        webview.addJavascriptInterface(new MyJavaScriptInterface(), "Android");
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // After each page load, runs a script that passes the document's HTML to
                // window.HTMLOUT.processHTML.
                webview.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            }
        });

        // PaymentUrl comes from the "paymentUrl" extra read above.
        webview.loadUrl(PaymentUrl);
        btnCancel.setOnClickListener(v -> PaymentActivity.this.showCancelDialog());
    }

    /**
     * Back never leaves directly; it opens the same confirmation as the cancel button.
     */
    @Override
    public void onBackPressed() {
        showCancelDialog();
    }

    private void showCancelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PaymentActivity.this);
        //set message for alert dialog
        builder.setMessage( R.string.payment_cancel_alert );
        // Confirming reports status 1 with an empty remark, the same status a PENDING result gets,
        // while the negative button only closes the dialog.
        builder.setPositiveButton( R.string.payment_ok, (dialog, which) -> {
            dialog.dismiss();
            actionOnPaymentCanceled(1, "");
        } );
        //performing negative action
        builder.setNegativeButton( R.string.cancel, (dialog, which) -> {
            dialog.dismiss();
        } );
        builder.create();
        builder.show();
    }

    /**
     * Forwards the stored extras under matching keys, with status as "paymentStatus" and review as
     * "remark". finish() only requests the close, so the method goes on to hand the fragment to
     * MainActivity through its static reference.
     */
    private void actionOnPaymentCanceled(Integer status, String review) {
        finish();
        PaymentFailedFragment fragment = new PaymentFailedFragment();
        Bundle bundle = new Bundle();
        bundle.putString("OrderId", OrderId);
        bundle.putDouble("total", total);
        bundle.putString("addressOne", addressOne);
        bundle.putString("addressTwo", addressTwo);
        bundle.putString("cityName", cityName);
        bundle.putString("stateName", stateName);
        bundle.putString("stateCode", stateCode);
        bundle.putString("countryCode", countryCode);
        bundle.putString("countryName", countryName);
        bundle.putString("emailId", emailId);
        bundle.putString("phoneNumber", phoneNumber);
        bundle.putString("zipCode", zipCode);
        bundle.putInt("paymentStatus", status);
        bundle.putString("remark", review);
        bundle.putString("ShippingDay", ShippingDay);
        bundle.putBoolean("IsShippingFree", IsShippingFree);
        fragment.setArguments(bundle);
        MainActivity.mcontext.loadFragment(fragment);
    }

    // Receives the payment result posted by the payment page
    class MyJavaScriptInterface {

        /**
         * Takes a JSON string from the page and checks it in order. A non-200 "_status_code" fails
         * with status 0, and a null Status fails with status 0 and the Remark. SUCCESS or REVIEW
         * confirms the order, PENDING takes the cancel path with status 1, and any other Status
         * fails with status 0.
         */
        @JavascriptInterface
        public void postMessage(String html) {
            // The page calls in on the WebView's bridge thread; the screens change on the main thread.
            runOnUiThread(() -> {
                try {
                    JSONObject paymentResult = new JSONObject(html);
                    JSONObject jsonObject = new JSONObject();
                    // "_status_code" must be a JSON number: an int parses as Integer and equals
                    // 200, while the string "200" does not and falls to the failure branch.
                    if (paymentResult.get("_status_code").equals(200)) {
                        jsonObject = (JSONObject) paymentResult.get("result");

                        // Android's JSONObject.NULL reports itself equal to null, so a Status
                        // holding JSON null lands in this branch.
                        if (jsonObject.get("Status").equals(null)) {
                            actionOnPaymentCanceled(0, jsonObject.get("Remark").toString());
                        } else if (jsonObject.get("Status").equals("SUCCESS") || jsonObject.get("Status").equals("REVIEW")) {
                            // The confirmation bundle puts the id returned by the page under
                            // "orderId", unlike the failure bundle's "OrderId" taken from the
                            // Intent. A missing or non-numeric OrderID throws JSONException.
                            Integer orderId = jsonObject.getInt("OrderID");
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", String.valueOf(orderId));
                            bundle.putString("addressOne", addressOne);
                            bundle.putString("addressTwo", addressTwo);
                            bundle.putString("cityName", cityName);
                            bundle.putString("stateName", stateName);
                            bundle.putString("stateCode", stateCode);
                            bundle.putString("countryCode", countryCode);
                            bundle.putString("countryName", countryName);
                            bundle.putString("emailId", emailId);
                            bundle.putString("phoneNumber", phoneNumber);
                            bundle.putString("zipCode", zipCode);
                            bundle.putDouble("total", total);
                            bundle.putString("ShippingDay", ShippingDay);
                            bundle.putBoolean("IsShippingFree", IsShippingFree);

                            OrderConfirmationFragment orderConfirmationFragment = new OrderConfirmationFragment();
                            orderConfirmationFragment.setArguments(bundle);
                            MainActivity.mcontext.loadFragment(orderConfirmationFragment);
                            // The order id held by ReviewOrderFragment is cleared only on this
                            // success path.
                            ReviewOrderFragment.OrderId = "";
                            finish();
                        } else if (jsonObject.get("Status").equals("PENDING")) {
                            actionOnPaymentCanceled(1, jsonObject.get("Remark").toString());
                        } else {
                            actionOnPaymentCanceled(0, jsonObject.get("Remark").toString());
                        }
                    } else {
                        actionOnPaymentCanceled(0, "");
                    }


                } catch (JSONException e) {
                    // Malformed JSON or a missing key ends here; the error is logged and no screen
                    // changes.
                    e.printStackTrace();
                }
            });
        }
    }
}
