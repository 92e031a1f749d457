/*
 * Shows the user's cart, keeps its totals and promo code in step with the server, and carries
 * checkout from login to the review-order screen. Loading starts in initView: the shipping-charge
 * request runs first, and its callback calls cartListGet on success or failure. That JSON then
 * goes through onCartDataFetched to fill the adapter and the price rows. Checkout runs
 * onLoginUser, then getPspLocation, getPspAndCheckOut and checkout, which may fill missing country
 * and state codes before findNearestPspAndRedirect builds the order Bundle for
 * ReviewOrderFragment. Most state, the views included, lives in static fields so that static
 * helpers and other classes can read it, and cContext points at the instance that last created its
 * view.
 */
package com.mivavik.arcprint.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.adapters.MyCartItemAdapter;
import com.mivavik.arcprint.customKeyBoard.components.keyboard.CustomKeyboardView;
import com.mivavik.arcprint.database.room.util.ArcDbUtil;
import com.mivavik.arcprint.interfaces.AddUpdateAddressCallBack;
import com.mivavik.arcprint.interfaces.LoginCallback;
import com.mivavik.arcprint.interfaces.ProfileUpdateCallback;
import com.mivavik.arcprint.map.logger.Log;
import com.mivavik.arcprint.models.ClsCountry;
import com.mivavik.arcprint.models.ClsDeliveryAddressInfo;
import com.mivavik.arcprint.models.ClsInputChangeCartQuantity;
import com.mivavik.arcprint.models.ClsRemoveCartIn;
import com.mivavik.arcprint.models.ClsReviewOrderInput;
import com.mivavik.arcprint.models.ClsState;
import com.mivavik.arcprint.models.ClsUserProfileResponse;
import com.mivavik.arcprint.models.LineItems;
import com.mivavik.arcprint.models.User;
import com.mivavik.arcprint.models.cartItemListGet.ClsCartListGet;
import com.mivavik.arcprint.models.cartItemListGet.ItemsItem;
import com.mivavik.arcprint.models.cartItemListGet.Result;
import com.mivavik.arcprint.models.countryConfig.RegionConfig;
import com.mivavik.arcprint.models.countryConfig.RegionConfigResult;
import com.mivavik.arcprint.models.dashboard.ServiceEventUpdate;
import com.mivavik.arcprint.models.dbModel.AddressInfo;
import com.mivavik.arcprint.models.getNearestPsp.ClsNearestPsp;
import com.mivavik.arcprint.models.productTemplate.ImageSetItem;
import com.mivavik.arcprint.models.promocode.PromoCode;
import com.mivavik.arcprint.models.promocode.PromoCodeResult;
import com.mivavik.arcprint.models.promocode.PromoSelectedListener;
import com.mivavik.arcprint.models.removeCartList.ClsRemoveCart;
import com.mivavik.arcprint.models.shippingCharge.ClsShipingCharge;
import com.mivavik.arcprint.models.shippingCharge.Tax;
import com.mivavik.arcprint.services.ApiClient;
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
import com.mivavik.arcprint.utils.ConvertUtil;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.common.reflect.TypeToken;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own AddUpdateAddressCallBack and PromoSelectedListener. The address form
 * opened during checkout reports back through onAddressAdded, and PromoCodeListDialog reports
 * through onPromoSelected and onPromoCancel; the two listener fields are set to this in onAttach
 * and initView.
 */
public class MyCartListFragment extends Fragment implements AddUpdateAddressCallBack, PromoSelectedListener {
    /**
     * Item count the cart held before the latest load. After login, onCartDataFetched compares it
     * with the server totalcount to spot items saved in an earlier session. changeCartQuantity
     * adds the per-change delta to it, and onNoMyCartFetch resets it to 0.
     */
    public static int cartCount = 0;
    /**
     * Server totalcount read after login; when it differs from cartCount during login navigation,
     * oldCartItem reports the difference.
     */
    public static int oldNewCartItem = 0;
    /**
     * Promo code the cart currently carries. applyPromoCode and onCartDataFetched set it, while
     * editing, deleting, a quantity change, the clear icon and onPromoCancel null it. onLoginUser
     * and getAddressList re-apply it through cartListCheckOutWithPromo only while it is non-null
     * and the promo field holds text.
     */
    public static PromoCode appliedPromoCode;
    /**
     * Views are kept in static fields so the static onNoMyCartFetch and the network callbacks can
     * reach them; initView reassigns them on every call, so they point at the most recently
     * inflated layout.
     */
    static ShimmerFrameLayout shimmerFrameLayout;
    static RelativeLayout shimmerLinear;
    static String cart_item_id = "";
    /**
     * Price labels filled by onCartDataFetched and changeCartQuantity, and set to 0.00 by
     * onNoMyCartFetch and deleteCart.
     */
    public static RobotoTextView rtv_subtotal, rtvTaxAmount, rtv_shipping, rtv_total, rtv_total_amount, tv_item_discount_amount;
    public static RobotoTextView rtv_price;
    /**
     * Instance that last ran onCreateView; static and callback code use it to call getPspLocation
     * and to hand each new adapter its owning fragment.
     */
    static MyCartListFragment cContext;
    static RelativeLayout rl_empty;
    /**
     * Tax settings from the shipping-charge response, or null when that request fails; its apiurl
     * becomes the tax base URL for PersonalApiClient.
     */
    public static Tax taxVal;
    public static int totalItemQuantity;
    /**
     * Totals put into the review-order Bundle. subTotal is the server subtotal plus the total
     * discount, and total is shippingCharge + subTotal - discount + tax, so the discount is taken
     * off the pre-discount subtotal exactly once.
     */
    public static Double subTotal = 0.0, total = 0.0, tax = 0.0, shippingCharge = 0.0;
    public static Double itemDiscount = 0.0;
    public static Double promoDiscount = 0.0;
    public static Double discount = 0.0;
    static Double lowerBound = 0.0, upperBound = 0.0;
    /**
     * Value read from the shipping-charge result, reset to an empty string when that request fails
     * or is rejected.
     */
    public static String ticVal = "";
    /**
     * Cart id from the latest non-empty cart result, set both by a full load and by a quantity
     * change.
     */
    public static String cartId = "";
    public static String ticBuyNowItem = "";
    /**
     * Set to the result count on each non-empty cart load, as cartItemCount is, while
     * totalItemQuantity takes the result totalcount.
     */
    public static int numberOfPrints = 1;
    static CustomKeyboardView customKeyboardView;
    static RecyclerView rcv_cart;
    /**
     * Address strings last written by findNearestPspAndRedirect or createAddressInfoToBundle;
     * being static, each checkout overwrites them.
     */
    static String contactName, addressCompany, addressTwo = null, addressOne;
    static LoadingButton btnCheckout;
    /**
     * Replaced with a new adapter on every cart load, quantity change and empty state rather than
     * updated through the old one.
     */
    static MyCartItemAdapter myCartItemAdapter;
    static PersonalApiInterface apiInterfaceCahnegCartQuantity;
    static PersonalApiInterface getCartInterface;
    /**
     * Set by newInstance, and cleared to false by onCartDataFetched, by onNoMyCartFetch and by
     * each button of the previous-session dialog.
     */
    public static Boolean isOldCartItem = false;
    private boolean isFromBestSelling;
    /**
     * Entry mode shared by every instance: the int constructor sets it and the no-argument
     * constructor resets it to 0. When it is 1, findNearestPspAndRedirect marks the chosen address
     * selected for billing and delivery and sends isUpdate false; navigateToReviewOrder resets it
     * to 0 afterwards.
     */
    public static int _isFrom = 0;

    public RelativeLayout relativeLayout;
    View view;
    /**
     * Count sent to the review screen as CART_ITEM_COUNT and shown on the cart badge through
     * setCartItemCount.
     */
    private int cartItemCount;
    private RelativeLayout llTaxes;
    private RelativeLayout linDiscount;
    private RelativeLayout lin_subtotal;
    private LinearLayout ll_total_discount;
    private LinearLayout layShowAllPromo;
    private RobotoTextView tvDiscountAmount;
    private RobotoTextView tv_promotional_discount_amount;
    private RobotoTextView tv_total_discount;

    static RegionConfig regionConfig;
    static RegionConfigResult regionConfigResult;
    /**
     * Set to this in onAttach and passed to every NewAddAddressFragment opened here, so a saved or
     * dismissed address form comes back through onAddressAdded.
     */
    private AddUpdateAddressCallBack addUpdateAddressCallBack;
    private AppCompatEditText edtPromoCode;
    private RobotoTextView tvPromoAction;
    /**
     * Set to this in initView and handed to PromoCodeListDialog, which calls it back with the
     * chosen or cancelled code.
     */
    private PromoSelectedListener promoSelectedListener;
    private ImageView viewClearPromo;
    private RobotoButton btnApply;
    private RobotoButton btnEdit;

    /**
     * The flag goes into a static field rather than fragment arguments, so its value is shared by
     * all instances rather than tied to this one.
     */
    public static MyCartListFragment newInstance(Boolean isOldCartItem) {
        MyCartListFragment fragment = new MyCartListFragment();
        MyCartListFragment.isOldCartItem = isOldCartItem;
        return fragment;
    }

    /**
     * Because _isFrom is static, building any instance this way, including a framework re-creation
     * through the no-argument constructor, puts the mode back to 0.
     */
    public MyCartListFragment() {
        _isFrom = 0;
    }

    public MyCartListFragment(int isFrom) {
        _isFrom = isFrom;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adjust-pan keeps the window from resizing when the keyboard opens; the content pans so
        // the focused field stays visible.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_my_cart_list, container, false);
        // cContext and the region config must be set before initView, because initView reads
        // getRegionID and starts requests whose callbacks use both.
        cContext = this;
        regionConfigResult = Utility.getConfigResultData(requireContext());
        regionConfig = regionConfigResult.getConfig();
        initView();
        return view;
    }

