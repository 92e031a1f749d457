/*
 * Shows a dashboard that lists the print products of one category from a remote API in a grid,
 * with a delivery-address line above the grid. onCreateView builds the API client and picks the
 * category and header from the arguments. When the arguments carry a redirection, it also opens
 * the product template screen. initView then binds the views and, depending on the static
 * isApiCall flag, either fetches the products or rebuilds the adapter from the list cached in
 * AdapterCollections.clsCovidPrint. The delivery address comes from the local address database,
 * and falls back to an address-list request whose result arrives in onSuccess as call type 2. The
 * address dialogs report back through onAddressAdded and onAddSelected, and both update the shown
 * address and the stored selected id.
 */
package com.mivavik.arcprint.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.adapters.CovidPrintProductAdapter;
import com.mivavik.arcprint.adapters.CovidSaftyProductAdapter;
import com.mivavik.arcprint.config.AddressListConfig;
import com.mivavik.arcprint.database.room.util.ArcDbUtil;
import com.mivavik.arcprint.databinding.BottomsheetDialogAddressBinding;
import com.mivavik.arcprint.interfaces.AddUpdateAddressCallBack;
import com.mivavik.arcprint.interfaces.AddressSelectionListener;
import com.mivavik.arcprint.models.ClsAddDeliveryIn;
import com.mivavik.arcprint.models.ClsCovidProduct;
import com.mivavik.arcprint.models.ClsDeliveryAddressInfo;
import com.mivavik.arcprint.models.ClsFeatureCategories;
import com.mivavik.arcprint.models.MyResponse;
import com.mivavik.arcprint.models.RecyclerViewClickListener;
import com.mivavik.arcprint.models.Redirection;
import com.mivavik.arcprint.models.address.CurrentAddress;
import com.mivavik.arcprint.models.covidProductGet.ClsCovidProductGet;
import com.mivavik.arcprint.models.covidProductGet.ResultItem;
import com.mivavik.arcprint.models.dbModel.AddressInfo;
import com.mivavik.arcprint.models.newArrivals.ResourceItem;
import com.mivavik.arcprint.network.NetworkApiCall;
import com.mivavik.arcprint.network.NetworkCallBack;
import com.mivavik.arcprint.services.GetLocationCallback;
import com.mivavik.arcprint.services.LocationHelper;
import com.mivavik.arcprint.services.PersonalApiClient;
import com.mivavik.arcprint.services.PersonalBasicAuthIntereceptor;
import com.mivavik.arcprint.services.PersonalApiInterface;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.Constants;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;
import com.mivavik.arcprint.utils.CommonUtils;
import com.mivavik.arcprint.utils.ConvertUtil;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener, network callback and address-selection listener; the add/update
 * address callback is a separate lambda, set in onAttach, that forwards to onAddressAdded.
 */
public class PersonalDashBoard extends Fragment implements AddUpdateAddressCallBack, View.OnClickListener, NetworkCallBack, AddressSelectionListener {
    CovidPrintProductAdapter covidPrintProductAdapter;
    private RobotoTextView deliveryAddressTV;
    CovidSaftyProductAdapter covidSaftyProductAdapter;

    PersonalApiInterface apiIntCovidProd;
    private FragmentActivity activity;

    /**
     * Category sent to the product API; it starts as "printing" and changes only when the
     * arguments carry a service type of 39 or 44 together with a service name.
     */
    private String printCategory = "printing";
    /**
     * Static, so it is shared by all instances: true makes the next initView fetch from the
     * network, and initView clears it right after starting that fetch, so a later initView on a
     * rotation reuses the cached list.
     */
    public static boolean isApiCall = false;
    List<ClsCovidProduct> covidProductList;
      public int skip = 0;
    Boolean isLoading = false;
    int coloumCount;
    BottomSheetDialog mBottomSheetDialog;
    int threshold = 5;
    LinearLayoutManager linearLayoutManager, linearLayoutManagerPrint, linearLayoutManagerSafty;
    RecyclerViewClickListener mListener, mListenerSaftyProduct;
    List<ClsFeatureCategories> featureCategoriesList;
    /**
     * Set once the product request ends, on success or failure; hideLoader removes the skeleton
     * only when this is true.
     */
    boolean isCatagoryLoad = false;
    boolean isNewArrivalLoad = false;
    boolean isPopularLoad = false;
    /**
     * Holds the latest product request; both getPrintingProduct overloads overwrite it.
     */
    Call<ClsCovidProductGet> clsDesignCategoryCall;
    // Views

