/*
 * Runs the order-review step of checkout. It takes the billing and delivery addresses from
 * fragment arguments or from the address pickers, and it either reuses the cart totals held in
 * MyCartListFragment or reloads the cart from the server. It then chains network calls to get the
 * nearest PSP, shipping types, gift options and tax (TaxCloud or AvaTax), and uses the results to
 * recompute and display the payable total. Placing an order first asks for device credentials when
 * the keyguard is secure. Region 2 then builds a checkout request for a payment-choice fragment or
 * reopens Razorpay, while other regions ask a gateway endpoint whether to use Braintree Drop-in or
 * a web checkout in PaymentActivity. Most money and address values are static and mirrored into
 * MyCartListFragment, so later instances of this fragment and the cart screen read the same
 * values.
 */
package com.mivavik.arcprint.fragments;

import static com.mivavik.arcprint.shared.AdapterCollections.clsMyCartlist;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.KeyguardManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.ExtentionKt;
import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.activities.PaymentActivity;
import com.mivavik.arcprint.adapters.ShippingTypeAdapter;
import com.mivavik.arcprint.config.AddressListConfig;
import com.mivavik.arcprint.database.room.util.ArcDbUtil;
import com.mivavik.arcprint.interfaces.AddUpdateAddressCallBack;
import com.mivavik.arcprint.interfaces.AddressSelectionListener;
import com.mivavik.arcprint.interfaces.UpdateCart;
import com.mivavik.arcprint.livedata.PaymentResultViewModel;
import com.mivavik.arcprint.map.logger.Log;
import com.mivavik.arcprint.models.ClsCheckout;
import com.mivavik.arcprint.models.ClsDeliveryAddressInfo;
import com.mivavik.arcprint.models.ClsInputCheckout;
import com.mivavik.arcprint.models.ClsReviewOrderInput;
import com.mivavik.arcprint.models.ClsState;
import com.mivavik.arcprint.models.ErrorResult;
import com.mivavik.arcprint.models.LineItems;
import com.mivavik.arcprint.models.avatax.Addresses;
import com.mivavik.arcprint.models.avatax.AvaTax;
import com.mivavik.arcprint.models.avatax.AvaTaxReqBody;
import com.mivavik.arcprint.models.avatax.AvaTaxResponse;
import com.mivavik.arcprint.models.avatax.AvaTaxResult;
import com.mivavik.arcprint.models.avatax.Line;
import com.mivavik.arcprint.models.avatax.ShipFrom;
import com.mivavik.arcprint.models.avatax.ShipTo;
import com.mivavik.arcprint.models.cartItemListGet.ItemsItem;
import com.mivavik.arcprint.models.countryConfig.RegionConfig;
import com.mivavik.arcprint.models.countryConfig.RegionConfigResult;
import com.mivavik.arcprint.models.dashboard.ServiceEventUpdate;
import com.mivavik.arcprint.models.dbModel.AddressInfo;
import com.mivavik.arcprint.models.gateway.BTResult;
import com.mivavik.arcprint.models.gateway.BrainTreeBuyNowCheckout;
import com.mivavik.arcprint.models.gateway.BrainTreeCartCheckOut;
import com.mivavik.arcprint.models.gateway.BrainTreeCheckoutResult;
import com.mivavik.arcprint.models.gateway.CashfreePaymentResult;
import com.mivavik.arcprint.models.gateway.GatewayResult;
import com.mivavik.arcprint.models.gateway.PaymentResponse;
import com.mivavik.arcprint.models.gateway.PaymentStatusResponse;
import com.mivavik.arcprint.models.gateway.PaymentStatusResult;
import com.mivavik.arcprint.models.gateway.PaytmPaymentResult;
import com.mivavik.arcprint.models.gateway.RazorPayPaymentResult;
import com.mivavik.arcprint.models.gateway.Result;
import com.mivavik.arcprint.models.getNearestPsp.ClsNearestPsp;
import com.mivavik.arcprint.models.gift.ClsCartItem;
import com.mivavik.arcprint.models.gift.ClsGiftOptionInput;
import com.mivavik.arcprint.models.gift.GiftOptionsObject;
import com.mivavik.arcprint.models.gift.GiftOptionsResult;
import com.mivavik.arcprint.models.gift.OrderGiftOption;
import com.mivavik.arcprint.models.promocode.PromoCode;
import com.mivavik.arcprint.models.promocode.PromoCodeResult;
import com.mivavik.arcprint.models.promocode.PromoSelectedListener;
import com.mivavik.arcprint.models.responseTaxGet.ClsTaxGet;
import com.mivavik.arcprint.models.shippingCharge.CartLineItems;
import com.mivavik.arcprint.models.shippingCharge.ClsShippingTypeInput;
import com.mivavik.arcprint.models.shippingCharge.ShippingChargeItem;
import com.mivavik.arcprint.models.shippingCharge.ShippingConfig;
import com.mivavik.arcprint.models.shippingCharge.ShippingType;
import com.mivavik.arcprint.models.shippingCharge.ShippingTypeChargeObject;
import com.mivavik.arcprint.models.shippingCharge.ShippingTypeChargeResult;
import com.mivavik.arcprint.models.shippingCharge.Tax;
import com.mivavik.arcprint.models.taxInput.CartItemsItem;
import com.mivavik.arcprint.models.taxInput.ClsInputTax;
import com.mivavik.arcprint.models.taxInput.Destination;
import com.mivavik.arcprint.models.taxInput.Origin;
import com.mivavik.arcprint.network.NetworkApiCall;
import com.mivavik.arcprint.network.NetworkCallBack;
import com.mivavik.arcprint.network.NetworkUtil;
import com.mivavik.arcprint.services.PersonalApiClient;
import com.mivavik.arcprint.services.PersonalBasicAuthIntereceptor;
import com.mivavik.arcprint.services.PersonalApiInterface;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.AnalyticsUtil;
import com.mivavik.arcprint.shared.LoadingButton;
import com.mivavik.arcprint.shared.RobotoButton;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;
import com.mivavik.arcprint.utils.CommonUtils;
import com.mivavik.arcprint.utils.Covid19Utils;
import com.mivavik.arcprint.utils.DateUtils;
import com.mivavik.arcprint.utils.InfoTooltipView;
import com.mivavik.arcprint.utils.PriceBreakupTooltipView;
import com.mivavik.arcprint.utils.SpannableClickableString;
import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.DataCollector;
import com.braintreepayments.api.dropin.DropInRequest;
import com.braintreepayments.api.dropin.DropInResult;
import com.braintreepayments.api.exceptions.BraintreeError;
import com.braintreepayments.api.exceptions.ErrorWithResponse;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.GooglePaymentRequest;
import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.google.android.gms.wallet.TransactionInfo;
import com.google.android.gms.wallet.WalletConstants;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.razorpay.Checkout;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own listener for Braintree nonces and errors, address selection and address
 * add, promo selection, shipping type selection and the NetworkCallBack results of every request
 * queued through NetworkApiCall.
 */
