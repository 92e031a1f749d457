/*
 * Shows a payment-pending or payment-failed screen for an order described by the fragment
 * arguments, and lets the user retry the payment after confirming the device credential. initView
 * copies the order, amount and address values into static fields, and every later request builder
 * reads them from there. For region ID 2, a retry hands the repayment details to
 * PaymentChooseFragment; for other regions it fetches gateway info and runs either a Braintree
 * drop-in flow (device data, drop-in UI, server retry call) or a server retry that opens
 * PaymentActivity. Razorpay and Cashfree results arrive through an activity-scoped
 * PaymentResultViewModel listener: cancellations post an encrypted failure update, and statuses 3
 * and 4 trigger a server status check. A confirmed success opens OrderConfirmationFragment.
 */
package com.mivavik.arcprint.fragments;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.activities.PaymentActivity;
import com.mivavik.arcprint.interfaces.PaymentResponseCallback;
import com.mivavik.arcprint.livedata.PaymentResultViewModel;
import com.mivavik.arcprint.map.logger.Log;
import com.mivavik.arcprint.models.ClsCheckout;
import com.mivavik.arcprint.models.ClsInputCheckout;
import com.mivavik.arcprint.models.countryConfig.RegionConfigResult;
import com.mivavik.arcprint.models.dashboard.ServiceEventUpdate;
import com.mivavik.arcprint.models.gateway.BTCheckoutRetryRequest;
import com.mivavik.arcprint.models.gateway.BrainTreeCheckoutResult;
import com.mivavik.arcprint.models.gateway.CashfreePaymentResult;
import com.mivavik.arcprint.models.gateway.GatewayResult;
import com.mivavik.arcprint.models.gateway.PaymentResponse;
import com.mivavik.arcprint.models.gateway.PaymentStatusResponse;
import com.mivavik.arcprint.models.gateway.PaymentStatusResult;
import com.mivavik.arcprint.models.gateway.PaytmPaymentResult;
import com.mivavik.arcprint.models.gateway.RazorPayPaymentResult;
import com.mivavik.arcprint.models.gateway.Result;
import com.mivavik.arcprint.network.NetworkApiCall;
import com.mivavik.arcprint.network.NetworkCallBack;
import com.mivavik.arcprint.paymentGateway.GatewayStatusDataSource;
import com.mivavik.arcprint.services.PersonalApiClient;
import com.mivavik.arcprint.services.PersonalBasicAuthIntereceptor;
import com.mivavik.arcprint.services.PersonalApiInterface;
import com.mivavik.arcprint.shared.AnalyticsUtil;
import com.mivavik.arcprint.shared.RobotoButton;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;
import com.mivavik.arcprint.utils.CommonUtils;
import com.mivavik.arcprint.utils.Covid19Utils;
import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.DataCollector;
import com.braintreepayments.api.dropin.DropInRequest;
import com.braintreepayments.api.dropin.DropInResult;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.models.GooglePaymentRequest;
import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.cashfree.pg.api.CFPaymentGatewayService;
import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.cashfree.pg.ui.api.CFPaymentComponent;
import com.google.android.gms.wallet.TransactionInfo;
import com.google.android.gms.wallet.WalletConstants;
import com.google.gson.JsonObject;
import com.razorpay.Checkout;

import kotlinx.coroutines.Dispatchers;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements NetworkCallBack so that requests queued through NetworkApiCall come back to onSuccess
 * and onFailed, tagged with the call-type number passed to enqueue: 21 for gateway info and 23 for
 * the Braintree retry.
 */
public class PaymentFailedFragment extends Fragment implements NetworkCallBack {
    View view;
    RobotoTextView rtvBackToDash, rtvOrderId, rtvTotal, rtvPaymentStatus, rtvCancelledOrderId, rtvBackToHome, rtvUnableToProcessLabel;
    /**
     * Filled from the arguments in initView and overwritten with the server's order ID when a
     * retry or checkout response arrives. Because it is static, the last value is shared by every
     * instance and is what later requests, analytics and confirmation bundles send.
     */
    public static String OrderId;

    /**
     * These start as empty strings, but initView overwrites them with Bundle.getString results,
     * which are null for any key missing from the arguments.
     */
    private static String addressOne = "";
    private static String addressTwo = "";
    private static String cityName = "";
    private static String stateName = "";
    private static String zipCode = "";
    private static String remark = "";
    private static String stateCode = "";
    private static String countryCode = "";
    private static String countryName = "";
    private static String emailId = "";
    private static String phoneNumber = "";
    /**
     * Sent as OrderInstruction by checkoutApiCall.
     */
    private static String instruction = "";
    /**
     * Chooses the layout text in initView: 1 means pending, 2 means failed with a cancelled label,
     * and anything else means failed with an order-placed label. Bundle.getInt yields 0 for a
     * missing key, so a missing key lands in the last case.
     */
    public static Integer paymentStatus;
    /**
     * Bundle.getDouble yields 0.0 when the key is absent. The value feeds the displayed total, the
     * Braintree amount string, the Razorpay minor-unit amount and the repayment JSON.
     */
    public static Double total;
    public static String paymentMethod;
    /**
     * These billing and delivery values are not assigned in this class; rePaymentApiCall and
     * checkoutApiCall copy them into PaymentActivity extras, and checkoutApiCall also sends the
     * two IDs in its request body.
     */
    public static String BillingPersonName;
    public  static String billingAddressCompany;
    public  static String billingAddressTwo;
    public  static String billingAddressOne;