    RecyclerView rlvSaftyProduct;
    RecyclerView rlvPrintProduct;
    /**
     * Public and static, so it is reachable without an instance; reassigned on every initView, so
     * it points at the most recently inflated search box.
     */
    public static EditText allSearch;
    private RelativeLayout rlPrintingProduct;
    RelativeLayout rl_safty_procuct;
    LinearLayout shimmerLinear;
    private Handler handler = new Handler();
    private Runnable runnable;
    ShimmerFrameLayout shimmerFrameLayout;
    /**
     * Title handed to the action bar in initView; being static, it keeps the last value set by any
     * instance.
     */
    public static String headerTitle;
    public static List<ResourceItem> newArrivals = new ArrayList<>();
    private BottomsheetDialogAddressBinding bottomSheetBinding;

    /**
     * Root of the inflated layout; populateViewForOrientation replaces it, and every findViewById
     * in initView reads from it.
     */
    View view;
    /**
     * Created in onAttach; passed to the add-address dialogs so a saved address comes back to
     * onAddressAdded.
     */
    AddUpdateAddressCallBack addUpdateAddressCallBack;
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            // Inflated without attaching; the fragment container adds the returned view itself.
            view = inflater.inflate(R.layout.personal_home_fragment,
                    container, false);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        // Makes the initView call below start a network fetch instead of reading the cached list.
        isApiCall = true;
        // A new client is built on every onCreateView; both getPrintingProduct overloads send
        // their requests through it.
        apiIntCovidProd = PersonalApiClient.getClient
                (getActivity(), false, "dwise-Android",
                        PersonalBasicAuthIntereceptor.COVID_TYPE, PersonalApiClient.MASTER);

        final Bundle bundle = this.getArguments();

        // On the first creation printCategory still holds its initial "printing", so the
        // safety_graphics title is chosen; the argument check below can replace it.
        if (printCategory.equals("printing")) {
            headerTitle = requireContext().getString(R.string.safety_graphics);
        } else {
            headerTitle = requireContext().getString(R.string.feeby_graphics);
        }
        // Both keys must be present. Type 39 selects "printing" and 44 selects "external"; any
        // other type keeps the current category but still takes the service name as the title.
        if (bundle != null && bundle.containsKey(Constants.KEY_SERVICE_TYPE)) {
            if (bundle.containsKey(Constants.KEY_SERVICE_NAME)) {
                if (bundle.getInt(Constants.KEY_SERVICE_TYPE) == 39) {
                    printCategory = "printing";
                } else if (bundle.getInt(Constants.KEY_SERVICE_TYPE) == 44) {
                    printCategory = "external";
                }
                headerTitle = bundle.getString(Constants.KEY_SERVICE_NAME);
            }
        }

        // A redirection opens the template screen for its first category id at once. The arguments
        // are then cleared so a later onCreateView does not redirect again, and the full category
        // list is fetched into the shared cache.
        if (bundle != null && bundle.getSerializable(Constants.KEY_REDIRECTION) != null) {
            Redirection redirection = (Redirection) getArguments().getSerializable(Constants.KEY_REDIRECTION);
            navigateToProductTemplateFragment(redirection);
            getArguments().clear();
            getPrintingProduct(redirection);
        }