    /**
     * Binds the views, puts the screen into its loading state, starts the shipping and address
     * requests, logs a view-cart event for cached items and wires the listeners. It runs from
     * onCreateView and again from populateViewForOrientation, so it must stay repeatable: each run
     * starts fresh network calls and replaces the static view references.
     */
    public void initView() {
        promoSelectedListener = this;
        MainActivity.setCovidActionBar(getString(R.string.str_my_cart_title), false, false, 0);
        MainActivity.hideBottomToolBar(1);
        customKeyboardView = view.findViewById(R.id.custom_key_board);
        btnCheckout = view.findViewById(R.id.btnCheckout);
        rcv_cart = view.findViewById(R.id.rcv_cart);
        rcv_cart.setLayoutManager(new LinearLayoutManager(getContext()));
        rcv_cart.setItemAnimator(new DefaultItemAnimator());
        relativeLayout = view.findViewById(R.id.linearlayout);
        rtv_subtotal = view.findViewById(R.id.textView_subtotal_amount);
        rtvTaxAmount = view.findViewById(R.id.rtvTaxAmount);
        rtv_shipping = view.findViewById(R.id.textView_shipping_amount);
        rtv_total = view.findViewById(R.id.textView_total_amount);
        rtv_total_amount = view.findViewById(R.id.txt_total_amount);
        tv_item_discount_amount = view.findViewById(R.id.tv_item_discount_amount);
        shimmerLinear = view.findViewById(R.id.shimmerReal1);
        shimmerFrameLayout = view.findViewById(R.id.shimmerSkeleton);
        rl_empty = view.findViewById(R.id.rl_empty);
        btnApply = view.findViewById(R.id.btnApply);
        btnEdit = view.findViewById(R.id.btnEdit);
        edtPromoCode = view.findViewById(R.id.edt_promo_code);
        tvPromoAction = view.findViewById(R.id.tv_promo_action);
        layShowAllPromo = view.findViewById(R.id.lay_show_all_promo);
        ll_total_discount = view.findViewById(R.id.ll_total_discount);
        viewClearPromo = view.findViewById(R.id.view_clear_promo);
        linDiscount = view.findViewById(R.id.lin_discount);
        lin_subtotal = view.findViewById(R.id.lin_subtotal);
        llTaxes = view.findViewById(R.id.llTaxes);
        tvDiscountAmount = view.findViewById(R.id.tv_discount_amount);
        tv_promotional_discount_amount = view.findViewById(R.id.tv_promotional_discount_amount);
        tv_total_discount = view.findViewById(R.id.tv_total_discount);
        // Loading state: the skeleton shimmer runs while content, empty view and the bottom total
        // stay hidden; cartListGet stops the shimmer when a response arrives, and
        // onCartDataFetched or onNoMyCartFetch decides which section appears.
        shimmerFrameLayout.startShimmerAnimation();
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerLinear.setVisibility(View.GONE);
        rl_empty.setVisibility(View.GONE);
        rtv_total_amount.setVisibility(View.GONE);
        // Region 2 shows the taxes row in place of the subtotal row; every other region shows the
        // subtotal row and hides the taxes row.
        if (regionConfigResult.getRegionID() == 2) {
            lin_subtotal.setVisibility(View.GONE);
            llTaxes.setVisibility(View.VISIBLE);
        } else {
            lin_subtotal.setVisibility(View.VISIBLE);
            llTaxes.setVisibility(View.GONE);
        }

        // Order matters: the shipping callback calls cartListGet on success and on failure, so the
        // cart loads only after shipping and tax settings are stored. getAddressList with 0
        // refreshes the cached addresses without showing progress or reloading the cart.
        shippingChargeApiCall();
        getAddressList(0);

        // Logs a view-cart analytics event from items already cached by an earlier load; with an
        // empty list nothing is logged. The event value sums price times quantity, e.g. items
        // priced 10.50 with quantity "3" and 4.00 with quantity "1" give 35.50. Quantity is a
        // string and must parse as an integer.
        if (AdapterCollections.clsMyCartlist.size() > 0) {
            ArrayList<Bundle> itemsList = new ArrayList<>();
            double totValue = 0.00;
            for (int i = 0; i < AdapterCollections.clsMyCartlist.size(); i++) {
                Bundle Item = new Bundle();
                Item.putString(FirebaseAnalytics.Param.ITEM_ID, AdapterCollections.clsMyCartlist.get(i).getItemid());
                Item.putString(FirebaseAnalytics.Param.ITEM_NAME, AdapterCollections.clsMyCartlist.get(i).getItemname());
                Item.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, AdapterCollections.clsMyCartlist.get(i).getProductcode());
                Item.putString(FirebaseAnalytics.Param.ITEM_VARIANT, AdapterCollections.clsMyCartlist.get(i).getProductType());

                Item.putDouble(FirebaseAnalytics.Param.PRICE, AdapterCollections.clsMyCartlist.get(i).getItemprice());
                Item.putString(FirebaseAnalytics.Param.QUANTITY, AdapterCollections.clsMyCartlist.get(i).getQuantity());
                totValue = totValue + (AdapterCollections.clsMyCartlist.get(i).getItemprice() * Integer.parseInt(AdapterCollections.clsMyCartlist.get(i).getQuantity()));

                itemsList.add(Item);
            }
            Bundle logEvent = new Bundle();
            // Region 2 reports currency INR; every other region reports USD.
            logEvent.putString(FirebaseAnalytics.Param.CURRENCY, regionConfigResult.getRegionID() == 2 ? "INR" : "USD");
            logEvent.putDouble(FirebaseAnalytics.Param.VALUE, totValue);
            logEvent.putSerializable(FirebaseAnalytics.Param.ITEMS, itemsList);
            AnalyticsUtil.logFirebaseEvent(MainActivity.mcontext, FirebaseAnalytics.Event.VIEW_CART, logEvent);
        }


        // Apply and Edit both open the promo list dialog; onCartDataFetched shows Apply when no
        // code was passed in and Edit when one was.
        btnApply.setOnClickListener(v -> {
            fetchPromoCodeList();
        });

        btnEdit.setOnClickListener(v -> {
            fetchPromoCodeList();
        });

        // The CheckOut_From_Cart event is logged on every tap, but checkout needs a non-empty
        // cached cart. A logged-in user goes straight to onLoginUser(false). Otherwise login
        // opens, and on success progress is shown here and a region check runs before
        // onLoginUser(true); the true flag tells later steps that progress is already on screen.
        // Login failure or skip does nothing.
        btnCheckout.setOnClickListener(v -> {
            AnalyticsUtil.logFirebaseEvent(MainActivity.mcontext, "CheckOut_From_Cart", new Bundle());
            if (AdapterCollections.clsMyCartlist.size() > 0) {
                if (Utility.isUserLoggedIn(MainActivity.mcontext)) {
                    onLoginUser(false);
                } else {
                    //Navigate to login
                    final int regionId = regionConfigResult.getRegionID();
                    CommonUtils.Companion.getInstance().navigateToLogin(new LoginCallback() {
                        @Override
                        public void onLoginSuccess() {
                            Utility.showProgress(MainActivity.mcontext);
                            ServiceEventUpdate.Companion.newInstance(requireActivity()).checkGuestAndLoggedInUserRegion(requireContext(), regionId, () -> {
                                onLoginUser(true);
                            });
                        }

                        @Override
                        public void onLoginFailure() {

                        }

                        @Override
                        public void onLoginSkip() {

                        }
                    }, MainActivity.mcontext, 0);
                }
            }
        });

        // Clearing drops the promo locally, unlocks the field and reloads the plain cart;
        // cartListGet passes an empty code, so onCartDataFetched recomputes totals without it and
        // shows Apply and the action text again.
        viewClearPromo.setOnClickListener((v) -> {
            appliedPromoCode = null;
            Utility.showProgress(getActivity());
            edtPromoCode.setText("");
            edtPromoCode.setEnabled(true);
            tvPromoAction.setVisibility(View.VISIBLE);
            viewClearPromo.setVisibility(View.GONE);
            cartListGet(false, false);
        });

        edtPromoCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Strips spaces as they are typed: "AB C" becomes "ABC". setText fires this
                // watcher again, but the new text has no space, so the recursion stops after one
                // extra call; the cursor is moved to the end because setText resets it.
                String data = charSequence.toString();
                if (data.contains(" ")) {
                    String noSpaceStr = edtPromoCode
                            .getText()
                            .toString()
                            .replace(" ", "");
                    edtPromoCode.setText(noSpaceStr);
                    edtPromoCode.setSelection(edtPromoCode.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Manual entry is checked before any request: the trimmed code must be non-empty and
        // longer than three characters, so "ABC" is rejected and "ABCD" is sent. Only the code
        // string is set on the PromoCode passed to applyPromoCode.
        tvPromoAction.setOnClickListener((v) -> {
            String promoCode = edtPromoCode.getText().toString().trim();
            if (promoCode.isEmpty()) {
                Toast.makeText(getActivity(), R.string.error_empty_promo, Toast.LENGTH_LONG).show();
            } else if (promoCode.length() <= 3) {
                Toast.makeText(getActivity(), R.string.error_short_promo, Toast.LENGTH_LONG).show();
            } else {
                PromoCode promo = new PromoCode();
                promo.setPromoCode(promoCode);
                applyPromoCode(promo);
            }

        });

        layShowAllPromo.setOnClickListener((v) -> {
            fetchPromoCodeList();
        });
    }

    /**
     * Loads the available promo codes and opens PromoCodeListDialog with this fragment as
     * listener; the user's choice comes back through onPromoSelected or onPromoCancel. The code
     * already applied to the cart is matched by id, ignoring case, and flagged with
     * setApplied(true) before the dialog opens.
     */
    private void fetchPromoCodeList() {
        final AlertDialog pBar = CommonUtils.Companion.getInstance().getProgressDialog(getActivity(), "", "Fetching please wait...");
        pBar.show();
        PersonalApiClient.getClientForPromo(getActivity(),
                        Utility.sh_Pref.getString("x-access-token", ""),
                        PersonalBasicAuthIntereceptor.CART_TYPE)
                .getPromoCodeListing(false)
                .enqueue(new Callback<PromoCodeResult>() {
                    @Override
                    public void onResponse(Call<PromoCodeResult> call, Response<PromoCodeResult> response) {
                        pBar.dismiss();
                        // Requires HTTP success, HTTP 200 and a body status code of 200; any other
                        // response just dismisses the progress dialog with no message. The dialog
                        // still opens when the list is null or empty, since only the applied-flag
                        // pass is guarded.
                        if (response.isSuccessful() && response.code() == 200 && response.body().getStatusCode() == 200) {
                            List<PromoCode> promoCodeList = response
                                    .body()
                                    .getResult();
                            if (promoCodeList != null && promoCodeList.size() > 0) {
                                //Check if promo code is already applied at cart level
                                if (appliedPromoCode != null) {
                                    for (PromoCode promoCode : promoCodeList) {
                                        if (promoCode.getId().equalsIgnoreCase(appliedPromoCode.getId())) {
                                            promoCode.setApplied(true);
                                        }
                                    }
                                }
                            }
                            PromoCodeListDialog promoCodeListDialog = new PromoCodeListDialog(promoCodeList, promoSelectedListener);
                            promoCodeListDialog.show(getParentFragmentManager(), PromoCodeListDialog.class.getSimpleName());
                        }
                    }

                    @Override
                    public void onFailure(Call<PromoCodeResult> call, Throwable t) {
                        // A network failure dismisses the progress dialog and shows a toast; no
                        // list dialog opens.
                        pBar.dismiss();
                        Toast.makeText(
                                getActivity(),
                                MainActivity.mcontext.getString(R.string.failed_to_apply_promo),
                                Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Continues checkout once the user is logged in. An incomplete profile is filled either from
     * the first cached address, sent as a profile update, or through the profile screen when no
     * address is cached; both end in getPspLocation. A complete profile reloads the cart, with the
     * applied promo when the field still holds text, and onCartDataFetched carries on to
     * getPspLocation only when cartCount is above zero.
     */
    void onLoginUser(boolean isNavigateFromLoggedIn) {
        Activity activity = requireActivity();
        if (!Utility.isProfileCompleted(activity)) {
            if (!AdapterCollections.addresslist.isEmpty()) {
                if (!isNavigateFromLoggedIn)
                    Utility.showProgress(getActivity());
                ConvertUtil instance = ConvertUtil.Companion.getInstance();
                // ConvertUtil turns the first cached address into an AddressInfo, then builds the
                // User and its update JSON from it.
                AddressInfo entryAddress = instance.clsDeliveryAddressInfoResultToAddressInfo(AdapterCollections.addresslist.get(0));
                //Create profile with this address
                User user = instance.createUserObject(entryAddress);
                JsonObject updateProfileRequest = instance.convertUserObjectToUserUpdateJson(user);
                //Update profile now
                PersonalApiClient.getUserClient(MainActivity.mcontext).updateUserProfile(updateProfileRequest).enqueue(new Callback<ClsUserProfileResponse>() {
                    @Override
                    public void onResponse(Call<ClsUserProfileResponse> call, Response<ClsUserProfileResponse> response) {
                        Utility.hideProgress();
                        // On a 200 response with a body, the returned user's name and email are
                        // saved to preferences and the user is stored before checkout continues;
                        // any other response only hides progress and stops.
                        if (response.body() != null && response.code() == 200) {
                            User user = response.body().result;
                            Utility.getSharedPreference(activity).edit().putString(Utility.USER_NAME, user.FullName).apply();
                            Utility.getSharedPreference(activity).edit().putString(Utility.USER_EMAIL, user.Email).apply();
                            Utility.saveUser(activity, user, false);
                            getPspLocation();
                        }
                    }

                    @Override
                    public void onFailure(Call<ClsUserProfileResponse> call, Throwable t) {
                        Utility.hideProgress();
                    }
                });
            } else {
                CommonUtils.Companion.getInstance().navigateToProfile(MainActivity.mcontext, new ProfileUpdateCallback() {
                    @Override
                    public void onProfileUpdateSuccess() {
                        // Progress is hidden here only when the login callback showed it; a user
                        // who was already logged in reaches this branch with no progress shown.
                        if (isNavigateFromLoggedIn) Utility.hideProgress();
                        getPspLocation();
                    }

                    @Override
                    public void onProfileUpdateFailure() {
                        if (isNavigateFromLoggedIn) Utility.hideProgress();
                    }
                });
            }
        } else {
            // After a fresh login the address list refresh is requested through ServiceEventUpdate
            // before the cart is reloaded.
            if (isNavigateFromLoggedIn) {
                ServiceEventUpdate.Companion.newInstance(requireActivity()).updateAddressList();
            }
            // auto apply promo code here
            if (appliedPromoCode != null && edtPromoCode.getText().length() > 0) {
                cartListCheckOutWithPromo(isNavigateFromLoggedIn);
            } else {
                cartListGet(true, isNavigateFromLoggedIn);
            }
        }
    }

    /**
     * Reloads the cart with the applied promo code and passes the JSON to onCartDataFetched with
     * isFromLogin true, so a successful load can continue checkout. The cached list is cleared
     * only after SUCCESS with code 200; any other status, a null body or unparsable JSON keeps it
     * and shows the generic failure toast.
     */
    private void cartListCheckOutWithPromo(boolean isNavigateFromLoggedIn) {
        if (!isNavigateFromLoggedIn)
            Utility.showProgress(getActivity());
        PersonalApiClient.getClientForPromo(MainActivity.mcontext,
                        Utility.sh_Pref.getString("x-access-token", ""),
                        PersonalBasicAuthIntereceptor.CART_TYPE)
                .getCartListPromoApply(appliedPromoCode.getPromoCode(),
                        false)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Utility.hideProgress();
                        try {
                            JSONObject responseObj = new JSONObject(response.body().string());
                            String status = responseObj.optString("_status", "");
                            int statusCode = responseObj.optInt("_status_code", 0);
                            if (status.equalsIgnoreCase("SUCCESS") &&
                                    statusCode == 200) {
                                AdapterCollections.clsMyCartlist.clear();
                                onCartDataFetched(true, responseObj, appliedPromoCode.getPromoCode(), isNavigateFromLoggedIn);
                            } else {
                                Toast.makeText(getActivity(), MainActivity.mcontext.getString(R.string.failed), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException | IOException | NullPointerException e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), MainActivity.mcontext.getString(R.string.failed), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Utility.hideProgress();
                        Toast.makeText(getActivity(), MainActivity.mcontext.getString(R.string.failed), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Makes sure addresses are cached before one is chosen. A cached list goes straight to
     * getPspAndCheckOut; otherwise the list is fetched, continuing when it is non-empty and
     * opening the new-address form when it is empty or the response is not a 200. A network
     * failure only hides progress, so checkout stops there.
     */
    private void getPspLocation() {
        if (!AdapterCollections.addresslist.isEmpty()) {
            //All address loaded, create checkout
            getPspAndCheckOut();
        } else {
            Utility.showProgress(requireActivity());
            //Fetch all address
            PersonalApiClient.getUserClient(MainActivity.mcontext).getDeliveryAddress().enqueue(new Callback<ClsDeliveryAddressInfo>() {
                @Override
                public void onResponse(Call<ClsDeliveryAddressInfo> call, Response<ClsDeliveryAddressInfo> response) {
                    // The cache is emptied before the status check, so a rejected response leaves
                    // no addresses cached.
                    AdapterCollections.addresslist.clear();
                    Utility.hideProgress();
                    if (response.body() != null && response.code() == 200 && response.body()._status_code == 200) {
                        AdapterCollections.addresslist = response.body().result;
                        if (!AdapterCollections.addresslist.isEmpty()) {
                            getPspAndCheckOut();
                        } else {
                            openNewAddress();
                        }
                    } else {
                        openNewAddress();
                    }

                }

                @Override
                public void onFailure(Call<ClsDeliveryAddressInfo> call, Throwable t) {
                    Utility.hideProgress();
                    t.printStackTrace();
                }
            });
        }
    }

    private void openNewAddress() {
        NewAddAddressFragment.Companion.newInstance(addUpdateAddressCallBack).show(requireActivity().getSupportFragmentManager(), NewAddAddressFragment.class.getSimpleName());
    }

    /**
     * Picks the address for checkout. A stored selected id above zero is read from the local
     * database and matched against the cached list by UserDeliveryAddressID; without one, the
     * first IsDefault entry wins, and with no match position 0 is used. The loop clears the
     * selection flags of each entry it visits and stops at the match. Example: ids 5 and 9 with
     * stored id 9 clear both entries' flags and check out position 1.
     */
    private void getPspAndCheckOut() {
        //Find selected address
        int selectedId = Utility.getSelectedAddressId();
        AddressInfo addressInfo = null;
        if (selectedId > 0)
            addressInfo = ArcDbUtil.Companion.getInstance(MainActivity.mcontext).fetchAddressById(selectedId);
        int adPos = 0;
        for (int i = 0; i < AdapterCollections.addresslist.size(); i++) {
            ClsDeliveryAddressInfo.Result result = AdapterCollections.addresslist.get(i);
            result.isSelected = false;
            result.selectAsBilling = false;
            result.selectAsDelivery = false;
            if (addressInfo != null && addressInfo.getUserDeliveryAddressId() > 0) {
                if (addressInfo.getUserDeliveryAddressId().equals(result.UserDeliveryAddressID)) {
                    adPos = i;
                    break;
                }
            } else {
                if (result.IsDefault) {
                    adPos = i;
                    break;
                }
            }
        }
        checkout(adPos);
    }

    /**
     * Country and state codes must both be present before the nearest-PSP request. A missing
     * country code is filled from the country list by matching CountryName without case, and an
     * unmatched name leaves the code unchanged. A still-missing state code goes on to
     * findStateCodeAndRedirect; otherwise the updated address is saved through ServiceEventUpdate
     * first. A failed or non-200 country request opens the address editor.
     */
    private void checkout(int addressListPosition) {
        ClsDeliveryAddressInfo.Result addressInfo = AdapterCollections.addresslist.get(addressListPosition);
        //Check all entries are there in address or not
        if (Utility.isDataNotNull(addressInfo.CountryCode) && Utility.isDataNotNull(addressInfo.StateCode)) {
            //Find nearest psp
            findNearestPspAndRedirect(addressInfo);
        } else {
            Utility.showProgress(MainActivity.mcontext);
            if (!Utility.isDataNotNull(addressInfo.CountryCode)) {
                ApiClient.getClient(MainActivity.mcontext, true, "dwise-Android")
                        .getCountryList()
                        .enqueue(new Callback<ClsCountry>() {
                            @Override
                            public void onResponse(Call<ClsCountry> call, Response<ClsCountry> response) {
                                if (response.body() != null && response.code() == 200) {
                                    List<ClsCountry.Result> countryList = response.body().result;
                                    for (ClsCountry.Result result : countryList) {
                                        if (result.CountryName.equalsIgnoreCase(addressInfo.CountryName)) {
                                            addressInfo.CountryCode = result.CountryCode;
                                            break;
                                        }
                                    }
                                    if (!Utility.isDataNotNull(addressInfo.StateCode)) {
                                        findStateCodeAndRedirect(addressInfo);
                                    } else {
                                        ServiceEventUpdate.Companion.newInstance(MainActivity.mcontext).updateAddress(addressInfo);
                                        Utility.hideProgress();
                                        //Find nearest psp
                                        findNearestPspAndRedirect(addressInfo);
                                    }
                                } else {
                                    Utility.hideProgress();
                                    showEditScreen(addressInfo);
                                }
                            }

                            @Override
                            public void onFailure(Call<ClsCountry> call, Throwable t) {
                                Utility.hideProgress();
                                showEditScreen(addressInfo);
                            }
                        });
            } else {
                // Here the country code is present, so only the state code is missing;
                // findStateCodeAndRedirect shows its own progress.
                if (!Utility.isDataNotNull(addressInfo.StateCode)) {
                    findStateCodeAndRedirect(addressInfo);
                }
            }
        }
    }

    /**
     * Sends the delivery address id and the cart line items to getNearestPsp. A result with a
     * closest PSP is stored in AdapterCollections.closestPSP, ReviewOrderFragment.OrderId is
     * cleared and the review Bundle is built from the static totals and this address. A successful
     * call with no closest PSP, an unsuccessful one or a network failure opens the address editor
     * for this address instead.
     */
    private void findNearestPspAndRedirect(ClsDeliveryAddressInfo.Result addressInfo) {
        Utility.showProgress(getActivity());
        ClsReviewOrderInput clsReviewOrderInput = new ClsReviewOrderInput();
        clsReviewOrderInput.setDeliveryId(addressInfo.UserDeliveryAddressID);
        clsReviewOrderInput.setLineItems(getLineItems());
        PersonalApiClient.getClient(MainActivity.mcontext, false, Utility.sh_Pref.getString("x-access-token", ""), PersonalBasicAuthIntereceptor.CART_TYPE, PersonalApiClient.USER)
                .getNearestPsp(clsReviewOrderInput)
                .enqueue(new Callback<ClsNearestPsp>() {
                    @Override
                    public void onResponse(Call<ClsNearestPsp> call, Response<ClsNearestPsp> response) {
                        Utility.hideProgress();
                        if (response.isSuccessful()) {
                            if (response.body().getResult().getClosestPSP() != null) {
                                AdapterCollections.closestPSP = response.body().getResult().getClosestPSP();
                                ReviewOrderFragment.OrderId = "";
                                Bundle orderDetail = new Bundle();
                                // Totals come from the static fields last set by onCartDataFetched
                                // or changeCartQuantity, so they reflect whichever of those ran
                                // most recently.
                                orderDetail.putDouble("subTotal", subTotal);
                                orderDetail.putDouble("total", total);
                                orderDetail.putDouble("tax", tax);
                                orderDetail.putDouble("shipingCharge", shippingCharge);
                                orderDetail.putInt("CART_ITEM_COUNT", cartItemCount);
                                // Mode 1 sends isUpdate false and marks this cached entry
                                // selected, billing and delivery; any other mode sends isUpdate
                                // true and leaves the flags cleared.
                                if (_isFrom == 1) {
                                    orderDetail.putBoolean("isUpdate", false);
                                    addressInfo.isSelected = true;
                                    addressInfo.selectAsBilling = true;
                                    addressInfo.selectAsDelivery = true;
                                } else {
                                    orderDetail.putBoolean("isUpdate", true);
                                }
                                if (!AdapterCollections.addresslist.isEmpty()) {
                                    // Each part is tested with Utility.isDataNotNull and replaced
                                    // by an empty string when that test fails, so missing fields
                                    // add neither text nor separator.
                                    contactName = Utility.isDataNotNull(addressInfo.Name) ? addressInfo.Name : "";//contact name
                                    addressCompany = Utility.isDataNotNull(addressInfo.CompanyName) ? addressInfo.CompanyName : "";//contact Company
                                    addressOne = Utility.isDataNotNull(addressInfo.Address) ? addressInfo.Address : "";//1st Address Line
                                    // The second line joins the optional parts with their own
                                    // separators. Example: Town T, City C, StateCode S, ZipCode 1,
                                    // CountryName N, Email E and PhoneWork 2 in region 1 give
                                    // "T\nC, S, 1\nN\nE\n2"; other regions leave out the email
                                    // part.
                                    addressTwo = Utility.isDataNotNull(addressInfo.Town) ? (addressInfo.Town + "\n") : "";//2nd Address Line
                                    addressTwo += Utility.isDataNotNull(addressInfo.City) ? (addressInfo.City + ", ") : "";
                                    addressTwo += Utility.isDataNotNull(addressInfo.StateCode) ? (addressInfo.StateCode + ", ") : "";
                                    addressTwo += Utility.isDataNotNull(addressInfo.ZipCode) ? (addressInfo.ZipCode + "\n") : "";
                                    addressTwo += Utility.isDataNotNull(addressInfo.CountryName) ? (addressInfo.CountryName + "\n") : "";
                                    if (regionConfigResult.getRegionID() == 1)
                                        addressTwo += Utility.isDataNotNull(addressInfo.Email) ? (addressInfo.Email + "\n") : "";
                                    addressTwo += Utility.isDataNotNull(addressInfo.PhoneWork) ? (addressInfo.PhoneWork) : "";
                                    String addressType;
                                    // AddressType 1 maps to Home and 2 to Office; any other value,
                                    // 0 included, maps to Others.
                                    switch (addressInfo.AddressType) {
                                        case 1:
                                            addressType = "Home";
                                            break;
                                        case 2:
                                            addressType = "Office";
                                            break;
                                        default:
                                            addressType = "Others";
                                            break;
                                    }
                                    //Delivery address details
                                    orderDetail.putString("DeliveryAddressType", addressType);
                                    orderDetail.putString("DeliveryAddressCompany", addressCompany);
                                    orderDetail.putString("DeliveryAddressOne", addressOne);
                                    orderDetail.putString("DeliveryAddressTwo", addressTwo);
                                    orderDetail.putString("DeliveryContactName", contactName);
                                    orderDetail.putInt("DeliveryId", addressInfo.UserDeliveryAddressID);
                                    //Billing address details
                                    orderDetail.putString("BillingAddressType", addressType);
                                    orderDetail.putString("BillingAddressCompany", addressCompany);
                                    orderDetail.putString("BillingAddressOne", addressOne);
                                    orderDetail.putString("BillingAddressTwo", addressTwo);
                                    orderDetail.putString("BillingContactName", contactName);
                                    orderDetail.putInt("BillingId", addressInfo.UserDeliveryAddressID);
                                    navigateToReviewOrder(orderDetail);
                                } else {
                                    NewAddAddressFragment.Companion.newInstance(addUpdateAddressCallBack).show(requireActivity().getSupportFragmentManager(), NewAddAddressFragment.class.getSimpleName());
                                }
                            } else {
                                showEditScreen(addressInfo);
                            }
                        } else {
                            showEditScreen(addressInfo);
                        }
                    }

                    @Override
                    public void onFailure(Call<ClsNearestPsp> call, Throwable t) {
                        Utility.hideProgress();
                        showEditScreen(addressInfo);
                    }
                });
    }

    /**
     * Runs only when a state name exists and the state code does not; otherwise the address editor
     * opens. The state-list request body is the JSON {"CountryID": countryCode} passed through
     * Utility.encryptWithPublicKey. States are matched by StateName without case, then the address
     * is saved through ServiceEventUpdate and findNearestPspAndRedirect runs even when no state
     * matched. An exception while building the body is only printed.
     */
    private void findStateCodeAndRedirect(ClsDeliveryAddressInfo.Result addressInfo) {
        if (Utility.isDataNotNull(addressInfo.StateName) && !Utility.isDataNotNull(addressInfo.StateCode)) {
            Utility.showProgress(MainActivity.mcontext);
            try {
                JSONObject obj = new JSONObject();
                obj.put("CountryID", addressInfo.CountryCode);
                String body = Utility.encryptWithPublicKey(obj.toString());
                ApiClient.getClient(MainActivity.mcontext, true, "dwise-Android")
                        .getStateList(body)
                        .enqueue(new Callback<ClsState>() {
                            @Override
                            public void onResponse(Call<ClsState> call, Response<ClsState> response) {
                                Utility.hideProgress();
                                if (response.body() != null && response.code() == 200) {
                                    List<ClsState.Result> stateList = response.body().result;
                                    for (ClsState.Result result : stateList) {
                                        if (result.StateName.equalsIgnoreCase(addressInfo.StateName)) {
                                            addressInfo.StateCode = result.StateCode;
                                            break;
                                        }
                                    }
                                    Log.i("ADDRESS_UPDATE", "STATE UPDATE \n" + addressInfo.toString());
                                    ServiceEventUpdate.Companion.newInstance(MainActivity.mcontext).updateAddress(addressInfo);
                                    //Find nearest psp
                                    findNearestPspAndRedirect(addressInfo);
                                } else {
                                    showEditScreen(addressInfo);
                                }
                            }

                            @Override
                            public void onFailure(Call<ClsState> call, Throwable t) {
                                Utility.hideProgress();
                                showEditScreen(addressInfo);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Utility.hideProgress();
            showEditScreen(addressInfo);
        }
    }

    /**
     * Builds one LineItems per cached cart item, in the same order, holding the item id and the
     * category id from itemspec, or null when an item has no itemspec.
     */
    private List<LineItems> getLineItems() {
        List<LineItems> lineItemsList = new ArrayList<>();
        List<ItemsItem> OriginalCartItem = AdapterCollections.clsMyCartlist;
        for (int i = 0; i < OriginalCartItem.size(); i++) {
            LineItems lineItems = new LineItems();
            lineItems.setCategoryId(OriginalCartItem.get(i).getItemspec() != null ? OriginalCartItem.get(i).getItemspec().getId() : null);
            lineItems.setItemId(OriginalCartItem.get(i).getItemid());
            lineItemsList.add(i, lineItems);
        }
        return lineItemsList;
    }

    /**
     * Reports whether an address has both country and state codes, checking the local database
     * copy for that id when one exists and the server entry otherwise.
     */
    private boolean checkAddressComplete(ClsDeliveryAddressInfo.Result addressInfo) {
        AddressInfo localAddressInfo = ArcDbUtil.Companion.getInstance(requireActivity()).fetchAddressById(addressInfo.UserDeliveryAddressID);
        boolean containAll = true;
        if (localAddressInfo != null) {
            if (!Utility.isDataNotNull(localAddressInfo.getCountryCode()) || !Utility.isDataNotNull(localAddressInfo.getStateCode())) {
                containAll = false;
            } else {
                containAll = true;
            }
        } else {
            if (!Utility.isDataNotNull(addressInfo.CountryCode) || !Utility.isDataNotNull(addressInfo.StateCode)) {
                containAll = false;
            } else {
                containAll = true;
            }
        }
        return containAll;
    }


    /**
     * Loads ReviewOrderFragment with the given Bundle and resets _isFrom to 0, so a later checkout
     * sends isUpdate true unless the mode is set again.
     */
    private void navigateToReviewOrder(Bundle orderDetails) {
        ReviewOrderFragment reviewOrderFragment = new ReviewOrderFragment();
        reviewOrderFragment.setArguments(orderDetails);
        MainActivity.mcontext.loadFragment(reviewOrderFragment);
        _isFrom = 0;
    }

    /**
     * Converts the server address to AddressInfo, marks it as an edit and opens the address form
     * on it; progress is hidden first because several callers reach here with it still shown.
     */
    private void showEditScreen(ClsDeliveryAddressInfo.Result localAddressInfo) {
        Utility.hideProgress();
        AddressInfo addressInfo = ConvertUtil.Companion.getInstance().clsDeliveryAddressInfoResultToAddressInfo(localAddressInfo);
        addressInfo.setEdit(true);
        NewAddAddressFragment.Companion.newInstance(addressInfo, addUpdateAddressCallBack)
                .show(requireActivity().getSupportFragmentManager(), NewAddAddressFragment.class.getSimpleName());
    }

    /**
     * Loads the plain cart, with no promo code. The cached list is cleared first, so anything
     * reading it before the response sees an empty cart. isFromLogin goes to onCartDataFetched,
     * where it can continue checkout; isLoginNavigation true skips showProgress because the login
     * flow already showed it, and it also enables the previous-session dialog.
     */
    public void cartListGet(Boolean isFromLogin, Boolean isLoginNavigation) {
        AdapterCollections.clsMyCartlist.clear();
        if (!isLoginNavigation)
            Utility.showProgress(MainActivity.mcontext);
        PersonalApiClient.getClientWithRawData(MainActivity.mcontext, false, Utility.sh_Pref.getString("x-access-token", ""), PersonalBasicAuthIntereceptor.CART_TYPE, PersonalApiClient.USER)
                .getCartListRawData(false)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Utility.hideProgress();
                        shimmerFrameLayout.stopShimmerAnimation();
                        shimmerFrameLayout.setVisibility(View.GONE);
                        // The shimmer stops on any response and both content sections stay hidden
                        // until the data decides which to show.
                        shimmerLinear.setVisibility(View.GONE);
                        // An error status has no body and shows the empty-cart state, as a
                        // network failure does.
                        if (response.body() == null) {
                            onNoMyCartFetch();
                            return;
                        }
                        // The raw body is parsed as JSON and handed on with an empty promo code;
                        // for a non-empty cart this clears appliedPromoCode unless the discount
                        // fails to parse. Parse failures are only printed, leaving both sections
                        // hidden.
                        try {
                            JSONObject responseObj = new JSONObject(response.body().string());
                            onCartDataFetched(isFromLogin, responseObj, "", isLoginNavigation);
                        } catch (JSONException | IOException | NullPointerException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A network failure hides the progress and shows the empty-cart state.
                        Utility.hideProgress();
                        onNoMyCartFetch();
                    }
                });
    }

    /**
     * Turns a cart JSON response into screen state. A null object or null result returns with no
     * changes. A status other than SUCCESS with code 200, a result that is not an object, or an
     * empty item list shows the empty state through onNoMyCartFetch. Otherwise it stores the items
     * and promo, decides whether login checkout continues, computes the totals, updates the price
     * and promo views and logs a begin-checkout event.
     */
    private void onCartDataFetched(Boolean isFromLogin, JSONObject responseObj, String promoCode, Boolean isLoginNavigation) {
        if (responseObj == null) return;
        String status = responseObj.optString("_status", "");
        int statusCode = responseObj.optInt("_status_code", 0);
        if (status.equalsIgnoreCase("SUCCESS") &&
                statusCode == 200) {
            Object resFin = responseObj.opt("result");
            if (resFin == null) return;

            if (resFin instanceof JSONObject) {
                // Guava's TypeToken captures the Result type, and Gson maps the result object onto
                // it.
                Type type = new TypeToken<Result>() {
                }.getType();
                Result result = new Gson().fromJson(
                        resFin.toString(), type
                );
                try {
                    // The server's promotion code replaces appliedPromoCode; when it has a
                    // non-empty id it takes the code string passed in, which is empty on a plain
                    // reload, and is flagged applied. Any exception here is printed and ignored.
                    appliedPromoCode = result.getPromotionCode();
                    if (appliedPromoCode != null) {
                        if (!appliedPromoCode.getId().isEmpty()) {
                            appliedPromoCode.setPromoCode(promoCode);
                            appliedPromoCode.setApplied(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AdapterCollections.clsMyCartlist = result != null ? result.getItems() : new ArrayList<>();
                // Login check: with isFromLogin and a non-zero cartCount, a totalcount that
                // differs during login navigation opens oldCartItem, and otherwise cartCount is
                // updated and checkout continues through getPspLocation. Example: 2 items before
                // login and 5 after open the dialog for 3 items. When cartCount is 0 or
                // isFromLogin is false, the count is only recorded and checkout does not continue
                // from here.
                if (isFromLogin && cartCount > 0 && result != null) {
                    oldNewCartItem = result.getTotalcount();
                    if (oldNewCartItem != cartCount && isLoginNavigation) {
                        oldCartItem(oldNewCartItem, cartCount);
                    } else {
                        cartCount = result.getTotalcount();
                        MyCartListFragment.isOldCartItem = false;
                        cContext.getPspLocation();
                    }
                } else {
                    cartCount = result != null ? result.getTotalcount() : 0;
                    MyCartListFragment.isOldCartItem = false;
                }
                if (AdapterCollections.clsMyCartlist.size() > 0) {
                    shimmerLinear.setVisibility(View.VISIBLE);
                    rl_empty.setVisibility(View.GONE);
                    // The bottom toolbar call is skipped only when PromoGraphicsFragment occupies
                    // the frame container.
                    Fragment fragment = MainActivity.fragmentManager.findFragmentById(R.id.frame_container);
                    if (fragment == null || !(fragment instanceof PromoGraphicsFragment))
                        MainActivity.hideBottomToolBar(1);
                    // A new adapter is built on each load because the cached list reference was
                    // just replaced.
                    myCartItemAdapter = new MyCartItemAdapter(MainActivity.mcontext, AdapterCollections.clsMyCartlist, cContext, customKeyboardView, regionConfig.getCurrencySymbol());
                    rcv_cart.setAdapter(myCartItemAdapter);

                    // The displayed subtotal adds the total discount back to the server subtotal,
                    // and total subtracts it again. Example: subtotal 40.00 and total discount
                    // "5.00" give 45.00 here; with shipping 0 and tax 3.20, total is 45.00 - 5.00
                    // + 3.20 = 43.20.
                    subTotal = Double.parseDouble(result.getSubtotal() + "") + Double.parseDouble(result.getTotalDiscount());
                    rtv_subtotal.setText(regionConfig.getCurrencySymbol() + String.format("%.2f", subTotal));
                    // Rounded with a fixed locale so the value can be parsed back
                    String taxStr = String.format(Locale.US, "%.2f", Double.parseDouble(result.getTax() + ""));
                    // Example: a tax of 3.456 becomes "3.46" and then 3.46, so the shown tax and
                    // the tax inside total agree.
                    tax = Double.parseDouble(taxStr);
                    rtvTaxAmount.setText(regionConfig.getCurrencySymbol() + String.format("%.2f", tax));
                    cartId = result.getCartid();
                    // numberOfPrints and cartItemCount take the result count, which also drives
                    // the cart badge; totalItemQuantity takes totalcount.
                    numberOfPrints = result.getCount();
                    cartItemCount = result.getCount();
                    totalItemQuantity = result.getTotalcount();
                    MainActivity.mcontext.setCartItemCount(cartItemCount);
                    // Checkout is enabled at alpha 0.9 here; onNoMyCartFetch disables it at 0.2.
                    btnCheckout.setEnabled(true);
                    btnCheckout.setAlpha((float) 0.9);

                    // A NumberFormatException resets only discount; itemDiscount and promoDiscount
                    // keep whatever they held before. With a total discount, an empty promoCode
                    // clears appliedPromoCode, so a plain reload drops the code read from the
                    // result; without one it is cleared either way.
                    try {
                        itemDiscount = Double.parseDouble(result.getItemDiscount());
                        promoDiscount = result.getPromotionCode() != null ? result.getPromotionCode().getPromoDiscount() : 0.0;
                        if (result.getTotalDiscount() != null) {
                            discount = Double.parseDouble(result.getTotalDiscount());
                            result.setCouponcode(promoCode);
                            if (promoCode == null || promoCode.isEmpty()) {
                                appliedPromoCode = null;
                            }
                        } else {
                            discount = 0.0;
                            appliedPromoCode = null;
                        }

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        discount = 0.0;
                    }
                    tv_item_discount_amount.setText(regionConfig.getCurrencySymbol() + String.format("%.2f", itemDiscount));

                    // The promo controls follow the promoCode argument rather than the server
                    // result: applyPromoCode passes the code and gets Edit, the clear icon and the
                    // promotional line, while plain reloads pass an empty string and get Apply and
                    // the action text.
                    btnApply.setVisibility(promoCode.isEmpty() ? View.VISIBLE : View.GONE);
                    btnEdit.setVisibility(promoCode.isEmpty() ? View.GONE : View.VISIBLE);
                    tv_promotional_discount_amount.setVisibility(promoCode.isEmpty() ? View.GONE : View.VISIBLE);
                    // Shows the formatted promo discount when it is above zero, otherwise the
                    // shipping_amount string resource formatted with the currency symbol.
                    tv_promotional_discount_amount.setText(
                            promoDiscount > 0 ? (regionConfig.getCurrencySymbol() +
                                    (result.getPromotionCode() != null ?
                                            String.format(
                                                    Locale.getDefault(),
                                                    "%.2f",
                                                    result.getPromotionCode().getPromoDiscount()) : 0.00)

                            ) : MainActivity.mcontext.getString(R.string.shipping_amount, regionConfig.getCurrencySymbol())
                    );

                    tvPromoAction.setVisibility(promoCode.isEmpty() ? View.VISIBLE : View.GONE);
                    viewClearPromo.setVisibility(promoCode.isEmpty() ? View.GONE : View.VISIBLE);

                    ll_total_discount.setVisibility(
                            discount > 0 ? View.VISIBLE : View.GONE
                    );
                    tv_total_discount.setText(
                            discount > 0 ? regionConfig.getCurrencySymbol() + String.format(Locale.getDefault(), "%s", result.getTotalDiscount()) : MainActivity.mcontext.getString(R.string.shipping_amount, regionConfig.getCurrencySymbol())
                    );

                    tvDiscountAmount.setText(
                            discount > 0 ? "-" + regionConfig.getCurrencySymbol() + String.format(Locale.getDefault(), "%s", result.getTotalDiscount()) : MainActivity.mcontext.getString(R.string.shipping_amount, regionConfig.getCurrencySymbol())
                    );

                    // The field shows the code only when the total discount is above zero, and it
                    // is locked whenever a code was passed in.
                    edtPromoCode.setText(
                            discount > 0 ? promoCode : ""
                    );

                    edtPromoCode.setEnabled(
                            promoCode == null || promoCode.isEmpty()
                    );

                    // Shipping comes from the cart result; a null or zero charge shows the
                    // region's shipping label instead of an amount.
                    shippingCharge = 0.0;
                    String value = "";
                    shippingCharge = result.getShippingCharge();
                    value = shippingCharge != null && shippingCharge > 0 ?
                            (regionConfig.getCurrencySymbol() + String.format("%.2f", shippingCharge)) : regionConfig.getShippingChargeLabel();
                    rtv_shipping.setText(value);
                    // changeCartQuantity computes total with the same formula, so the two places
                    // need to change together.
                    total = shippingCharge + subTotal - discount + tax;
                    rtv_total.setText(regionConfig.getCurrencySymbol() + String.format("%.2f", total));
                    rtv_total_amount.setText(regionConfig.getCurrencySymbol() + String.format("%.2f", total));
                    // Firebase Analytics
                    ArrayList<Bundle> itemsList = new ArrayList<>();
                    for (int i = 0; i < AdapterCollections.clsMyCartlist.size(); i++) {
                        Bundle Item = new Bundle();
                        Item.putString(FirebaseAnalytics.Param.ITEM_ID, AdapterCollections.clsMyCartlist.get(i).getItemid());
                        Item.putString(FirebaseAnalytics.Param.ITEM_NAME, AdapterCollections.clsMyCartlist.get(i).getItemname());
                        Item.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, AdapterCollections.clsMyCartlist.get(i).getProductcode());
                        Item.putString(FirebaseAnalytics.Param.ITEM_VARIANT, AdapterCollections.clsMyCartlist.get(i).getProductType());

                        Item.putDouble(FirebaseAnalytics.Param.PRICE, AdapterCollections.clsMyCartlist.get(i).getItemprice());
                        Item.putString(FirebaseAnalytics.Param.QUANTITY, AdapterCollections.clsMyCartlist.get(i).getQuantity());

                        itemsList.add(Item);
                    }
                    Bundle logEvent = new Bundle();
                    logEvent.putString(FirebaseAnalytics.Param.CURRENCY, regionConfigResult.getRegionID() == 2 ? "INR" : "USD");
                    logEvent.putDouble(FirebaseAnalytics.Param.VALUE, total);
                    logEvent.putSerializable(FirebaseAnalytics.Param.ITEMS, itemsList);
                    AnalyticsUtil.logFirebaseEvent(MainActivity.mcontext, FirebaseAnalytics.Event.BEGIN_CHECKOUT, logEvent);
                } else {
                    onNoMyCartFetch();
                }
            } else {
                onNoMyCartFetch();
            }
        } else {
            onNoMyCartFetch();
        }
    }

    /**
     * Puts the screen into its empty state: resets cartCount and isOldCartItem, shows the empty
     * view, disables checkout, writes 0.00 into each price label, clears the cart badge and
     * rebinds the adapter to the current cached list. It is static so callbacks can reach it
     * without an instance, and it needs initView to have set the static views and regionConfig.
     * Adapter errors are printed and ignored.
     */
    private static void onNoMyCartFetch() {
        shimmerLinear.setVisibility(View.GONE);
        cartCount = 0;
        MyCartListFragment.isOldCartItem = false;
        rl_empty.setVisibility(View.VISIBLE);
        MainActivity.hideBottomToolBar(0);
        btnCheckout.setEnabled(false);
        btnCheckout.setAlpha((float) 0.2);
        rtv_subtotal.setText(regionConfig.getCurrencySymbol() + "0.00");
        rtvTaxAmount.setText(regionConfig.getCurrencySymbol() + "0.00");
        tv_item_discount_amount.setText(regionConfig.getCurrencySymbol() + "0.00");
        rtv_total.setText(regionConfig.getCurrencySymbol() + "0.00");
        rtv_total_amount.setText(regionConfig.getCurrencySymbol() + "0.00");
        rtv_shipping.setText(regionConfig.getCurrencySymbol() + "0.00");
        MainActivity.rtv_cart_count.setText("");
        MainActivity.rtv_cart_count.setVisibility(View.GONE);
        try {
            myCartItemAdapter = new MyCartItemAdapter(MainActivity.mcontext, AdapterCollections.clsMyCartlist, cContext, customKeyboardView, regionConfig.getCurrencySymbol());
            rcv_cart.setAdapter(myCartItemAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks whether to review items saved in an earlier login. The count shown is the difference
     * between the two counts, or the count itself when they are equal: (5, 2) and (2, 5) both show
     * 3, and (4, 4) shows 4. cartCount takes the new total first. The dialog cannot be cancelled;
     * close and Yes only dismiss it, leaving the user on the cart, while No dismisses it and
     * continues checkout through getPspLocation.
     */
    public static void oldCartItem(int oldNewCartItem, int mCartCount) {
        String label;
        int itemsCount = oldNewCartItem == mCartCount ? oldNewCartItem : mCartCount > oldNewCartItem ? (mCartCount - oldNewCartItem) : (oldNewCartItem - mCartCount);
        cartCount = oldNewCartItem;
        label = "" + itemsCount + " products which you added\n" +
                " in your previous login are also\n" +
                " available in the cart would\n" +
                " you like to check?";

        final Dialog dialog = new Dialog(MainActivity.mcontext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.more_item_dalog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RobotoTextView rtvLabel = dialog.findViewById(R.id.rtvLabel);
        RobotoTextView rtvNo = dialog.findViewById(R.id.rtvNo);
        RobotoTextView rtvYes = dialog.findViewById(R.id.rtvYes);
        ImageView ivClose = dialog.findViewById(R.id.ivClose);

        rtvLabel.setText(label);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MyCartListFragment.isOldCartItem = false;
            }
        });
        rtvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCartListFragment.isOldCartItem = false;
                dialog.dismiss();
                cContext.getPspLocation();
            }
        });
        rtvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MyCartListFragment.isOldCartItem = false;
            }
        });

        dialog.show();
    }

    /**
     * Opens the product specification screen to edit a cart item. The promo is dropped first, and
     * imageSetItems is reset to a single not-yet-added entry built from the item's pspdata. The
     * Bundle carries the edit flag, category, template id and image, the list position and
     * isFromBestSelling; the item name fills both templateName and templateDesc.
     */
    public void editCartItems(ItemsItem items, int pos) {
        appliedPromoCode = null;
        AdapterCollections.imageSetItems.clear();
        ImageSetItem imageSetItem = new ImageSetItem();
        imageSetItem.isAddedToCart = false;
        imageSetItem.setIsDefault(items.getPspdata().getIsDefault());
        imageSetItem.setId(items.getPspdata().getId());
        imageSetItem.setIconLink(items.getPspdata().getIconLink());
        imageSetItem.setLink(items.getPspdata().getLink());
        imageSetItem.setShape(items.getPspdata().getShape());
        AdapterCollections.imageSetItems.add(0, imageSetItem);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEdit", true);
        bundle.putString("categoryId", items.getItemspec().getId());
        bundle.putString("templateName", items.getItemname());
        bundle.putString("templateDesc", items.getItemname());
        bundle.putString("templateId", items.getMasterdesignid());
        bundle.putString("tempImgSrc", items.getImageurl());
        bundle.putInt("editPosition", pos);
        bundle.putBoolean("IS_FROM_BEST_SELLING", isFromBestSelling);
        bundle.putBoolean("isPremium", false);
        ProductSpecificationFragment dialogFragment = new ProductSpecificationFragment();
        dialogFragment.setArguments(bundle);
        MainActivity.mcontext.loadFragment(dialogFragment);
    }

    /**
     * Removes an item on the server and reloads the cart. The promo is dropped and a
     * remove-from-cart event is logged first. A successful call writes 0.00 into the price labels
     * when the cached list is already empty and then calls cartListGet, which hides progress when
     * it answers; an unsuccessful one only hides progress. A network failure stops the shimmer,
     * shows the content section and clears the cart badge.
     */
    public void deleteCart(ItemsItem items, int pos) {
        appliedPromoCode = null;
        // Firebase Analytics
        Bundle Item = new Bundle();
        Item.putString(FirebaseAnalytics.Param.ITEM_ID, items.getItemid());
        Item.putString(FirebaseAnalytics.Param.ITEM_NAME, items.getItemname());
        Item.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, items.getProductcode());
        Item.putString(FirebaseAnalytics.Param.ITEM_VARIANT, items.getProductType());

        Item.putDouble(FirebaseAnalytics.Param.PRICE, items.getItemprice());
        Item.putString(FirebaseAnalytics.Param.QUANTITY, items.getQuantity());

        Bundle logEvent = new Bundle();
        logEvent.putString(FirebaseAnalytics.Param.CURRENCY, regionConfigResult.getRegionID() == 2 ? "INR" : "USD");
        logEvent.putDouble(FirebaseAnalytics.Param.VALUE, 24.99);
        logEvent.putParcelableArray(FirebaseAnalytics.Param.ITEMS, new Parcelable[]{Item});
        AnalyticsUtil.logFirebaseEvent(MainActivity.mcontext, FirebaseAnalytics.Event.REMOVE_FROM_CART, logEvent);

        Utility.showProgress(MainActivity.mcontext);
        ClsRemoveCartIn clsMyCartlistIn = new ClsRemoveCartIn();
        clsMyCartlistIn.itemid = items.getItemid();
        PersonalApiClient.getClient(MainActivity.mcontext, false,
                        Utility.sh_Pref.getString("x-access-token", ""), PersonalBasicAuthIntereceptor.CART_TYPE, PersonalApiClient.USER)
                .deleteCartItems(clsMyCartlistIn)
                .enqueue(new Callback<ClsRemoveCart>() {
                    @Override
                    public void onResponse(Call<ClsRemoveCart> call, Response<ClsRemoveCart> response) {
                        try {
                            if (response.isSuccessful()) {
                                if (AdapterCollections.clsMyCartlist.size() == 0) {
                                    rtv_subtotal.setText(regionConfig.getCurrencySymbol() + "0.00");
                                    rtvTaxAmount.setText(regionConfig.getCurrencySymbol() + "0.00");
                                    tv_item_discount_amount.setText(regionConfig.getCurrencySymbol() + "0.00");
                                    rtv_total.setText(regionConfig.getCurrencySymbol() + "0.00");
                                    rtv_total_amount.setText(regionConfig.getCurrencySymbol() + "0.00");
                                    rtv_shipping.setText(regionConfig.getCurrencySymbol() + "0.00");
                                }
                                cartListGet(false, false);

                            } else {
                                Utility.hideProgress();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ClsRemoveCart> call, Throwable t) {
                        Utility.hideProgress();
                        shimmerFrameLayout.stopShimmerAnimation();
                        shimmerFrameLayout.setVisibility(View.GONE);
                        shimmerLinear.setVisibility(View.VISIBLE);
                        MainActivity.rtv_cart_count.setVisibility(View.GONE);
                        MainActivity.rtv_cart_count.setText("");
                    }
                });
    }

    /**
     * Sends the new absolute quantity for one item and redraws the cart from the returned result.
     * tempCountChange is added to cartCount on any response, e.g. 3 with -1 becomes 2. All promo
     * state and controls are reset before the totals are recomputed with the same formulas as
     * onCartDataFetched; a null body throws inside the try and is only printed.
     */
    public void changeCartQuantity(long qty, String itemId, Integer tempCountChange) {
        AnalyticsUtil.logFirebaseEvent(MainActivity.mcontext, "Cart_Item_Quantity_Update", new Bundle());
        Utility.showProgress(MainActivity.mcontext);
        ClsInputChangeCartQuantity clsInputChangeCartQuantity = new ClsInputChangeCartQuantity();
        clsInputChangeCartQuantity.itemid = itemId;
        clsInputChangeCartQuantity.quantity = qty;
        PersonalApiClient.getClient(MainActivity.mcontext, true,
                        Utility.sh_Pref.getString("x-access-token", ""), PersonalBasicAuthIntereceptor.CART_TYPE, PersonalApiClient.USER)
                .getChangeCartQuantity(clsInputChangeCartQuantity, false)
                .enqueue(new Callback<ClsCartListGet>() {
                    @Override
                    public void onResponse(Call<ClsCartListGet> call, Response<ClsCartListGet> response) {
                        android.util.Log.d("CARTTTTTTTTT=>>>", "tempChangeCartQuantity: " + String.valueOf(tempCountChange));
                        android.util.Log.d("CARTTTTTTTTT=>>>", "changeCartQuantity: " + cartCount);
                        cartCount += tempCountChange;
                        Utility.hideProgress();

                        try {
                            Result result = response.body().getResult();
                            ClsCartListGet changeCartQuantItems = response.body();
                            cart_item_id = changeCartQuantItems.getResult().getCartid();
                            AdapterCollections.clsMyCartlist = changeCartQuantItems.getResult().getItems();
                            // The discounts and the promo are reset and the promo controls return
                            // to their unapplied state whatever the result holds, though the
                            // totals below may still take a discount from the result.
                            itemDiscount = 0.0;
                            discount = 0.0;
                            promoDiscount = 0.0;
                            appliedPromoCode = null;
                            ll_total_discount.setVisibility(View.GONE);
                            tv_total_discount.setText(getString(R.string.shipping_amount, regionConfig.getCurrencySymbol()));
                            tvDiscountAmount.setText(getString(R.string.shipping_amount, regionConfig.getCurrencySymbol()));
                            edtPromoCode.setText("");
                            edtPromoCode.setEnabled(true);
                            tvPromoAction.setVisibility(View.VISIBLE);
                            viewClearPromo.setVisibility(View.GONE);
                            tv_promotional_discount_amount.setVisibility(View.GONE);
                            tv_promotional_discount_amount.setText(getString(R.string.shipping_amount, regionConfig.getCurrencySymbol()));
                            btnApply.setVisibility(View.VISIBLE);
                            btnEdit.setVisibility(View.GONE);
                            // A non-empty result updates the counts, the badge and the cart-count
                            // event and recomputes the totals; an empty one only writes 0.00 into
                            // the price labels and does not show the empty state.
                            if (AdapterCollections.clsMyCartlist.size() > 0) {
                                numberOfPrints = changeCartQuantItems.getResult().getCount();
                                cartItemCount = changeCartQuantItems.getResult().getCount();
                                totalItemQuantity = changeCartQuantItems.getResult().getTotalcount();
                                MainActivity.mcontext.setCartItemCount(cartItemCount);
                                ServiceEventUpdate.Companion.newInstance(MainActivity.mcontext).updateCartCount();
                                btnCheckout.setEnabled(true);
                                btnCheckout.setAlpha((float) 0.9);

                                // Same subtotal, tax and total derivation as onCartDataFetched,
                                // with the same worked numbers.
                                subTotal = Double.parseDouble(result.getSubtotal() + "") + Double.parseDouble(result.getTotalDiscount());
                                rtv_subtotal.setText(regionConfig.getCurrencySymbol() + String.format("%.2f", subTotal));
                                // Rounded with a fixed locale so the value can be parsed back
                                String taxStr = String.format(Locale.US, "%.2f", Double.parseDouble(result.getTax() + ""));
                                tax = Double.parseDouble(taxStr);
                                rtvTaxAmount.setText(regionConfig.getCurrencySymbol() + String.format("%.2f", tax));
                                cartId = result.getCartid();

                                try {
                                    itemDiscount = Double.parseDouble(result.getItemDiscount());
                                    promoDiscount = result.getPromotionCode() != null ? result.getPromotionCode().getPromoDiscount() : 0.0;
                                    if (result.getTotalDiscount() != null) {
                                        discount = Double.parseDouble(result.getTotalDiscount());
                                    } else {
                                        discount = 0.0;
                                        appliedPromoCode = null;
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    discount = 0.0;
                                }
                                tv_item_discount_amount.setText(regionConfig.getCurrencySymbol() + String.format("%.2f", itemDiscount));
                                ll_total_discount.setVisibility(
                                        discount > 0 ? View.VISIBLE : View.GONE
                                );
                                tv_total_discount.setText(
                                        discount > 0 ? regionConfig.getCurrencySymbol() + String.format(Locale.getDefault(), "%s", result.getTotalDiscount()) : MainActivity.mcontext.getString(R.string.shipping_amount, regionConfig.getCurrencySymbol())
                                );

                                tvDiscountAmount.setText(
                                        discount > 0 ? "-" + regionConfig.getCurrencySymbol() + String.format(Locale.getDefault(), "%s", result.getTotalDiscount()) : MainActivity.mcontext.getString(R.string.shipping_amount, regionConfig.getCurrencySymbol())
                                );

                                tv_promotional_discount_amount.setText(
                                        promoDiscount > 0 ? (regionConfig.getCurrencySymbol() +
                                                (result.getPromotionCode() != null ?
                                                        String.format(
                                                                Locale.getDefault(),
                                                                "%.2f",
                                                                result.getPromotionCode().getPromoDiscount()) : 0.00)

                                        ) : MainActivity.mcontext.getString(R.string.shipping_amount, regionConfig.getCurrencySymbol())
                                );
                                shippingCharge = 0.0;
                                String value = "";
                                shippingCharge = changeCartQuantItems.getResult().getShippingCharge();
                                value = shippingCharge != null && shippingCharge > 0 ?
                                        (regionConfig.getCurrencySymbol() + String.format("%.2f", shippingCharge)) : regionConfig.getShippingChargeLabel();
                                rtv_shipping.setText(value);
                                total = shippingCharge + subTotal - discount + tax;
                                rtv_total.setText(regionConfig.getCurrencySymbol() + String.format("%.2f", total));
                                rtv_total_amount.setText(regionConfig.getCurrencySymbol() + String.format("%.2f", total));
                            } else {
                                rtv_subtotal.setText(regionConfig.getCurrencySymbol() + "0.00");
                                rtvTaxAmount.setText(regionConfig.getCurrencySymbol() + "0.00");
                                tv_item_discount_amount.setText(regionConfig.getCurrencySymbol() + "0.00");
                                rtv_total.setText(regionConfig.getCurrencySymbol() + "0.00");
                                rtv_total_amount.setText(regionConfig.getCurrencySymbol() + "0.00");
                                rtv_shipping.setText(regionConfig.getCurrencySymbol() + "0.00");
                            }
                            // The adapter is rebuilt in both branches because the cached list
                            // reference was replaced.
                            myCartItemAdapter = new MyCartItemAdapter(MainActivity.mcontext, AdapterCollections.clsMyCartlist, cContext, customKeyboardView, regionConfig.getCurrencySymbol());
                            rcv_cart.setAdapter(myCartItemAdapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ClsCartListGet> call, Throwable t) {
                        t.printStackTrace();
                        Utility.hideProgress();
                    }
                });
    }

    /**
     * Loads shipping and tax settings, then calls cartListGet on success, rejection or network
     * failure, which makes the cart load wait for these settings. A successful call also points
     * PersonalApiClient's tax base URL at the returned tax apiurl. Other outcomes clear the
     * shipping items, set taxVal to null and reset ticVal to an empty string.
     */
    public void shippingChargeApiCall() {
        PersonalApiClient.getClient(MainActivity.mcontext, false,
                        Utility.sh_Pref.getString("x-access-token", ""), PersonalBasicAuthIntereceptor.CART_TYPE, PersonalApiClient.MASTER)
                .getShippingCharge()
                .enqueue(new Callback<ClsShipingCharge>() {
                    @Override
                    public void onResponse(Call<ClsShipingCharge> call, Response<ClsShipingCharge> response) {
                        if (response.isSuccessful()) {
                            AdapterCollections.shippingChargeItems = response.body().getResult().getShippingCharge();
                            taxVal = response.body().getResult().getTax();
                            ticVal = response.body().getResult().getTic();

                            PersonalApiClient.setBaseTaxUrl(taxVal.getApiurl());
                        } else {
                            AdapterCollections.shippingChargeItems.clear();
                            taxVal = null;
                            ticVal = "";
                        }
                        cartListGet(false, false);
                    }

                    @Override
                    public void onFailure(Call<ClsShipingCharge> call, Throwable t) {
                        t.printStackTrace();
                        AdapterCollections.shippingChargeItems.clear();
                        taxVal = null;
                        ticVal = "";
                        cartListGet(false, false);
                    }
                });
    }

    /**
     * Refreshes the cached addresses. With isResumed 1 it shows progress and, after a 200
     * response, reloads the cart with isFromLogin true, through the promo path when a code is
     * applied and the field holds text. Because isLoginNavigation is false there,
     * onCartDataFetched skips the dialog and continues checkout through getPspLocation whenever
     * cartCount is above zero. With 0 it only replaces the list.
     */
    public void getAddressList(int isResumed) {
        if (isResumed == 1) {
            Utility.showProgress(MainActivity.mcontext);
        }
        PersonalApiClient.getUserClient(MainActivity.mcontext).getDeliveryAddress()
                .enqueue(new Callback<ClsDeliveryAddressInfo>() {
                    @Override
                    public void onResponse(Call<ClsDeliveryAddressInfo> call, Response<ClsDeliveryAddressInfo> response) {
                        // Emptied before the status check, so only a 200 response with a 200 body
                        // status leaves addresses in the cache.
                        AdapterCollections.addresslist.clear();
                        if (response.body() != null && response.code() == 200 && response.body()._status_code == 200) {
                            AdapterCollections.addresslist = response.body().result;
                            if (isResumed == 1) {
                                if (appliedPromoCode != null && edtPromoCode.getText().length() > 0) {
                                    cartListCheckOutWithPromo(false);
                                } else {
                                    cartListGet(true, false);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ClsDeliveryAddressInfo> call, Throwable t) {
                        Utility.hideProgress();
                        t.printStackTrace();
                    }
                });
    }

    /**
     * Rebuilds the layout in place on a configuration change: the root is emptied, the layout
     * re-inflated into it and initView run again, which restarts the shipping, address and cart
     * requests and rebinds the static views.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        populateViewForOrientation(LayoutInflater.from(getActivity()), (ViewGroup) getView());
    }

    private void populateViewForOrientation(LayoutInflater inflater, ViewGroup viewGroup) {
        viewGroup.removeAllViewsInLayout();
        view = inflater.inflate(R.layout.fragment_my_cart_list, viewGroup);

        initView();
    }

    public boolean isFromBestSelling() {
        return isFromBestSelling;
    }

    public void setFromBestSelling(boolean fromBestSelling) {
        isFromBestSelling = fromBestSelling;
    }

    /**
     * Called back by the address form. A saved address becomes an address-only Bundle. While no
     * closest PSP is known, it is stored as the selected address and getPspLocation restarts
     * checkout; otherwise the Bundle goes straight to review, without the totals that
     * findNearestPspAndRedirect adds. A form closed without saving shows a toast only when the
     * local database holds no address.
     */
    @Override
    public void onAddressAdded(boolean addressAdded, AddressInfo entryAddress) {
        if (addressAdded) {
            Bundle bundle = createAddressInfoToBundle(entryAddress);
            if (AdapterCollections.closestPSP == null) {
                Utility.setSelectedAddressId(entryAddress.getUserDeliveryAddressId());
                getPspLocation();
            } else {
                navigateToReviewOrder(bundle);
            }
        } else {
            if (ArcDbUtil.Companion.getInstance(requireActivity()).fetchAllAddress().isEmpty()) {
                Toast.makeText(requireContext(), "Please add an address to checkout.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Builds the delivery and billing keys from one AddressInfo and also updates the static
     * address strings. Region 1 uses getAddressTwoWithCompanyEmailObjectMultipleLine for the
     * second line, and other regions use getAddressTwoObjectMultipleLine. Unlike the Bundle in
     * findNearestPspAndRedirect, it carries no totals, item count, isUpdate or address type keys.
     */
    private Bundle createAddressInfoToBundle(AddressInfo addressInfo) {
        addressCompany = addressInfo.getCompanyName();
        addressOne = addressInfo.getAddress();

        if (regionConfigResult.getRegionID() == 1) {
            addressTwo = addressInfo.getAddressTwoWithCompanyEmailObjectMultipleLine();//2nd Address Line
        } else {
            addressTwo = addressInfo.getAddressTwoObjectMultipleLine();//2nd Address Line
        }
        contactName = addressInfo.getName();//contact name

        Bundle orderDetail = new Bundle();
        //Delivery address details
        orderDetail.putString("DeliveryAddressCompany", addressCompany);
        orderDetail.putString("DeliveryAddressOne", addressOne);
        orderDetail.putString("DeliveryAddressTwo", addressTwo);
        orderDetail.putString("DeliveryContactName", contactName);
        orderDetail.putInt("DeliveryId", addressInfo.getUserDeliveryAddressId());

        //Billing address details
        orderDetail.putString("BillingAddressCompany", addressCompany);
        orderDetail.putString("BillingAddressOne", addressOne);
        orderDetail.putString("BillingAddressTwo", addressTwo);
        orderDetail.putString("BillingContactName", contactName);
        orderDetail.putInt("BillingId", addressInfo.getUserDeliveryAddressId());
        return orderDetail;
    }

    /**
     * The callback is set here, before onCreateView, so the address forms opened later receive a
     * non-null listener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        addUpdateAddressCallBack = this;
    }

    /**
     * A code picked in PromoCodeListDialog is applied the same way as one typed into the field.
     */
    @Override
    public void onPromoSelected(PromoCode promoCode) {
        applyPromoCode(promoCode);
    }

    /**
     * Asks the server for the cart with the promo applied. When the body is null the error body is
     * read instead, so a rejected code's JSON can still be inspected. SUCCESS with 200 stores the
     * promo and redraws through onCartDataFetched with isFromLogin false, so checkout does not
     * continue. ERROR with 422 shows the server's message, anything else shows the short-promo
     * error, and unreadable responses show the generic failure toast.
     */
    private void applyPromoCode(PromoCode promoCode) {
        Utility.showProgress(getActivity());
        PersonalApiClient.getClientForPromo(MainActivity.mcontext,
                        Utility.sh_Pref.getString("x-access-token", ""),
                        PersonalBasicAuthIntereceptor.CART_TYPE)
                .getCartListPromoApply(promoCode.getPromoCode(),
                        false)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Utility.hideProgress();
                        try {
                            JSONObject responseObj = new JSONObject(
                                    response.body() != null ?
                                            response.body().string() :
                                            response.errorBody().string());
                            String status = responseObj.optString("_status", "");
                            int statusCode = responseObj.optInt("_status_code", 0);
                            if (status.equalsIgnoreCase("SUCCESS") &&
                                    statusCode == 200) {
                                AdapterCollections.clsMyCartlist.clear();
                                // Set before onCartDataFetched, which then overwrites it with the
                                // result's promotion code, null included.
                                appliedPromoCode = promoCode;
                                onCartDataFetched(false, responseObj, promoCode.getPromoCode(), false);
                            } else if (status.equalsIgnoreCase("ERROR") && statusCode == 422) {
                                String msg = responseObj.optString("message");
                                Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getActivity(), MainActivity.mcontext.getString(R.string.error_short_promo), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException | IOException | NullPointerException e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(),
                                    MainActivity.mcontext.getString(R.string.failed), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Utility.hideProgress();
                        Toast.makeText(
                                getActivity(),
                                MainActivity.mcontext.getString(R.string.failed_to_apply_promo),
                                Toast.LENGTH_LONG).show();

                    }
                });

    }

    /**
     * Cancelling from the dialog clears the promo and its displayed line, shows Apply again and
     * reloads the plain cart, which recomputes the totals without the code.
     */
    @Override
    public void onPromoCancel(PromoCode promoCode) {
        appliedPromoCode = null;
        Utility.showProgress(getActivity());
        tv_promotional_discount_amount.setVisibility(View.GONE);
        tv_promotional_discount_amount.setText(getString(R.string.shipping_amount, regionConfig.getCurrencySymbol()));
        btnApply.setVisibility(View.VISIBLE);
        btnEdit.setVisibility(View.GONE);
        cartListGet(false, false);
    }
}