    public static Integer _BillingID;
    public static Integer _DeliveryID;
    public static String deliveryPersonName;
    public  static String deliveryAddressCompany;
    public  static String deliveryAddressTwo;
    public  static String deliveryAddressOne;

    /**
     * Captured in onAttach and used wherever an Activity or Context is needed outside the view
     * lifecycle: Braintree setup, the payment client and Razorpay checkout.
     */
    private FragmentActivity activity;

    RobotoButton btnRetryPayment;

    CardView cvOrderCancelled, cvPaymentFailed;

    /**
     * Holds the correlation_id taken from Braintree device data and sent as device data in the
     * Braintree retry request. It stays empty when device collection is skipped or its JSON cannot
     * be parsed.
     */
    private String coRelationData = "";

    /**
     * Taken from a cancelled Razorpay result so it can go into the failure update together with
     * the app order ID.
     */
    private String razorpayOrderId;

    private boolean isShippingFree = false;
    private String ShippingDay = null;

    /**
     * Read once in onCreateView. Its region ID selects the retry path, and its config supplies the
     * currency symbol for the total.
     */
    RegionConfigResult regionConfigResult;
    PaymentResultViewModel paymentResultViewModel;
    /**
     * Remembers the exact listener this instance installed on the shared ViewModel, so that
     * onDestroyView clears the listener only while it is still this one and not one installed
     * later by another fragment.
     */
    private PaymentResultViewModel.PaymentResultListener boundResultListener;

