/*
 * Shows a paged grid of product templates for one category, with a horizontal row of subcategory
 * chips and a premium-only filter that narrow the grid. Templates are fetched in pages through the
 * Retrofit API client and collected in the shared list AdapterCollections.productTemplate, which
 * the grid adapter, the tap listener and the pager adapter all read by position. Paging state
 * (skipNo, isLoading, isLastPage, TOTAL_PAGES) and several views are static, so they outlive one
 * instance and are reset whenever a fresh first page is requested. onCreateView first handles an
 * optional redirection in the arguments, then initView builds the views and loads data only when
 * isApiCall is set; otherwise it reuses the lists already held. LiveData from a ViewModel drives
 * the filter marker, the filter arrow icon and the empty view.
 */
package com.mivavik.arcprint.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.PersonalAdapter.FeatureCategoriesAdapter;
import com.mivavik.arcprint.PersonalAdapter.FeatureSubCatAdapter;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.livedata.ProductTemplateViewModel;
import com.mivavik.arcprint.models.RecyclerViewClickListener;
import com.mivavik.arcprint.models.Redirection;
import com.mivavik.arcprint.models.Template;
import com.mivavik.arcprint.models.countryConfig.RegionConfig;
import com.mivavik.arcprint.models.countryConfig.RegionConfigResult;
import com.mivavik.arcprint.models.covidProductGet.ClsCovidProductGet;
import com.mivavik.arcprint.models.covidProductGet.ResultItem;
import com.mivavik.arcprint.models.productTemplate.ClsProductTemplate;
import com.mivavik.arcprint.models.selectedCategory.Category;
import com.mivavik.arcprint.models.selectedCategory.SelectedCat;
import com.mivavik.arcprint.models.welcomePromo.RedirectInstruction;
import com.mivavik.arcprint.services.PersonalApiClient;
import com.mivavik.arcprint.services.PersonalBasicAuthIntereceptor;
import com.mivavik.arcprint.services.PersonalApiInterface;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.AnalyticsUtil;
import com.mivavik.arcprint.shared.Constants;
import com.mivavik.arcprint.shared.PaginationAdapterCallback;
import com.mivavik.arcprint.shared.Utility;
import com.mivavik.arcprint.utils.ConvertUtil;
import com.mivavik.arcprint.utils.FilterBottomSheetDialog;
import com.mivavik.arcprint.utils.FilterTooltipView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductTemplateFragment extends Fragment implements PaginationAdapterCallback, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Static listener that initView sets and hands to the grid adapter; a tap opens the
     * specification screen for that position in AdapterCollections.productTemplate.
     */
    public static RecyclerViewClickListener mListener;
    public static String productTempName;
    /**
     * Offset of the next page to request; reset to 0 before each first-page load and advanced in
     * the response callback.
     */
    static int skipNo;
    public static ShimmerFrameLayout shimmerFrameLayout;
    public static RelativeLayout llShimmer;
    /**
     * Latest template request, kept so that filtering, refresh, retry and subcategory changes can
     * cancel it before starting a new one.
     */
    public static Call<ClsProductTemplate> productTemplateCall;
    public static ImageFragmentPagerAdapter imageFragmentPagerAdapter;
    private static PaginationAdapterCallback mCallback;
    public static PersonalApiInterface personalApiInterfaceDesignTemp;
    /**
     * Read by initView: when true it fetches subcategories and the first page, then sets it back
     * to false; nothing in this class sets it to true.
     */
    public static boolean isApiCall;
    /**
     * Static, so the nested pager adapter and getCategoryId can read it; onDestroy resets it to
     * "".
     */
    public static String categoryId;
    public static RecyclerView rlvFeatureSubCat;
    public static FeatureSubCatAdapter featureSubCatAdapter;
    public ProductTemplateViewModel productTemplateViewModel;
    PersonalApiInterface personalApiInterface;
    Call<SelectedCat> selectedCatCall;
    View view, viewFilter;
    RecyclerView rlvFeatureCategories;
    RecyclerViewClickListener listenerCategory;
    FeatureCategoriesAdapter featureCategoriesAdapter;
    RelativeLayout rlMoreOption;
    LinearLayout llFilterPremium, llEmptyView;
    ImageView ivFilterArrow;
    FilterTooltipView filterTooltipView;
    /**
     * Set to the size of the accumulated template list after each non-empty page and zeroed
     * whenever paging restarts.
     */
    private static int TOTAL_PAGES;
    private static int currentPage = 1;
    /**
     * Set before a scroll-triggered request and cleared in both callbacks, so repeated scroll
     * events cannot start a second request for the same page.
     */
    private static boolean isLoading = false;
    /**
     * Becomes true when a page comes back empty, which stops scroll paging until a response for
     * offset 0 resets it.
     */
    private static boolean isLastPage = false;
    /**
     * Page size: initView sets 10 on tablets and 6 on other devices.
     */
    int skipLimit = 6;
    /**
     * Current premium filter, sent with every template request and changed only by the filter
     * dialogs.
     */
    public boolean isPremium = false;
    private BottomSheetDialog mBottomSheetDialog;
    private ViewDataBinding bottomSheetBinding;
    /**
     * Ids of the subcategory chips currently marked clicked, rebuilt in onCategorySelected and
     * sent with every template request.
     */
    public ArrayList<String> subCategoryId = new ArrayList<>();
    /**
     * Filled from the first subcategory of a redirect, so initView and getCategory can preselect
     * that chip.
     */
    private String selectedSubCatID = "";
    /**
     * Grid column count, chosen in initView from device size and orientation.
     */
    int coloumCount;

    LinearLayoutManager linearLayoutManagerCategory;
    GridLayoutManager gridLayoutManager;
    /**
     * Taken from the KEY_SERVICE_TYPE argument; the value "external" shows the filter control, and
     * it is also the query for getCovidProduct.
     */
    private String printCategory = "";
    /**
     * Grid scroll state, saved on every scroll and applied when initView rebuilds the grid, for
     * example after a rotation.
     */
    private Parcelable restoreRecyclerViewState = null;
    private FilterBottomSheetDialog filterBottomSheetDialog;
    private RegionConfig regionConfig;
    private RegionConfigResult regionConfigResult;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the returned view becomes the fragment root that
        // populateViewForOrientation later refills.
        view = inflater.inflate(R.layout.fragment_product_template, container, false);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(Constants.KEY_SERVICE_TYPE)) {
            printCategory = bundle.getString(Constants.KEY_SERVICE_TYPE);
        }
        // Redirect handling works on the argument bundle itself, so values written here are later
        // read by initView.
        if (bundle != null && bundle.getSerializable(Constants.KEY_REDIRECTION) != null) {
            Redirection redirection = (Redirection) getArguments().getSerializable(Constants.KEY_REDIRECTION);
            if (redirection != null) {
                RedirectInstruction redirectInstruction = redirection.getRedirectInstruction();
                if (redirectInstruction != null) {
                    categoryId = bundle.getString("productTempId");
                    List<String> subCatIdList = redirectInstruction.getSubCategoryId();
                    if (subCatIdList != null && subCatIdList.size() > 0) {
                        selectedSubCatID = subCatIdList.get(0);
                        // Stored in the arguments because initView reads "SelectedCategoryId" from
                        // them, and getCategory then selects that chip once the subcategory list
                        // arrives.
                        bundle.putString("SelectedCategoryId", selectedSubCatID);
                    }
                    // When the redirect names a template, the specification screen opens at once
                    // on top of this fragment.
                    if (redirectInstruction.getTemplate() != null) {
                        openProductSpecification(redirectInstruction);
                    }
                    getPrintingProduct(redirection);
                }
                // Nulling the key makes the check above fail on later onCreateView calls, so a
                // redirect runs only once per argument bundle.
                bundle.putSerializable(Constants.KEY_REDIRECTION, null);

            }
        }
        // Loaded before initView because every template request reads
        // regionConfigResult.getRegionID().
        regionConfigResult = Utility.getConfigResultData(requireContext());
        regionConfig = regionConfigResult.getConfig();
        // Created before initView, since the filter listeners and the grid adapter use the
        // ViewModel.
        productTemplateViewModel = new ViewModelProvider(this).get(ProductTemplateViewModel.class);
        initView(selectedSubCatID);
        observeProductTemplate();
        return view;
    }

    /**
     * Binds three LiveData values to views; the observers use the view lifecycle, so they stop
     * when the view is destroyed.
     */
    private void observeProductTemplate() {
        productTemplateViewModel.isFilter().observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean) {
                viewFilter.setVisibility(View.VISIBLE);
            } else {
                viewFilter.setVisibility(View.GONE);
            }
        });

        productTemplateViewModel.isFilterDialogShowing().observe(getViewLifecycleOwner(), isFilterDialogShowing -> {
            if (isFilterDialogShowing) {
                // The arrow points up while a filter tooltip or bottom sheet is showing and down
                // otherwise.
                ivFilterArrow.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_drop_up, requireContext().getTheme()));
            } else {
                ivFilterArrow.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_drop_down, requireContext().getTheme()));
            }
        });

        // The count comes from the ViewModel, which is also passed to FeatureSubCatAdapter; zero
        // or less shows the empty view.
        productTemplateViewModel.getProductTemplateCount().observe(getViewLifecycleOwner(), count -> {
            if (count>0) {
                llEmptyView.setVisibility(View.GONE);
            } else {
                llEmptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showAddressBottomSheet() {
        mBottomSheetDialog = new BottomSheetDialog(MainActivity.mcontext);
        bottomSheetBinding = DataBindingUtil.inflate(LayoutInflater.from(MainActivity.mcontext), R.layout.bottomsheet_dialog_address, null, false);
        mBottomSheetDialog.setContentView(bottomSheetBinding.getRoot());
        mBottomSheetDialog.show();
    }

    /**
     * When arguments exist, the parameter is replaced by their "SelectedCategoryId" value,
     * defaulting to "".
     */
    public void initView(String selectedSubCatID) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryId = bundle.getString("productTempId");
            productTempName = bundle.getString("productTempName");
            selectedSubCatID = bundle.getString("SelectedCategoryId", "");
        }
        // Assigns the static callback to this instance, so the most recently built view is the one
        // used.
        mCallback = ProductTemplateFragment.this;
        MainActivity.setCovidActionBar(productTempName, false, true, 1);
        MainActivity.hideBottomToolBar(0);
        viewFilter = view.findViewById(R.id.viewFilter);
        llFilterPremium = view.findViewById(R.id.llFilterPremium);
        llEmptyView = view.findViewById(R.id.llEmptyView);
        ivFilterArrow = view.findViewById(R.id.ivFilterArrow);
        rlvFeatureSubCat = view.findViewById(R.id.rlvFeatureSubCat);
        rlvFeatureCategories = view.findViewById(R.id.rlvCategory);
        shimmerFrameLayout = view.findViewById(R.id.shimmerSkeleton);
        llShimmer = view.findViewById(R.id.llShimmer);
        // The skeleton animates and the content container llShimmer stays hidden until the first
        // page arrives or cached data is reused.
        shimmerFrameLayout.startShimmerAnimation();
        llShimmer.setVisibility(View.GONE);

        if (printCategory.equals("external"))
            llFilterPremium.setVisibility(View.VISIBLE);
        else
            llFilterPremium.setVisibility(View.GONE);

        linearLayoutManagerCategory = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rlvFeatureCategories.setLayoutManager(linearLayoutManagerCategory);

        // Both clients are built with the same arguments; the first serves template pages, the
        // second the subcategory list.
        personalApiInterfaceDesignTemp = PersonalApiClient.getClient(MainActivity.mcontext, false, "", PersonalBasicAuthIntereceptor.COVID_TYPE, PersonalApiClient.MASTER);
        personalApiInterface = PersonalApiClient.getClient(MainActivity.mcontext, false, "", PersonalBasicAuthIntereceptor.COVID_TYPE, PersonalApiClient.MASTER);

        // Example: a phone in portrait gets 2 columns and a page size of 6, while an XL tablet in
        // landscape gets 5 columns and a page size of 10.
        if (Utility.isTablet(getContext())) {
            skipLimit = 10;
            if (Utility.isXLTablet(getContext())) {
                if (Utility.orientation(getContext()) == Configuration.ORIENTATION_PORTRAIT)
                    coloumCount = 3;
                else
                    coloumCount = 5;

                Utility.addConsistentDecorationSize(rlvFeatureSubCat, getContext(), coloumCount, getContext().getResources().getDimensionPixelSize(R.dimen.padding_13), getContext().getResources().getDimensionPixelSize(R.dimen.padding_13));
            } else {
                if (Utility.orientation(getContext()) == Configuration.ORIENTATION_PORTRAIT)
                    coloumCount = 3;
                else
                    coloumCount = 4;

                Utility.addConsistentDecorationSize(rlvFeatureSubCat, getContext(), coloumCount, getContext().getResources().getDimensionPixelSize(R.dimen.padding_10), getContext().getResources().getDimensionPixelSize(R.dimen.padding_10));
            }
        } else {
            if (Utility.orientation(getContext()) == Configuration.ORIENTATION_PORTRAIT)
                coloumCount = 2;
            else
                coloumCount = 3;

            skipLimit = 6;
            Utility.addConsistentDecorationSize(rlvFeatureSubCat, getContext(), coloumCount, getContext().getResources().getDimensionPixelSize(R.dimen.padding_10), getContext().getResources().getDimensionPixelSize(R.dimen.padding_10));
        }

        // Rebuilt on every initView call, so after a rotation the column count follows the new
        // orientation.
        gridLayoutManager = new GridLayoutManager(getContext(), coloumCount);
        rlvFeatureSubCat.setLayoutManager(gridLayoutManager);

        if (restoreRecyclerViewState != null) {
            gridLayoutManager.onRestoreInstanceState(restoreRecyclerViewState);
        }

        // Tablets get a tooltip anchored to the filter control and other devices get the shared
        // bottom sheet; both apply paths store the choice, show progress and reload from offset 0.
        llFilterPremium.setOnClickListener(view -> {
            if (Utility.isTablet(requireContext())) {
                filterTooltipView = new FilterTooltipView(requireContext(), llFilterPremium, isPremium, new FilterTooltipView.TooltipListener() {
                    @Override
                    public void onApplyFilterClick(boolean isPremiumSelected) {
                        productTemplateViewModel.isFilter().postValue(isPremiumSelected);
                        isPremium = isPremiumSelected;
                        Utility.showProgress(requireActivity());
                        getTemplateAfterFilter();
                    }

                    @Override
                    public void onDismissTooltip() {
                        // Posts the tooltip's own visible state so the arrow icon follows it when
                        // it closes.
                        productTemplateViewModel.isFilterDialogShowing().postValue(filterTooltipView.isShow());
                    }
                });

                filterTooltipView.show();
                productTemplateViewModel.isFilterDialogShowing().postValue(filterTooltipView.isShow());
            } else {
                filterBottomSheetDialog = FilterBottomSheetDialog.INSTANCE;
                filterBottomSheetDialog.showDialog(requireContext(), isPremium, new FilterBottomSheetDialog.FilterChangeListener() {
                    @Override
                    public void onApplyFilterClick(boolean isPremiumSelected) {
                        productTemplateViewModel.isFilter().postValue(isPremiumSelected);
                        isPremium = isPremiumSelected;
                        Utility.showProgress(requireActivity());
                        getTemplateAfterFilter();
                    }

                    @Override
                    public void onDismissDialog() {
                        productTemplateViewModel.isFilterDialogShowing().postValue(false);
                    }
                });
                // Set right after opening the bottom sheet; onDismissDialog clears it again.
                productTemplateViewModel.isFilterDialogShowing().postValue(true);
            }

        });

        // Position indexes AdapterCollections.productTemplate, so it only matches the grid while
        // the adapter shows that same list.
        mListener = new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("ProductID", AdapterCollections.productTemplate.get(position).getId());
                bundle.putString("ProductName", AdapterCollections.productTemplate.get(position).getName());
                AnalyticsUtil.logFirebaseEvent(MainActivity.mcontext, "Covid_Template_Clicked", bundle);
                // The shared image list is replaced with this template's images and each is marked
                // not in the cart before the specification screen reads it.
                AdapterCollections.imageSetItems.clear();
                AdapterCollections.imageSetItems.addAll(AdapterCollections.productTemplate.get(position).getImageSet());

                for (int i = 0; i < AdapterCollections.imageSetItems.size(); i++) {
                    AdapterCollections.imageSetItems.get(i).isAddedToCart = false;
                }

                Bundle bundleSpecification = new Bundle();
                bundleSpecification.putBoolean("isEdit", false);
                bundleSpecification.putString("categoryId", categoryId);
                bundleSpecification.putString("templateName", AdapterCollections.productTemplate.get(position).getName());
                bundleSpecification.putString("templateDesc", AdapterCollections.productTemplate.get(position).getDescription());
                bundleSpecification.putString("templateId", AdapterCollections.productTemplate.get(position).getId());
                bundleSpecification.putString("tempImgSrc", AdapterCollections.productTemplate.get(position).getThumbnail());
                bundleSpecification.putInt("editPosition", 0);
                // The currently selected subcategory ids go to the specification screen along with
                // the template details.
                bundleSpecification.putStringArrayList("subcategoryLst", subCategoryId);
                bundleSpecification.putBoolean("isPremium", AdapterCollections.productTemplate.get(position).getIs_premium());

                ProductSpecificationFragment prodSpecFragment = new ProductSpecificationFragment();
                prodSpecFragment.setArguments(bundleSpecification);
                MainActivity.mcontext.loadFragment(prodSpecFragment);
            }
        };

        // Loads the next page when the user scrolls to the end of the grid.
        rlvFeatureSubCat.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    final int currentItemCount = gridLayoutManager.getChildCount();
                    final int totalItemCount = gridLayoutManager.getItemCount();
                    final int firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
                    final int currentOrientation = getResources().getConfiguration().orientation;

                    // In portrait a request needs the last fully visible item to be the last
                    // template; in landscape it needs a downward scroll. Both also need childCount
                    // + firstVisible >= itemCount, e.g. 4 visible children from position 2 with 6
                    // items gives 6 >= 6, which loads the page at skipNo.
                    if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                        if (gridLayoutManager.findLastCompletelyVisibleItemPosition() == AdapterCollections.productTemplate.size() - 1) {
                            if (!isLastPage) {
                                if (!isLoading) {
                                    if ((currentItemCount + firstVisibleItemPosition) >= totalItemCount) {
                                        // Flagged before the call so further scroll events in the
                                        // same gesture do not start more requests.
                                        isLoading = true;
                                        getProductTemplateGet(skipLimit, skipNo, categoryId, subCategoryId, isPremium);
                                    }
                                }
                            }
                        }
                    } else {
                        if (dy > 0) {
                            if (!isLastPage) {
                                if (!isLoading) {
                                    if ((currentItemCount + firstVisibleItemPosition) >= totalItemCount) {
                                        isLoading = true;
                                        getProductTemplateGet(skipLimit, skipNo, categoryId, subCategoryId, isPremium);
                                    }
                                }
                            }
                        }
                    }

                    // Saved on every scroll so a rebuilt grid can return to the same place.
                    restoreRecyclerViewState = gridLayoutManager.onSaveInstanceState();
                } catch (Exception e) {
                }
            }
        });

        // The progress shown here is hidden by the template request callbacks that
        // onCategorySelected starts.
        listenerCategory = (view, position) -> {
            Utility.showProgress(requireActivity());
            onCategorySelected(position);
        };

        // Fresh load: fetch subcategories, reset paging, clear the shared list and request offset
        // 0. Clearing the flag means later rebuilds, such as rotation, reuse the loaded data.
        if (isApiCall) {
            getCategory(selectedSubCatID);
            TOTAL_PAGES = 0;
            skipNo = 0;
            AdapterCollections.productTemplate.clear();
            getProductTemplateGet(skipLimit, skipNo, categoryId, subCategoryId, isPremium);
            isApiCall = false;
        } else {
            // Reuse path: the cached subcategories and templates are shown at once with no network
            // call.
            shimmerFrameLayout.stopShimmerAnimation();
            shimmerFrameLayout.setVisibility(View.GONE);
            llShimmer.setVisibility(View.VISIBLE);

            featureCategoriesAdapter = new FeatureCategoriesAdapter(getContext(), AdapterCollections.categoryList, listenerCategory);
            rlvFeatureCategories.setAdapter(featureCategoriesAdapter);
        }

        // The adapter always wraps the shared template list, so later additions to that list
        // appear through setList.
        featureSubCatAdapter = new FeatureSubCatAdapter(MainActivity.mcontext, AdapterCollections.productTemplate, productTemplateViewModel, mListener);
        rlvFeatureSubCat.setAdapter(featureSubCatAdapter);
    }

    /**
     * Restarts paging from offset 0 after a filter change. The list is not cleared here; the
     * response for offset 0 clears it before adding the new page.
     */
    void getTemplateAfterFilter() {
        if (null != productTemplateCall) productTemplateCall.cancel();
        TOTAL_PAGES = 0;
        skipNo = 0;
        featureSubCatAdapter.notifyDataSetChanged();
        getProductTemplateGet(skipLimit, skipNo, categoryId, subCategoryId, isPremium);
        isApiCall = false;
    }

    /**
     * take is the page size and skip the offset. With the premium filter on, the overload that
     * takes an extra true argument is used; both calls pass "created.desc" and whether the region
     * id differs from 1.
     */
    public void getProductTemplateGet(int take, final int skip, final String categoryID, List<String> subCategoryId, boolean isPremium) {
        currentPage = 1;
        Call<ClsProductTemplate> designTemplateCall;
        if (isPremium) {
            designTemplateCall = personalApiInterfaceDesignTemp.getDesignTemplate(take, skip, categoryID, subCategoryId, "", "created.desc", true, regionConfigResult.getRegionID() != 1);
        } else {
            designTemplateCall = personalApiInterfaceDesignTemp.getDesignTemplate(take, skip, categoryID, subCategoryId, "", "created.desc", regionConfigResult.getRegionID() != 1);
        }
        // Stored before enqueue so a later filter, refresh or subcategory change can cancel this
        // request.
        productTemplateCall = designTemplateCall;
        designTemplateCall.enqueue(new Callback<ClsProductTemplate>() {
            @Override
            public void onResponse(@NonNull Call<ClsProductTemplate> call, @NonNull Response<ClsProductTemplate> response) {
                try {
                    isLoading = false;
                    Utility.hideProgress();

                    if (response.isSuccessful()) {
                        // skip is the value captured for this request, so only a first-page
                        // response clears the list, resets isLastPage and scrolls to the top.
                        if (skip == 0) {
                            AdapterCollections.productTemplate.clear();
                            isLastPage = false;
                            gridLayoutManager.scrollToPosition(0);
                        }
                        // Advanced on each successful response, including an empty one, by 10 on
                        // tablets or 6 otherwise; on a phone the offsets run 0, 6, 12.
                        if (Utility.isTablet(getContext()))
                            skipNo = skipNo + 10;
                        else
                            skipNo = skipNo + 6;

                        shimmerFrameLayout.stopShimmerAnimation();
                        shimmerFrameLayout.setVisibility(View.GONE);
                        llShimmer.setVisibility(View.VISIBLE);

                        // A non-empty page is appended and TOTAL_PAGES takes the new list size; an
                        // empty page sets isLastPage, which halts scroll paging.
                        if (response.body().getResult().getTemplates().size() != 0) {
                            AdapterCollections.productTemplate.addAll(response.body().getResult().getTemplates());
                            TOTAL_PAGES = AdapterCollections.productTemplate.size();

                            if (currentPage > TOTAL_PAGES)
                                isLastPage = false;

                            // A new pager adapter bound to the activity's fragment manager is made
                            // after each non-empty page.
                            imageFragmentPagerAdapter = new ImageFragmentPagerAdapter(MainActivity.mcontext.getSupportFragmentManager());
                        } else {
                            isLastPage = true;
                        }

                        // Hands the shared list to the grid adapter after any successful response,
                        // including an empty page.
                        featureSubCatAdapter.setList(AdapterCollections.productTemplate);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(@NonNull Call<ClsProductTemplate> call, @NonNull Throwable t) {
                // Clearing isLoading lets the next scroll at the end try the page again.
                isLoading = false;
                Utility.hideProgress();
                t.printStackTrace();
            }
        });
    }

    /**
     * The parameter is a single id to preselect, not the field of the same name; the request
     * itself is always for categoryId.
     */
    public void getCategory(String subCategoryId) {
        selectedCatCall = personalApiInterface.getSelectedCat(categoryId);
        selectedCatCall.enqueue(new Callback<SelectedCat>() {
            @Override
            public void onResponse(@NonNull Call<SelectedCat> call, @NonNull Response<SelectedCat> response) {
                if (response.isSuccessful()) {
                    AdapterCollections.categoryList = response.body().getResult();
                    // The first subcategory starts unclicked, and the adapter is replaced so it
                    // shows the new list.
                    if (AdapterCollections.categoryList.size() != 0)
                        AdapterCollections.categoryList.get(0).setClick(false);
                    featureCategoriesAdapter = new FeatureCategoriesAdapter(getContext(), AdapterCollections.categoryList, listenerCategory);
                    rlvFeatureCategories.setAdapter(featureCategoriesAdapter);

                    // A matching chip is toggled through onCategorySelected, which also starts a
                    // first-page template request filtered by it.
                    if (Utility.isDataNotNull(subCategoryId)) {
                        for (Category item : AdapterCollections.categoryList) {
                            if (item.getId().equalsIgnoreCase(subCategoryId)) {
                                onCategorySelected(AdapterCollections.categoryList.indexOf(item));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<SelectedCat> call, @NonNull Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Returns "" rather than null when no category is set.
     */
    public static String getCategoryId() {
        return (categoryId == null) ? ("") : categoryId;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        populateViewForOrientation(LayoutInflater.from(getActivity()), (ViewGroup) getView());
    }

    /**
     * Clears the existing root, inflates the layout into it and runs initView again; because
     * isApiCall is already false, the cached data is reused and the saved scroll state is
     * reapplied.
     */
    private void populateViewForOrientation(LayoutInflater inflater, ViewGroup viewGroup) {
        viewGroup.removeAllViewsInLayout();
        view = inflater.inflate(R.layout.fragment_product_template, viewGroup);
        initView("");
        // An open tooltip is anchored to the old filter view, so it is hidden and rebuilt against
        // the new llFilterPremium.
        if (filterTooltipView != null) {
            if (filterTooltipView.isShow()) {
                filterTooltipView.hide();
                filterTooltipView = null;

                filterTooltipView = new FilterTooltipView(requireContext(), llFilterPremium, isPremium, new FilterTooltipView.TooltipListener() {
                    @Override
                    public void onApplyFilterClick(boolean isApplied) {
                        isPremium = isApplied;
                        productTemplateViewModel.isFilter().postValue(isPremium);
                        Utility.showProgress(requireActivity());
                        getTemplateAfterFilter();
                    }

                    @Override
                    public void onDismissTooltip() {
                        productTemplateViewModel.isFilterDialogShowing().postValue(filterTooltipView.isShow());
                    }
                });
                filterTooltipView.show();

            }
            productTemplateViewModel.isFilterDialogShowing().postValue(filterTooltipView.isShow());
        }

        // When the phone bottom sheet has been created, the arrow flag is posted as true.
        if (filterBottomSheetDialog != null) {
            productTemplateViewModel.isFilterDialogShowing().postValue(true);
        }

        // Re-posted so the observer updates the newly inflated filter marker to the current
        // premium state.
        productTemplateViewModel.isFilter().postValue(isPremium);
    }

    /**
     * Builds a ProductSpecificationFragment from the shared template list and the static
     * categoryId; getCount is fixed at 1, so only position 0, the first template, is ever
     * requested.
     */
    public static class ImageFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public ImageFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Create New Fragment Instance
            return ProductSpecificationFragment.newInstance(position, false, categoryId, AdapterCollections.productTemplate.get(position).getId(), AdapterCollections.productTemplate.get(position).getThumbnail(), AdapterCollections.productTemplate.get(position).getName(), 0, AdapterCollections.productTemplate.get(position).getDescription(), AdapterCollections.productTemplate.get(position).getImageSet(), AdapterCollections.productTemplate.get(position).getIs_premium());
        }

        @Override
        public int getCount() {
            return 1;
        }
    }

    /**
     * Retry clears the shared list at once and reloads from offset 0, unlike the filter path,
     * which clears only when the response arrives.
     */
    @Override
    public void retryPageLoad() {
        if (null != productTemplateCall) productTemplateCall.cancel();
        skipNo = 0;
        AdapterCollections.productTemplate.clear();
        getProductTemplateGet(skipLimit, 0, categoryId, subCategoryId, isPremium);
    }

    /**
     * Swipe refresh follows the same steps as retryPageLoad; isLastPage is reset by the first-page
     * response.
     */
    @Override
    public void onRefresh() {
        if (null != productTemplateCall) productTemplateCall.cancel();
        skipNo = 0;
        AdapterCollections.productTemplate.clear();
        getProductTemplateGet(skipLimit, 0, categoryId, subCategoryId, isPremium);
    }

    /**
     * Toggles the tapped chip, then rebuilds subCategoryId from every clicked chip in list order.
     * Example: with B already clicked, tapping C gives [B, C] and tapping B again gives [C]; with
     * none clicked the list is empty. Paging then restarts from offset 0.
     */
    private void onCategorySelected(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("ProductSubCategory", AdapterCollections.categoryList.get(position).getName());
        AnalyticsUtil.logFirebaseEvent(MainActivity.mcontext, "Covid_Template_Subcategory_Clicked", bundle);
        subCategoryId.clear();
        if (AdapterCollections.categoryList.get(position).getClick()) {
            AdapterCollections.categoryList.get(position).setClick(false);
            featureCategoriesAdapter.notifyDataSetChanged();
        } else {
            AdapterCollections.categoryList.get(position).setClick(true);
            featureCategoriesAdapter.notifyDataSetChanged();
        }

        for (int i = 0; i < AdapterCollections.categoryList.size(); i++) {
            if (AdapterCollections.categoryList.get(i).getClick()) {
                subCategoryId.add(AdapterCollections.categoryList.get(i).getId());
            }
        }
        // Any request still in flight is cancelled so its page cannot mix with the new selection's
        // results.
        if (null != productTemplateCall) productTemplateCall.cancel();
        TOTAL_PAGES = 0;
        skipNo = 0;
        getProductTemplateGet(skipLimit, 0, categoryId, subCategoryId, isPremium);
    }

    /**
     * Looks up the product title for a redirect: it fetches the products for printCategory and
     * takes the name of the one whose id matches the redirect's first category id, ignoring case.
     */
    public void getPrintingProduct(Redirection redirection) {
        PersonalApiInterface personalApiInterface = PersonalApiClient.getClient(getActivity(), false, "dwise-Android", PersonalBasicAuthIntereceptor.COVID_TYPE, PersonalApiClient.MASTER);
        Call<ClsCovidProductGet> covidProductGetCall = personalApiInterface.getCovidProduct(printCategory);
        covidProductGetCall.enqueue(new Callback<ClsCovidProductGet>() {
            @Override
            public void onResponse(@NonNull Call<ClsCovidProductGet> call, @NonNull Response<ClsCovidProductGet> response) {
                if (response.isSuccessful()) {
                    List<ResultItem> resultItemList = response.body().getResult();
                    String productId = redirection.getRedirectInstruction().getCategoryId().get(0);
                    for (ResultItem item : resultItemList) {
                        if (item.getId().equalsIgnoreCase(productId)) {
                            productTempName = item.getName();
                            // Also written into the arguments so initView picks up the title when
                            // the view is built again.
                            getArguments().putString("productTempName", productTempName);
                        }
                    }
                    // The title goes on the action bar only when no template screen was opened on
                    // top by the redirect.
                    if (redirection.getRedirectInstruction().getTemplate() == null)
                        MainActivity.setCovidActionBar(productTempName, false, true, 1);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ClsCovidProductGet> call, @NonNull Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Opens the specification screen straight from a redirect template, following the same steps
     * as a grid tap but taking values from the template and redirect instead of the shared list.
     */
    private void openProductSpecification(RedirectInstruction redirectInstruction) {
        Template item = redirectInstruction.getTemplate();

        AdapterCollections.imageSetItems.clear();
        // The template's image set is converted into the item type stored in the shared image
        // list, and each entry is marked not in the cart.
        AdapterCollections.imageSetItems.addAll(ConvertUtil.Companion.getInstance().convertImageSetListToImageItemSetList(item.getImageSet()));

        for (int i = 0; i < AdapterCollections.imageSetItems.size(); i++) {
            AdapterCollections.imageSetItems.get(i).isAddedToCart = false;
        }

        Bundle bundleSpecification = new Bundle();
        bundleSpecification.putBoolean("isEdit", false);
        // The category id comes from the redirect's first category id, and the premium flag is
        // always sent as false.
        bundleSpecification.putString("categoryId", redirectInstruction.getCategoryId().get(0));
        bundleSpecification.putString("templateName", item.getName());
        bundleSpecification.putString("templateDesc", item.getDescription());
        bundleSpecification.putString("templateId", item.getId());
        bundleSpecification.putString("tempImgSrc", item.getThumbnail());
        bundleSpecification.putInt("editPosition", 0);
        bundleSpecification.putStringArrayList("subcategoryLst", redirectInstruction.getSubCategoryId());
        bundleSpecification.putBoolean("isPremium", false);

        ProductSpecificationFragment prodSpecFragment = new ProductSpecificationFragment();
        prodSpecFragment.setArguments(bundleSpecification);
        MainActivity.mcontext.loadFragment(prodSpecFragment);
    }

    /**
     * Static and shared data would otherwise carry over into the next instance, so the category id
     * and template list are reset here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        categoryId = "";
        AdapterCollections.productTemplate.clear();
    }
}
