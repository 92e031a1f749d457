package com.mivavik.arcprint.fragments;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import androidx.cardview.widget.CardView;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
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
import com.mivavik.arcprint.interfaces.AddUpdateAddressCallBack;
import com.mivavik.arcprint.interfaces.LoginCallback;
import com.mivavik.arcprint.interfaces.ProfileUpdateCallback;
import com.mivavik.arcprint.interfaces.UpdateCart;
import com.mivavik.arcprint.models.ClsDeliveryAddressInfo;
import com.mivavik.arcprint.models.RecyclerViewClickListener;
import com.mivavik.arcprint.models.addToCart.ClsAddToCart;
import com.mivavik.arcprint.models.cartItemListGet.ItemsItem;
import com.mivavik.arcprint.models.countryConfig.RegionConfig;
import com.mivavik.arcprint.models.countryConfig.RegionConfigResult;
import com.mivavik.arcprint.models.dashboard.ServiceEventUpdate;
import com.mivavik.arcprint.models.productTemplate.ImageSetItem;
import com.mivavik.arcprint.models.specificationDetails.AddonType;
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
import com.mivavik.arcprint.models.specificationDetails.ShapeItem;
import com.mivavik.arcprint.models.specificationDetails.SizeItem;
import com.mivavik.arcprint.models.swipeLeftRight.ClsSwipeLeftRight;
import com.mivavik.arcprint.network.NetworkCallBack;
import com.mivavik.arcprint.services.PersonalApiInterface;
import com.mivavik.arcprint.shared.LoadingButton;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;
import com.mivavik.arcprint.utils.Covid19Utils;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import retrofit2.Call;
import retrofit2.Response;

public class ProductSpecificationFragment extends Fragment implements View.OnTouchListener, View.OnClickListener, NetworkCallBack, AddUpdateAddressCallBack, LoginCallback, ProfileUpdateCallback {

    private String addOnsSelectType;
    private String addOnsId;

    /**
     * Kept at 23 characters, the longest tag that Log.isLoggable accepts on older Android
     * releases.
     */
    private static final String TAG = "ProductSpecificationFra";

    View view;
    RelativeLayout llPapersType;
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
    GestureDetectorCompat gestureDetectorCompat;
    /**
     * A value of -1 means nothing is picked yet. Size and paper type start at 0, so their first
     * entry is selected by default.
     */
    int selectedOrientationPos = -1;
    int selectedShapePos = -1;
    int selectedSizePos = 0;
    int selectedPaperTypePos = 0;
    int selectedAddOnsPos = -1;
    int selectedInstallationTypePos = -1;

    SpecItemOrientationAdapter specItemOrientationAdapter;
    SpecShapeAdapter specShapeAdapter;
    SpecItemSizeAdapter specItemSizeAdapter;
    SpecPapterTypeAdapter specPapterTypeAdapter;
    SpecItemAddOnsAdapter specItemAddOnsAdapter;
    SpecItemInstallationTypeAdapter specItemInstallationTypeAdapter;
    PaperTypeArrayAdapter paperTypeArrayAdapter;
    LoadingButton btnAddToCart, btnBuyNow;

    RecyclerViewClickListener orientationClickListner, shapeClickListner, sizeClickListner, paperTypeClickListner, addOnsClickListener, installationTypeClickListener;

    public String selectedImgId;
    public String selectedInstallationType, selectedInstallationTypeDisplayName;
    public String selectedOrientation, selectedOrientationDisplayName;
    public String selectedShape, selectedShapeDisplayName;
    public String selectedSize, selectedSizeDisplayName;
    public String selectedType, selectedTypeDisplayName;

    public PersonalApiInterface specApiInterface;
    public PersonalApiInterface swapApiInterface;
    PersonalApiInterface apiIntAdd;
    public Call<ClsSpecDetails> specDetailsCall;
    Call<ClsAddToCart> clsAddToCartCall;
    private Call<ClsSwipeLeftRight> clsSwipeLfetRightCall;
    Response<ClsSpecDetails> response = null;

    List<DisplayHeadersItem> clsDisplayHeaders;
    private ClsDeliveryAddressInfo.Result defaultAddress;
    private RegionConfig regionConfig;
    private RegionConfigResult regionConfigResult;
    private int prevRegion;
    private Bundle itemBundle;
    private boolean isFromBestSelling;
    private String ticBuyNowItem;
    private String ticBuyNowShipping;
    private UpdateCart updateCart;

    /**
     * Starts at 1 so a fresh screen orders one copy, matching minimumValidation below.
     */
    Integer order_qty = 1;
    Integer qtyAfterRotation = 0;
    Double posterPrice = 0.0;
    List<OrientationItem> listOrientationItem = new ArrayList<>();
    List<ShapeItem> listShapeItem = new ArrayList<>();
    List<SizeItem> listSizeItem = new ArrayList<>();
    List<InstallationTypeItem> listInstallationTypeItemItem = new ArrayList<>();
    List<DataItem> listDataItem = new ArrayList<>();
    List<AddonType> listAddOnsItem = new ArrayList<>();
    List<AddonType> listAddOnsPriceItem = new ArrayList<>();
    List<Discount> listDiscountItem = new ArrayList<>();
    List<RelationalFields> listRelationalFields = new ArrayList<>();
    List<Relations> listRelation = new ArrayList<>();
    List<FinalRelationItem> finalRelationItemList = new ArrayList<>();
    List<ItemsItem> buyNowItem = new ArrayList<>();
    ArrayList<String> subCategoryId = new ArrayList<>();
    boolean isPremium = false;
    private boolean isLoadStatus = false;
    private int isPrevNext = 0;
    private boolean isNextAllow = false;
    private boolean isPrevAllow = false;
    private Covid19Utils covid19Utils = new Covid19Utils();
    private int minimumValidation = 1;
    private double addonsPrice = 0.0;

