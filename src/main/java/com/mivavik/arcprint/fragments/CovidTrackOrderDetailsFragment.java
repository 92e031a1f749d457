package com.mivavik.arcprint.fragments;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.PersonalAdapter.CovidTrackStepsAdapter;
import com.mivavik.arcprint.PersonalAdapter.TrackOrderItemAdapter;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.activities.PaymentActivity;
import com.mivavik.arcprint.adapters.ClosedProofListAdapter;
import com.mivavik.arcprint.adapters.DeliveryProfAdapter;
import com.mivavik.arcprint.adapters.PickupCompleteListAdapter;
import com.mivavik.arcprint.adapters.QuotesFilesAdapter;
import com.mivavik.arcprint.livedata.PaymentResultViewModel;
import com.mivavik.arcprint.map.logger.Log;
import com.mivavik.arcprint.models.ClsCheckout;
import com.mivavik.arcprint.models.ClsPspInfo;
import com.mivavik.arcprint.models.ClsTrackOrderDetail;
import com.mivavik.arcprint.models.ClsTrackOrderSteps;
import com.mivavik.arcprint.models.RecyclerViewClickListener;
import com.mivavik.arcprint.models.TaxBreakup;
import com.mivavik.arcprint.models.countryConfig.RegionConfig;
import com.mivavik.arcprint.models.countryConfig.RegionConfigResult;
import com.mivavik.arcprint.models.dashboard.ServiceEventUpdate;
import com.mivavik.arcprint.models.gateway.CashfreePaymentResult;
import com.mivavik.arcprint.models.gateway.PaymentResponse;
import com.mivavik.arcprint.models.gateway.PaymentStatusResponse;
import com.mivavik.arcprint.models.gateway.PaymentStatusResult;
import com.mivavik.arcprint.models.gateway.PaytmPaymentResult;
import com.mivavik.arcprint.models.gateway.RazorPayPaymentResult;
import com.mivavik.arcprint.services.PersonalApiClient;
import com.mivavik.arcprint.services.PersonalBasicAuthIntereceptor;
import com.mivavik.arcprint.services.PersonalApiInterface;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.AnalyticsUtil;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.JsonObject;
import com.razorpay.Checkout;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Besides its instance fields, the fragment shares tContext, orderInstruction and expectedDate as
 * statics, so a second instance overwrites the values the first one set. It also writes to
 * AdapterCollections, MyCartListFragment.numberOfPrints and ReviewOrderFragment.mOrderId, which
 * other screens read.
 */
public class CovidTrackOrderDetailsFragment extends Fragment
{
    /**
     * Root of the inflated layout, which every findViewById in initView searches. After a
     * configuration change it points at the fragment's existing root ViewGroup that the layout is
     * inflated into.
     */
    View view;

    ImageView ivStatusIcon,ivDropUp,ivDropDown,ivPrintCenterImage,ivIsFavoriteLoc,rtvUserIcon,ivDeliveryImage,rtvUserMobileIcon,rtvDeliveryUserMobileIcon;
    public ImageView ivStar1,ivStar2,ivStar3,ivStar4,ivStar5;
    RobotoTextView rtvOrderId,rtvOrderStatus,rtvDeliveryDate,rtvOrderTypeInfo,rtvDeliveryPerson,rtvComments,rtvDeliveryTitle,
            rtvDeliveryRatings,rtvDeliveryVisitors,rtvDeliveryAddress1,rtvDeliveryAddress2,rtvDeliveryUserIcon,rtvProfDelivery,
            rtvDeliveryUserName,rtvDeliveryUserMobileNumber,rtvPCTitle,rtvPCVisitors,rtvReview,rtvPCAddress1,rtvPCAddress2,rtvFavoriteUsers,rtvUserName,rtvUserMobileNumber,
            rtvItem,rtvPersonName,rtvDeliveryAddressCompany,rtvDeliveryAddressOne,rtvDeliveryAddressTwo,rtvBillingName,rtvBillingAddressCompany,rtvBillingAddressOne,rtvBillingAddressTwo,rtvPhoneNumber,rtvEmail,rtvBillingAddressPh,
            rtvBillingAddressEmail,rtvSubtotalValue,rtvShipCharge,rtvTaxCharge,rtvTotalValue,rtvRetryPayment,rtvTaxChargeIgst,rtvTaxChargeCgst,rtvTaxChargeSgst,rtvItemOne,rtvInstructionMessage,rtvShipping,rtvGiftCharge,rtvGiftMessage,rtvGiftFrom;

    /**
     * The four lists back the adapters in the proof popup, which reads them when it is clicked
     * rather than when they are filled. setAllViews replaces each with the result's list when that
     * list is non-empty, and clears the list it holds otherwise.
     */
    public List<ClsTrackOrderDetail.POD> PODList = new ArrayList<>();
    public List<ClsTrackOrderDetail.Quote> Files = new ArrayList<>();
    public List<ClsTrackOrderDetail.Pickup> PickupList = new ArrayList<>();
    public List<ClsTrackOrderDetail.Closed> ClosedList = new ArrayList<>();

    LinearLayout llPODDetails,llImage,llPriceDetails,llGiftDetails;
    RelativeLayout rlGiftCharge;
    CardView cvPriceDetails,cvInstruction;
    /**
     * Holds the most recent proof popup only; each click on rtvProfDelivery builds a new
     * PopupWindow and replaces this reference.
     */
    public PopupWindow popup;

    /**
     * Created in initView from MainActivity.mcontext and used for both the last-known-location
     * read and the one-shot update request.
     */
    FusedLocationProviderClient mFusedLocationClient;
    /**
     * Last device location received, from either getLastLocation or the update callback.
     * setAllViews uses it to compute the branch distance when the location arrived before the
     * order details.
     */
    private Location location;
    /**
     * Only one update callback is kept registered: a new one replaces it after the old one is
     * removed, and onDestroyView removes whatever is still held here.
     */
    private LocationCallback mLocationCallback;

    LinearLayoutManager lLManagerEmergencyCart;
    RecyclerView rv_track,rvCartItem;

    RecyclerView.LayoutManager rvLMCardDeliveryList;

    RecyclerViewClickListener recyclerViewClickListener;

    /**
     * Obtained from the activity's ViewModelProvider, so the same instance is shared with any
     * other screen of that activity; it is null when region ID is not 2.
     */
    PaymentResultViewModel paymentResultViewModel;
    /**
     * The listener this fragment installed, kept so that onDestroyView clears the ViewModel's
     * listener only when it is still this one and leaves in place a listener that another screen
     * set later.
     */
    private PaymentResultViewModel.PaymentResultListener boundResultListener;

    /**
     * Static reference to the most recently created instance, set on each onCreateView; other
     * classes can reach the fragment through it.
     */
    public static CovidTrackOrderDetailsFragment tContext;
    /**
     * Static, so it is shared by every instance; setAllViews sets it from the order, and the
     * expand handlers show the instruction card only when Utility.isDataNotNull accepts it.
     */
    private static String orderInstruction;
    String DownloadURL = "", FileName = "";
    String brancEmail = "";
    /**
     * Static copy of the order's due date written by setAllViews, or empty when the order has
     * none; rePaymentApiCall reads it after a successful retry call.
     */
    private static String expectedDate = "";
    /**
     * The gift options of the loaded order, or null when it has none; the expand handlers show the
     * gift block only when this is non-null.
     */
    ClsTrackOrderDetail.OrderGiftOption orderGiftOption;

    private RegionConfig regionConfig;
    private RegionConfigResult regionConfigResult;
    /**
     * Payment order id taken from a result with status 2, stored right before
     * updateRazorPaymentFailed reads it into its request.
     */
    private String razorpayOrderId;

    /**
     * Set by setAllViews to whether the shipping charge is exactly zero, then passed on to the
     * payment and status screens; it stays false until setAllViews has run.
     */
    private boolean isShippingFree = false;

    /**
     * Packs the five values into the fragment arguments under the keys initView reads back.
     * OrderStatusID is a boxed Integer passed to putInt, so a null value throws on unboxing here.
     */
    public static CovidTrackOrderDetailsFragment newInstance(String orderID,String OrderStatus,Integer OrderStatusID,String OrderType,boolean isUser) {
        CovidTrackOrderDetailsFragment fragment = new CovidTrackOrderDetailsFragment();
        Bundle args = new Bundle();
        args.putString("orderId", orderID);
        args.putString("OrderStatus", OrderStatus);
        args.putString("OrderType", OrderType);
        args.putInt("OrderStatusID", OrderStatusID);
        args.putBoolean("isUser", isUser);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Android recreates fragments through their public no-argument constructor, so the values must
     * travel in the arguments Bundle set by newInstance rather than in constructor parameters.
     */
    public CovidTrackOrderDetailsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.covid_track_order_details_fragment, container, false);
        MainActivity.REQUEST_TYPE = 20;
        // Publishes this instance through the static before any view work, so it refers to the
        // newest screen even if a fetch is still pending.
        tContext = this;

        // The region configuration drives currency symbols and the shipping label, and its region
        // ID picks payment paths and address fields: ID 2 uses the checkout path and shows the
        // shipping type name, while ID 1 shows the company and email lines.
        regionConfigResult = Utility.getConfigResultData(requireContext());

        regionConfig = regionConfigResult.getConfig();

        MainActivity.setActionBarName("Order details");

        MainActivity.disableSearchActionBarForTracking("",false,false);
        MainActivity.setActionButtonName("Order details",false,false,true);

        MainActivity.hideBottomToolBar(0);


        // The checkout setup and payment-result listener exist only for region ID 2; for other
        // regions paymentResultViewModel stays null and onDestroyView skips clearing it.
        if (regionConfigResult.getRegionID() == 2) {
            Checkout.preload(requireContext());
            paymentResultViewModel = new ViewModelProvider(requireActivity()).get(PaymentResultViewModel.class);
            paymentResultViewModel.setPaymentResultListener(new PaymentResultViewModel.PaymentResultListener() {
                @Override
                public void mCallBack(RazorPayPaymentResult paymentResult) {
                    // Results arrive on the listener stored in the shared ViewModel, so this
                    // fragment receives them only while it is the one registered there.
                    onRazorPaymentResult(paymentResult);
                }

                // This callback and the next one are left empty, so results delivered through them
                // cause no action on this screen.
                @Override
                public void mCFCallBack(CashfreePaymentResult paymentResult) {

                }

                @Override
                public void mPaytmCallBack(PaytmPaymentResult paymentResult) {

                }
            });
            // Reads back the listener just set rather than keeping the anonymous object, so the
            // identity check in onDestroyView compares against what the ViewModel holds.
            boundResultListener = paymentResultViewModel.getPaymentResultListener();
        }

        // true lets initView start a network fetch for a signed-in user's order; the rebuild after
        // a configuration change passes false to reuse the loaded result instead.
        initView(true);

