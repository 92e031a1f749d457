/*
 * Shows a full-screen dialog where the user types a query and gets a grid of matching templates,
 * then opens the product specification screen for the tapped one. The category and subcategory ids
 * come in through newInstance and are kept in static fields. initView wires the views and creates
 * the static API interface, and a search key press then calls getProductTemplateGet with it. That
 * call fills AdapterCollections.productSearchTemplateItems and sets a new adapter on rvSubProduct.
 * The click listener reads that same list by position, so the list and the adapter must stay in
 * step.
 */
package com.mivavik.arcprint.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.PersonalAdapter.SearchSubCatAdapter;
import com.mivavik.arcprint.PersonalAdapter.SearchTemplateAdapter;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.models.RecyclerViewClickListener;
import com.mivavik.arcprint.models.productTemplate.ProductTempResultItem;
import com.mivavik.arcprint.models.product_search_template.ClsProductSearchTemplate;
import com.mivavik.arcprint.models.product_search_template.ProductSearchTemplateItem;
import com.mivavik.arcprint.models.template_image_set.ClsTemplateImageSet;
import com.mivavik.arcprint.services.PersonalApiClient;
import com.mivavik.arcprint.services.PersonalBasicAuthIntereceptor;
import com.mivavik.arcprint.services.PersonalApiInterface;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.Utility;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PosterSearchFragment  extends DialogFragment {


    View view;
    /**
     * Set to the current instance in onCreateView; static, so it holds whichever instance was
     * created last.
     */
    private static PosterSearchFragment sContext;

    public static SearchSubCatAdapter searchSubCatAdapter;

    /**
     * Full lists that the clear-search button hands back to the adapters to undo any filtering.
     */
    static List<ProductTempResultItem> productTempResultItemList = new ArrayList<>();
    static List<ProductSearchTemplateItem> productSearchTempResultItemList = new ArrayList<>();

    public static SearchTemplateAdapter searchTemplateAdapter;
    public static RecyclerView rvSubProduct;
    public static RecyclerViewClickListener rvclSubProduct;
    /**
     * Static, so getProductTemplateGet can run without an instance; it needs initView to have set
     * these fields first.
     */
    public static Call<ClsProductSearchTemplate> productTemplateCall;

    public static PersonalApiInterface personalApiInterfaceDesignTemp;

    int coloumCount;
    EditText edtSearch;
    ImageView ivBack,ivClearSearch;

    LinearLayoutManager linearLayoutSubProduct;

    LinearLayout rlSearchView;

    /**
     * The ids go into static fields, not into the Bundle, which stays empty. Every instance
     * therefore shares them, and the last call to newInstance wins.
     */
    public static PosterSearchFragment newInstance(String cat_id, String subcat_id) {
        PosterSearchFragment fragment = new PosterSearchFragment();
        categoryId = cat_id;
        subcategoryId = subcat_id;
        Bundle b = new Bundle();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Back press just dismisses the dialog.
        return new Dialog(getActivity(), getTheme()){
            @Override
            public void onBackPressed() {
                dismiss();
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen style has to be set here, before the dialog is built; onStart then stretches
        // the window to match the parent.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @SuppressLint("CheckResult")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.posetr_search_fragment, container, false);
        sContext = this;
        initView();
        return view;
    }

    /**
     * Builds all views and listeners from the current view. It runs again after each configuration
     * change, so the column count and the API interface are set up again too.
     */
    private void initView() {

        rlSearchView = (LinearLayout) view.findViewById(R.id.rlSearchView);

        edtSearch = (EditText) view.findViewById(R.id.edtSearch);
        ivClearSearch = (ImageView) view.findViewById(R.id.ivClearSearch);
        ivBack = (ImageView) view.findViewById(R.id.ivBack);
        rvSubProduct = (RecyclerView) view.findViewById(R.id.rvSubProduct);

        // This linear manager is replaced further down by a grid manager, once the column count is
        // known.
        linearLayoutSubProduct = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvSubProduct.setLayoutManager(linearLayoutSubProduct);

        Drawable myIcon = (Drawable) getContext().getResources().getDrawable(R.drawable.personal_ic_search);
        // setCompoundDrawables uses the bounds as given, so the search icon is drawn at 30 by 30
        // pixels.
        myIcon.setBounds(0, 0, 30, 30);
        edtSearch.setCompoundDrawables(myIcon, null, null, null);
        edtSearch.requestFocus();
        Utility.showSoftKeyBoard(getActivity());

        personalApiInterfaceDesignTemp = PersonalApiClient.getClient(MainActivity.mcontext, false,
                "", PersonalBasicAuthIntereceptor.COVID_TYPE, PersonalApiClient.MASTER);

        // The column count depends on device class and orientation. For example, a phone in
        // landscape gets 3 columns with padding_10 spacing, and a large tablet in landscape gets 5
        // columns with padding_13.
        if (Utility.isTablet(getContext())) {
            if (Utility.isXLTablet(getContext())) {
                // Large Tablets
                // Portrait = 3 Landscape = 5
                if (Utility.orientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
                    coloumCount = 3;
                } else {
                    coloumCount = 5;
                }
                Utility.addConsistentDecorationSize(rvSubProduct, getContext(), coloumCount,
                        getContext().getResources().getDimensionPixelSize(R.dimen.padding_13),
                        getContext().getResources().getDimensionPixelSize(R.dimen.padding_13));
            } else {
                // Small tablets
                // Portrait = 3 Landscape = 4
                if (Utility.orientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
                    coloumCount = 3;
                } else {
                    coloumCount = 4;
                }
                Utility.addConsistentDecorationSize(rvSubProduct, getContext(), coloumCount,
                        getContext().getResources().getDimensionPixelSize(R.dimen.padding_10),
                        getContext().getResources().getDimensionPixelSize(R.dimen.padding_10));
            }
        } else {
            // Phone
            if (Utility.orientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
                coloumCount = 2;
            } else {
                coloumCount = 3;
            }
            Utility.addConsistentDecorationSize(rvSubProduct, getContext(), coloumCount,
                    getContext().getResources().getDimensionPixelSize(R.dimen.padding_10),
                    getContext().getResources().getDimensionPixelSize(R.dimen.padding_10));
        }


        rvSubProduct.setLayoutManager(new GridLayoutManager(getContext(), coloumCount));

        ivClearSearch.setVisibility(View.GONE);

        // Tap handler passed to each new SearchTemplateAdapter; the position indexes
        // AdapterCollections.productSearchTemplateItems, which holds the list that adapter shows.
        rvclSubProduct=new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {

                // Emptied before the request so it holds nothing from an earlier template. The
                // request is asynchronous, so the specification fragment below is loaded before
                // the response fills this list.
                AdapterCollections.imageSetItems.clear();

                Utility.hideSoftKeyboard(getActivity(), edtSearch);
                getImageSetItem(AdapterCollections.productSearchTemplateItems.get(position).get_id());

                Bundle bsubTemp = new Bundle();
                bsubTemp.putBoolean("isEdit",false);
                bsubTemp.putString("categoryId", categoryId);
                bsubTemp.putString("templateName", AdapterCollections.productSearchTemplateItems.get(position).getName());
                bsubTemp.putString("templateDesc", AdapterCollections.productSearchTemplateItems.get(position).getDescription());
                bsubTemp.putString("templateId", AdapterCollections.productSearchTemplateItems.get(position).get_id());
                bsubTemp.putString("tempImgSrc", AdapterCollections.productSearchTemplateItems.get(position).getThumbnail());
                bsubTemp.putBoolean("isPremium",false);
                ProductSpecificationFragment fragment;

                fragment = new ProductSpecificationFragment();
                fragment.setArguments(bsubTemp);
                MainActivity.mcontext.loadFragment(fragment);
                dismiss();
            }
        };

        // Empties the query and restores the full lists in both adapters. Each adapter is skipped
        // if it has not been created yet.
        ivClearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtSearch.setText("");
                ivClearSearch.setVisibility(View.GONE);
                ivClearSearch.setVisibility(View.GONE);
                if (searchSubCatAdapter != null) {
                    SearchSubCatAdapter.nNewsContext.filterList(productTempResultItemList);
                }

                if (searchTemplateAdapter != null) {
                    searchTemplateAdapter.filterList(productSearchTempResultItemList);
                }

            }
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while there is text to clear.
                if (s.toString().equals("")) {
                    ivClearSearch.setVisibility(View.GONE);
                } else {
                    ivClearSearch.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query. Returning true consumes the
                // action; other actions return false and get default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // Passes limit 20 and skip 1, in the order getProductTemplateGet takes them.
                    getProductTemplateGet(skipLimit, 1, categoryId, edtSearch.getText().toString());

                    return true;
                }
                return false;
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtSearch.setText("");
                Utility.hideSoftKeyBoard(getActivity(), edtSearch);
                dismiss();
            }
        });
    }

    /**
     * Keeps items whose name contains the text, ignoring case. An item that throws is logged and
     * left out, and the rest are still checked.
     */
    private void filter(String text) {
        List<ProductTempResultItem> filterlist = new ArrayList<>();
        for (ProductTempResultItem item : productTempResultItemList) {
            // checking if the entered string matched with any item of our recycler view.
            try {
                if (item.getName().toLowerCase().contains(text.toLowerCase())) {
                    filterlist.add(item);
                }
            } catch (Exception xe) {
                xe.printStackTrace();
            }
        }
        if (searchSubCatAdapter != null) {
            SearchSubCatAdapter.nNewsContext.filterList(filterlist);
        }
    }

    public static String categoryId;
    public static String subcategoryId;
    int skipLimit = 20;
    /**
     * Fetches the image set for a template and stores it in AdapterCollections.imageSetItems. A
     * null image set leaves the list as it is, which is the empty list set in the click handler.
     */
    private void getImageSetItem(String templateId) {

        PersonalApiClient.getClient(
                MainActivity.mcontext, true, "", PersonalBasicAuthIntereceptor.COVID_TYPE,
                PersonalApiClient.MASTER).getImageSetDetails(templateId).enqueue(new Callback<ClsTemplateImageSet>() {
            @Override
            public void onResponse(@NotNull Call<ClsTemplateImageSet> call, @NotNull Response<ClsTemplateImageSet> response) {

                // A non-success status and a network failure both show the same toast.
                if (response.isSuccessful()) {
                    if (response.body().getResult().getImageSet() != null)
                        AdapterCollections.imageSetItems = response.body().getResult().getImageSet();
                } else {
                    Toast.makeText(MainActivity.mcontext, "Unable to load template images", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NotNull Call<ClsTemplateImageSet> call, @NotNull Throwable t) {
                t.printStackTrace();
                Toast.makeText(MainActivity.mcontext, "Unable to load template images", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows a progress indicator, and both callbacks hide it. On success the shared list and
     * productSearchTempResultItemList are set to the same result list, and a fresh adapter
     * replaces the old one. A non-success response leaves the grid unchanged.
     */
    public static void getProductTemplateGet(int limit,int skip, String categoryId,String search) {
        Utility.showProgress(MainActivity.mcontext);

        productTemplateCall = personalApiInterfaceDesignTemp.getSearchTemplate(search,true,categoryId, subcategoryId, "name.asc", skip, limit,false,false);
        productTemplateCall.enqueue(new Callback<ClsProductSearchTemplate>() {
            @Override
            public void onResponse(Call<ClsProductSearchTemplate> call, Response<ClsProductSearchTemplate> response) {
                Utility.hideProgress();

                if (response.isSuccessful()) {
                    AdapterCollections.productSearchTemplateItems = response.body().getResult().getTemplate().getTemplateData();

                    productSearchTempResultItemList = response.body().getResult().getTemplate().getTemplateData();
                    searchTemplateAdapter = new SearchTemplateAdapter(MainActivity.mcontext, AdapterCollections.productSearchTemplateItems, rvclSubProduct);
                    rvSubProduct.setAdapter(searchTemplateAdapter);

                }
            }
            @Override
            public void onFailure(Call<ClsProductSearchTemplate> call, Throwable t) {
                t.printStackTrace();
                Utility.hideProgress();
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the dialog window to full width and height; this waits until onStart, when
        // getDialog can return the built dialog.
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the layout in place so the grid picks up the column count for the new
        // orientation.
        populateViewForOrientation(LayoutInflater.from(getActivity()), (ViewGroup) getView());
    }
    private void populateViewForOrientation(LayoutInflater inflater, ViewGroup viewGroup) {
        // Clears the old children from the root view first, so the new layout does not stack on
        // top of the old one.
        viewGroup.removeAllViewsInLayout();
        view = inflater.inflate(R.layout.posetr_search_fragment, viewGroup);
        initView();
    }
}