    /**
     * These static fields are shared by every instance of this fragment. Whichever instance writes
     * last sets the values all the others read.
     */
    static Integer isAddToCart = 1;
    static Integer editPosition;
    static int selectedItemPosition;

    public static int position;
    public static Boolean callSwipeApi = false;
    public static String swipeDirection = "next";

    private ImageView imgLoader;
    /**
     * Only editItemId gets an initial value here; the other static strings start as null.
     */
    static String tempImgSrc, templateName, templateId, templateDesc,editItemId = "";
    public static List<PaperTypeItem> listPaperTypeItem = new ArrayList<>();


    /**
     * The framework uses this no-argument constructor to recreate the fragment. Its state then
     * comes only from getArguments() in onCreate.
     */
    public ProductSpecificationFragment() {

    }

    static String categoryId;
    static Boolean isEdit;


    public static List<ImageSetItem> imageSetItemList;


    /**
     * This constructor sets no arguments Bundle, so the values survive only in the static fields
     * it writes.
     */
    public ProductSpecificationFragment(Boolean _isEdit, String _categoryId, String _tempImgSrc, String _templateName, String _templateId, String _templateDesc, int _editPosition, ArrayList<String> _subCategoryId) {
        isEdit = _isEdit;
        categoryId = _categoryId;
        tempImgSrc = _tempImgSrc;
        templateName = _templateName;
        templateId = _templateId;
        templateDesc = _templateDesc;
        editPosition = _editPosition;
        subCategoryId = _subCategoryId;
    }

    /**
     * Every value except the list is put in the Bundle, so onCreate can restore it after the
     * fragment is recreated.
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
        // The list goes into a static field rather than the Bundle. It is shared by all instances,
        // and the latest newInstance call replaces it.
        imageSetItemList = list;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireContext() is usable here because onCreate runs after the fragment is attached.
        regionConfigResult = Utility.getConfigResultData(requireContext());
        regionConfig = regionConfigResult.getConfig();
        Bundle bundle = getArguments();
        // When arguments exist they overwrite the static fields, including values set by the
        // argument constructor.
        if (bundle != null) {
            isEdit = bundle.getBoolean("isEdit");
            categoryId = bundle.getString("categoryId");
            tempImgSrc = bundle.getString("tempImgSrc");
            templateName = bundle.getString("templateName");
            templateId = bundle.getString("templateId");
            templateDesc = bundle.getString("templateDesc");
            // getInt returns 0 when the key is absent.
            editPosition = bundle.getInt("editPosition");
            position = bundle.getInt("position");
            // newInstance does not put "subcategoryLst" or "IS_FROM_BEST_SELLING". Without them,
            // getStringArrayList returns null and getBoolean returns false, replacing any list set
            // earlier.
            subCategoryId = bundle.getStringArrayList("subcategoryLst");
            // The explicit default keeps a bundle without "isPremium" non-premium.
            isPremium = bundle.getBoolean("isPremium", false);
            isFromBestSelling = bundle.getBoolean("IS_FROM_BEST_SELLING");
        }

        if (Utility.isUserLoggedIn(getActivity())) {
            ServiceEventUpdate.Companion.newInstance(MainActivity.mcontext).updateAddressList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_product_specification, container, false);
        // initView must run first, because setDefault touches the views it binds and would throw
        // on unbound fields.
        initView();
        setDefault();
        // The request starts only after the defaults are applied, so loaded details replace the
        // placeholder state and never the other way round.
        getSpecificationDetails();
        return view;
    }

    /**
     * Puts the screen into its "not loaded" state: prices hidden, add-to-cart disabled, details
     * dimmed.
     */
    private void setDefault() {
        MainActivity.setCovidActionBar("Product Details", false, false, 1);
        MainActivity.hideBottomToolBar(1);
        llAddOns.setVisibility(View.GONE);

        // isEdit is a boxed Boolean, so it must have been set by a constructor or onCreate before
        // this runs. Unboxing null throws.
        if (isEdit) {
            btnBuyNow.setVisibility(View.GONE);
        }
        // Radius 10 with margin 0 rounds the loader image's corners without inset.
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

        // Stays disabled until specification details arrive, so an item cannot be added with no
        // selection.
        btnAddToCart.setEnabled(false);
        btnBuyNow.setOnClickListener(this);
        // At 0.2 alpha the card shows as inactive while data loads.
        llbtnDetails.setAlpha(0.2f);
        edt_qty.setText("");


        // Premium templates show the badge. Others hide it, so a reused view does not keep a stale
        // badge.
        if (isPremium) {
            rtvPremium.setVisibility(View.VISIBLE);
        } else {
            rtvPremium.setVisibility(View.GONE);
        }
    }

}