        return view;
    }

    /**
     * Binds all views from the current layout, wires every click handler, then shows data: a fresh
     * fetch when isCallService is true and the order belongs to a user, otherwise setAllViews on a
     * held result. It runs again after each configuration change, so every listener is registered
     * again on the new views.
     */
    private void initView(boolean isCallService) {
        ivStatusIcon = (ImageView)view.findViewById(R.id.ivStatusIcon);
        rtvOrderId = (RobotoTextView)view.findViewById(R.id.rtvOrderId);
        rtvOrderStatus = (RobotoTextView)view.findViewById(R.id.rtvOrderStatus);
        rtvDeliveryDate = (RobotoTextView)view.findViewById(R.id.rtvDeliveryDate);
        rtvOrderTypeInfo = (RobotoTextView)view.findViewById(R.id.rtvOrderTypeInfo);
        llPODDetails = (LinearLayout)view.findViewById(R.id.llPODDetails);
        rtvDeliveryPerson = (RobotoTextView)view.findViewById(R.id.rtvDeliveryPerson);
        rtvProfDelivery = (RobotoTextView)view.findViewById(R.id.rtvProfDelivery);
        rtvComments = (RobotoTextView)view.findViewById(R.id.rtvComments);
        rtvDeliveryTitle = (RobotoTextView)view.findViewById(R.id.rtvDeliveryTitle);
        rtvDeliveryRatings = (RobotoTextView)view.findViewById(R.id.rtvDeliveryRatings);
        rtvDeliveryVisitors = (RobotoTextView)view.findViewById(R.id.rtvDeliveryVisitors);
        rtvDeliveryAddress1 = (RobotoTextView)view.findViewById(R.id.rtvDeliveryAddress1);
        rtvDeliveryAddress2 = (RobotoTextView)view.findViewById(R.id.rtvDeliveryAddress2);
        rtvDeliveryUserIcon = (RobotoTextView)view.findViewById(R.id.rtvDeliveryUserIcon);
        rtvDeliveryUserName = (RobotoTextView)view.findViewById(R.id.rtvDeliveryUserName);
        rtvDeliveryUserMobileIcon = (ImageView) view.findViewById(R.id.rtvDeliveryUserMobileIcon);
        rtvDeliveryUserMobileNumber = (RobotoTextView)view.findViewById(R.id.rtvDeliveryUserMobileNumber);
        ivPrintCenterImage = (ImageView) view.findViewById(R.id.ivPrintCenterImage);
        rtvPCTitle = (RobotoTextView)view.findViewById(R.id.rtvPCTitle);
        rtvPCVisitors = (RobotoTextView)view.findViewById(R.id.rtvPCVisitors);
        rtvReview = (RobotoTextView)view.findViewById(R.id.rtvReview);
        rtvPCAddress1 = (RobotoTextView)view.findViewById(R.id.rtvPCAddress1);
        rtvPCAddress2 = (RobotoTextView)view.findViewById(R.id.rtvPCAddress2);
        rtvFavoriteUsers = (RobotoTextView)view.findViewById(R.id.rtvFavoriteUsers);
        ivIsFavoriteLoc = (ImageView) view.findViewById(R.id.ivIsFavoriteLoc);
        rtvUserIcon = (ImageView) view.findViewById(R.id.rtvUserIcon);
        ivDeliveryImage = (ImageView) view.findViewById(R.id.ivDeliveryImage);
        llImage = (LinearLayout)view.findViewById(R.id.llImage);
        rtvUserName = (RobotoTextView)view.findViewById(R.id.rtvUserName);
        rtvUserMobileIcon = (ImageView) view.findViewById(R.id.rtvUserMobileIcon);
        rtvUserMobileNumber = (RobotoTextView)view.findViewById(R.id.rtvUserMobileNumber);
        rv_track = (RecyclerView)view.findViewById(R.id.rv_track);
        ivDropDown = (ImageView)view.findViewById(R.id.ivDropDown);
        ivDropUp = (ImageView)view.findViewById(R.id.ivDropUp);
        rvCartItem = (RecyclerView)view.findViewById(R.id.rvCartItem);
        rtvItem = (RobotoTextView)view.findViewById(R.id.rtvItem);
        rtvPersonName = (RobotoTextView)view.findViewById(R.id.rtvPersonName);
        rtvDeliveryAddressCompany = (RobotoTextView)view.findViewById(R.id.rtvDeliveryAddressCompany);
        rtvDeliveryAddressOne = (RobotoTextView)view.findViewById(R.id.rtvDeliveryAddressOne);
        rtvDeliveryAddressTwo = (RobotoTextView)view.findViewById(R.id.rtvDeliveryAddressTwo);
        rtvBillingName = (RobotoTextView)view.findViewById(R.id.rtvBillingName);
        rtvBillingAddressCompany = (RobotoTextView)view.findViewById(R.id.rtvBillingAddressCompany);
        rtvBillingAddressOne = (RobotoTextView)view.findViewById(R.id.rtvBillingAddressOne);
        rtvBillingAddressTwo = (RobotoTextView)view.findViewById(R.id.rtvBillingAddressTwo);
        rtvPhoneNumber = (RobotoTextView)view.findViewById(R.id.rtvPhoneNumber);
        rtvEmail = (RobotoTextView)view.findViewById(R.id.rtvEmail);
        rtvBillingAddressPh = (RobotoTextView)view.findViewById(R.id.rtvBillingAddressPh);
        rtvBillingAddressEmail = (RobotoTextView)view.findViewById(R.id.rtvBillingAddressEmail);
        rtvSubtotalValue = (RobotoTextView)view.findViewById(R.id.rtvSubtotalValue);
        rtvShipCharge = (RobotoTextView)view.findViewById(R.id.rtvShipCharge);
        rtvTaxCharge = (RobotoTextView)view.findViewById(R.id.rtvTaxCharge);
        rtvTaxChargeIgst = (RobotoTextView)view.findViewById(R.id.rtvTaxChargeIgst);
        rtvTaxChargeCgst = (RobotoTextView)view.findViewById(R.id.rtvTaxChargeCgst);
        rtvTaxChargeSgst = (RobotoTextView)view.findViewById(R.id.rtvTaxChargeSgst);
        // The four tax rows must be found before hideTaxFields runs just below, because that
        // method dereferences all four fields.
        relTax = (RelativeLayout) view.findViewById(R.id.rel_tax);
        relTaxIgst = (RelativeLayout) view.findViewById(R.id.rel_tax_igst);
        relTaxCgst = (RelativeLayout) view.findViewById(R.id.rel_tax_cgst);
        relTaxSgst = (RelativeLayout) view.findViewById(R.id.rel_tax_sgst);
        // Starts with every tax row hidden; setAllViews reveals only the rows that apply to the
        // loaded order.
        hideTaxFields();
        rtvTotalValue = (RobotoTextView)view.findViewById(R.id.rtvTotalValue);
        rtvRetryPayment = (RobotoTextView)view.findViewById(R.id.rtvRetryPayment);
        cvPriceDetails = (CardView)view.findViewById(R.id.cvPriceDetails);
        cvInstruction = (CardView)view.findViewById(R.id.cvInstruction);
        llPriceDetails = (LinearLayout)view.findViewById(R.id.llPriceDetails);
        rtvItemOne = (RobotoTextView)view.findViewById(R.id.rtvItemOne);
        rtvShipping = (RobotoTextView)view.findViewById(R.id.rtvShipping);
        rtvInstructionMessage = (RobotoTextView)view.findViewById(R.id.rtvInstructionMessage);
        llGiftDetails = (LinearLayout)view.findViewById(R.id.llGiftDetails);
        rlGiftCharge = (RelativeLayout) view.findViewById(R.id.rlGiftCharge);
        rtvGiftCharge = (RobotoTextView)view.findViewById(R.id.rtvGiftCharge);
        rtvGiftMessage = (RobotoTextView)view.findViewById(R.id.rtvGiftMessage);
        rtvGiftFrom = (RobotoTextView)view.findViewById(R.id.rtvGiftFrom);
        layDiscount = (RelativeLayout) view.findViewById(R.id.lay_discount);
        lin_item_discount = (RelativeLayout) view.findViewById(R.id.lin_item_discount);
        lin_promo_discount = (RelativeLayout) view.findViewById(R.id.lin_promo_discount);
        rtvDiscount = (RobotoTextView)view.findViewById(R.id.rtv_discount);
        rtvDiscountAmount = (RobotoTextView)view.findViewById(R.id.rtv_discount_amount);
        tv_item_discount_amount = (RobotoTextView)view.findViewById(R.id.tv_item_discount_amount);
        tv_promo_discount_amount = (RobotoTextView)view.findViewById(R.id.tv_promo_discount_amount);
        ivStar1 = (ImageView) view.findViewById(R.id.ivStar1);
        ivStar2 = (ImageView) view.findViewById(R.id.ivStar2);
        ivStar3 = (ImageView) view.findViewById(R.id.ivStar3);
        ivStar4 = (ImageView) view.findViewById(R.id.ivStar4);
        ivStar5 = (ImageView) view.findViewById(R.id.ivStar5);
        // The trailing lookup assigns the same view that rv_track received earlier in this method.
        rv_track = (RecyclerView) view.findViewById(R.id.rv_track);

        // Underlines the branch manager name and phone text, both of which respond to clicks set
        // below (email chooser and dialer).
        rtvUserName.setPaintFlags(rtvUserName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        rtvUserMobileNumber.setPaintFlags(rtvUserMobileNumber.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        rtvDeliveryUserMobileNumber.setPaintFlags(rtvDeliveryUserMobileNumber.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);


        // The client is built from MainActivity.mcontext rather than this fragment's context;
        // initFusedLocation further down uses it.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(MainActivity.mcontext);
        lLManagerEmergencyCart = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false);
        rvCartItem.setLayoutManager(lLManagerEmergencyCart);

        // The retry button is shown only for an EmergencyOrder whose argument status is 24
        // (Payment Pending) or 25 (Payment Failed), per the status labels in setOrderStatusView.
        // For example OrderType "EmergencyOrder" with status 25 shows it, while status 26 or any
        // other type hides it.
        if (getArguments().getString("OrderType").equals("EmergencyOrder")) {
            if (getArguments().getInt("OrderStatusID") == 24 || getArguments().getInt("OrderStatusID") == 25) {
                rtvRetryPayment.setVisibility(View.VISIBLE);
            }
            else {
                rtvRetryPayment.setVisibility(View.GONE);
            }
        }
        else {
            rtvRetryPayment.setVisibility(View.GONE);
        }


        // Retrying payment is gated on confirming the device credential when one is set; with no
        // lock screen the click goes straight to the payment path for the current region ID.
        rtvRetryPayment.setOnClickListener(v -> {
            // Access KeyguardManager to check if device security is enabled
            KeyguardManager km = (KeyguardManager) requireActivity().getSystemService(Context.KEYGUARD_SERVICE);

            // First, check if the device has any security lock
            if (km.isDeviceSecure()) {
                // Device security lock is set, proceed with authentication
                Intent authIntent = km.createConfirmDeviceCredentialIntent(
                        requireContext().getString(R.string.device_auth_title),
                        requireContext().getString(R.string.device_auth_description)
                );
                // Request code 840 is matched in onActivityResult, which starts the same
                // region-based payment path only when the user confirmed the credential with
                // RESULT_OK.
                startActivityForResult(authIntent, 840);
            } else {
                // Device has no PIN, pattern, or password
                if (regionConfigResult.getRegionID() == 2) {
                    callRepaymentApiForRazorPay();
                }
                else {
                    rePaymentApiCall();
                }
            }
        });

        rtvDeliveryUserMobileNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials the text currently shown in the delivery contact field through
                // Utility.makeCall, after the checks on that text.
                if (Utility.isDataNotNull(rtvDeliveryUserMobileNumber.getText().toString()) && !rtvDeliveryUserMobileNumber.getText().equals("N/A")) {
                    Utility.makeCall(MainActivity.mcontext,rtvDeliveryUserMobileNumber.getText().toString());
                }
            }
        });

        rtvUserMobileNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch phone text is set by setAllViews to BranchPhone or to "N/A"; any
                // exception from dialing is printed and the click does nothing else.
                try {
                    if (Utility.isDataNotNull(rtvUserMobileNumber.getText().toString()) && !rtvUserMobileNumber.getText().equals("N/A")) {
                        Utility.makeCall(MainActivity.mcontext,rtvUserMobileNumber.getText().toString());
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        rtvUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens an email chooser addressed to brancEmail, which setAllViews fills from
                    // ReceiverEmail or else BranchEmail. Before the details load it is empty and
                    // the mailto URI has no recipient; subject and body are blank.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                            Uri.parse("mailto:" + brancEmail));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                    MainActivity.mcontext.startActivity(Intent.createChooser(emailIntent, "Chooser App"));
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        rtvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                            Uri.parse("mailto:" + brancEmail));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                    MainActivity.mcontext.startActivity(Intent.createChooser(emailIntent, "Chooser App"));
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Click listener handed to TrackOrderItemAdapter; its body is empty, so taps on cart item
        // rows trigger nothing here.
        recyclerViewClickListener = new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {

            }
        };

        // Expands the items section: rtvItem swaps for rtvItemOne and the cart list and price
        // details appear. The instruction card and gift block show only when the loaded order has
        // them, so both depend on setAllViews having run.
        rtvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvCartItem.setVisibility(View.VISIBLE);
                rtvItemOne.setVisibility(View.VISIBLE);
                rtvItem.setVisibility(View.GONE);
                llPriceDetails.setVisibility(View.VISIBLE);

                if (Utility.isDataNotNull(orderInstruction)) {
                    cvInstruction.setVisibility(View.VISIBLE);
                }
                else {
                    cvInstruction.setVisibility(View.GONE);
                }

                if (orderGiftOption != null) {
                    llGiftDetails.setVisibility(View.VISIBLE);
                }
                else {
                    llGiftDetails.setVisibility(View.GONE);
                }
            }
        });

        // Collapses everything the matching expand handler revealed and swaps the labels back,
        // leaving the section in its starting state.
        rtvItemOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvCartItem.setVisibility(View.GONE);
                rtvItemOne.setVisibility(View.GONE);
                rtvItem.setVisibility(View.VISIBLE);
                llPriceDetails.setVisibility(View.GONE);
                cvInstruction.setVisibility(View.GONE);
                llGiftDetails.setVisibility(View.GONE);
            }
        });

        // The arrow icons do the same expand as rtvItem, so either control opens the section;
        // ivDropUp then closes it the same way as rtvItemOne.
        ivDropDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvCartItem.setVisibility(View.VISIBLE);
                ivDropUp.setVisibility(View.VISIBLE);
                ivDropDown.setVisibility(View.GONE);
                llPriceDetails.setVisibility(View.VISIBLE);
                if (Utility.isDataNotNull(orderInstruction)) {
                    cvInstruction.setVisibility(View.VISIBLE);
                }
                else {
                    cvInstruction.setVisibility(View.GONE);
                }

                if (orderGiftOption != null) {
                    llGiftDetails.setVisibility(View.VISIBLE);
                }
                else {
                    llGiftDetails.setVisibility(View.GONE);
                }
            }
        });

        // Hides the cart list, price details, instruction card and gift block together and
        // restores the down arrow.
        ivDropUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvCartItem.setVisibility(View.GONE);
                ivDropUp.setVisibility(View.GONE);
                ivDropDown.setVisibility(View.VISIBLE);
                llPriceDetails.setVisibility(View.GONE);
                cvInstruction.setVisibility(View.GONE);
                llGiftDetails.setVisibility(View.GONE);
            }
        });

        // The location may arrive before or after the order details, so both initFusedLocation's
        // callbacks and setAllViews fill the distance, each when the other value is already
        // present.
        initFusedLocation();
        // The proof section starts hidden on each rebuild; setOrderStatusView shows it again for
        // statuses 7, 12, 30 and 33, the same four that have a popup adapter.
        llPODDetails.setVisibility(View.GONE);

        if (getArguments() != null) {
            // Paints the icon and colour from the status passed by the caller so the header is
            // filled before any fetch; setAllViews repaints it from the newest tracking entry.
            setOrderStatusView(getArguments().getInt("OrderStatusID"));
        }

        // Builds a new popup on each click that lists the proofs matching the order's last
        // tracking entry: 12 uses ClosedList, 30 the quotation Files, 7 PODList and 33 PickupList.
        // Because setAllViews sorts TrackingStatus by date in place, this is the newest entry by
        // change date.
        rtvProfDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LayoutInflater layoutInflater = (LayoutInflater) MainActivity.mcontext.getApplicationContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView = layoutInflater.inflate(R.layout.layout_prof_delivery, null);
                ListView lvProfs = popupView.findViewById(R.id.lvProfs);

                try {
                    // Needs detailResult and a non-empty TrackingStatus; otherwise the exception
                    // is printed and the popup below still opens with a list that has no adapter.
                    // A status outside the four cases also leaves the list without an adapter.
                    if (detailResult.TrackingStatus.get(detailResult.TrackingStatus.size() - 1).OrderStatusID == 12) {
                        lvProfs.setAdapter(new ClosedProofListAdapter(MainActivity.mcontext,ClosedList));
                    }
                    else if (detailResult.TrackingStatus.get(detailResult.TrackingStatus.size() - 1).OrderStatusID == 30) {
                        lvProfs.setAdapter(new QuotesFilesAdapter(MainActivity.mcontext,Files));
                    }
                    else if (detailResult.TrackingStatus.get(detailResult.TrackingStatus.size() - 1).OrderStatusID == 7) {
                        lvProfs.setAdapter(new DeliveryProfAdapter(MainActivity.mcontext,PODList));
                    }
                    else if (detailResult.TrackingStatus.get(detailResult.TrackingStatus.size() - 1).OrderStatusID == 33) {
                        lvProfs.setAdapter(new PickupCompleteListAdapter(MainActivity.mcontext,PickupList));
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                // The fourth argument makes the popup focusable; it is shown anchored just below
                // the proof label.
                popup = new PopupWindow(popupView, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
                popup.showAsDropDown(rtvProfDelivery);
            }
        });

        // Header text comes from the arguments first; setAllViews later replaces the status line
        // with the newest tracking description when one is present.
        rtvOrderId.setText("#"+getArguments().getString("orderId"));
        rtvOrderStatus.setText("Status: "+getArguments().getString("OrderStatus"));

        try {
            // A signed-in user's order is fetched on the first build only. On a rebuild, or for a
            // guest order, the screen is filled from data already held: detailResult for a user,
            // AdapterCollections.clsTrackOrderDetails for a guest.
            if (isCallService && getArguments().getBoolean("isUser")) {
                getOrderDetails(getArguments().getString("orderId"));
            }
            else {
                // A guest's order (isUser false) is the one GuestViewFragment fetched, as in TrackOrderDetailsFragment.
                if (!getArguments().getBoolean("isUser")) {
                    detailResult = AdapterCollections.clsTrackOrderDetails;
                    AdapterCollections.emergencyCartItemsItemList = detailResult.EmergencyCartItems;
                }
                // For a user's order on a rebuild this relies on detailResult holding the earlier
                // fetch result; any exception inside setAllViews is caught just below and only
                // printed.
                setAllViews(detailResult);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Hides the retry button for signed-out users after all the checks above; INVISIBLE keeps
        // its space in the layout, unlike GONE.
        if (!Utility.isUserLoggedIn(MainActivity.mcontext)) {
            rtvRetryPayment.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Tries the last known location first and falls back to a one-shot high-accuracy update
     * request; each location received updates the branch distance once PSPInfo is known. It does
     * nothing when neither fine nor coarse location permission has been granted, and it never asks
     * for permission itself.
     */
    private void initFusedLocation() {

        // Either permission is enough to continue; the method only returns early when both are
        // missing.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The success listener is tied to MainActivity.mcontext, so it runs on that activity's
        // main thread.
        mFusedLocationClient.getLastLocation().addOnSuccessListener(MainActivity.mcontext, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location mLocation) {
                // PSPInfo is still null when the order details have not loaded yet; in that case
                // only the location is stored and setAllViews computes the distance later.
                if (mLocation != null) {
                    location = mLocation;
                    try {
                        if (PSPInfo != null) {
                            Double distance = Utility.distance(location.getLatitude(), location.getLongitude(), PSPInfo.Latitude, PSPInfo.Longitude);
                            rtvFavoriteUsers.setText(distance + " Miles");
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else {
                    // Asks for frequent high-accuracy fixes; the callback below removes itself
                    // after the first result, so in practice only one fix is used.
                    LocationRequest mLocationRequest = new LocationRequest();
                    mLocationRequest.setInterval(1);
                    mLocationRequest.setFastestInterval(1);
                    mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
                    builder.addLocationRequest(mLocationRequest);
                    LocationSettingsRequest locationSettingsRequest = builder.build();

                    SettingsClient settingsClient = LocationServices.getSettingsClient(MainActivity.mcontext);
                    // The settings check is started but its result is not observed, so the update
                    // request below is made whatever the outcome.
                    settingsClient.checkLocationSettings(locationSettingsRequest);

                    // The permission check is repeated right before requestLocationUpdates, which
                    // requires the permission to be granted at the point of the call.
                    if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    // Removes a callback left by an earlier run, as after a configuration change,
                    // so that at most one update request is active at a time.
                    if (mLocationCallback != null) {
                        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
                    }
                    mLocationCallback = new LocationCallback() {
                        @Override
                        public void onLocationResult(LocationResult locationResult) {
                            // A result can carry no last location, which is checked before the
                            // distance is computed.
                            location = locationResult.getLastLocation();
                            try {
                                if (location != null) {
                                    if (PSPInfo != null) {
                                        Double distance = Utility.distance(location.getLatitude(), location.getLongitude(), PSPInfo.Latitude, PSPInfo.Longitude);
                                        rtvFavoriteUsers.setText(distance + " Miles");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Unregisters after the first result whatever happened above, making
                            // the request one-shot.
                            mFusedLocationClient.removeLocationUpdates(this);
                        }

                        @Override
                        public void onLocationAvailability(LocationAvailability locationAvailability) {
                            super.onLocationAvailability(locationAvailability);
                            // Warns the user when the provider reports that no location is
                            // available, which is usually a matter of device settings.
                            if (!locationAvailability.isLocationAvailable()) {
                                Utility.WarningMsg(MainActivity.mcontext, "Device location is unavailable! \nPlease check your location settings.", Utility.INFO_MSG);
                            }
                        }
                    };

                    // The request is removed in onDestroyView if no result has arrived by then.
                    mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                            mLocationCallback,
                            Looper.myLooper());
                }
            }
        });
    }

    /**
     * Asks the server to restart payment for the order in the arguments and, on a successful
     * response, opens PaymentActivity with the returned checkout order id and payment URL plus
     * amounts and branch details from detailResult. It needs detailResult with PriceDetails,
     * PSPInfo and DeliveryDetails already loaded; a non-success response or a network failure only
     * hides the progress indicator.
     */
    public void rePaymentApiCall()
    {
        Utility.showProgress(getActivity());
        JsonObject jsonObject = new JsonObject();
        try
        {
            // The order id is read from the arguments, not from detailResult, so the call works
            // with the id the screen was opened with.
            jsonObject.addProperty("OrderID",getArguments().getString("orderId"));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Sends through the USER client with the stored access token; the request body is just the
        // order id.
        PersonalApiClient.getClient(MainActivity.mcontext, false, Utility.sh_Pref.getString("x-access-token", ""),PersonalBasicAuthIntereceptor.CART_TYPE,PersonalApiClient.USER).retryPayment(jsonObject).enqueue(new Callback<ClsCheckout>() {
            @Override
            public void onResponse(Call<ClsCheckout> call, Response<ClsCheckout> response) {

                Utility.hideProgress();
                // Only successful responses go on; the checkout fields are read from
                // response.body() without a null check.
                if (response.isSuccessful())
                {
                    try {
                        if (Utility.isDataNotNull(expectedDate)) {
                            Utility.convertDateWithTimeZone(expectedDate, "dd MM yyyy   hh:mm a");
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Extras for PaymentActivity: the order id and payment URL come from the retry
                    // response, while total, branch address and contact fields and the shipping
                    // type come from the loaded order details.
                    Intent intent = new Intent(MainActivity.mcontext, PaymentActivity.class);
                    intent.putExtra("OrderId", response.body().checkout.orderID);
                    intent.putExtra("total", detailResult.PriceDetails.Total);
                    intent.putExtra("paymentUrl", response.body().checkout.paymentUrl);
                    intent.putExtra("addressOne", detailResult.PSPInfo.BranchAddress);
                    intent.putExtra("addressTwo", detailResult.PSPInfo.BranchAddress2);
                    intent.putExtra("cityName", detailResult.PSPInfo.BranchCity);
                    intent.putExtra("stateName", detailResult.PSPInfo.BranchStateName);
                    intent.putExtra("stateCode", detailResult.PSPInfo.BranchState);
                    intent.putExtra("countryName", detailResult.PSPInfo.BranchCountry);
                    intent.putExtra("emailId", detailResult.PSPInfo.ReceiverEmail);
                    intent.putExtra("phoneNumber", detailResult.PSPInfo.BranchPhone);
                    intent.putExtra("zipCode", detailResult.PSPInfo.BranchZipCode);
                    intent.putExtra("ShippingDay", detailResult.DeliveryDetails.ShippingTypeName);
                    // Free shipping is recomputed here from the charge being exactly zero, the
                    // same rule setAllViews uses for isShippingFree.
                    intent.putExtra("IsShippingFree", detailResult.PriceDetails.ShippingCharges == 0);
                    startActivity(intent);

                    // Refreshes the cart count shown elsewhere in the app once the payment screen
                    // has been started.
                    ServiceEventUpdate.Companion.newInstance(getActivity()).updateCartCount();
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
     * Fills the proof section's heading, person and comment lines from DeliveryHistory, choosing
     * quote wording or delivery wording by the order's last tracking entry. Missing names or notes
     * leave just the prefix, for example "Quoted by : " or "Comments : ".
     */
    private void initializePODDetails(ClsTrackOrderDetail.Result result) {
        // Uses quote wording for status 30, or for status 12 when the order type is
        // "QuoteRequest"; status 12 on any other order type gets delivery wording. This runs
        // before setAllViews sorts TrackingStatus, so it sees the list in the order the server
        // sent.
        if (result.TrackingStatus.get(result.TrackingStatus.size() - 1).OrderStatusID == 30 || (result.TrackingStatus.get(result.TrackingStatus.size() - 1).OrderStatusID == 12 && result.OrderType.equals("QuoteRequest"))) {
            rtvProfDelivery.setText(getActivity().getResources().getString(R.string.quotes));
            if (result.DeliveryHistory != null) {
                if (Utility.isDataNotNull(result.DeliveryHistory.FirstName)) {
                    if (Utility.isDataNotNull(result.DeliveryHistory.LastName)) {
                        // A first and last name are joined by one space; a last name without a
                        // first name is not shown at all.
                        rtvDeliveryPerson.setText("Quoted by : " + result.DeliveryHistory.FirstName + " " + result.DeliveryHistory.LastName);
                    }
                    else {
                        rtvDeliveryPerson.setText("Quoted by : " + result.DeliveryHistory.FirstName);
                    }
                }
                else {
                    rtvDeliveryPerson.setText("Quoted by : ");
                }

                if (Utility.isDataNotNull(result.DeliveryHistory.DeliveryNotes)) {
                    rtvComments.setText("Comment : "+result.DeliveryHistory.DeliveryNotes);
                }
                else {
                    rtvComments.setText("Comment : ");
                }
            }
            else {
                rtvDeliveryPerson.setText("Quoted by : ");
                rtvComments.setText("Comment : ");
            }
        }
        else {
            // Every status other than the quote cases above, including ones with no proof section,
            // gets the proof-of-delivery heading.
            rtvProfDelivery.setText(getActivity().getResources().getString(R.string.proof_of_delivery));
                if (result.DeliveryHistory != null) {
                    if (Utility.isDataNotNull(result.DeliveryHistory.FirstName)) {
                        if (Utility.isDataNotNull(result.DeliveryHistory.LastName)) {
                            rtvDeliveryPerson.setText("Delivery person : " + result.DeliveryHistory.FirstName + " " + result.DeliveryHistory.LastName);
                        } else {
                            rtvDeliveryPerson.setText("Delivery person : " + result.DeliveryHistory.FirstName);
                        }
                    } else {
                        rtvDeliveryPerson.setText("Delivery person : ");
                    }

                    if (Utility.isDataNotNull(result.DeliveryHistory.DeliveryNotes)) {
                        rtvComments.setText("Comments : " + result.DeliveryHistory.DeliveryNotes);
                    } else {
                        rtvComments.setText("Comments : ");
                    }
                } else {
                    rtvDeliveryPerson.setText("Delivery person : ");
                    rtvComments.setText("Comments : ");
                }
        }
    }

    /**
     * Fetches the full order details for OrderID and, on a 200 response with a body, stores the
     * cart items and the result, then fills the screen with setAllViews. An error body's "message"
     * is shown as an error warning; a network failure only hides progress.
     */
    public void getOrderDetails(String OrderID)
    {
        JSONObject xmlData = new JSONObject();

        try {
            xmlData.put("OrderID", OrderID);

            // Sends the signed-in user's email when Utility.isDataNotNull accepts it and an empty
            // string otherwise; Utility.getUserEmail is called twice for the same value.
            xmlData.put("Email",Utility.isDataNotNull(Utility.getUserEmail(MainActivity.mcontext))?Utility.getUserEmail(MainActivity.mcontext):"");

            // Clears the MainActivity.isEmailClick flag as part of building the request.
            MainActivity.isEmailClick = false;

        } catch (Exception e) {
            e.printStackTrace();
        }

        String base64Formatdata = "";
        try {
            // The JSON text goes through Utility.encryptWithPublicKey and its output is the only
            // argument of the request; if that step throws, the exception is printed and the
            // request is still sent.
            base64Formatdata = Utility.encryptWithPublicKey(xmlData.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }


        Utility.showProgress(getActivity());
        String token = Utility.sh_Pref.getString("x-access-token", "");
        PersonalApiClient.getClient(MainActivity.mcontext, false, token,PersonalBasicAuthIntereceptor.CART_TYPE,PersonalApiClient.ORDER).getOrderDetails(base64Formatdata).enqueue(new Callback<ClsTrackOrderDetail>() {
            @Override
            public void onResponse(Call<ClsTrackOrderDetail> call, Response<ClsTrackOrderDetail> response) {
                try {
                    Utility.hideProgress();
                    // A body with code 200 is required; any other successful code with a body, or
                    // an error without an error body, leaves the screen unchanged.
                    if (response.body() != null && response.code() == 200) {

                        // The cart items must be stored before setAllViews runs, because
                        // emergencyCartItem builds its adapter from this shared list rather than
                        // from the result.
                        AdapterCollections.emergencyCartItemsItemList = response.body().result.EmergencyCartItems;

                        // The same result object is held and displayed, so the in-place date sort
                        // in setAllViews also reorders detailResult.TrackingStatus, which the
                        // proof popup relies on.
                        detailResult = response.body().result;
                        setAllViews(response.body().result);
                    }
                    else if (response.errorBody() != null) {
                        // The error body is read as JSON and only its "message" field is shown; a
                        // body that is not JSON throws and is printed by the catch below.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        Utility.WarningMsg(MainActivity.mcontext, jObjError.optString("message"), Utility.ERROR_MSG);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ClsTrackOrderDetail> call, Throwable t) {
                Utility.hideProgress();
                t.printStackTrace();
            }
        });

    }


    /**
     * Creates a fresh TrackOrderItemAdapter over AdapterCollections.emergencyCartItemsItemList
     * each time, so callers must set that list before calling.
     */
    private void emergencyCartItem() { //Emergency Cart view the list
        TrackOrderItemAdapter adapter = new TrackOrderItemAdapter(getContext(), AdapterCollections.emergencyCartItemsItemList, recyclerViewClickListener,regionConfig);
        rvCartItem.setAdapter(adapter);
    }

    /**
     * Maps a status ID to the status text colour and icon, and shows the proof section for
     * statuses 7, 12, 30 and 33. Statuses 24, 25 and 26 get their own colours while every other
     * status uses black100; an ID with no case falls to the downloaded icon. A null Integer throws
     * on unboxing at the switch.
     */
    private void setOrderStatusView(Integer orderStatusID) {
        switch (orderStatusID) {
            case 1: //In Progress
                rtvOrderStatus.setTextColor(getContext().getResources().getColor(R.color.black100));
                ivStatusIcon.setImageResource(R.drawable.ic_in_progress);
                break;
            case 3: //Downloaded
                rtvOrderStatus.setTextColor(getContext().getResources().getColor(R.color.black100));
                ivStatusIcon.setImageResource(R.drawable.ic_download_completed);
                break;
            case 4: //Download Complete
                rtvOrderStatus.setTextColor(getContext().getResources().getColor(R.color.black100));
                ivStatusIcon.setImageResource(R.drawable.ic_download_completed);
                break;
            case 5: //In Production
                rtvOrderStatus.setTextColor(getContext().getResources().getColor(R.color.black100));
                ivStatusIcon.setImageResource(R.drawable.ic_in_production);
                break;
            case 6: //Shipped
                rtvOrderStatus.setTextColor(getContext().getResources().getColor(R.color.black100));
                ivStatusIcon.setImageResource(R.drawable.ic_track_shipped);
                break;
            case 7: //Delivery Completed
                // Delivery Completed shows the proof section, whose popup lists PODList for this
                // status.
                llPODDetails.setVisibility(View.VISIBLE);
                rtvOrderStatus.setTextColor(getContext().getResources().getColor(R.color.black100));
                ivStatusIcon.setImageResource(R.drawable.ic_delivery_pickup_completed);
                break;
            case 8: //More Info Required
                rtvOrderStatus.setTextColor(getContext().getResources().getColor(R.color.black100));
                ivStatusIcon.setImageResource(R.drawable.ic_need_more_info);
                break;
            case 11: //Order On Hold
                rtvOrderStatus.setTextColor(getContext().getResources().getColor(R.color.black100));
                ivStatusIcon.setImageResource(R.drawable.ic_on_hold);
                break;
            case 12://Closed
                // Closed shows the proof section; its wording is quote-style only when the order
                // type is "QuoteRequest".
                llPODDetails.setVisibility(View.VISIBLE);
                rtvOrderStatus.setTextColor(getContext().getResources().getColor(R.color.black100));
                ivStatusIcon.setImageResource(R.drawable.ic_closed);
                break;
            case 20: //Cancelled
                rtvOrderStatus.setTextColor(getContext().getResources().getColor(R.color.black100));
                ivStatusIcon.setImageResource(R.drawable.ic_cancelled);
                break;
            case 21: //Quotation
                rtvOrderStatus.setTextColor(getContext().getResources().getColor(R.color.black100));
                ivStatusIcon.setImageResource(R.drawable.ic_quote_requested);
                break;
            case 24: // Payment Pending
                rtvOrderStatus.setTextColor(getContext().getResources().getColor(R.color.on_hold));
                ivStatusIcon.setImageResource(R.drawable.ic_covid_payment_pending);
                break;
            case 25: // Payment Failed
                rtvOrderStatus.setTextColor(getContext().getResources().getColor(R.color.order_close));
                ivStatusIcon.setImageResource(R.drawable.ic_covid_payment_failed);
                break;
            case 26: // Payment Successful
                rtvOrderStatus.setTextColor(getContext().getResources().getColor(R.color.download_complete));
                ivStatusIcon.setImageResource(R.drawable.ic_covid_payment_success);
                break;
            case 27: // Ready for Pickup
                rtvOrderStatus.setTextColor(getContext().getResources().getColor(R.color.black100));
                ivStatusIcon.setImageResource(R.drawable.ic_ready_for_pickup);
                break;
            case 28: // Pickup Requested
                rtvOrderStatus.setTextColor(getContext().getResources().getColor(R.color.black100));
                ivStatusIcon.setImageResource(R.drawable.ic_pickup_rrequested);
                break;
            case 29: // Out For Delivery
                rtvOrderStatus.setTextColor(getContext().getResources().getColor(R.color.black100));
                ivStatusIcon.setImageResource(R.drawable.ic_pickup_truck);
                break;
            case 30: // Quote Approved
                // Quote Approved shows the proof section, whose popup lists the quotation files.
                llPODDetails.setVisibility(View.VISIBLE);
                rtvOrderStatus.setTextColor(getContext().getResources().getColor(R.color.black100));
                ivStatusIcon.setImageResource(R.drawable.ic_quote_approved);
                break;
            case 31: // Quote Reject
                rtvOrderStatus.setTextColor(getContext().getResources().getColor(R.color.black100));
                ivStatusIcon.setImageResource(R.drawable.ic_quote_rejected);
                break;
            case 32: // Pickup Confirmed
                rtvOrderStatus.setTextColor(getContext().getResources().getColor(R.color.black100));
                ivStatusIcon.setImageResource(R.drawable.ic_pickup_confirmed);
                break;
            case 33: // Pickup Completed
                // Pickup Completed shows the proof section listing PickupList, and reuses the
                // in-progress icon.
                llPODDetails.setVisibility(View.VISIBLE);
                rtvOrderStatus.setTextColor(getContext().getResources().getColor(R.color.black100));
                ivStatusIcon.setImageResource(R.drawable.ic_in_progress);
                break;
            default:
                rtvOrderStatus.setTextColor(getContext().getResources().getColor(R.color.black100));
                ivStatusIcon.setImageResource(R.drawable.ic_track_downloaded);
                break;
        }
    }

    /**
     * The branch info of the loaded order, kept as a field so the location callbacks in
     * initFusedLocation can compute a distance once both location and branch are known.
     */
    ClsPspInfo PSPInfo = null;

    /**
     * Writes every section of the screen from one order result: due date, proof lists, cart items,
     * gift and instruction, prices and taxes, delivery and billing addresses, the branch card and
     * finally the tracking timeline. It assumes EmergencyCartItems, PriceDetails with its
     * taxBreakup, DeliveryDetails, BillingAddress and TrackingStatus are non-null; PSPInfo is
     * optional. Calling it again with a new result resets the tax rows and rebuilds the timeline.
     */
    private void setAllViews(ClsTrackOrderDetail.Result result)
    {
        try {
            // The due date is shown as "dd MMM yyyy" after the label and saved raw in
            // expectedDate; with no due date only the label remains and expectedDate is cleared.
            if (Utility.isDataNotNull(result.OrderDueDate)) {
                String toalFormattedDate1 = Utility.convertDateWithTimeZoneOriginal(result.OrderDueDate, "dd MMM yyyy");
                rtvDeliveryDate.setText(getActivity().getResources().getString(R.string.delivery_date) + " " + toalFormattedDate1);
                expectedDate = result.OrderDueDate;
            } else {
                rtvDeliveryDate.setText(getActivity().getResources().getString(R.string.delivery_date));
                expectedDate = "";
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }


        // A non-empty list from the result replaces the field, while a missing or empty one clears
        // the list already held, so the popup never shows proofs from a previous result.
        if(result.POD != null && result.POD.size() != 0) {
            PODList = result.POD;
        }
        else {
            PODList.clear();
        }

        if(result.QUOTATION != null && result.QUOTATION.size() != 0) {
            Files = result.QUOTATION;
        }
        else {
            Files.clear();
        }

        if (result.PICKUPCOMPLETED != null && result.PICKUPCOMPLETED.size() != 0) {
            PickupList = result.PICKUPCOMPLETED;
        }
        else {
            PickupList.clear();
        }

        if(result.CLOSED != null && result.CLOSED.size() != 0) {
            ClosedList = result.CLOSED;
        }
        else {
            ClosedList.clear();
        }

        // Runs before the tracking list is sorted below, so its status checks use the last entry
        // as received.
        initializePODDetails(result);

        // The item count also goes to MyCartListFragment.numberOfPrints, a static other screens
        // read; both item labels show it, for example "3 Items".
        int itemsCount = result.EmergencyCartItems.size();
        MyCartListFragment.numberOfPrints = itemsCount;
        rtvItem.setText(itemsCount + " Items");
        rtvItemOne.setText(itemsCount + " Items");
        emergencyCartItem();

        // Stored for the expand handlers, which decide from these two values whether the
        // instruction card and gift block appear.
        orderInstruction = result.OrderInstruction;
        orderGiftOption = result.OrderGiftOption;

        if (Utility.isDataNotNull(orderInstruction)) {
            rtvInstructionMessage.setText(String.format(Locale.getDefault(),"%s",orderInstruction));
        }

        if (orderGiftOption != null) {
            rlGiftCharge.setVisibility(View.VISIBLE);
            // The gift price uses one decimal after the currency symbol and a space, so a
            // GiftPrice of 50 reads as the symbol followed by " 50.0".
            rtvGiftCharge.setText(String.format(Locale.getDefault(),"%s %.1f", regionConfig.getCurrencySymbol(), orderGiftOption.GiftPrice));
            rtvGiftMessage.setText(orderGiftOption.GiftMsg);
            rtvGiftFrom.setText(orderGiftOption.GiftFrom);
        }
        else {
            rlGiftCharge.setVisibility(View.GONE);
        }


        // This running value becomes the displayed subtotal after the discount adjustments below;
        // it is not the Total shown further down.
        double subTotal = result.PriceDetails.SubTotal;

        // Hides all tax rows again so a reload does not keep rows shown for the previous result.
        hideTaxFields();

        TaxBreakup taxBreakup = result.PriceDetails.taxBreakup;
        // With GST flagged, each of IGST, CGST and SGST gets its own row only when it is above
        // zero, so CGST 9.00, SGST 9.00 and IGST 0 show two rows. Without the flag a single row
        // shows the total tax.
        if (taxBreakup.getGST() != null && taxBreakup.getGST()) {

            if(taxBreakup.getIgst() != null && taxBreakup.getIgst() > 0.0) {
                relTaxIgst.setVisibility(View.VISIBLE);
                rtvTaxChargeIgst.setText(regionConfig.getCurrencySymbol() + String.format("%.2f", taxBreakup.getIgst()));
            }
            if(taxBreakup.getCgst() != null && taxBreakup.getCgst() > 0.0) {
                relTaxCgst.setVisibility(View.VISIBLE);
                rtvTaxChargeCgst.setText(regionConfig.getCurrencySymbol() + String.format("%.2f", taxBreakup.getCgst()));
            }
            if(taxBreakup.getSgst() != null && taxBreakup.getSgst() > 0.0) {
                relTaxSgst.setVisibility(View.VISIBLE);
                rtvTaxChargeSgst.setText(regionConfig.getCurrencySymbol() + String.format("%.2f", taxBreakup.getSgst()));
            }
        }
        else {
            relTax.setVisibility(View.VISIBLE);
            rtvTaxCharge.setText(regionConfig.getCurrencySymbol() + String.format("%.2f", taxBreakup.getTotalTax()));
        }
        // The total comes straight from PriceDetails.Total with two decimals and is not recomputed
        // from the parts shown.
        rtvTotalValue.setText(regionConfig.getCurrencySymbol() + String.format("%.2f", result.PriceDetails.Total));

        // The discount is a string parsed as a double, so it must hold a number. The displayed
        // subtotal adds it back and, only inside this branch, subtracts the promotion: SubTotal
        // 100, discount "10" and promotion 5 give 105.00.
        if (result.PriceDetails.discount != null) {
            double discount = Double.parseDouble(result.PriceDetails.discount);
            subTotal = subTotal + discount;

            if(result.PriceDetails.promotion != null)
            {
                subTotal = subTotal-result.PriceDetails.promotion.getPromoDiscount();
            }

            // The amount shows with two decimals, so a discount of 10 reads "-", the currency
            // symbol, then "10.00". A zero or negative discount leaves the text as it was.
            if (discount > 0) {
                rtvDiscountAmount.setText("-" + regionConfig.getCurrencySymbol() + String.format("%.2f", discount));
            }
        }
        // The item discount row shows the raw string after the currency symbol without
        // reformatting, so "5.5" appears as the symbol followed by 5.5; zero, a negative value or
        // null hides the row.
        if (result.PriceDetails.itemDiscount != null && Double.parseDouble(result.PriceDetails.itemDiscount) > 0.0) {
            lin_item_discount.setVisibility(View.VISIBLE);
            tv_item_discount_amount.setText(regionConfig.getCurrencySymbol() + result.PriceDetails.itemDiscount);
        }
        else {
            lin_item_discount.setVisibility(View.GONE);
        }

        // The promotion amount is appended as a double, so 5 appears as the symbol followed by
        // 5.0; a missing promotion or a zero amount hides the row.
        if (result.PriceDetails.promotion != null && result.PriceDetails.promotion.getPromoDiscount() > 0.0) {
            lin_promo_discount.setVisibility(View.VISIBLE);
            tv_promo_discount_amount.setText(regionConfig.getCurrencySymbol() + result.PriceDetails.promotion.getPromoDiscount());
        }
        else {
            lin_promo_discount.setVisibility(View.GONE);
        }



        // Shipping is filled only when Utility.isDataNotNull accepts SubTotal; otherwise the
        // shipping text and isShippingFree keep their earlier values.
        if (Utility.isDataNotNull(result.PriceDetails.SubTotal)) {
            // A charge of exactly 0 counts as free shipping and shows the region's shipping label
            // instead of an amount; the same flag is passed on to the payment screens.
            isShippingFree = result.PriceDetails.ShippingCharges == 0;
            // Only region ID 2 replaces the shipping line's title with the order's shipping type
            // name.
            if (regionConfigResult.getRegionID() == 2 && Utility.isDataNotNull(result.DeliveryDetails.ShippingTypeName)) {
                rtvShipping.setText(result.DeliveryDetails.ShippingTypeName);
            }
            if (isShippingFree) {
                rtvShipCharge.setText(regionConfig.getShippingChargeLabel());
            }
            else {
                rtvShipCharge.setText(regionConfig.getCurrencySymbol() + String.format("%.2f",result.PriceDetails.ShippingCharges));
            }
        }

        rtvOrderTypeInfo.setText(getActivity().getResources().getString(R.string.label_delivery_info));
        // The subtotal is written after the discount adjustments above, with two decimals.
        rtvSubtotalValue.setText(regionConfig.getCurrencySymbol() + String.format("%.2f",subTotal));


        //delivery info

        if (Utility.isDataNotNull(result.DeliveryDetails.DestFirstName)) {
            String name = result.DeliveryDetails.DestFirstName;

            if (Utility.isDataNotNull(result.DeliveryDetails.DestLastName)) {
                name = name + " " + result.DeliveryDetails.DestLastName;
            }
            rtvPersonName.setText(name);
        }
        else {
            rtvPersonName.setText("");
        }

        // Company name, and further down the email lines, appear only for region ID 1 and only
        // when present; other regions always hide them.
        if (regionConfigResult.getRegionID() == 1 && Utility.isDataNotNull(result.DeliveryDetails.DestCompanyName)) {
            rtvDeliveryAddressCompany.setVisibility(View.VISIBLE);
            rtvDeliveryAddressCompany.setText(result.DeliveryDetails.DestCompanyName);
        }
        else {
            rtvDeliveryAddressCompany.setVisibility(View.GONE);
        }

        if (Utility.isDataNotNull(result.DeliveryDetails.DestAddress1)) {
            rtvDeliveryAddressOne.setText(result.DeliveryDetails.DestAddress1);
        }
        else {
            rtvDeliveryAddressOne.setText("");
        }

        // The second address line joins country, state, city and zip with ", ", skipping empty
        // parts, so country "C", state "S" and zip "12345" with no city give "C, S, 12345". A zip
        // of "-1" is skipped, and a zip alone, without country, state or city, leaves the line
        // empty.
        if (Utility.isDataNotNull(result.DeliveryDetails.DestCountryName) || Utility.isDataNotNull(result.DeliveryDetails.DestStateName) || Utility.isDataNotNull(result.DeliveryDetails.DestCity)) {
            String cityStateCF = "";
            if (Utility.isDataNotNull(result.DeliveryDetails.DestCountryName)) {
                cityStateCF = result.DeliveryDetails.DestCountryName;
            }

            if (Utility.isDataNotNull(result.DeliveryDetails.DestStateName)) {
                if (Utility.isDataNotNull(cityStateCF)) {
                    cityStateCF = cityStateCF + ", " + result.DeliveryDetails.DestStateName;
                }
                else {
                    cityStateCF = result.DeliveryDetails.DestStateName;
                }
            }

            if (Utility.isDataNotNull(result.DeliveryDetails.DestCity)) {

                if (Utility.isDataNotNull(cityStateCF)) {
                    cityStateCF = cityStateCF + ", " + result.DeliveryDetails.DestCity;
                }
                else {
                    cityStateCF = result.DeliveryDetails.DestCity;
                }
            }

            if (Utility.isDataNotNull(result.DeliveryDetails.DestZipCode) && !result.DeliveryDetails.DestZipCode.equals("-1")) {
                if (Utility.isDataNotNull(cityStateCF)) {
                    cityStateCF = cityStateCF + ", " + result.DeliveryDetails.DestZipCode;
                }
                else {
                    cityStateCF = result.DeliveryDetails.DestZipCode;
                }
            }

            rtvDeliveryAddressTwo.setText(cityStateCF);
        }
        else {
            rtvDeliveryAddressTwo.setText("");

        }

        // A missing phone shows "N/A", the same placeholder used for the billing and branch
        // phones.
        rtvPhoneNumber.setText(Utility.isDataNotNull(result.DeliveryDetails.DestPhone)?result.DeliveryDetails.DestPhone:"N/A");

        if (regionConfigResult.getRegionID() == 1 && Utility.isDataNotNull(result.DeliveryDetails.DestEmail)) {
            rtvEmail.setVisibility(View.VISIBLE);
            rtvEmail.setText(result.DeliveryDetails.DestEmail);

        }
        else {
            rtvEmail.setVisibility(View.GONE);
        }


        //Billing Info

        if (Utility.isDataNotNull(result.BillingAddress.name)) {
            rtvBillingName.setText(result.BillingAddress.name);
        }
        else {
            rtvBillingName.setText("");
        }

        if (regionConfigResult.getRegionID() == 1 && Utility.isDataNotNull(result.BillingAddress.companyName)) {
            rtvBillingAddressCompany.setVisibility(View.VISIBLE);
            rtvBillingAddressCompany.setText(result.BillingAddress.companyName);
        }
        else {
            rtvBillingAddressCompany.setVisibility(View.GONE);
        }


        if (Utility.isDataNotNull(result.BillingAddress.address)) {
            rtvBillingAddressOne.setText(result.BillingAddress.address);
        }
        else {
            rtvBillingAddressOne.setText("");
        }

        // Builds the billing second line with the same country, state, city and zip order and the
        // same "-1" zip rule as the delivery address.
        if (Utility.isDataNotNull(result.BillingAddress.countryName) || Utility.isDataNotNull(result.BillingAddress.stateName) || Utility.isDataNotNull(result.BillingAddress.city)) {
            String cityState = "";
            if (Utility.isDataNotNull(result.BillingAddress.countryName)) {
                cityState = result.BillingAddress.countryName;
            }

            if (Utility.isDataNotNull(result.BillingAddress.stateName)) {
                if (Utility.isDataNotNull(cityState)) {
                    cityState = cityState + ", " + result.BillingAddress.stateName;
                }
                else {
                    cityState = result.BillingAddress.stateName;
                }
            }

            if (Utility.isDataNotNull(result.BillingAddress.city)) {

                if (Utility.isDataNotNull(cityState)) {
                    cityState = cityState + ", " + result.BillingAddress.city;
                }
                else {
                    cityState = result.BillingAddress.city;
                }
            }

            if (Utility.isDataNotNull(result.BillingAddress.zipCode) && !result.BillingAddress.zipCode.equals("-1")) {
                if (Utility.isDataNotNull(cityState)) {
                    cityState = cityState + ", " + result.BillingAddress.zipCode;
                }
                else {
                    cityState = result.BillingAddress.zipCode;
                }
            }

            rtvBillingAddressTwo.setText(cityState);

        }
        else {
            rtvBillingAddressTwo.setText("");
        }


        rtvBillingAddressPh.setText(Utility.isDataNotNull(result.BillingAddress.phone)?result.BillingAddress.phone:"N/A");


        if (regionConfigResult.getRegionID() == 1 && Utility.isDataNotNull(result.BillingAddress.email)) {
            rtvBillingAddressEmail.setVisibility(View.VISIBLE);
            rtvBillingAddressEmail.setText(result.BillingAddress.email);
        }
        else {
            rtvBillingAddressEmail.setVisibility(View.GONE);
        }


        //Print center Info

        if (result.PSPInfo !=  null) {

            // Stored so a location that arrives later can still compute the distance; when the
            // result has no PSPInfo the earlier value is kept.
            PSPInfo = result.PSPInfo;

            // The display name wins over BranchName whenever Utility.isDataNotNull accepts it.
            if (Utility.isDataNotNull(result.PSPInfo.BranchDisplayName)) {
                rtvPCTitle.setText(result.PSPInfo.BranchDisplayName);
            }
            else {
                rtvPCTitle.setText(result.PSPInfo.BranchName);
            }

            try {
                // Covers the case where the location arrived before the details; the opposite
                // order is handled in initFusedLocation's callbacks.
                if (location != null) {
                    Double distance = Utility.distance(location.getLatitude(), location.getLongitude(), result.PSPInfo.Latitude, result.PSPInfo.Longitude);
                    rtvFavoriteUsers.setText(distance + " Miles");
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            rtvFavoriteUsers.setVisibility(View.GONE);

            // Rating and review count appear in parentheses, for example a rating of 4.5 gives
            // "(4.5)", or as empty text when missing.
            rtvPCVisitors.setText(Utility.isDataNotNull(result.PSPInfo.Rating)?"("+result.PSPInfo.Rating+")":"");

            rtvReview.setText(Utility.isDataNotNull(result.PSPInfo.ReviewCount)?"("+result.PSPInfo.ReviewCount+")":"");

            ivIsFavoriteLoc.setImageDrawable(getActivity().getResources().getDrawable( R.drawable.star ));
            ivIsFavoriteLoc.setVisibility(View.GONE);

            // All five stars are reset to outlines before filling, so a reload with a lower rating
            // does not keep stars from before.
            ivStar1.setImageResource(R.drawable.ic_rating_star_outline);
            ivStar2.setImageResource(R.drawable.ic_rating_star_outline);
            ivStar3.setImageResource(R.drawable.ic_rating_star_outline);
            ivStar4.setImageResource(R.drawable.ic_rating_star_outline);
            ivStar5.setImageResource(R.drawable.ic_rating_star_outline);

            // Stars are filled only for exact half-step values from 1 to 5: 3.5 fills three stars
            // and half-fills the fourth. Any other value, such as 3.7 or 0.5, leaves all five as
            // outlines.
            if (Utility.isDataNotNull(result.PSPInfo.Rating))
            {
                if (result.PSPInfo.Rating == 1) {
                    ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                } else if (result.PSPInfo.Rating == 1.5) {
                    ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                    ivStar2.setImageResource(R.drawable.ic_rating_star_half);
                }
                else if (result.PSPInfo.Rating == 2.0) {
                    ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                    ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                }
                else if (result.PSPInfo.Rating == 2.5) {
                    ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                    ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                    ivStar3.setImageResource(R.drawable.ic_rating_star_half);
                }
                else if (result.PSPInfo.Rating == 3.0) {
                    ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                    ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                    ivStar3.setImageResource(R.drawable.ic_rating_star_fill);
                }
                else if (result.PSPInfo.Rating == 3.5) {
                    ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                    ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                    ivStar3.setImageResource(R.drawable.ic_rating_star_fill);
                    ivStar4.setImageResource(R.drawable.ic_rating_star_half);
                }
                else if (result.PSPInfo.Rating == 4.0) {
                    ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                    ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                    ivStar3.setImageResource(R.drawable.ic_rating_star_fill);
                    ivStar4.setImageResource(R.drawable.ic_rating_star_fill);
                }
                else if (result.PSPInfo.Rating == 4.5) {
                    ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                    ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                    ivStar3.setImageResource(R.drawable.ic_rating_star_fill);
                    ivStar4.setImageResource(R.drawable.ic_rating_star_fill);
                    ivStar5.setImageResource(R.drawable.ic_rating_star_half);
                }
                else if (result.PSPInfo.Rating == 5.0) {
                    ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                    ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                    ivStar3.setImageResource(R.drawable.ic_rating_star_fill);
                    ivStar4.setImageResource(R.drawable.ic_rating_star_fill);
                    ivStar5.setImageResource(R.drawable.ic_rating_star_fill);
                }
            }


            rtvPCAddress1.setText(Utility.isDataNotNull(result.PSPInfo.BranchAddress)?result.PSPInfo.BranchAddress:"");

            // Joins city, then ", state", then a space and the zip, then ", country", so "Town",
            // "ST", "12345" and "Land" give "Town, ST 12345, Land". Each separator is added even
            // when the parts before it are missing.
            String cityStateCountry = "";
            if (Utility.isDataNotNull(result.PSPInfo.BranchCity)) {
                cityStateCountry = cityStateCountry + result.PSPInfo.BranchCity;
            }

            if (Utility.isDataNotNull(result.PSPInfo.BranchStateName)) {
                cityStateCountry = cityStateCountry + ", " + result.PSPInfo.BranchStateName;
            }

            if (Utility.isDataNotNull(result.PSPInfo.BranchZipCode)) {
                cityStateCountry = cityStateCountry + " "+ result.PSPInfo.BranchZipCode;
            }

            if (Utility.isDataNotNull(result.PSPInfo.BranchCountry)) {
                cityStateCountry = cityStateCountry + ", " + result.PSPInfo.BranchCountry;
            }

            rtvPCAddress2.setText(cityStateCountry);


            rtvUserName.setText(Utility.isDataNotNull(result.PSPInfo.ManagerName)?result.PSPInfo.ManagerName:"N/A");
            rtvUserMobileNumber.setText(Utility.isDataNotNull(result.PSPInfo.BranchPhone)?result.PSPInfo.BranchPhone:"N/A");

            // Cleared first so the email of a previously shown branch is not kept; ReceiverEmail
            // is preferred over BranchEmail.
            brancEmail = "";

            if (Utility.isDataNotNull(result.PSPInfo.ReceiverEmail)) {
                brancEmail = result.PSPInfo.ReceiverEmail;
            }
            else if (Utility.isDataNotNull(result.PSPInfo.BranchEmail)) {
                brancEmail = result.PSPInfo.BranchEmail;
            }


        }


        //Order status
        if (result.TrackingStatus.size() != 0)
        {
            // The timeline and status are filled only when the list has entries and its first
            // entry is non-null.
            if (result.TrackingStatus.get(0) != null)
            {
                try
                {
                    // Takes the last entry as sent by the server, before the sort below, for the
                    // status icon, colour and description.
                    setOrderStatusView(result.TrackingStatus.get(result.TrackingStatus.size() - 1).OrderStatusID);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }


                try {
                    if (Utility.isDataNotNull(result.TrackingStatus.get(result.TrackingStatus.size() - 1).OrderStatusDesc)) {
                        rtvOrderStatus.setText("Status: " + result.TrackingStatus.get(result.TrackingStatus.size() - 1).OrderStatusDesc);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (result.TrackingStatus.size() > 1) {
                        // Sorts in place by OrderStatusChangedDate, oldest first; because
                        // Collections.sort is stable, entries whose dates cannot be parsed keep
                        // their relative order.
                        Collections.sort(result.TrackingStatus, new Comparator<ClsTrackOrderDetail.ClsTrackingStatus>() {
                            public int compare(ClsTrackOrderDetail.ClsTrackingStatus o1, ClsTrackOrderDetail.ClsTrackingStatus o2) {
                                // order by status change date; unparsable dates compare as equal
                                int result1 = 0;
                                // The pattern matches timestamps such as 2020-01-02T03:04:05.678Z;
                                // the 'Z' is a literal, so the text is read in the device's
                                // default time zone.
                                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                                try {

                                    result1 = f.parse(o1.OrderStatusChangedDate).compareTo(f.parse(o2.OrderStatusChangedDate));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return result1;
                            }
                        });
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The shared step list is cleared and rebuilt on every call, so it always
                    // reflects only the current result.
                    AdapterCollections.clsTrackOrderSteps.clear();
                    // Fewer than five entries are padded with unavailable placeholder steps up to
                    // five, so [1, 5] becomes two real steps and three placeholders. No
                    // placeholder follows a Closed step (12), so [1, 12] yields just those two
                    // steps.
                    if (result.TrackingStatus != null && result.TrackingStatus.size() < 5) {
                        for (int i = 0; i < 5; i++) {
                            if (i < result.TrackingStatus.size()) {
                                ClsTrackOrderSteps clsTrackOrderSteps = new ClsTrackOrderSteps();
                                clsTrackOrderSteps.isAvailable = true;
                                clsTrackOrderSteps.OrderStatusID = result.TrackingStatus.get(i).OrderStatusID;
                                clsTrackOrderSteps.OrderStatusDesc = result.TrackingStatus.get(i).OrderStatusDesc;
                                clsTrackOrderSteps.CurrentStatus = result.TrackingStatus.get(i).CurrentStatus;
                                clsTrackOrderSteps.OrderStatusChangedDate = result.TrackingStatus.get(i).OrderStatusChangedDate;

                                AdapterCollections.clsTrackOrderSteps.add(i, clsTrackOrderSteps);
                            } else {
                                // A placeholder's OrderStatusID is null, so after the first
                                // placeholder each later one is also added.
                                if (AdapterCollections.clsTrackOrderSteps.get(i - 1).OrderStatusID == null || AdapterCollections.clsTrackOrderSteps.get(i - 1).OrderStatusID != 12) {
                                    ClsTrackOrderSteps clsTrackOrderSteps = new ClsTrackOrderSteps();
                                    clsTrackOrderSteps.isAvailable = false;
                                    clsTrackOrderSteps.OrderStatusID = null;
                                    clsTrackOrderSteps.OrderStatusDesc = null;
                                    clsTrackOrderSteps.CurrentStatus = null;
                                    clsTrackOrderSteps.OrderStatusChangedDate = null;

                                    AdapterCollections.clsTrackOrderSteps.add(i, clsTrackOrderSteps);
                                }
                            }
                        }
                    } else {
                        // Five or more entries are copied one for one without padding; isAvailable
                        // follows the entry's own flag, and a missing flag counts as available.
                        for (int i = 0; i < result.TrackingStatus.size(); i++)
                        {
                            if (result.TrackingStatus.get(i).isAvailable != null) {
                                if (result.TrackingStatus.get(i).isAvailable) {
                                    ClsTrackOrderSteps clsTrackOrderSteps = new ClsTrackOrderSteps();
                                    clsTrackOrderSteps.isAvailable = true;
                                    clsTrackOrderSteps.OrderStatusID = result.TrackingStatus.get(i).OrderStatusID;
                                    clsTrackOrderSteps.OrderStatusDesc = result.TrackingStatus.get(i).OrderStatusDesc;
                                    clsTrackOrderSteps.CurrentStatus = result.TrackingStatus.get(i).CurrentStatus;
                                    clsTrackOrderSteps.OrderStatusChangedDate = result.TrackingStatus.get(i).OrderStatusChangedDate;

                                    AdapterCollections.clsTrackOrderSteps.add(i, clsTrackOrderSteps);
                                } else {
                                    ClsTrackOrderSteps clsTrackOrderSteps = new ClsTrackOrderSteps();
                                    clsTrackOrderSteps.isAvailable = false;
                                    clsTrackOrderSteps.OrderStatusID = result.TrackingStatus.get(i).OrderStatusID;
                                    clsTrackOrderSteps.OrderStatusDesc = result.TrackingStatus.get(i).OrderStatusDesc;
                                    clsTrackOrderSteps.CurrentStatus = result.TrackingStatus.get(i).CurrentStatus;
                                    clsTrackOrderSteps.OrderStatusChangedDate = result.TrackingStatus.get(i).OrderStatusChangedDate;

                                    AdapterCollections.clsTrackOrderSteps.add(i, clsTrackOrderSteps);
                                }
                            }
                            else {
                                ClsTrackOrderSteps clsTrackOrderSteps = new ClsTrackOrderSteps();
                                clsTrackOrderSteps.isAvailable = true;
                                clsTrackOrderSteps.OrderStatusID = result.TrackingStatus.get(i).OrderStatusID;
                                clsTrackOrderSteps.OrderStatusDesc = result.TrackingStatus.get(i).OrderStatusDesc;
                                clsTrackOrderSteps.CurrentStatus = result.TrackingStatus.get(i).CurrentStatus;
                                clsTrackOrderSteps.OrderStatusChangedDate = result.TrackingStatus.get(i).OrderStatusChangedDate;

                                AdapterCollections.clsTrackOrderSteps.add(i, clsTrackOrderSteps);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Tablets and landscape screens lay the steps out in five columns, one row for the
                // five-step timeline; portrait phones stack them in a single column.
                rvLMCardDeliveryList = new GridLayoutManager(MainActivity.mcontext, Utility.isTablet(MainActivity.mcontext) || !Utility.isPortriat(MainActivity.mcontext)?5:1) ;
                try {
                    rv_track.setLayoutManager(rvLMCardDeliveryList);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                // The adapter reads the shared AdapterCollections.clsTrackOrderSteps list rebuilt
                // just above.
                CovidTrackStepsAdapter adapter = new CovidTrackStepsAdapter(MainActivity.mcontext, AdapterCollections.clsTrackOrderSteps);
                rv_track.setAdapter(adapter);
            }
        }
    }

    /**
     * Rebuilds the layout in place for the new configuration instead of letting the fragment be
     * recreated, keeping the loaded order.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        populateViewForOrientation(LayoutInflater.from(getActivity()), (ViewGroup) getView());
    }

    /**
     * Drops the payment-result listener and any pending location request so neither calls back
     * into views that are being destroyed.
     */
    @Override
    public void onDestroyView() {
        // Clears the shared listener only if it is still the one this fragment installed in
        // onCreateView; a listener registered by another screen since then is left in place.
        if (paymentResultViewModel != null && paymentResultViewModel.getPaymentResultListener() == boundResultListener)
            paymentResultViewModel.setPaymentResultListener(null);
        if (mLocationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
        super.onDestroyView();
    }

    /**
     * Removes the old child views and inflates the layout into the fragment's existing root, then
     * rebinds with initView(false), so no new fetch is made; a user's order is redrawn from
     * detailResult.
     */
    private void populateViewForOrientation(LayoutInflater inflater, ViewGroup viewGroup) {
        viewGroup.removeAllViewsInLayout();
        // LayoutInflater.inflate with a non-null root attaches the new layout to it and returns
        // the root itself, so view becomes the fragment's root ViewGroup.
        view = inflater.inflate(R.layout.covid_track_order_details_fragment, viewGroup);
        initView(false);
    }

    /**
     * The order result the screen was last filled from; the retry, payment-status and redirect
     * code all read amounts, branch and delivery details from it, so it must be loaded before
     * those run.
     */
    ClsTrackOrderDetail.Result detailResult;

    RelativeLayout layDiscount, lin_item_discount, lin_promo_discount;
    RobotoTextView rtvDiscount, rtvDiscountAmount,tv_item_discount_amount,tv_promo_discount_amount;

    RelativeLayout relTax, relTaxIgst, relTaxCgst, relTaxSgst;



    /**
     * Makes no network call itself: it packs the order id, branch country and state codes and the
     * total into a JSON string under "REPAYMENT_DETAILS" and opens PaymentChooseFragment with it.
     * ShippingDay and IsShippingFree travel alongside, so setAllViews must have run first.
     */
    private void callRepaymentApiForRazorPay() {
        JsonObject object = new JsonObject();
        object.addProperty("OrderID", detailResult.OrderID);
        object.addProperty("CountryCode", detailResult.PSPInfo.CountryCode);
        object.addProperty("StateCode", detailResult.PSPInfo.StateCode);
        // The amount is the order's Total exactly as stored in PriceDetails, not recalculated.
        object.addProperty("Amount", detailResult.PriceDetails.Total);

        Bundle bundle = new Bundle();
        bundle.putString("REPAYMENT_DETAILS", object.toString());
        bundle.putString("ShippingDay", detailResult.DeliveryDetails.ShippingTypeName);
        bundle.putBoolean("IsShippingFree", isShippingFree);

        PaymentChooseFragment fragment = new PaymentChooseFragment();
        fragment.setArguments(bundle);
        MainActivity.mcontext.loadFragment(fragment);
    }

    /**
     * Opens the checkout library's payment sheet for the given key and order id, in INR, with the
     * amount, theme colour and the user's email and phone prefilled. Errors while building the
     * options or opening the sheet are only logged.
     */
    private void initRazorPay(String razorPayAccessKeyId, String razorPayOrderId) {
        Checkout checkout = new Checkout();
        checkout.setKeyID(razorPayAccessKeyId);
        checkout.setImage(R.mipmap.ic_launcher);

        try {
            JSONObject options = new JSONObject();
            options.put("name", getString(R.string.app_name));
            options.put("order_id", razorPayOrderId);
            options.put("currency", "INR");
            // The amount is sent in hundredths, rounded: a Total of 249.99 becomes 24999.
            int amountRp = (int) Math.round(detailResult.PriceDetails.Total * 100);
            options.put("amount", amountRp);
            // Masks off the alpha byte so the colour is written as six hex digits: 0xFF3F51B5
            // becomes "#3F51B5".
            String hexColor = String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(requireContext(), R.color.colorPrimary)));
            options.put("theme.color", hexColor);
            options.put("prefill.email", Utility.getUserEmail(requireContext()));
            options.put("prefill.contact",Utility.getUserPhone(requireContext()));

            JSONObject retryObj = new JSONObject();
            // Turns off the checkout sheet's own retry, so after an attempt the result comes back
            // to the app.
            retryObj.put("enabled", false);
            options.put("retry", retryObj);

            checkout.open(requireActivity(), options);
            // Progress is hidden only after the sheet was opened; if opening throws, the catch
            // logs and any progress indicator stays.
            Utility.hideProgress();

        } catch (Exception e) {
            Log.e("RAZOR_PAY", "Error in starting Razorpay Checkout", e);
        }
    }

    /**
     * Reports the order and the stored payment order id to the server through
     * razorPayFailedUpdate, with both wrapped in one encrypted "data" string. Whatever the
     * outcome, it only hides the progress indicator and changes nothing on screen.
     */
    private void updateRazorPaymentFailed() {
        Utility.showProgress(requireActivity());
        JsonObject jsonObject = new JsonObject();
        String data = "";
        try {
            JSONObject jsonRequest = new JSONObject();

            jsonRequest.put("orderId", detailResult.OrderID);
            // razorpayOrderId must already be set from the payment result; onRazorPaymentResult
            // stores it just before calling this method.
            jsonRequest.put("razorpayOrderId", razorpayOrderId);

            // This overload of Utility.encryptWithPublicKey also takes a context; if it throws,
            // data stays as initialised and the request is still sent.
            data = Utility.encryptWithPublicKey(jsonRequest.toString(),requireContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        jsonObject.addProperty("data", data);

        getPersonalApiClientUser().razorPayFailedUpdate(jsonObject)
                .enqueue(new Callback<PaymentResponse>() {
                             @Override
                             public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                                 if(response.isSuccessful()) {
                                     if (response.isSuccessful()) {
                                         PaymentResponse paymentResponse = response.body();
                                     }
                                 }
                                 Utility.hideProgress();
                             }

                             @Override
                             public void onFailure(Call<PaymentResponse> call, Throwable t) {
                                 Log.d("FAILED_STATUS", "UPDATE");
                                 Utility.hideProgress();
                             }
                         }
                );
    }

    /**
     * Routes a payment result by its status: 2 records the payment order id and reports it through
     * updateRazorPaymentFailed, while 3 and 4 verify the payment with the server. Any other status
     * is ignored.
     */
    private void onRazorPaymentResult(RazorPayPaymentResult razorPayPaymentResult) {
        int paymentStatus = razorPayPaymentResult.getPaymentStatus();
        switch (paymentStatus) {
            case 2 -> {
                razorpayOrderId = razorPayPaymentResult.getRazorPayOrderId();
                updateRazorPaymentFailed();
            }
            case 3, 4 -> {
                checkPaymentStatus(razorPayPaymentResult);
            }
        }
    }


    /**
     * Sends the payment id, order id and signature from the result to the payment-status endpoint
     * for this order. A "success" status opens the confirmation screen and "failed" opens the
     * failure screen with status 3; any other outcome only hides progress.
     */
    private void checkPaymentStatus(RazorPayPaymentResult razorPayPaymentResult) {
        Utility.showProgress(requireActivity());
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("razorpay_payment_id", razorPayPaymentResult.getRazorPayPaymentId());
        jsonObject.addProperty("razorpay_order_id", razorPayPaymentResult.getRazorPayOrderId());
        jsonObject.addProperty("razorpay_signature", razorPayPaymentResult.getSignature());

        // The order id goes in as a string path or query value, while the three payment fields
        // travel in the JSON body.
        PersonalApiClient.getClientForPayment(requireActivity()).getRazorPaymentStatus(String.valueOf(detailResult.OrderID), jsonObject)
                .enqueue(new Callback<PaymentStatusResponse>() {
                             @Override
                             public void onResponse(Call<PaymentStatusResponse> call, Response<PaymentStatusResponse> response) {
                                 if(response.isSuccessful()) {
                                     PaymentStatusResponse paymentResponse = response.body();
                                     if (response.isSuccessful()) {
                                         if (paymentResponse != null && paymentResponse.getStatusCode() == HttpURLConnection.HTTP_OK) {
                                             PaymentStatusResult result = paymentResponse.getResult();
                                             // Status words are compared case-insensitively, so
                                             // "SUCCESS" also counts; getStatus must be non-null
                                             // here.
                                             if(result.getStatus().equalsIgnoreCase("success")) {
                                                 onBTPaymentSuccess();
                                             }
                                             else if(result.getStatus().equalsIgnoreCase("failed")) {
                                                 // The failure screen receives 3 as its payment
                                                 // status and the server's status word as the remark.
                                                 onBTPaymentFailed(3, result.getStatus());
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
                         }
                );
    }


    /**
     * Logs a payment-success analytics event, and, when the shared cart list is non-empty, an
     * add_payment_info event with every cart item and their total value. It then opens
     * OrderConfirmationFragment with the redirect bundle and clears ReviewOrderFragment.mOrderId.
     */
    private void onBTPaymentSuccess() {
        Utility.hideProgress();

        Bundle firebaseBundle = new Bundle();
        firebaseBundle.putString("OrderID", String.valueOf(detailResult.OrderID));
        AnalyticsUtil.logFirebaseEvent(MainActivity.mcontext,"PaymentSuccess",firebaseBundle);

        // The items and value come from AdapterCollections.clsMyCartlist, the shared cart, not
        // from this order's items.
        if(AdapterCollections.clsMyCartlist.size() > 0) {

            ArrayList<Bundle> bundleItems = new ArrayList<>();
            double totalPrice = 0.0;
            for(int i = 0; i < AdapterCollections.clsMyCartlist.size();i++) {
                Bundle bundle = new Bundle();
                bundle.putString("item_id",AdapterCollections.clsMyCartlist.get(i).getItemid());
                bundle.putString("item_name",AdapterCollections.clsMyCartlist.get(i).getItemname());
                bundle.putString("item_category",AdapterCollections.clsMyCartlist.get(i).getProductcode());
                bundle.putString("item_variant",AdapterCollections.clsMyCartlist.get(i).getProductType());
                bundle.putDouble("price",AdapterCollections.clsMyCartlist.get(i).getItemprice());
                bundle.putString("quantity",AdapterCollections.clsMyCartlist.get(i).getQuantity());
                // The value sums price times quantity over every cart item: 10.0 × 3 plus 5.5 × 2
                // gives 41.0. Each quantity string must parse as an int, or parseInt throws and
                // the confirmation screen is not opened.
                totalPrice = totalPrice + (AdapterCollections.clsMyCartlist.get(i).getItemprice() * Integer.parseInt(AdapterCollections.clsMyCartlist.get(i).getQuantity()));
                bundleItems.add(bundle);
            }

            Bundle bundle = new Bundle();
            bundle.putString("OrderID", String.valueOf(detailResult.OrderID));
            // Currency is "INR" for region ID 2 and "USD" for every other region.
            bundle.putString("currency", regionConfigResult.getRegionID() == 2? "INR" : "USD");
            bundle.putDouble("value",totalPrice);
            bundle.putString("payment_type","CARD");
            bundle.putSerializable("items", bundleItems);
            AnalyticsUtil.logFirebaseEvent(MainActivity.mcontext,"add_payment_info",bundle);
        }


        OrderConfirmationFragment fragment = new OrderConfirmationFragment();
        fragment.setArguments(getBTStatusRedirectBundle());
        MainActivity.mcontext.loadFragment(fragment);

        // Clears the static order id on ReviewOrderFragment once the confirmation screen has been
        // loaded.
        ReviewOrderFragment.mOrderId = "";
    }

    /**
     * Builds the arguments shared by the confirmation and failure screens: order id, total, branch
     * address and contact fields, shipping type and isShippingFree, all read from detailResult.
     */
    private Bundle getBTStatusRedirectBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("OrderId", String.valueOf(detailResult.OrderID));
        bundle.putDouble("total", detailResult.PriceDetails.Total);
        bundle.putString("addressOne", detailResult.PSPInfo.BranchAddress);
        bundle.putString("addressTwo", detailResult.PSPInfo.BranchAddress2);
        bundle.putString("cityName", detailResult.PSPInfo.BranchCity);
        bundle.putString("stateName", detailResult.PSPInfo.BranchStateName);
        // Unlike the PaymentActivity extras in rePaymentApiCall, stateCode comes from StateCode
        // rather than BranchState, and countryCode is added.
        bundle.putString("stateCode", detailResult.PSPInfo.StateCode);
        bundle.putString("countryCode",detailResult.PSPInfo.CountryCode);
        bundle.putString("countryName", detailResult.PSPInfo.BranchCountry);
        bundle.putString("emailId", detailResult.PSPInfo.ReceiverEmail);
        bundle.putString("phoneNumber", detailResult.PSPInfo.BranchPhone);
        bundle.putString("zipCode", detailResult.PSPInfo.BranchZipCode);
        bundle.putString("ShippingDay", detailResult.DeliveryDetails.ShippingTypeName);
        bundle.putBoolean("IsShippingFree", isShippingFree);
        return bundle;
    }

    /**
     * Logs a payment-failed analytics event and opens PaymentFailedFragment with the redirect
     * bundle plus the payment status and remark passed in.
     */
    private void onBTPaymentFailed(int paymentStatus, String remark) {
        Utility.hideProgress();

        Bundle firebaseBundle = new Bundle();
        firebaseBundle.putString("OrderID", String.valueOf(detailResult.OrderID));
        AnalyticsUtil.logFirebaseEvent(MainActivity.mcontext,"PaymentFailed",firebaseBundle);

        PaymentFailedFragment fragment = new PaymentFailedFragment();
        Bundle bundle = getBTStatusRedirectBundle();
        bundle.putInt("paymentStatus", paymentStatus);
        bundle.putString("remark", remark);
        fragment.setArguments(bundle);
        MainActivity.mcontext.loadFragment(fragment);
    }

    /**
     * Same client setup as rePaymentApiCall uses: the stored access token, CART_TYPE and the USER
     * endpoint group; a new client is requested on every call.
     */
    private PersonalApiInterface getPersonalApiClientUser() {
        return PersonalApiClient.getClient(requireActivity(), false, Utility.sh_Pref.getString("x-access-token", ""),PersonalBasicAuthIntereceptor.CART_TYPE,PersonalApiClient.USER);
    }

    /**
     * All four tax rows go to GONE; setAllViews then reveals only the ones that apply, and
     * initView calls this right after the rows are found.
     */
    private void hideTaxFields() {
        relTax.setVisibility(View.GONE);
        relTaxIgst.setVisibility(View.GONE);
        relTaxCgst.setVisibility(View.GONE);
        relTaxSgst.setVisibility(View.GONE);
    }

    /**
     * Completes the retry flow after the device-credential screen started by the retry click.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a confirmed credential for request 840 continues; a cancelled or failed check
        // leaves the screen as it was, with no payment started.
        if (requestCode == 840 && resultCode == Activity.RESULT_OK) {
            // Device authentication successful, proceed with payment flow
            if (regionConfigResult.getRegionID() == 2) {
                callRepaymentApiForRazorPay();
            }
            else {
                rePaymentApiCall();
            }
        }
    }
}