        initView();
        return view;
    }

    public void initView() {
        // Static MainActivity calls set this screen's action bar and bottom toolbar each time the
        // layout is built or rebuilt.
        MainActivity.setCovidActionBar(headerTitle, false, false, 1);
        MainActivity.hideBottomToolBar(0);

        rlvSaftyProduct = (RecyclerView) view.findViewById(R.id.rlvSaftyProduct);
        rlvPrintProduct = (RecyclerView) view.findViewById(R.id.rlvPrintProduct);
        rl_safty_procuct = (RelativeLayout) view.findViewById(R.id.rl_safty_procuct);
        shimmerLinear = (LinearLayout) view.findViewById(R.id.shimmerLinear);
        shimmerFrameLayout = view.findViewById(R.id.shimmerSkeleton);
        allSearch = (EditText) view.findViewById(R.id.edtSearch);
        deliveryAddressTV = view.findViewById(R.id.deliveryAddressTV);
        rlPrintingProduct = (RelativeLayout) view.findViewById(R.id.rl_printing_product);
        view.findViewById(R.id.layout_deliveryAddress).setOnClickListener(this);
        // This vertical manager is replaced by a grid in every branch below.
        linearLayoutManagerPrint  = new LinearLayoutManager(getContext());
        linearLayoutManagerPrint.setOrientation(LinearLayoutManager.VERTICAL);
        rlvPrintProduct.setLayoutManager(linearLayoutManagerPrint);

        // Tablets and phones both use 2 columns in portrait and 4 otherwise. Only XL tablets space
        // items with padding_13; all other devices use padding_10.
        if (Utility.isTablet(getContext())) {
            if (Utility.orientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
                coloumCount = 2;
            } else {
                coloumCount = 4;
            }
            if (Utility.isXLTablet(getContext())) {
                Utility.addConsistentDecorationSize(rlvPrintProduct, getContext(), coloumCount, (int) getContext().getResources().getDimensionPixelSize(R.dimen.padding_13), (int) getContext().getResources().getDimensionPixelSize(R.dimen.padding_13));
                rlvPrintProduct.setLayoutManager(new GridLayoutManager(getContext(), coloumCount));
            } else {
                Utility.addConsistentDecorationSize(rlvPrintProduct, getContext(), coloumCount, (int) getContext().getResources().getDimensionPixelSize(R.dimen.padding_10), (int) getContext().getResources().getDimensionPixelSize(R.dimen.padding_10));
                rlvPrintProduct.setLayoutManager(new GridLayoutManager(getContext(), coloumCount));
            }
        } else {
            if (Utility.orientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
                coloumCount = 2;
            } else {
                coloumCount = 4;
            }
            Utility.addConsistentDecorationSize(rlvPrintProduct, getContext(), coloumCount, (int) getContext().getResources().getDimensionPixelSize(R.dimen.padding_10), (int) getContext().getResources().getDimensionPixelSize(R.dimen.padding_10));
            rlvPrintProduct.setLayoutManager(new GridLayoutManager(getContext(), coloumCount));
        }
        // The skeleton stays until hideLoader runs. The flags are reset so that hideLoader waits
        // for the new request and does not act on an earlier one.
        shimmerFrameLayout.startShimmerAnimation();
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        isCatagoryLoad = false;
        isNewArrivalLoad = false;
        isPopularLoad = false;
        // Passed to every product adapter; item clicks do nothing here.
        mListener = new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
            }

            ;
        };

        mListenerSaftyProduct = new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                Log.d("", "");
            }
        };


        rlvSaftyProduct.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        // The first build after onCreateView fetches page 0, and the response later resolves the
        // address. On a rebuild with the flag cleared, the skeleton is hidden at once, the address
        // is resolved here, and the adapter is built from the cached list.
        if (isApiCall) {
            getPrintingProduct(0, false);
            isApiCall = false;
        } else {
            shimmerFrameLayout.stopShimmerAnimation();
            shimmerFrameLayout.setVisibility(View.GONE);
            shimmerLinear.setVisibility(View.VISIBLE);
            initLocation();
            covidPrintProductAdapter = new CovidPrintProductAdapter(getContext(), printCategory, AdapterCollections.clsCovidPrint, mListener);

            rlvPrintProduct.setAdapter(covidPrintProductAdapter);
        }
    }

    /**
     * Runs only for a logged-in user. A stored selected id above 0 is looked up locally: a row
     * with a positive delivery id is shown; otherwise the id is reset and the server list is
     * requested. Example: stored id 7 with no row gives selected id 0, then callAddressListApi.
     */
    private void initLocation() {
        if (Utility.isUserLoggedIn(activity)) {
            final int addressId = Utility.getSelectedAddressId();
            if (addressId > 0) {
                AddressInfo addressInfo = ArcDbUtil.Companion.getInstance(activity).fetchAddressById(addressId);
                if (addressInfo != null
                        && addressInfo.getUserDeliveryAddressId() > 0) {
                    setLocationAddress(addressInfo);
                } else {
                    Utility.setSelectedAddressId(0);
                    callAddressListApi();
                }
            } else {
                callAddressListApi();
            }
        }
    }

    /**
     * Shows the add-address prompt while waiting; the outcome comes back through onSuccess or
     * onFailed with call type 2.
     */
    private void callAddressListApi() {
        resetLocationView();
        final Call<ClsDeliveryAddressInfo> call = PersonalApiClient.getUserClient(activity)
                .getDeliveryAddress();
        // call type 2: address list
        NetworkApiCall.Companion.newInstance(this)
                .enqueue(call, 2);
    }

    /**
     * Offers two ways to add an address. Manual entry opens an empty NewAddAddressFragment; the
     * current location opens it prefilled from the located address. Both hand over
     * addUpdateAddressCallBack and dismiss the sheet.
     */
    private void showAddressBottomSheet() {
        mBottomSheetDialog = new BottomSheetDialog(activity);
        bottomSheetBinding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.bottomsheet_dialog_address, null, false);
        mBottomSheetDialog.setContentView(bottomSheetBinding.getRoot());
        bottomSheetBinding.enterAddressTV.setOnClickListener(view -> {
            NewAddAddressFragment.Companion
                    .newInstance(addUpdateAddressCallBack)
                    .show(getActivity().getSupportFragmentManager(), NewAddAddressFragment.class.getSimpleName());
            if (mBottomSheetDialog.isShowing()) {
                mBottomSheetDialog.dismiss();
            }
        });
        bottomSheetBinding.useCurrentAddressTV.setOnClickListener(view -> {
            LocationHelper locationHelper = new LocationHelper();
            locationHelper.getCurrentLocation(MainActivity.mcontext, new GetLocationCallback() {
                @Override
                public void getLocation(CurrentAddress mCurrentAddress) {
                    AddressInfo addressInfo = new AddressInfo();
                    addressInfo.setAddress(mCurrentAddress.getAddress());
                    addressInfo.setCity(mCurrentAddress.getCity());
                    addressInfo.setZipCode(mCurrentAddress.getZipcode());
                    addressInfo.setTown(mCurrentAddress.getTown());
                    addressInfo.setStateName(mCurrentAddress.getState());
                    addressInfo.setCountryName(mCurrentAddress.getCountry());
                    addressInfo.setDefault(false);
                    NewAddAddressFragment.Companion.newInstance(addressInfo, addUpdateAddressCallBack)
                            .show(getActivity().getSupportFragmentManager(), NewAddAddressFragment.class.getSimpleName());
                    if (mBottomSheetDialog.isShowing()) {
                        mBottomSheetDialog.dismiss();
                    }
                }

                // On a permission failure nothing happens and the sheet stays open.
                @Override
                public void permissionFailed() {

                }
            });

        });
        mBottomSheetDialog.show();
    }

    private void stopCarousel() {
        // Removes any pending posts of runnable from this fragment's handler.
        handler.removeCallbacks(runnable);
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Assigned before onCreateView runs, so the database, API and dialog calls in this class
        // can use it.
        this.activity = getActivity();
        addUpdateAddressCallBack = (isAddressAddedOrUpdated, addressInfo) -> onAddressAdded(isAddressAddedOrUpdated, addressInfo);
    }

    /**
     * Requests a page of 10 products of printCategory, starting at offset skip.
     */
    public void getPrintingProduct(int skip, Boolean isScroll) {
        clsDesignCategoryCall = apiIntCovidProd.getCovidProduct(printCategory, 10, skip);
        clsDesignCategoryCall.enqueue(new Callback<ClsCovidProductGet>() {
            @Override
            public void onResponse(Call<ClsCovidProductGet> call, Response<ClsCovidProductGet>
                    response) {
                // initLocation runs here on both success and failure; this is how the first build
                // resolves the delivery address.
                initLocation();
                if (response.isSuccessful()) {
                    // The result replaces the shared cache, which the non-fetching branch of
                    // initView reads later; a fresh adapter is set rather than the old one being
                    // updated.
                    AdapterCollections.clsCovidPrint = response.body().getResult();
                    covidPrintProductAdapter = new CovidPrintProductAdapter(getContext(), printCategory, AdapterCollections.clsCovidPrint, mListener);
                    rlvPrintProduct.setAdapter(covidPrintProductAdapter);
                }

                // Also set in onFailure, so the skeleton stops either way.
                isCatagoryLoad = true;
                hideLoader();
            }

            @Override
            public void onFailure(Call<ClsCovidProductGet> call, Throwable t) {
                t.printStackTrace();
                initLocation();
                isCatagoryLoad = true;
                hideLoader();
            }
        });
    }

    /**
     * Fetches the category list with no paging and stores it in the shared cache; it does not
     * touch the adapter or the skeleton.
     */
    public void getPrintingProduct(Redirection redirection) {
        clsDesignCategoryCall = apiIntCovidProd.getCovidProduct(printCategory);
        clsDesignCategoryCall.enqueue(new Callback<ClsCovidProductGet>() {
            @Override
            public void onResponse(Call<ClsCovidProductGet> call, Response<ClsCovidProductGet> response) {
                if (response.isSuccessful()) {
                    AdapterCollections.clsCovidPrint = response.body().getResult();
                    // The redirection's first category id is compared case-insensitively with each
                    // returned id.
                    String categoryId = (String) redirection.getRedirectInstruction().getCategoryId().get(0);
                    // Drop the redirection arguments once the target category is found
                    for (ResultItem resultItem : AdapterCollections.clsCovidPrint) {
                        if (resultItem.getId().equalsIgnoreCase(categoryId)) {
                            getArguments().clear();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ClsCovidProductGet> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }


    /**
     * Hides the skeleton and shows the content only after the product request has ended.
     */
    private void hideLoader() {
        if (isCatagoryLoad) {
            shimmerFrameLayout.stopShimmerAnimation();
            shimmerFrameLayout.setVisibility(View.GONE);
            shimmerLinear.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the layout in place, so initView recomputes the column count for the new
        // orientation.
        populateViewForOrientation(LayoutInflater.from(getActivity()), (ViewGroup) getView());
    }

    private void populateViewForOrientation(LayoutInflater inflater, ViewGroup viewGroup) {
        // Clears the old children without requesting a layout pass; inflating with a root attaches
        // the new tree and returns that root, which becomes view.
        viewGroup.removeAllViewsInLayout();
        view = inflater.inflate(R.layout.personal_home_fragment, viewGroup);
        initView();
    }

    /**
     * Saves the new or edited address locally and shows it, which also stores its delivery id as
     * the selected one; false leaves everything unchanged.
     */
    @Override
    public void onAddressAdded(boolean isAddressAddedOrUpdated, AddressInfo addressInfo) {
        if (isAddressAddedOrUpdated) {
            ArcDbUtil.Companion.getInstance(activity).insertAddressInfo(addressInfo);
            setLocationAddress(addressInfo);
        }
    }

    @Override
    public void onClick(View v) {
        // With no local addresses, the add-address sheet opens. Otherwise the preselected address
        // is, in order: the stored selected id if its row exists, the first default address, or
        // the first of all addresses. The list dialog then opens with this fragment as listener
        // and address type 1.
        if (v.getId() == R.id.layout_deliveryAddress) {
            ArcDbUtil db = ArcDbUtil.Companion.getInstance(activity);
            final AddressInfo addressInfo;
            List<AddressInfo> addressList;
            if (db.fetchAllAddress().isEmpty()) {
                showAddressBottomSheet();
            } else {
                final int addressId = Utility.getSelectedAddressId();
                if (addressId > 0 && db.fetchAddressById(addressId) != null) {
                    addressInfo = db.fetchAddressById(addressId);
                } else {
                    addressList = db.fetchDefaultAddress();
                    if (addressList != null && addressList.size() > 0) {
                        addressInfo = addressList.get(0);
                    } else {
                        addressList = db.fetchAllAddress();
                        // Cannot be empty, because the check above found at least one address.
                        addressInfo = addressList.get(0);
                    }
                }
                AddressListConfig addressListConfig = new AddressListConfig();
                addressListConfig.setAddressSelectionListener(this);
                addressListConfig.setAddressType(1);
                addressListConfig.setSelectedAddressInfo(addressInfo);
                addressListConfig.setSelectedDeliveryId(addressInfo.getUserDeliveryAddressId());
                new NewAddressListFragment(addressListConfig)
                        .show(activity.getSupportFragmentManager(), NewAddressListFragment.class.getSimpleName());
            }
        }
    }

    /**
     * Also records the delivery id as the selected id, which initLocation reads on the next build.
     */
    private void setLocationAddress(final AddressInfo addressInfo) {
        deliveryAddressTV.setVisibility(View.VISIBLE);
        Utility.setSelectedAddressId(addressInfo.getUserDeliveryAddressId());
        deliveryAddressTV.setText(String.format("Deliver to : %s",
                ConvertUtil.Companion.getInstance().addressToDisplayName(addressInfo)));
    }

    /**
     * Shows the add-address prompt in place of an address.
     */
    private void resetLocationView() {
        deliveryAddressTV.setText(MainActivity.mcontext.getString(R.string.add_delivery_address));
        deliveryAddressTV.setVisibility(View.VISIBLE);
    }

    /**
     * Call type 2 is the address list. Call type 19 is make-default, whose address arrives as the
     * optional object given in makeAddressDefault; only a 200 response with a body applies it.
     */
    @Override
    public void onSuccess(final int apiCallType, final Response<?> mResponse, Object optionalObjects) {
        if (apiCallType == 2) {
            onAddressListResult((Response<ClsDeliveryAddressInfo>) mResponse);
        } else if (apiCallType == 19 && mResponse.body() != null && mResponse.code() == 200) {
            // The address passed to NetworkApiCall by makeAddressDefault comes back here; it is
            // saved locally and shown, while a null object clears the selection and shows the add
            // prompt.
            final AddressInfo addressInfo = (AddressInfo) optionalObjects;
            if (addressInfo != null) {
                ArcDbUtil.Companion.getInstance(activity).insertAddressInfo(addressInfo);
                setLocationAddress(addressInfo);
            } else {
                Utility.setSelectedAddressId(0);
                deliveryAddressTV.setText(R.string.add_delivery_address);
            }
        }
    }

    /**
     * For the address list, keeps the label visible with whatever text it already holds; failures
     * of other types are ignored.
     */
    @Override
    public void onFailed(final int apiCallType, final String mMessage) {
        if (apiCallType == 2) {
            deliveryAddressTV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAccountDeleted(String message) {
        // Shows the server's message in an alert dialog.
        CommonUtils.Companion.getInstance().showAlertDialog(activity, message);
    }

    /**
     * Needs HTTP 200 and a body status of 200. A non-empty list is written to the database, which
     * returns the address to show; null shows nothing new. A 503 resets the label, and any other
     * failure leaves it as it is.
     */
    private void onAddressListResult(Response<ClsDeliveryAddressInfo> mResponse) {
        deliveryAddressTV.setVisibility(View.VISIBLE);
        if (mResponse.body() != null && mResponse.code() == 200
                && mResponse.body()._status_code == 200) {
            final List<ClsDeliveryAddressInfo.Result> mListDestination = mResponse.body().result;
            if (mListDestination != null && !mListDestination.isEmpty()) {
                ArcDbUtil db = ArcDbUtil.Companion.getInstance(activity);
                final AddressInfo addressInfo = db.insertLocationDataToDB(mListDestination);
                if (addressInfo != null) {
                    setLocationAddress(addressInfo);
                }
            }
        } else if (mResponse.code() == 503) {
            resetLocationView();
        }
    }

    /**
     * Marks the address as default before sending it. Passing the address to NetworkApiCall
     * returns it as the optional object of onSuccess for call type 19.
     */
    private void makeAddressDefault(AddressInfo addressInfo) {
        addressInfo.setDefault(true);
        ClsAddDeliveryIn clsAddDeliveryIn = ConvertUtil.Companion.getInstance().addressInfoToClsAddDeliveryIn(addressInfo);
        final Call<MyResponse> call = PersonalApiClient.getUserClient(activity).updateDeliveryAddress(clsAddDeliveryIn);
        // call type 19: make address default
        NetworkApiCall.Companion.newInstance(this, addressInfo)
                .enqueue(call, 19);
    }

    /**
     * A selection shows that address; a cancel or a null address re-resolves it from storage or
     * the server through initLocation.
     */
    @Override
    public void onAddSelected(boolean isAddressSelected, AddressInfo addressInfo) {
        if (isAddressSelected && addressInfo != null) {
            setLocationAddress(addressInfo);
        } else {
            initLocation();
        }
    }

    /**
     * Builds the template screen's arguments: the first category id, the redirection itself and
     * the current category as a string. It also sets the static categoryId on
     * FeatureCategoryBottomDilaogFragment before the screen is loaded.
     */
    private void navigateToProductTemplateFragment(Redirection redirection) {
        ProductTemplateFragment productTemplateFragment = new ProductTemplateFragment();
        final Bundle args = new Bundle();
        String categoryId = (String) redirection.getRedirectInstruction().getCategoryId().get(0);
        args.putString("productTempId", categoryId);
        args.putSerializable(Constants.KEY_REDIRECTION, redirection);
        args.putString(Constants.KEY_SERVICE_TYPE, printCategory);
        productTemplateFragment.isApiCall = true;
        FeatureCategoryBottomDilaogFragment.categoryId = categoryId;
        productTemplateFragment.setArguments(args);
        MainActivity.mcontext.loadFragment(productTemplateFragment);
    }
}
