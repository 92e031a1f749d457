/*
 * Shows a grid of three fixed feature entries under an action bar titled with the "templateName"
 * argument. Tapping any entry loads a ProductSpecificationFragment with no arguments. The
 * RecyclerView, adapter and listener are static and are cleared in onDestroyView. A configuration
 * change inflates the layout again and reruns initView.
 */
package com.mivavik.arcprint.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.PersonalAdapter.ProductSubTemplateAdapter;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.models.ClsFeatureSubCat;
import com.mivavik.arcprint.models.RecyclerViewClickListener;
import com.mivavik.arcprint.shared.Utility;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class ProductSubTemplateFragment extends Fragment {

    public static RecyclerView rlvFeatureSubCat;
    public static RecyclerViewClickListener mListener;
    LinearLayoutManager linearLayoutManagerFeatureSubCat;
    public static ProductSubTemplateAdapter productSubTemplateAdapter;

    /**
     * Static, so it keeps the last title it was given; when the fragment has no arguments,
     * initView reuses that earlier value.
     */
    public static String _templateName;

    List<ClsFeatureSubCat> featureSubCatsList;
    View view;

    public ProductSubTemplateFragment() {
        // Required empty public constructor
    }

    int coloumCount;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.sub_product_template, container, false);

        // Read before initView, because initView uses _templateName as the action bar title.
        Bundle b = this.getArguments();

        if (b != null) {
            _templateName = b.getString("templateName");
        }

        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the adapter and nulls the static references so the destroyed view is not held
        // past this fragment's view lifetime.
        if (rlvFeatureSubCat != null) {
            rlvFeatureSubCat.setAdapter(null);
        }
        rlvFeatureSubCat = null;
        productSubTemplateAdapter = null;
        mListener = null;
    }

    public void initView() {

        MainActivity.setCovidActionBar(_templateName, false,false,1);
        MainActivity.hideBottomToolBar(0);

        rlvFeatureSubCat = (RecyclerView) view.findViewById(R.id.rlvFeatureSubCat);

        linearLayoutManagerFeatureSubCat = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rlvFeatureSubCat.setLayoutManager(linearLayoutManagerFeatureSubCat);

        // For example, a tablet gets 4 columns in portrait and 6 in landscape, and a phone gets 2
        // and 4, all spaced by theam_margin.
        if (Utility.isTablet(getContext())) {
            // Tablets
            // Portrait = 4 Landscape = 6
            if (Utility.orientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
                coloumCount = 4;
            } else {
                coloumCount = 6;
            }

        } else {
            // Phone
            if (Utility.orientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
                coloumCount = 2;
            } else {
                coloumCount = 4;
            }
        }


        Utility.addConsistentDecorationSize(rlvFeatureSubCat, getContext(), coloumCount,
                getContext().getResources().getDimensionPixelSize(R.dimen.theam_margin),
                getContext().getResources().getDimensionPixelSize(R.dimen.theam_margin));
        // Replaces the linear manager set above, now that the column count is known.
        rlvFeatureSubCat.setLayoutManager(new GridLayoutManager(getContext(), coloumCount));

        // The position is ignored; every entry opens the same screen.
        mListener = new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                ProductSpecificationFragment newsFragment = new ProductSpecificationFragment();
                MainActivity.mcontext.loadFragment(newsFragment);

            }
        };

        // The three entries have identical contents, so the grid shows the same icon and label
        // three times.
        featureSubCatsList = new ArrayList<>();

        featureSubCatsList.add(new ClsFeatureSubCat(R.drawable.ic_color_posters_banners, "Maintain 6 feet distance"));
        featureSubCatsList.add(new ClsFeatureSubCat(R.drawable.ic_color_posters_banners, "Maintain 6 feet distance"));
        featureSubCatsList.add(new ClsFeatureSubCat(R.drawable.ic_color_posters_banners, "Maintain 6 feet distance"));

        productSubTemplateAdapter = new ProductSubTemplateAdapter(getContext(), featureSubCatsList, mListener);
        rlvFeatureSubCat.setAdapter(productSubTemplateAdapter);
    }

    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        populateViewForOrientation(LayoutInflater.from(getActivity()), (ViewGroup) getView());
    }

    private void populateViewForOrientation(LayoutInflater inflater, ViewGroup viewGroup) {
        // Removes the old children before inflating into the same root, so the views are not
        // duplicated.
        viewGroup.removeAllViewsInLayout();
        view = inflater.inflate(R.layout.sub_product_template, viewGroup);
        initView();
    }
}