    /**
     * Inflates the layout and loads the region config. For region ID 2 it preloads Razorpay
     * Checkout and registers a ViewModel listener that sends Razorpay results to
     * onRazorPaymentResult and Cashfree results to onCFPaymentResult, while Paytm results are
     * ignored. initView then binds the views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.payment_faield, container, false);

        regionConfigResult = Utility.getConfigResultData(requireContext());

        if(regionConfigResult.getRegionID() == 2){
            Checkout.preload(requireContext());

                // The ViewModel is scoped to the activity, so the same instance, and the listener
                // set on it, is shared with anything else in that activity that obtains it.
                paymentResultViewModel = new ViewModelProvider(requireActivity()).get(PaymentResultViewModel.class);
                paymentResultViewModel.setPaymentResultListener(new PaymentResultViewModel.PaymentResultListener() {
                    @Override
                    public void mCallBack(RazorPayPaymentResult razorPayPaymentResult) {
                        onRazorPaymentResult(razorPayPaymentResult);
                    }

                    @Override
                    public void mCFCallBack(CashfreePaymentResult cashfreePaymentResult) {

                        onCFPaymentResult(cashfreePaymentResult);

                    }

                    @Override
                    public void mPaytmCallBack(PaytmPaymentResult paytmPaymentResult) {

                    }
                });
                // The listener is read back from the ViewModel, so the reference compared in
                // onDestroyView is whatever the ViewModel actually holds.
                boundResultListener = paymentResultViewModel.getPaymentResultListener();

        }

        initView();
        return view;
    }

    /**
     * Binds the views, copies the arguments into the static fields, sets the toolbar title and
     * status texts, and wires the buttons. It runs from onCreateView and again after re-inflation
     * in populateViewForOrientation. Any exception stops the remaining setup and is only printed,
     * so views after the failing step keep their layout defaults and may have no click listener.
     */
    public void initView() {
        try {
            MainActivity.hideBottomToolBar(1);
            rtvBackToDash = view.findViewById(R.id.rtvBackToDash);
            btnRetryPayment = view.findViewById(R.id.btnRetryPayment);
            rtvOrderId = view.findViewById(R.id.rtvOrderId);
            rtvTotal = view.findViewById(R.id.rtvTotal);
            rtvUnableToProcessLabel = view.findViewById(R.id.rtvUnableToProcessLabel);

            rtvPaymentStatus = view.findViewById(R.id.rtvPaymentStatus);
            cvOrderCancelled = view.findViewById(R.id.cvOrderCancelled);
            cvPaymentFailed = view.findViewById(R.id.cvPaymentFailed);
            rtvCancelledOrderId = view.findViewById(R.id.rtvCancelledOrderId);
            rtvBackToHome = view.findViewById(R.id.rtvBackToHome);

            Bundle bundleData = getArguments();
            if(bundleData != null) {
                paymentMethod = bundleData.getString("paymentMethod");
                OrderId = bundleData.getString("OrderId");
                // Falls back to the lowercase key "orderId" when "OrderId" is missing or empty, so
                // both spellings of the argument are accepted.
                if(OrderId == null || OrderId.isEmpty()){
                    OrderId = bundleData.getString("orderId");
                }

                total = bundleData.getDouble("total");
                addressOne = bundleData.getString("addressOne");
                addressTwo = bundleData.getString("addressTwo");
                cityName = bundleData.getString("cityName");
                stateName = bundleData.getString("stateName");
                stateCode = bundleData.getString("stateCode");
                countryCode = bundleData.getString("countryCode");
                countryName = bundleData.getString("countryName");
                emailId = bundleData.getString("emailId");
                phoneNumber = bundleData.getString("phoneNumber");
                remark = bundleData.getString("remark");
                zipCode = bundleData.getString("zipCode");
                paymentStatus = bundleData.getInt("paymentStatus");

                // Shipping values default to false and null when absent; they are forwarded
                // unchanged to PaymentActivity, the confirmation screen and PaymentChooseFragment.
                isShippingFree = bundleData.getBoolean("IsShippingFree", false);
                ShippingDay = bundleData.getString("ShippingDay", null);

                // Only status 1 gets the "Payment Pending" title; every other value, including the
                // default 0, is titled "Payment Failed".
                if(paymentStatus == 1) {
                    MainActivity.setCovidActionBar("Payment Pending", false, false, 0);
                }else{
                    MainActivity.setCovidActionBar("Payment Failed", false, false, 0);
                }
            }

            // Uses two decimals, so a currency symbol "$" with a total of 12.5 shows "$12.50".
            // String.format uses the default locale, which can change the decimal separator.
            rtvTotal.setText(regionConfigResult.getConfig().getCurrencySymbol() +String.format("%.2f", total));
            rtvOrderId.setText("#" + OrderId);

            // In all three branches the failed card is shown and the cancelled card is hidden;
            // only the texts differ. A non-empty remark replaces the default label for statuses 1
            // and 2, and for other statuses it is appended under the failed text after a blank
            // line.
            if(paymentStatus == 1) {
                cvOrderCancelled.setVisibility(View.GONE);
                cvPaymentFailed.setVisibility(View.VISIBLE);
                rtvPaymentStatus.setText(getString(R.string.payment_pending));
                if(Utility.isDataNotNull(remark)) {
                    rtvUnableToProcessLabel.setText(remark);
                }else{
                    rtvUnableToProcessLabel.setText(getString(R.string.payment_pending_label));
                }
            } else if(paymentStatus == 2) {
                cvPaymentFailed.setVisibility(View.VISIBLE);
                cvOrderCancelled.setVisibility(View.GONE);
                rtvPaymentStatus.setText(R.string.payment_failed);

                if(Utility.isDataNotNull(remark)) {
                    rtvUnableToProcessLabel.setText(remark);
                }else{
                    rtvUnableToProcessLabel.setText(getString(R.string.payment_cancelled));
                }
            }else {
                cvPaymentFailed.setVisibility(View.VISIBLE);
                cvOrderCancelled.setVisibility(View.GONE);
                if(Utility.isDataNotNull(remark)) {
                    rtvPaymentStatus.setText(getString(R.string.payment_failed) + "\n\n" +remark);
                }else{
                    rtvPaymentStatus.setText(getString(R.string.payment_failed));
                }
                // For statuses other than 1 and 2, the secondary label always shows the
                // order-placed string, whatever the remark.
                rtvUnableToProcessLabel.setText(getString(R.string.str_order_placed));
            }

            // Both links perform the same action: returning to the dashboard through the
            // MainActivity instance held in MainActivity.mcontext.
            rtvBackToHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity.mcontext.backToDashboard();

                }
            });

            rtvBackToDash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity.mcontext.backToDashboard();

                }
            });

            // Retry requires confirming the device credential first when the device is secured
            btnRetryPayment.setOnClickListener(view -> {
                KeyguardManager keyguardManager = (KeyguardManager) requireActivity().getSystemService(Context.KEYGUARD_SERVICE);
                if (keyguardManager.isDeviceSecure()) {
                    Intent authIntent = keyguardManager.createConfirmDeviceCredentialIntent(requireContext().getString(R.string.device_auth_title), requireContext().getString(R.string.device_auth_description));
                    // The result returns to onActivityResult under request code 840, and only
                    // RESULT_OK continues to repaymentAfterAuthSuccess. Backing out of the
                    // credential screen leaves this screen as it is.
                    startActivityForResult(authIntent, 840);
                } else {
                    repaymentAfterAuthSuccess();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the host activity at attach time, which is before onCreateView, so the network and
     * gateway helpers can use it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    /**
     * Queued with call type 21. onSuccess routes the reply to onGatewayFetched, and onFailed only
     * hides progress. The request sends the country and state codes read from the arguments.
     */
    private void fetchGatewayInfo() {
        NetworkApiCall.Companion.newInstance(this)
                .enqueue(PersonalApiClient.getClientForPayment(activity).getGatewayInfo(
                        countryCode,stateCode
                ), 21);
    }

    /**
     * Posts {"OrderID": OrderId} to retryPayment. On a successful HTTP response it switches
     * OrderId to the returned order ID, starts PaymentActivity with the returned payment URL plus
     * the address, billing, delivery and shipping extras, and refreshes the cart count. A
     * non-successful response only hides the progress dialog.
     */
    public void rePaymentApiCall() {
        Utility.showProgress(getActivity());
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("OrderID", OrderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The access token comes from shared preferences under "x-access-token" and is an empty
        // string when not stored.
        PersonalApiInterface personalApiInterface = PersonalApiClient.getClient(MainActivity.mcontext, false, Utility.sh_Pref.getString("x-access-token", ""), PersonalBasicAuthIntereceptor.CART_TYPE, PersonalApiClient.USER);
        Call<ClsCheckout> call = personalApiInterface.retryPayment(jsonObject);
        call.enqueue(new Callback<ClsCheckout>() {
            @Override
            public void onResponse(Call<ClsCheckout> call, Response<ClsCheckout> response) {
                Utility.hideProgress();
                if (response.isSuccessful()) {
                    // Overwrites the static order ID before building the intent, so
                    // PaymentActivity and any later retry use the order the server returned.
                    OrderId = response.body().checkout.orderID;
                    Intent intent = new Intent(MainActivity.mcontext, PaymentActivity.class);
                    intent.putExtra("OrderId", OrderId);
                    intent.putExtra("total", total);
                    intent.putExtra("paymentUrl", response.body().checkout.paymentUrl);
                    intent.putExtra("addressOne", addressOne);
                    intent.putExtra("addressTwo", addressTwo);
                    intent.putExtra("cityName", cityName);
                    intent.putExtra("stateName", stateName);
                    intent.putExtra("stateCode", stateCode);
                    intent.putExtra("countryCode", countryCode);
                    intent.putExtra("countryName", countryName);
                    intent.putExtra("emailId", emailId);
                    intent.putExtra("phoneNumber", phoneNumber);
                    intent.putExtra("zipCode", zipCode);

                    intent.putExtra("BillingAddressCompany",billingAddressCompany);
                    intent.putExtra("BillingAddressOne",billingAddressOne);
                    intent.putExtra("BillingAddressTwo",billingAddressTwo);
                    intent.putExtra("BillingContactName",BillingPersonName);
                    intent.putExtra("BillingId",_BillingID);
                    intent.putExtra("DeliveryAddressCompany",deliveryAddressCompany);
                    intent.putExtra("DeliveryAddressOne",deliveryAddressOne);
                    intent.putExtra("DeliveryAddressTwo",deliveryAddressTwo);
                    intent.putExtra("DeliveryContactName",deliveryPersonName);
                    intent.putExtra("ShippingDay", ShippingDay);
                    intent.putExtra("IsShippingFree", isShippingFree);
                    startActivity(intent);
                    ServiceEventUpdate.Companion.newInstance(PaymentFailedFragment.this.getActivity()).updateCartCount();
                }
            }


            @Override
            public void onFailure(Call<ClsCheckout> call, Throwable t) {
                Utility.hideProgress();
                t.printStackTrace();
            }
        });
    }

    /**
     * Builds a checkout request from the static billing and delivery IDs with payment method
     * "CARD" and posts it through getCheckout. On success it launches PaymentActivity the same way
     * rePaymentApiCall does, but also adds a DeliveryId extra. No progress dialog is shown, and
     * failures are only printed.
     */
    public void checkoutApiCall() {
        ClsInputCheckout jsonObject = new ClsInputCheckout();
        jsonObject.BillingID = _BillingID;
        jsonObject.DeliveryID = _DeliveryID;
        jsonObject.PaymentMethod = "CARD";
        jsonObject.OrderInstruction = instruction;


        PersonalApiInterface personalApiInterface = PersonalApiClient.getClient(MainActivity.mcontext, false, Utility.sh_Pref.getString("x-access-token", ""), PersonalBasicAuthIntereceptor.CART_TYPE, PersonalApiClient.USER);
        Call<ClsCheckout> call = personalApiInterface.getCheckout(jsonObject);
        call.enqueue(new Callback<ClsCheckout>() {
            @Override
            public void onResponse(Call<ClsCheckout> call, Response<ClsCheckout> response) {
                if (response.isSuccessful()) {
                    OrderId = response.body().checkout.orderID;
                    Intent intent = new Intent(MainActivity.mcontext, PaymentActivity.class);
                    intent.putExtra("OrderId", OrderId);
                    intent.putExtra("total", total);
                    intent.putExtra("paymentUrl", response.body().checkout.paymentUrl);
                    intent.putExtra("addressOne", addressOne);
                    intent.putExtra("addressTwo", addressTwo);
                    intent.putExtra("cityName", cityName);
                    intent.putExtra("stateName", stateName);
                    intent.putExtra("stateCode", stateCode);
                    intent.putExtra("countryCode", countryCode);
                    intent.putExtra("countryName", countryName);
                    intent.putExtra("emailId", emailId);
                    intent.putExtra("phoneNumber", phoneNumber);
                    intent.putExtra("zipCode", zipCode);

                    intent.putExtra("BillingAddressCompany",billingAddressCompany);
                    intent.putExtra("BillingAddressOne",billingAddressOne);
                    intent.putExtra("BillingAddressTwo",billingAddressTwo);
                    intent.putExtra("BillingContactName",BillingPersonName);
                    intent.putExtra("BillingId",_BillingID);
                    intent.putExtra("DeliveryAddressCompany",deliveryAddressCompany);
                    intent.putExtra("DeliveryAddressOne",deliveryAddressOne);
                    intent.putExtra("DeliveryAddressTwo",deliveryAddressTwo);
                    intent.putExtra("DeliveryContactName",deliveryPersonName);
                    intent.putExtra("DeliveryId",_DeliveryID);
                    intent.putExtra("ShippingDay", ShippingDay);
                    intent.putExtra("IsShippingFree", isShippingFree);

                    startActivity(intent);
                    ServiceEventUpdate.Companion.newInstance(PaymentFailedFragment.this.getActivity()).updateCartCount();
                }
            }


            @Override
            public void onFailure(Call<ClsCheckout> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * When the activity handles a configuration change itself, the fragment is not recreated, so
     * the layout is rebuilt in place to pick up resources for the new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        populateViewForOrientation(LayoutInflater.from(getActivity()), (ViewGroup) getView());
    }

    /**
     * Clears the current root's children and inflates the layout into it, which attaches the new
     * views. initView then rebinds the fields and re-reads the arguments into the static fields.
     */
    private void populateViewForOrientation(LayoutInflater inflater, ViewGroup viewGroup){
        viewGroup.removeAllViewsInLayout();
        view = inflater.inflate(R.layout.payment_faield, viewGroup);
        initView();
    }

    /**
     * The cast is chosen by call type: 21 is the gateway-info reply and 23 is the Braintree retry
     * reply. Any other type is ignored.
     */
    @Override
    public void onSuccess(int callType, Response<?> response, Object obj) {
        switch (callType) {
            case 21:
                onGatewayFetched((Response<GatewayResult>)response);
                break;
            case 23:
                onBrainTreeResult((Response<BrainTreeCheckoutResult>)response);
                break;
        }
    }

    /**
     * For call types 21 to 23, a failure only dismisses the progress dialog; no message is shown
     * and the screen stays as it is.
     */
    @Override
    public void onFailed(int callType, String err) {
        switch (callType) {
            case 21:
            case 22:
            case 23:
                Utility.hideProgress();
                break;
        }
    }

    @Override
    public void onAccountDeleted(String errorMsg) {
        CommonUtils.Companion.getInstance().showAlertDialog(activity, errorMsg);
    }

    /**
     * Counts as paid only when the HTTP call succeeded and the body's status code is 200, which
     * opens the confirmation screen. Any other reply logs a RetryPaymentFailed analytics event
     * with the order ID and keeps the user here.
     */
    private void onBrainTreeResult(Response<BrainTreeCheckoutResult> response) {
        Utility.hideProgress();
        if(response.isSuccessful() && response.body().getStatusCode() == 200) {
            onBTPaymentSuccess();
        }else{
            Bundle bundleAnalytics = new Bundle();
            bundleAnalytics.putString("OrderID", OrderId);
            AnalyticsUtil.logFirebaseEvent(MainActivity.mcontext, "RetryPaymentFailed", bundleAnalytics);
        }
    }

    /**
     * Shared success path for Braintree, Cashfree and Razorpay: it clears the cart's applied promo
     * code and replaces this screen with OrderConfirmationFragment, carrying the current order
     * data.
     */
    private void onBTPaymentSuccess() {
        MyCartListFragment.appliedPromoCode = null;
        OrderConfirmationFragment orderConfirmationFragment = new OrderConfirmationFragment();
        orderConfirmationFragment.setArguments(getBTStatusRedirectBundle());
        MainActivity.mcontext.loadFragment(orderConfirmationFragment);
    }

    /**
     * Reuses the key names this fragment reads from its own arguments, for the order ID, total,
     * address fields and shipping values.
     */
    private Bundle getBTStatusRedirectBundle() {
        Bundle dataBundle = new Bundle();
        dataBundle.putString("OrderId", OrderId);
        dataBundle.putDouble("total", total);
        dataBundle.putString("addressOne", addressOne);
        dataBundle.putString("addressTwo", addressTwo);
        dataBundle.putString("cityName", cityName);
        dataBundle.putString("stateName", stateName);
        dataBundle.putString("stateCode", stateCode);
        dataBundle.putString("countryCode", countryCode);
        dataBundle.putString("countryName", countryName);
        dataBundle.putString("emailId", emailId);
        dataBundle.putString("phoneNumber", phoneNumber);
        dataBundle.putString("zipCode", zipCode);
        dataBundle.putBoolean("IsShippingFree", isShippingFree);
        dataBundle.putString("ShippingDay", ShippingDay);

        return dataBundle;
    }

    /**
     * Tries to create a BraintreeFragment from the client token. If that throws, device data is
     * skipped and the drop-in opens straight away. Otherwise the drop-in is opened only inside the
     * device-data callback, so coRelationData is set before the retry request reads it. optString
     * yields an empty string when correlation_id is missing.
     */
    private void collectCollectorDeviceData(Result objResult, String totalAmount) {
        BraintreeFragment mBraintreeFragment = null;
        try {
            mBraintreeFragment = BraintreeFragment.newInstance(activity, objResult.getDetails().getClientToken());
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }

        if(mBraintreeFragment != null) {
            final BraintreeFragment finalMBraintreeFragment = mBraintreeFragment;
            DataCollector.collectDeviceData(finalMBraintreeFragment, deviceData -> {
                try {
                    coRelationData = new JSONObject(deviceData).optString("correlation_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callBrainTreePaymentGateway(objResult, totalAmount);
            });
        }else{
            callBrainTreePaymentGateway(objResult, totalAmount);
        }
    }



    /**
     * Acts only on an HTTP success whose body status code is 200. The gateway name is compared
     * case-insensitively: BRAIN_TREE starts the Braintree flow, CYBERSOURCE calls
     * rePaymentApiCall, and any other name does nothing. The amount string comes from
     * Double.toString, so 12.5 becomes "12.5" and 12 becomes "12.0".
     */
    private void onGatewayFetched(Response<GatewayResult> response) {
        if(response.isSuccessful() && response.body().getStatusCode() == 200) {
            GatewayResult gatewayResult = response.body();
            Result objResult = gatewayResult.getResult();
            String totalAmount = total.toString();
             if(objResult.getGateway().equalsIgnoreCase("BRAIN_TREE")) {
                 collectCollectorDeviceData(objResult, totalAmount);
            } else if(objResult.getGateway().equalsIgnoreCase("CYBERSOURCE")) {
                 rePaymentApiCall();
             }
        }
    }


    /**
     * Configures the Braintree drop-in with the client token and amount, and adds a PayPal request
     * and a Google Pay request with a final total, both in USD. The drop-in is launched with
     * request code 839. If any builder call throws, the exception is printed and no UI opens.
     */
    private void callBrainTreePaymentGateway(Result objResult, String totalAmount) {
        try {
            DropInRequest dropInRequest = new DropInRequest();
            dropInRequest.clientToken(objResult.getDetails().getClientToken());
            dropInRequest.amount(totalAmount);
            dropInRequest.cardholderNameStatus(1);

            PayPalRequest request = new PayPalRequest(totalAmount);
            request.currencyCode("USD");

            dropInRequest.paypalRequest(request);
            dropInRequest.googlePaymentRequest(
                    new GooglePaymentRequest().transactionInfo(
                            TransactionInfo.newBuilder()
                                    .setTotalPrice(totalAmount)
                                    .setTotalPriceStatus(WalletConstants.TOTAL_PRICE_STATUS_FINAL)
                                    .setCurrencyCode("USD")
                                    .build())
                    .billingAddressRequired(false)
                    .googleMerchantId("YOUR_GOOGLE_MERCHANT_ID")
            );
            startActivityForResult(dropInRequest.getIntent(activity), 839);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }



    // 839: Braintree drop-in result, 840: device credential confirmation
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 839) {
            onBraintreePaymentResult(resultCode, data);
        }else if(requestCode == 840 && resultCode == Activity.RESULT_OK) {
            repaymentAfterAuthSuccess();
        }
    }

    /**
     * Logs a RetryPayment analytics event with the current order ID, then branches on region.
     * Region ID 2 opens the payment method chooser with repayment details; every other region
     * first fetches gateway info, and that reply decides the gateway.
     */
    private void repaymentAfterAuthSuccess() {
        Bundle bundleAnalytics = new Bundle();
        bundleAnalytics.putString("OrderID", OrderId);
        AnalyticsUtil.logFirebaseEvent(MainActivity.mcontext, "RetryPayment", bundleAnalytics);

        if(regionConfigResult.getRegionID() == 2) {
            callRepaymentApi();
        } else {
            fetchGatewayInfo();
        }
    }


    /**
     * RESULT_OK reads the DropInResult from the drop-in's extra and sends it to the server.
     * Cancellation does nothing. Any other code prints the error extra, and the surrounding catch
     * also covers a null intent or a missing extra.
     */
    private void onBraintreePaymentResult(int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                DropInResult result = data.getParcelableExtra("com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT");
                callBraintreeCheckOut(result);
                break;
            case Activity.RESULT_CANCELED:

                break;
            default:
                try {
                    Exception exception = (Exception) data.getSerializableExtra("com.braintreepayments.api.dropin.EXTRA_ERROR");
                    exception.printStackTrace();
                }catch(Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Builds the Braintree retry request from the nonce, country and state codes, correlation data
     * and a payment method mapped from the nonce's type label. If OrderId is not numeric, parseInt
     * throws and setOrderID is skipped. The call is queued with type 23, so its reply reaches
     * onBrainTreeResult through onSuccess.
     */
    private void callBraintreeCheckOut(DropInResult dropInResult) {
        Utility.showProgress(activity);
        PaymentMethodNonce paymentMethodNonce = dropInResult.getPaymentMethodNonce();
        BTCheckoutRetryRequest btCheckoutRequest = new BTCheckoutRetryRequest();
        btCheckoutRequest.setCountryCode(countryCode);
        btCheckoutRequest.setNonce(paymentMethodNonce.getNonce());

        try {
            btCheckoutRequest.setOrderID(Integer.parseInt(OrderId));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        btCheckoutRequest.setDeviceData(coRelationData);

        btCheckoutRequest.setPaymentMethod(Covid19Utils.Companion.newInstance()
                .getPaymentMethod(paymentMethodNonce.getTypeLabel()));
        btCheckoutRequest.setStateCode(stateCode);

        Call<BrainTreeCheckoutResult>brainTreeCall = PersonalApiClient.getClient(activity, false,
                Utility.sh_Pref.getString("x-access-token", ""), PersonalBasicAuthIntereceptor.CART_TYPE, PersonalApiClient.USER).retryPayment(btCheckoutRequest);
        NetworkApiCall.Companion.newInstance(this)
                .enqueue(brainTreeCall, 23);

    }

    /**
     * Packs the order ID, country and state codes and total into a JSON string under
     * REPAYMENT_DETAILS, adds the shipping arguments, and replaces this screen with
     * PaymentChooseFragment. No network call happens here.
     */
    private void callRepaymentApi() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("OrderID", OrderId);
        jsonObject.addProperty("CountryCode", countryCode);
        jsonObject.addProperty("StateCode", stateCode);
        jsonObject.addProperty("Amount",total);

        Bundle bundle = new Bundle();
        bundle.putString("REPAYMENT_DETAILS", jsonObject.toString());
        bundle.putString("ShippingDay", ShippingDay);
        bundle.putBoolean("IsShippingFree", isShippingFree);

        PaymentChooseFragment paymentFragment = new PaymentChooseFragment();
        paymentFragment.setArguments(bundle);

        MainActivity.mcontext.loadFragment(paymentFragment);
    }

    /**
     * Starts the Cashfree drop checkout for a given order token and order ID, offering the card,
     * UPI, net banking and wallet modes. Theme colors are written as "#" followed by
     * Integer.toHexString of the resolved color int, which keeps the alpha byte, so an opaque
     * 0xFF3F51B5 becomes "#ff3f51b5". Any exception is printed and no checkout opens.
     */
    private void cashfreeCheckout(String orderToken, String orderID) {
        try {
            CFSession cfSession = new CFSession.CFSessionBuilder()
                    .setEnvironment(CFSession.Environment.PRODUCTION)
                    .setOrderToken(orderToken)
                    .setOrderId(orderID)
                    .build();

            CFPaymentComponent component = new CFPaymentComponent.CFPaymentComponentBuilder()
                    .add(CFPaymentComponent.CFPaymentModes.CARD)
                    .add(CFPaymentComponent.CFPaymentModes.UPI)
                    .add(CFPaymentComponent.CFPaymentModes.NB)
                    .add(CFPaymentComponent.CFPaymentModes.WALLET)
                    .build();

            CFTheme cfTheme = new CFTheme.CFThemeBuilder()
                    .setNavigationBarBackgroundColor("#"+Integer.toHexString(getResources().
                            getColor(R.color.colorPrimary, getResources().newTheme())))
                    .setNavigationBarTextColor("#"+Integer.toHexString(getResources()
                            .getColor(R.color.white100, getResources().newTheme())))
                    .setButtonBackgroundColor("#"+Integer.toHexString(getResources()
                            .getColor(R.color.colorPrimary, getResources().newTheme())))
                    .setButtonTextColor("#"+Integer.toHexString(getResources()
                            .getColor(R.color.white100, getResources().newTheme())))
                    .setPrimaryTextColor("#"+Integer.toHexString(getResources()
                            .getColor(R.color.colorPrimary, getResources().newTheme())))
                    .setSecondaryTextColor("#"+Integer.toHexString(getResources()
                            .getColor(R.color.colorAccent, getResources().newTheme())))
                    .build();


            CFDropCheckoutPayment dropCheckoutPayment = new CFDropCheckoutPayment.CFDropCheckoutPaymentBuilder()
                    .setSession(cfSession)
                    .setCFUIPaymentModes(component)
                    .setCFNativeCheckoutUITheme(cfTheme)
                    .build();
            CFPaymentGatewayService.getInstance().doPayment(requireContext(), dropCheckoutPayment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens Razorpay Checkout on the captured activity with the given key and Razorpay order ID,
     * in INR, with the user's stored email and phone prefilled and Razorpay's own retry turned
     * off. The progress dialog is hidden once the checkout is opened; errors are logged under
     * RAZOR_PAY.
     */
    private void initRazorPay(String razorpayKey, String orderId) {
        final Activity activity = this.activity;

        final Checkout co = new Checkout();
        co.setKeyID(razorpayKey);
        co.setImage(R.mipmap.ic_launcher);
        try {
            JSONObject options = new JSONObject();
            options.put("name", getString(R.string.app_name));
            options.put("order_id", orderId);
            options.put("currency","INR");
            // The amount goes over as an integer count of the smallest currency unit. For example,
            // a total of 12.50 becomes 1250, rounded to the nearest unit.
            options.put("amount", (int) Math.round(total * 100.0));

            int rgbInt = ContextCompat.getColor(requireContext(), R.color.colorPrimary);

            // Masking with 0xFFFFFF drops the alpha byte, and %06X pads to six uppercase digits,
            // so 0xFF3F51B5 becomes "#3F51B5".
            options.put("theme.color", String.format("#%06X", (0xFFFFFF & rgbInt)));


            options.put("prefill.email", Utility.getUserEmail(requireContext()));
            options.put("prefill.contact", Utility.getUserPhone(requireContext()));
            JSONObject retryObj = new JSONObject();
            retryObj.put("enabled", false);
            options.put("retry", retryObj);


            co.open(activity, options);

            Utility.hideProgress();

        } catch (Exception e) {
            Log.e("RAZOR_PAY", "Error in starting Razorpay Checkout", e);
        }
    }

    /**
     * Encrypts the given JSON with the app's public key and posts it as {"data": ...} to
     * razorPayFailedUpdate. If encryption throws, the empty string is sent instead. The progress
     * dialog stays up until the call answers or fails, and the outcome only produces a log line.
     */
    private void updatePaymentFailed(JSONObject jsonObject){

        Utility.showProgress(requireActivity());

        JsonObject bodyJson = new JsonObject();

        String encString = "";
        try {
            encString = Utility.encryptWithPublicKey(jsonObject.toString(), requireContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        bodyJson.addProperty("data", encString);

        getPersonalApiClientUser().razorPayFailedUpdate(bodyJson).enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                if (response.isSuccessful()) {

                    if(response.isSuccessful()){

                        PaymentResponse paymentResponse = response.body();

                    }

                    Log.d("FAILED_STATUS", "FAILED");
                }
                Utility.hideProgress();
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                Log.d("FAILED_STATUS", "UPDATE");
                Utility.hideProgress();
            }
        });
    }

    /**
     * Status 2 sends a failure update carrying the app order ID. Statuses 3 and 4 ask the server
     * for the real status. Any other status is ignored. The local paymentStatus hides the static
     * field of the same name.
     */
    private void onCFPaymentResult(CashfreePaymentResult cashfreePaymentResult) {
        int paymentStatus = cashfreePaymentResult.getPaymentStatus();

        switch (paymentStatus){
            case 2:
                Log.d("CASHFREE", "Payment CANCELLED: "+cashfreePaymentResult.getPaymentStatus());
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("orderId", OrderId);
                    updatePaymentFailed(jsonObject);
                }catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case 3:
            case 4:
                checkCFPaymentStatus(cashfreePaymentResult);
                break;
        }

    }

    /**
     * Mirrors onCFPaymentResult. On status 2 it also stores the Razorpay order ID and adds it to
     * the failure update; statuses 3 and 4 verify the payment with the server.
     */
    private void onRazorPaymentResult(RazorPayPaymentResult razorPayPaymentResult) {
        int paymentStatus = razorPayPaymentResult.getPaymentStatus();

        switch (paymentStatus){
            case 2:
                Log.d("RAZOR_PAY", "RO Payment CANCELLED: "+razorPayPaymentResult.getPaymentStatus());
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("orderId", OrderId);
                    razorpayOrderId = razorPayPaymentResult.getRazorPayOrderId();
                    jsonObject.put("razorpayOrderId", razorpayOrderId);
                    updatePaymentFailed(jsonObject);
                }catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case 3:
            case 4:
                checkPaymentStatus(razorPayPaymentResult);
                break;
        }

    }

    /**
     * Runs the Cashfree status lookup for the current order through GatewayStatusDataSource on the
     * IO dispatcher. A success callback opens the confirmation screen; a failure callback only
     * hides progress, leaving the user on this screen.
     */
    private void checkCFPaymentStatus(CashfreePaymentResult cashfreePaymentResult) {

        Utility.showProgress(requireActivity());

        GatewayStatusDataSource gatewayStatusDataSource = new GatewayStatusDataSource(
                Dispatchers.getIO(),
                requireActivity(),
                OrderId, null,
                new PaymentResponseCallback() {
                    @Override
                    public void onSuccessPayment(PaymentStatusResponse paymentStatusResponse) {
                        Utility.hideProgress();

                        onBTPaymentSuccess();

                    }

                    @Override
                    public void onFailedPayment() {
                        Utility.hideProgress();
                    }
                }
        );

        gatewayStatusDataSource.getCFPaymentStatus();
    }

    /**
     * Sends the Razorpay payment ID, order ID and signature for the current order to the status
     * endpoint. Confirmation opens only when the HTTP call succeeds, the body is non-null, its
     * status code is 200 and the result status equals "success" case-insensitively. Every other
     * outcome, including "failed", keeps this screen, and progress is hidden in all cases.
     */
    private void checkPaymentStatus(RazorPayPaymentResult razorPayPaymentResult) {

        Utility.showProgress(requireActivity());

        JsonObject bodyJson = new JsonObject();
        bodyJson.addProperty("razorpay_payment_id", razorPayPaymentResult.getRazorPayPaymentId());
        bodyJson.addProperty("razorpay_order_id", razorPayPaymentResult.getRazorPayOrderId());
        bodyJson.addProperty("razorpay_signature", razorPayPaymentResult.getSignature());

        PersonalApiClient.getClientForPayment(activity).getRazorPaymentStatus(OrderId, bodyJson).enqueue(new Callback<PaymentStatusResponse>() {
            @Override
            public void onResponse(Call<PaymentStatusResponse> call, Response<PaymentStatusResponse> response) {
                if (response.isSuccessful()) {

                    PaymentStatusResponse paymentResponse = response.body();
                    if (response.isSuccessful() && paymentResponse != null) {
                        if(paymentResponse.getStatusCode() == 200) {
                            PaymentStatusResult resultData = paymentResponse.getResult();
                            if (resultData.getStatus().equalsIgnoreCase("success")) {
                                onBTPaymentSuccess();
                            } else if (resultData.getStatus().equalsIgnoreCase("failed")) {

                            }
                        }
                    }

                }
                Utility.hideProgress();
            }

            @Override
            public void onFailure(Call<PaymentStatusResponse> call, Throwable t) {
                Log.d("PAYMENT_STATUS", "UPDATE");
                Utility.hideProgress();
            }
        });
    }

    /**
     * Builds the user cart client with the stored access token, the same settings
     * rePaymentApiCall, checkoutApiCall and callBraintreeCheckOut build inline. requireActivity
     * throws if the fragment is detached.
     */
    private PersonalApiInterface getPersonalApiClientUser() {
        return PersonalApiClient.getClient(requireActivity(), false, Utility.sh_Pref.getString("x-access-token", ""), PersonalBasicAuthIntereceptor.CART_TYPE, PersonalApiClient.USER);
    }

    /**
     * Clears the applied promo code and refreshes the cart count when the fragment is destroyed,
     * whatever the payment outcome.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MyCartListFragment.appliedPromoCode = null;
        ServiceEventUpdate.Companion.newInstance(getActivity()).updateCartCount();
    }

    /**
     * Removes the payment listener from the activity-scoped ViewModel only if it is still the one
     * this instance installed, so results stop reaching a fragment without a view. It then
     * refreshes the cart count, as onDestroy also does.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (paymentResultViewModel != null && paymentResultViewModel.getPaymentResultListener() == boundResultListener)
            paymentResultViewModel.setPaymentResultListener(null);

        ServiceEventUpdate.Companion.newInstance(getActivity()).updateCartCount();

    }
}
