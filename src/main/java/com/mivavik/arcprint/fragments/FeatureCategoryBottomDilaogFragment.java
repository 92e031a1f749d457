/*
 * Presents a bottom sheet holding a vertical list of feature categories, inflated from its own
 * layout. The Close and Done labels both just dismiss the sheet, and the click listener built in
 * initView does nothing with a tapped position.
 */
package com.mivavik.arcprint.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.models.RecyclerViewClickListener;
import com.mivavik.arcprint.models.selectedCategory.SelectedCat;
import com.mivavik.arcprint.services.PersonalApiInterface;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import retrofit2.Call;

public class FeatureCategoryBottomDilaogFragment extends BottomSheetDialogFragment {
    View view;
    RecyclerView rlvFeatureCategories;
    LinearLayoutManager linearLayoutManager;
    /**
     * Static, so its value is shared by every instance and outlives each sheet.
     */
    public static String categoryId;
    RobotoTextView rtvClose,rtvDone;
    PersonalApiInterface personalApiInterface;
    Call<SelectedCat> selectedCatCall;
    RecyclerViewClickListener listener;


    public static FeatureCategoryBottomDilaogFragment newInstance() {
        FeatureCategoryBottomDilaogFragment fragment = new FeatureCategoryBottomDilaogFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.feature_cat_btmsheetdialog_fragment, container, false);

        initView();

        return view;
    }

    /**
     * Reads every child from the view field, so it has to run after onCreateView has inflated the
     * layout.
     */
    public void initView() {
        rlvFeatureCategories = view.findViewById(R.id.rlvFeatureCategories);
        rtvClose = view.findViewById(R.id.rtvClose);
        rtvDone = view.findViewById(R.id.rtvDone);

        rlvFeatureCategories = view.findViewById(R.id.rlvFeatureCategories);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rlvFeatureCategories.setLayoutManager(linearLayoutManager);


        // Done dismisses the sheet exactly as Close does; no selection is read or stored first.
        rtvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        rtvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        listener = new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {

            }
        };
    }
}
