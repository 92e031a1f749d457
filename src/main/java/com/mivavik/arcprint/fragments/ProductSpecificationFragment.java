/*
 * Shows one product template's options as selectable lists, prices the chosen combination and
 * sends it to the cart or through a buy-now checkout. onCreateView runs initView, setDefault and
 * then getSpecificationDetails, whose response fills the lists and hands over to setUiData, or to
 * setEditData for a cart item being edited; each selection handler records its choice and calls
 * setPrintPrice. getRelationList resolves the option relations in the response, and
 * setListingAsPerRelation applies them. Buy-now chains NetworkApiCall requests tagged 9, 53, 3, 2
 * and 8, ending on ReviewOrderFragment. Much state is static, here and in AdapterCollections, so
 * instances share it.
 */
package com.mivavik.arcprint.fragments;
import static com.mivavik.arcprint.MainActivity.mcontext;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.PersonalAdapter.PaperTypeArrayAdapter;
import com.mivavik.arcprint.adapters.SpecItemAddOnsAdapter;
import com.mivavik.arcprint.adapters.SpecItemInstallationTypeAdapter;
import com.mivavik.arcprint.adapters.SpecItemOrientationAdapter;
import com.mivavik.arcprint.adapters.SpecItemSizeAdapter;
import com.mivavik.arcprint.adapters.SpecPapterTypeAdapter;
import com.mivavik.arcprint.adapters.SpecShapeAdapter;
import com.mivavik.arcprint.adapters.SpecSlideAdapter;
import com.mivavik.arcprint.database.room.util.ArcDbUtil;
import com.mivavik.arcprint.interfaces.AddUpdateAddressCallBack;
import com.mivavik.arcprint.interfaces.LoginCallback;
import com.mivavik.arcprint.interfaces.ProfileUpdateCallback;
import com.mivavik.arcprint.interfaces.UpdateCart;
import com.mivavik.arcprint.models.BuyNowResponse;
import com.mivavik.arcprint.models.ClsAddToCartPut;
import com.mivavik.arcprint.models.ClsCountry;
import com.mivavik.arcprint.models.ClsDeliveryAddressInfo;
import com.mivavik.arcprint.models.ClsReviewOrderInput;
import com.mivavik.arcprint.models.ClsState;
import com.mivavik.arcprint.models.ClsUserProfileResponse;
import com.mivavik.arcprint.models.LineItems;
import com.mivavik.arcprint.models.RecyclerViewClickListener;
import com.mivavik.arcprint.models.User;
import com.mivavik.arcprint.models.addToCart.ClsAddToCart;
import com.mivavik.arcprint.models.avatax.Line;
import com.mivavik.arcprint.models.cartItemListGet.ItemsItem;
import com.mivavik.arcprint.models.countryConfig.RegionConfig;
import com.mivavik.arcprint.models.countryConfig.RegionConfigResult;
import com.mivavik.arcprint.models.dashboard.ServiceEventUpdate;
import com.mivavik.arcprint.models.dbModel.AddressInfo;
import com.mivavik.arcprint.models.getNearestPsp.ClsNearestPsp;
import com.mivavik.arcprint.models.productTemplate.ImageSetItem;
import com.mivavik.arcprint.models.shippingCharge.ClsShipingCharge;
import com.mivavik.arcprint.models.shippingCharge.ShippingChargeItem;
import com.mivavik.arcprint.models.specificationDetails.AddOnsEdit;
import com.mivavik.arcprint.models.specificationDetails.AddOnsEditOption;
import com.mivavik.arcprint.models.specificationDetails.AddOnsItem;
import com.mivavik.arcprint.models.specificationDetails.AddonType;
import com.mivavik.arcprint.models.specificationDetails.ChildRelationItem;
import com.mivavik.arcprint.models.specificationDetails.ClsSpecDetails;
import com.mivavik.arcprint.models.specificationDetails.DataItem;
import com.mivavik.arcprint.models.specificationDetails.Discount;
import com.mivavik.arcprint.models.specificationDetails.DisplayHeadersItem;
import com.mivavik.arcprint.models.specificationDetails.FinalRelationItem;
import com.mivavik.arcprint.models.specificationDetails.InstallationTypeItem;
import com.mivavik.arcprint.models.specificationDetails.OrientationItem;
import com.mivavik.arcprint.models.specificationDetails.PaperTypeItem;
import com.mivavik.arcprint.models.specificationDetails.RelationalFields;
import com.mivavik.arcprint.models.specificationDetails.Relations;
import com.mivavik.arcprint.models.specificationDetails.Result;
import com.mivavik.arcprint.models.specificationDetails.ShapeItem;
import com.mivavik.arcprint.models.specificationDetails.SizeItem;
import com.mivavik.arcprint.models.specificationDetails.Specs;
import com.mivavik.arcprint.models.swipeLeftRight.ClsSwipeLeftRight;
import com.mivavik.arcprint.network.NetworkApiCall;
import com.mivavik.arcprint.network.NetworkCallBack;
import com.mivavik.arcprint.services.ApiClient;
import com.mivavik.arcprint.services.PersonalApiClient;
import com.mivavik.arcprint.services.PersonalBasicAuthIntereceptor;
import com.mivavik.arcprint.services.PersonalApiInterface;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.AnalyticsUtil;
import com.mivavik.arcprint.shared.DownloadFile;
import com.mivavik.arcprint.shared.LoadingButton;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;
import com.mivavik.arcprint.utils.CommonUtils;
import com.mivavik.arcprint.utils.ConvertUtil;
import com.mivavik.arcprint.utils.Covid19Utils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import okhttp3.ResponseBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Product specification screen.
 */
public class ProductSpecificationFragment extends Fragment implements View.OnTouchListener, View.OnClickListener, NetworkCallBack, AddUpdateAddressCallBack, LoginCallback, ProfileUpdateCallback {

    /**
     * Selection rule of the first add-on group, read in setUiData and setEditData. The add-on tap
     * handler compares it with "single" to decide whether to clear every add-on other than the
     * tapped one, and callAddToCartOrBuyNow copies it into the payload as selectionType.
     */
    private String addOnsSelectType;
    /**
     * Id of the first add-on group, read together with addOnsSelectType and sent as the "value" of
     * the addons object in the cart payload.
     */
    private String addOnsId;

    private static final String TAG = "ProductSpecificationFra";

    /**
     * Root of the inflated layout. onCreateView sets it and populateViewForOrientation replaces it
     * after a configuration change; initView and the header-label code look views up through it,
     * so it must be assigned before either of them runs.
     */
    View view;
    //UI
    RelativeLayout llPapersType;
    /**
     * Host activity captured in onAttach. Toasts, API clients, login and profile navigation and
     * the address dialogs all use it, so it has to be set before any click can reach them.
     */
    private FragmentActivity activity;
    RobotoTextView rtv_increase, rtv_decrease, rtvTitle, rtvPrice, rtvActualPrice, rtvEachPrice, rtvUpArrow, rtvDownArrow, rtvApplication, rtvProductDesc, rtvPaperType, rtvPremium;
    LinearLayout ll_price_details, llOrientation, llShape, llSize, llPaperType, llDescription, llAddToCart, llApplication, llAddOns, llInstallType, llDownloadGuide;
    CardView llbtnDetails;
    RecyclerView rvItemOrientation, rvItemShape, rvItemSize, rvPaperType, rvItemAddOns, rvItemInstall, recyclerView;
    ImageView imgTemplate, imageView;
    EditText edt_qty;
    ScrollView scrollView;
    ViewPager viewPager;
    private TabLayout indicator;
    private RelativeLayout rlLoader;
    private Animation mLeftAnim;
    private Animation mRightAnim;
    /**
     * Created in initView and fed by onTouch, which the view pager uses as its touch listener; a
     * fling on the pager is the only path in this class that starts getSwapApi.
     */
    GestureDetectorCompat gestureDetectorCompat;
    /**
     * Size and paper type start at 0, meaning the first entry counts as chosen. The others start
     * at -1, so the first tap on them is never ignored by the same-position check.
     */
    // VARIABLES

    int selectedOrientationPos = -1;
    int selectedShapePos = -1;
    int selectedSizePos = 0;
    int selectedPaperTypePos = 0;
    /**
     * Holds only the most recently tapped add-on index, even when several add-ons are selected at
     * once. selectedAddOnsItem uses it after a configuration change to mark that single entry.
     */
    int selectedAddOnsPos = -1;
    int selectedInstallationTypePos = -1;

    //ADAPTER
    SpecItemOrientationAdapter specItemOrientationAdapter;
    SpecShapeAdapter specShapeAdapter;
    SpecItemSizeAdapter specItemSizeAdapter;
    SpecPapterTypeAdapter specPapterTypeAdapter;
    SpecItemAddOnsAdapter specItemAddOnsAdapter;
    SpecItemInstallationTypeAdapter specItemInstallationTypeAdapter;
    PaperTypeArrayAdapter paperTypeArrayAdapter;
    /**
     * Both buttons show a spinner while a request is in flight. callAddToCartOrBuyNow starts it;
     * the response, failure, login-skip and reset paths stop it.
     */
    LoadingButton btnAddToCart, btnBuyNow;

    //Interfaces
    RecyclerViewClickListener orientationClickListner, shapeClickListner, sizeClickListner, paperTypeClickListner, addOnsClickListener, installationTypeClickListener;

    /**
     * Image-set id sent as imagesetid. It becomes the id of the last image whose shape string
     * equals the chosen shape, orientation or installation key name, or the first image's id when
     * no shape applies; callAddToCartApis flags the image with this id as added to the cart.
     */
    public String selectedImgId;
    /**
     * Each option keeps an id and a display name. The id is the "value" and the name the
     * "display_name" in the cart payload, and selectedSize, selectedType and selectedShape are
     * also the keys setPrintPrice matches against the priced data rows.
     */
    public String selectedInstallationType, selectedInstallationTypeDisplayName;
    public String selectedOrientation, selectedOrientationDisplayName;
    public String selectedShape, selectedShapeDisplayName;
    public String selectedSize, selectedSizeDisplayName;
    public String selectedType, selectedTypeDisplayName;

    /**
     * Reassigned each time getSpecificationDetails or getSwapApi runs, from PersonalApiClient with
     * the master endpoint and an empty token.
     */
    public PersonalApiInterface specApiInterface;
    public PersonalApiInterface swapApiInterface;
    PersonalApiInterface apiIntAdd;
    public Call<ClsSpecDetails> specDetailsCall;
    Call<ClsAddToCart> clsAddToCartCall;
    private Call<ClsSwipeLeftRight> clsSwipeLfetRightCall;
    /**
     * Last spec response, saved even when it was unsuccessful. populateViewForOrientation reuses
     * it after a configuration change so the screen is rebuilt without a new request;
     * getLocalSpecificationDetails checks isSuccessful before reading it.
     */
    Response<ClsSpecDetails> response = null;

    /**
     * Header list from the spec response. It decides which option sections are shown and, in
     * callAddToCartOrBuyNow, which keys go into the cart payload and in what order; the set-up
     * methods read its size directly, so it must be filled before they run.
     */
    List<DisplayHeadersItem> clsDisplayHeaders;
    /**
     * Address converted in callNearByPSPApis and read back in onNearByPSPResult to build the
     * delivery and billing entries, so the PSP request has to be sent before its result is
     * handled.
     */
    private ClsDeliveryAddressInfo.Result defaultAddress;
    /**
     * regionConfig supplies the currency name for analytics and the currency symbol for the price
     * label; regionConfigResult supplies the region id, where 1 adds the email to the review
     * address text.
     */
    private RegionConfig regionConfig;
    private RegionConfigResult regionConfigResult;
    /**
     * Region id saved just before the login screen opens and handed to
     * checkGuestAndLoggedInUserRegion once login succeeds.
     */
    private int prevRegion;
    /**
     * Analytics item built at the end of each set-up method. callAddToCartOrBuyNow copies it, adds
     * the quantity and logs add_to_cart; while it is still null no add_to_cart event is logged.
     */
    private Bundle itemBundle;
    /**
     * Read from the IS_FROM_BEST_SELLING argument and passed to the cart list fragment opened
     * after add-to-cart.
     */
    private boolean isFromBestSelling;
    /**
     * Tax code from the buy-now response, used as the tax code of the Line handed to the review
     * screen; ticBuyNowShipping keeps the code that came with the shipping response.
     */
    private String ticBuyNowItem;
    private String ticBuyNowShipping;
    /**
     * Set in onAttach only when the host implements UpdateCart; it is told to refresh its cart
     * count after every add-to-cart response.
     */
    private UpdateCart updateCart;

    /**
     * Quantity used for analytics values, the payload quantity and the buy-now subtotal. The plus
     * and minus buttons and the text watcher keep it in step with edt_qty, while setPrintPrice
     * reads the field text itself.
     */
    Integer order_qty = 1;
    /**
     * Snapshot of order_qty taken in onConfigurationChanged and copied back in
     * getLocalSpecificationDetails, because the rebuilt views start with an empty quantity field
     * whose watcher sets order_qty to 0.
     */
    Integer qtyAfterRotation = 0;
    /**
     * Unit price of the matched data row plus the selected add-ons, written by setPrintPrice; it
     * keeps its last value when no row matches. It is multiplied by order_qty for the analytics
     * value and the buy-now subtotal.
     */
    Double posterPrice = 0.0;
    List<OrientationItem> listOrientationItem = new ArrayList<>();
    List<ShapeItem> listShapeItem = new ArrayList<>();
    List<SizeItem> listSizeItem = new ArrayList<>();
    List<InstallationTypeItem> listInstallationTypeItemItem = new ArrayList<>();
    /**
     * Priced rows from the response. Each row names a category, a size, a paper type and, for the
     * shape-priced category, a shape; setPrintPrice uses the first row matching the current ids.
     */
    List<DataItem> listDataItem = new ArrayList<>();
    /**
     * listAddOnsItem drives the add-on list and carries the selected flags; listAddOnsPriceItem
     * holds the priced entries. The two are joined by id, using _id when it is present and id
     * otherwise.
     */
    List<AddonType> listAddOnsItem = new ArrayList<>();
    List<AddonType> listAddOnsPriceItem = new ArrayList<>();
    /**
     * Quantity bands with a lower bound, an upper bound where 0 means no upper limit, and a
     * discount value, scanned in setPrintPrice.
     */
    List<Discount> listDiscountItem = new ArrayList<>();
    /**
     * Raw relation definitions from the specs. getRelationList turns them into
     * finalRelationItemList, which holds for each parent option id the child field name and the
     * resolved child entries.
     */
    List<RelationalFields> listRelationalFields = new ArrayList<>();
    List<Relations> listRelation = new ArrayList<>();
    List<FinalRelationItem> finalRelationItemList = new ArrayList<>();
    /**
     * Cart items from the buy-now cart fetch; getLineItems turns them into the line items of the
     * nearest-PSP request.
     */
    List<ItemsItem> buyNowItem = new ArrayList<>();
    /**
     * Sub-category ids passed to the swap request; the first entry, when there is one, becomes the
     * analytics item_variant.
     */
    ArrayList<String> subCategoryId = new ArrayList<>();
    /**
     * From the isPremium argument. It shows the premium label, and each display header whose key
     * is not one of the five option keys adds a premium entry to the cart payload.
     */
    boolean isPremium = false;
    /**
     * Re-entry guard for callAddToCartOrBuyNow. It is set when a request starts and cleared by the
     * add-to-cart callbacks, onFailed and resetUiLock; a second tap while it is set sends nothing.
     */
    private boolean isLoadStatus = false;
    private int isPrevNext = 0; // 0 = prev 1 = next
    /**
     * Both are cleared when a swap succeeds; a failed swap sets the one matching the direction
     * that was tried.
     */
    private boolean isNextAllow = false;
    private boolean isPrevAllow = false;
    private Covid19Utils covid19Utils = new Covid19Utils();
    /**
     * Minimum order quantity from the spec validation, 1 when the validation is absent or not
     * positive. It seeds the quantity field, bounds the decrease button and is enforced by
     * validateMinimumQuantity.
     */
    private int minimumValidation = 1;
    /**
     * Sum of the selected add-on prices from listAddOnsPriceItem, rebuilt from zero on each add-on
     * tap; every selection handler passes it to setPrintPrice.
     */
    private double addonsPrice = 0.0;

    /**
     * Static, so shared by every instance. onClick sets it to 2 before an add-to-cart request;
     * callAddToCartApis treats 2 as staying on this screen with a toast or the next-shape prompt,
     * and any other value as opening the cart list.
     */
    static Integer isAddToCart = 1;
    /**
     * Index into AdapterCollections.clsMyCartlist of the cart item being edited; the edit set-up
     * methods read that entry's spec list and quantity.
     */
    static Integer editPosition;
    /**
     * Written by the paper-type chooser's list listener with the tapped position.
     */
    static int selectedItemPosition = 0;

    /**
     * Page position from the arguments, kept in a static field.
     */
    public static int position;
    public static Boolean callSwipeApi = false;
    public static String swipeDirection = "next";

    private ImageView imgLoader;
    /**
     * Template fields are static, so a newer instance overwrites them for every older one.
     * editItemId is filled from the edited cart item in setEditData and sent as itemid only in
     * edit mode.
     */
    static String tempImgSrc, templateName, templateId, templateDesc,editItemId = "";
    /**
     * Public and static, so other classes can reach the same paper-type list; the relation passes
     * clear and refill this list object in place.
     */
    public static List<PaperTypeItem> listPaperTypeItem = new ArrayList<>();


    /**
     * Empty constructor used by newInstance and by the framework when it recreates the fragment;
     * all state then comes from the arguments read in onCreate.
     */
    public ProductSpecificationFragment() {

    }

    /**
     * Static, so a later instance overwrites the category and the edit flag for all instances;
     * getSpecificationDetails may also clear isEdit when the shared cart list is empty.
     */
    static String categoryId;
    static Boolean isEdit;


    /**
     * newInstance stores the caller's image list here; the pager in this class is filled from
     * AdapterCollections.imageSetItems instead.
     */
    public static List<ImageSetItem> imageSetItemList;


    /**
     * Writes straight into the static fields and sets no arguments, so onCreate skips its bundle
     * branch and these values stay in effect.
     */
    public ProductSpecificationFragment(Boolean _isEdit, String _categoryId, String _tempImgSrc, String _templateName, String _templateId, String _templateDesc, int _editPosition, ArrayList<String> _subCategoryId) {
        isEdit = _isEdit;
        categoryId = _categoryId;
        tempImgSrc = _tempImgSrc;
        templateName = _templateName;
        templateId = _templateId;
        templateDesc = _templateDesc;
        editPosition = _editPosition;
        // Unlike the other parameters, this one goes into an instance field.
        subCategoryId = _subCategoryId;
    }

    /**
     * Puts the template details into an arguments Bundle so onCreate can read them again after the
     * fragment is recreated; the image list is not written to the bundle and goes into a static
     * field instead.
     */
    public static ProductSpecificationFragment newInstance(int position, Boolean _isEdit,
                                                           String _categoryId,
                                                           String _templateId, String _tempImgSrc,
                                                           String _templateName, int _editPosition,
                                                           String _templateDesc, List<ImageSetItem> list, boolean isPremium) {
        ProductSpecificationFragment fragment = new ProductSpecificationFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putBoolean("isEdit", _isEdit);
        args.putString("categoryId", _categoryId);
        args.putString("tempImgSrc", _tempImgSrc);
        args.putString("templateName", _templateName);
        args.putString("templateId", _templateId);
        args.putString("templateDesc", _templateDesc);
        args.putInt("editPosition", _editPosition);
        args.putBoolean("isPremium", isPremium);
        imageSetItemList = list;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the region config, copies the arguments into the fields, then starts an address-list
     * refresh when the user is logged in.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireContext is valid here because onCreate runs after onAttach; getConfig is called
        // on the result straight away, so the stored config result has to exist.
        regionConfigResult = Utility.getConfigResultData(requireContext());
        regionConfig = regionConfigResult.getConfig();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getBoolean and getInt return false and 0 for absent keys, so a bundle missing one of
            // these keys resets the matching static field.
            isEdit = bundle.getBoolean("isEdit");
            categoryId = bundle.getString("categoryId");
            tempImgSrc = bundle.getString("tempImgSrc");
            templateName = bundle.getString("templateName");
            templateId = bundle.getString("templateId");
            templateDesc = bundle.getString("templateDesc");
            editPosition = bundle.getInt("editPosition");
            position = bundle.getInt("position");
            // newInstance does not put this key, so for fragments it creates the field becomes
            // null; the analytics code checks for null before reading it.
            subCategoryId = bundle.getStringArrayList("subcategoryLst");
            isPremium = bundle.getBoolean("isPremium", false);
            // newInstance does not put this key either, so it reads as false for those fragments.
            isFromBestSelling = bundle.getBoolean("IS_FROM_BEST_SELLING");
        }

