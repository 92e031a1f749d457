/*
 * Shows the details of one print device and starts the service, supply, print retrieval and remote
 * print flows for it. The device data comes either from a server fetch through
 * GetMachineInfoAsync, whose result returns to onDataReceived, or from the cached first entry of
 * AdapterCollections.listMachinInfo. updateMachineInfo fills the views and also stores the serial
 * number, IP address and abacus settings that later abacus requests read. Print retrieval and
 * remote print share one chain: login if needed, then callGetServerUrlApi, then doAbacusValidation
 * (a session check or an emailed OTP), then callAbacusValidationApi, whose success picks the next
 * screen from ScanQRCodeActivity.REQUEST_TYPE. That value must therefore be set before the chain
 * starts. Many fields are static and shared with ScanQRCodeActivity and the async tasks, so state
 * set by newInstance applies to whichever instance next builds its view.
 */
package com.mivavik.arcprint.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.activities.ScanQRCodeActivity;
import com.mivavik.arcprint.adapters.MpsCartItemsAdapter;
import com.mivavik.arcprint.adapters.RequestSuppliesAdapter;
import com.mivavik.arcprint.adapters.ServiceRequestAdapter;
import com.mivavik.arcprint.async.AsyncCallback;
import com.mivavik.arcprint.async.GenerateOtpAsynTask;
import com.mivavik.arcprint.async.GetMachineInfoAsync;
import com.mivavik.arcprint.async.RequestSuppliesAsyncTask;
import com.mivavik.arcprint.interfaces.LoginCallback;
import com.mivavik.arcprint.livedata.CartItems;
import com.mivavik.arcprint.livedata.CartViewModel;
import com.mivavik.arcprint.models.ClsMachineInfo;
import com.mivavik.arcprint.models.ClsServiceResult;
import com.mivavik.arcprint.models.ClsRequestSupplies;
import com.mivavik.arcprint.models.ClsSuppliesRequest;
import com.mivavik.arcprint.models.printRetrieval.request.GetServerUrlRequest;
import com.mivavik.arcprint.models.printRetrieval.request.ValidateEmailRequest;
import com.mivavik.arcprint.models.printRetrieval.response.GetServerUrlResponse;
import com.mivavik.arcprint.models.printRetrieval.response.ValidateEmailResponse;
import com.mivavik.arcprint.printRetrieval.callbacks.OTPVerificationCallback;
import com.mivavik.arcprint.printRetrieval.ui.RemotePrintFragment;
import com.mivavik.arcprint.printRetrieval.ui.dialog.EmailVerificationDialog;
import com.mivavik.arcprint.printRetrieval.ui.dialog.NoWifiAvailableDialog;
import com.mivavik.arcprint.printRetrieval.ui.dialog.PinVerificationDialog;
import com.mivavik.arcprint.services.ApiClient;
import com.mivavik.arcprint.services.ApiInterface;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.AnalyticsUtil;
import com.mivavik.arcprint.shared.Constants;
import com.mivavik.arcprint.shared.RecyclerItemClickListener;
import com.mivavik.arcprint.shared.RobotoButton;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;
import com.mivavik.arcprint.utils.CommonUtils;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScanQRFragment extends Fragment implements AsyncCallback {
    /**
     * Set to the newest instance in onCreate and passed to the async tasks as their AsyncCallback,
     * so their results reach onDataReceived of whichever instance was created last.
     */
    public static ScanQRFragment sContext;
    View view;
    CardView btnService, btnRequest, btnRemotePrint, printRetrieval;
    public RobotoTextView rtvModel, rtvSerialNo, rtvIpAddress, rtvCustomerName,
            rtvCustLocation, rtvLastTicket, rtvServiceCat, rtvLastSupplyTicket, rtvSupplyComments, rtvEquipment;
    /**
     * Static device id, 0 until newInstance sets it. onCreate copies it to
     * ScanQRCodeActivity.machineId, and it is sent with the machine info, category and analytics
     * calls.
     */
    public static Integer machineid = 0;

    FragmentManager manager;
    EditText edtSubCategory;
    AlertDialog subCategoryDialog = null;
    /**
     * Read only by openSubCategoryDialog: 0 labels the list "Hardware" and any other value labels
     * it "Software".
     */
    private static int serviceType;
    /**
     * One-shot flag: newInstance sets it to true, and the next initView fetches machine info from
     * the server and then clears it. Later initView runs, such as after a configuration change,
     * redraw from the cached list instead of fetching again.
     */
    private static Boolean isServiceCall = false;
    /**
     * Holds the sub-category row the user last picked in openSubCategoryDialog; it starts as an
     * empty object, not null.
     */
    public static ClsSuppliesRequest SelectedObj = new ClsSuppliesRequest();
    private static Boolean isItemAdded = false;
    /**
     * Rebuilt by callCheckOut on every call, with one JSON object per supply line whose quantity
     * is above zero.
     */
    private static JSONArray jArray;
    static RecyclerView rvRequest;
    /**
     * Recreated each time openSubCategoryDialog runs; the dialog's search box filters this adapter
     * as the user types.
     */
    private static ServiceRequestAdapter serviceRequestAdapter;
    public EditText edtDescription;
    private static CartViewModel cartViewModel;
    public static ImageView ivCart;
    public static RelativeLayout rlCartQty;
    public static RobotoTextView rtvCartQty;
    /**
     * Time in milliseconds of the last successful abacus validation. 0 means there is no session,
     * which isSessionTimeOut treats as not expired; the session timeout dialog sets it back to 0.
     */
    private Long clickTime = 0L;
    /**
     * Sets the static flag and id before constructing, because the instance has no arguments
     * bundle. Its initView then loads this machine from the server rather than from the cache.
     */
    public static ScanQRFragment newInstance(Integer machineId) {
        isServiceCall = true;
        machineid = machineId;
        return new ScanQRFragment();
    }

    RelativeLayout fragmentScanBlur;

    private ApiInterface apiInt;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance when the activity is recreated, so instance fields such as clickTime
        // survive and the abacus session timer is not lost.
        setRetainInstance(true);
        // Registers this instance as the shared callback target, then sets the activity's title,
        // request type and machine id before any view exists.
        sContext = this;
        ScanQRCodeActivity.cartViewModel.setActionBarVal("Print device details", false, true, true);
        ScanQRCodeActivity.REQUEST_TYPE = ScanQRCodeActivity.DEVICE_DETAILS;
        ScanQRCodeActivity.machineId = machineid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_scan_qr, container, false);
        initView();
        // When a session exists, rebuilding the view restarts its 15-minute window from now. With
        // no session clickTime stays 0, so isSessionTimeOut keeps returning false.
        if (clickTime > 0)
            clickTime = System.currentTimeMillis();
        return view;
    }


    /**
     * Binds the views and attaches every click listener, then fills the data by fetching it or
     * from the cache. Both onCreateView and populateViewForOrientation call it, so each freshly
     * inflated layout gets its listeners again.
     */
    private void initView() {

        btnService = (CardView) view.findViewById(R.id.btnService);
        btnRequest = (CardView) view.findViewById(R.id.btnRequest);
        printRetrieval = (CardView) view.findViewById(R.id.printRetrieval);
        btnRemotePrint = (CardView) view.findViewById(R.id.btnRemotePrint);
        rtvModel = (RobotoTextView) view.findViewById(R.id.rtvModel);
        rtvSerialNo = (RobotoTextView) view.findViewById(R.id.rtvSerialNo);
        rtvIpAddress = (RobotoTextView) view.findViewById(R.id.rtvIpAddress);
        rtvCustomerName = (RobotoTextView) view.findViewById(R.id.rtvCustomerName);
        rtvCustLocation = (RobotoTextView) view.findViewById(R.id.rtvCustLocation);
        rtvLastTicket = (RobotoTextView) view.findViewById(R.id.rtvLastTicket);
        rtvServiceCat = (RobotoTextView) view.findViewById(R.id.rtvServiceCat);
        rtvLastSupplyTicket = (RobotoTextView) view.findViewById(R.id.rtvLastSupplyTicket);
        rtvSupplyComments = (RobotoTextView) view.findViewById(R.id.rtvSupplyComments);
        fragmentScanBlur = view.findViewById(R.id.fragmentScanBlur);

        btnService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tablets get the service request as a dialog over this screen. Phones replace the
                // screen with ServiceDetailsFragment, passing the model and customer text
                // currently shown.
                if (Utility.isTablet(ScanQRCodeActivity.sContext)) {
                    openServiceDetailsPopup();
                } else {
                    ScanQRCodeActivity.cartViewModel.setActionBarVal("New service request", false, true, false);
                    ScanQRCodeActivity.REQUEST_TYPE = 2;
                    ScanQRCodeActivity.sContext.loadFragment(ServiceDetailsFragment.newInstance(machineid, rtvModel.getText().toString(), rtvCustomerName.getText().toString()));
                }
                // The analytics event is logged on both branches, carrying the machine id as text.
                Bundle parameters = new Bundle();
                parameters.putString("MachineID", machineid.toString());
                AnalyticsUtil.logFirebaseEvent(ScanQRCodeActivity.sContext, "MyMPS_ServiceRequest", parameters);
            }
        });

        btnRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tablets open the supply dialog here. Phones first clear isFromCart, then load
                // RequestSuppliesFragment with the shown customer name.
                if (Utility.isTablet(ScanQRCodeActivity.sContext)) {
                    openRequestDetailsPopup();
                } else {
                    ScanQRCodeActivity.isFromCart = false;
                    ScanQRCodeActivity.cartViewModel.setActionBarVal("New request supply", true, true, false);
                    ScanQRCodeActivity.REQUEST_TYPE = 3;
                    ScanQRCodeActivity.sContext.loadFragment(RequestSuppliesFragment.newInstance(machineid, rtvCustomerName.getText().toString()));
                }
                Bundle parameters = new Bundle();
                parameters.putString("MachineID", machineid.toString());
                AnalyticsUtil.logFirebaseEvent(ScanQRCodeActivity.sContext, "MyMPS_Request Supplies", parameters);
            }
        });
        printRetrieval.setOnClickListener(view -> {
            // Print retrieval needs Wi-Fi; without it only NoWifiAvailableDialog is shown. A
            // logged-in user goes straight to the server URL lookup. Otherwise the login flow
            // runs, and only its success continues the chain, since failure and skip do nothing.
            if (Utility.isWIFIAvailable(ScanQRCodeActivity.sContext)) {
                if (Utility.isUserLoggedIn(ScanQRCodeActivity.sContext)) {
                    // REQUEST_TYPE has to be set before the chain starts, because
                    // callAbacusValidationApi reads it after a successful validation to choose
                    // which screen to open.
                    ScanQRCodeActivity.REQUEST_TYPE = ScanQRCodeActivity.PRINT_RETRIEVAL;
                    callGetServerUrlApi();
                } else
                    CommonUtils.Companion.getInstance().navigateToLogin(new LoginCallback() {
                        @Override
                        public void onLoginSuccess() {
                            ScanQRCodeActivity.REQUEST_TYPE = ScanQRCodeActivity.PRINT_RETRIEVAL;
                            callGetServerUrlApi();
                        }

                        @Override
                        public void onLoginFailure() {

                        }

                        @Override
                        public void onLoginSkip() {

                        }
                    }, ScanQRCodeActivity.sContext, 0);
            } else {
                NoWifiAvailableDialog noWifiAvailableDialog = new NoWifiAvailableDialog();
                noWifiAvailableDialog.show(ScanQRCodeActivity.sContext.getSupportFragmentManager(), "NoWifiAvailableDialog");
            }
        });
        // Remote print skips the Wi-Fi check. Apart from that it runs the same login, server URL
        // and validation chain, with REMOTE_PRINT as the request type.
        btnRemotePrint.setOnClickListener(view -> {
            if (Utility.isUserLoggedIn(ScanQRCodeActivity.sContext)) {
                ScanQRCodeActivity.REQUEST_TYPE = ScanQRCodeActivity.REMOTE_PRINT;
                callGetServerUrlApi();
            } else {
                CommonUtils.Companion.getInstance().navigateToLogin(new LoginCallback() {
                    @Override
                    public void onLoginSuccess() {
                        ScanQRCodeActivity.REQUEST_TYPE = ScanQRCodeActivity.REMOTE_PRINT;
                        callGetServerUrlApi();
                    }

                    @Override
                    public void onLoginFailure() {

                    }

                    @Override
                    public void onLoginSkip() {

                    }
                }, ScanQRCodeActivity.sContext, 0);
            }
        });
        // Opens order details for the latest service ticket of the first cached machine, so it
        // relies on listMachinInfo holding an entry when the link is tapped.
        rtvLastTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScanQRCodeActivity.REQUEST_TYPE = 2;
                ScanQRCodeActivity.sContext.loadFragment(MpsOrderDetailsFragment.newInstance(ScanQRCodeActivity.TRACK_MPS_SUPPLY,
                        String.valueOf(AdapterCollections.listMachinInfo.get(0).getLatestTicketID()), ScanQRCodeActivity.sContext));
            }
        });
        // Same as the ticket link, but uses the latest supply id, TRACK_MPS_REQUEST and request
        // type 3.
        rtvLastSupplyTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScanQRCodeActivity.REQUEST_TYPE = 3;
                ScanQRCodeActivity.sContext.loadFragment(MpsOrderDetailsFragment.newInstance(ScanQRCodeActivity.TRACK_MPS_REQUEST,
                        String.valueOf(AdapterCollections.listMachinInfo.get(0).getLatestSupplyID()), ScanQRCodeActivity.sContext));
            }
        });

        // The newInstance path fetches from the server, and the result arrives in onDataReceived
        // under Constants.GetMachineInfo. Any other path redraws from the cached list right away.
        if (isServiceCall) {
            GetMachineInfoAsync.getMachineInfoAsync(ScanQRCodeActivity.sContext, sContext, String.valueOf(machineid));
            Bundle parameters = new Bundle();
            parameters.putString("MachineID", machineid.toString());
            AnalyticsUtil.logFirebaseEvent(ScanQRCodeActivity.sContext, "MyMPS_MachineDetail", parameters);

        } else {
            updateMachineInfo();
        }
        isServiceCall = false;
    }

    /**
     * Chooses the verification step. A verified user whose session has expired gets the timeout
     * dialog. A verified user with an active session, or with no session, goes straight to
     * validation. An unverified user is sent an OTP and shown the email dialog, where success runs
     * validation, resend asks for a new OTP and failure does nothing.
     */
    private void doAbacusValidation() {
        if (Utility.isAbacusUserVerified(ScanQRCodeActivity.sContext)) {
            if (isSessionTimeOut()) {
                showSessionTimeoutDialog();
            } else {
                callAbacusValidationApi();
            }
        } else {
            // The OTP request is sent before the dialog is shown, so the code may already be on
            // its way while the dialog opens.
            sendOTPApi();
            EmailVerificationDialog verificationDialog = new EmailVerificationDialog(new OTPVerificationCallback() {
                @Override
                public void verificationSuccess() {
                    callAbacusValidationApi();
                }

                @Override
                public void verificationFailed() {
                }

                @Override
                public void resendOTP() {
                    sendOTPApi();
                }
            });
            verificationDialog.show(ScanQRCodeActivity.sContext.getSupportFragmentManager(), "EmailVerificationDialog");
        }
    }

    /**
     * Pressing OK clears clickTime so the next attempt is not blocked as timed out, then opens
     * MainActivity. Dismissing the dialog another way keeps clickTime, so the next attempt shows
     * this dialog again.
     */
    private void showSessionTimeoutDialog() {
        new AlertDialog.Builder(ScanQRCodeActivity.sContext)
                .setTitle("Session Timeout!")
                .setMessage("Authentication Failed...\nSession expired.")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    clickTime = 0L;
                    startActivity(new Intent(ScanQRCodeActivity.sContext, MainActivity.class));
                }).show();
    }

    // The abacus session expires 15 minutes after the last successful validation
    private boolean isSessionTimeOut() {
        // 0 means no validation has succeeded in this instance, so there is nothing to expire.
        if (clickTime == 0)
            return false;
        // toMinutes truncates, so 14 minutes 59 seconds gives 14 and is not expired, while exactly
        // 15 minutes gives 15 and is expired.
        long minutes = TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - clickTime);
        return minutes >= 15L;
    }

    /**
     * Asks for an OTP with Source "abacus" and type "1". The endpoint is resolved through
     * ServerUrl.of, and the task is given sContext as its callback.
     */
    private void sendOTPApi() {
        String url = com.mivavik.arcprint.services.ServerUrl.of("https://apisvr2.service.example/iship/api/send/auth/otp");
        Map<String, String> params = new HashMap<>();
        params.put("Source", "abacus");
        params.put("getOtpType", String.valueOf(1));
        new GenerateOtpAsynTask(getActivity(), params, sContext).execute(url);
    }


    /**
     * Asks the abacus server for a redirect base URL, using the stored email, IP, serial and
     * current base URL, then always moves on to doAbacusValidation. A response without a body or
     * result hides the progress indicator and continues with the stored base URL.
     */
    final void callGetServerUrlApi() {
        // The serial number and IP address read here are the ones updateMachineInfo stored for the
        // current device. The base URL may also come from the device's web service URL.
        GetServerUrlRequest.ServerUrlRequestData serverUrlRequestData =
                new GetServerUrlRequest.ServerUrlRequestData(Utility.getUserEmail(ScanQRCodeActivity.sContext),
                        Utility.getIpAddress(ScanQRCodeActivity.sContext), Utility.getSerialNo(ScanQRCodeActivity.sContext),
                        Utility.getAbacusBaseUrl(ScanQRCodeActivity.sContext));
        GetServerUrlRequest getServerUrlRequest = new GetServerUrlRequest();
        getServerUrlRequest.setData(serverUrlRequestData);
        // The progress indicator shown here is hidden on every branch before doAbacusValidation
        // runs, which may show its own progress or a dialog.
        Utility.showProgress(ScanQRCodeActivity.sContext);
        ApiClient.getAbacusApiClient(ScanQRCodeActivity.sContext).getAbacusServerUrl(getServerUrlRequest).enqueue(new Callback<GetServerUrlResponse>() {
            @Override
            public void onResponse(Call<GetServerUrlResponse> call, Response<GetServerUrlResponse> response) {
                if (response.body() != null && response.body().getResult() != null) {
                    GetServerUrlResponse.GetServerUrlResult getServerUrlResult = response.body().getResult();
                    Utility.hideProgress();
                    // A result whose success flag is false also keeps the current base URL; only a
                    // successful result replaces it with the redirect URL.
                    if (getServerUrlResult.getSuccess())
                        Utility.setAbacusBaseUrl(ScanQRCodeActivity.sContext, getServerUrlResult.getRedirectBaseURL());
                    doAbacusValidation();
                } else {
                    Utility.hideProgress();
                    doAbacusValidation();
                }
            }

            @Override
            public void onFailure(Call<GetServerUrlResponse> call, Throwable t) {
                Utility.hideProgress();
                doAbacusValidation();
            }
        });
    }
    /**
     * Sends the stored email, IP, serial and abacus token. Success records the session and opens
     * the screen matching REQUEST_TYPE. A rejection shows the server message when the required
     * mode is 0, or the PIN dialog for any other mode. A missing body or result shows a connection
     * error.
     */
    private void callAbacusValidationApi() {
        ValidateEmailRequest.ValidateEmailRequestData validateEmailRequestData =
                new ValidateEmailRequest.ValidateEmailRequestData(Utility.getUserEmail(ScanQRCodeActivity.sContext),
                        Utility.getIpAddress(ScanQRCodeActivity.sContext), Utility.getSerialNo(ScanQRCodeActivity.sContext),
                        Utility.getAbacusToken(ScanQRCodeActivity.sContext));
        ValidateEmailRequest validateEmailRequest = new ValidateEmailRequest();
        validateEmailRequest.setData(validateEmailRequestData);
        Utility.showProgress(ScanQRCodeActivity.sContext);
        ApiClient.getAbacusApiClient(ScanQRCodeActivity.sContext).validateEmail(validateEmailRequest).enqueue(new Callback<ValidateEmailResponse>() {
            @Override
            public void onResponse(Call<ValidateEmailResponse> call, Response<ValidateEmailResponse> response) {
                if (response.body() != null) {
                    if (response.body().getResult() != null) {
                        ValidateEmailResponse.ValidateEmailResult validateEmailResult = response.body().getResult();
                        Utility.hideProgress();
                        if (validateEmailResult.getSuccess()) {
                            // Stamping clickTime starts the 15-minute session. The returned user
                            // name and token are stored so that later validation calls send them.
                            clickTime = System.currentTimeMillis();
                            Utility.writeStringPreference(ScanQRCodeActivity.sContext, Utility.ABACUS_USERNAME, validateEmailResult.getAbacusUserName());
                            Utility.setAbacusToken(ScanQRCodeActivity.sContext, validateEmailResult.getAbacusToken());
                            // Only PRINT_RETRIEVAL and REMOTE_PRINT lead anywhere; with any other
                            // request type a successful validation just hides the progress. The
                            // instanceof checks let navigation happen only while this fragment is
                            // hosted by ScanQRCodeActivity.
                            if (ScanQRCodeActivity.REQUEST_TYPE == ScanQRCodeActivity.PRINT_RETRIEVAL) {
                                if(getActivity() instanceof ScanQRCodeActivity) {
                                    ScanQRCodeActivity scanQRCodeActivity = (ScanQRCodeActivity) getActivity();
                                    scanQRCodeActivity.loadPrintRetrievalFragment();
                                }
                            }
                            else if(ScanQRCodeActivity.REQUEST_TYPE == ScanQRCodeActivity.REMOTE_PRINT){
                                if(getActivity()instanceof ScanQRCodeActivity){
                                    ScanQRCodeActivity scanQRCodeActivity=(ScanQRCodeActivity) getActivity();
                                    scanQRCodeActivity.loadFragment(new RemotePrintFragment("RemotePrintFragment"));
                                }
                            }
                        } else {
                            // Mode 0 means the server wants no further input, so only its message
                            // is shown. Any other mode is passed on to the PIN dialog.
                            if (validateEmailResult.getRequiredAuthenticationMode() == 0) {
                                showErrorAlert(validateEmailResult.getMessage());
                            } else {
                                openValidationDialog(validateEmailResult.getRequiredAuthenticationMode());
                            }
                        }
                    } else {
                        // A body without a result and a missing body end the same way, with the
                        // progress hidden and one generic message.
                        Utility.hideProgress();
                        showErrorAlert("Failed to connect to abacus server");
                    }
                } else {
                    Utility.hideProgress();
                    showErrorAlert("Failed to connect to abacus server");
                }
            }

            @Override
            public void onFailure(Call<ValidateEmailResponse> call, Throwable t) {
                // A network failure hides the progress indicator and shows a message.
                Utility.hideProgress();
                showErrorAlert("Failed to connect to abacus server");
            }
        });
    }
    /**
     * Shows a plain message with an OK button that only dismisses it, using the activity's static
     * context rather than this fragment's.
     */
    private void showErrorAlert(String message) {
        new AlertDialog.Builder(ScanQRCodeActivity.sContext)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }

    private void openValidationDialog(int requiredAuthenticationMode) {
        // The dialog receives the current REQUEST_TYPE together with the mode, so it has the same
        // destination information that a successful validation here would use.
        PinVerificationDialog verificationDialog = new PinVerificationDialog(requiredAuthenticationMode, ScanQRCodeActivity.REQUEST_TYPE);
        verificationDialog.show(ScanQRCodeActivity.sContext.getSupportFragmentManager(), "PinVerificationDialog");
    }


    /**
     * Used when machine info cannot be loaded: it shows a toast and leaves the screen through a
     * back press. requireActivity throws IllegalStateException if the fragment is no longer
     * attached.
     */
    private void clearFields() {
        Toast.makeText(requireActivity(), "No data found !", Toast.LENGTH_SHORT).show();
        requireActivity().onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the layout inside the existing root so that resources for the new orientation
        // are used, then binds everything again through initView.
        populateViewForOrientation(LayoutInflater.from(getActivity()), (ViewGroup) getView());
    }

    private void populateViewForOrientation(LayoutInflater inflater, ViewGroup viewGroup) {
        // Clears the old children without requesting a layout pass. Inflating with a non-null root
        // attaches the new layout and returns that root, so view becomes the root ViewGroup, and
        // findViewById in initView searches it.
        viewGroup.removeAllViewsInLayout();
        view = inflater.inflate(R.layout.fragment_scan_qr, viewGroup);
        initView();
    }

    /**
     * Reads only the first cached machine and does nothing when the list is empty. Each shown
     * field falls back to "N/A", while several values are also stored for the abacus requests.
     * Everything runs in one try block, so an exception partway leaves the remaining fields
     * unchanged.
     */
    private void updateMachineInfo() {

        if (AdapterCollections.listMachinInfo.size() != 0) {

            try {
                if (Utility.isDataNotNull(AdapterCollections.listMachinInfo.get(0).getModel())) {
                    rtvModel.setText(AdapterCollections.listMachinInfo.get(0).getModel());
                } else {
                    rtvModel.setText("N/A");
                }

                if (Utility.isDataNotNull(AdapterCollections.listMachinInfo.get(0).getSerialNumber())) {
                    rtvSerialNo.setText(AdapterCollections.listMachinInfo.get(0).getSerialNumber());
                    // The serial number is stored only when present, so a device without one
                    // leaves the previously stored serial in place for the abacus requests.
                    Utility.setSerialNo(ScanQRCodeActivity.sContext, AdapterCollections.listMachinInfo.get(0).getSerialNumber());
                } else {
                    rtvSerialNo.setText("N/A");
                }

                if (Utility.isDataNotNull(AdapterCollections.listMachinInfo.get(0).getIPAddress())) {
                    rtvIpAddress.setText(AdapterCollections.listMachinInfo.get(0).getIPAddress());
                    // The IP address is trimmed before it is stored but shown as received.
                    Utility.setIPAddress(ScanQRCodeActivity.sContext, AdapterCollections.listMachinInfo.get(0).getIPAddress().trim());
                } else {
                    rtvIpAddress.setText("N/A");
                }
                // The abacus server IP and web service URL are stored only when present; the URL
                // becomes the base URL that callGetServerUrlApi sends and may later replace.
                if (Utility.isDataNotNull(AdapterCollections.listMachinInfo.get(0).getAbacusServerIPAddress())) {
                    Utility.setAbacusIpAddress(ScanQRCodeActivity.sContext, AdapterCollections.listMachinInfo.get(0).getAbacusServerIPAddress().trim());
                }
                if (Utility.isDataNotNull(AdapterCollections.listMachinInfo.get(0).getAbacusWebServiceURL())) {
                    Utility.setAbacusBaseUrl(ScanQRCodeActivity.sContext, AdapterCollections.listMachinInfo.get(0).getAbacusWebServiceURL().trim());
                }
                if (Utility.isDataNotNull(AdapterCollections.listMachinInfo.get(0).getCompany())) {
                    rtvCustomerName.setText(AdapterCollections.listMachinInfo.get(0).getCompany());
                } else {
                    rtvCustomerName.setText("N/A");
                }
                if (Utility.isDataNotNull(AdapterCollections.listMachinInfo.get(0).getCustomerID())) {
                    // The customer id is stored as text whenever it is present.
                    Utility.setMpsCustomerId(ScanQRCodeActivity.sContext, String.valueOf(AdapterCollections.listMachinInfo.get(0).getCustomerID()));
                }
                // Builds the location from the non-empty parts joined by single spaces. For
                // example, Address1 "12 Main", no city, state "CA" and zip "90001" give "12 Main
                // CA 90001", and with no Address1 the first present part starts the text with no
                // leading space. When all four parts are missing, address stays null and "N/A" is
                // shown.
                String address = null;
                if (Utility.isDataNotNull(AdapterCollections.listMachinInfo.get(0).getAddress1())) {

                    address = AdapterCollections.listMachinInfo.get(0).getAddress1();
                    rtvCustLocation.setText(AdapterCollections.listMachinInfo.get(0).getAddress1() + " " +
                            AdapterCollections.listMachinInfo.get(0).getCity() + " " +
                            AdapterCollections.listMachinInfo.get(0).getState() + " " +
                            AdapterCollections.listMachinInfo.get(0).getZip());
                }

                if (Utility.isDataNotNull(AdapterCollections.listMachinInfo.get(0).getCity())) {
                    address = (address == null ? "" : address + " ") + AdapterCollections.listMachinInfo.get(0).getCity();
                }
                if (Utility.isDataNotNull(AdapterCollections.listMachinInfo.get(0).getState())) {
                    address = (address == null ? "" : address + " ") + AdapterCollections.listMachinInfo.get(0).getState();
                }
                if (Utility.isDataNotNull(AdapterCollections.listMachinInfo.get(0).getZip())) {
                    address = (address == null ? "" : address + " ") + AdapterCollections.listMachinInfo.get(0).getZip();
                }

                rtvCustLocation.setText(address);
                if (address == null) {
                    rtvCustLocation.setText("N/A");
                }
                if (Utility.isDataNotNull(AdapterCollections.listMachinInfo.get(0).getLatestTicketID())) {
                    // Renders the ticket number underlined in blue with a leading "#", followed by
                    // two spaces and the creation date in black, through Html.fromHtml.
                    String textStr = "<u><font color='#039DFF'>#" + AdapterCollections.listMachinInfo.get(0).getLatestTicketID() + "</font></u>" +
                            "<font color='#FF000000'>  " + AdapterCollections.listMachinInfo.get(0).getLatestTicketCreatedDate();

                    rtvLastTicket.setText(Html.fromHtml(textStr));
                } else {
                    rtvLastTicket.setText("N/A");
                }
                if (Utility.isDataNotNull(AdapterCollections.listMachinInfo.get(0).getLatestServiceCallCategory())) {

                    // "HW" shows Hardware and any other non-empty category shows Software; a
                    // missing category also shows Hardware.
                    if (AdapterCollections.listMachinInfo.get(0).getLatestServiceCallCategory().equals("HW")) {
                        rtvServiceCat.setText("Hardware");
                    } else {
                        rtvServiceCat.setText("Software");
                    }
                } else {
                    rtvServiceCat.setText("Hardware");
                }
                if (Utility.isDataNotNull(AdapterCollections.listMachinInfo.get(0).getLatestSupplyID())) {
                    String textStr = "<u><font color='#039DFF'>#" + AdapterCollections.listMachinInfo.get(0).getLatestSupplyID() + "</font></u>" +
                            "<font color='#FF000000'>  " + AdapterCollections.listMachinInfo.get(0).getLatestSupplyCreatedDate();

                    rtvLastSupplyTicket.setText(Html.fromHtml(textStr));
                } else {
                    rtvLastSupplyTicket.setText("N/A");
                }
                if (Utility.isDataNotNull(AdapterCollections.listMachinInfo.get(0).getLatestSupplyComments())) {
                    rtvSupplyComments.setText(AdapterCollections.listMachinInfo.get(0).getLatestSupplyComments());
                } else {
                    rtvSupplyComments.setText("N/A");
                }
                // The print retrieval card appears only when the machine reports an abacus server,
                // so devices without one cannot start that flow from this screen.
                if (Utility.isDataNotNull(AdapterCollections.listMachinInfo.get(0).getAbacusServer())) {
                    printRetrieval.setVisibility(View.VISIBLE);
                } else {
                    printRetrieval.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tablet path for a service request. It shows the dialog fragment, stores the shown model text
     * under "rtv" in the "rtvModel" preferences (commit writes it synchronously), then requests
     * the service call categories with this fragment's shared instance as callback.
     */
    private void openServiceDetailsPopup() {
        String model = rtvModel.getText().toString();
        ScanQRCodeActivity.REQUEST_TYPE = 2;
        FragmentManager manager = getActivity().getSupportFragmentManager();
        NewServiceRequestDialogFragment dialogFragment = NewServiceRequestDialogFragment.newInstance(machineid);
        dialogFragment.show(manager, "layout_service_details_popup");
        SharedPreferences prefs = getActivity().getSharedPreferences("rtvModel", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("rtv", model);
        editor.commit();
        RequestSuppliesAsyncTask.requestSuppliesAsyncTask(ScanQRCodeActivity.sContext, sContext, "ServiceCall_Category", String.valueOf(machineid));
    }

    /**
     * Builds a list of AdapterCollections.clsSupplies with a search box. Typing filters the
     * adapter and toggles the clear icon. Picking a row copies its Description into
     * edtSubCategory, marks that field red when the text is empty, stores the row in SelectedObj
     * and closes the dialog.
     */
    private void openSubCategoryDialog() {
        LayoutInflater layoutInflater = LayoutInflater.from(MainActivity.mcontext);
        View promptView = layoutInflater.inflate(R.layout.layout_subcategory_dialog, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ScanQRCodeActivity.sContext);
        alertDialogBuilder.setView(promptView);
        subCategoryDialog = alertDialogBuilder.create();
        subCategoryDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Touches outside do not close the dialog; it closes on Cancel or when a row is picked.
        subCategoryDialog.setCanceledOnTouchOutside(false);
        try {
            RobotoButton btnCancel = (RobotoButton) promptView.findViewById(R.id.btnCancel);
            ImageView ivSearcIcon = (ImageView) promptView.findViewById(R.id.ivSearcIcon);
            EditText edtSearch = (EditText) promptView.findViewById(R.id.edtSearch);
            ImageView ivClearSearch = promptView.findViewById(R.id.ivClearSearch);
            RobotoTextView rtvServiceType = (RobotoTextView) promptView.findViewById(R.id.rtvServiceType);
            RecyclerView rvServiceList = (RecyclerView) promptView.findViewById(R.id.rvServiceList);
            rvServiceList.setLayoutManager(new LinearLayoutManager(getActivity()));
            final DividerItemDecoration itemDecorator = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            itemDecorator.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rv_subcategory_divider));
            rvServiceList.addItemDecoration(itemDecorator);
            ivClearSearch.setVisibility(View.GONE);

            if (serviceType == 0) {
                rtvServiceType.setText("Hardware");
            } else {
                rtvServiceType.setText("Software");
            }
            edtSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // The clear icon is visible only while there is search text; clearing the text
                    // through the icon fires this listener again and hides it.
                    if (charSequence.length() > 0) {
                        ivClearSearch.setVisibility(View.VISIBLE);
                    } else {
                        ivClearSearch.setVisibility(View.GONE);
                    }
                    serviceRequestAdapter.filter(charSequence.toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

            ivClearSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    edtSearch.setText("");
                }
            });

            serviceRequestAdapter = new ServiceRequestAdapter(ScanQRCodeActivity.sContext, AdapterCollections.clsSupplies);
            rvServiceList.setAdapter(serviceRequestAdapter);
            rvServiceList.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), rvServiceList, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The row is looked up by its position in AdapterCollections.clsSupplies,
                    // which is the list the adapter was built from.
                    edtSubCategory.setText(AdapterCollections.clsSupplies.get(position).Description);
                    if (edtSubCategory.getText().toString().equals("")) {
                        edtSubCategory.setBackground(getActivity().getResources().getDrawable(R.drawable.edittext_bg_red));
                    } else {
                        edtSubCategory.setBackground(getActivity().getResources().getDrawable(R.drawable.edit_text_bg));
                    }
                    SelectedObj = AdapterCollections.clsSupplies.get(position);
                    serviceRequestAdapter.refreshData();
                    subCategoryDialog.dismiss();
                }
            }));

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    subCategoryDialog.dismiss();
                }
            });
            subCategoryDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tablet path for a supply request. It shows the dialog fragment, then stores the machine id
     * as text under "machinId" in the "machine_id" preferences with a synchronous commit.
     */
    private void openRequestDetailsPopup() {
        ScanQRCodeActivity.REQUEST_TYPE = 3;
        FragmentManager manager = getActivity().getSupportFragmentManager();
        NewSupRequestDetailDialogFragment dialogFragment = NewSupRequestDetailDialogFragment.newInstance(String.valueOf(machineid));
        dialogFragment.show(manager, "layout_cartview");
        SharedPreferences prefs = getActivity().getSharedPreferences("machine_id", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("machinId", String.valueOf(machineid));
        editor.commit();
    }

    /**
     * Collects the supply lines with a quantity above zero into jArray. For quantities 0, 2 and 1
     * it builds two objects. A missing Cost is sent as 0. If no line qualifies, a warning replaces
     * the cart dialog. A JSON error skips only its own line after isItemAdded is already true.
     */
    private void callCheckOut() {
        isItemAdded = false;
        jArray = new JSONArray();
        for (int i = 0; i < AdapterCollections.clsRequestSupplies.size(); i++) {
            if (AdapterCollections.clsRequestSupplies.get(i).supplyQty > 0) {
                isItemAdded = true;
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("Number", AdapterCollections.clsRequestSupplies.get(i).Number);
                    jsonObject.put("Description", AdapterCollections.clsRequestSupplies.get(i).Description);
                    jsonObject.put("Quantity", AdapterCollections.clsRequestSupplies.get(i).supplyQty);
                    jsonObject.put("UnitOfMeasure", AdapterCollections.clsRequestSupplies.get(i).UnitOfMeasure);
                    if (Utility.isDataNotNull(AdapterCollections.clsRequestSupplies.get(i).Cost)) {
                        jsonObject.put("Cost", AdapterCollections.clsRequestSupplies.get(i).Cost);
                    } else {
                        jsonObject.put("Cost", 0);
                    }

                    jArray.put(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (isItemAdded) {
            showCartDialog();
        } else {
            Utility.WarningMsg(ScanQRCodeActivity.sContext, "Please select any item", 0);
        }
    }

    /**
     * Builds the cart dialog from a copy of the cart view model's list, and sets the adapter only
     * when that copy is not empty. Back refreshes the supply list through notifyList. Place Order
     * stores the comment text in ScanQRCodeActivity.commentVal before handing the copied list to
     * placeRequestSupplies.
     */
    private void showCartDialog() {
        LayoutInflater layoutInflater = LayoutInflater.from(ScanQRCodeActivity.sContext);
        View promptView = layoutInflater.inflate(R.layout.layout_cartview, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ScanQRCodeActivity.sContext);
        alertDialogBuilder.setView(promptView);
        RobotoTextView rtvBack = (RobotoTextView) promptView.findViewById(R.id.rtv_back);
        RobotoTextView rtvPlaceOrder = (RobotoTextView) promptView.findViewById(R.id.rtvPlaceOrder);
        RecyclerView rvRequest = (RecyclerView) promptView.findViewById(R.id.rvRequest);
        EditText edtComments = (EditText) promptView.findViewById(R.id.edtComments);
        rvRequest.setLayoutManager(new LinearLayoutManager(ScanQRCodeActivity.sContext));
        final DividerItemDecoration itemDecorator = new DividerItemDecoration(ScanQRCodeActivity.sContext, DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(ContextCompat.getDrawable(ScanQRCodeActivity.sContext, R.drawable.rv_divider));
        rvRequest.addItemDecoration(itemDecorator);
        ArrayList<ClsRequestSupplies> cartViewList = new ArrayList<>();
        try {
            cartViewList.addAll(cartViewModel.getCartViewList());
            if (cartViewList.size() != 0) {
                MpsCartItemsAdapter arrayAdapter = new MpsCartItemsAdapter(ScanQRCodeActivity.sContext, cartViewList);
                rvRequest.setAdapter(arrayAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        rtvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyList();
            }
        });

        rtvPlaceOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScanQRCodeActivity.commentVal = edtComments.getText().toString();
                ScanQRCodeActivity.sContext.placeRequestSupplies(cartViewList);
            }
        });
    }


    /**
     * Attaches a new RequestSuppliesAdapter over AdapterCollections.clsRequestSupplies to the
     * static rvRequest. Any exception thrown while doing so is caught and logged.
     */
    public static void notifyList() {
        try {
            RequestSuppliesAdapter requestSuppliesAdapter = new RequestSuppliesAdapter(ScanQRCodeActivity.sContext, AdapterCollections.clsRequestSupplies);
            rvRequest.setAdapter(requestSuppliesAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Observes the cart count with this fragment as the lifecycle owner. A count above zero shows
     * the icon and the badge with the number. Zero or less keeps the icon visible, hides the badge
     * and resets its text to "0". The static cart views must be assigned before the first change
     * arrives.
     */
    public void observeProfile() {
        cartViewModel.getNumberOfCart().observe(this, new Observer<CartItems>() {
            @Override
            public void onChanged(final CartItems cartItems) {

                if (cartItems.numberOfItem > 0) {
                    ivCart.setVisibility(View.VISIBLE);
                    rtvCartQty.setVisibility(View.VISIBLE);
                    rlCartQty.setVisibility(View.VISIBLE);
                    rtvCartQty.setText(String.valueOf(cartItems.numberOfItem));
                } else {
                    ivCart.setVisibility(View.VISIBLE);
                    rtvCartQty.setText("0");
                    rtvCartQty.setVisibility(View.GONE);
                    rlCartQty.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Receives every async result and chooses the handling by type: machine info, service
     * categories, service submission and OTP verification. Any other type is ignored.
     */
    @Override
    public void onDataReceived(String data, Boolean status, int type) {
        if (type == Constants.GetMachineInfo) {
            if (status) {
                try {
                    // Parsing into a JSONObject first checks that the payload is a JSON object;
                    // its text is then mapped by Gson. The cache is replaced by this single
                    // machine before the views are redrawn.
                    JSONObject mainObject = new JSONObject(data);
                    ClsMachineInfo clsMachineInfo = new ClsMachineInfo();
                    Gson gsons2 = new Gson();
                    clsMachineInfo = gsons2.fromJson(mainObject.toString(), ClsMachineInfo.class);
                    AdapterCollections.listMachinInfo.clear();
                    AdapterCollections.listMachinInfo.add(clsMachineInfo);
                    updateMachineInfo();

                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure and a false status both leave the screen through
                    // clearFields, so the device details are never shown half-filled.
                    clearFields();
                }

            } else {
                clearFields();
            }
        } else if (type == Constants.GetServiceRequest) {
            if (status) {
                try {
                    Gson gson = new Gson();
                    JsonParser parser = new JsonParser();
                    // A payload that is not a JSON array fails the cast. The catch then empties
                    // the cached list rather than keeping stale entries. A false status leaves the
                    // existing list unchanged.
                    JsonArray array = (JsonArray) parser.parse(data);
                    Type listType = new TypeToken<List<ClsSuppliesRequest>>() {
                    }.getType();
                    AdapterCollections.clsSuppliesRequest = gson.fromJson(array.toString(), listType);
                } catch (Exception e) {
                    e.printStackTrace();
                    AdapterCollections.clsSuppliesRequest.clear();
                }
            }

        } else if (type == Constants.SubmitService) {
            // A successful submission opens the confirmation screen with the raw response text; a
            // parse failure shows the warning. A false status does nothing.
            if (status) {
                try {
                    Gson gson = new Gson();
                    JsonParser parser = new JsonParser();
                    JsonArray array = (JsonArray) parser.parse(data);
                    Type listType = new TypeToken<List<ClsServiceResult>>() {
                    }.getType();
                    List<ClsServiceResult> yourList = gson.fromJson(array.toString(), listType);

                    try {
                        // An empty result array or a first result without an ID shows a warning.
                        if (yourList.isEmpty() || !Utility.isDataNotNull(yourList.get(0).ID)) {
                            Utility.WarningMsg(ScanQRCodeActivity.sContext, "Something went wrong", 0);
                        } else {

                            ScanQRCodeActivity.cartViewModel.setActionBarVal("Request service confirmation", false, false, false);
                            ScanQRCodeActivity.REQUEST_TYPE = ScanQRCodeActivity.CONFIRM_SUPPLIES;
                            ScanQRCodeActivity.sContext.loadFragment(ServiceRequestConfirmationFragment.newInstance(ScanQRCodeActivity.TRACK_MPS_SUPPLY, data));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.WarningMsg(ScanQRCodeActivity.sContext, "Something went wrong", 0);
                }
            }
        } else if (type == Constants.verifyOtp) {
            // A successful OTP verification continues straight to validation; a failed one does
            // nothing here.
            if (status) {
                callAbacusValidationApi();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1001 with result code 1002 restarts the chain at the server URL
        // lookup; every other result is ignored.
        if (requestCode == 1001 && resultCode == 1002) {
            callGetServerUrlApi();
        }
    }
}