public class ReviewOrderFragment extends Fragment implements NetworkCallBack,
        PaymentMethodNonceCreatedListener, BraintreeErrorListener, AddressSelectionListener,
        AddUpdateAddressCallBack, PromoSelectedListener, ShippingTypeAdapter.ShippingTypeListener {
    /**
     * Set from the "ADDRESS_COUNT" argument when returning from an address change. Only the value
     * 1 makes initView copy the picked address into the other role as well.
     */
    private static int addressCount;
    /**
     * These are static so that a new instance, created through the String constructor after the
     * user changes one address, still shows the other address it did not receive in its arguments.
     * mOrderId holds the order id from a checkout or Braintree response. It is cleared after a
     * successful payment.
     */
    public static String billingAddressOne, billingAddressTwo, deliveryAddressOne, deliveryAddressTwo, billingTypeAddress, deliveryTypeAddress, mOrderId = "";
    public static String BillingPersonName, deliveryPersonName, BillingPhNumber, DeliveryPhNumber, billingAddressCompany, deliveryAddressCompany;
    /**
     * An empty or null value means no order has been created yet. submitOrderAfterAuthSuccess uses
     * this to choose between a first checkout and a payment retry. resetTrigger and
     * readyForReOrder set it back to empty.
     */
    public static String OrderId = "";
    /**
     * These are the ids of the selected address records. They are used as keys for ArcDbUtil
     * lookups and for the tax destination search. setViewDeliveryAndBilling compares them with
     * equals to decide whether a separate billing block is shown.
     */
    static Integer _DeliveryID, _BillingID;
    /**
     * Shared with MyCartListFragment.appliedPromoCode, and the code assigns both together in most
     * places. When it holds a non-empty code, initValues locks the promo input field.
     */
    static PromoCode appliedPromoCode;
    static EditText edtPrintInstruction;
    static RobotoTextView rtvShipCharge, rtvTaxCharge, rtvTotalValue;
    static RobotoTextView rtvSubtotalValue, txt_total_amount;
    public static ReviewOrderFragment rContext;
    /**
     * These mirror the cart-level discount split. discount is the total subtracted from the order,
     * itemDiscount is the per-item part and promotionalDiscount is the promo part. When
     * promotionalDiscount is above zero, the Edit button is shown instead of Apply.
     */
    public static Double promotionalDiscount = 0.0, discount = 0.0, itemDiscount = 0.0;
    /**
     * The total is rebuilt in several callbacks as subTotal + shippingCharge + tax - discount +
     * the gift price when gift wrap is checked. For example, 100 + 10 + 8.50 - 5 + 20 gives
     * 133.50.
     */
    static Double subTotal = 0.0, total = 0.0;
    static Double shippingCharge = 0.0;
    static String shippingTaxCode = "";
    static Double tax = 0.0;
    /**
     * A non-null value together with changeAddress tells initView to restore only the role that
     * was changed ("Billing" or the other one). It is reset to null after PaymentActivity is
     * started, so the next entry restores both roles from the arguments.
     */
    static String addressType = null;
    /**
     * Holds the print-instruction text across fragment instances. The TextWatcher writes it on
     * each edit, initView writes it back into the field, and a successful checkout or payment
     * clears it.
     */
    public static String stickyNote = "";
    public String nonce = "";
    public String itemID;
    /**
     * Date and time picker state. Dueyear, Duemonth and Dueday also seed the date dialog and the
     * due Calendar, and mDueHour and mDueMinute are overwritten with the current time each time
     * the time picker opens.
     */
    Integer mDueHour = 0, mDueMinute = 0, Dueyear = 0, Duemonth = 0, Dueday = 0;
    String DueDate = "", DueTime = "", selectedDueDate = "", selectedDate = "", fromTime = "";
    RobotoTextView txt_view_details, rtvModifyCartItem;
    RadioButton radioDebit;
    DatePickerDialog DuedatePickerDialog;
    PersonalApiInterface personalApiInterface;
    PaymentResultViewModel paymentResultViewModel;
    /**
     * pickupCalendar is captured when the fragment object is created, and a chosen due time must
     * fall after it. dueDateCalendar receives the parsed due date and time from setDueDateTime.
     */
    Calendar pickupCalendar = Calendar.getInstance(), dueDateCalendar = Calendar.getInstance();
    /**
     * When both are non-empty and an order id already exists, submitting again in region 2 reopens
     * Razorpay with them instead of building a new checkout.
     */
    String razorpayOrderId, razorpayAccessKey;
    private boolean isNeedToClearDates = true;
    View view;
    CheckBox cbSameAddress;
    EditText edtDueDate;
    LinearLayout layoutModifyCart;
    RelativeLayout layIgst, layCgst, laySgst, layTax, layGovTax;
    RobotoTextView rtvPersonName, rtvDeliveryTypeAddress, rtvDeliveryAddressCompany,
            rtvDeliveryAddressOne, rtvDeliveryAddressTwo, rtvBillingTypeAddress,
            rtvBillingAddressCompany, rtvBillingAddressOne, rtvBillingAddressTwo,
            rtvBillingName, rtvBillingPhNumber, rtvDeliveryPhNumber, rtvChangeDelivery,
            tvIgstAmount, tvCgstAmount, tvSgstAmount, tvGovTaxAmount, rtvChangeBilling, rtvDeliveryDate;
    RobotoButton btnApply, btnEdit;
    LoadingButton buttonOrder;
    /**
     * isLoading blocks repeated order submission until a result or reset clears it. The other four
     * record whether the cart-list, tax, shipping and gift requests have answered. Each success
     * handler hides the progress dialog only if the other three are already true.
     */
    private Boolean isLoading = false, isCartListLoading = false, isTaxLoading = false, isShippingLoading = false, isGiftLoading = false;
    private AppCompatEditText edtPromoCode;
    private PromoSelectedListener promoSelectedListener;
    private RobotoTextView tvPromoAction, tvDiscountAmount, tv_item_discount_amount, tv_promotional_discount_amount, tv_total_discount,rtvGiftAmount, rtvGovtTaxes, rtvSeeAlsoDummy;
    private LinearLayout layShowAllPromo, ll_total_discount;
    private ImageView viewClearPromo,ivGift;
    private RelativeLayout relDiscount;
    private FragmentActivity activity;
    private String countryCode, stateCode;
    private boolean changeAddress = false;
    private UpdateCart updateCart;
    private LinearLayout llShipping;
    private RelativeLayout rlShippingUs,rlGiftCheck,clGiftDetails;
    private CardView cvGiftWrap;
    private RecyclerView rvShipping;
    private Boolean isUpdate = false;
    /**
     * 1 is the cart checkout and 2 is buy-now. Buy-now hides the modify-cart row, reloads the cart
     * with the buy-now flag, asks for buy-now promo codes and sends a BrainTreeBuyNowCheckout
     * request.
     */
    private int checkOutType = 1;
    /**
     * The AvaTax line passed in the "Line" argument for buy-now. onCartDataFetched rewrites its
     * amount to the pre-discount subtotal, and initValues stores its original amount in the
     * buy-now snapshot.
     */
    private Line line = null;
    /**
     * A negative-amount discount line numbered 2, carrying the buy-now line's tax code. It is
     * rebuilt on every buy-now cart fetch and set to null when there is no discount.
     */
    private Line buyNowDiscountLine = null;
    public String paymentMethod = "";
    /**
     * The correlation_id taken from the Braintree device data. It is sent as deviceData with both
     * Braintree checkout requests, and it keeps its earlier value when collecting the device data
     * is skipped.
     */
    private String coRelationData = "";
    public Integer quantity = 1;
    RegionConfigResult regionConfigResult;
    RegionConfig regionConfig;
    private AddUpdateAddressCallBack addUpdateAddressCallBack;
    /**
     * The currently selected shipping type. It survives shipping reloads so that the same id can
     * be reselected. Its id goes into the checkout request and its name into the delivery-day text
     * and the payment screens.
     */
    private ShippingType chooseShippingType;
    /**
     * A one-time snapshot of the buy-now totals, promo and line amount. isDataSaved ensures it is
     * taken only on the first initValues call. retainBuyNowValues writes it back into
     * MyCartListFragment.
     */
    private BuyNowReserve buyNowReserve;
    private boolean isDataSaved;
    private int cartItemCount;
    private CheckBox cbGift;
    private EditText edtGiftMessage;
    /**
     * The last gift-option response. Its order gift price is added to the total and becomes an
     * AvaTax line whenever the gift checkbox is checked.
     */
    private GiftOptionsResult giftOptionsResult;
    /**
     * The last AvaTax response. The government-tax "See breakup" link opens a tooltip only once
     * this has been set.
     */
    private AvaTaxResult avaTaxResult;
    private ShippingTypeAdapter shippingTypeAdapter;
    private EditText edtFrom;

    /**
     * No-argument entry point. addressType and changeAddress keep their defaults, so initView
     * restores both addresses from the arguments unless a static addressType is still set.
     */
    public ReviewOrderFragment() {
    }

    /**
     * Used when returning from an address change. The static addressType selects which role
     * initView restores from the arguments, and changeAddress enables that partial restore.
     */
    public ReviewOrderFragment(String _addressType) {
        addressType = _addressType;
        changeAddress = true;
    }

    /**
     * Builds the API client and reads the region config before any view exists. onAttach has
     * already run by then, so activity is available to the client factory.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        personalApiInterface = getPersonalApiClientUser();
        regionConfigResult = Utility.getConfigResultData(requireContext());
        regionConfig = regionConfigResult.getConfig();
        // Payment Method Listener
        if (regionConfigResult.getRegionID() == 2) {
            // Only region 2 preloads Razorpay and registers on the activity-scoped
            // PaymentResultViewModel. Razorpay outcomes that arrive through that view model are
            // routed to onRazorPaymentResult. The Paytm and Cashfree callbacks have empty bodies
            // here.
            Checkout.preload(requireContext());
            paymentResultViewModel = new ViewModelProvider(requireActivity()).get(PaymentResultViewModel.class);
            paymentResultViewModel.setPaymentResultListener(new PaymentResultViewModel.PaymentResultListener() {
                @Override
                public void mCallBack(RazorPayPaymentResult data) {
                    onRazorPaymentResult(data);
                }

                @Override
                public void mPaytmCallBack(PaytmPaymentResult data) {
                }

                @Override
                public void mCFCallBack(CashfreePaymentResult data) {
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_review_order, container, false);
        // Static handle to the most recently created view's fragment, set before initView so that
        // code running during setup can reach this instance.
        rContext = this;
        initView();
        return view;
    }

    /**
     * Reads the arguments into the static address fields, binds the views, starts the first
     * total/shipping/tax load and wires every click and text listener. setViewDeliveryAndBilling
     * runs after the same-address listener is attached.
     */
    public void initView() {
        promoSelectedListener = this;
        MainActivity.setCovidActionBar("Review Order", false, false, 0);
        MainActivity.hideBottomToolBar(1);
        Bundle args = getArguments();
        if (args != null) {
            isUpdate = args.getBoolean("isUpdate", false);
            checkOutType = args.getInt("CheckOutType", 1);
            // The cast sits inside a try, so a missing or differently typed "Line" entry only
            // leaves line null. Buy-now code later relies on line being set.
            try {
                line = (Line) args.getSerializable("Line");
            } catch (Exception e) {
                e.printStackTrace();
            }
            cartItemCount = args.getInt("CART_ITEM_COUNT");
            // There are three restore paths. A changed address with a known role restores only
            // that role. A set addressType without changeAddress restores nothing. No addressType
            // restores both roles from the arguments.
            if (Utility.isDataNotNull(addressType)) {
                // if user select from change delivery restore data
                if (changeAddress) {
                    if (addressType.equals("Billing")) {
                        billingTypeAddress = args.getString("BillingAddressType");
                        billingAddressCompany = args.getString("BillingAddressCompany");
                        billingAddressOne = args.getString("BillingAddressOne");
                        billingAddressTwo = args.getString("BillingAddressTwo");
                        BillingPersonName = args.getString("BillingContactName");
                        BillingPhNumber = args.getString("BillingPhNumber");
                        _BillingID = args.getInt("BillingId");
                    } else {
                        deliveryTypeAddress = args.getString("DeliveryAddressType");
                        deliveryAddressCompany = args.getString("DeliveryAddressCompany");
                        deliveryAddressOne = args.getString("DeliveryAddressOne");
                        deliveryAddressTwo = args.getString("DeliveryAddressTwo");
                        deliveryPersonName = args.getString("DeliveryContactName");
                        DeliveryPhNumber = args.getString("DeliveryPhNumber");
                        _DeliveryID = args.getInt("DeliveryId");
                    }
                    addressCount = args.getInt("ADDRESS_COUNT", -1);
                    // With exactly one saved address, the chosen address also fills the other
                    // role, including its id. Because the ids then match,
                    // setViewDeliveryAndBilling shows a single address block with the same-address
                    // box checked.
                    if (addressCount == 1) {
                        if (addressType.equals("Billing")) {
                            // copy billing address
                            deliveryTypeAddress = billingTypeAddress;
                            deliveryAddressCompany = billingAddressCompany;
                            deliveryAddressOne = billingAddressOne;
                            deliveryAddressTwo = billingAddressTwo;
                            deliveryPersonName = BillingPersonName;
                            DeliveryPhNumber = BillingPhNumber;
                            _DeliveryID = _BillingID;
                        } else {
                            // copy delivery address
                            billingTypeAddress = deliveryTypeAddress;
                            billingAddressCompany = deliveryAddressCompany;
                            billingAddressOne = deliveryAddressOne;
                            billingAddressTwo = deliveryAddressTwo;
                            BillingPersonName = deliveryPersonName;
                            BillingPhNumber = DeliveryPhNumber;
                            _BillingID = _DeliveryID;
                        }
                    }
                }
            } else {
                billingTypeAddress = args.getString("BillingAddressType");
                billingAddressCompany = args.getString("BillingAddressCompany");
                billingAddressOne = args.getString("BillingAddressOne");
                billingAddressTwo = args.getString("BillingAddressTwo");
                BillingPersonName = args.getString("BillingContactName");
                BillingPhNumber = args.getString("BillingPhNumber");
                _BillingID = args.getInt("BillingId");

                deliveryTypeAddress = args.getString("DeliveryAddressType");
                deliveryAddressCompany = args.getString("DeliveryAddressCompany");
                deliveryAddressOne = args.getString("DeliveryAddressOne");
                deliveryAddressTwo = args.getString("DeliveryAddressTwo");
                deliveryPersonName = args.getString("DeliveryContactName");
                DeliveryPhNumber = args.getString("DeliveryPhNumber");
                _DeliveryID = args.getInt("DeliveryId");
            }
        }
        rtvChangeDelivery = (RobotoTextView) view.findViewById(R.id.rtvChangeDelivery);
        rtvChangeBilling = (RobotoTextView) view.findViewById(R.id.rtvChangeBilling);
        rtvPersonName = (RobotoTextView) view.findViewById(R.id.rtvPersonName);
        rtvDeliveryTypeAddress = (RobotoTextView) view.findViewById(R.id.rtvDeliveryTypeAddress);
        rtvDeliveryAddressCompany = (RobotoTextView) view.findViewById(R.id.rtvDeliveryAddressCompany);
        rtvDeliveryAddressOne = (RobotoTextView) view.findViewById(R.id.rtvDeliveryAddressOne);
        rtvDeliveryAddressTwo = (RobotoTextView) view.findViewById(R.id.rtvDeliveryAddressTwo);
        rtvBillingTypeAddress = (RobotoTextView) view.findViewById(R.id.rtvBillingTypeAddress);
        rtvBillingAddressCompany = (RobotoTextView) view.findViewById(R.id.rtvBillingAddressCompany);
        rtvBillingAddressOne = (RobotoTextView) view.findViewById(R.id.rtvBillingAddressOne);
        rtvBillingAddressTwo = (RobotoTextView) view.findViewById(R.id.rtvBillingAddressTwo);
        rtvBillingName = (RobotoTextView) view.findViewById(R.id.rtvBillingName);
        rtvBillingPhNumber = (RobotoTextView) view.findViewById(R.id.rtvBillingPhNumber);
        rtvDeliveryPhNumber = (RobotoTextView) view.findViewById(R.id.rtvDeliveryPhNumber);
        edtDueDate = (EditText) view.findViewById(R.id.edtDueDate);
        edtPrintInstruction = (EditText) view.findViewById(R.id.edtPrintInstruction);
        radioDebit = (RadioButton) view.findViewById(R.id.radioDebit);
        rtvSubtotalValue = (RobotoTextView) view.findViewById(R.id.rtvSubtotalValue);
        rtvShipCharge = (RobotoTextView) view.findViewById(R.id.rtvShipCharge);
        rtvTaxCharge = (RobotoTextView) view.findViewById(R.id.rtvTaxCharge);
        rtvTotalValue = (RobotoTextView) view.findViewById(R.id.rtvTotalValue);
        txt_total_amount = (RobotoTextView) view.findViewById(R.id.txt_total_amount);
        txt_view_details = (RobotoTextView) view.findViewById(R.id.txt_view_details);
        buttonOrder = view.findViewById(R.id.buttonOrder);
        rtvModifyCartItem = (RobotoTextView) view.findViewById(R.id.rtvModifyCartItem);
        txt_view_details.setVisibility(View.GONE);
        cbSameAddress = (CheckBox) view.findViewById(R.id.cbSameAddress);
        layoutModifyCart = (LinearLayout) view.findViewById(R.id.layout_modify_cart);
        edtPromoCode = view.findViewById(R.id.edt_promo_code);
        tvPromoAction = view.findViewById(R.id.tv_promo_action);
        layShowAllPromo = view.findViewById(R.id.lay_show_all_promo);
        ll_total_discount = view.findViewById(R.id.ll_total_discount);
        viewClearPromo = view.findViewById(R.id.view_clear_promo);
        relDiscount = view.findViewById(R.id.rel_discount);
        tvDiscountAmount = view.findViewById(R.id.tv_discount_amount);
        tv_item_discount_amount=view.findViewById(R.id.tv_item_discount_amount);
        tv_promotional_discount_amount=view.findViewById(R.id.tv_promotional_discount_amount);
        tv_total_discount=view.findViewById(R.id.tv_total_discount);
        layIgst = view.findViewById(R.id.lay_igst);
        layCgst = view.findViewById(R.id.lay_cgst);
        laySgst = view.findViewById(R.id.lay_sgst);
        layTax = view.findViewById(R.id.lay_tax);
        layGovTax = view.findViewById(R.id.lay_gov_tax);
        tvIgstAmount = view.findViewById(R.id.tv_igst_amount);
        tvCgstAmount = view.findViewById(R.id.tv_cgst_amount);
        tvSgstAmount = view.findViewById(R.id.tv_sgst_amount);
        tvGovTaxAmount = view.findViewById(R.id.tv_gov_tax_amount);
        rtvDeliveryDate = view.findViewById(R.id.rtvDeliveryDate);
        btnApply = view.findViewById(R.id.btnApply);
        btnEdit = view.findViewById(R.id.btnEdit);
        rlShippingUs = view.findViewById(R.id.rlShippingUs);
        rlGiftCheck = view.findViewById(R.id.rlGiftCheck);
        llShipping = view.findViewById(R.id.llShipping);
        cvGiftWrap = view.findViewById(R.id.cvGiftWrap);
        rvShipping = view.findViewById(R.id.rvShipping);
        clGiftDetails = view.findViewById(R.id.clGiftDetails);
        cbGift = view.findViewById(R.id.cbGift);
        ivGift = view.findViewById(R.id.ivGift);
        rtvGiftAmount = view.findViewById(R.id.rtvGiftAmount);
        edtGiftMessage = view.findViewById(R.id.edtGiftMessage);
        edtFrom = view.findViewById(R.id.edtFrom);
        rtvGovtTaxes = view.findViewById(R.id.rtv_govt_taxes);
        rtvSeeAlsoDummy = view.findViewById(R.id.rtv_see_also_dummy);
        // Shows a delivery range of N to N+1 days from the region config. For example, 5 estimated
        // days passes 5 and 6 into the businessDays string.
        rtvDeliveryDate.setText(getActivity().getResources().getString(R.string.businessDays,
                        regionConfig.getEstimatedDeliveryDays(), (regionConfig.getEstimatedDeliveryDays() + 1)));

        // All tax rows start hidden. onAvaTaxResult later reveals either the government-tax row or
        // the generic tax row.
        hideTaxlayout();

        layoutModifyCart.setVisibility(checkOutType == 2 ? View.GONE : View.VISIBLE);
        radioDebit.setChecked(true);
        txt_total_amount.setVisibility(View.GONE);
        // Buy-now asks the server for fresh cart data with the buy-now flag, and that response
        // feeds initValues. The cart path marks the cart list as loaded and calls initValues
        // directly with the values MyCartListFragment already holds.
        if (checkOutType == 2) {
            clearPromoAndCartListGet(checkOutType == 2);
        } else {
            isCartListLoading = true;
            initValues();
        }
        // setting see breakup
        new SpannableClickableString(MainActivity.mcontext, rtvGovtTaxes,
                getResources().getString(R.string.gov_tax_breakup),
                R.drawable.ic_outline_info,
                getResources().getString(R.string.gov_tax_breakup).indexOf(")"),
                getResources().getString(R.string.gov_tax_breakup).indexOf("("),
                getResources().getString(R.string.gov_tax_breakup).indexOf("(") + ExtentionKt.getLength("(See breakup)") + 1,
                new SpannableClickableString.SpannableClickableStringListener() {
                    // The clickable span covers "(See breakup)", located through the positions of
                    // "(" and ")" in gov_tax_breakup. A click does nothing until an AvaTax result
                    // has arrived. changeDrawState removes the underline and uses the black100
                    // color.
                    @Override
                    public void onSpannableClick(View mView) {
                        if (avaTaxResult != null) {
                            PriceBreakupTooltipView.Companion.getInstance()
                                    .show(rtvSeeAlsoDummy,
                                            MainActivity.mcontext,
                                            avaTaxResult,
                                            getViewLifecycleOwner());
                        }
                    }

                    @Override
                    public void changeDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                        ds.setColor(ResourcesCompat.getColor(getResources(), R.color.black100,
                                getResources().newTheme()));
                    }
                }
        ).setSpannableString();
        // First click opens the date picker. If a date is set but no time yet, it opens the time
        // picker. Once both are set, it starts again from the date, which also clears the stored
        // time.
        edtDueDate.setOnClickListener(view1 -> {
            if (edtDueDate.getText().toString().equals("")) {
                DueDatePicker();
            } else if (DueTime.equals("")) {
                DuetiemPicker();
            } else {
                DueDatePicker();
            }
        });
        // On a device with a secure lock screen, the system credential prompt is opened with
        // request code 840, and onActivityResult continues only on RESULT_OK. Without a secure
        // lock screen, the order is submitted immediately.
        buttonOrder.setOnClickListener(view12 -> {
            KeyguardManager km = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
            if (km.isDeviceSecure()) {
                Intent intent = km.createConfirmDeviceCredentialIntent(requireContext().getString(R.string.device_auth_title),
                        requireContext().getString(R.string.device_auth_description));
                startActivityForResult(intent, 840);
            } else {
                submitOrderAfterAuthSuccess();
            }
        });
        rtvChangeDelivery.setOnClickListener(view1 -> loadNewAddressListFragment(1));
        rtvChangeBilling.setOnClickListener(view1 -> loadNewAddressListFragment(2));
        // Builds the plural label from the argument count, for example "Modify 1 Cart Item" and
        // "Modify 3 Cart Items". A count of 0 reads "Modify 0 Cart Item". onCartDataFetched
        // refreshes it with the server count.
        rtvModifyCartItem.setText("Modify " + cartItemCount + " Cart Item" + (cartItemCount > 1 ? "s" : ""));
        // Clears the applied promo in both fragments before returning to the cart, so the cart
        // screen starts without a promo.
        rtvModifyCartItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // reset applied promo code
                MyCartListFragment.appliedPromoCode = null;
                appliedPromoCode = null;
                MainActivity.mcontext.loadFragment(new MyCartListFragment(1));
            }
        });
        // Only unchecking opens the billing picker (type 2). Checking does nothing, so the
        // programmatic setChecked(true) in setViewDeliveryAndBilling does not open a dialog.
        cbSameAddress.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (!isChecked)
                loadNewAddressListFragment(2);
        });
        setViewDeliveryAndBilling();
        // Copies every edit into the static stickyNote so the instruction survives a new instance.
        // The setText below runs after the watcher is attached and writes the same text back.
        edtPrintInstruction.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                stickyNote = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edtPrintInstruction.setText(stickyNote);
        layShowAllPromo.setOnClickListener(v -> {
            // fetch promo code list
            fetchPromoCodeList();
        });
        // Validates before calling the server. Empty input gets the empty-promo error, and three
        // characters or fewer get the short-promo error. For example, "AB1" is rejected, while
        // "SAVE" is wrapped in a PromoCode and sent to applyPromoCode.
        tvPromoAction.setOnClickListener(v -> {
            // validate promo code and apply
            String promoCodeText = edtPromoCode.getText().toString().trim();
            if (promoCodeText.isEmpty()) {
                Toast.makeText(getActivity(), R.string.error_empty_promo, Toast.LENGTH_LONG).show();
            } else {
                if (promoCodeText.length() <= 3) {
                    Toast.makeText(getActivity(), R.string.error_short_promo, Toast.LENGTH_LONG).show();
                } else {
                    PromoCode promoCode = new PromoCode();
                    promoCode.setPromoCode(promoCodeText);
                    applyPromoCode(promoCode);
                }
            }
        });

        // Resets the promo UI locally, then reloads the cart from the server without a code so
        // that every total is recomputed without the discount.
        viewClearPromo.setOnClickListener(v -> {
            appliedPromoCode = null;
            edtPromoCode.setText("");
            edtPromoCode.setEnabled(true);
            tvPromoAction.setVisibility(View.VISIBLE);
            viewClearPromo.setVisibility(View.GONE);
            clearPromoAndCartListGet(checkOutType == 2);
        });
        btnApply.setOnClickListener(v -> {
            fetchPromoCodeList();
        });
        btnEdit.setOnClickListener(v -> {
            fetchPromoCodeList();
        });
        // Tapping the whole row toggles the checkbox. The checkbox listener then updates the gift
        // UI and requests tax again.
        rlGiftCheck.setOnClickListener(view12 -> cbGift.setChecked(!cbGift.isChecked()));
        cbGift.setOnCheckedChangeListener((compoundButton, state) -> {
            checkGiftWrap(state);
        });
    }

    /**
     * Expands the gift section with an 80×80 pixel add-gift icon when checked, and collapses it to
     * a wrap-content arrow when unchecked (-2 is the layout-params value for wrap content). Tax is
     * recalculated in both cases because the gift price is an AvaTax line and part of the total.
     */
    private void checkGiftWrap(boolean state) {
        if (state) {
            ivGift.getLayoutParams().width = 80;
            ivGift.getLayoutParams().height = 80;
            ivGift.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_add_gift));
            ivGift.requestLayout();
            clGiftDetails.setVisibility(View.VISIBLE);
        } else {
            ivGift.getLayoutParams().width = -2;
            ivGift.getLayoutParams().height = -2;
            ivGift.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_keyboard_arrow_down));
            ivGift.requestLayout();
            clGiftDetails.setVisibility(View.GONE);
        }
        getTaxAmount();
    }

    private void hideTaxlayout() {
        layIgst.setVisibility(View.GONE);
        layCgst.setVisibility(View.GONE);
        laySgst.setVisibility(View.GONE);
        layTax.setVisibility(View.GONE);
        layGovTax.setVisibility(View.GONE);
    }

    /**
     * Loads totals, discounts, promo and shipping tax code from MyCartListFragment, rounded
     * through getFormattedValue, and redraws the summary. It then starts the next requests. Region
     * 2 fetches shipping types and gift options, whose handlers each call getTaxAmount. Other
     * regions mark shipping and gift as loaded and request tax directly.
     */
    private void initValues() {
        CommonUtils commonUtils = CommonUtils.Companion.getInstance();
        try {
            // If any conversion throws, the remaining assignments are skipped and the earlier
            // static values stay in place. The UI below is still drawn from whatever values are
            // present.
            subTotal = commonUtils.getFormattedValue(MyCartListFragment.subTotal);
            total = commonUtils.getFormattedValue(MyCartListFragment.total);
            tax = commonUtils.getFormattedValue(MyCartListFragment.tax);
            shippingCharge = commonUtils.getFormattedValue(MyCartListFragment.shippingCharge);
            appliedPromoCode  = MyCartListFragment.appliedPromoCode;
            discount  = commonUtils.getFormattedValue(MyCartListFragment.discount);
            itemDiscount  = commonUtils.getFormattedValue(MyCartListFragment.itemDiscount);
            promotionalDiscount  = commonUtils.getFormattedValue(MyCartListFragment.promoDiscount);
            if (MyCartListFragment.ticVal != null) {
                shippingTaxCode = MyCartListFragment.ticVal;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Takes the buy-now snapshot only on the first pass, so later promo reloads do not
        // overwrite the original values. This reads line.getAmount(), so buy-now needs the "Line"
        // argument.
        if (checkOutType ==2 && !isDataSaved) {
            buyNowReserve = new BuyNowReserve();
            buyNowReserve.bnSubTotal = subTotal;
            buyNowReserve.bnTotal = total;
            buyNowReserve.bnTax = tax;
            buyNowReserve.bnShippingCharge = shippingCharge;
            buyNowReserve.bnAppliedPromoCode = appliedPromoCode;
            buyNowReserve.bnDiscount = discount;
            buyNowReserve.bnItemDiscount = itemDiscount;
            buyNowReserve.bnLineAmount = line.getAmount();
            isDataSaved = true;
        }
        // A zero discount hides the total-discount row and fills the discount texts with the
        // shipping_amount resource formatted with the currency symbol. A positive discount shows
        // the amount to two decimals, prefixed with "-" in the discount row.
        ll_total_discount.setVisibility(discount>0? View.VISIBLE:View.GONE);
        tv_total_discount.setText(discount>0?regionConfig.getCurrencySymbol() + String.format(Locale.getDefault(), "%.2f", discount):getString(R.string.shipping_amount, regionConfig.getCurrencySymbol()));

        tvDiscountAmount.setText(discount>0? "-" + (regionConfig.getCurrencySymbol() + String.format(Locale.getDefault(), "%.2f", discount)):getString(R.string.shipping_amount, regionConfig.getCurrencySymbol()));
        tv_item_discount_amount.setText(itemDiscount>0? (regionConfig.getCurrencySymbol() + String.format(Locale.getDefault(), "%.2f", itemDiscount)):getString(R.string.shipping_amount, regionConfig.getCurrencySymbol()));
        btnApply.setVisibility(promotionalDiscount>0? View.GONE:View.VISIBLE);
        btnEdit.setVisibility(promotionalDiscount>0? View.VISIBLE:View.GONE);
        tv_promotional_discount_amount.setVisibility(promotionalDiscount>0? View.VISIBLE:View.GONE);
        tv_promotional_discount_amount.setText(promotionalDiscount>0? (regionConfig.getCurrencySymbol() + String.format(Locale.getDefault(), "%.2f", promotionalDiscount)):getString(R.string.shipping_amount, regionConfig.getCurrencySymbol()));
        // A promo counts as applied only when the object exists and its code is not empty. An
        // applied promo disables the input, shows its code and swaps the apply action for the
        // clear icon.
        boolean isApplied = appliedPromoCode != null && !appliedPromoCode.getPromoCode().equalsIgnoreCase("");
        edtPromoCode.setEnabled(!isApplied);
        tvPromoAction.setVisibility(isApplied ? View.GONE : View.VISIBLE);
        viewClearPromo.setVisibility(isApplied ? View.VISIBLE : View.GONE);
        edtPromoCode.setText(isApplied ? appliedPromoCode.getPromoCode() : "");
        rtvSubtotalValue.setText(regionConfig.getCurrencySymbol() + String.format(Locale.getDefault(), "%.2f", subTotal));
        rtvTotalValue.setText(regionConfig.getCurrencySymbol() + String.format(Locale.getDefault(), "%.2f", total));
        txt_total_amount.setText(regionConfig.getCurrencySymbol() + String.format(Locale.getDefault(), "%.2f", total));
        // A null or zero shipping charge shows the region's shipping label instead of an amount.
        if ((shippingCharge != null) && (shippingCharge > 0)) {
            rtvShipCharge.setText(regionConfig.getCurrencySymbol() + String.format(Locale.getDefault(), "%.2f", shippingCharge));
        } else {
            rtvShipCharge.setText(regionConfig.getShippingChargeLabel());
        }

        if (regionConfigResult.getRegionID() == 2) {
            rlShippingUs.setVisibility(View.GONE);
            llShipping.setVisibility(View.VISIBLE);
            getShippingCharge();
            getGiftOption();
        } else {
            // Outside region 2, shipping and gift are not requested, so their flags are set to
            // true up front. The tax callbacks can then hide the progress dialog once tax and the
            // cart list are done.
            isShippingLoading = true;
            isGiftLoading = true;
            rlShippingUs.setVisibility(View.VISIBLE);
            llShipping.setVisibility(View.GONE);
            getTaxAmount();
        }
    }

    /**
     * Equal billing and delivery ids collapse the screen to one address block with the
     * same-address box checked. Different ids show both blocks and hide the checkbox. Company
     * names are shown only in region 1, and only when present. Any exception inside the try, for
     * example from comparing a null billing id, leaves the views with their earlier content.
     */
    private void setViewDeliveryAndBilling() {
        try {
            if (_BillingID.equals(_DeliveryID)) {
                rtvPersonName.setText(deliveryPersonName);
                rtvDeliveryTypeAddress.setText(deliveryTypeAddress);
                if (regionConfigResult.getRegionID() == 1
                        && Utility.isDataNotNull(deliveryAddressCompany)) {
                    rtvDeliveryAddressCompany.setVisibility(View.VISIBLE);
                    rtvDeliveryAddressCompany.setText(deliveryAddressCompany);
                } else rtvDeliveryAddressCompany.setVisibility(View.GONE);
                rtvDeliveryAddressOne.setText(deliveryAddressOne);
                rtvDeliveryAddressTwo.setText(deliveryAddressTwo);
                rtvBillingName.setVisibility(View.GONE);
                rtvBillingTypeAddress.setVisibility(View.GONE);
                rtvBillingAddressCompany.setVisibility(View.GONE);
                rtvBillingAddressOne.setVisibility(View.GONE);
                rtvBillingAddressTwo.setVisibility(View.GONE);
                cbSameAddress.setVisibility(View.VISIBLE);
                cbSameAddress.setChecked(true);
                cbSameAddress.setText("Same like delivery address");
                rtvDeliveryPhNumber.setText(DeliveryPhNumber);
            } else {
                rtvPersonName.setText(deliveryPersonName);
                rtvDeliveryTypeAddress.setText(deliveryTypeAddress);
                if (regionConfigResult.getRegionID() == 1
                        && Utility.isDataNotNull(deliveryAddressCompany)) {
                    rtvDeliveryAddressCompany.setVisibility(View.VISIBLE);
                    rtvDeliveryAddressCompany.setText(deliveryAddressCompany);
                } else rtvDeliveryAddressCompany.setVisibility(View.GONE);
                rtvDeliveryAddressOne.setText(deliveryAddressOne);
                rtvDeliveryAddressTwo.setText(deliveryAddressTwo);
                rtvBillingName.setVisibility(View.VISIBLE);
                rtvBillingTypeAddress.setVisibility(View.VISIBLE);
                if (regionConfigResult.getRegionID() == 1
                        && Utility.isDataNotNull(billingAddressCompany)) {
                    rtvBillingAddressCompany.setVisibility(View.VISIBLE);
                    rtvBillingAddressCompany.setText(billingAddressCompany);
                } else rtvBillingAddressCompany.setVisibility(View.GONE);
                rtvBillingAddressOne.setVisibility(View.VISIBLE);
                rtvBillingAddressTwo.setVisibility(View.VISIBLE);
                rtvBillingName.setText(BillingPersonName);
                rtvBillingTypeAddress.setText(billingTypeAddress);
                rtvBillingAddressOne.setText(billingAddressOne);
                rtvBillingAddressTwo.setText(billingAddressTwo);
                rtvBillingPhNumber.setText(BillingPhNumber);
                rtvDeliveryPhNumber.setText(DeliveryPhNumber);
                cbSameAddress.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the address picker for delivery (1) or billing (2). It preselects the current record
     * for that role and passes both current ids. The selection comes back through onAddSelected on
     * this fragment.
     */
    private void loadNewAddressListFragment(int addressType) {
        AddressInfo addressInfo;
        if (addressType == 2){
            addressInfo = ArcDbUtil.Companion.getInstance(requireActivity()).fetchAddressById(_BillingID);
        } else {
            addressInfo = ArcDbUtil.Companion.getInstance(requireActivity()).fetchAddressById(_DeliveryID);
        }
        AddressListConfig config = new AddressListConfig();
        config.setAddressSelectionListener(this);
        config.setAddressType(addressType);
        config.setSelectedAddressInfo(addressInfo);
        config.setSelectedBillingId(_BillingID);
        config.setSelectedDeliveryId(_DeliveryID);
        NewAddressListFragment newAddressListFragment = new NewAddressListFragment(config);
        newAddressListFragment.show(activity.getSupportFragmentManager(), NewAddressListFragment.class.getSimpleName());
    }

    /**
     * Asks for the nearest PSP for the current delivery address and cart items, and stores it in
     * AdapterCollections.closestPSP. That PSP is the tax origin and the address passed to the
     * payment screens. isTaxLoading is cleared first so that the tax reply counts toward hiding
     * the progress dialog.
     */
    private void getPspLocation() {
        isTaxLoading = false;
        Utility.showProgressIfNotShowing(getActivity());
        ClsReviewOrderInput reviewOrderInput = new ClsReviewOrderInput();
        reviewOrderInput.setDeliveryId(_DeliveryID);
        reviewOrderInput.setLineItems(getLineItems());
        getPersonalApiClientUser().getNearestPsp(reviewOrderInput)
                .enqueue(new Callback<ClsNearestPsp>() {
                    @Override
                    public void onResponse(Call<ClsNearestPsp> call, Response<ClsNearestPsp> response) {
                        if (response.isSuccessful()) {
                            // Continues only when the body names a PSP. Region 2 resets and
                            // refetches shipping and gift, each of which then calls tax. Other
                            // regions go straight to tax.
                            if (response.body().getResult().getClosestPSP() != null) {
                                AdapterCollections.closestPSP = response.body().getResult().getClosestPSP();
                                if (regionConfigResult.getRegionID() == 2) {
                                    isShippingLoading = false;
                                    isGiftLoading = false;
                                    getShippingCharge();
                                    getGiftOption();
                                } else {
                                    getTaxAmount();
                                }
                            }
                        } else {
                            Utility.hideProgress();
                        }
                    }

                    @Override
                    public void onFailure(Call<ClsNearestPsp> call, Throwable t) {
                        Utility.hideProgress();
                        Utility.WarningMsg(getActivity(), "Nearest PSP not found", 0);
                    }
                });
    }

    /**
     * Builds one LineItems entry per cart item in cart order. The category id is null when the
     * item has no itemspec.
     */
    private List<LineItems> getLineItems() {
        List<LineItems> lineItemsList = new ArrayList<>();
        for (int i = 0; i < clsMyCartlist.size(); i++) {
            LineItems lineItems = new LineItems();
            lineItems.setCategoryId(clsMyCartlist.get(i).getItemspec() != null ? clsMyCartlist.get(i).getItemspec().getId() : null);
            lineItems.setItemId(clsMyCartlist.get(i).getItemid());
            lineItemsList.add(i, lineItems);
        }
        return lineItemsList;
    }

    /**
     * Queries gift options for the cart with every item marked gift-eligible at its price. Tag 52
     * routes the reply to onSuccess or onFailed.
     */
    private void getGiftOption() {
        ClsGiftOptionInput giftOptionInput = new ClsGiftOptionInput();
        giftOptionInput.setCartItem(getGiftCartItems());
        Utility.showProgressIfNotShowing(MainActivity.mcontext);
        Call<GiftOptionsObject> call = PersonalApiClient.getClient(MainActivity.mcontext, false,
                Utility.sh_Pref.getString("x-access-token", ""),
                PersonalBasicAuthIntereceptor.CART_TYPE, PersonalApiClient.USER)
                .getGiftOption(giftOptionInput);
        NetworkApiCall.Companion.newInstance(this).enqueue(call, 52);
    }

    /**
     * Queries shipping types and charges for the current delivery address as one cart-wide request
     * (not item-wise), using the MASTER client. Tag 51 routes the reply.
     */
    private void getShippingCharge() {
        ClsShippingTypeInput shippingTypeInput = new ClsShippingTypeInput();
        shippingTypeInput.setDeliveryId(String.valueOf(_DeliveryID));
        shippingTypeInput.setItemWise(false);
        shippingTypeInput.setLineItems(getCartLineItems());
        Utility.showProgressIfNotShowing(MainActivity.mcontext);
        Call<ShippingTypeChargeObject> call = PersonalApiClient.getClient(MainActivity.mcontext, false,
                Utility.sh_Pref.getString("x-access-token", ""),
                PersonalBasicAuthIntereceptor.CART_TYPE, PersonalApiClient.MASTER)
                .getShippingTypeCharge(shippingTypeInput);
        NetworkApiCall.Companion.newInstance(this).enqueue(call, 51);
    }

    /**
     * Builds one gift-option input per cart item, carrying its price, category (null without
     * itemspec) and item id, with the gift flag always set to true.
     */
    private List<ClsCartItem> getGiftCartItems() {
        List<ClsCartItem> itemList = new ArrayList<>();
        for (int i = 0; i < clsMyCartlist.size(); i++) {
            ClsCartItem cartItem = new ClsCartItem();
            cartItem.setAmount(clsMyCartlist.get(i).getPricedetails().getPrice());
            cartItem.setCategoryId(clsMyCartlist.get(i).getItemspec() != null ? clsMyCartlist.get(i).getItemspec().getId() : null);
            cartItem.setGiftOption(true);
            cartItem.setItemId(clsMyCartlist.get(i).getItemid());
            itemList.add(i, cartItem);
        }
        return itemList;
    }

    /**
     * Builds one shipping line per cart item with type "cart", quantity, price and name, in cart
     * order.
     */
    private List<CartLineItems> getCartLineItems() {
        List<CartLineItems> lineItemsList = new ArrayList<>();
        for (int i = 0; i < clsMyCartlist.size(); i++) {
            CartLineItems lineItems = new CartLineItems();
            lineItems.setType("cart");
            lineItems.setQuantity(clsMyCartlist.get(i).getPricedetails().getQuantity());
            lineItems.setTotalAmount(clsMyCartlist.get(i).getPricedetails().getPrice());
            lineItems.setDescription(clsMyCartlist.get(i).getItemname());
            lineItems.setItemId(clsMyCartlist.get(i).getItemid());
            lineItemsList.add(i, lineItems);
        }
        return lineItemsList;
    }

    /**
     * Chooses the tax service by the name configured in MyCartListFragment.taxVal,
     * case-insensitively: "taxcloud" or "avatax". Any other name starts no request. It is called
     * again after every change that affects the total: shipping, gift, address or PSP.
     */
    private void getTaxAmount() {
        Tax taxValue = MyCartListFragment.taxVal;
        String taxService = taxValue.getName();
        Utility.showProgressIfNotShowing(activity);
        if (taxService.equalsIgnoreCase("taxcloud")) {
            calculateTaxByTaxCloud();
        } else if (taxService.equalsIgnoreCase("avatax")) {
            hideTaxlayout();
            calculateTaxByAvaTax(taxValue);
        }
    }

    /**
     * Builds a TaxCloud request with the nearest PSP as origin and the selected delivery address
     * as destination. The cart id is used as both customer and cart id, and the items include an
     * extra shipping line. It also records the PSP country and state codes that fetchGatewayInfo
     * later sends.
     */
    private void calculateTaxByTaxCloud() {
        ClsInputTax clsInputTax = new ClsInputTax();
        Origin origin = new Origin();
        origin.setAddress1(AdapterCollections.closestPSP.getAddress1());
        origin.setAddress2(AdapterCollections.closestPSP.getAddress2());
        origin.setCity(AdapterCollections.closestPSP.getCity());
        origin.setState(AdapterCollections.closestPSP.getStateCode());
        origin.setZip5(AdapterCollections.closestPSP.getZipCode());
        countryCode = AdapterCollections.closestPSP.getCountryCode();
        stateCode = AdapterCollections.closestPSP.getStateCode();
        Destination destination = getDestinationObject(AdapterCollections.addresslist);
        clsInputTax.setApiKey(MyCartListFragment.taxVal.getApiKey());
        clsInputTax.setApiLoginID(MyCartListFragment.taxVal.getApiLoginID());
        clsInputTax.setCustomerID(MyCartListFragment.cartId);
        clsInputTax.setCartID(MyCartListFragment.cartId);
        clsInputTax.setDeliveredBySeller(false);
        clsInputTax.setOrigin(origin);
        clsInputTax.setDestination(destination);
        clsInputTax.setCartItems(getCartItems());
        PersonalApiClient.getClient(MainActivity.mcontext, 0)
                .getCloudTaxAmount(clsInputTax).enqueue(new Callback<ClsTaxGet>() {
            @Override
            public void onResponse(Call<ClsTaxGet> call, Response<ClsTaxGet> response) {
                // The tax flag is set before the check, so this reply hides the progress dialog
                // when cart, shipping and gift have already answered.
                isTaxLoading = true;
                if (isCartListLoading && isTaxLoading && isShippingLoading && isGiftLoading) {
                    Utility.hideProgress();
                }
                if (response.isSuccessful()) {
                    Double taxCharge = 0.0;
                    // Sums the tax of every returned cart line, including the shipping line. For
                    // example, item taxes of 4.00 and 1.25 plus 0.50 on shipping give 5.75.
                    for (int i = 0; i < response.body().getCartItemsResponse().size(); i++) {
                        taxCharge = taxCharge + response.body().getCartItemsResponse().get(i).getTaxAmount();
                    }
                    tax = taxCharge;
                    rtvTaxCharge.setText(regionConfig.getCurrencySymbol()
                            + String.format("%.2f", taxCharge));
                    // Rebuilds the total with the new tax and adds the gift price only when gift
                    // wrap is checked and an order gift option exists.
                    total = subTotal + shippingCharge + taxCharge -discount + (cbGift.isChecked() && giftOptionsResult.getOrderGiftOption()!=null? giftOptionsResult.getOrderGiftOption().getGiftPrice():0.0);
                    // Update Total in UI
                    rtvTotalValue.setText(regionConfig.getCurrencySymbol() +
                            String.format( "%.2f", total));
                    txt_total_amount.setText(regionConfig.getCurrencySymbol() +
                            String.format( "%.2f", total));
                }
            }

            @Override
            public void onFailure(Call<ClsTaxGet> call, Throwable t) {
                Utility.hideProgress();
            }
        });
    }

    /**
     * Finds the selected delivery address by id and maps it to a TaxCloud destination, stopping at
     * the first match. If no address matches, an empty Destination is returned.
     */
    private Destination getDestinationObject(List<ClsDeliveryAddressInfo.Result> addresslist) {
        Destination destination = new Destination();
        for (int i = 0; i < addresslist.size(); i++) {
            ClsDeliveryAddressInfo.Result address = addresslist.get(i);
            if (address.UserDeliveryAddressID.equals(_DeliveryID)) {
                destination.setAddress1(address.Address);
                destination.setAddress2("");
                // Joins town and city with a comma, for example "Oak" and "Austin" become
                // "Oak,Austin". A missing town yields just the city.
                destination.setCity((Utility.isDataNotNull(address.Town) ? address.Town + "," : "") +
                        (Utility.isDataNotNull(address.City) ? address.City : ""));
                destination.setZip5(address.ZipCode);
                // When the address has no state code, the state list is searched by state name,
                // and the last matching entry's code is used. With no match the state stays unset.
                if (!Utility.isDataNotNull(address.StateCode)) {
                    for (int j = 0; j < AdapterCollections.stateList.size(); j++) {
                        ClsState.Result stateList = AdapterCollections.stateList.get(j);
                        if (stateList.StateName.equals(address.StateName)) {
                            destination.setState(stateList.StateCode);
                        }
                    }
                } else {
                    destination.setState(address.StateCode);
                }

                break;
            }
        }
        return destination;
    }

    /**
     * Performs the same lookup as getDestinationObject but fills AvaTax ShipTo fields, and adds
     * the country name.
     */
    private ShipTo getShipmentToObject(List<ClsDeliveryAddressInfo.Result> addresslist) {
        ShipTo destination = new ShipTo();
        for (int i = 0; i < addresslist.size(); i++) {
            ClsDeliveryAddressInfo.Result address = addresslist.get(i);
            if (address.UserDeliveryAddressID.equals(_DeliveryID)) {
                destination.setLine1(address.Address);
                destination.setCity((Utility.isDataNotNull(address.Town) ? address.Town + "," : "") +
                        (Utility.isDataNotNull(address.City) ? address.City : ""));
                destination.setPostalCode(address.ZipCode);
                destination.setCountry(address.CountryName);
                if (!Utility.isDataNotNull(address.StateCode)) {
                    for (int j = 0; j < AdapterCollections.stateList.size(); j++) {
                        ClsState.Result stateList = AdapterCollections.stateList.get(j);
                        if (stateList.StateName.equals(address.StateName)) {
                            destination.setRegion(stateList.StateCode);
                        }
                    }
                } else {
                    destination.setRegion(address.StateCode);
                }
                break;
            }
        }
        return destination;
    }

    /**
     * Uses the nearest PSP as the AvaTax origin. As a side effect it stores the PSP country and
     * state codes that fetchGatewayInfo sends, so tax must have been calculated before the gateway
     * lookup.
     */
    private ShipFrom getShipmentFromObject() {
        ShipFrom origin = new ShipFrom();
        origin.setCountry(AdapterCollections.closestPSP.getCountryName());
        origin.setRegion(AdapterCollections.closestPSP.getStateCode());
        origin.setLine1(AdapterCollections.closestPSP.getAddress1());
        origin.setPostalCode(AdapterCollections.closestPSP.getZipCode());
        origin.setCity(AdapterCollections.closestPSP.getCity());
        countryCode = AdapterCollections.closestPSP.getCountryCode();
        stateCode = AdapterCollections.closestPSP.getStateCode();
        return origin;
    }

    private void calculateTaxByAvaTax(Tax taxParam) {
        ShipTo shipTo = getShipmentToObject(AdapterCollections.addresslist);
        ShipFrom shipFrom = getShipmentFromObject();
        Addresses addresses = new Addresses();
        addresses.setShipFrom(shipFrom);
        addresses.setShipTo(shipTo);
        AvaTax avaTax = new AvaTax();
        avaTax.setType("SalesOrder");
        avaTax.setCompanyCode(taxParam.getCompanyCode());
        avaTax.setDate(DateUtils.INSTANCE.formatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd"));
        avaTax.setCustomerCode(Utility.getUserEmail(activity));
        avaTax.setAddresses(addresses);
        avaTax.setLines(getAvaTaxLines());
        Line shippingTax = new Line();
        shippingTax.setAmount(shippingCharge);
        shippingTax.setDescription("Shipping");
        shippingTax.setTaxCode(shippingTaxCode);
        shippingTax.setNumber(avaTax.getLines().size() + 1);
        avaTax.getLines().add(shippingTax);
        // The gift line reads the order gift option, so the gift checkbox should only be checkable
        // after onGiftOptionResult has stored a result.
        if (cbGift.isChecked()) {
            Line giftCharge = new Line();
            giftCharge.setAmount(giftOptionsResult.getOrderGiftOption().getGiftPrice());
            giftCharge.setDescription("Gift");
            giftCharge.setTaxCode(giftOptionsResult.getTic());
            giftCharge.setNumber(avaTax.getLines().size() + 1);
            avaTax.getLines().add(giftCharge);
        }
        // calling tax API
        AvaTaxReqBody avaTaxReqBody = new AvaTaxReqBody(avaTax);
        Log.i("TAX_LINES", avaTaxReqBody.toString());
        Call<AvaTaxResponse> call = PersonalApiClient.getClient(activity, true,
                Utility.getUserAccessToken(activity), PersonalBasicAuthIntereceptor.CART_TYPE,
                PersonalApiClient.USER).getAvaTaxAmount(avaTaxReqBody);
        NetworkApiCall.Companion.newInstance(this).enqueue(call, 20);
    }

    /**
     * TaxCloud cart lines use each item's base price and quantity, indexed from 0. A final
     * shipping entry takes the next index with quantity 1 and the shipping TIC. For example, three
     * items use indexes 0 to 2 and shipping uses 3.
     */
    private List<CartItemsItem> getCartItems() {
        List<CartItemsItem> cartItems = new ArrayList<>();
        for (int i = 0; i < clsMyCartlist.size(); i++) {
            CartItemsItem cartItem = new CartItemsItem();
            cartItem.setIndex(i);
            cartItem.setItemID(clsMyCartlist.get(i).getItemid());
            cartItem.setTIC(clsMyCartlist.get(i).getTic());
            cartItem.setPrice(clsMyCartlist.get(i).getPricedetails().getBasePrice());
            cartItem.setQty(clsMyCartlist.get(i).getPricedetails().getQuantity());
            cartItems.add(i, cartItem);
        }
        CartItemsItem tax = new CartItemsItem();
        tax.setIndex(clsMyCartlist.size());
        tax.setItemID("shipping");
        tax.setTIC(MyCartListFragment.ticVal);
        tax.setPrice(shippingCharge);
        tax.setQty(1);
        cartItems.add(clsMyCartlist.size(), tax);
        return cartItems;
    }

    /**
     * Each AvaTax line is the item's actual price minus its own discount, for example 50 - 5 = 45,
     * numbered from 1. The tax code of the last item is kept for the promo line.
     */
    private List<Line> getAvaTaxLines() {
        List<Line> itemList = new ArrayList<>();
        String shippingTic = "";
        double promoDiscount = 0;
        for (int i = 0; i < clsMyCartlist.size(); i++) {
            ItemsItem cartItem = clsMyCartlist.get(i);
            Line itemLine = new Line();
            itemLine.setNumber(i + 1);
            itemLine.setAmount(cartItem.getPricedetails().getActualPrice() - cartItem.getPricedetails().getDiscount());
            shippingTic = cartItem.getTic();
            itemLine.setTaxCode(shippingTic);
            itemLine.setDescription(cartItem.getItemname());
            itemList.add(itemLine);
            promoDiscount = appliedPromoCode!=null?appliedPromoCode.getPromoDiscount():0;
        }
        // A promo discount becomes its own negative line only for the "en-us" region string. For
        // example, a promo worth 12 adds an amount of -12 using the last item's tax code.
        if (promoDiscount > 0 && Utility.getRegion(activity).equals("en-us")) {
            Line discountCharge = new Line();
            discountCharge.setNumber(itemList.size() + 1);
            discountCharge.setAmount(promoDiscount * -1);
            discountCharge.setTaxCode(shippingTic);
            discountCharge.setDescription("Discount");
            itemList.add(discountCharge);
        }
        return itemList;
    }

    /**
     * Does no network call itself. It hides the progress dialog, clears loading and passes a
     * ClsInputCheckout to PaymentChooseFragment. The four constructor variants depend on whether a
     * promo and a shipping type are present. Without a promo, isBuyNow comes before the shipping
     * id.
     */
    public void checkoutApiCallForIndia(int num) {
        Utility.hideProgress();
        buttonOrder.hideLoading();
        isLoading = false;
        boolean isBuyNow = checkOutType == 2;
        ClsInputCheckout clsInputCheckout;
        if (appliedPromoCode != null) {
            if (chooseShippingType!=null) {
                clsInputCheckout = new ClsInputCheckout(_DeliveryID, _BillingID, "CARD",
                        edtPrintInstruction.getText().toString(), appliedPromoCode.getId(),
                        chooseShippingType.getId(), isBuyNow, cbGift.isChecked(),
                        edtGiftMessage.getText().toString().trim(), edtFrom.getText().toString().trim(), total);
            } else {
                clsInputCheckout = new ClsInputCheckout(_DeliveryID, _BillingID, "CARD",
                        edtPrintInstruction.getText().toString(), appliedPromoCode.getId(), isBuyNow, cbGift.isChecked(),
                        edtGiftMessage.getText().toString().trim(), edtFrom.getText().toString().trim(), total);
            }
        } else {
            if (chooseShippingType!=null) {
                clsInputCheckout = new ClsInputCheckout(_DeliveryID, _BillingID, "CARD",
                        edtPrintInstruction.getText().toString(), isBuyNow, chooseShippingType.getId(), cbGift.isChecked(),
                        edtGiftMessage.getText().toString().trim(), edtFrom.getText().toString().trim(), total);
            } else {
                clsInputCheckout = new ClsInputCheckout(_DeliveryID, _BillingID, "CARD",
                        edtPrintInstruction.getText().toString(), isBuyNow, cbGift.isChecked(),
                        edtGiftMessage.getText().toString().trim(), edtFrom.getText().toString().trim(), total);
            }
        }
        Bundle args = new Bundle();
        args.putSerializable("CHECKOUT_DETAILS", clsInputCheckout);
        args.putString("ShippingDay", chooseShippingType!=null?chooseShippingType.getName():null);

        // Shipping counts as free only when the charge is exactly zero.
        args.putBoolean("IsShippingFree", shippingCharge==0);
        navigateToPayment(args);
    }

    /**
     * Builds the same checkout request as the region 2 path but posts it to the server. On success
     * the returned order id is stored in both OrderId and mOrderId, so a later submit retries
     * payment instead of creating a new order. PaymentActivity then opens the returned payment URL
     * with the total and the PSP details.
     */
    public void checkoutApiCallForUSA() {
        Utility.showProgress(getActivity());
        boolean isBuyNow = checkOutType == 2;
        ClsInputCheckout clsInputCheckout;
        if (appliedPromoCode != null) {
            if (chooseShippingType!=null) {
                clsInputCheckout = new ClsInputCheckout(_DeliveryID, _BillingID, "CARD",
                        edtPrintInstruction.getText().toString(), appliedPromoCode.getId(),
                        chooseShippingType.getId(), isBuyNow, cbGift.isChecked(),
                        edtGiftMessage.getText().toString().trim(), edtFrom.getText().toString().trim(), total);
            } else {
                clsInputCheckout = new ClsInputCheckout(_DeliveryID, _BillingID, "CARD",
                        edtPrintInstruction.getText().toString(), appliedPromoCode.getId(), isBuyNow, cbGift.isChecked(),
                        edtGiftMessage.getText().toString().trim(), edtFrom.getText().toString().trim(), total);
            }
        } else {
            if (chooseShippingType!=null) {
                clsInputCheckout = new ClsInputCheckout(_DeliveryID, _BillingID, "CARD",
                        edtPrintInstruction.getText().toString(), isBuyNow, chooseShippingType.getId(), cbGift.isChecked(),
                        edtGiftMessage.getText().toString().trim(), edtFrom.getText().toString().trim(), total);
            } else {
                clsInputCheckout = new ClsInputCheckout(_DeliveryID, _BillingID, "CARD",
                        edtPrintInstruction.getText().toString(), isBuyNow, cbGift.isChecked(),
                        edtGiftMessage.getText().toString().trim(), edtFrom.getText().toString().trim(), total);
            }
        }
        personalApiInterface.getCheckout(clsInputCheckout).enqueue(new Callback<ClsCheckout>() {
            @Override
            public void onResponse(Call<ClsCheckout> call, Response<ClsCheckout> response) {
                if (response.isSuccessful()) {
                    Utility.hideProgress();
                    buttonOrder.hideLoading();
                    ReviewOrderFragment.stickyNote = "";
                    isLoading = false;
                    ClsCheckout.Checkout checkoutObj = response.body().checkout;
                    OrderId = checkoutObj.orderID;
                    ReviewOrderFragment.mOrderId = checkoutObj.orderID;
                    Intent obj = new Intent(MainActivity.mcontext, PaymentActivity.class);
                    obj.putExtra("OrderId", OrderId);
                    obj.putExtra("total", total);
                    obj.putExtra("paymentUrl", response.body().checkout.paymentUrl);

                    obj.putExtra("addressOne", AdapterCollections.closestPSP.getAddress1());
                    obj.putExtra("addressTwo", AdapterCollections.closestPSP.getAddress2());
                    obj.putExtra("cityName", AdapterCollections.closestPSP.getCity());
                    obj.putExtra("stateName", AdapterCollections.closestPSP.getStateName());
                    obj.putExtra("stateCode", AdapterCollections.closestPSP.getStateCode());
                    obj.putExtra("countryName", AdapterCollections.closestPSP.getCountryName());
                    obj.putExtra("emailId", AdapterCollections.closestPSP.getEmail());
                    obj.putExtra("phoneNumber", AdapterCollections.closestPSP.getPhone());
                    obj.putExtra("zipCode", AdapterCollections.closestPSP.getZipCode());
                    obj.putExtra("ShippingDay",chooseShippingType!=null?chooseShippingType.getName():null);
                    obj.putExtra("IsShippingFree", shippingCharge==0);

                    // Clearing addressType makes the next entry to this screen restore both
                    // addresses from its arguments. The cart badge is refreshed after the
                    // checkout.
                    addressType = null;
                    startActivity(obj);
                    ServiceEventUpdate.Companion.newInstance(getActivity()).updateCartCount();
                } else {
                    // An unsuccessful HTTP response only clears loading and the progress dialog,
                    // with no message. A transport failure shows the error dialog below.
                    isLoading = false;
                    Utility.hideProgress();
                }
            }

            @Override
            public void onFailure(Call<ClsCheckout> call, Throwable t) {
                isLoading = false;
                Utility.hideProgress();
                t.printStackTrace();
                showErrorDialog(requireContext().getResources().getString(R.string.something_went_wrong));
            }
        });

    }

    /**
     * Clears loading before replacing the screen with the payment-choice fragment that receives
     * the checkout arguments.
     */
    private void navigateToPayment(Bundle args) {
        isLoading = false;
        PaymentChooseFragment checkOutFragment = new PaymentChooseFragment();
        checkOutFragment.setArguments(args);
        MainActivity.mcontext.loadFragment((checkOutFragment));
    }

    /**
     * Logs the Firebase purchase event with one bundle per cart item, the total, tax and shipping.
     * The currency is INR for region 2 and USD otherwise, and the transaction id is mOrderId, so
     * that field must already hold the new order id.
     */
    private void postPurchaseLoToFirebase() {
        List<Bundle> singleItem = new ArrayList<>();
        for (int i = 0; i < clsMyCartlist.size(); i++) {
            Bundle args = new Bundle();
            args.putString("item_id", clsMyCartlist.get(i).getItemid());
            args.putString("item_name", clsMyCartlist.get(i).getItemname());
            args.putString("item_category", clsMyCartlist.get(i).getProductcode());
            args.putString("item_variant", clsMyCartlist.get(i).getProductType());
            args.putDouble("price", clsMyCartlist.get(i).getItemprice());
            args.putString("quantity", clsMyCartlist.get(i).getQuantity());
            singleItem.add(args);
        }
        Bundle args = new Bundle();
        args.putSerializable("items", (Serializable) singleItem);
        args.putString("affiliation", "");
        args.putString("coupon", "");
        args.putString("currency",
                regionConfigResult.getRegionID() == 2 ? "INR" : "USD");
        args.putDouble("value", total);
        args.putString("transaction_id", mOrderId);
        args.putDouble("tax", tax);
        args.putDouble("shipping", shippingCharge);
        FirebaseAnalytics mFirebaseAnalytics = AnalyticsUtil.getFirebaseAnalyticsInstance(MainActivity.mcontext);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, args);
    }

    // call when selected address is not correct
    private void showAddressDialog(int position) {
        // Shows a one-button alert asking for a valid address. The position argument does not
        // change the dialog.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.mcontext);
        alertDialogBuilder.setMessage(R.string.select_valid_address);
        alertDialogBuilder.setPositiveButton(R.string.payment_ok, (dialog, which) -> dialog.dismiss());
        alertDialogBuilder.create();
        alertDialogBuilder.show();
    }

    private void showErrorDialog(String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.mcontext);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton(R.string.payment_ok, (dialog, which) -> dialog.dismiss());
        alertDialogBuilder.create();
        alertDialogBuilder.show();

    }

    /**
     * Asks the server to retry payment for the existing OrderId. On success it opens
     * PaymentActivity with the returned order id, payment URL and the same PSP extras as the first
     * checkout. Filling those extras is wrapped in a try, so a failure there still starts whatever
     * Intent was created.
     */
    public void rePaymentApiCall() {
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("OrderID", OrderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Utility.showProgress(getActivity());
        personalApiInterface.retryPayment(jsonObject).enqueue(new Callback<ClsCheckout>() {
            @Override
            public void onResponse(Call<ClsCheckout> call, Response<ClsCheckout> response) {
                if (response.isSuccessful()) {
                    Utility.hideProgress();
                    isLoading = false;
                    Intent obj = null;
                    try {
                        obj = new Intent(MainActivity.mcontext, PaymentActivity.class);
                        obj.putExtra("OrderId", response.body().checkout.orderID);
                        obj.putExtra("total", total);
                        obj.putExtra("paymentUrl", response.body().checkout.paymentUrl);

                        obj.putExtra("addressOne", AdapterCollections.closestPSP.getAddress1());
                        obj.putExtra("addressTwo", AdapterCollections.closestPSP.getAddress2());
                        obj.putExtra("cityName", AdapterCollections.closestPSP.getCity());
                        obj.putExtra("stateName", AdapterCollections.closestPSP.getStateName());
                        obj.putExtra("stateCode", AdapterCollections.closestPSP.getStateCode());
                        obj.putExtra("countryName", AdapterCollections.closestPSP.getCountryName());
                        obj.putExtra("emailId", AdapterCollections.closestPSP.getEmail());
                        obj.putExtra("phoneNumber", AdapterCollections.closestPSP.getPhone());
                        obj.putExtra("zipCode", AdapterCollections.closestPSP.getZipCode());
                        obj.putExtra("ShippingDay",chooseShippingType!=null?chooseShippingType.getName():null);
                        obj.putExtra("IsShippingFree", shippingCharge==0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    addressType = null;
                    startActivity(obj);
                    ServiceEventUpdate.Companion.newInstance(getActivity()).updateCartCount();
                } else {
                    isLoading = false;
                    Utility.hideProgress();
                }
            }

            @Override
            public void onFailure(Call<ClsCheckout> call, Throwable t) {
                isLoading = false;
                Utility.hideProgress();
                t.printStackTrace();
            }
        });

    }

    /**
     * Opens a date dialog seeded with the stored year, month and day. The minimum is now minus one
     * second, so today can still be picked. The chosen date is kept as MM/dd/yyyy and displayed as
     * "MMM dd yyyy", falling back to the raw form if conversion fails.
     */
    private void DueDatePicker() {
        DuedatePickerDialog = new DatePickerDialog(MainActivity.mcontext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                try {
                    Dueyear = year;
                    Duemonth = monthOfYear;
                    Dueday = dayOfMonth;
                    Time pickupTime = new Time();
                    pickupTime.set(dayOfMonth, monthOfYear, year);
                    CharSequence strDate = DateFormat.format("MM/dd/yyyy", pickupTime.toMillis(true));
                    String selectedDate = strDate.toString();
                    selectedDueDate = strDate.toString();
                    try {
                        String reverseFormat = Utility.convertDateFormat(selectedDate, "MM/dd/yyyy", "MMM dd yyyy");
                        edtDueDate.setText(reverseFormat);
                    } catch (Exception e) {
                        e.printStackTrace();
                        edtDueDate.setText(selectedDate);
                    }
                    // Clears the stored date and time before chaining into the time picker, so the
                    // time listener appends exactly one time to the date.
                    DueDate = "";
                    DueTime = "";
                    DueDate = Utility.convertDateFormat(selectedDate, "MM/dd/yyyy", "MM/dd/yyyy");
                    edtDueDate.setError(null);
                    DuetiemPicker();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, Dueyear, Duemonth, Dueday);
        try {
            DuedatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DuedatePickerDialog.show();
    }

    /**
     * Opens a 12-hour time dialog. The hour shown comes from GetDueTime, converted by
     * hourValueIn24Format unless the selected date string already contains "am". The minute shown
     * is one past the current minute.
     */
    private void DuetiemPicker() {
        Integer hourToShow = 0, minuteToShow = 0;
        Calendar now = Calendar.getInstance();
        mDueHour = now.get(Calendar.HOUR_OF_DAY);
        mDueMinute = now.get(Calendar.MINUTE);

        hourToShow = GetDueTime();
        if (!selectedDueDate.toLowerCase().contains("am")) {
            hourToShow = Utility.hourValueIn24Format(hourToShow);
            minuteToShow = mDueMinute + 1;
        } else {
            minuteToShow = mDueMinute + 1;
        }

        TimePickerDialog mtimePicker = new TimePickerDialog(MainActivity.mcontext, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour,
                                  int selectedMinute) {
                try {
                    Calendar dueDate = Calendar.getInstance();
                    dueDate.set(Calendar.YEAR, Dueyear);
                    dueDate.set(Calendar.MONTH, Duemonth);
                    dueDate.set(Calendar.DAY_OF_MONTH, Dueday);
                    dueDate.set(Calendar.HOUR_OF_DAY, selectedHour);
                    dueDate.set(Calendar.MINUTE, selectedMinute);
                    // Accepts the time only if the combined date and time is after pickupCalendar.
                    // Otherwise a warning is shown and the fields stay unchanged.
                    if (dueDate.after(pickupCalendar)) {
                        mDueHour = selectedHour;
                        mDueMinute = selectedMinute;
                        String due_time = Utility.getConvertedTime(selectedDueDate + " " + selectedHour + ":" + selectedMinute);
                        DueTime = "";
                        DueTime = due_time.replace("am", "AM").replace("pm", "PM");
                        // Appends the upper-cased AM/PM time to both date strings, displays "MMM
                        // dd yyyy time" and then parses the time into dueDateCalendar.
                        DueDate = DueDate + " " + DueTime;
                        selectedDueDate = selectedDueDate + " " + DueTime;
                        //upload date
                        selectedDate = Utility.convertDateFormat(selectedDueDate, "MM/dd/yyyy", "MMM dd yyyy") + " " + DueTime;
                        String newDate;
                        try {
                            newDate = Utility.convertDateFormat(selectedDueDate, "MM/dd/yyyy", "MMM dd yyyy");
                            newDate = newDate + " " + DueTime;
                            edtDueDate.setText(newDate);
                        } catch (Exception e) {
                            edtDueDate.setText(selectedDueDate);
                            e.printStackTrace();
                        }
                        try {
                            edtDueDate.setBackground(getActivity().getResources().getDrawable(R.drawable.edit_text_bg));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        setDueDateTime(DueTime);
                    } else {
                        Utility.ShowAlertMessage(MainActivity.mcontext, "Warning", "Delivery time should not be less than pickup time");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, hourToShow, minuteToShow, false);
        mtimePicker.show();

    }

    /**
     * Returns the current hour when that hour on the chosen date is after pickupCalendar.
     * Otherwise it returns the hour one hour after fromTime, and falls back to the current hour if
     * that text is not a number.
     */
    private Integer GetDueTime() {
        Calendar dueDate = Calendar.getInstance();
        dueDate.set(Calendar.YEAR, Dueyear);
        dueDate.set(Calendar.MONTH, Duemonth);
        dueDate.set(Calendar.DAY_OF_MONTH, Dueday);
        dueDate.set(Calendar.HOUR_OF_DAY, mDueHour);
        dueDate.set(Calendar.MINUTE, mDueMinute);
        if (dueDate.after(pickupCalendar)) {
            return mDueHour;
        } else {
            try {
                String[] ft = Utility.getAnHourAheadTime(fromTime, 1).split(":");
                return Integer.valueOf(ft[0]);
            } catch (NumberFormatException nfe) {
                return mDueHour;
            }
        }
    }

    /**
     * Parses an "h:mm AM/PM" string. A "pm" time converts its hour with hourValueIn24Format, and
     * the minute is the text before the space. For example, "3:45 PM" sets the hour from
     * hourValueIn24Format(3) and the minute to 45. If parsing fails, the current due hour and
     * minute are used.
     */
    private void setDueDateTime(String due_date_time) {
        try {
            String[] dueTimeArry = due_date_time.split(":");
            if (due_date_time.toLowerCase().contains("pm")) {
                dueDateCalendar.set(Calendar.HOUR_OF_DAY, Utility.hourValueIn24Format(Integer.parseInt(dueTimeArry[0])));
            } else {
                dueDateCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(dueTimeArry[0]));
            }
            String[] minTimeArry = dueTimeArry[1].split(" ");
            dueDateCalendar.set(Calendar.MINUTE, Integer.parseInt(minTimeArry[0]));
            try {
                dueDateCalendar.set(Calendar.YEAR, Dueyear);
                dueDateCalendar.set(Calendar.MONTH, Duemonth);
                dueDateCalendar.set(Calendar.DAY_OF_MONTH, Dueday);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            dueDateCalendar.set(Calendar.HOUR_OF_DAY, mDueHour);
            dueDateCalendar.set(Calendar.MINUTE, mDueMinute);
        }
    }

    /**
     * Hides tooltips anchored to the old layout and reattaches the shipping adapter so the list
     * redraws after rotation.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        InfoTooltipView.Companion.getInstance().hide();
        PriceBreakupTooltipView.Companion.getInstance().hide();
        if (shippingTypeAdapter!=null) {
            rvShipping.setAdapter(shippingTypeAdapter);
            shippingTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Re-inflates the layout into the given group, reruns the whole initView setup and restores
     * the print instruction.
     */
    private void populateViewForOrientation(LayoutInflater inflater, ViewGroup viewGroup) {
        viewGroup.removeAllViewsInLayout();
        view = inflater.inflate(R.layout.fragment_review_order, viewGroup);
        initView();
        edtPrintInstruction.setText(stickyNote);
    }

    public static void setAddressType(String addressTypeMain) {
        addressType = addressTypeMain;
    }

    /**
     * Stores the gift result. An active order gift option shows the gift card with its price and
     * prefills the From field. Tax is requested in every case, including a failed response, so the
     * shipping and gift chain always ends in a tax call.
     */
    private void onGiftOptionResult(Response<GiftOptionsObject> response) {
        if (response.isSuccessful()) {
            giftOptionsResult = response.body().getResult();
            if (giftOptionsResult != null && giftOptionsResult.getOrderGiftOption() != null) {
                OrderGiftOption orderGiftOption = giftOptionsResult.getOrderGiftOption();
                if (orderGiftOption.isActive()) {
                    cvGiftWrap.setVisibility(View.VISIBLE);
                    rtvGiftAmount.setText(orderGiftOption.getCurrency() +
                            String.format(Locale.getDefault(), "%.2f", orderGiftOption.getGiftPrice()));
                    edtFrom.setText(Utility.getGiftOptionName(MainActivity.mcontext));
                } else {
                    cvGiftWrap.setVisibility(View.GONE);
                }
            }
        }
        getTaxAmount();
    }

    /**
     * Keeps only the applicable shipping types and picks one. If a type was chosen before and is
     * still applicable, that id is kept. With no earlier choice, the config default id is used, or
     * the first type when there is no config. Whenever nothing matched, the first applicable type
     * is used. For example, if the earlier choice B is no longer applicable, A is selected.
     */
    private void onShippingTypeChargeResult(Response<ShippingTypeChargeObject> response) {
        if (response.isSuccessful()) {
            ShippingTypeChargeResult result = response.body().getResult();
            if (result!=null && result.getShippingType().size()!=0) {
                shippingTaxCode = result.getShippingTaxCode();
                ShippingConfig shippingConfig = result.getShippingConfig();
                List<ShippingType> shippingTypes =  new ArrayList<>();
                for (int i = 0; i < result.getShippingType().size(); i++) {
                    ShippingType shippingType = result.getShippingType().get(i);
                    if(shippingType.getApplicable()){
                        shippingTypes.add(shippingType);
                    }
                }

                if (shippingTypes.size() > 0) {
                    boolean isChoosen = false;
                    if (chooseShippingType == null) {
                        if (shippingConfig != null) {
                            for (int i = 0; i < shippingTypes.size(); i++) {
                                ShippingType shippingType = shippingTypes.get(i);
                                if (shippingType.getId().equalsIgnoreCase(shippingConfig.getDefaultShippingTypeId())) {
                                    shippingType.setSelected(true);
                                    chooseShippingType = shippingType;
                                    shippingCharge = shippingType.getCharge();
                                    isChoosen = true;
                                }
                            }
                        } else {
                            ShippingType shippingType = shippingTypes.get(0);
                            shippingType.setSelected(true);
                            chooseShippingType = shippingType;
                            shippingCharge = shippingType.getCharge();
                            isChoosen = true;
                        }
                    } else {
                        for (int i = 0; i < shippingTypes.size(); i++) {
                            ShippingType shippingType = shippingTypes.get(i);
                            if (shippingType.getId().equalsIgnoreCase(chooseShippingType.getId())) {
                                shippingType.setSelected(true);
                                chooseShippingType = shippingType;
                                shippingCharge = shippingType.getCharge();
                                isChoosen = true;
                            }
                        }
                    }
                    if (!isChoosen) {
                        ShippingType shippingType = shippingTypes.get(0);
                        shippingType.setSelected(true);
                        chooseShippingType = shippingType;
                        shippingCharge = shippingType.getCharge();
                    }
                }
                // Recomputes the total with the selected shipping charge. The tax used here is the
                // previous value until the tax call below finishes.
                total = subTotal + shippingCharge + tax -discount+ (cbGift.isChecked() && giftOptionsResult
                        .getOrderGiftOption()!=null? giftOptionsResult.getOrderGiftOption().getGiftPrice():0.0);
                rtvTotalValue.setText(regionConfig.getCurrencySymbol() + String.format("%.2f", total));
                txt_total_amount.setText(regionConfig.getCurrencySymbol() + String.format("%.2f", total));
                if (chooseShippingType!=null)
                    rtvDeliveryDate.setText(getActivity().getResources().getString(R.string.deliveryDay,chooseShippingType.getName()));
                // A new adapter is created for each reply and kept so that selection changes and
                // rotation can refresh it.
                shippingTypeAdapter = new ShippingTypeAdapter(requireContext(),shippingTypes,this);
                rvShipping.setAdapter(shippingTypeAdapter);
            }
        }
        // Tax is requested even when the shipping reply failed or had no types.
        getTaxAmount();
    }

    /**
     * onSuccess has already set the tax flag, so only the other three flags are checked before
     * hiding the progress dialog.
     */
    private void onAvaTaxResult(Response<AvaTaxResponse> response) {
        if (isCartListLoading && isShippingLoading && isGiftLoading) {
            Utility.hideProgress();
        }
        if (response.isSuccessful()) {
            avaTaxResult = response.body().getAvaTaxResult();
            Double taxAmount = avaTaxResult.getTotalTax();
            tax = taxAmount;
            rtvTaxCharge.setText(regionConfig.getCurrencySymbol() +
                    String.format("%.2f", taxAmount));
            total = subTotal + shippingCharge + taxAmount -discount+ (cbGift.isChecked() && giftOptionsResult
                    .getOrderGiftOption()!=null?giftOptionsResult.getOrderGiftOption().getGiftPrice():0.0);
            rtvTotalValue.setText(regionConfig.getCurrencySymbol() +
                    String.format("%.2f", total));
            txt_total_amount.setText(regionConfig.getCurrencySymbol() +
                    String.format("%.2f", total));
            // Region 2 shows a single government-tax row with the amount. Other regions show the
            // generic tax row.
            if (regionConfigResult.getRegionID() == 2) {
                layGovTax.setVisibility(View.VISIBLE);
                tvGovTaxAmount.setText(String.format(Locale.getDefault(),
                        "%s%.2f", regionConfig.getCurrencySymbol(), tax));
            } else {
                layGovTax.setVisibility(View.GONE);
                layTax.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Asks which payment gateway serves the PSP's country and state. Those codes are set only
     * while building a tax request. Tag 21 routes the reply.
     */
    private void fetchGatewayInfo() {
        PersonalApiInterface client = PersonalApiClient.getClientForPayment(activity);
        Call<GatewayResult> call = client.getGatewayInfo(countryCode, stateCode);
        NetworkApiCall.Companion.newInstance(this).enqueue(call, 21);
    }

    /**
     * BRAIN_TREE collects device data and then opens Drop-in. CYBERSOURCE runs the server checkout
     * with PaymentActivity. Any other gateway, or a failed lookup, just clears loading. The amount
     * is the total formatted to two decimals, for example 133.5 becomes "133.50".
     */
    private void onGatewayFetched(Response<GatewayResult> response) {
        if (response.isSuccessful() && response.body().getStatusCode() == 200) {
            Result result = response.body().getResult();
            String amount = String.format("%.2f", total);
            if (result.getGateway().equalsIgnoreCase("BRAIN_TREE")) {
                collectCollectorDeviceData(result, amount);
            } else if (result.getGateway().equalsIgnoreCase("CYBERSOURCE")) {
                checkoutApiCallForUSA();
            } else {
                clearLoading();
            }
        } else {
            clearLoading();
        }
    }

    /**
     * If the Braintree client cannot be created from the client token, device data is skipped and
     * Drop-in opens anyway. coRelationData then keeps its earlier value.
     */
    private void collectCollectorDeviceData(Result result, String amount) {
        BraintreeFragment mBraintreeFragment = null;
        try {
            mBraintreeFragment = BraintreeFragment.newInstance(activity, result.getDetails().getClientToken());
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        if (mBraintreeFragment != null) {
            DataCollector.collectDeviceData(mBraintreeFragment, deviceData -> {
                try {
                    coRelationData = new JSONObject(deviceData).optString("correlation_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callBrainTreePaymentGateway(result, amount);
            });
        } else {
            callBrainTreePaymentGateway(result, amount);
        }
    }

    /**
     * Configures Drop-in with the client token and amount, a cardholder-name setting of 1, PayPal
     * in USD and Google Pay with a final USD price and no billing address. The result returns with
     * request code 839.
     */
    private void callBrainTreePaymentGateway(Result result, String amount) {
        try {
            DropInRequest dropInRequest = new DropInRequest();
            dropInRequest.clientToken(result.getDetails().getClientToken());
            dropInRequest.amount(amount);
            dropInRequest.cardholderNameStatus(1);
            PayPalRequest paypalRequest = new PayPalRequest(amount);
            paypalRequest.currencyCode("USD");
            dropInRequest.paypalRequest(paypalRequest);
            GooglePaymentRequest googlePaymentRequest = new GooglePaymentRequest()
                    .transactionInfo(TransactionInfo.newBuilder()
                            .setTotalPrice(amount)
                            .setTotalPriceStatus(WalletConstants.TOTAL_PRICE_STATUS_FINAL)
                            .setCurrencyCode("USD")
                            .build())
                    .billingAddressRequired(false)
                    .googleMerchantId("YOUR_GOOGLE_MERCHANT_ID");
            dropInRequest.googlePaymentRequest(googlePaymentRequest);
            startActivityForResult(dropInRequest.getIntent(activity), 839);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request 839 carries the Drop-in result. Request 840 carries the device credential check, and
     * only RESULT_OK goes on to submit the order.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 839) {
            onBraintreePaymentResult(resultCode, data);
        } else if (requestCode == 840) {
            if (resultCode == Activity.RESULT_OK) {
                submitOrderAfterAuthSuccess();
            }
        }
    }

    /**
     * Region 2 first rejects a subtotal below the configured checkout minimum (for example 150
     * against a minimum of 200). Both addresses must then pass the completeness check, and the
     * billing record must exist in the local database.
     */
    private void submitOrderAfterAuthSuccess() {
        // check subtotal for minimum amount
        if (regionConfigResult.getRegionID() == 2 &&
                subTotal < regionConfigResult.getConfig().getCheckoutMinAmount()) {
            showMinimumOrderAmountAlert();
            return;
        }
        if (!isAddressIsValid()) return;
        AddressInfo billingAddress = ArcDbUtil.Companion.getInstance(requireActivity()).fetchAddressById(_BillingID);
        if (billingAddress == null) {
            CommonUtils.Companion.getInstance().
                    showAlertDialog(requireActivity(), getString(R.string.address_incomplete, "Billing"));
            return;
        }
        Bundle analytics = new Bundle();
        analytics.putString("OrderID", OrderId);
        AnalyticsUtil.logFirebaseEvent(MainActivity.mcontext, "PlaceOrder", analytics);

        // With no order yet, the progress dialog is shown and isLoading is set so that repeated
        // taps are ignored. Region 2 then builds the checkout, and other regions look up the
        // gateway.
        if (OrderId == null || OrderId.equals("")) {
            if (!isLoading) {
                Utility.showProgress(getActivity());
                isLoading = true;
                if (regionConfigResult.getRegionID() == 2) {
                    checkoutApiCallForIndia(2);
                } else {
                    // collect brain tree device data
                    fetchGatewayInfo();
                }
            }
        } else {
            if (!isLoading) {
                isLoading = true;
                if (regionConfigResult.getRegionID() == 2) {
                    // With an existing order, region 2 reopens Razorpay when both keys are set and
                    // otherwise builds a new checkout. Other regions ask the server to retry
                    // payment for the same order.
                    if (razorpayAccessKey != null &&
                            !razorpayAccessKey.isEmpty() && razorpayOrderId != null &&
                            !razorpayOrderId.isEmpty()) {
                        initRazorPay(razorpayAccessKey, razorpayOrderId);
                    } else {
                        checkoutApiCallForIndia(2);
                    }
                } else {
                    rePaymentApiCall();
                }
            }
        }
    }

    /**
     * RESULT_OK reads the nonce from Drop-in, maps its type label to a payment method name and
     * sends the checkout. A cancel or any other result code resets the order state, including the
     * applied promo, and shows a toast.
     */
    private void onBraintreePaymentResult(int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                DropInResult result = data.getParcelableExtra(
                        "com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT");
                PaymentMethodNonce paymentMethodNonce = result.getPaymentMethodNonce();
                paymentMethod = Covid19Utils.Companion.newInstance()
                        .getPaymentMethod(paymentMethodNonce.getTypeLabel());
                callBraintreeCheckOut(paymentMethodNonce.getNonce());
                break;
            case Activity.RESULT_CANCELED:
                resetTrigger();
                Toast.makeText(activity, getString(R.string.fail_ini_pay), Toast.LENGTH_LONG).show();
                break;
            default:
                try {
                    Exception error = (Exception) data.getSerializableExtra("com.braintreepayments.api.dropin.EXTRA_ERROR");
                    error.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    resetTrigger();
                    Toast.makeText(activity, getString(R.string.fail_make_pay), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * A null nonce stops with a toast and a reset. Buy-now sends the MyCartListFragment total
     * quantity and cart id as quantity and item id. The cart path sends only addresses, nonce,
     * device data and instruction. Both add the promo id when one is applied. Tag 22 routes the
     * reply.
     */
    private void callBraintreeCheckOut(String payment_method_nonce) {
        if (payment_method_nonce == null) {
            Toast.makeText(activity, "Failed !", Toast.LENGTH_SHORT).show();
            resetTrigger();
            return;
        }
        Call<BrainTreeCheckoutResult> call;
        if (checkOutType == 2) {
            BrainTreeBuyNowCheckout brainTreeCheckout = new BrainTreeBuyNowCheckout();
            brainTreeCheckout.setBillingID(_BillingID.toString());
            brainTreeCheckout.setDeliveryID(_DeliveryID.toString());
            brainTreeCheckout.setPaymentMethod(paymentMethod);
            brainTreeCheckout.setOrderInstruction(edtPrintInstruction.getText().toString());
            brainTreeCheckout.setQuantity(MyCartListFragment.totalItemQuantity); // buynow quantity
            brainTreeCheckout.setItemID(MyCartListFragment.cartId); // buynow item id
            brainTreeCheckout.setDeviceData(coRelationData);
            brainTreeCheckout.setNonce(payment_method_nonce);
            brainTreeCheckout.setFromBuyNow(true);
            if (appliedPromoCode!=null){
                brainTreeCheckout.setPromotionID(appliedPromoCode.getId());
            }
            call = personalApiInterface.getBrainTreeBuyNowCheckout(brainTreeCheckout);
        } else {
            BrainTreeCartCheckOut brainTreePayment = new BrainTreeCartCheckOut();
            brainTreePayment.setBillingID(_BillingID.toString());
            brainTreePayment.setDeliveryID(_DeliveryID.toString());
            brainTreePayment.setPaymentMethod(paymentMethod);
            brainTreePayment.setDeviceData(coRelationData);
            brainTreePayment.setOrderInstruction(edtPrintInstruction.getText().toString());
            brainTreePayment.setNonce(payment_method_nonce);
            brainTreePayment.setFromBuyNow(false);
            if (appliedPromoCode!=null){
                brainTreePayment.setPromotionID(appliedPromoCode.getId());
            }
            call = personalApiInterface.getBrainTreeCheckout(brainTreePayment);
        }
        NetworkApiCall.Companion.newInstance(this).enqueue(call, 22);
    }

    /**
     * Stores the host activity for API clients and dialogs. It keeps the host as UpdateCart when
     * it implements that interface, and points the add-address callback at onAddressAdded.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = getActivity();
        if (context instanceof UpdateCart) {
            updateCart = (UpdateCart) context;
        }
        addUpdateAddressCallBack = this::onAddressAdded;
    }

    /**
     * Dispatches replies by the tag given at enqueue time, and the cast must match that tag.
     * Shipping (51) and gift (52) set their own flag and hide the progress dialog when the other
     * three are set. AvaTax (20) sets the tax flag. Gateway (21) and Braintree checkout (22) go to
     * their handlers.
     */
    @Override
    public void onSuccess(int apiType, Response<?> response, Object subType) {
        switch (apiType) {
            case 51:
                isShippingLoading = true;
                if (isCartListLoading && isTaxLoading && isGiftLoading) {
                    Utility.hideProgress();
                }
                onShippingTypeChargeResult((Response<ShippingTypeChargeObject>)response);
                break;
            case 52:
                isGiftLoading = true;
                if (isCartListLoading && isTaxLoading && isShippingLoading) {
                    Utility.hideProgress();
                }
                onGiftOptionResult((Response<GiftOptionsObject>)response);
                break;
            case 20:
                isTaxLoading = true;
                onAvaTaxResult((Response<AvaTaxResponse>) response);
                break;
            case 21:
                onGatewayFetched((Response<GatewayResult>) response);
                break;
            case 22:
                onBrainTreeResult((Response<BrainTreeCheckoutResult>) response);
                break;
        }
    }

    /**
     * A tax failure shows a toast. Gateway and Braintree failures reset the order state. Shipping
     * and gift failures only hide the progress dialog, so no tax call follows them.
     */
    @Override
    public void onFailed(int apiType, String error) {
        switch (apiType) {
            case 20:
                Utility.hideProgress();
                Toast.makeText(getActivity(), "Failed to calculate TAX.", Toast.LENGTH_SHORT).show();
                break;
            case 21:
            case 22:
                resetTrigger();
                break;
            case 51:
            case 52:
                Utility.hideProgress();
                break;
            default:
                break;
        }
    }

    /**
     * Clears the order id and loading but keeps the applied promo, so the user can place the order
     * again with the same discount.
     */
    private void readyForReOrder() {
        OrderId = "";
        isLoading = false;
        Utility.hideProgress();
    }

    /**
     * Unlike readyForReOrder, this also clears the applied promo in both fragments.
     */
    private void resetTrigger() {
        isLoading = false;
        OrderId = "";
        Utility.hideProgress();
        MyCartListFragment.appliedPromoCode = null;
        appliedPromoCode = null;
    }

    /**
     * Treats a missing response, an HTTP error or a non-200 body status as failure. The error
     * body's message is shown when present, and something_went_wrong otherwise. The cart badge is
     * refreshed on both the success and failure paths.
     */
    private void onBrainTreeResult(Response<BrainTreeCheckoutResult> response) {
        if (response == null || !response.isSuccessful() || response.body().getStatusCode() != 200) {
            String errorMessage = activity.getString(R.string.something_went_wrong);
            try {
                if (response!=null && response.errorBody()!=null) {
                    ErrorResult errorResult = NetworkUtil.Companion.getInstance().getErrorResult(response.errorBody());
                    if (errorResult != null && errorResult.getMessage() != null &&
                            !errorResult.getMessage().isEmpty()) {
                        errorMessage = errorResult.getMessage();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            readyForReOrder();
            showAlert(errorMessage);
        } else {
            // The order id and purchase event are recorded before branching, so the order is
            // logged whether or not the payment status is "SUCCESS". Any other status opens the
            // failed screen with status 3 and the server remark.
            BTResult checkoutData = response.body().getResult();
            mOrderId = String.valueOf(checkoutData.getOrderID());
            postPurchaseLoToFirebase();
            if (checkoutData.getStatus().equalsIgnoreCase("SUCCESS")) {
                onBTPaymentSuccess();
            } else {
                onBTPaymentFailed(3,checkoutData.getRemark());
            }
        }
        ServiceEventUpdate.Companion.newInstance(activity).updateCartCount();
    }

    /**
     * Shows the message with a Retry button that only dismisses the dialog. It does not resend
     * anything.
     */
    private void showAlert(String errorMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setMessage(errorMessage);
        builder.setPositiveButton(R.string.button_retry, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * The subtotal is concatenated as a raw double after the currency symbol, so 150 shows as
     * "150.0".
     */
    private void showMinimumOrderAmountAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setTitle(getString(R.string.str_minimum_order_title,
                regionConfigResult.getConfig().getCurrencySymbol() + subTotal));
        builder.setMessage(getString(R.string.str_minimum_order_body,
                regionConfigResult.getConfig().getCurrencySymbol() +
                        regionConfigResult.getConfig().getCheckoutMinAmount()));
        builder.setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Shared by Braintree and Razorpay success. The "add_payment_info" value is the sum of price ×
     * quantity over the cart, for example 10 × "3" + 5 × "1" = 35.0, and each quantity string must
     * parse as an integer. The redirect bundle is built before mOrderId and the note are cleared.
     */
    private void onBTPaymentSuccess() {
        Utility.hideProgress();
        Bundle analytics = new Bundle();
        analytics.putString("OrderID", mOrderId);
        AnalyticsUtil.logFirebaseEvent(MainActivity.mcontext, "PaymentSuccess", analytics);
        if (clsMyCartlist.size() > 0) {
            List<Bundle> items = new ArrayList<>();
            double totalAmount = 0.0;
            for (int i = 0; i < clsMyCartlist.size(); i++) {
                Bundle bundle = new Bundle();
                bundle.putString("item_id", clsMyCartlist.get(i).getItemid());
                bundle.putString("item_name", clsMyCartlist.get(i).getItemname());
                bundle.putString("item_category", clsMyCartlist.get(i).getProductcode());
                bundle.putString("item_variant", clsMyCartlist.get(i).getProductType());
                bundle.putDouble("price", clsMyCartlist.get(i).getItemprice());
                bundle.putString("quantity", clsMyCartlist.get(i).getQuantity());
                totalAmount = totalAmount + (clsMyCartlist.get(i).getItemprice() *
                        Integer.parseInt(clsMyCartlist.get(i).getQuantity()));
                items.add(bundle);
            }

            Bundle payment = new Bundle();
            payment.putString("OrderID", mOrderId);
            payment.putString("currency",
                    regionConfigResult.getRegionID() == 2 ?
                            "INR" : "USD");
            payment.putDouble("value", totalAmount);
            payment.putString("payment_type", paymentMethod);
            payment.putSerializable("items", (Serializable) items);
            AnalyticsUtil.logFirebaseEvent(MainActivity.mcontext, "add_payment_info", payment);

        }
        Fragment fragment = new OrderConfirmationFragment();
        fragment.setArguments(getBTStatusRedirectBundle());
        MainActivity.mcontext.loadFragment(fragment);
        resetTrigger();
        mOrderId = "";
        stickyNote = "";
    }

    /**
     * Opens the failed-payment screen with the same order and PSP details plus the given status
     * and remark. The order id is not cleared here.
     */
    private void onBTPaymentFailed(int status,String message) {
        Utility.hideProgress();
        Bundle analytics = new Bundle();
        analytics.putString("OrderID", mOrderId);
        AnalyticsUtil.logFirebaseEvent(MainActivity.mcontext, "PaymentFailed", analytics);
        Fragment fragment = new PaymentFailedFragment();
        Bundle args = getBTStatusRedirectBundle();
        args.putInt("paymentStatus", status);
        args.putString("remark",message);
        fragment.setArguments(args);
        MainActivity.mcontext.loadFragment(fragment);
    }

    /**
     * Puts the order id under both "OrderId" and "orderId", together with the total, the shipping
     * info and the nearest PSP's address and contact. closestPSP must be set.
     */
    private Bundle getBTStatusRedirectBundle() {
        Bundle args = new Bundle();
        args.putString("OrderId", mOrderId);
        args.putString("orderId", mOrderId);
        args.putDouble("total", total);
        args.putString("ShippingDay",chooseShippingType!=null?chooseShippingType.getName():null);
        args.putBoolean("IsShippingFree", shippingCharge==0);
        args.putString("addressOne", AdapterCollections.closestPSP.getAddress1());
        args.putString("addressTwo", AdapterCollections.closestPSP.getAddress2());
        args.putString("cityName", AdapterCollections.closestPSP.getCity());
        args.putString("stateName", AdapterCollections.closestPSP.getStateName());
        args.putString("stateCode", AdapterCollections.closestPSP.getStateCode());
        args.putString("countryCode", AdapterCollections.closestPSP.getCountryCode());
        args.putString("countryName", AdapterCollections.closestPSP.getCountryName());
        args.putString("emailId", AdapterCollections.closestPSP.getEmail());
        args.putString("phoneNumber", AdapterCollections.closestPSP.getPhone());
        args.putString("zipCode", AdapterCollections.closestPSP.getZipCode());
        return args;
    }

    /**
     * Reads the access token from shared preferences at call time. The client built in onCreate
     * therefore uses the token that existed then.
     */
    private PersonalApiInterface getPersonalApiClientUser() {
        PersonalApiInterface anInterface = PersonalApiClient.getClient(activity, false,
                Utility.sh_Pref.getString("x-access-token", ""),
                PersonalBasicAuthIntereceptor.CART_TYPE, PersonalApiClient.USER);
        return anInterface;
    }

    // BrainTree method listener
    @Override
    public void onError(Exception error) {
        // Only ErrorWithResponse is examined, and each field error's message is printed. Other
        // error types are ignored.
        if (error instanceof ErrorWithResponse) {
            ErrorWithResponse errorWithResponse = (ErrorWithResponse) error;
            List<BraintreeError> cardErrors = errorWithResponse.getFieldErrors();
            for (BraintreeError e : cardErrors) {
                try {
                    String message = e.errorFor(e.getField()).getMessage();
                    System.out.println(message);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Nonces delivered through the Braintree listener go straight to the checkout request.
     */
    @Override
    public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
        callBraintreeCheckOut(paymentMethodNonce.getNonce());
    }

    /**
     * A picked or edited address updates the screen and reloads PSP-dependent data. In every case
     * the method then checks that both roles still point to stored addresses.
     */
    @Override
    public void onAddSelected(boolean isAdded, AddressInfo addressInfo) {
        if (isAdded) {
            onAddressAddedOrUpdated(addressInfo);
        }
        checkAddressAvailability();

    }

    // Add address call back listener
    @Override
    public void onAddressAdded(boolean isAdded, AddressInfo addressInfo) {
        // An address added directly from this screen is marked save type 3, so it fills both
        // billing and delivery.
        if (isAdded) {
            // set ui and other types for direct address add in review order page
            addressInfo.setSaveAddressType(3);
            onAddressAddedOrUpdated(addressInfo);
        }
        checkAddressAvailability();
    }

    /**
     * With no stored addresses, the add-address dialog opens with this fragment's callback.
     * Otherwise a missing billing record opens the billing picker first, and delivery is checked
     * only after billing exists.
     */
    private void checkAddressAvailability() {
        List<AddressInfo> addressInfoList = ArcDbUtil.Companion.getInstance(requireActivity()).fetchAllAddress();
        if (addressInfoList.isEmpty()) {
            Toast.makeText(requireActivity(), "Please add an address to continue.", Toast.LENGTH_LONG).show();
            NewAddAddressFragment.Companion.newInstance(addUpdateAddressCallBack)
                    .show(requireActivity().getSupportFragmentManager(), NewAddAddressFragment.class.getSimpleName());
        } else {
            AddressInfo billingAddress = ArcDbUtil.Companion.getInstance(requireActivity()).fetchAddressById(_BillingID);
            AddressInfo deliveryAddress = ArcDbUtil.Companion.getInstance(requireActivity()).fetchAddressById(_DeliveryID);
            if (billingAddress == null) {
                Toast.makeText(requireActivity(), "Please select an billing address to continue.", Toast.LENGTH_LONG).show();
                loadNewAddressListFragment(2);
            } else if (deliveryAddress == null) {
                Toast.makeText(requireActivity(), "Please select an delivery address to continue.", Toast.LENGTH_LONG).show();
                loadNewAddressListFragment(1);
            }
        }
    }

    /**
     * Updates the static fields, redraws both blocks and hides the keyboard before requesting a
     * new PSP. That request chains into shipping, gift and tax for the new address.
     */
    private void onAddressAddedOrUpdated(AddressInfo addressInfo) {
        setAddressInfoData(addressInfo);
        setViewDeliveryAndBilling();
        Utility.hideSoftKeyboard(requireActivity());
        getPspLocation();
    }

    /**
     * Maps address type 1 to "Home", 2 to "Office" and anything else to "Others". Region 1 uses
     * the line-two format that includes company and email.
     */
    private void setAddressInfoData(AddressInfo addressInfo) {
        int addType = addressInfo.getSaveAddressType();
        // 1: delivery only, 2: billing only, 3: both
        if (addType == 2 ||
                addType == 3) {
            switch (addressInfo.getAddressType()) {
                case 1:
                    billingTypeAddress = "Home";
                    break;
                case 2:
                    billingTypeAddress = "Office";
                    break;
                default:
                    billingTypeAddress = "Others";
                    break;
            }
            billingAddressCompany = addressInfo.getCompanyName();
            billingAddressOne = addressInfo.getAddress();
            if (regionConfigResult.getRegionID() == 1) {
                billingAddressTwo = addressInfo.getAddressTwoWithCompanyEmailObjectMultipleLine();
            } else {
                billingAddressTwo = addressInfo.getAddressTwoObjectMultipleLine();
            }
            BillingPersonName = addressInfo.getName();
            BillingPhNumber = addressInfo.getMobile();
            _BillingID = addressInfo.getUserDeliveryAddressId();
        }
        if (addType == 1 ||
                addType == 3) {
            switch (addressInfo.getAddressType()) {
                case 1:
                    deliveryTypeAddress = "Home";
                    break;
                case 2:
                    deliveryTypeAddress = "Office";
                    break;
                default:
                    deliveryTypeAddress = "Others";
                    break;
            }
            deliveryAddressCompany = addressInfo.getCompanyName();
            deliveryAddressOne = addressInfo.getAddress();
            if (regionConfigResult.getRegionID() == 1) {
                deliveryAddressTwo = addressInfo.getAddressTwoWithCompanyEmailObjectMultipleLine();
            } else {
                deliveryAddressTwo = addressInfo.getAddressTwoObjectMultipleLine();
            }
            deliveryPersonName = addressInfo.getName();
            DeliveryPhNumber = addressInfo.getMobile();
            _DeliveryID = addressInfo.getUserDeliveryAddressId();
        }
    }

    /**
     * Loads promo codes (the buy-now list when checkOutType is 2) behind a loading dialog. Codes
     * whose id matches the applied promo, case-insensitively, are flagged as applied. The list
     * dialog opens on any successful reply, even an empty one, and a non-success reply only closes
     * the loading dialog.
     */
    private void fetchPromoCodeList() {
        AlertDialog promoLoadingDialog = CommonUtils.Companion.getInstance()
                .getProgressDialog(getActivity(), "", "Fetching please wait...");
        promoLoadingDialog.show();
        PersonalApiInterface client = PersonalApiClient.getClientForPromo(getActivity(),
                Utility.sh_Pref.getString("x-access-token", ""),
                PersonalBasicAuthIntereceptor.CART_TYPE);
        Call<PromoCodeResult> call;
        if (checkOutType == 2)
            call = client.getPromoCodeListing(true);
        else
            call = client.getPromoCodeListing(false);
        call.enqueue(new Callback<PromoCodeResult>() {
            @Override
            public void onResponse(Call<PromoCodeResult> call, Response<PromoCodeResult> response) {
                promoLoadingDialog.dismiss();
                if (response.isSuccessful() && response.code() == 200 && response.body().getStatusCode() == 200) {
                    List<PromoCode> result = response.body().getResult();
                    if (result != null && result.size() > 0) {
                        if (appliedPromoCode != null) {
                            for (PromoCode promoCode : result) {
                                if (promoCode.getId().equalsIgnoreCase(appliedPromoCode.getId()))
                                    promoCode.setApplied(true);
                            }
                        }
                    }
                    PromoCodeListDialog dialog = new PromoCodeListDialog(result, promoSelectedListener);
                    dialog.show(getParentFragmentManager(), PromoCodeListDialog.class.getSimpleName());
                }
            }

            @Override
            public void onFailure(Call<PromoCodeResult> call, Throwable t) {
                promoLoadingDialog.dismiss();
                Toast.makeText(getActivity(), getString(R.string.failed_to_apply_promo), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onPromoSelected(PromoCode promoCode) {
        applyPromoCode(promoCode);
    }

    /**
     * Clears the promo and resets all four load flags so the progress dialog waits for the full
     * reload. The cart is then fetched again without the code.
     */
    @Override
    public void onPromoCancel(PromoCode promoCode) {
        appliedPromoCode = null;
        tv_promotional_discount_amount.setVisibility(View.GONE);
        tv_promotional_discount_amount.setText(getString(R.string.shipping_amount, regionConfig.getCurrencySymbol()));
        btnApply.setVisibility(View.VISIBLE);
        btnEdit.setVisibility(View.GONE);
        isGiftLoading = false;
        isTaxLoading = false;
        isShippingLoading = false;
        isCartListLoading = false;
        clearPromoAndCartListGet(checkOutType == 2);
    }

    /**
     * Sends the code with the buy-now flag and reads either the body or the error body as the cart
     * JSON. On SUCCESS with status 200, the cart list is cleared and the promo is stored in both
     * fragments before the new cart is processed. ERROR with status 422 shows the server message.
     * Anything else shows the short-promo error.
     */
    private void applyPromoCode(PromoCode promoCode) {
        Utility.showProgress(getActivity());
        PersonalApiInterface client = PersonalApiClient.getClientForPromo(MainActivity.mcontext,
                Utility.sh_Pref.getString("x-access-token", ""), PersonalBasicAuthIntereceptor.CART_TYPE);
        Call<ResponseBody> call;
        if (checkOutType == 2)
            call = client.getCartListPromoApply(promoCode.getPromoCode(), true);
        else
            call = client.getCartListPromoApply(promoCode.getPromoCode(), false);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String json = response.body() != null ? response.body().string() : response.errorBody().string();
                    JSONObject cartJsonObject = new JSONObject(json);
                    String _status = cartJsonObject.optString("_status", "");
                    int _status_code = cartJsonObject.optInt("_status_code", 0);
                    if (_status.equalsIgnoreCase("SUCCESS") && _status_code == 200) {
                        // The tax, gift and shipping flags are reset so the reload that follows
                        // hides the progress dialog only after they answer again. The cart-list
                        // flag keeps its value.
                        isTaxLoading = isGiftLoading = isShippingLoading = false;
                        clsMyCartlist.clear();
                        ReviewOrderFragment.appliedPromoCode = MyCartListFragment.appliedPromoCode = promoCode;
                        onCartDataFetched(cartJsonObject, promoCode.getPromoCode());
                    } else if (_status.equalsIgnoreCase("ERROR") && _status_code == 422) {
                        Utility.hideProgress();
                        String message = cartJsonObject.optString("message");
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                    } else {
                        Utility.hideProgress();
                        Toast.makeText(getActivity(), getString(R.string.error_short_promo), Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException | IOException | NullPointerException e) {
                    e.printStackTrace();
                    Utility.hideProgress();
                    Toast.makeText(getActivity(), getString(R.string.failed), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Utility.hideProgress();
                Toast.makeText(getActivity(), getString(R.string.failed_to_apply_promo), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Fetches the raw cart JSON (buy-now or cart) and marks the cart list as loaded. The local
     * list is cleared before parsing, so a parse failure leaves it empty and only prints the
     * error.
     */
    private void clearPromoAndCartListGet(Boolean isCheckoutBuyNow) {
        Utility.showProgressIfNotShowing(getActivity());
        PersonalApiClient.getClientWithRawData(MainActivity.mcontext, false,
                Utility.sh_Pref.getString("x-access-token", ""),
                PersonalBasicAuthIntereceptor.CART_TYPE, PersonalApiClient.USER)
                .getCartListRawData(isCheckoutBuyNow)
                .enqueue(new Callback<okhttp3.ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        isCartListLoading = true;
                        if (isTaxLoading && isShippingLoading && isGiftLoading) {
                            Utility.hideProgress();
                        }
                        clsMyCartlist.clear();
                        try {
                            String cart = response.body().string();
                            JSONObject cartJsonObject = new JSONObject(cart);
                            onCartDataFetched(cartJsonObject, "");

                        } catch (JSONException | IOException | NullPointerException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        Utility.hideProgress();
                        Toast.makeText(getActivity(), R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Processes a cart envelope only when "_status" is SUCCESS and "_status_code" is 200. It
     * replaces the shared cart list, copies counts, totals and discounts into both fragments,
     * picks the shipping charge and then redraws everything through initValues.
     */
    private void onCartDataFetched(JSONObject cartJsonObject, String promoCode) {
        if (cartJsonObject == null) return;
        String _status = cartJsonObject.optString("_status", "");
        int _status_code = cartJsonObject.optInt("_status_code", 0);
        if (_status.equalsIgnoreCase("SUCCESS") && _status_code == 200) {
            Object cart = cartJsonObject.opt("result");
            if (cart != null) {
                if (cart instanceof JSONObject) {
                    Gson gson = new Gson();
                    com.mivavik.arcprint.models.cartItemListGet.Result result = gson.fromJson(cart.toString(),
                            new TypeToken<com.mivavik.arcprint.models.cartItemListGet.Result>() {
                            }.getType());
                    try {
                        PromoCode promoCode1 = result.getPromotionCode();
                        MyCartListFragment.appliedPromoCode = promoCode1;
                        ReviewOrderFragment.appliedPromoCode = promoCode1;
                        if (promoCode1 != null && !promoCode1.getId().isEmpty()) {
                            // When the server reports a promo, the entered code text is stored on
                            // it and it is marked as applied.
                            appliedPromoCode.setPromoCode(promoCode);
                            appliedPromoCode.setApplied(true);
                        }
                    } catch(Exception e){
                        e.printStackTrace();
                    }
                    cartItemCount = result.getCount();
                    rtvModifyCartItem.setText("Modify " + cartItemCount + " Cart Item" + (cartItemCount > 1 ? "s" : ""));
                    MyCartListFragment.oldNewCartItem = result.getTotalcount();
                    MyCartListFragment.cartCount = result.getTotalcount();
                    MyCartListFragment.isOldCartItem = false;
                    AdapterCollections.clsMyCartlist = result!=null? result.getItems(): new ArrayList<ItemsItem>();
                    if (AdapterCollections.clsMyCartlist.size() > 0) {
                        // Tax is rounded to two decimals through formatting, for example "7.456"
                        // becomes 7.46. For buy-now the line amount is restored to the
                        // pre-discount subtotal: a subtotal of 90 with a discount of 10 becomes
                        // 100, plus a discount line of -10.
                        MyCartListFragment.tax = tax = Double.valueOf(String.format("%.2f", Double.parseDouble(result.getTax())));
                        if (checkOutType == 1) MyCartListFragment.cartId = result.getCartid();
                        if (checkOutType == 2 && line != null) {
                            // case of buy now
                            double discount = appliedPromoCode!=null? appliedPromoCode.getPromoDiscount(): Double.parseDouble(result.getTotalDiscount());
                            line.setAmount(Double.parseDouble(result.getSubtotal()) + discount);
                            if (discount > 0) {
                                buyNowDiscountLine = new Line();
                                buyNowDiscountLine.setNumber(2);
                                buyNowDiscountLine.setAmount(discount * -1);
                                buyNowDiscountLine.setTaxCode(line.getTaxCode());
                                buyNowDiscountLine.setDescription("Discount");
                            } else {
                                buyNowDiscountLine = null;
                            }
                        }
                        MyCartListFragment.numberOfPrints = result.getCount();
                        MyCartListFragment.totalItemQuantity = result.getTotalcount();
                        cartItemCount = result.getCount();
                        ServiceEventUpdate.Companion.newInstance(getActivity()).updateCartCount();
                        // subTotal is stored before discounts: the server subtotal plus the total
                        // discount.
                        subTotal = MyCartListFragment.subTotal = Double.parseDouble(result.getSubtotal()) + Double.parseDouble(result.getTotalDiscount());
                        try {
                            itemDiscount = MyCartListFragment.itemDiscount = (result.getItemDiscount() == null ? 0 : Double.parseDouble(result.getItemDiscount()));
                            discount= MyCartListFragment.discount = (result.getTotalDiscount() == null ? 0 : Double.parseDouble(result.getTotalDiscount()));
                            promotionalDiscount=MyCartListFragment.promoDiscount = result.getPromotionCode() == null ? 0 : result.getPromotionCode().getPromoDiscount();
                            // A positive discount keeps the promo only when a code text was passed
                            // in. A reload with an empty code therefore clears the local promo
                            // even though the server still reports a discount.
                            if (discount > 0){
                                result.setCouponcode(promoCode);
                                if (promoCode==null || promoCode.isEmpty()) {
                                    MyCartListFragment.appliedPromoCode = null;
                                    appliedPromoCode = null;
                                }
                            } else {
                                MyCartListFragment.appliedPromoCode = null;
                                appliedPromoCode = null;
                            }
                        } catch (NumberFormatException e) {
                            discount = 0.0;
                            e.printStackTrace();
                        }
                        // Region 2 reuses the selected shipping type's charge. Other regions look
                        // up the charge for the subtotal in the shipping-charge table.
                        MyCartListFragment.shippingCharge = shippingCharge = 0D;
                        if (regionConfigResult.getRegionID() == 2) {
                            // Indian scenario
                            if (chooseShippingType!=null) {
                                MyCartListFragment.shippingCharge = shippingCharge = chooseShippingType.getCharge();
                            }
                        } else {
                            ShippingChargeItem shippingChargeItem = Covid19Utils.Companion.newInstance().getShippingCharge(AdapterCollections.shippingChargeItems, subTotal);
                            if (shippingChargeItem.getShippingcost() != null) {
                                MyCartListFragment.shippingCharge = shippingCharge = shippingChargeItem.getShippingcost();
                            }
                        }
                        // Tax is left out here, for example 100 + 5 - 10 = 95. The tax calls
                        // started by initValues add it afterwards.
                        MyCartListFragment.total = total = MyCartListFragment.shippingCharge + subTotal - discount;
                        initValues();
                        // update analytics
                        List<Bundle> items = new ArrayList<>();
                        // Logs "begin_checkout" with the refreshed items and the total, in INR for
                        // region 2 and USD otherwise.
                        for (int i = 0; i < clsMyCartlist.size(); i++) {
                            Bundle itemBundle = new Bundle();
                            itemBundle.putString("item_id", clsMyCartlist.get(i).getItemid());
                            itemBundle.putString("item_name", clsMyCartlist.get(i).getItemname());
                            itemBundle.putString("item_category", clsMyCartlist.get(i).getProductcode());
                            itemBundle.putString("item_variant", clsMyCartlist.get(i).getProductType());
                            itemBundle.putDouble("price", clsMyCartlist.get(i).getItemprice());
                            itemBundle.putString("quantity", clsMyCartlist.get(i).getQuantity());
                            items.add(itemBundle);
                        }

                        Bundle bundle = new Bundle();
                        bundle.putString("currency",
                                regionConfigResult.getRegionID() == 2 ?
                                        "INR" : "USD");
                        bundle.putDouble("value", total);
                        bundle.putSerializable("items", (Serializable) items);
                        AnalyticsUtil.logFirebaseEvent(MainActivity.mcontext,
                                "begin_checkout", bundle);
                    } else {
                        showCartFetchError();
                    }
                } else {
                    showCartFetchError();
                }
            }
        } else {
            showCartFetchError();
        }
    }

    private void showCartFetchError() {
        Toast.makeText(getActivity(), R.string.something_went_wrong, Toast.LENGTH_LONG).show();
    }

    /**
     * Writes the first buy-now snapshot back into MyCartListFragment and the buy-now line. It does
     * nothing when no snapshot exists.
     */
    private void retainBuyNowValues() {
        if (buyNowReserve == null) return;
        MyCartListFragment.subTotal = buyNowReserve.bnSubTotal;
        MyCartListFragment.total = buyNowReserve.bnTotal;
        MyCartListFragment.tax=buyNowReserve.bnTax;
        MyCartListFragment.shippingCharge=buyNowReserve.bnShippingCharge;
        MyCartListFragment.appliedPromoCode=buyNowReserve.bnAppliedPromoCode;
        MyCartListFragment.discount=buyNowReserve.bnDiscount;
        MyCartListFragment.itemDiscount=buyNowReserve.bnItemDiscount;
        line.setAmount(buyNowReserve.bnLineAmount);
    }

    /**
     * When both roles use the same id, one generic incomplete-address alert is shown. Otherwise
     * billing is checked before delivery. An id with no stored record passes this check.
     */
    private boolean isAddressIsValid() {
        CommonUtils commonUtils = CommonUtils.Companion.getInstance();
        if (_BillingID.equals(_DeliveryID) && isOrderHavingNotValidAddress(_BillingID)) {
            commonUtils.showAlertDialog(requireActivity(), getString(R.string.address_incomplete, ""));
            return false;
        } else if (isOrderHavingNotValidAddress(_BillingID)) {
            commonUtils.showAlertDialog(requireActivity(), getString(R.string.address_incomplete, "Billing"));
            return false;
        } else if (isOrderHavingNotValidAddress(_DeliveryID)) {
            commonUtils.showAlertDialog(requireActivity(), getString(R.string.address_incomplete, "Delivery"));
            return false;
        }
        return true;
    }

    /**
     * Returns true only when the record exists and the completeness check fails.
     */
    private boolean isOrderHavingNotValidAddress(Integer deliveryId) {
        boolean isAddressInvalid = false;
        AddressInfo addressInfo = ArcDbUtil.Companion.getInstance(requireActivity()).fetchAddressById(deliveryId);
        if (addressInfo != null) {
            isAddressInvalid = !CommonUtils.Companion.getInstance().isAddressIsComplete(addressInfo);
        }
        return isAddressInvalid;
    }

    /**
     * Opens Razorpay with the given key and order id, and prefills name, email and phone from the
     * stored billing address. The theme color keeps the low 24 bits of colorPrimary, so 0xFF123456
     * becomes "#123456". Razorpay's own retry is disabled. Any exception while building or opening
     * the options is only logged.
     */
    private void initRazorPay(String accessKey, String razorPayOrderId) {
        final Checkout checkout = new Checkout();
        checkout.setKeyID(accessKey);
        checkout.setImage(R.mipmap.ic_launcher);
        AddressInfo addressInfo = ArcDbUtil.Companion.getInstance(requireActivity()).fetchAddressById(_BillingID);
        if (addressInfo == null) {
            CommonUtils.Companion.getInstance().
                    showAlertDialog(requireActivity(), getString(R.string.address_incomplete, "Billing"));
            return;
        }
        try {
            JSONObject options = new JSONObject();
            options.put("name", addressInfo.getName());
            options.put("order_id", razorPayOrderId);
            options.put("currency", "INR");
            // Razorpay takes the amount in currency subunits, rounded to the nearest one, for example
            // 115.25 becomes 11525.
            options.put("amount", (int) Math.round(total * 100)); //pass amount in currency subunits
            options.put("theme.color", String.format("#%06X",
                    0xFFFFFF & ContextCompat.getColor(requireContext(), R.color.colorPrimary)));
            options.put("prefill.email", addressInfo.getEmail());
            options.put("prefill.contact", addressInfo.getMobile());
            JSONObject retryObj = new JSONObject();
            retryObj.put("enabled", false);
            options.put("retry", retryObj);
            checkout.open(activity, options);

        } catch (Exception e) {
            Log.e("RAZOR_PAY", "Error in starting Razorpay Checkout", e);
        }
    }

    /**
     * Statuses 3 and 4 go to server-side verification. Status 2 opens the failed screen, reports
     * the failure to the server and clears loading. Other statuses do nothing.
     */
    private void onRazorPaymentResult(RazorPayPaymentResult paymentResult) {
        switch (paymentResult.getPaymentStatus()) {
            case 3:
            case 4:
                checkPaymentStatus(paymentResult);
                break;
            case 2:
                Log.d("RAZOR_PAY", "RO Payment CANCELLED: " + paymentResult.getPaymentStatus());
                onBTPaymentFailed(3, paymentResult.getDescription());
                updateRazorPaymentFailed();
                clearLoading();
                break;
            default:
        }
    }

    private void clearLoading() {
        isLoading = false;
        Utility.hideProgress();
    }

    /**
     * Sends the app order id and Razorpay order id, encrypted by Utility with a public key, under
     * "data". If encryption throws, an empty string is sent. The reply is only logged.
     */
    private void updateRazorPaymentFailed() {
        JsonObject failedObj = new JsonObject();
        String encryptedData = "";
        try {
            JSONObject razorPayRequest = new JSONObject();
            razorPayRequest.put("orderId", OrderId);
            razorPayRequest.put("razorpayOrderId", razorpayOrderId);
            encryptedData = Utility.encryptWithPublicKey(razorPayRequest.toString(),
                    requireContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        failedObj.addProperty("data", encryptedData);
        personalApiInterface.razorPayFailedUpdate(failedObj).enqueue(
                new Callback<PaymentResponse>() {
                    @Override
                    public void onResponse(Call<PaymentResponse> call,
                                           Response<PaymentResponse> response) {
                        if (response.isSuccessful()) {
                            if (response.isSuccessful()) {
                                PaymentResponse paymentResponse = response.body();
                            }
                            Log.d("FAILED_STATUS", "FAILED");
                        }
                    }

                    @Override
                    public void onFailure(Call<PaymentResponse> call, Throwable t) {
                        Log.d("FAILED_STATUS", "UPDATE");
                    }
                });
    }

    /**
     * Posts the Razorpay payment id, order id and signature for the current OrderId. A "success"
     * status opens the confirmation screen and "failed" opens the failed screen. Any other status
     * navigates nowhere, and loading is cleared after every response.
     */
    private void checkPaymentStatus(RazorPayPaymentResult razorPayPaymentResult) {
        Utility.showProgress(requireActivity());
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("razorpay_payment_id",
                razorPayPaymentResult.getRazorPayPaymentId());
        jsonObject.addProperty("razorpay_order_id",
                razorPayPaymentResult.getRazorPayOrderId());
        jsonObject.addProperty("razorpay_signature",
                razorPayPaymentResult.getSignature());
        PersonalApiClient.getClientForPayment(activity)
                .getRazorPaymentStatus(OrderId,
                        jsonObject).enqueue(
                new Callback<PaymentStatusResponse>() {
                    @Override
                    public void onResponse(Call<PaymentStatusResponse> call,
                                           Response<PaymentStatusResponse> callResponse) {
                        if (callResponse.isSuccessful()) {
                            PaymentStatusResponse response = callResponse.body();
                            if (callResponse.isSuccessful() && response != null && response.getStatusCode() == 200) {
                                PaymentStatusResult result = response.getResult();
                                if (result.getStatus().equalsIgnoreCase("success")) {
                                    onBTPaymentSuccess();
                                } else if (result.getStatus().equalsIgnoreCase("failed")) {
                                    onBTPaymentFailed(3, razorPayPaymentResult.getDescription());
                                }
                            }
                        } else {
                            Utility.hideProgress();
                        }
                        clearLoading();
                    }

                    @Override
                    public void onFailure(Call<PaymentStatusResponse> call, Throwable t) {
                        Log.d("PAYMENT_STATUS", "UPDATE");
                        Utility.hideProgress();
                    }
                });
    }

    @Override
    public void onAccountDeleted(String action) {
        CommonUtils.Companion.getInstance().showAlertDialog(requireActivity(), action);
    }

    /**
     * Moves the selection to the tapped type and updates the shipping text, total and delivery-day
     * label. Tax is then recalculated because shipping is part of every tax request.
     */
    @Override
    public void onSelectShippingType(ShippingType shippingType) {
        for (ShippingType shippingTypeNew : shippingTypeAdapter.getShippingTypeList()) {
            shippingTypeNew.setSelected(false);
        }
        shippingType.setSelected(true);
        chooseShippingType = shippingType;
        shippingCharge = shippingType.getCharge();
        rtvShipCharge.setText(shippingCharge > 0 ? regionConfig.getCurrencySymbol() + String.format(Locale.getDefault(), "%.2f", shippingCharge) : regionConfig.getShippingChargeLabel());
        total = subTotal + shippingCharge + tax -discount+ (cbGift.isChecked() && giftOptionsResult
                .getOrderGiftOption()!=null? giftOptionsResult.getOrderGiftOption().getGiftPrice():0.0);
        // Update Total in UI
        rtvTotalValue.setText(regionConfig.getCurrencySymbol() +
                String.format("%.2f", total));
        txt_total_amount.setText(regionConfig.getCurrencySymbol() +
                String.format("%.2f", total));
        rtvDeliveryDate.setText(getActivity().getResources().getString(R.string.deliveryDay,chooseShippingType.getName()));
        shippingTypeAdapter.notifyDataSetChanged();
        getTaxAmount();
    }

    /**
     * Shows the shipping type's description in a tooltip anchored to the tapped view and tied to
     * the view lifecycle.
     */
    @Override
    public void onClickShippingInfo(ShippingType shippingType, View view) {
        InfoTooltipView.Companion.getInstance()
                .show(view,
                        MainActivity.mcontext,
                        shippingType.getDescription(),
                        getViewLifecycleOwner());
    }
}