        if (Utility.isUserLoggedIn(getActivity())) {
            ServiceEventUpdate.Companion.newInstance(MainActivity.mcontext).updateAddressList();
        }
    }

    /**
     * initView must run first: it binds the views and builds the adapters that setDefault and the
     * spec response handler use. The spec request is asynchronous, so the view is returned before
     * any option data arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_product_specification, container, false);
        initView();
        setDefault();
        getSpecificationDetails();
        return view;
    }

    /**
     * Puts the screen in its pre-price state: price panel hidden, add-to-cart disabled and the
     * button strip faded to 0.2 alpha until setPrintPrice matches a data row and raises it to 0.9.
     */
    private void setDefault() {
        MainActivity.setCovidActionBar("Product Details", false, false, 1);
        MainActivity.hideBottomToolBar(1);
        // Stays hidden until setUiData or setEditData finds add-on data for a category without
        // shapes.
        llAddOns.setVisibility(View.GONE);

        // In edit mode only the add-to-cart button stays, later relabelled Update; buy-now is
        // hidden.
        if (isEdit) {
            btnBuyNow.setVisibility(View.GONE);
        }
        // Picasso shows the local loader drawable as a placeholder while the remote image loads,
        // with corners rounded to radius 10 and no margin.
        Picasso.get().load("https://tenor.com/view/loading-gif-8696160").placeholder(R.drawable.loader_anmation).transform(new RoundedCornersTransformation(10, 0)).into(imgLoader);
        rtvTitle.setText(templateName);
        rtvPrice.setText("");
        rtvActualPrice.setText("");

        ll_price_details.setVisibility(View.GONE);
        rtvActualPrice.setVisibility(View.GONE);
        rtvEachPrice.setVisibility(View.GONE);
        rtvUpArrow.setVisibility(View.GONE);
        rtvDownArrow.setVisibility(View.GONE);
        llDescription.setVisibility(View.GONE);
        llApplication.setVisibility(View.GONE);

        // Add-to-cart gets its listener in initView; buy-now gets it here and is not disabled
        // here.
        btnAddToCart.setEnabled(false);
        btnBuyNow.setOnClickListener(this);
        llbtnDetails.setAlpha(0.2f);
        // Clearing the field fires the text watcher, which sets order_qty to 0 and calls
        // setPrintPrice; the set-up methods fill the quantity in again later.
        edt_qty.setText("");


        if (isPremium) {
            rtvPremium.setVisibility(View.VISIBLE);
        } else {
            rtvPremium.setVisibility(View.GONE);
        }
    }


    /*init the view */
    public void initView() {
        // Binds every view, installs the gesture, tap and text handlers and builds adapters around
        // the current list objects. It runs again after a configuration change against the newly
        // inflated views, and the handlers below read the view fields at tap time, so they reach
        // the new views.
        btnAddToCart = view.findViewById(R.id.btnAddToCart);
        btnBuyNow = view.findViewById(R.id.btnBuyNow);
        rtvTitle = view.findViewById(R.id.rtvTitle);
        rtvPremium = view.findViewById(R.id.rtvPremium);
        ll_price_details = view.findViewById(R.id.ll_price_details);
        rtvPrice = view.findViewById(R.id.rtvPrice);
        rtvActualPrice = view.findViewById(R.id.rtvActualPrice);
        rtvEachPrice = view.findViewById(R.id.rtvEachPrice);

        rtv_decrease = view.findViewById(R.id.rtv_decrease);
        edt_qty = view.findViewById(R.id.edt_qty);
        rtv_increase = view.findViewById(R.id.rtv_increase);
        rtvProductDesc = view.findViewById(R.id.rtvProductDesc);
        rtvDownArrow = view.findViewById(R.id.rtvDownArrow);
        rtvUpArrow = view.findViewById(R.id.rtvUpArrow);
        rtvApplication = view.findViewById(R.id.rtvApplication);
        llDescription = view.findViewById(R.id.llDescription);
        llApplication = view.findViewById(R.id.llApplication);
        llOrientation = view.findViewById(R.id.llOrientation);
        llShape = view.findViewById(R.id.llShape);
        llSize = view.findViewById(R.id.llSize);
        llInstallType = view.findViewById(R.id.llInstallType);
        llDownloadGuide = view.findViewById(R.id.llDownloadGuide);
        llPaperType = view.findViewById(R.id.llPaperType);
        llAddToCart = view.findViewById(R.id.llAddToCart);
        imgTemplate = view.findViewById(R.id.imgTemplate);
        rvItemOrientation = view.findViewById(R.id.rvItemOrientation);
        rvItemShape = view.findViewById(R.id.rvItemShape);
        rvItemSize = view.findViewById(R.id.rvItemSize);
        rvItemAddOns = view.findViewById(R.id.rvItemAddOns);
        rvPaperType = view.findViewById(R.id.rvPaperType);
        rvItemInstall = view.findViewById(R.id.rvItemInstall);
        viewPager = view.findViewById(R.id.viewPager);
        llbtnDetails = view.findViewById(R.id.llbtnDetails);
        rtvPaperType = view.findViewById(R.id.rtvPaperType);
        llPapersType = view.findViewById(R.id.llPapersType);
        imageView = view.findViewById(R.id.img);
        scrollView = view.findViewById(R.id.scrollView);
        mLeftAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
        mRightAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right);
        rlLoader = view.findViewById(R.id.rlLoader);
        imgLoader = view.findViewById(R.id.imgLoader);
        indicator = view.findViewById(R.id.indicator);
        llAddOns = view.findViewById(R.id.llAddOns);
        // A fling on the product's images asks for the category's next (leftwards) or previous template.
        gestureDetectorCompat = new GestureDetectorCompat(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A negative velocityX is a leftward fling and asks for "next"; anything else,
                // including 0 from a purely vertical fling, asks for "prev". For example velocityX
                // -1200 gives isPrevNext 1 and the direction "next".
                isPrevNext = velocityX < 0 ? 1 : 0;
                getSwapApi(isPrevNext == 1 ? "next" : "prev");
                return true;
            }
        });
        // onTouch passes each event to the detector and returns true, which consumes it, so the
        // pager does not page on its own; pages change only through the setCurrentItem calls in
        // this class.
        viewPager.setOnTouchListener(this);

        // On the keyboard Done action a quantity below the minimum is reset and a toast shown;
        // returning false lets the default Done handling continue.
        edt_qty.setOnEditorActionListener((view1, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (!validateMinimumQuantity())
                    Toast.makeText(activity, "Minimum quantity to order is " + minimumValidation, Toast.LENGTH_SHORT).show();
            }
            return false;
        });

        try {
            // The pager shows the shared AdapterCollections.imageSetItems list; any exception
            // while setting it up is only logged, so the rest of initView still runs.
            SpecSlideAdapter specSlideAdapter = new SpecSlideAdapter(mcontext, AdapterCollections.imageSetItems);
            viewPager.setAdapter(specSlideAdapter);
            setTabIndicator();
        } catch (Exception e) {
            e.printStackTrace();
        }

        rvItemOrientation.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvItemShape.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvItemSize.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvPaperType.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvItemAddOns.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvItemInstall.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));


        // A tap on the already selected orientation is ignored. Otherwise the tapped entry's id
        // and name become current, relations whose parent is this orientation rebuild the size or
        // paper-type list, and the price is recomputed.
        orientationClickListner = (view, orientationItemPos) -> {
            if (selectedOrientationPos == orientationItemPos)
                return;
            selectedOrientationPos = orientationItemPos;
            for (int i = 0; i < listOrientationItem.size(); i++) {
                if (orientationItemPos == i) {
                    listOrientationItem.get(i).setSelected(true);
                    selectedOrientation = listOrientationItem.get(i).getId();
                    selectedOrientationDisplayName = listOrientationItem.get(i).getName();
                } else {
                    listOrientationItem.get(i).setSelected(false);
                }
            }
            specItemOrientationAdapter.notifyData();
            setListingAsPerRelation(selectedOrientation);
            setPrintPrice(addonsPrice);
        };


        // Picks the tapped shape, moves the pager to its image and resets size, orientation and
        // installation type to the first entry of that shape's own lists, then prices the result.
        shapeClickListner = (view, position) -> {
            if (selectedShapePos == position)
                return;
            selectedShapePos = position;
            for (int j = 0; j < AdapterCollections.imageSetItems.size(); j++) {
                if (AdapterCollections.imageSetItems.get(j).getShape() != null) {
                    if (AdapterCollections.imageSetItems.get(j).getShape().equals(listShapeItem.get(position).getKeyName())) {
                        selectedImgId = AdapterCollections.imageSetItems.get(j).getId();
                        // The loop does not stop at a match, so when several images share a shape
                        // the last one becomes current and supplies selectedImgId.
                        viewPager.setCurrentItem(j, false);
                    }
                }
            }

            for (int i = 0; i < listShapeItem.size(); i++) {
                if (position == i) {
                    listShapeItem.get(i).setSelected(true);
                    selectedShape = listShapeItem.get(i).getId();
                    selectedShapeDisplayName = listShapeItem.get(i).getName();
                    // When the shape has no sizes, listSizeItem keeps its previous contents;
                    // selectedSizePos is left as it was in both cases.
                    if (listShapeItem.get(i).getSize() != null && listShapeItem.get(i).getSize().size() > 0) {
                        listSizeItem = listShapeItem.get(i).getSize();
                        for (int j = 0; j < listSizeItem.size(); j++) {
                            if (j == 0) {
                                listSizeItem.get(j).setSelected(true);
                                listSizeItem.get(j).isAddedToCart = false;
                                selectedSize = listSizeItem.get(j).getId();
                                selectedSizeDisplayName = listSizeItem.get(j).getName();
                            } else {
                                listSizeItem.get(j).setSelected(false);
                                listSizeItem.get(j).isAddedToCart = false;
                            }
                        }
                    }
                    if (listShapeItem.get(i).getOrientation() != null && listShapeItem.get(i).getOrientation().size() > 0) {
                        listOrientationItem = listShapeItem.get(i).getOrientation();
                        for (int k = 0; k < listOrientationItem.size(); k++) {
                            if (k == 0) {
                                listOrientationItem.get(k).setSelected(true);
                                selectedOrientation = listOrientationItem.get(k).getId();
                                selectedOrientationDisplayName = listOrientationItem.get(k).getName();
                            } else {
                                listOrientationItem.get(k).setSelected(false);
                            }
                        }
                    }
                    if (listShapeItem.get(i).getInstallationTypes() != null && listShapeItem.get(i).getInstallationTypes().size() > 0) {
                        listInstallationTypeItemItem = listShapeItem.get(i).getInstallationTypes();
                        for (int k = 0; k < listInstallationTypeItemItem.size(); k++) {
                            if (k == 0) {
                                listInstallationTypeItemItem.get(k).setSelected(true);
                                selectedInstallationType = listInstallationTypeItemItem.get(k).getId();
                                selectedInstallationTypeDisplayName = listInstallationTypeItemItem.get(k).getName();
                            } else {
                                listInstallationTypeItemItem.get(k).setSelected(false);
                            }
                        }
                    }
                } else {
                    listShapeItem.get(i).setSelected(false);
                }
            }

            // The list fields now refer to the shape's lists, which are different objects from
            // those the old adapters were given, so new adapters are built around them.
            specItemSizeAdapter = new SpecItemSizeAdapter(mcontext, listSizeItem, sizeClickListner);
            rvItemSize.setAdapter(specItemSizeAdapter);

            specShapeAdapter.notifyData();

            specItemOrientationAdapter = new SpecItemOrientationAdapter(mcontext, listOrientationItem, orientationClickListner);
            rvItemOrientation.setAdapter(specItemOrientationAdapter);
            specItemOrientationAdapter.notifyData();

            specItemInstallationTypeAdapter = new SpecItemInstallationTypeAdapter(mcontext, listInstallationTypeItemItem, installationTypeClickListener);
            rvItemInstall.setAdapter(specItemInstallationTypeAdapter);
            specItemInstallationTypeAdapter.notifyData();

            setPrintPrice(addonsPrice);
        };

        // Ignores a tap on the current size; otherwise flags the tapped size, records its id and
        // name and reprices.
        sizeClickListner = new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (selectedSizePos == position)
                    return;
                selectedSizePos = position;
                for (int i = 0; i < listSizeItem.size(); i++) {
                    if (position == i) {
                        listSizeItem.get(i).setSelected(true);
                        selectedSize = listSizeItem.get(i).getId();
                        selectedSizeDisplayName = listSizeItem.get(i).getName();
                    } else {
                        listSizeItem.get(i).setSelected(false);
                    }
                }
                specItemSizeAdapter.notifyData();
                setPrintPrice(addonsPrice);
            }
        };

        // Add-on taps toggle, so there is no same-position guard. Example with prices A 2.0 and B
        // 3.5: under multiple selection, A then B gives addonsPrice 5.5 and tapping A again gives
        // 3.5; under "single", tapping B after A clears A and gives 3.5.
        addOnsClickListener = new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                selectedAddOnsPos = position;
                addonsPrice = 0;

                for (AddonType item : listAddOnsItem) {
                    // Every id comparison here and in the pricing code uses _id when it is set and
                    // falls back to id.
                    String itemId = item._id == null ? item.id : item._id;
                    if (itemId.equals(listAddOnsItem.get(position)._id == null ? listAddOnsItem.get(position).id : listAddOnsItem.get(position)._id)) {
                        item.setSelected(!item.isSelected());
                    } else if (addOnsSelectType.equals("single")) {
                        item.setSelected(false);
                    }

                    if (item.isSelected()) {
                        // The sum uses prices from listAddOnsPriceItem, so an add-on with no entry
                        // there adds nothing and one with two matching entries adds both.
                        for (AddonType itemPrice : listAddOnsPriceItem) {
                            String itemPriceId = itemPrice._id == null ? itemPrice.id : itemPrice._id;
                            if (itemId.equals(itemPriceId)) {
                                addonsPrice += itemPrice.getPrice();
                            }
                        }
                    }
                }

                specItemAddOnsAdapter.notifyData();
                setPrintPrice(addonsPrice);
            }
        };

        // Used by the inline paper-type list until the chooser dialog replaces this field. It
        // ignores a tap on the current entry; otherwise it updates the title, description and
        // application texts and reprices.
        paperTypeClickListner = new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (selectedPaperTypePos == position)
                    return;
                selectedPaperTypePos = position;
                for (int i = 0; i < listPaperTypeItem.size(); i++) {
                    if (position == i) {
                        listPaperTypeItem.get(i).setSelected(true);
                        selectedType = listPaperTypeItem.get(i).getId();
                        selectedTypeDisplayName = listPaperTypeItem.get(i).getName();
                        rtvPaperType.setText(selectedTypeDisplayName);
                        rtvProductDesc.setText(listPaperTypeItem.get(i).getDescription());
                        rtvApplication.setText(listPaperTypeItem.get(i).getApplication());
                        rtvUpArrow.setVisibility(View.VISIBLE);
                        rtvDownArrow.setVisibility(View.GONE);
                        llDescription.setVisibility(View.GONE);
                        llApplication.setVisibility(View.GONE);
                    } else {
                        listPaperTypeItem.get(i).setSelected(false);
                    }
                }
                specPapterTypeAdapter.notifyData();
                setPrintPrice(addonsPrice);
            }
        };


        // Same pattern for installation types. The parent-id version of setListingAsPerRelation
        // then rebuilds the size or paper-type list from relations whose parent is the chosen
        // installation type.
        installationTypeClickListener = (view, position) -> {
            if (selectedInstallationTypePos == position)
                return;
            selectedInstallationTypePos = position;
            for (int i = 0; i < listInstallationTypeItemItem.size(); i++) {
                if (position == i) {
                    listInstallationTypeItemItem.get(i).setSelected(true);
                    selectedInstallationType = listInstallationTypeItemItem.get(i).getId();
                    selectedInstallationTypeDisplayName = listInstallationTypeItemItem.get(i).getName();
                } else {
                    listInstallationTypeItemItem.get(i).setSelected(false);
                }
            }
            specItemInstallationTypeAdapter.notifyData();
            setListingAsPerRelation(selectedInstallationType);
            setPrintPrice(addonsPrice);
        };


        // Opens the paper-type chooser: a centred Dialog on tablets and a BottomSheetDialog
        // otherwise, both with the same layout and handlers and not cancelable, so only Done or
        // Cancel closes them.
        rtvPaperType.setOnClickListener(v -> {

            if (Utility.isTablet(getContext())) {
                Dialog dialog = new Dialog(getContext());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.paper_type_dialog_fragment);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                RecyclerView rvPaperType = dialog.findViewById(R.id.rvPaperType);
                RobotoTextView rtvDone = dialog.findViewById(R.id.rtvDone);
                RobotoTextView rtvCancel = dialog.findViewById(R.id.rtvCancel);
                rvPaperType.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

                // Cancel puts the selected flags back on the entry matching selectedType, undoing
                // any taps made inside the chooser.
                rtvCancel.setOnClickListener(view -> {
                    restorePaperTypeSelection();
                    dialog.dismiss();
                });
                // Done commits whichever entry carries the selected flag: its id, name,
                // description and application are copied into the fields and labels and the other
                // flags are cleared. If several entries were flagged, the last one decides
                // selectedType.
                rtvDone.setOnClickListener(view -> {
                    for (int i = 0; i < listPaperTypeItem.size(); i++) {
                        if (listPaperTypeItem.get(i).getSelected()) {
                            selectedType = listPaperTypeItem.get(i).getId();
                            selectedTypeDisplayName = listPaperTypeItem.get(i).getName();
                            rtvProductDesc.setText(listPaperTypeItem.get(i).getDescription());
                            rtvApplication.setText(listPaperTypeItem.get(i).getApplication());
                            rtvUpArrow.setVisibility(View.VISIBLE);
                            rtvDownArrow.setVisibility(View.GONE);
                            llDescription.setVisibility(View.GONE);
                            llApplication.setVisibility(View.GONE);
                            llPapersType.setBackground(mcontext.getResources().getDrawable(R.drawable.spec_select_bg));
                            rtvPaperType.setText(listPaperTypeItem.get(i).getName());
                        } else {
                            listPaperTypeItem.get(i).setSelected(false);
                        }
                    }
                    specPapterTypeAdapter.notifyData();
                    setPrintPrice(addonsPrice);
                    dialog.dismiss();
                });
                // The field now refers to this chooser listener, and adapters created afterwards
                // from the field, including those built by the set-up methods, receive it. It only
                // moves the flag and rebuilds the chooser's adapter; nothing is committed until
                // Done.
                paperTypeClickListner = (view, position) -> {
                    selectedItemPosition = position;
                    selectedPaperTypePos = position;
                    for (int i = 0; i < listPaperTypeItem.size(); i++) {
                        if (position == i) {
                            listPaperTypeItem.get(i).setSelected(true);
                            // The rebuilt adapter is also stored in specPapterTypeAdapter, so the
                            // notifyData calls made by Done and elsewhere go to the chooser's
                            // list.
                            specPapterTypeAdapter = new SpecPapterTypeAdapter(mcontext, listPaperTypeItem, paperTypeClickListner);
                            rvPaperType.setAdapter(specPapterTypeAdapter);
                        } else {
                            listPaperTypeItem.get(i).setSelected(false);
                        }
                    }
                };
                specPapterTypeAdapter = new SpecPapterTypeAdapter(mcontext, listPaperTypeItem, paperTypeClickListner);
                rvPaperType.setAdapter(specPapterTypeAdapter);
                dialog.show();
            } else {
                // Same chooser as the tablet branch above, with a bottom sheet as the container.
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext());
                bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                bottomSheetDialog.setCancelable(false);
                bottomSheetDialog.setContentView(R.layout.paper_type_dialog_fragment);
                bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                RecyclerView rvPaperType = bottomSheetDialog.findViewById(R.id.rvPaperType);
                RobotoTextView rtvDone = bottomSheetDialog.findViewById(R.id.rtvDone);
                RobotoTextView rtvCancel = bottomSheetDialog.findViewById(R.id.rtvCancel);
                rvPaperType.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

                rtvCancel.setOnClickListener(view -> {
                    restorePaperTypeSelection();
                    bottomSheetDialog.dismiss();
                });
                rtvDone.setOnClickListener(view -> {
                    for (int i = 0; i < listPaperTypeItem.size(); i++) {
                        if (listPaperTypeItem.get(i).getSelected()) {
                            selectedType = listPaperTypeItem.get(i).getId();
                            selectedTypeDisplayName = listPaperTypeItem.get(i).getName();
                            rtvProductDesc.setText(listPaperTypeItem.get(i).getDescription());
                            rtvApplication.setText(listPaperTypeItem.get(i).getApplication());
                            rtvUpArrow.setVisibility(View.VISIBLE);
                            rtvDownArrow.setVisibility(View.GONE);
                            llDescription.setVisibility(View.GONE);
                            llApplication.setVisibility(View.GONE);
                            llPapersType.setBackground(mcontext.getResources().getDrawable(R.drawable.spec_select_bg));
                            rtvPaperType.setText(listPaperTypeItem.get(i).getName());
                        } else {
                            listPaperTypeItem.get(i).setSelected(false);
                        }
                    }
                    specPapterTypeAdapter.notifyData();
                    setPrintPrice(addonsPrice);
                    bottomSheetDialog.dismiss();
                });
                paperTypeClickListner = (view, position) -> {
                    selectedItemPosition = position;
                    selectedPaperTypePos = position;
                    for (int i = 0; i < listPaperTypeItem.size(); i++) {
                        if (position == i) {
                            listPaperTypeItem.get(i).setSelected(true);
                            specPapterTypeAdapter = new SpecPapterTypeAdapter(mcontext, listPaperTypeItem, paperTypeClickListner);
                            rvPaperType.setAdapter(specPapterTypeAdapter);
                        } else {
                            listPaperTypeItem.get(i).setSelected(false);
                        }
                    }
                };
                specPapterTypeAdapter = new SpecPapterTypeAdapter(mcontext, listPaperTypeItem, paperTypeClickListner);
                rvPaperType.setAdapter(specPapterTypeAdapter);
                bottomSheetDialog.show();
            }


        });

        // Example with a minimum of 5: text "5" shows a toast, "3" jumps to 5 and "8" becomes 7.
        // The setText call also fires the text watcher, so order_qty is set and the price computed
        // there as well.
        rtv_decrease.setOnClickListener(v -> {
            // An empty quantity field counts as zero, as in the text watcher below.
            String qtyText = edt_qty.getText().toString();
            // Text that is not a whole number inside the int range makes parseInt throw
            // NumberFormatException, which is not caught here.
            int quantity = qtyText.isEmpty() ? 0 : Integer.parseInt(qtyText);

            if (quantity == minimumValidation) {
                Toast.makeText(requireContext(), "Already at minimum quantity.", Toast.LENGTH_SHORT).show();
                return;
            }
            if (quantity < minimumValidation) {
                //If current quantity is less than min allowed then lets set it to minimum.
                edt_qty.setText(String.valueOf(minimumValidation));
                order_qty = minimumValidation;
            } else {
                quantity--;
                edt_qty.setText(String.valueOf(quantity));
                order_qty = quantity;
            }
            setPrintPrice(addonsPrice);
        });

        // There is no upper limit; an empty field becomes 1.
        rtv_increase.setOnClickListener(v -> {
            String qtyText = edt_qty.getText().toString();
            int quantity = qtyText.isEmpty() ? 0 : Integer.parseInt(qtyText);
            quantity++;
            edt_qty.setText(String.valueOf(quantity));
            order_qty = quantity;
            setPrintPrice(addonsPrice);
        });

        // Fires for every change, including the setText calls of the buttons and the set-up
        // methods, so each of those also sets order_qty and reprices.
        edt_qty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field counts as quantity 0.
                if (s.length() > 0) {
                    order_qty = Integer.parseInt(edt_qty.getText().toString());
                    setPrintPrice(addonsPrice);
                } else {
                    Log.d("ProductSpecificationFra", "onTextChanged: ");
                    order_qty = 0;
                    setPrintPrice(addonsPrice);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Each arrow hides itself and shows the other.
        rtvUpArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rtvUpArrow.setVisibility(View.GONE);
                rtvDownArrow.setVisibility(View.VISIBLE);
                llDescription.setVisibility(View.GONE);
                llApplication.setVisibility(View.GONE);
            }
        });

        rtvDownArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rtvUpArrow.setVisibility(View.VISIBLE);
                rtvDownArrow.setVisibility(View.GONE);
                llDescription.setVisibility(View.GONE);
                llApplication.setVisibility(View.GONE);
            }
        });


        btnAddToCart.setOnClickListener(this);


        // Opens a PDF bundled in the app assets, found by its file name.
        llDownloadGuide.setOnClickListener(v -> DownloadFile.openPDFFromAssetsFolder(mcontext, "guide-wallpaper-installation.pdf"));

        // On first creation these adapters wrap the empty lists from the field initialisers; the
        // set-up methods replace them once the spec response has filled the lists.
        specItemOrientationAdapter = new SpecItemOrientationAdapter(mcontext, listOrientationItem, orientationClickListner);
        rvItemOrientation.setAdapter(specItemOrientationAdapter);

        specShapeAdapter = new SpecShapeAdapter(mcontext, listShapeItem, shapeClickListner);
        rvItemShape.setAdapter(specShapeAdapter);

        specItemSizeAdapter = new SpecItemSizeAdapter(mcontext, listSizeItem, sizeClickListner);
        rvItemSize.setAdapter(specItemSizeAdapter);

        specItemAddOnsAdapter = new SpecItemAddOnsAdapter(mcontext, listAddOnsItem, addOnsClickListener);
        rvItemAddOns.setAdapter(specItemAddOnsAdapter);

        specPapterTypeAdapter = new SpecPapterTypeAdapter(mcontext, listPaperTypeItem, paperTypeClickListner);
        rvPaperType.setAdapter(specPapterTypeAdapter);

        specItemInstallationTypeAdapter = new SpecItemInstallationTypeAdapter(mcontext, listInstallationTypeItemItem, installationTypeClickListener);
        rvItemInstall.setAdapter(specItemInstallationTypeAdapter);
    }

    /**
     * Shows a transient confirmation dialog with a green tick and the message. A Handler on the
     * calling thread's looper dismisses it after 1500 ms, and the user can close it earlier
     * because it is cancelable.
     */
    public void showToast(final Activity context, String msg) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);

        dialog.setContentView(R.layout.layout_add_cart);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        ImageView ivTick = (ImageView) dialog.findViewById(R.id.ivTick);

        ivTick.setColorFilter(getContext().getResources().getColor(R.color.personal_green));

        RobotoTextView rtvSuccessMsg = (RobotoTextView) dialog.findViewById(R.id.rtvSuccessMsg);
        rtvSuccessMsg.setText(msg);


        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                dialog.dismiss();
            }
        }, 1500);

        dialog.show();
    }

    /**
     * Asks with the image of another shape of the same template whether to order it too. Yes
     * switches the selection to that shape and redraws the lists; the close button only dismisses.
     * It is not cancelable, so back and outside taps leave it open.
     */
    public void showDialog(final Activity activity, String url, String shapeName) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.add_to_cart_dialog);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        ImageView ivProduct = dialog.findViewById(R.id.ivImage);
        RobotoTextView rtvShapeName = dialog.findViewById(R.id.rtvShapeName);
        ImageView ivChecked = dialog.findViewById(R.id.ivChecked);
        Button btnYes = dialog.findViewById(R.id.btnYes);
        FloatingActionButton fab_close = dialog.findViewById(R.id.fabClose);
        Drawable drawable = AppCompatResources.getDrawable(getContext(), R.drawable.personal_ic_close);
        Drawable wrapped = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrapped, getActivity().getResources().getColor(R.color.black30));
        fab_close.setImageDrawable(drawable);

        Picasso.get().load(CommonUtils.Companion.getInstance().getFullUrl(url, "hd"))
                .placeholder(R.drawable.loader_anmation)
                .into(ivProduct);
        // shapeName is the image's shape string, shown as it is in the question.
        rtvShapeName.setText("Do you want to order\n" + shapeName + " one also?");

        // Matches the image's shape string against each shape's key name. For that shape, a size,
        // orientation or installation list with exactly one entry gets it selected; a longer list
        // is left with nothing flagged, while the previously selected ids stay in the fields.
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int s = 0; s < listShapeItem.size(); s++) {
                    if (listShapeItem.get(s).getKeyName().equals(shapeName)) {
                        listShapeItem.get(s).setSelected(true);
                        selectedShapePos = s;
                        selectedShape = listShapeItem.get(s).getId();
                        selectedShapeDisplayName = listShapeItem.get(s).getName();

                        if (listShapeItem.get(s).getSize() != null && listShapeItem.get(s).getSize().size() > 0) {

                            listSizeItem = listShapeItem.get(s).getSize();
                                if (listSizeItem.size() != 1) {
                                    for (int i = 0;i<listSizeItem.size(); i++) {
                                        listSizeItem.get(i).setSelected(false);
                                        listSizeItem.get(i).isAddedToCart = false;
                                    }
                                } else {
                                    listSizeItem.get(0).setSelected(true);
                                    listSizeItem.get(0).isAddedToCart = false;
                                    selectedSize = listSizeItem.get(0).getId();
                                    selectedSizeDisplayName = listSizeItem.get(0).getName();
                                }


                        }
                        if (listShapeItem.get(s).getOrientation() != null && listShapeItem.get(s).getOrientation().size() > 0) {
                            listOrientationItem = listShapeItem.get(s).getOrientation();
                                if (listOrientationItem.size() != 1) {
                                    for (int i = 0;i<listOrientationItem.size(); i++) {
                                        listOrientationItem.get(i).setSelected(false);
                                    }
                                } else {
                                    listOrientationItem.get(0).setSelected(true);
                                    selectedOrientation = listOrientationItem.get(0).getId();
                                    selectedOrientationDisplayName = listOrientationItem.get(0).getName();
                                }

                        }

                        if (listShapeItem.get(s).getInstallationTypes() != null && listShapeItem.get(s).getInstallationTypes().size() > 0) {

                            listInstallationTypeItemItem = listShapeItem.get(s).getInstallationTypes();
                            if (listInstallationTypeItemItem.size() != 1) {
                                for (int i = 0;i<listInstallationTypeItemItem.size(); i++) {
                                    listInstallationTypeItemItem.get(i).setSelected(false);
                                }
                            } else {
                                listInstallationTypeItemItem.get(0).setSelected(true);
                                selectedInstallationType = listInstallationTypeItemItem.get(0).getId();
                                selectedInstallationTypeDisplayName = listInstallationTypeItemItem.get(0).getName();
                            }
                        }

                    } else {
                        listShapeItem.get(s).setSelected(false);
                    }
                }

                // Like the shape tap handler, the last image with this shape becomes current.
                for (int i = 0; i < AdapterCollections.imageSetItems.size(); i++) {
                    if (AdapterCollections.imageSetItems.get(i).getShape() != null && AdapterCollections.imageSetItems.get(i).getShape().equals(shapeName)) {
                        selectedImgId = AdapterCollections.imageSetItems.get(i).getId();
                        viewPager.setCurrentItem(i, false);
                    }
                }

                specShapeAdapter = new SpecShapeAdapter(MainActivity.mcontext, listShapeItem, shapeClickListner);
                rvItemShape.setAdapter(specShapeAdapter);

                specItemSizeAdapter = new SpecItemSizeAdapter(MainActivity.mcontext, listSizeItem,sizeClickListner);
                rvItemSize.setAdapter(specItemSizeAdapter);

                specItemOrientationAdapter = new SpecItemOrientationAdapter(MainActivity.mcontext, listOrientationItem, orientationClickListner);
                rvItemOrientation.setAdapter(specItemOrientationAdapter);

                specItemInstallationTypeAdapter = new SpecItemInstallationTypeAdapter(MainActivity.mcontext, listInstallationTypeItemItem, installationTypeClickListener);
                rvItemInstall.setAdapter(specItemInstallationTypeAdapter);
                setPrintPrice(addonsPrice);
                dialog.dismiss();
            }
        });

        fab_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();
    }

    /**
     * Fetches the neighbouring template of the category in the given direction. On success it
     * swaps the title and templateId, requests the new specs and refills the shared image list;
     * the loader is hidden and the content shown whatever the outcome.
     */
    private void getSwapApi(String actionType) {
        swapApiInterface = PersonalApiClient.getClient(getActivity(), false, "", PersonalBasicAuthIntereceptor.COVID_TYPE, PersonalApiClient.MASTER);
        // Category, sub-category list, current template and direction go to the swap request; the
        // last argument is an empty string.
        clsSwipeLfetRightCall = swapApiInterface.getSwap(categoryId, subCategoryId, templateId, actionType, "");
        clsSwipeLfetRightCall.enqueue(new Callback<ClsSwipeLeftRight>() {
            @Override
            public void onResponse(Call<ClsSwipeLeftRight> call, Response<ClsSwipeLeftRight> response) {
                if (response.isSuccessful()) {
                    // The shared list is cleared before refilling, so anything else reading
                    // AdapterCollections.imageSetItems sees the new template's images.
                    AdapterCollections.imageSetItems.clear();
                    rtvTitle.setText(response.body().getResult().getName());
                    // The new templateId must be set before getSpecificationDetails below, which
                    // sends it.
                    templateId = response.body().getResult().getId();
                    isPrevAllow = false;
                    isNextAllow = false;

                    // The request is asynchronous and Retrofit on Android delivers its callback on
                    // the main thread, so it cannot run before this callback returns; the image
                    // list refilled below is in place when setUiData reads it.
                    getSpecificationDetails();
                    try {

                        for (int i = 0; i < response.body().getResult().getImageSet().size(); i++) {

                            ImageSetItem imageSetItem = new ImageSetItem();

                            imageSetItem.isAddedToCart = false;
                            imageSetItem.setIsDefault(response.body().getResult().getImageSet().get(i).getIsDefault());
                            imageSetItem.setLink(response.body().getResult().getImageSet().get(i).getLink());
                            imageSetItem.setIconLink(response.body().getResult().getImageSet().get(i).getIconLink());
                            imageSetItem.setId(response.body().getResult().getImageSet().get(i).getId());
                            imageSetItem.setPrintableLink(response.body().getResult().getImageSet().get(i).getPrintableLink());
                            imageSetItem.setShape(response.body().getResult().getImageSet().get(i).getShape());

                            // Inserting at index i into the cleared list appends the images in
                            // response order.
                            AdapterCollections.imageSetItems.add(i, imageSetItem);
                        }

                        SpecSlideAdapter specSlideAdapter = new SpecSlideAdapter(MainActivity.mcontext, AdapterCollections.imageSetItems);
                        viewPager.setAdapter(specSlideAdapter);
                        setTabIndicator();
                        // only this category offers a shape choice
                        if (categoryId.equals("5eb96b061c071d492c3647ce")) {
                            llShape.setVisibility(View.VISIBLE);

                            // listShapeItem still holds the previous template's shapes here, since
                            // the new spec response has not been handled yet; setUiData selects
                            // again when it arrives.
                            for (int i = 0; i < listShapeItem.size(); i++) {
                                if (i == 0) {
                                    listShapeItem.get(i).setSelected(true);
                                    selectedShape = listShapeItem.get(i).getId();
                                    selectedShapeDisplayName = listShapeItem.get(i).getName();
                                    if (listShapeItem.get(i).getSize() != null && listShapeItem.get(i).getSize().size() > 0) {
                                        listSizeItem = listShapeItem.get(i).getSize();

                                    }
                                    if (listShapeItem.get(i).getOrientation() != null && listShapeItem.get(i).getOrientation().size() > 0) {
                                        listOrientationItem = listShapeItem.get(i).getOrientation();

                                    }

                                    for (int j = 0; j < AdapterCollections.imageSetItems.size(); j++) {
                                        if (AdapterCollections.imageSetItems.get(j).getShape() != null && AdapterCollections.imageSetItems.get(j).getShape().equals(listShapeItem.get(i).getKeyName())) {
                                            viewPager.setCurrentItem(j, false);
                                            selectedImgId = AdapterCollections.imageSetItems.get(j).getId();
                                        }
                                    }

                                } else {
                                    listShapeItem.get(i).setSelected(false);
                                }
                            }
                        } else {
                            llShape.setVisibility(View.GONE);
                            // With an empty image set get(0) throws; the catch below logs it and
                            // setPrintPrice is skipped.
                            selectedImgId = AdapterCollections.imageSetItems.get(0).getId();
                        }
                        setPrintPrice(addonsPrice);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                rlLoader.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<ClsSwipeLeftRight> call, Throwable t) {
                t.printStackTrace();
                // isPrevNext still holds the direction of the fling that started this request.
                if (isPrevNext == 0) {
                    isPrevAllow = true;
                } else {
                    isNextAllow = true;
                }
                rlLoader.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shows progress, requests the specs for the category and template and, on success, stores the
     * option lists, labels the sections and hands over to setEditData or setUiData. A failure only
     * hides the progress.
     */
    private void getSpecificationDetails() {
        Utility.showProgress(MainActivity.mcontext);
        // Built with the shared main activity as context, the flag true and an empty token,
        // against the master endpoint.
        specApiInterface = PersonalApiClient.getClient(MainActivity.mcontext, true, "", PersonalBasicAuthIntereceptor.COVID_TYPE, PersonalApiClient.MASTER);
        specDetailsCall = specApiInterface.getSpecDetails(categoryId, templateId);
        specDetailsCall.enqueue(new Callback<ClsSpecDetails>() {
            @Override
            public void onResponse(@NonNull Call<ClsSpecDetails> call, @NonNull Response<ClsSpecDetails> response) {
                // Saved before the success check so a configuration change can reuse it;
                // getLocalSpecificationDetails checks isSuccessful itself.
                ProductSpecificationFragment.this.response = response;
                Utility.hideProgress();
                try {
                    if (response.isSuccessful()) {
                        try {
                            Result result = response.body().getResult();

                            clsDisplayHeaders = result.getDisplayHeaders();

                            Specs specs = result.getSpecs();

                            // Example: a minimum quantity of 10 sets minimumValidation to 10; 0 or
                            // no validation block gives 1.
                            if (specs.getValidation() != null && specs.getValidation().getMinQuantity() > 0) {
                                minimumValidation = specs.getValidation().getMinQuantity();
                            } else {
                                minimumValidation = 1;
                            }

                            // Missing lists become empty ones, so later loops simply run zero
                            // times.
                            listInstallationTypeItemItem = specs.getInstallationType() != null ? specs.getInstallationType() : new ArrayList<>();
                            listOrientationItem = specs.getOrientation() != null ? specs.getOrientation() : new ArrayList<>();
                            listSizeItem = specs.getSize() != null ? specs.getSize() : new ArrayList<>();
                            listShapeItem = specs.getShape() != null ? specs.getShape() : new ArrayList<>();
                            listPaperTypeItem = specs.getPaperType() != null ? specs.getPaperType() : new ArrayList<>();
                            listDataItem = result.getData() != null ? result.getData() : new ArrayList<>();
                            listDiscountItem = result.getDiscount() != null ? result.getDiscount() : new ArrayList<>();
                            listRelationalFields = specs.getRelationalFields() != null ? specs.getRelationalFields() : new ArrayList<>();
                            listRelation = specs.getRelations() != null ? specs.getRelations() : new ArrayList<>();
                            finalRelationItemList = getRelationList(specs);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If the result cannot be read, the method stops here with the old
                            // lists and headers in place, and no set-up runs.
                            return;
                        }

                        try {
                            // Header keys are matched ignoring case for the labels, while the cart
                            // payload matches them exactly.
                            for (DisplayHeadersItem dh : clsDisplayHeaders) {
                                if (dh.getKeyName().equalsIgnoreCase("size")) {
                                    ((RobotoTextView) view.findViewById(R.id.rtvSizeLabel)).setText(dh.getName());
                                } else if (dh.getKeyName().equalsIgnoreCase("paperType")) {
                                    ((RobotoTextView) view.findViewById(R.id.rtvPaperSizeLabel)).setText(dh.getName());
                                } else if (dh.getKeyName().equalsIgnoreCase("shape")) {
                                    ((RobotoTextView) view.findViewById(R.id.rtvShapeLabel)).setText(dh.getName());
                                } else if (dh.getKeyName().equalsIgnoreCase("orientation")) {
                                    ((RobotoTextView) view.findViewById(R.id.rtvOrientationLabel)).setText(dh.getName());
                                } else if (dh.getKeyName().equalsIgnoreCase("installationType")) {
                                    ((RobotoTextView) view.findViewById(R.id.rtvInstallLabel)).setText(dh.getName());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // Edit mode needs the shared cart list to have items. When it is empty
                            // isEdit is cleared, and since the field is static this also holds for
                            // later instances until an argument sets it again.
                            if (isEdit) {
                                if (!AdapterCollections.clsMyCartlist.isEmpty()) {

                                    llAddToCart.setVisibility(View.VISIBLE);
                                    btnAddToCart.setButtonText("Update");

                                    setEditData(response);
                                } else {
                                    isEdit = false;

                                    llAddToCart.setVisibility(View.VISIBLE);
                                    btnBuyNow.setButtonText(getString(R.string.txt_buy_now));

                                    setUiData(response);
                                }
                            } else {
                                llAddToCart.setVisibility(View.VISIBLE);
                                btnBuyNow.setButtonText(getString(R.string.txt_buy_now));

                                setUiData(response);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ClsSpecDetails> call, @NonNull Throwable t) {
                Utility.hideProgress();
            }
        });
    }

    // Resolves each relation's parent and child ids against the first shape item, falling back to the specs.
    private List<FinalRelationItem> getRelationList(Specs specs) {
        // Without any shape the method returns an empty list, whatever the relational fields and
        // relations contain.
        if (specs.getShape() == null || specs.getShape().size() == 0) {
            return new ArrayList<>();
        }

        // Only the first shape is searched for parent and child records, with the whole specs
        // object as the fallback.
        ShapeItem shapeItem = specs.getShape().get(0);

        List<FinalRelationItem> relationItemsTemp = new ArrayList<>();
        List<FinalRelationItem> relationItemList = new ArrayList<>();

        // Missing relational fields or relations give an empty result.
        if (specs.getRelationalFields() == null || specs.getRelations() == null) {
            return relationItemList;
        }

        // First pass. Each relational field names a parent key (priority_item_key) and a child key
        // (item_key_name). Each relation is turned into JSON with Gson, so keys follow Gson's
        // serialized names, and a non-empty array under the child key yields a record of parent
        // key, relation parentId, child key and child ids. Example: field orientation to size and
        // relation {parentId "o1", size ["s1","s2"]} give (orientation, o1, size, [s1, s2]).
        for (int i = 0; i < specs.getRelationalFields().size(); i++) {
            for (int j = 0; j < specs.getRelations().size(); j++) {
                // Only JSONException is caught; a child key whose value is not an array makes
                // getValueFromKeyName throw RuntimeException, which leaves this method and reaches
                // the caller's catch.
                try {
                    if (isKeyAvailable(new JSONObject(new Gson().toJson(specs.getRelations().get(j))), specs.getRelationalFields().get(i).getItem_key_name())) {
                        if (getValueFromKeyName(new JSONObject(new Gson().toJson(specs.getRelations().get(j))), specs.getRelationalFields().get(i).getItem_key_name()).length() > 0) {
                            FinalRelationItem recordList = new FinalRelationItem();
                            JSONArray tmpArray = getValueFromKeyName(new JSONObject(new Gson().toJson(specs.getRelations().get(j))), specs.getRelationalFields().get(i).getItem_key_name());
                            recordList.setParentName(specs.getRelationalFields().get(i).getPriority_item_key());
                            recordList.setParentId(specs.getRelations().get(j).getParentId());
                            recordList.setChildName(specs.getRelationalFields().get(i).getItem_key_name());
                            recordList.setChildIdList(toStringList(tmpArray));
                            relationItemsTemp.add(recordList);
                        }
                    }
                } catch (JSONException ignored) {
                }
            }
        }

        // Second pass. For each record the parent key's array is found in the first shape or else
        // in the specs, and the entry whose _id equals the parent id supplies the display name.
        // Child ids are resolved the same way against the child key's array. Continuing the
        // example, o1's "name" becomes parentName and s1, s2 become ChildRelationItem entries with
        // _id, name and key_name.
        for (int j = 0; j < relationItemsTemp.size(); j++) {
            try {
                if (isKeyAvailable(new JSONObject(new Gson().toJson(shapeItem)), relationItemsTemp.get(j).getParentName())
                        || isKeyAvailable(new JSONObject(new Gson().toJson(specs)), relationItemsTemp.get(j).getParentName())) {
                    JSONArray shapeTmpArray;

                    if (isKeyAvailable(new JSONObject(new Gson().toJson(shapeItem)), relationItemsTemp.get(j).getParentName())) {
                        shapeTmpArray = getValueFromKeyName(new JSONObject(new Gson().toJson(shapeItem)), relationItemsTemp.get(j).getParentName());
                    } else {
                        shapeTmpArray = getValueFromKeyName(new JSONObject(new Gson().toJson(specs)), relationItemsTemp.get(j).getParentName());
                    }

                    for (int k = 0; k < shapeTmpArray.length(); k++) {
                        JSONObject record = shapeTmpArray.optJSONObject(k);

                        // optString returns "" for a missing _id, so such records never match a
                        // non-empty parent id.
                        if (record.optString("_id", "").equals(relationItemsTemp.get(j).getParentId())) {
                            FinalRelationItem finalRelationItem = new FinalRelationItem();

                            List<ChildRelationItem> childRelationItemList = new ArrayList<>();

                            // From here parentName holds the parent's display name, not the field
                            // key it held in the first pass.
                            finalRelationItem.setParentName(record.optString("name", ""));
                            finalRelationItem.setParentId(relationItemsTemp.get(j).getParentId());
                            finalRelationItem.setChildName(relationItemsTemp.get(j).getChildName());

                            JSONArray childRecordArray;

                            if (isKeyAvailable(new JSONObject(new Gson().toJson(shapeItem)), relationItemsTemp.get(j).getChildName())
                                    || isKeyAvailable(new JSONObject(new Gson().toJson(specs)), relationItemsTemp.get(j).getChildName())) {
                                if (isKeyAvailable(new JSONObject(new Gson().toJson(shapeItem)), relationItemsTemp.get(j).getChildName())) {
                                    childRecordArray = getValueFromKeyName(new JSONObject(new Gson().toJson(shapeItem)), relationItemsTemp.get(j).getChildName());
                                } else {
                                    childRecordArray = getValueFromKeyName(new JSONObject(new Gson().toJson(specs)), relationItemsTemp.get(j).getChildName());
                                }

                                // Children follow the order of the child id list; an id listed
                                // twice yields two entries and an id with no record yields none.
                                for (int l = 0; l < relationItemsTemp.get(j).getChildIdList().size(); l++) {
                                    for (int m = 0; m < childRecordArray.length(); m++) {
                                        JSONObject tempChildRecord = childRecordArray.optJSONObject(m);

                                        if (tempChildRecord.optString("_id", "").equals(relationItemsTemp.get(j).getChildIdList().get(l))) {
                                            ChildRelationItem childRecordList = new ChildRelationItem();

                                            childRecordList.set_id(tempChildRecord.optString("_id", ""));
                                            childRecordList.setName(tempChildRecord.optString("name", ""));
                                            childRecordList.setKey_name(tempChildRecord.optString("key_name", ""));
                                            childRelationItemList.add(childRecordList);
                                        }
                                    }
                                }
                            }

                            // When the child key is found in neither place the item is kept with
                            // an empty child list.
                            finalRelationItem.setChildNameList(childRelationItemList);

                            relationItemList.add(finalRelationItem);
                        }
                    }
                }
            } catch (JSONException ignored) {
            }
        }

        return relationItemList;
    }

    /**
     * Case-sensitive scan of the object's top-level keys; a null key matches nothing.
     */
    private Boolean isKeyAvailable(JSONObject jsonObject, String key) {
        Iterator<String> iterator = jsonObject.keys();
        boolean isAvailable = false;

        while (iterator.hasNext()) {
            String checkKey = iterator.next();

            if (checkKey.equals(key)) {
                isAvailable = true;
                break;
            }
        }
        return isAvailable;
    }

    /**
     * Returns an empty array when the key is absent, so callers can test the length. Gson leaves
     * out null fields by default, so a null list shows up here as an absent key; a value that is
     * present but not an array makes getJSONArray throw, rethrown as RuntimeException.
     */
    private JSONArray getValueFromKeyName(JSONObject jsonObject, String key) {
        JSONArray value = new JSONArray();

        Iterator<String> keysItr = jsonObject.keys();
        while (keysItr.hasNext()) {
            String currentKey = keysItr.next();

            if (currentKey.equals(key)) {
                try {
                    value = jsonObject.getJSONArray(currentKey);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return value;
    }

    /**
     * Copies the array's entries as strings in order; an element getString cannot return turns
     * into a RuntimeException.
     */
    private List<String> toStringList(JSONArray array) {
        List<String> stringList = new ArrayList<>();

        for (int i = 0; i < array.length(); i++) {
            try {
                stringList.add(array.getString(i));
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        return stringList;
    }

    /**
     * Rebuilds a new-item screen after a configuration change from the stored response. It
     * reapplies the selections held in the position fields instead of resetting them to the first
     * entries, then rebuilds the adapters, reprices and logs view_item again.
     */
    private void setUiDataFromLocal(Response<ClsSpecDetails> response) {
        //SHAPE CHANGES
        if (categoryId.equals("5eb96b061c071d492c3647ce")) {
            llShape.setVisibility(View.VISIBLE);
            for (int i = 0; i < listShapeItem.size(); i++) {
                if (i == selectedShapePos) {
                    listShapeItem.get(i).setSelected(true);
                    for (int j = 0; j < AdapterCollections.imageSetItems.size(); j++) {
                        if (AdapterCollections.imageSetItems.get(j).getShape() != null
                                && AdapterCollections.imageSetItems.get(j).getShape().equals(listShapeItem.get(i).getKeyName())) {
                            viewPager.setCurrentItem(i, false);
                        }
                    }

                } else {
                    listShapeItem.get(i).setSelected(false);
                }
            }
        } else {
            llShape.setVisibility(View.GONE);
            Specs specs = response.body().getResult().getSpecs();
            if (specs.getAddons() != null && specs.getAddons().getData() != null &&
                    specs.getAddons().getData().size() > 0) {

                llAddOns.setVisibility(View.VISIBLE);
            } else {
                llAddOns.setVisibility(View.GONE);
            }
        }

        // A section is shown only when the response lists its header and the matching top-level
        // specs list is non-empty; without any headers this block is skipped.
        if (clsDisplayHeaders.size() > 0) {
            Specs specs = response.body().getResult().getSpecs();
            boolean isOrientationVisible = false;
            boolean isShapeVisible = false;
            boolean isSizeVisible = false;
            boolean isPaperTypeVisible = false;
            boolean isInstallTypeVisible = false;
            for (DisplayHeadersItem headerItem : clsDisplayHeaders) {
                if (headerItem.getKeyName().equalsIgnoreCase("orientation")) {
                    if (specs.getOrientation() != null && specs.getOrientation().size() > 0) {
                        isOrientationVisible = true;
                    }
                }
                if (headerItem.getKeyName().equalsIgnoreCase("shape")) {
                    if (specs.getShape() != null && specs.getShape().size() > 0) {
                        isShapeVisible = true;
                    }
                }
                if (headerItem.getKeyName().equalsIgnoreCase("size")) {
                    if (specs.getSize() != null && specs.getSize().size() > 0) {
                        isSizeVisible = true;
                    }
                }

                if (headerItem.getKeyName().equalsIgnoreCase("paperType")) {
                    if (specs.getPaperType() != null && specs.getPaperType().size() > 0) {
                        isPaperTypeVisible = true;
                    }
                }
                if (headerItem.getKeyName().equalsIgnoreCase("installationType")) {
                    if (specs.getInstallationType() != null && specs.getInstallationType().size() > 0) {
                        isInstallTypeVisible = true;
                    }


                }


            }
            if (isOrientationVisible){
                llOrientation.setVisibility(View.VISIBLE);
                for (int i = 0; i < listOrientationItem.size(); i++) {
                    if (i == selectedOrientationPos) {
                        listOrientationItem.get(i).setSelected(true);
                        for (int j = 0; j < AdapterCollections.imageSetItems.size(); j++) {
                            if (AdapterCollections.imageSetItems.get(j).getShape() != null
                                    && AdapterCollections.imageSetItems.get(j).getShape().equals(listOrientationItem.get(i).getKeyName())) {
                                viewPager.setCurrentItem(i, false);
                            }
                        }
                    } else {
                        listOrientationItem.get(i).setSelected(false);
                    }
                }
            }else {
                llOrientation.setVisibility(View.GONE);
            }
            if (isShapeVisible){
                llShape.setVisibility(View.VISIBLE);
                for (int i = 0; i < listShapeItem.size(); i++) {
                    if (i == selectedShapePos) {
                        listShapeItem.get(i).setSelected(true);
                        for (int j = 0; j < AdapterCollections.imageSetItems.size(); j++) {
                            if (AdapterCollections.imageSetItems.get(j).getShape() != null
                                    && AdapterCollections.imageSetItems.get(j).getShape().equals(listShapeItem.get(i).getKeyName())) {
                                viewPager.setCurrentItem(i, false);
                            }
                        }
                    } else {
                        listShapeItem.get(i).setSelected(false);
                    }
                }
            }else {
                llShape.setVisibility(View.GONE);
            }
            if (isSizeVisible){
                llSize.setVisibility(View.VISIBLE);

            }else {
                llSize.setVisibility(View.GONE);
            }
            if (isPaperTypeVisible){
                llPaperType.setVisibility(View.VISIBLE);

            }else {
                llPaperType.setVisibility(View.GONE);
            }
            if (isInstallTypeVisible){
                llInstallType.setVisibility(View.VISIBLE);
                llDownloadGuide.setVisibility(View.VISIBLE);
                for (int i = 0; i <listInstallationTypeItemItem.size(); i++) {
                    if (i == selectedInstallationTypePos) {
                        listInstallationTypeItemItem.get(i).setSelected(true);
                        for (int j = 0; j < AdapterCollections.imageSetItems.size(); j++) {
                            if (AdapterCollections.imageSetItems.get(j).getShape() != null
                                    && AdapterCollections.imageSetItems.get(j).getShape().equals(listInstallationTypeItemItem.get(i).getKeyName())) {
                                viewPager.setCurrentItem(i, false);
                            }
                        }
                    } else {
                        listInstallationTypeItemItem.get(i).setSelected(false);
                    }
                }
            }else {
                llInstallType.setVisibility(View.GONE);
                llDownloadGuide.setVisibility(View.GONE);
            }
        }
        // With a single paper type its texts are shown whatever selectedPaperTypePos holds; the
        // application text is trimmed and a null one shown as empty.
        if (listPaperTypeItem.size() == 1) {
            rtvProductDesc.setText(listPaperTypeItem.get(0).getDescription());
            String app = listPaperTypeItem.get(0).getApplication();
            if (app != null) {
                app = app.trim();
            } else {
                app = "";
            }
            rtvApplication.setText(app);

            rtvPaperType.setText(listPaperTypeItem.get(0).getName());
            llPapersType.setBackground(MainActivity.mcontext.getResources().getDrawable(com.mivavik.arcprint.R.drawable.spec_select_bg));
            rtvUpArrow.setVisibility(View.VISIBLE);
            rtvDownArrow.setVisibility(View.GONE);
            llDescription.setVisibility(View.GONE);
            llApplication.setVisibility(View.GONE);

        } else {
            // With several paper types the texts are refreshed here only for position 0; other
            // positions are handled later by selectedPaperTypeItem.
            if (selectedPaperTypePos == 0) {
                rtvPaperType.setText(listPaperTypeItem.get(selectedPaperTypePos).getName());

                rtvUpArrow.setVisibility(View.VISIBLE);
                rtvDownArrow.setVisibility(View.GONE);
                llDescription.setVisibility(View.GONE);
                llApplication.setVisibility(View.GONE);
                rtvProductDesc.setText(listPaperTypeItem.get(selectedPaperTypePos).getDescription());
                rtvApplication.setText(listPaperTypeItem.get(selectedPaperTypePos).getApplication());

                llPapersType.setBackground(MainActivity.mcontext.getResources().getDrawable(com.mivavik.arcprint.R.drawable.spec_select_bg));
            }
        }
        // Setting the text fires the watcher, which reads the value back into order_qty.
        edt_qty.setText(String.valueOf(order_qty));

        specItemOrientationAdapter = new SpecItemOrientationAdapter(MainActivity.mcontext,listOrientationItem,orientationClickListner);
        rvItemOrientation.setAdapter(specItemOrientationAdapter);

        specShapeAdapter = new SpecShapeAdapter(MainActivity.mcontext,listShapeItem,shapeClickListner);
        rvItemShape.setAdapter(specShapeAdapter);

        specItemSizeAdapter = new SpecItemSizeAdapter(MainActivity.mcontext,listSizeItem,sizeClickListner);
        rvItemSize.setAdapter(specItemSizeAdapter);

        specItemAddOnsAdapter = new SpecItemAddOnsAdapter(MainActivity.mcontext, listAddOnsItem, addOnsClickListener);
        rvItemAddOns.setAdapter(specItemAddOnsAdapter);

        specPapterTypeAdapter = new SpecPapterTypeAdapter(MainActivity.mcontext,listPaperTypeItem,paperTypeClickListner);
        rvPaperType.setAdapter(specPapterTypeAdapter);

        specItemInstallationTypeAdapter = new SpecItemInstallationTypeAdapter(MainActivity.mcontext,listInstallationTypeItemItem,installationTypeClickListener);
        rvItemInstall.setAdapter(specItemInstallationTypeAdapter);
        setPrintPrice(addonsPrice);
        // Analytics view_item event with one item carrying template, category, first sub-category
        // and unit price, valued at order_qty times posterPrice, for example 3 times 4.50 is 13.5
        // in the region's currency.
        itemBundle = new Bundle();
        itemBundle.putString("item_id", templateId);
        itemBundle.putString("item_name", templateName);
        itemBundle.putString("item_category", categoryId);
        try {
            itemBundle.putString("item_variant", subCategoryId != null && subCategoryId.size() > 0 ? subCategoryId.get(0) : null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        itemBundle.putDouble("price", posterPrice);
        Bundle params = new Bundle();
        params.putString("currency", regionConfig.getCurrencyName());
        double price = order_qty * posterPrice;
        params.putDouble("value", price);
        params.putParcelableArray("items", new Parcelable[]{itemBundle});
        AnalyticsUtil.logFirebaseEvent(MainActivity.mcontext, "view_item", params);
    }

    /**
     * Applies the saved cart selections to the spec views, sets up the option
     * adapters and the item bundle, then reports the add-on prices.
     */
    private void setEditDataFromLocal(Response<ClsSpecDetails> response) {
        // For the shape category this only shows the shape section and moves the pager; the saved
        // selections stay as the lists hold them. Otherwise the add-ons section is shown when the
        // first specs add-on group has data.
        if (categoryId.equals("5eb96b061c071d492c3647ce")) {
            llShape.setVisibility(View.VISIBLE);
            for (int i = 0; i < listShapeItem.size(); i++) {
                for (int j = 0; j < AdapterCollections.imageSetItems.size(); j++) {
                    if (AdapterCollections.imageSetItems.get(j).getShape() != null && AdapterCollections.imageSetItems.get(j).getShape().equals(listShapeItem.get(i).getKeyName())) {
                        viewPager.setCurrentItem(i, false);
                    }
                }

            }

        } else {
            llShape.setVisibility(View.GONE);

            Specs specsRef = response.body().getResult().getSpecs();

            if (specsRef.getAddons() != null) {
                if (specsRef.getAddons().getData() != null && specsRef.getAddons().getData().size() > 0) {
                    llAddOns.setVisibility(View.VISIBLE);
                } else {
                    llAddOns.setVisibility(View.GONE);
                }
            } else {
                llAddOns.setVisibility(View.GONE);
            }

        }


        // Same visibility rule as the new-item set-up: a section needs its header and a non-empty
        // top-level list.
        if (clsDisplayHeaders.size() > 0) {
            boolean isOrientation = false, isShape = false, isSize = false, isPaperType = false, isInstallationType = false;
            Specs specsRef = response.body().getResult().getSpecs();
            for (DisplayHeadersItem displayHeadersItem : clsDisplayHeaders) {
                if (displayHeadersItem.getKeyName().equalsIgnoreCase("orientation") && specsRef.getOrientation() != null && specsRef.getOrientation().size() > 0) {
                    isOrientation = true;
                }

                if (displayHeadersItem.getKeyName().equalsIgnoreCase("shape") && specsRef.getShape() != null && specsRef.getShape().size() > 0) {
                    isShape = true;
                }

                if (displayHeadersItem.getKeyName().equalsIgnoreCase("size") && specsRef.getSize() != null && specsRef.getSize().size() > 0) {
                    isSize = true;
                }

                if (displayHeadersItem.getKeyName().equalsIgnoreCase("paperType") && specsRef.getPaperType() != null && specsRef.getPaperType().size() > 0) {
                    isPaperType = true;
                }

                if (displayHeadersItem.getKeyName().equalsIgnoreCase("installationType") && specsRef.getInstallationType() != null && specsRef.getInstallationType().size() > 0) {
                    isInstallationType = true;
                }
            }

            if (isOrientation) {
                llOrientation.setVisibility(View.VISIBLE);
                for (int i = 0; i < listOrientationItem.size(); i++) {
                    for (int j = 0; j < AdapterCollections.imageSetItems.size(); j++) {
                        if (AdapterCollections.imageSetItems.get(j).getShape() != null && AdapterCollections.imageSetItems.get(j).getShape().equals(listOrientationItem.get(i).getKeyName())) {
                            viewPager.setCurrentItem(i, false);
                        }
                    }
                }
            } else {
                llOrientation.setVisibility(View.GONE);
            }

            if (isShape) {
                llShape.setVisibility(View.VISIBLE);
                for (int i = 0; i < listShapeItem.size(); i++) {
                    for (int j = 0; j < AdapterCollections.imageSetItems.size(); j++) {
                        if (AdapterCollections.imageSetItems.get(j).getShape() != null && AdapterCollections.imageSetItems.get(j).getShape().equals(listShapeItem.get(i).getKeyName())) {
                            viewPager.setCurrentItem(i, false);
                        }
                    }
                }
            } else {
                llShape.setVisibility(View.GONE);
            }

            if (isSize) {
                llSize.setVisibility(View.VISIBLE);
            } else {
                llSize.setVisibility(View.GONE);
            }

            if (isPaperType) {
                llPaperType.setVisibility(View.VISIBLE);
            } else {
                llPaperType.setVisibility(View.GONE);
            }

            if (isInstallationType) {
                llInstallType.setVisibility(View.VISIBLE);
                llDownloadGuide.setVisibility(View.VISIBLE);

                for (int i = 0; i < listInstallationTypeItemItem.size(); i++) {
                    for (int j = 0; j < AdapterCollections.imageSetItems.size(); j++) {
                        if (AdapterCollections.imageSetItems.get(j).getShape() != null && AdapterCollections.imageSetItems.get(j).getShape().equals(listInstallationTypeItemItem.get(i).getKeyName())) {
                            viewPager.setCurrentItem(i, false);
                        }
                    }
                }

            } else {
                llInstallType.setVisibility(View.GONE);
                llDownloadGuide.setVisibility(View.GONE);
            }

        }

        // Prices of the selected add-ons, found in listAddOnsPriceItem, collected once for each
        // list-valued entry of the edited item's spec list.
        ArrayList<Double> addonDictionary = new ArrayList<Double>();
        for (int i = 0; i < AdapterCollections.clsMyCartlist.get(editPosition).getItemspec().getSpecList().size(); i++) {
            boolean isAddons = false;
            // Gson turns a JSON array into an ArrayList when the target type is Object, so a list
            // value marks the add-ons entry while plain option values arrive as String.
            if (AdapterCollections.clsMyCartlist.get(editPosition).getItemspec().getSpecList().get(i).getValue() instanceof ArrayList) {
                isAddons = true;
            }

            if (isAddons) {
                for (AddonType addonItem : listAddOnsItem) {
                    String id = addonItem._id != null ? addonItem._id : addonItem.id;
                    if (addonItem.isSelected()) {
                        for (AddonType addonPriceItem : listAddOnsPriceItem) {
                            String priceId = addonPriceItem._id != null ? addonPriceItem._id : addonPriceItem.id;
                            if (id.equals(priceId)) {
                                addonDictionary.add(addonPriceItem.getPrice());
                            }
                        }
                    }
                }

            }
        }

        if (selectedPaperTypePos == 0) {
            rtvProductDesc.setText(listPaperTypeItem.get(0).getDescription());
            rtvApplication.setText(listPaperTypeItem.get(0).getApplication());
            rtvPaperType.setText(listPaperTypeItem.get(0).getName());

            llPapersType.setBackground(MainActivity.mcontext.getResources().getDrawable(R.drawable.spec_select_bg));
            rtvUpArrow.setVisibility(View.VISIBLE);
            rtvDownArrow.setVisibility(View.GONE);
            llDescription.setVisibility(View.GONE);
            llApplication.setVisibility(View.GONE);
        }


        if (listPaperTypeItem.size() != 1) {
            for (int i = 0; i < listPaperTypeItem.size(); i++) {
                for (int j = 0; j < AdapterCollections.clsMyCartlist.get(editPosition).getItemspec().getSpecList().size(); j++) {
                    // Matches each paper type's id against every string value in the saved spec
                    // list, whichever key that value belongs to.
                    if (AdapterCollections.clsMyCartlist.get(editPosition).getItemspec().getSpecList().get(j).getValue() instanceof String) {

                        if (listPaperTypeItem.get(i).getId().equals(AdapterCollections.clsMyCartlist.get(editPosition).getItemspec().getSpecList().get(j).getValue())) {
                            rtvProductDesc.setText(listPaperTypeItem.get(i).getDescription());
                            rtvApplication.setText(listPaperTypeItem.get(i).getApplication());
                            rtvPaperType.setText(listPaperTypeItem.get(i).getName());

                            llPapersType.setBackground(MainActivity.mcontext.getResources().getDrawable(R.drawable.spec_select_bg));
                            rtvUpArrow.setVisibility(View.VISIBLE);
                            rtvDownArrow.setVisibility(View.GONE);
                            llDescription.setVisibility(View.GONE);
                            llApplication.setVisibility(View.GONE);
                        }

                    }
                }
            }
        } else {
            rtvProductDesc.setText(listPaperTypeItem.get(0).getDescription());
            rtvApplication.setText(listPaperTypeItem.get(0).getApplication());
            rtvPaperType.setText(listPaperTypeItem.get(0).getName());

            llPapersType.setBackground(MainActivity.mcontext.getResources().getDrawable(R.drawable.spec_select_bg));
            rtvUpArrow.setVisibility(View.VISIBLE);
            rtvDownArrow.setVisibility(View.GONE);
            llDescription.setVisibility(View.GONE);
            llApplication.setVisibility(View.GONE);
        }
        // The saved quantity goes into the field, and the watcher parses it into order_qty.
        edt_qty.setText(String.valueOf(AdapterCollections.clsMyCartlist.get(editPosition).getQuantity()));

        specItemOrientationAdapter = new SpecItemOrientationAdapter(MainActivity.mcontext, listOrientationItem, orientationClickListner);
        rvItemOrientation.setAdapter(specItemOrientationAdapter);

        specShapeAdapter = new SpecShapeAdapter(MainActivity.mcontext, listShapeItem, shapeClickListner);
        rvItemShape.setAdapter(specShapeAdapter);

        specItemSizeAdapter = new SpecItemSizeAdapter(MainActivity.mcontext, listSizeItem, sizeClickListner);
        rvItemSize.setAdapter(specItemSizeAdapter);

        specItemAddOnsAdapter = new SpecItemAddOnsAdapter(MainActivity.mcontext, listAddOnsItem, addOnsClickListener);
        rvItemAddOns.setAdapter(specItemAddOnsAdapter);

        specPapterTypeAdapter = new SpecPapterTypeAdapter(MainActivity.mcontext, listPaperTypeItem, paperTypeClickListner);
        rvPaperType.setAdapter(specPapterTypeAdapter);

        specItemInstallationTypeAdapter = new SpecItemInstallationTypeAdapter(MainActivity.mcontext, listInstallationTypeItemItem, installationTypeClickListener);
        rvItemInstall.setAdapter(specItemInstallationTypeAdapter);

        try {
            itemBundle = new Bundle();
            itemBundle.putString("item_id", templateId);
            itemBundle.putString("item_name", templateName);
            itemBundle.putString("item_category", categoryId);

            itemBundle.putString("item_variant", subCategoryId != null ? subCategoryId.size() > 0 ? subCategoryId.get(0) : null : null);
            itemBundle.putDouble("price", posterPrice);

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Each collected price is passed to setPrintPrice in turn, so the display reflects the
        // last call.
        if (addonDictionary.size() > 0) {
            for (Double value : addonDictionary) {
                setPrintPrice(value);
            }
        } else {
            setPrintPrice(addonsPrice);
        }
    }

    /**
     * Fresh set-up for a new item: selects the first entry of every shown list, fills empty lists
     * from the first shape or from relations, sets the quantity to the minimum, rebuilds the
     * adapters, prices, applies relations and logs view_item.
     */
    private void setUiData(Response<ClsSpecDetails> response) {
        boolean hasOrientation;
        boolean hasShape;
        boolean hasSize;
        boolean hasPaperType;
        boolean hasInstallationType;
        // For the shape category the first shape supplies the size and orientation lists, and the
        // pager moves to its image.
        if (categoryId.equals("5eb96b061c071d492c3647ce")) {
            llShape.setVisibility(View.VISIBLE);
            for (int i = 0; i < listShapeItem.size(); i++) {
                if (i == 0) {
                    listShapeItem.get(i).setSelected(true);
                    selectedShape = listShapeItem.get(i).getId();
                    selectedShapeDisplayName = listShapeItem.get(i).getName();
                    if (listShapeItem.get(i).getSize() != null && listShapeItem.get(i).getSize().size() > 0) {
                        listSizeItem = listShapeItem.get(i).getSize();

                    }

                    if (listShapeItem.get(i).getOrientation() != null && listShapeItem.get(i).getOrientation().size() > 0) {
                        listOrientationItem = listShapeItem.get(i).getOrientation();

                    }
                    for (int j = 0; j < AdapterCollections.imageSetItems.size(); j++) {
                        if (AdapterCollections.imageSetItems.get(j).getShape() != null && AdapterCollections.imageSetItems.get(j).getShape().equals(listShapeItem.get(i).getKeyName())) {
                            viewPager.setCurrentItem(j, false);
                            selectedImgId = AdapterCollections.imageSetItems.get(j).getId();
                        }
                    }
                } else {
                    listShapeItem.get(i).setSelected(false);
                }
            }
        } else {
            // Other categories take sizes from the specs, load the first add-on group and fall
            // back to the first shape's lists when the top-level ones are empty; the first image
            // becomes selectedImgId.
            llShape.setVisibility(View.GONE);

            Specs specs = response.body().getResult().getSpecs();
            List list = response.body().getResult().getData();

            listSizeItem = specs.getSize() != null ? specs.getSize() : new ArrayList<>();

            if (specs.getAddons() != null && specs.getAddons().getData() != null && specs.getAddons().getData().size() > 0) {

                // Only the first add-on group is used. Its entries drive the list, while prices
                // come from the first add-on group of the first data row.
                listAddOnsItem = ((AddOnsItem) specs.getAddons().getData().get(0)).getAddontype();
                addOnsSelectType = ((AddOnsItem) specs.getAddons().getData().get(0)).selectionType;
                addOnsId = ((AddOnsItem) specs.getAddons().getData().get(0)).get_id();

                if(list!=null&&list.size()>0){
                    // When the first data row has no add-ons, get(0) throws and the caller's catch
                    // stops the rest of this method.
                    listAddOnsPriceItem=((AddOnsItem) ((DataItem) list.get(0)).getAddons().get(0)).getAddontype();
                }

                llAddOns.setVisibility(View.VISIBLE);
            } else {
                llAddOns.setVisibility(View.GONE);
            }


            // Empty top-level sizes are filled from relations when there are any, otherwise from
            // the first shape's sizes.
            if (listSizeItem != null && listSizeItem.size() == 0 && specs.getShape().size() > 0) {

                if (finalRelationItemList.size() > 0) {
                    setListSizeWithRelation();
                } else {
                    listSizeItem.addAll(((ShapeItem) specs.getShape().get(0)).getSize());
                }
            }

            if (listOrientationItem != null && listOrientationItem.size() == 0 && specs.getShape().size() > 0) {
                listOrientationItem.addAll(((ShapeItem) specs.getShape().get(0)).getOrientation());
            }

            if (listInstallationTypeItemItem != null && listInstallationTypeItemItem.size() == 0 && specs.getShape().size() > 0) {
                listInstallationTypeItemItem.addAll(((ShapeItem) specs.getShape().get(0)).getInstallationTypes());
            }
            // With no images get(0) throws and the caller's catch stops the set-up.
            selectedImgId = AdapterCollections.imageSetItems.get(0).getId();
        }

        // With headers present, each shown list has its first entry selected and, for orientation,
        // shape and installation type, its position set to 0, so a first tap on that entry is then
        // ignored by the same-position check.
        if (clsDisplayHeaders.size() > 0) {

            hasOrientation = false;
            hasShape = false;
            hasSize = false;
            hasPaperType = false;
            hasInstallationType = false;

            Specs specs = response.body().getResult().getSpecs();
            for (DisplayHeadersItem headersItem : clsDisplayHeaders) {
                if (headersItem.getKeyName().equalsIgnoreCase("orientation") && specs.getOrientation() != null && specs.getOrientation().size() > 0) {
                    hasOrientation = true;
                }
                if (headersItem.getKeyName().equalsIgnoreCase("shape") && specs.getShape() != null && specs.getShape().size() > 0) {
                    hasShape = true;
                }
                if (headersItem.getKeyName().equalsIgnoreCase("size") && specs.getSize() != null && specs.getSize().size() > 0) {
                    hasSize = true;
                }
                if (headersItem.getKeyName().equalsIgnoreCase("paperType") && specs.getPaperType() != null && specs.getPaperType().size() > 0) {
                    hasPaperType = true;
                }
                if (headersItem.getKeyName().equalsIgnoreCase("installationType") && specs.getInstallationType() != null && specs.getInstallationType().size() > 0) {
                    hasInstallationType = true;
                }

            }

            if (hasOrientation == true) {
                llOrientation.setVisibility(View.VISIBLE);
                for (int i = 0; i < listOrientationItem.size(); i++) {
                    if (i == 0) {
                        listOrientationItem.get(i).setSelected(true);
                        selectedOrientationPos = i;
                        selectedOrientation = listOrientationItem.get(i).getId();
                        selectedOrientationDisplayName = listOrientationItem.get(i).getName();
                        for (int j = 0; j < AdapterCollections.imageSetItems.size(); j++) {
                            if (AdapterCollections.imageSetItems.get(j).getShape() != null && AdapterCollections.imageSetItems.get(j).getShape().equals(listOrientationItem.get(i).getKeyName())) {
                                viewPager.setCurrentItem(j, false);
                                selectedImgId = AdapterCollections.imageSetItems.get(j).getId();
                            }
                        }
                    } else {
                        listOrientationItem.get(i).setSelected(false);
                    }
                }
            } else {
                llOrientation.setVisibility(View.GONE);
            }

            if (hasShape == true) {
                llShape.setVisibility(View.VISIBLE);
                for (int i = 0; i < listShapeItem.size(); i++) {
                    if (i == 0) {
                        listShapeItem.get(i).setSelected(true);
                        selectedShapePos = i;
                        selectedShape = listShapeItem.get(i).getId();
                        selectedShapeDisplayName = listShapeItem.get(i).getName();
                        if (listShapeItem.get(i).getSize() != null && listShapeItem.get(i).getSize().size() > 0) {

                            // When relations exist, sizes come from every size relation rather
                            // than from the shape.
                            if (finalRelationItemList.size() > 0) {
                                setListSizeWithRelation();
                            } else {
                                listSizeItem = listShapeItem.get(i).getSize();
                            }

                        }

                        if (listShapeItem.get(i).getOrientation() != null && listShapeItem.get(i).getOrientation().size() > 0) {
                            listOrientationItem = listShapeItem.get(i).getOrientation();
                        }
                        if (listShapeItem.get(i).getInstallationTypes() != null && listShapeItem.get(i).getInstallationTypes().size() > 0) {
                            listInstallationTypeItemItem = listShapeItem.get(i).getInstallationTypes();
                        }

                        for (int j = 0; j < AdapterCollections.imageSetItems.size(); j++) {
                            if (AdapterCollections.imageSetItems.get(j).getShape() != null && AdapterCollections.imageSetItems.get(j).getShape().equals(listShapeItem.get(i).getKeyName())) {
                                viewPager.setCurrentItem(j, false);
                                selectedImgId = AdapterCollections.imageSetItems.get(j).getId();
                            }
                        }
                    } else {
                        listShapeItem.get(i).setSelected(false);
                    }
                }
            } else {
                llShape.setVisibility(View.GONE);
            }

            if (hasSize == true) {
                llSize.setVisibility(View.VISIBLE);
            } else {
                llSize.setVisibility(View.GONE);
            }

            if (hasPaperType == true) {
                llPaperType.setVisibility(View.VISIBLE);
            } else {
                llPaperType.setVisibility(View.GONE);
            }
            if (hasInstallationType == true) {
                llInstallType.setVisibility(View.VISIBLE);
                llDownloadGuide.setVisibility(View.VISIBLE);
                for (int i = 0; i < listInstallationTypeItemItem.size(); i++) {
                    if (i == 0) {
                        listInstallationTypeItemItem.get(i).setSelected(true);
                        selectedInstallationTypePos = i;
                        selectedInstallationType = listInstallationTypeItemItem.get(i).getId();
                        selectedInstallationTypeDisplayName = listInstallationTypeItemItem.get(i).getName();
                        for (int j = 0; j < AdapterCollections.imageSetItems.size(); j++) {
                            if (AdapterCollections.imageSetItems.get(j).getShape() != null && AdapterCollections.imageSetItems.get(j).getShape().equals(listInstallationTypeItemItem.get(i).getKeyName())) {
                                viewPager.setCurrentItem(j, false);
                                selectedImgId = AdapterCollections.imageSetItems.get(j).getId();
                            }
                        }
                    } else {
                        listInstallationTypeItemItem.get(i).setSelected(false);
                    }
                }
            } else {
                llInstallType.setVisibility(View.GONE);
                llDownloadGuide.setVisibility(View.GONE);
            }
        }

        // Both branches select entry 0; the split only keeps get(0) away from an empty list, which
        // leaves selectedSize unchanged.
        if (listSizeItem.size() != 1) {
            for (int i = 0; i < listSizeItem.size(); i++) {
                if (i == 0) {
                    listSizeItem.get(i).setSelected(true);
                    listSizeItem.get(i).isAddedToCart = false;
                    selectedSize = listSizeItem.get(i).getId();
                    selectedSizeDisplayName = listSizeItem.get(i).getName();
                } else {
                    listSizeItem.get(i).setSelected(false);
                    listSizeItem.get(i).isAddedToCart = false;
                }
            }
        } else {
            listSizeItem.get(0).setSelected(true);
            listSizeItem.get(0).isAddedToCart = false;
            selectedSize = listSizeItem.get(0).getId();
            selectedSizeDisplayName = listSizeItem.get(0).getName();
        }

        if (listPaperTypeItem.size() != 1) {// none or more than one item
            for (int i = 0; i < listPaperTypeItem.size(); i++) {
                if (i == 0) {
                    listPaperTypeItem.get(i).setSelected(true);
                    listPaperTypeItem.get(i).isAddedToCart = false;
                    rtvPaperType.setText(listPaperTypeItem.get(i).getName());

                    rtvUpArrow.setVisibility(View.VISIBLE);
                    rtvDownArrow.setVisibility(View.GONE);

                    llDescription.setVisibility(View.GONE);
                    llApplication.setVisibility(View.GONE);

                    rtvProductDesc.setText(listPaperTypeItem.get(i).getDescription());
                    rtvApplication.setText(listPaperTypeItem.get(i).getApplication());
                    llPapersType.setBackground(MainActivity.mcontext.getResources().getDrawable(R.drawable.spec_select_bg));
                    selectedType = listPaperTypeItem.get(i).getId();
                    selectedTypeDisplayName = listPaperTypeItem.get(i).getName();
                } else {
                    listPaperTypeItem.get(i).setSelected(false);
                    listPaperTypeItem.get(i).isAddedToCart = false;
                }
            }
        } else {
            listPaperTypeItem.get(0).setSelected(true);
            listPaperTypeItem.get(0).isAddedToCart = false;
            selectedType = listPaperTypeItem.get(0).getId();
            selectedTypeDisplayName = listPaperTypeItem.get(0).getName();
            rtvProductDesc.setText(listPaperTypeItem.get(0).getDescription());
            String s = listPaperTypeItem.get(0).getApplication();
            rtvApplication.setText(s != null ? s.trim() : "");
            rtvPaperType.setText(listPaperTypeItem.get(0).getName());
            llPapersType.setBackground(MainActivity.mcontext.getResources().getDrawable(R.drawable.spec_select_bg));

            rtvUpArrow.setVisibility(View.VISIBLE);
            rtvDownArrow.setVisibility(View.GONE);

            llDescription.setVisibility(View.GONE);
            llApplication.setVisibility(View.GONE);
        }

        // The watcher then sets order_qty to the minimum, for example 5 for a minimum of 5.
        edt_qty.setText(String.valueOf(minimumValidation));

        specItemOrientationAdapter = new SpecItemOrientationAdapter(MainActivity.mcontext, listOrientationItem, orientationClickListner);
        rvItemOrientation.setAdapter(specItemOrientationAdapter);

        specShapeAdapter = new SpecShapeAdapter(MainActivity.mcontext, listShapeItem, shapeClickListner);
        rvItemShape.setAdapter(specShapeAdapter);

        specItemSizeAdapter = new SpecItemSizeAdapter(MainActivity.mcontext, listSizeItem, sizeClickListner);
        rvItemSize.setAdapter(specItemSizeAdapter);

        specItemAddOnsAdapter = new SpecItemAddOnsAdapter(MainActivity.mcontext, listAddOnsItem, addOnsClickListener);
        rvItemAddOns.setAdapter(specItemAddOnsAdapter);

        specPapterTypeAdapter = new SpecPapterTypeAdapter(MainActivity.mcontext, listPaperTypeItem, paperTypeClickListner);
        rvPaperType.setAdapter(specPapterTypeAdapter);

        specItemInstallationTypeAdapter = new SpecItemInstallationTypeAdapter(MainActivity.mcontext, listInstallationTypeItemItem, installationTypeClickListener);
        rvItemInstall.setAdapter(specItemInstallationTypeAdapter);

        // The price is computed before the relation pass below, which can change selectedSize or
        // selectedType and does not call setPrintPrice.
        setPrintPrice(addonsPrice);
        setListingAsPerRelation();
        itemBundle = new Bundle();
        itemBundle.putString("item_id", templateId);
        itemBundle.putString("item_name", templateName);
        itemBundle.putString("item_category", categoryId);
        try {
            itemBundle.putString("item_variant", subCategoryId != null && subCategoryId.size() > 0 ? subCategoryId.get(0) : null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        itemBundle.putDouble("price", posterPrice);
        Bundle bundle = new Bundle();
        bundle.putString("currency", regionConfig.getCurrencyName());
        bundle.putDouble("value", order_qty * posterPrice);
        bundle.putParcelableArray("items", new Parcelable[]{itemBundle});
        AnalyticsUtil.logFirebaseEvent(MainActivity.mcontext, "view_item", bundle);
    }

    /**
     * Rebuilds sizes from the size relations whose parent is the selected orientation, all
     * unselected. The list is cleared in place, so when listSizeItem refers to a shape's own size
     * list, that list changes too.
     */
    private void setSelectedListSizeWithRelation() {
        listSizeItem.clear();
        for (int i = 0; i < finalRelationItemList.size(); i++) {
            FinalRelationItem item = finalRelationItemList.get(i);
            if (item.getChildName().equalsIgnoreCase("size") && item.getParentId().equalsIgnoreCase(selectedOrientation)) {//if child is size and parent is your selected orientation
                for (int j = 0; j < item.getChildNameList().size(); j++) {
                    ChildRelationItem childRelationItem = (ChildRelationItem) item.getChildNameList().get(j);
                    SizeItem s = new SizeItem();
                    s.setId(childRelationItem.get_id());
                    s.setKeyName(childRelationItem.getKey_name());
                    s.setName(childRelationItem.getName());
                    s.setSelected(false);
                    listSizeItem.add(s);
                }
            }
        }
    }

    /**
     * Like the method above but takes the sizes of every size relation, whatever the parent.
     * Example: o1 with [s1, s2] and o2 with [s2, s3] give s1, s2, s2, s3.
     */
    private void setListSizeWithRelation() {
        listSizeItem.clear();
        for (int i = 0; i < finalRelationItemList.size(); i++) {
            FinalRelationItem item = finalRelationItemList.get(i);
            if (item.getChildName().equalsIgnoreCase("size")) {//if child is size
                for (int j = 0; j < item.getChildNameList().size(); j++) {
                    ChildRelationItem childRelationItem = (ChildRelationItem) item.getChildNameList().get(j);
                    SizeItem s = new SizeItem();
                    s.setId(childRelationItem.get_id());
                    s.setKeyName(childRelationItem.getKey_name());
                    s.setName(childRelationItem.getName());
                    s.setSelected(false);
                    listSizeItem.add(s);
                }
            }
        }
    }

    // Restores the selections of the cart item being edited into the specification lists,
    // rebuilds the adapters and applies the add-on prices.
    private void setEditData(Response<ClsSpecDetails> response) {
        // For the shape category, each shape whose key name matches an image's shape string has
        // its lists adopted in turn, so the last such shape supplies the size, orientation and
        // installation lists; the selected flags are reset from the saved spec list further down.
        if(categoryId.equals("5eb96b061c071d492c3647ce")){
            llShape.setVisibility(View.VISIBLE);
            List<ShapeItem> tempListShapeItemItem = new ArrayList();
            // Matching shapes are gathered at index 0, which reverses their order, and then
            // replace the shape list. Example: shapes A, B, C with images for A and C leave C, A;
            // a shape matching two images appears twice.
            for (int z=0; z<listShapeItem.size();z++){
                for (int j = 0; j < AdapterCollections.imageSetItems.size(); j++) {
                    if(AdapterCollections.imageSetItems.get(j).getShape()!=null && AdapterCollections.imageSetItems.get(j).getShape().equals(listShapeItem.get(z).getKeyName())){
                        // The pager is moved, without animation, to the shape's image in the
                        // image set.
                        viewPager.setCurrentItem(j,false);
                        selectedImgId = AdapterCollections.imageSetItems.get(j).getId();
                        listShapeItem.get(z).setSelected(true);
                        selectedShape = listShapeItem.get(z).getId();
                        selectedShapeDisplayName = listShapeItem.get(z).getName();
                        if (listShapeItem.get(z).getSize() != null && listShapeItem.get(z).getSize().size()>0) {
                            listSizeItem = listShapeItem.get(z).getSize();
                        }

                        if (listShapeItem.get(z).getOrientation() != null && listShapeItem.get(z).getOrientation().size()>0) {
                            listOrientationItem = listShapeItem.get(z).getOrientation();
                        }

                        if (listShapeItem.get(z).getInstallationTypes() != null && listShapeItem.get(z).getInstallationTypes().size()>0) {
                            listInstallationTypeItemItem = listShapeItem.get(z).getInstallationTypes();
                        }
                        tempListShapeItemItem.add(0,listShapeItem.get(z));
                    }else {
                       listShapeItem.get(z).setSelected(false);
                    }
                }
            }
            listShapeItem.clear();
            listShapeItem.addAll(tempListShapeItemItem);
        }else{
            // Other categories take the top-level lists, fill empty ones from the first shape and
            // load the first add-on group.
            llShape.setVisibility(View.GONE);
            Specs specs = response.body().getResult().getSpecs();
            List<DataItem> data = response.body().getResult().getData();
            listSizeItem = specs.getSize();
            if(listSizeItem !=null && listSizeItem.size()==0 && specs.getShape().size()>0){
                listSizeItem.addAll(specs.getShape().get(0).getSize());
            }
            if (listOrientationItem != null && listOrientationItem.size() == 0 && specs.getShape().size() > 0) {
                listOrientationItem.addAll(specs.getShape().get(0).getOrientation());
            }
            if (listInstallationTypeItemItem != null && listInstallationTypeItemItem.size() == 0 && specs.getShape().size() > 0) {
                listInstallationTypeItemItem.addAll(specs.getShape().get(0).getInstallationTypes());
            }

            selectedImgId = AdapterCollections.imageSetItems.get(0).getId();

            if (specs.getAddons() != null && specs.getAddons().getData() != null && specs.getAddons().getData().size() > 0) {
                listAddOnsItem = specs.getAddons().getData().get(0).getAddontype();
                addOnsSelectType = specs.getAddons().getData().get(0).selectionType;
                addOnsId = specs.getAddons().getData().get(0).get_id();
                listAddOnsPriceItem = specs.getAddons().getData().get(0).getAddontype();
                // Prices come from the first data row's first add-on group when it has one;
                // otherwise the spec group's own entries serve as the price list.
                if (data!=null && data.size() > 0 && data.get(0).getAddons() != null && data.get(0).getAddons().size() > 0) {
                    listAddOnsPriceItem = data.get(0).getAddons().get(0).getAddontype();
                }
                llAddOns.setVisibility(View.VISIBLE);
            }else {
                llAddOns.setVisibility(View.GONE);
            }
        }
        if (clsDisplayHeaders.size() > 0) {
            Specs specs = response.body().getResult().getSpecs();
            // Each flag set true here makes its section visible.
            boolean isHideOrientation = false, isHideShape = false, isHideSize = false, isHidePaperType = false, isHideInstallationType = false;
            for (DisplayHeadersItem item : clsDisplayHeaders) {
                if (item.getKeyName().equalsIgnoreCase("orientation") && specs.getOrientation() != null && specs.getOrientation().size() > 0) {
                    isHideOrientation = true;
                }
                if (item.getKeyName().equalsIgnoreCase("shape") && specs.getShape() != null && specs.getShape().size() > 0) {
                    isHideShape = true;
                }
                if (item.getKeyName().equalsIgnoreCase("size") && specs.getSize() != null && specs.getSize().size() > 0) {
                    isHideSize = true;
                }
                if (item.getKeyName().equalsIgnoreCase("paperType") && specs.getPaperType() != null && specs.getPaperType().size() > 0) {
                    isHidePaperType = true;
                }
                if (item.getKeyName().equalsIgnoreCase("installationType") && specs.getInstallationType() != null && specs.getInstallationType().size() > 0) {
                    isHideInstallationType = true;
                }
            }
            if (isHideOrientation) {
                llOrientation.setVisibility(View.VISIBLE);
            } else {
                llOrientation.setVisibility(View.GONE);
            }
            if (isHideShape) {
                llShape.setVisibility(View.VISIBLE);
            } else {
                llShape.setVisibility(View.GONE);
            }
            if (isHideSize) {
                llSize.setVisibility(View.VISIBLE);
            } else {
                llSize.setVisibility(View.GONE);
            }
            if (isHidePaperType) {
                llPaperType.setVisibility(View.VISIBLE);
            } else {
                llPaperType.setVisibility(View.GONE);
            }
            if (isHideInstallationType) {
                llInstallType.setVisibility(View.VISIBLE);
                llDownloadGuide.setVisibility(View.VISIBLE);
            } else {
                llInstallType.setVisibility(View.GONE);
                llDownloadGuide.setVisibility(View.GONE);
            }
        }

        // Restores add-on choices: each list-valued spec entry is re-serialised and read as
        // AddOnsEdit records, and an add-on whose id equals an option value of the first record is
        // selected; the selected add-ons' prices are then collected.
        List<Double> addOnsPriceList = new ArrayList<>();
        for (int i = 0; i < AdapterCollections.clsMyCartlist.get(editPosition).getItemspec().getSpecList().size(); i++) {
            if (AdapterCollections.clsMyCartlist.get(editPosition).getItemspec().getSpecList().get(i).getValue() instanceof ArrayList) {
                String strBottomTop = new Gson().toJson(AdapterCollections.clsMyCartlist.get(editPosition).getItemspec().getSpecList().get(i).getValue());
                ArrayList<AddOnsEdit> addOnsEdits = new Gson().fromJson(strBottomTop, new TypeToken<ArrayList<AddOnsEdit>>() {
                }.getType());
                for (AddonType addonType : listAddOnsItem) {
                    if (addOnsEdits != null && addOnsEdits.size() > 0 && addOnsEdits.get(0).options != null
                            && addOnsEdits.get(0).options.size() > 0) {
                        for (AddOnsEditOption addOnsEditOption : addOnsEdits.get(0).options) {
                            if ((addonType._id == null ? addonType.id : addonType._id).equals(addOnsEditOption.value)) {
                                addonType.setSelected(true);
                            }
                        }
                    }
                }
                for (AddonType addonType : listAddOnsItem) {
                    String id = addonType._id == null ? addonType.id  : addonType._id;
                    if (addonType.isSelected()) {
                        for (AddonType addonTypePrice : listAddOnsPriceItem) {
                            String addOnsPriceTypesId = addonTypePrice._id == null ? addonTypePrice.id : addonTypePrice._id;
                            if (id.equals(addOnsPriceTypesId)) {
                                addOnsPriceList.add(addonTypePrice.getPrice());
                            }
                        }
                    }
                }
            }
        }

        // For each list the flags are cleared and then set where the entry's id equals any string
        // value in the saved spec list; the fields and positions follow the last match. This
        // relies on option ids not repeating across lists.
        for (int x = 0; x < listShapeItem.size(); x++) {
            listShapeItem.get(x).setSelected(false);
            for (int y = 0; y < AdapterCollections.clsMyCartlist.get(editPosition).getItemspec().getSpecList().size(); y++) {
                if(AdapterCollections.clsMyCartlist.get(editPosition).getItemspec().getSpecList().get(y).getValue() instanceof String){
                    if (listShapeItem.get(x).getId().equals(AdapterCollections.clsMyCartlist.get(editPosition).getItemspec().getSpecList().get(y).getValue())) {
                        listShapeItem.get(x).setSelected(true);
                        selectedShapePos = x;
                        selectedShape = listShapeItem.get(x).getId();
                        selectedShapeDisplayName = listShapeItem.get(x).getName();
                    }
                }
            }
        }

        for (int x = 0; x < listOrientationItem.size(); x++) {
            listOrientationItem.get(x).setSelected(false);
            for (int y = 0; y < AdapterCollections.clsMyCartlist.get(editPosition).getItemspec().getSpecList().size(); y++) {
                if (AdapterCollections.clsMyCartlist.get(editPosition).getItemspec().getSpecList().get(y).getValue() instanceof String) {
                    if (listOrientationItem.get(x).getId().equals(AdapterCollections.clsMyCartlist.get(editPosition).getItemspec().getSpecList().get(y).getValue())) {
                        listOrientationItem.get(x).setSelected(true);
                        selectedOrientationPos = x;
                        selectedOrientation = listOrientationItem.get(x).getId();
                        selectedOrientationDisplayName = listOrientationItem.get(x).getName();
                    }
                }
            }
        }

        for (int x = 0; x < listSizeItem.size(); x++) {
            listSizeItem.get(x).setSelected(false);
            listSizeItem.get(x).isAddedToCart = false;
            for (int y = 0; y < AdapterCollections.clsMyCartlist.get(editPosition).getItemspec().getSpecList().size(); y++) {
                if (AdapterCollections.clsMyCartlist.get(editPosition).getItemspec().getSpecList().get(y).getValue() instanceof String) {
                    if (listSizeItem.get(x).getId().equals(AdapterCollections.clsMyCartlist.get(editPosition).getItemspec().getSpecList().get(y).getValue())) {
                        listSizeItem.get(x).setSelected(true);
                        listSizeItem.get(x).isAddedToCart = false;
                        selectedSize = listSizeItem.get(x).getId();
                        selectedSizeDisplayName = listSizeItem.get(x).getName();
                    }
                }
            }
        }

        for (int x = 0; x < listInstallationTypeItemItem.size(); x++) {
            listInstallationTypeItemItem.get(x).setSelected(false);
            for (int y = 0; y < AdapterCollections.clsMyCartlist.get(editPosition).getItemspec().getSpecList().size(); y++) {
                if (AdapterCollections.clsMyCartlist.get(editPosition).getItemspec().getSpecList().get(y).getValue() instanceof String) {
                    if (listInstallationTypeItemItem.get(x).getId().equals(AdapterCollections.clsMyCartlist.get(editPosition).getItemspec().getSpecList().get(y).getValue())) {
                        listInstallationTypeItemItem.get(x).setSelected(true);
                        selectedInstallationTypePos = x;
                        selectedInstallationType = listInstallationTypeItemItem.get(x).getId();
                        selectedInstallationTypeDisplayName = listInstallationTypeItemItem.get(x).getName();
                    }
                }
            }
        }

        // Paper type first defaults to entry 0; with more than one entry the loop below overrides
        // it from the saved values.
        for (int i = 0; i < listPaperTypeItem.size(); i++) {
            if (i == 0) {
                listPaperTypeItem.get(0).setSelected(true);
                listPaperTypeItem.get(0).isAddedToCart = false;
                selectedType = listPaperTypeItem.get(0).getId();
                selectedTypeDisplayName = listPaperTypeItem.get(i).getName();

                rtvProductDesc.setText(listPaperTypeItem.get(0).getDescription());
                rtvApplication.setText(listPaperTypeItem.get(0).getApplication());
                rtvPaperType.setText(listPaperTypeItem.get(0).getName());
                llPapersType.setBackground(MainActivity.mcontext.getResources().getDrawable(R.drawable.spec_select_bg));
                rtvUpArrow.setVisibility( View.VISIBLE );
                rtvDownArrow.setVisibility( View.GONE);
                llDescription.setVisibility( View.GONE );
                llApplication.setVisibility( View.GONE );
            } else {
                listPaperTypeItem.get(i).setSelected(false);
                listPaperTypeItem.get(i).isAddedToCart = false;
            }
        }

        // With several paper types every flag is cleared first, so if no saved value matches, none
        // stays flagged while selectedType keeps the entry-0 id.
        if (listPaperTypeItem.size() != 1) {
            for (int x = 0; x < listPaperTypeItem.size(); x++) {
                listPaperTypeItem.get(x).setSelected(false);
                listPaperTypeItem.get(x).isAddedToCart = false;
                for (int y = 0; y < AdapterCollections.clsMyCartlist.get(editPosition).getItemspec().getSpecList().size(); y++) {
                    if (AdapterCollections.clsMyCartlist.get(editPosition).getItemspec().getSpecList().get(y).getValue() instanceof String) {
                        if (listPaperTypeItem.get(x).getId().equals(AdapterCollections.clsMyCartlist.get(editPosition).getItemspec().getSpecList().get(y).getValue())) {
                            listPaperTypeItem.get(x).setSelected(true);
                            listPaperTypeItem.get(x).isAddedToCart = false;
                            selectedType = listPaperTypeItem.get(x).getId();
                            selectedTypeDisplayName = listPaperTypeItem.get(x).getName();
                            rtvProductDesc.setText(listPaperTypeItem.get(x).getDescription());
                            rtvApplication.setText(listPaperTypeItem.get(x).getApplication());
                            rtvPaperType.setText(listPaperTypeItem.get(x).getName());
                            llPapersType.setBackground(MainActivity.mcontext.getResources().getDrawable(R.drawable.spec_select_bg));
                            rtvUpArrow.setVisibility(View.VISIBLE);
                            rtvDownArrow.setVisibility(View.GONE);
                            llDescription.setVisibility(View.GONE);
                            llApplication.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else {
            listPaperTypeItem.get(0).setSelected(true);
            listPaperTypeItem.get(0).isAddedToCart = false;
            selectedType = listPaperTypeItem.get(0).getId();
            selectedTypeDisplayName = listPaperTypeItem.get(0).getName();

            rtvProductDesc.setText(listPaperTypeItem.get(0).getDescription());
            rtvApplication.setText(listPaperTypeItem.get(0).getApplication());
            rtvPaperType.setText(listPaperTypeItem.get(0).getName());
            llPapersType.setBackground(MainActivity.mcontext.getResources().getDrawable(R.drawable.spec_select_bg));
            rtvUpArrow.setVisibility(View.VISIBLE);
            rtvDownArrow.setVisibility(View.GONE);
            llDescription.setVisibility(View.GONE);
            llApplication.setVisibility(View.GONE);
        }

        // The no-argument relation pass keeps the restored size or paper type when its id is still
        // among the rebuilt children.
        setListingAsPerRelation();

        // The cart item's id is sent as itemid in the payload while isEdit is set.
        editItemId = AdapterCollections.clsMyCartlist.get(editPosition).getItemid();
        // The saved quantity is a string; parseInt throws on non-numeric text and the caller's
        // catch stops the set-up.
        order_qty = Integer.parseInt(AdapterCollections.clsMyCartlist.get(editPosition).getQuantity());
        edt_qty.setText(String.valueOf(AdapterCollections.clsMyCartlist.get(editPosition).getQuantity()));

        specItemOrientationAdapter = new SpecItemOrientationAdapter(MainActivity.mcontext, listOrientationItem, orientationClickListner);
        rvItemOrientation.setAdapter(specItemOrientationAdapter);
        specShapeAdapter = new SpecShapeAdapter(MainActivity.mcontext, listShapeItem, shapeClickListner);
        rvItemShape.setAdapter(specShapeAdapter);
        specItemSizeAdapter = new SpecItemSizeAdapter(MainActivity.mcontext, listSizeItem, sizeClickListner);
        rvItemSize.setAdapter(specItemSizeAdapter);
        specItemAddOnsAdapter = new SpecItemAddOnsAdapter(MainActivity.mcontext, listAddOnsItem,addOnsClickListener);
        rvItemAddOns.setAdapter(specItemAddOnsAdapter);
        specPapterTypeAdapter = new SpecPapterTypeAdapter(MainActivity.mcontext, listPaperTypeItem, paperTypeClickListner);
        rvPaperType.setAdapter(specPapterTypeAdapter);
        specItemInstallationTypeAdapter = new SpecItemInstallationTypeAdapter(MainActivity.mcontext, listInstallationTypeItemItem, installationTypeClickListener);
        rvItemInstall.setAdapter(specItemInstallationTypeAdapter);

        try {
            itemBundle = new Bundle();
           itemBundle.putString("item_id", templateId);
           itemBundle.putString("item_name", templateName);
            itemBundle.putString("item_category", categoryId);
            itemBundle.putString("item_variant", subCategoryId != null && subCategoryId.size() > 0 ? subCategoryId.get(0) : null);
            itemBundle.putDouble("price", posterPrice);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // As in setEditDataFromLocal, each collected price is passed in turn and the last call
        // sets the display.
        if (addOnsPriceList.size() > 0) {
            for (Double addOnsPrice : addOnsPriceList) {
                setPrintPrice(addOnsPrice);
            }
        }else {
            setPrintPrice(addonsPrice);
        }
    }

    /**
     * Finds the first data row of this category whose size and paper type, plus shape for the
     * shape-priced category, equal the selected ids. On a match it enables both buttons, shows the
     * price panel, computes the unit price with add-ons and the discounted total, and returns;
     * with no match the screen keeps whatever it showed before.
     */
    @SuppressLint("SetTextI18n")
    private void setPrintPrice( double addOnPrice) {
        for (int i = 0; i < listDataItem.size(); i++) {
            if (listDataItem.get(i).getCategory().getId().equals(categoryId)) {
                // This category is priced per shape as well as per size and paper type
                if (categoryId.equals("5eb96b061c071d492c3647ce")) {
                    if (listDataItem.get(i).getShape().getId().equals(selectedShape) && listDataItem.get(i).getSize().getId().equals(selectedSize) && listDataItem.get(i).getPaperType().getId().equals(selectedType)) {
                        try {
                            btnAddToCart.setEnabled(true);
                            btnBuyNow.setEnabled(true);
                            llbtnDetails.setAlpha(0.9f);
                            ll_price_details.setVisibility(View.VISIBLE);
                            // The tax-inclusive price is used when isPriceDataNotNull accepts it;
                            // otherwise the plain price is used.
                            posterPrice = Utility.isPriceDataNotNull(listDataItem.get(i).getTaxInclusivePrice()) ?
                                    Double.parseDouble(listDataItem.get(i).getTaxInclusivePrice()) : Double.valueOf(listDataItem.get(i).getPrice());
                            // Add-on prices come from the matched row's own add-on groups, so they
                            // can differ per size and paper type. Example: a row price of 10.00
                            // and a selected add-on at 2.50 give posterPrice 12.50.
                            for (AddonType type : listAddOnsItem){
                                if (type.isSelected()){
                                    String id = type._id == null ? type.id : type._id;
                                    for (AddOnsItem addOnsItem : listDataItem.get(i).getAddons()){
                                        for (AddonType addonType : addOnsItem.getAddontype()){
                                            String addonId = addonType._id == null ? addonType.id : addonType._id;
                                            if (addonId.equals(id)){
                                                posterPrice += Utility.isPriceDataNotNull(addonType.getTaxInclusivePrice()) ?
                                                        Double.parseDouble(addonType.getTaxInclusivePrice()) : addonType.getPrice();
                                            }
                                        }
                                    }
                                }
                            }
                            // An empty field makes parseInt throw here; the catch below logs it
                            // and the loop goes on to later rows, leaving the buttons enabled and
                            // posterPrice already updated.
                            int qty = Integer.parseInt(edt_qty.getText().toString());
                            // The last matching bound range wins; an upper bound of 0 means open-ended
                            double discount = 0;
                            for (Discount discountItem : listDiscountItem) {
                                // Example with bands {1, 9, 0}, {10, 49, 5} and {50, 0, 10}:
                                // quantity 10 picks 5, while quantity 60 fails the first two bands
                                // and matches the open-ended one, giving 10.
                                if ((discountItem.getLowerBound() <= qty && discountItem.getUpperBound() != 0) && (discountItem.getUpperBound() >= qty)) {
                                    discount = discountItem.getDiscount();
                                } else if (discountItem.getLowerBound() <= qty && discountItem.getUpperBound() == 0) {
                                    discount = discountItem.getDiscount();
                                }
                            }
                            // Example: posterPrice 12.50 and quantity 4 give 50.00, from which
                            // getDiscountedAmount(50.0, discount) is subtracted.
                            double calculatedPrice = (posterPrice * qty);
                            calculatedPrice -= CommonUtils.Companion.getInstance().getDiscountedAmount(calculatedPrice, discount);

                            // String.format uses the default locale, so the decimal separator
                            // follows the device setting.
                            rtvPrice.setText(regionConfig.getCurrencySymbol() + String.format("%.2f", calculatedPrice));

                            // The strike-through flag is OR-ed in, so repeated calls leave it set
                            // once.
                            rtvActualPrice.setText(String.valueOf(this.posterPrice));
                            rtvEachPrice.setText(String.valueOf(this.posterPrice));
                            rtvActualPrice.setPaintFlags(rtvActualPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            // This overwrites the text set two lines up. A posterPrice of 2.5
                            // shows as "@2.50/each".
                            rtvEachPrice.setText("@" + String.format("%.2f", posterPrice) + "/each");
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Other categories are priced by size and paper type only; the shape plays no
                    // part.
                    if ((listDataItem.get(i).getSize().getId().equals(selectedSize)) && (listDataItem.get(i).getPaperType().getId().equals(selectedType))) {

                        try {
                            btnAddToCart.setEnabled(true);
                            btnBuyNow.setEnabled(true);
                            llbtnDetails.setAlpha(0.9f);
                            ll_price_details.setVisibility(View.VISIBLE);
                            posterPrice = Utility.isPriceDataNotNull(listDataItem.get(i).getTaxInclusivePrice()) ?
                                    Double.parseDouble(listDataItem.get(i).getTaxInclusivePrice()) : Double.valueOf(listDataItem.get(i).getPrice());

                            for (AddonType type : listAddOnsItem){
                                if (type.isSelected()){
                                    String id = type._id == null ? type.id : type._id;
                                    for (AddOnsItem addOnsItem : listDataItem.get(i).getAddons()){
                                        for (AddonType addonType : addOnsItem.getAddontype()){
                                            String addonId = addonType._id == null ? addonType.id : addonType._id;
                                            if (addonId.equals(id)){
                                                posterPrice += Utility.isPriceDataNotNull(addonType.getTaxInclusivePrice()) ?
                                                        Double.parseDouble(addonType.getTaxInclusivePrice()) : addonType.getPrice();
                                            }
                                        }
                                    }
                                }
                            }

                            // Here an empty field counts as 0, which shows a total of 0.00.
                            int qty = Integer.parseInt(edt_qty.getText().toString().isEmpty() ? "0" : edt_qty.getText().toString());
                            double discount = 0;
                            for (Discount discountItem : listDiscountItem) {
                                if ((discountItem.getLowerBound() <= qty && discountItem.getUpperBound() != 0) && (discountItem.getUpperBound() >= qty)) {
                                    discount = discountItem.getDiscount();
                                } else if (discountItem.getLowerBound() <= qty && discountItem.getUpperBound() == 0) {
                                    discount = discountItem.getDiscount();
                                }
                            }
                            double calculatedPrice = (posterPrice * qty);
                            calculatedPrice -= CommonUtils.Companion.getInstance().getDiscountedAmount(calculatedPrice, discount);

                            rtvPrice.setText(regionConfig.getCurrencySymbol() + String.format("%.2f", calculatedPrice));

                            rtvActualPrice.setText(String.valueOf(this.posterPrice));
                            rtvEachPrice.setText(String.valueOf(this.posterPrice));
                            rtvActualPrice.setPaintFlags(rtvActualPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            rtvEachPrice.setText("@" + String.format("%.2f", posterPrice) + "/each");
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies relations after a set-up. Children of relations whose parent is the selected
     * orientation rebuild the size list, and children of relations whose parent is the selected
     * installation type rebuild the paper-type list; the current selection is kept when its id is
     * among the new entries.
     */
    private void setListingAsPerRelation() {

        Boolean isSelected = false;
        for (int i = 0; i < finalRelationItemList.size(); i++) {

            // With a null selectedOrientation equals returns false and no orientation relation
            // applies.
            if (finalRelationItemList.get(i).getParentId().equals(selectedOrientation)) {

                if (finalRelationItemList.get(i).getChildName().equalsIgnoreCase("size")) {
                    // Cleared in place, so a shape's own size list that listSizeItem refers to is
                    // emptied too.
                    listSizeItem.clear();
                }

                for (int k = 0; k < Objects.requireNonNull(finalRelationItemList.get(i).getChildNameList()).size(); k++) {

                    ChildRelationItem childRelationItem = (ChildRelationItem) Objects.requireNonNull(finalRelationItemList.get(i).getChildNameList()).get(k);

                    SizeItem sizeModel = new SizeItem();
                    sizeModel.setId(childRelationItem.get_id());
                    sizeModel.setName(childRelationItem.getName());
                    sizeModel.setKeyName(childRelationItem.getKey_name());
                    if (k == 0) {
                        sizeModel.setSelected(true);
                    } else {
                        sizeModel.setSelected(false);
                    }
                    listSizeItem.add(sizeModel);
                }

                // With no current size, the first size becomes selected. A size id that is no
                // longer in the list leaves every item unselected and selectedSize unchanged. Ids
                // are compared ignoring case.
                for (int k = 0; k < listSizeItem.size(); k++) {
                    // isSelected is false throughout, so the calls below with it simply clear the
                    // flag.
                    if (selectedSize.isEmpty()) {
                        if (k == 0) {
                            listSizeItem.get(k).setSelected(true);
                            selectedSizePos = k;
                            selectedSize = listSizeItem.get(k).getId();
                            selectedSizeDisplayName = listSizeItem.get(k).getName();
                        } else {
                            listSizeItem.get(k).setSelected(isSelected);
                        }
                    } else {
                        if (selectedSize.equalsIgnoreCase(listSizeItem.get(k).getId())) {
                            listSizeItem.get(k).setSelected(true);
                            selectedSizePos = k;
                            selectedSize = listSizeItem.get(k).getId();
                            selectedSizeDisplayName = listSizeItem.get(k).getName();
                        } else {
                            listSizeItem.get(k).setSelected(isSelected);
                        }
                    }
                }
                specItemSizeAdapter.notifyData();
            }

            if (finalRelationItemList.get(i).getParentId().equals(selectedInstallationType)) {
                if (finalRelationItemList.get(i).getChildName().equalsIgnoreCase("paperType")) {
                    listPaperTypeItem.clear();
                }

                for (int k = 0; k < Objects.requireNonNull(finalRelationItemList.get(i).getChildNameList()).size(); k++) {
                    ChildRelationItem childRelationItem = (ChildRelationItem) Objects.requireNonNull(finalRelationItemList.get(i).getChildNameList()).get(k);

                    PaperTypeItem paperTypeItem = new PaperTypeItem();
                    paperTypeItem.setId(childRelationItem.get_id());
                    paperTypeItem.setName(childRelationItem.getName());
                    paperTypeItem.setKeyName(childRelationItem.getKey_name());
                    if (k == 0) {
                        paperTypeItem.setSelected(true);
                    } else {
                        paperTypeItem.setSelected(false);
                    }
                    listPaperTypeItem.add(paperTypeItem);
                }

                for (int k = 0; k < listPaperTypeItem.size(); k++) {
                    if (selectedType.isEmpty()) {
                        if (listPaperTypeItem.get(k).getSelected()) {
                            selectedPaperTypePos = 0;
                            selectedType = listPaperTypeItem.get(k).getId();
                            selectedTypeDisplayName = listPaperTypeItem.get(k).getName();
                            rtvProductDesc.setText(listPaperTypeItem.get(k).getDescription());
                            rtvApplication.setText(listPaperTypeItem.get(k).getApplication());
                            rtvUpArrow.setVisibility(View.VISIBLE);
                            rtvDownArrow.setVisibility(View.GONE);
                            llDescription.setVisibility(View.GONE);
                            llApplication.setVisibility(View.GONE);
                            llPapersType.setBackground(MainActivity.mcontext.getResources().getDrawable(R.drawable.spec_select_bg));
                            rtvPaperType.setText(listPaperTypeItem.get(k).getName());
                        } else {
                            listPaperTypeItem.get(k).setSelected(isSelected);
                        }
                    } else {
                        // The match's flag is not set here, so it stays true only if the match was
                        // the first child. selectedPaperTypePos records the match's index.
                        if (selectedType.equalsIgnoreCase(listPaperTypeItem.get(k).getId())) {
                            selectedPaperTypePos = k;
                            selectedType = listPaperTypeItem.get(k).getId();
                            selectedTypeDisplayName = listPaperTypeItem.get(k).getName();
                            rtvProductDesc.setText(listPaperTypeItem.get(k).getDescription());
                            rtvApplication.setText(listPaperTypeItem.get(k).getApplication());
                            rtvUpArrow.setVisibility(View.VISIBLE);
                            rtvDownArrow.setVisibility(View.GONE);
                            llDescription.setVisibility(View.GONE);
                            llApplication.setVisibility(View.GONE);
                            llPapersType.setBackground(MainActivity.mcontext.getResources().getDrawable(R.drawable.spec_select_bg));
                            rtvPaperType.setText(listPaperTypeItem.get(k).getName());
                        } else {
                            listPaperTypeItem.get(k).setSelected(isSelected);
                        }
                    }
                }
                specPapterTypeAdapter.notifyData();
            }
        }
    }

    /**
     * Applies relations for one tapped parent id; the orientation and installation-type handlers
     * both call it. Size or paper-type children are rebuilt and the previous choice is discarded.
     * Example: relation o1 with sizes [s1, s2] and a tap on o1 give sizes s1 (flagged) and s2,
     * selectedSize s1 and selectedSizePos 0.
     */
    private void setListingAsPerRelation(String selectedOrientation) {
        Boolean isSelected = false;
        for (int i = 0; i < finalRelationItemList.size(); i++) {
            FinalRelationItem object = finalRelationItemList.get(i);
            if (object.getParentId().equals(selectedOrientation)) {

                // Only lists whose child name is size or paperType are touched; other child names
                // are skipped.
                if (object.getChildName().equalsIgnoreCase("size")) {
                    listSizeItem.clear();
                } else if (object.getChildName().equalsIgnoreCase("paperType")) {
                    listPaperTypeItem.clear();
                }


                for (int k = 0; k < Objects.requireNonNull(object.getChildNameList()).size(); k++) {

                    ChildRelationItem childRelationItem = (ChildRelationItem) Objects.requireNonNull(object.getChildNameList()).get(k);

                    if (object.getChildName().equalsIgnoreCase("size")) {
                        SizeItem sizeModel = new SizeItem();
                        sizeModel.setId(childRelationItem.get_id());
                        sizeModel.setName(childRelationItem.getName());
                        sizeModel.setKeyName(childRelationItem.getKey_name());
                        if (k == 0) {
                            sizeModel.setSelected(true);
                        } else {
                            sizeModel.setSelected(false);
                        }
                        listSizeItem.add(sizeModel);
                    } else if (object.getChildName().equalsIgnoreCase("paperType")) {
                        PaperTypeItem paperTypeItem = new PaperTypeItem();
                        paperTypeItem.setId(childRelationItem.get_id());
                        paperTypeItem.setName(childRelationItem.getName());
                        paperTypeItem.setKeyName(childRelationItem.getKey_name());
                        if (k == 0) {
                            paperTypeItem.setSelected(true);
                        } else {
                            paperTypeItem.setSelected(false);
                        }
                        listPaperTypeItem.add(paperTypeItem);
                    }
                }

                // Unlike the no-argument version, this ignores the current selectedSize. The first
                // size always becomes selected, and selectedSizePos resets to 0.
                if (object.getChildName().equalsIgnoreCase("size")) {
                    selectedSizePos = 0;
                    for (int k = 0; k < listSizeItem.size(); k++) {
                        if (k == 0) {
                            listSizeItem.get(k).setSelected(true);
                            selectedSize = listSizeItem.get(k).getId();
                            selectedSizeDisplayName = listSizeItem.get(k).getName();
                        } else {
                            listSizeItem.get(k).setSelected(isSelected);
                        }
                    }
                    specItemSizeAdapter.notifyData();
                } else if (object.getChildName().equalsIgnoreCase("paperType")) {
                    // The first child was created flagged, so it becomes selectedType and its
                    // texts are shown.
                    selectedPaperTypePos = 0;
                    for (int k = 0; k < listPaperTypeItem.size(); k++) {
                        if (listPaperTypeItem.get(k).getSelected()) {
                            selectedType = listPaperTypeItem.get(k).getId();
                            selectedTypeDisplayName = listPaperTypeItem.get(k).getName();
                            rtvProductDesc.setText(listPaperTypeItem.get(k).getDescription());
                            rtvApplication.setText(listPaperTypeItem.get(k).getApplication());
                            rtvUpArrow.setVisibility(View.VISIBLE);
                            rtvDownArrow.setVisibility(View.GONE);
                            llDescription.setVisibility(View.GONE);
                            llApplication.setVisibility(View.GONE);
                            llPapersType.setBackground(MainActivity.mcontext.getResources().getDrawable(R.drawable.spec_select_bg));
                            rtvPaperType.setText(listPaperTypeItem.get(k).getName());
                        } else {
                            listPaperTypeItem.get(k).setSelected(isSelected);
                        }
                    }
                    specPapterTypeAdapter.notifyData();
                }


            }
        }
    }

    // Builds the cart payload from the selected specs and add-ons, then adds to cart or starts buy-now.
    private void callAddToCartOrBuyNow(boolean isAddToCart) {
        // The add_to_cart event is logged before the isLoadStatus check, so it is sent even when
        // the guard then returns. The quantity is added to a copy, leaving itemBundle unchanged.
        if(itemBundle!=null) {
            Bundle pram = new Bundle(itemBundle);
            pram.putLong(FirebaseAnalytics.Param.QUANTITY, order_qty);

            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.CURRENCY, regionConfig.getCurrencyName());
            params.putDouble(FirebaseAnalytics.Param.VALUE, (order_qty * posterPrice));
            params.putParcelableArray(FirebaseAnalytics.Param.ITEMS, new Parcelable[]{pram});
            AnalyticsUtil.logFirebaseEvent(MainActivity.mcontext, FirebaseAnalytics.Event.ADD_TO_CART, params);

        }
        if(isLoadStatus){
            return;
        }
        isLoadStatus = true;

        if (isAddToCart) {
            btnAddToCart.showLoading();
        } else {
            btnBuyNow.showLoading();
        }

        ClsAddToCartPut objModel = new ClsAddToCartPut();
        try {
            JsonArray specList = new JsonArray();
            try {
                // One payload entry per display header, in header order, with header keys matched
                // exactly. Example: header size with selectedSize "s1" named "A3" gives
                // {"key_name":"size","value":"s1","display_name":"A3"}; an option with no selected
                // id is left out.
                for (int i = 0; i < clsDisplayHeaders.size(); i++) {
                    JsonObject jObject = new JsonObject();

                    if (clsDisplayHeaders.get(i).getKeyName().equals("size")) {
                        try {
                            if(Utility.isDataNotNull(selectedSize)) {
                                jObject.addProperty("key_name", "size");
                                jObject.addProperty("value", selectedSize);
                                jObject.addProperty("display_name", selectedSizeDisplayName);
                                specList.add(jObject);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (clsDisplayHeaders.get(i).getKeyName().equals("paperType")) {
                        try {
                            if(Utility.isDataNotNull(selectedType)) {
                                jObject.addProperty("key_name", "paperType");
                                jObject.addProperty("value", selectedType);
                                jObject.addProperty("display_name", selectedTypeDisplayName);
                                specList.add(jObject);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (clsDisplayHeaders.get(i).getKeyName().equals("shape")) {
                        try {
                            if(Utility.isDataNotNull(selectedShape)) {
                                jObject.addProperty("key_name", "shape");
                                jObject.addProperty("value", selectedShape);
                                jObject.addProperty("display_name", selectedShapeDisplayName);
                                specList.add(jObject);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (clsDisplayHeaders.get(i).getKeyName().equals("orientation")) {
                        try {
                            if(Utility.isDataNotNull(selectedOrientation)) {
                                jObject.addProperty("key_name", "orientation");
                                jObject.addProperty("value", selectedOrientation);
                                jObject.addProperty("display_name", selectedOrientationDisplayName);
                                specList.add(jObject);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (clsDisplayHeaders.get(i).getKeyName().equals("installationType")) {
                        try {
                            if(Utility.isDataNotNull(selectedInstallationType)) {
                                jObject.addProperty("key_name", "installationType");
                                jObject.addProperty("value", selectedInstallationType);
                                jObject.addProperty("display_name", selectedInstallationTypeDisplayName);
                                specList.add(jObject);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Every other header key adds a premium entry when isPremium is set, with
                        // display_name true and no value; two such headers add two entries.
                        try {
                            if (isPremium) {
                                jObject.addProperty("key_name", "premium");
                                jObject.addProperty("display_name", isPremium);
                                specList.add(jObject);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

                // Builds
                // {"key_name":"addons","value":[{"options":[...],"key_name":"","value":addOnsId,"selectionType":addOnsSelectType}]}.
                // Each option holds the value, display_name and key_name of the priced entry with
                // the same id.
                try {
                    JsonArray addOnsArray = new JsonArray();
                    JsonObject addOnsObject = new JsonObject();

                    JsonArray optionsArray = new JsonArray();
                    JsonObject options = new JsonObject();
                    boolean canAdd = false;

                    for (AddonType cartOption : listAddOnsItem) {
                        if (cartOption.isSelected()) {
                            JsonObject option = new JsonObject();
                            for (AddonType addonType : listAddOnsPriceItem) {
                                String id1 = cartOption._id == null ? cartOption.id : cartOption._id;
                                String id2 = addonType._id == null ? addonType.id : addonType._id;

                                if (id1.equals(id2)) {
                                    option.addProperty("value", id2);
                                    option.addProperty("display_name", addonType.getName());
                                    option.addProperty("key_name", addonType.getKeyName());
                                    canAdd = true;
                                }
                            }
                            // A selected add-on with no priced entry still adds an empty option
                            // object.
                            optionsArray.add(option);
                        }
                    }
                    addOnsObject.add("options", optionsArray);
                    addOnsObject.addProperty("key_name", "");
                    addOnsObject.addProperty("value", addOnsId);
                    addOnsObject.addProperty("selectionType", addOnsSelectType);

                    addOnsArray.add(addOnsObject);
                    // The addons entry is added only when at least one selected add-on matched a
                    // priced entry.
                    if(canAdd) {
                        options.addProperty("key_name", "addons");
                        options.add("value", addOnsArray);
                        specList.add(options);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            objModel.mastertemplateid = templateId;
            objModel.categoryid = categoryId;
            objModel.imagesetid = selectedImgId;
            objModel.product_type = "COVID19";
            objModel.specList = specList;
            objModel.quantity = order_qty;
            // Edit requests carry the cart item's id; new items send an empty string.
            objModel.itemid = isEdit ? editItemId : "";
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Add-to-cart goes straight to the request with the stored access token. Buy-now needs a
        // logged-in user: a guest is sent to login first, and after login the region check runs
        // before the profile check.
        if (isAddToCart) {
            apiIntAdd = PersonalApiClient.getClient(activity, false, Utility.sh_Pref.getString("x-access-token", ""), PersonalBasicAuthIntereceptor.CART_TYPE, PersonalApiClient.USER);
            callAddToCartApis(objModel);
        } else {
            if (Utility.isUserLoggedIn(activity)) {
                checkProfile(objModel);
            } else {
                prevRegion = regionConfigResult.getRegionID();
                CommonUtils.Companion.getInstance().navigateToLogin(new LoginCallback() {
                    @Override
                    public void onLoginSuccess() {
                        ServiceEventUpdate.Companion.newInstance(requireActivity()).checkGuestAndLoggedInUserRegion(requireContext(), prevRegion, () -> {
                            checkProfile(objModel);
                        });
                    }

                    // Skipping login stops the spinner and releases the guard.
                    @Override
                    public void onLoginSkip() {
                        btnBuyNow.hideLoading();
                        resetUiLock();
                    }

                    @Override
                    public void onLoginFailure() {

                    }
                }, activity,0);
            }
        }
    }

    /**
     * A complete profile goes straight to the buy-now request. Otherwise the first stored address
     * is used to complete it once it has country and state codes: a missing country code is looked
     * up by country name, a missing state code by state name, and with no stored address the
     * profile screen opens.
     */
    private void checkProfile(ClsAddToCartPut objModel) {

        if(Utility.isProfileCompleted(activity)){
            callBuyNowApis(objModel);
        } else {

            if (AdapterCollections.addresslist.size() > 0) {
                Utility.showProgress(getActivity());
                ClsDeliveryAddressInfo.Result selectedAddress = AdapterCollections.addresslist.get(0);
                if(Utility.isDataNotNull(selectedAddress.CountryCode) && Utility.isDataNotNull(selectedAddress.StateCode)){
                    performCheckOut(selectedAddress, objModel);
                } else if(!Utility.isDataNotNull(selectedAddress.CountryCode)){

                    ApiClient.getClient(MainActivity.mcontext, true, "dwise-Android").getCountryList().enqueue(new Callback<ClsCountry>() {
                        @Override
                        public void onResponse(Call<ClsCountry> call, Response<ClsCountry> response) {
                            if (response.body() != null && response.code() == 200) {
                                for (ClsCountry.Result item : response.body().result) {
                                    // The first country whose name matches ignoring case supplies
                                    // the code; with no match CountryCode stays as it was.
                                    if(item.CountryName.equalsIgnoreCase(selectedAddress.CountryName)){
                                        selectedAddress.CountryCode = item.CountryCode;
                                        break;
                                    }
                                }

                                // If the state code is still missing its lookup follows; otherwise
                                // the corrected address is saved and checkout continues.
                                if (Utility.isDataNotNull(selectedAddress.StateCode)) {
                                    ServiceEventUpdate.Companion.newInstance(MainActivity.mcontext).updateAddress(selectedAddress);
                                    Utility.hideProgress();
                                    performCheckOut(selectedAddress, objModel);
                                } else {
                                    findStateCodeAndRedirect(selectedAddress, objModel);
                                }
                            } else {
                                // A non-200 country response opens the address editor instead.
                                Utility.hideProgress();
                                showEditScreen(selectedAddress);
                            }
                        }

                        @Override
                        public void onFailure(Call<ClsCountry> call, Throwable t) {
                            Utility.hideProgress();
                            showEditScreen(selectedAddress);
                        }
                    });
                } else if(!Utility.isDataNotNull(selectedAddress.StateCode)){
                    findStateCodeAndRedirect(selectedAddress, objModel);
                }

            } else {
                navigateToProfile(objModel);
            }
        }
    }

    /**
     * Looks up the state code by name for the address's country and continues to checkout; without
     * a state name, or when the code is already present, the address editor opens instead.
     */
    private void findStateCodeAndRedirect(ClsDeliveryAddressInfo.Result selectedAddress, ClsAddToCartPut objModel) {
        if (Utility.isDataNotNull(selectedAddress.StateName) && !Utility.isDataNotNull(selectedAddress.StateCode)) {
            Utility.showProgress(MainActivity.mcontext);
            try {
                JSONObject params = new JSONObject();
                params.put("CountryID", selectedAddress.CountryCode);
                // The country id is sent as a JSON object inside the string returned by
                // Utility.encryptWithPublicKey.
                String encryptedData = Utility.encryptWithPublicKey(params.toString());

                ApiClient.getClient(MainActivity.mcontext, true, "dwise-Android").getStateList(encryptedData).enqueue(new Callback<ClsState>() {
                    @Override
                    public void onResponse(Call<ClsState> call, Response<ClsState> response) {
                        Utility.hideProgress();
                        if (response.body() != null && response.code() == 200) {
                            for (ClsState.Result item : response.body().result) {
                                // With no matching state the code stays missing, and the address
                                // is still saved and checkout continues.
                                if(item.StateName.equalsIgnoreCase(selectedAddress.StateName)){
                                    selectedAddress.StateCode = item.StateCode;
                                    break;
                                }
                            }
                            ServiceEventUpdate.Companion.newInstance(MainActivity.mcontext).updateAddress(selectedAddress);
                            performCheckOut(selectedAddress, objModel);
                        } else {
                            showEditScreen(selectedAddress);
                        }
                    }

                    @Override
                    public void onFailure(Call<ClsState> call, Throwable t) {
                        Utility.hideProgress();
                        showEditScreen(selectedAddress);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Utility.hideProgress();
            showEditScreen(selectedAddress);
        }
    }

    /**
     * Opens the address editor for this address in edit mode, with onAddressAdded as its callback.
     */
    private void showEditScreen(ClsDeliveryAddressInfo.Result selectedAddress) {
        ConvertUtil convertUtil = ConvertUtil.Companion.getInstance();
        AddressInfo addressInfo = convertUtil.clsDeliveryAddressInfoResultToAddressInfo(selectedAddress);
        addressInfo.setEdit(true);
        NewAddAddressFragment.Companion.newInstance(addressInfo,   this::onAddressAdded).show(requireActivity().getSupportFragmentManager(), NewAddAddressFragment.class.getSimpleName());
    }

    /**
     * Writes the address into the user's profile. On a 200 response the stored name, email and
     * user are updated and the buy-now request follows; other outcomes only hide the progress.
     */
    private void performCheckOut(ClsDeliveryAddressInfo.Result selectedAddress, ClsAddToCartPut objModel) {
        ConvertUtil convertUtil = ConvertUtil.Companion.getInstance();
        AddressInfo addressInfo = convertUtil.clsDeliveryAddressInfoResultToAddressInfo(selectedAddress);
        JsonObject jsonObject = convertUtil.convertUserObjectToUserUpdateJson(convertUtil.createUserObject(addressInfo), new String[0]);
        PersonalApiClient.getUserClient(MainActivity.mcontext).updateUserProfile(jsonObject).enqueue(new Callback<ClsUserProfileResponse>() {
            @Override
            public void onResponse(Call<ClsUserProfileResponse> call, Response<ClsUserProfileResponse> response) {
                Utility.hideProgress();
                if (response.body() != null && response.code() == 200) {
                    User user = response.body().result;

                    Utility.getSharedPreference(activity).edit().putString(Utility.USER_NAME, user.FullName).apply();
                    Utility.getSharedPreference(activity).edit().putString(Utility.USER_EMAIL, user.Email).apply();
                    Utility.saveUser(activity, user, false);
                    callBuyNowApis(objModel);
                }
            }

            @Override
            public void onFailure(Call<ClsUserProfileResponse> call, Throwable t) {
                Utility.hideProgress();
            }
        });
    }

    /**
     * After the profile screen reports success the buy-now request is sent with the same payload;
     * a failure does nothing.
     */
    private void navigateToProfile(ClsAddToCartPut objModel) {
        CommonUtils.Companion.getInstance().navigateToProfile(activity, new ProfileUpdateCallback() {
            @Override
            public void onProfileUpdateSuccess() {
                    callBuyNowApis(objModel);
            }

            @Override
            public void onProfileUpdateFailure() {
            }
        });
    }


    /**
     * Sends the payload to the add-to-cart endpoint. On success it refreshes the cart count, flags
     * the current image, size and paper type as added and then prompts, toasts or opens the cart
     * list. The spinner, guard and UpdateCart refresh below run for unsuccessful responses too.
     */
    private void callAddToCartApis(ClsAddToCartPut clsAddToCartPut) {
        clsAddToCartCall = apiIntAdd.addToCartBuyNow(clsAddToCartPut, false);
        clsAddToCartCall.enqueue(new Callback<ClsAddToCart>() {
            @Override
            public void onResponse(Call<ClsAddToCart> call, Response<ClsAddToCart> response) {
                if (response.isSuccessful()) {
                    // Created up front but loaded only in the branches that open the cart list.
                    MyCartListFragment fragment = new MyCartListFragment();
                    fragment.setFromBestSelling(isFromBestSelling);
                    ServiceEventUpdate.Companion.newInstance(getActivity()).updateCartCount();
                    // These flags record which combinations have been added; the shape-category
                    // prompt below reads the image flags.
                    for (int i = 0; i < AdapterCollections.imageSetItems.size(); i++) {
                        if (AdapterCollections.imageSetItems.get(i).getId().equals(selectedImgId)) {
                            AdapterCollections.imageSetItems.get(i).isAddedToCart = true;
                        }
                    }

                    for (int i = 0; i < listSizeItem.size(); i++) {
                        if (listSizeItem.get(i).getId().equals(selectedSize)) {
                            listSizeItem.get(i).isAddedToCart = true;
                        }
                    }

                    for (int i = 0; i < listPaperTypeItem.size(); i++) {
                        if (listPaperTypeItem.get(i).getId().equals(selectedType)) {
                            listPaperTypeItem.get(i).isAddedToCart = true;
                        }
                    }
                    if(isAddToCart == 2){
                        // for this category, keep asking until every image has been added to the cart
                        if(categoryId.equals("5eb96b061c071d492c3647ce")){
                            boolean isPendingForMapping =false;
                            // The first image not yet added triggers showDialog for its shape;
                            // after a Yes the user adds again, and this repeats until every image
                            // of the template is flagged.
                            for (int i = 0; i < AdapterCollections.imageSetItems.size(); i++) {
                                if (!AdapterCollections.imageSetItems.get(i).isAddedToCart) {
                                    showDialog(getActivity(),AdapterCollections.imageSetItems.get(i).getLink(),
                                            AdapterCollections.imageSetItems.get(i).getShape());
                                    isPendingForMapping = true;
                                    break;
                                }
                            }
                            // Once every image has been added, editing opens the cart list and a
                            // new item only shows the toast.
                            if (!isPendingForMapping){
                                if(isEdit){
                                    showToast(getActivity(),"Product updated");
                                    MainActivity.mcontext.loadFragment(fragment);
                                }else {
                                    showToast(getActivity(),"Product added to cart");
                                }
                            }

                        }else {
                            if(isEdit){
                                showToast(getActivity(),"Product updated");
                                MainActivity.mcontext.loadFragment(fragment);
                            }else {
                                showToast(getActivity(),"Product added to cart");

                            }
                        }
                    }else {
                        // Reached when isAddToCart is not 2.
                        MainActivity.mcontext.loadFragment(fragment);
                    }
                }
                btnAddToCart.hideLoading();
                isLoadStatus = false;
                if (updateCart != null) {
                    updateCart.updateCartCount();
                }
            }

            @Override
            public void onFailure(Call<ClsAddToCart> call, Throwable t) {
                // On failure the spinner of the button matching isAddToCart stops and the guard is
                // released.
                if (isAddToCart == 2) {
                    btnAddToCart.hideLoading();
                } else {
                    btnBuyNow.hideLoading();
                }
                isLoadStatus = false;
            }
        });
    }

    /**
     * Called only when the activity handles configuration changes itself. The quantity is saved
     * before the views are rebuilt, because the rebuild clears the field.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        qtyAfterRotation = order_qty;
        populateViewForOrientation(LayoutInflater.from(getActivity()), (ViewGroup) getView());
    }

    /**
     * Rebuilds the layout inside the existing root: the children are removed, the layout is
     * inflated into it, and initView and setDefault run again. With a stored response the screen
     * is rebuilt locally; otherwise the specs are requested again.
     */
    private void populateViewForOrientation(LayoutInflater inflater, ViewGroup viewGroup) {
        viewGroup.removeAllViewsInLayout();
        // inflate with a non-null root attaches the layout and returns the root, so view becomes
        // the existing container and lookups through it reach the new children.
        view = inflater.inflate(R.layout.fragment_product_specification, viewGroup);
        initView();
        setDefault();
        if (response != null){
            getLocalSpecificationDetails();
        }else {
            getSpecificationDetails();
        }
    }


    /**
     * Repeats the header handling of the spec response without re-parsing the option lists, so the
     * selections held in the lists and position fields survive; it then rebuilds for edit or
     * new-item mode and reapplies each list's selection by position.
     */
    private void getLocalSpecificationDetails() {

        if (response.isSuccessful()) {
            try {
                // Restores the quantity saved before the rebuild; setUiDataFromLocal writes it
                // into the field.
                order_qty = qtyAfterRotation;
                Result result = response.body().getResult();
                clsDisplayHeaders = result.getDisplayHeaders();
                Specs specs = result.getSpecs();
                if (specs.getValidation() != null && specs.getValidation().getMinQuantity().intValue() > 0) {
                    minimumValidation = specs.getValidation().getMinQuantity();
                } else {
                    minimumValidation = 1;
                }

                try {
                    for (DisplayHeadersItem item : clsDisplayHeaders) {
                        if (item.getKeyName().equalsIgnoreCase("size")) {
                            RobotoTextView textView = view.findViewById(R.id.rtvSizeLabel);
                            textView.setText(item.getName());
                        } else if (item.getKeyName().equalsIgnoreCase("paperType")) {
                            RobotoTextView textView2 = view.findViewById(R.id.rtvPaperSizeLabel);
                            textView2.setText(item.getName());
                        } else if (item.getKeyName().equalsIgnoreCase("shape"))
                        {RobotoTextView textView2 = view.findViewById(R.id.rtvShapeLabel);
                            textView2.setText(item.getName());

                        }else if (item.getKeyName().equalsIgnoreCase("orientation"))
                        {  RobotoTextView textView2 = view.findViewById(R.id.rtvOrientationLabel);
                            textView2.setText(item.getName());


                        }else if (item.getKeyName().equalsIgnoreCase("installationType"))
                        {
                            RobotoTextView textView2 = view.findViewById(R.id.rtvInstallLabel);
                            textView2.setText(item.getName());
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                /// set ui screen data for edit or for a new item

                if (isEdit) {
                    // Edit mode again needs a non-empty cart list; otherwise it falls back to
                    // new-item mode and clears isEdit.
                    if (!AdapterCollections.clsMyCartlist.isEmpty()) {
                        llAddToCart.setVisibility(View.VISIBLE);
                        btnAddToCart.setButtonText("Update");
                        setEditDataFromLocal(response);
                    } else {
                        isEdit = false;
                        llAddToCart.setVisibility(View.VISIBLE);
                        btnBuyNow.setButtonText(getString(R.string.txt_buy_now));
                        setUiDataFromLocal(response);
                        // Each call re-selects by its stored position, notifies its adapter and
                        // reprices; the shape call can also rebuild the size list.
                        selectedOrientationItem();
                        selectedShapeItem();
                        selectedSizeItem();
                        selectedAddOnsItem();
                        selectedPaperTypeItem();
                        selectedInstallationTypeItem();
                    }
                } else {
                    llAddToCart.setVisibility(View.VISIBLE);
                    btnBuyNow.setButtonText(getString(R.string.txt_buy_now));
                    setUiDataFromLocal(response);
                    selectedOrientationItem();
                    selectedShapeItem();
                    selectedSizeItem();
                    selectedAddOnsItem();
                    selectedPaperTypeItem();
                    selectedInstallationTypeItem();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
    /**
     * Refreshes the paper-type texts for selectedPaperTypePos, or for the only entry when there is
     * just one, then notifies the adapter and reprices.
     */
    private void selectedPaperTypeItem() {
        if (listPaperTypeItem.size() != 1) {
        for (int i = 0; i < listPaperTypeItem.size(); i++) {
            if (selectedPaperTypePos == i) {
                rtvProductDesc.setText(listPaperTypeItem.get(i).getDescription());
                rtvApplication.setText(listPaperTypeItem.get(i).getApplication());
                rtvPaperType.setText(listPaperTypeItem.get(i).getName());
                llPapersType.setBackground(MainActivity.mcontext.getResources().getDrawable(R.drawable.spec_select_bg));
            }
          }
        }else {
            rtvProductDesc.setText(listPaperTypeItem.get(0).getDescription());
            rtvApplication.setText(listPaperTypeItem.get(0).getApplication());
            rtvPaperType.setText(listPaperTypeItem.get(0).getName());
            llPapersType.setBackground(MainActivity.mcontext.getResources().getDrawable(R.drawable.spec_select_bg));
            rtvUpArrow.setVisibility(View.VISIBLE);
            rtvDownArrow.setVisibility(View.GONE);
            llDescription.setVisibility(View.GONE);
            llApplication.setVisibility(View.GONE);

        }
        specPapterTypeAdapter.notifyData();
        setPrintPrice(addonsPrice);

    }

    /**
     * Flags only the entry at selectedAddOnsPos, so under multiple selection only the last tapped
     * add-on stays selected after a rebuild; with -1 every add-on is cleared.
     */
    private void selectedAddOnsItem() {
        for (int i = 0; i < listAddOnsItem.size(); i++) {
            if (selectedAddOnsPos == i) {
                listAddOnsItem.get(i).setSelected(true);

            } else {
                listAddOnsItem.get(i).setSelected(false);
            }
        }
        specItemAddOnsAdapter.notifyData();
        setPrintPrice(addonsPrice);

    }

    /**
     * Re-selects the installation type at the stored position; with -1 all flags are cleared and
     * the previous ids stay.
     */
    private void selectedInstallationTypeItem() {
        for (int i = 0; i < listInstallationTypeItemItem.size(); i++) {
            if (selectedInstallationTypePos == i) {
                listInstallationTypeItemItem.get(i).setSelected(true);
                selectedInstallationType = listInstallationTypeItemItem.get(i).getId();
                selectedInstallationTypeDisplayName = listInstallationTypeItemItem.get(i).getName();
            } else {
                listInstallationTypeItemItem.get(i).setSelected(false);
            }
        }
        specItemInstallationTypeAdapter.notifyData();
        setPrintPrice(addonsPrice);

    }

    /**
     * Re-selects the orientation at the stored position; with -1 all flags are cleared and the
     * previous ids stay.
     */
    private void selectedOrientationItem() {
        for (int i = 0; i < listOrientationItem.size(); i++) {
            if (selectedOrientationPos == i) {
                listOrientationItem.get(i).setSelected(true);
                selectedOrientation = listOrientationItem.get(i).getId();
                selectedOrientationDisplayName = listOrientationItem.get(i).getName();

            } else {
                listOrientationItem.get(i).setSelected(false);
            }
        }
        specItemOrientationAdapter.notifyData();
        setPrintPrice(addonsPrice);

    }

    /**
     * Re-selects the size at the stored position and copies its id and name into the fields.
     */
    private void selectedSizeItem() {
        for (int i = 0; i < listSizeItem.size(); i++) {
            if (selectedSizePos == i) {
                listSizeItem.get(i).setSelected(true);
                selectedSize = listSizeItem.get(i).getId();
                selectedSizeDisplayName = listSizeItem.get(i).getName();
            } else {
                listSizeItem.get(i).setSelected(false);
            }
        }
        specItemSizeAdapter.notifyData();
        setPrintPrice(addonsPrice);

    }

    /**
     * Moves the pager to the last image whose shape matches the stored shape, then re-selects that
     * shape; its sizes come from the orientation relations when there are any, otherwise from the
     * shape itself.
     */
    private void selectedShapeItem() {

        for (int i=0;i<AdapterCollections.imageSetItems.size();i++){
            if(listShapeItem.size()>0){
                if(AdapterCollections.imageSetItems.get(i).getShape()!=null){
                    if(AdapterCollections.imageSetItems.get(i).getShape().equals(listShapeItem.get(selectedShapePos).getKeyName())){
                        selectedImgId = AdapterCollections.imageSetItems.get(i).getId();
                        viewPager.setCurrentItem(i,false);
                    }
                }
            }
        }


        for (int i = 0; i < listShapeItem.size(); i++) {
            if (selectedShapePos == i) {
                listShapeItem.get(i).setSelected(true);
                selectedShape = listShapeItem.get(i).getId();
                selectedShapeDisplayName = listShapeItem.get(i).getName();

                if (listShapeItem.get(i).getSize() != null && listShapeItem.get(i).getSize().size() > 0) {
                    if (finalRelationItemList.size()>0){
                        setSelectedListSizeWithRelation();
                    }else {
                        listSizeItem = listShapeItem.get(i).getSize();
                    }
                        // A single size is selected automatically; several are left unselected, as
                        // in showDialog.
                        if(listSizeItem.size()!=1){
                            for (int j = 0; j < listSizeItem.size(); j++) {
                                listSizeItem.get(j).setSelected(false);
                                listSizeItem.get(j).isAddedToCart = false;
                            }
                        }else {
                            listSizeItem.get(0).setSelected(true);
                            listSizeItem.get(0).isAddedToCart = false;
                            selectedSize = listSizeItem.get(0).getId();
                            selectedSizeDisplayName = listSizeItem.get(0).getName();
                        }
                    }

            } else {
                listShapeItem.get(i).setSelected(false);
            }
        }
        specShapeAdapter.notifyData();
        setPrintPrice(addonsPrice);

    }






    /**
     * Feeds every pager touch to the fling detector.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetectorCompat.onTouchEvent(event);
        return true;
    }

    /**
     * Both buttons check the minimum quantity first; a failing check resets the field and shows a
     * toast instead of sending.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAddToCart:
                if (!validateMinimumQuantity()){
                    Toast.makeText(activity,"Minimum quantity to order is "+minimumValidation, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Marks the request as a button-started add-to-cart for callAddToCartApis.
                isAddToCart = 2;
                callAddToCartOrBuyNow(true);
                break;
            case R.id.btnBuyNow:
                if (!validateMinimumQuantity()){
                    Toast.makeText(activity,"Minimum quantity to order is "+minimumValidation, Toast.LENGTH_SHORT).show();
                    return;
                }
                callAddToCartOrBuyNow(false);
                break;

        }
    }

    /**
     * The host is set by the time onAttach runs, so getActivity returns it here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        if (context instanceof UpdateCart) {
            updateCart = (UpdateCart) context;
        }
    }

    /**
     * Fetches the cart as raw JSON with tag 53; onBuyNowGetResult parses it.
     */
    private void callBuyNowCartGetApi() {
        Call<ResponseBody> call = PersonalApiClient.getClientWithRawData(MainActivity.mcontext, false, Utility.sh_Pref.getString("x-access-token", ""), PersonalBasicAuthIntereceptor.CART_TYPE, PersonalApiClient.USER).getCartListRawData(true);
        NetworkApiCall.Companion.newInstance(ProductSpecificationFragment.this).enqueue(call, 53);
    }

    /**
     * Clears the review screen's sticky note before starting a new buy-now, then posts the payload
     * with tag 9.
     */
    private void callBuyNowApis(ClsAddToCartPut clsAddToCartPut) {
        ReviewOrderFragment.stickyNote = "";
        apiIntAdd = PersonalApiClient.getClient(activity, false, Utility.getUserAccessToken(activity), PersonalBasicAuthIntereceptor.CART_TYPE, PersonalApiClient.USER);
        NetworkApiCall.Companion.newInstance(ProductSpecificationFragment.this).enqueue(apiIntAdd.buyNowCallApi(clsAddToCartPut, true), 9);
    }

    /**
     * Requests shipping bands, tax details and the tax code with tag 3.
     */
    private void callShippingChargeApis() {
        Call<ClsShipingCharge> clsShipingChargCall = PersonalApiClient.getClient(activity, false, Utility.sh_Pref.getString("x-access-token", ""), PersonalBasicAuthIntereceptor.CART_TYPE, PersonalApiClient.MASTER).getShippingCharge();
        NetworkApiCall.Companion.newInstance(ProductSpecificationFragment.this).enqueue(clsShipingChargCall, 3);

    }


    /**
     * Keeps the converted address for the review screen and asks for the nearest PSP for that
     * delivery address and the buy-now items, with tag 8.
     */
    private void callNearByPSPApis(AddressInfo undefaultAddress) {
        defaultAddress = ConvertUtil.Companion.getInstance().addressInfoToClsDeliveryAddressInfoResult(undefaultAddress);
        ClsReviewOrderInput clsReviewOrderInput = new ClsReviewOrderInput();
        clsReviewOrderInput.setDeliveryId(undefaultAddress.getUserDeliveryAddressId());
        clsReviewOrderInput.setLineItems(getLineItems());
        Call<ClsNearestPsp> call = PersonalApiClient.getClient(activity, false, Utility.sh_Pref.getString("x-access-token", ""), PersonalBasicAuthIntereceptor.CART_TYPE, PersonalApiClient.USER).getNearestPsp(clsReviewOrderInput);
        NetworkApiCall.Companion.newInstance(this).enqueue(call, 8);
    }

    /**
     * One line item per buy-now cart item, carrying the item spec's id as category id and the item
     * id.
     */
    private List<LineItems> getLineItems() {
        List<LineItems> clsLineItems = new ArrayList<>();
        for (ItemsItem item : buyNowItem) {
            LineItems lineItem = new LineItems();
            lineItem.setCategoryId(item.getItemspec().getId());
            lineItem.setItemId(item.getItemid());
            clsLineItems.add(lineItem);
        }
        return clsLineItems;
    }


    /**
     * Requests the user's delivery addresses with tag 2.
     */
    public void callAddressListApi() {
        Call<ClsDeliveryAddressInfo> call = PersonalApiClient.getUserClient(activity).getDeliveryAddress();
        NetworkApiCall.Companion.newInstance(this).enqueue(call, 2);
    }

    /**
     * Routes each response by the tag given at enqueue time; the casts rely on that pairing, and
     * unknown tags are ignored.
     */
    @Override
    public void onSuccess(int responseType, Response<?> response, Object objects) {
        switch (responseType) {
            case 3:
                onShippingChargeResult((Response<ClsShipingCharge>) response);
                break;
            case 2:
                onAddAddressListResult((Response<ClsDeliveryAddressInfo>) response);
                break;
            case 8:
                onNearByPSPResult((Response<ClsNearestPsp>) response);
                break;
            case 9:
                onBuyNowAddResult((Response<BuyNowResponse>) response);
                break;
            case 53:
                onBuyNowGetResult((Response<ResponseBody>) response);
                break;

        }
    }

    /**
     * A failure of any buy-now chain request stops both spinners and releases the guard; other
     * tags are ignored.
     */
    @Override
    public void onFailed(int responseType, String message) {
        if (responseType == 3 || responseType == 2 || responseType == 8 || responseType == 9 || responseType == 53) {
            btnAddToCart.hideLoading();
            btnBuyNow.hideLoading();
            isLoadStatus = false;
        }
    }

    @Override
    public void onAccountDeleted(String message) {
        CommonUtils.Companion.getInstance().showAlertDialog(activity, message);
    }

    /**
     * The cart fetch is read as raw JSON: success needs _status "SUCCESS" in any case and
     * _status_code 200, and the result object is mapped with Gson. A non-empty item list moves on
     * to shipping charges.
     */
    private void onBuyNowGetResult(Response<ResponseBody> response) {
        try {
            if (response.isSuccessful()) {
                // OkHttp response bodies can be read only once, so the text is parsed straight
                // away.
                JSONObject jsonObject = new JSONObject(response.body().string());
                String status = jsonObject.optString("_status", "");
                int statusCode = jsonObject.optInt("_status_code", 0);
                if (status.equalsIgnoreCase("SUCCESS") && statusCode == 200) {

                    Object object = jsonObject.opt("result");
                    if (object != null && object instanceof JSONObject) {

                        Gson gson = new Gson();
                        Type type = new TypeToken<com.mivavik.arcprint.models.cartItemListGet.Result>() {
                        }.getType();
                        com.mivavik.arcprint.models.cartItemListGet.Result result = gson.fromJson(object.toString(), type);
                        buyNowItem = result.getItems();
                        if (buyNowItem != null && buyNowItem.size() > 0) {
                            callShippingChargeApis();
                        }
                    }
                }
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * A 200 status stores the new cart item id and tax code in the cart screen's static fields and
     * in ticBuyNowItem, then fetches the cart.
     */
    private void onBuyNowAddResult(Response<BuyNowResponse> response) {
        if (response.isSuccessful()) {
            BuyNowResponse response1 = response.body();
            if (response1 != null && response1._status_code == 200) {
                MyCartListFragment.cartId = response1.result.itemid;
                MyCartListFragment.ticBuyNowItem = ticBuyNowItem = response1.result.tic;
                callBuyNowCartGetApi();
            }
        }
    }

    /**
     * Stores shipping bands, tax details and the tax code where the cart and review screens read
     * them and points the tax client at the returned URL. A logged-in user goes on to the address
     * list; a guest is sent to login, whose success reloads it. A failed response clears these
     * values and unlocks the buttons.
     */
    private void onShippingChargeResult(Response<ClsShipingCharge> response) {
        if (response.isSuccessful()) {
            AdapterCollections.shippingChargeItems = response.body().getResult().getShippingCharge();
            MyCartListFragment.taxVal = response.body().getResult().getTax();
            MyCartListFragment.ticVal = ticBuyNowShipping = response.body().getResult().getTic();
            PersonalApiClient.setBaseTaxUrl(MyCartListFragment.taxVal.getApiurl());
            if (checkLogin()) callAddressListApi();
        } else {
            AdapterCollections.shippingChargeItems.clear();
            MyCartListFragment.taxVal = null;
            MyCartListFragment.ticVal = ticBuyNowShipping = "";
            btnBuyNow.hideLoading();
            resetUiLock();
        }
    }

    /**
     * A result for request code 838 reloads the address list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 838) {
            callAddressListApi();
        }
    }

    /**
     * For a guest this saves the region id, opens login with this fragment as callback and returns
     * false.
     */
    private boolean checkLogin() {
        boolean isUserLoggedIn = Utility.isUserLoggedIn(activity);
        if (!isUserLoggedIn) {
            prevRegion = regionConfigResult.getRegionID();
            CommonUtils.Companion.getInstance().navigateToLogin(this, activity, 0);
        }
        return isUserLoggedIn;
    }


    /**
     * With addresses, they are written to the local database and the one matching the saved
     * selected id is preferred, falling back to the address returned by the insert; the
     * nearest-PSP lookup follows. An empty list or a 503 response opens the add-address dialog
     * with this fragment as callback.
     */
    private void onAddAddressListResult(Response<ClsDeliveryAddressInfo> response) {

        if (response.body() != null && response.code() == 200 && response.body()._status_code == 200) {
            AdapterCollections.addresslist = response.body().result;

            if (null != AdapterCollections.addresslist && AdapterCollections.addresslist.size() > 0) {
                AddressInfo info = ArcDbUtil.Companion.getInstance(MainActivity.mcontext).insertLocationDataToDB(AdapterCollections.addresslist);
                AddressInfo defaultAddressInfo = null;

                int mSelectedAddressId = Utility.getSelectedAddressId();
                if (mSelectedAddressId > 0) {
                    defaultAddressInfo = ArcDbUtil.Companion.getInstance(activity).fetchAddressById(mSelectedAddressId);
                }
                if (defaultAddressInfo != null && defaultAddressInfo.getUserDeliveryAddressId() > 0) {
                    callNearByPSPApis(defaultAddressInfo);
                } else {
                    defaultAddressInfo = info;
                    callNearByPSPApis(defaultAddressInfo);
                }


            } else {
                //open add address dialog
                NewAddAddressFragment addAddressDialog = new NewAddAddressFragment(this, new AddressInfo());
                addAddressDialog.show(activity.getSupportFragmentManager(), addAddressDialog.getClass().getSimpleName());
            }
        } else if (response.code() == 503) {
            NewAddAddressFragment addAddressDialog = new NewAddAddressFragment(this, new AddressInfo());
            addAddressDialog.show(activity.getSupportFragmentManager(), addAddressDialog.getClass().getSimpleName());
        }
    }

    /**
     * With a closest PSP, builds the review order bundle: subtotal, shipping from the band that
     * Covid19Utils returns, tax 0, and delivery and billing details from defaultAddress; it then
     * opens ReviewOrderFragment and unlocks the buttons.
     */
    private void onNearByPSPResult(Response<ClsNearestPsp> response) {
        if (response.isSuccessful()) {
            if (null != response.body().getResult().getClosestPSP()) {
                AdapterCollections.closestPSP = response.body().getResult().getClosestPSP();
                ReviewOrderFragment.mOrderId = MyCartListFragment.cartId;
                // Example: posterPrice 12.50 and order_qty 4 give a subtotal of 50.00.
                double subTotal = posterPrice * order_qty;

                ShippingChargeItem charge = Covid19Utils.Companion.newInstance().getShippingCharge(AdapterCollections.shippingChargeItems, subTotal);

                double minimumShippingCharge = 0.0d;
                if (charge.getShippingcost() != null) {
                    minimumShippingCharge = charge.getShippingcost();
                }
                // The band's cost is dropped when its lower bound is at or above the subtotal.
                // Example: subtotal 40 with lower bound 50 and cost 7 gives no shipping and a
                // total of 40; a lower bound of 20 gives 7 and a total of 47.
                if (charge.getLowerbound() >= subTotal) {
                    minimumShippingCharge = 0.0d;
                }
                double total = minimumShippingCharge + subTotal;
                MyCartListFragment.numberOfPrints = order_qty;
                MyCartListFragment.totalItemQuantity = order_qty;
                MyCartListFragment.subTotal = subTotal;
                MyCartListFragment.total = total;
                MyCartListFragment.tax = 0d;
                MyCartListFragment.shippingCharge = minimumShippingCharge;

                double tax = 0;


                Bundle bundle = new Bundle();
                bundle.putDouble("subTotal", subTotal);
                bundle.putDouble("total", total);
                bundle.putDouble("tax", tax);
                bundle.putDouble("shipingCharge", minimumShippingCharge);
                bundle.putBoolean("isUpdate", false);
                bundle.putInt("CheckOutType", 2);

                // A single tax line covers the whole subtotal, using the tax code from the buy-now
                // response.
                Line line = new Line();
                line.setNumber(1);
                line.setAmount(subTotal);
                line.setTaxCode(ticBuyNowItem);
                line.setDescription(templateName);
                bundle.putSerializable("Line", line);


                // The same address serves as both delivery and billing.
                defaultAddress.isSelected = true;
                defaultAddress.selectAsBilling = true;
                defaultAddress.selectAsDelivery = true;
                String addressTypeString;
                String addressOne;
                // Assembled from the non-empty parts. Example with town T, city C, state S, zip Z,
                // country N and phone P: "T\n", then "T\nC, ", "T\nC, S, ", "T\nC, S, Z\n", "T\nC,
                // S, Z\nN\n" and finally the phone; region 1 adds the email before the phone.
                String addressTwo = "";
                String name = "";
                String company = "";
                if (Utility.isDataNotNull(defaultAddress.Name)) {
                    name = defaultAddress.Name;
                }
                if (Utility.isDataNotNull(defaultAddress.CompanyName)) {
                    company = defaultAddress.CompanyName;
                }
                if (Utility.isDataNotNull(defaultAddress.Address)) {
                    addressOne = defaultAddress.Address;
                } else {
                    addressOne = "";
                }
                if (Utility.isDataNotNull(defaultAddress.Town)) {
                    addressTwo += defaultAddress.Town + "\n";
                }
                if (Utility.isDataNotNull(defaultAddress.City)) {
                    addressTwo = (Utility.isDataNotNull(addressTwo) ? "" + addressTwo : "") + defaultAddress.City + ", ";
                }
                if (Utility.isDataNotNull(defaultAddress.StateCode)) {
                    addressTwo = (Utility.isDataNotNull(addressTwo) ? "" + addressTwo : "") + defaultAddress.StateCode + ", ";
                }
                if (Utility.isDataNotNull(defaultAddress.ZipCode)) {
                    addressTwo = (Utility.isDataNotNull(addressTwo) ? "" + addressTwo : "") + defaultAddress.ZipCode + "\n";
                }
                if (Utility.isDataNotNull(defaultAddress.CountryName)) {
                    addressTwo = (Utility.isDataNotNull(addressTwo) ? "" + addressTwo : "") + defaultAddress.CountryName + "\n";
                }
                if (regionConfigResult.getRegionID() == 1) {
                    if (Utility.isDataNotNull(defaultAddress.Email)) {
                        addressTwo = (Utility.isDataNotNull(addressTwo) ? "" + addressTwo : "") + defaultAddress.Email + "\n";
                    }
                }

                if (Utility.isDataNotNull(defaultAddress.PhoneWork)) {
                    addressTwo = (Utility.isDataNotNull(addressTwo) ? "" + addressTwo : "") + defaultAddress.PhoneWork;
                }
                // 1 is Home, 2 is Office and anything else Others.
                switch (defaultAddress.AddressType){
                    case 1:
                        addressTypeString = "Home";
                        break;
                    case 2:
                        addressTypeString = "Office";
                        break;
                    default:
                        addressTypeString = "Others";
                        break;
                }

                bundle.putString("DeliveryAddressType", addressTypeString);
                // Delivery uses the raw company with a null check, billing the value accepted by
                // isDataNotNull; both fall back to "".
                bundle.putString("DeliveryAddressCompany", defaultAddress.CompanyName != null ? defaultAddress.CompanyName : "");
                bundle.putString("DeliveryAddressOne", defaultAddress.Address != null ? defaultAddress.Address : "");
                bundle.putString("DeliveryAddressTwo", addressTwo);
                bundle.putString("DeliveryContactName", name);
                bundle.putInt("DeliveryId", defaultAddress.UserDeliveryAddressID);
                bundle.putString("BillingAddressType", addressTypeString);
                bundle.putString("BillingAddressCompany", company);
                bundle.putString("BillingAddressOne", addressOne);
                bundle.putString("BillingAddressTwo", addressTwo);
                bundle.putString("BillingContactName", name);
                bundle.putInt("BillingId", defaultAddress.UserDeliveryAddressID);

                // Buy-now reviews a single cart item.
                bundle.putInt("CART_ITEM_COUNT", 1);
                ReviewOrderFragment reviewOrderFragment = new ReviewOrderFragment();
                reviewOrderFragment.setArguments(bundle);
                MainActivity.mcontext.loadFragment(reviewOrderFragment);
                resetUiLock();
            }
        }
    }


    /**
     * Flags only the entry whose id equals selectedType and moves selectedPaperTypePos to it; with
     * a null selectedType nothing stays flagged.
     */
    private void restorePaperTypeSelection() {
        for (int i = 0; i < listPaperTypeItem.size(); i++) {
            boolean isCurrent = selectedType != null && selectedType.equals(listPaperTypeItem.get(i).getId());
            listPaperTypeItem.get(i).setSelected(isCurrent);
            if (isCurrent) {
                selectedPaperTypePos = i;
            }
        }
    }

    /**
     * Releases the guard and re-enables both buttons; the callers stop the spinners themselves.
     */
    private void resetUiLock() {
        isLoadStatus = false;
        btnAddToCart.setEnabled(true);
        btnBuyNow.setEnabled(true);
    }

    /**
     * A newly saved address reloads the address list and continues the buy-now flow; a cancelled
     * one stops the spinner and unlocks the screen.
     */
    @Override
    public void onAddressAdded(boolean isAdded, AddressInfo address) {
        if (isAdded) {
            callAddressListApi();
        } else {
            btnBuyNow.hideLoading();
            resetUiLock();
        }
    }

    /**
     * After the region check the address list is reloaded, continuing the flow that checkLogin
     * interrupted.
     */
    @Override
    public void onLoginSuccess() {
        ServiceEventUpdate.Companion.newInstance(requireActivity()).checkGuestAndLoggedInUserRegion(requireContext(), prevRegion, () -> {
            callAddressListApi();
        });
    }

    @Override
    public void onLoginFailure() {

    }

    @Override
    public void onLoginSkip() {

    }


    @Override
    public void onProfileUpdateSuccess() {
        callAddressListApi();
    }

    @Override
    public void onProfileUpdateFailure() {

    }


    public boolean isFromBestSelling() {
        return isFromBestSelling;
    }

    /**
     * The dot indicator appears only for more than one image; setupWithViewPager with autoRefresh
     * true keeps its tabs in step with the pager adapter.
     */
    private void setTabIndicator() {
        if (AdapterCollections.imageSetItems.size() > 1) {
            indicator.setVisibility(View.VISIBLE);
            indicator.setupWithViewPager(viewPager, true);
        } else {
            indicator.setVisibility(View.GONE);
        }
    }

    private Bundle createFirebaseObject(ClsAddToCartPut cartPut) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", cartPut.mastertemplateid);
        bundle.putString("item_name", templateName);
        bundle.putString("item_category", cartPut.categoryid);
        String tagString = subCategoryId != null && subCategoryId.size() > 0 ? subCategoryId.get(0) : null;
        bundle.putString("item_variant", tagString);
        bundle.putDouble("price", posterPrice);

        return bundle;
    }

    /**
     * Resets the field to the minimum and returns false when it is empty or below the minimum.
     * Example with minimum 5: "" and "3" both become "5" and fail, so the next press passes; "7"
     * passes at once. The setText also fires the watcher and reprices.
     */
    private boolean validateMinimumQuantity() {
        if (edt_qty.getText().toString().isEmpty()) {
            edt_qty.setText(String.valueOf(minimumValidation));
            return false;
        }
        int validationQty = Integer.parseInt(edt_qty.getText().toString());
        if (validationQty < minimumValidation) {
            edt_qty.setText(String.valueOf(minimumValidation));
            return false;
        }
        return true;
    }
}
