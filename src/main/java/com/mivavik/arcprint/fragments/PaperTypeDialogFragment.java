/*
 * Bottom sheet that lists paper types in a RecyclerView, using ProductSpecificationFragment's
 * static listPaperTypeItem. onCreateView only inflates the layout, and initView wires the list.
 * initView must be called after the view exists, because it looks up the RecyclerView on the
 * inflated view.
 */
package com.mivavik.arcprint.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.adapters.SpecPapterTypeAdapter;
import com.mivavik.arcprint.models.RecyclerViewClickListener;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class PaperTypeDialogFragment extends BottomSheetDialogFragment {
    View view;
    RecyclerView rvPaperType;
    SpecPapterTypeAdapter specPapterTypeAdapter;
    RecyclerViewClickListener paperTypeClickListner;

    public static PaperTypeDialogFragment newInstance() {
        return new PaperTypeDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Returns the default bottom sheet dialog unchanged.
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.paper_type_dialog_fragment, container, false);
        return view;
    }

    public void initView() {

        // view is null until onCreateView has run, so this lookup depends on that order.
        rvPaperType = (RecyclerView) view.findViewById(R.id.rvPaperType);
        paperTypeClickListner = new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {

            }
        };
        // The adapter gets MainActivity's static mcontext and the shared static list, so it shows
        // whatever that list holds when initView runs.
        specPapterTypeAdapter = new SpecPapterTypeAdapter(MainActivity.mcontext, ProductSpecificationFragment.listPaperTypeItem, paperTypeClickListner);
        rvPaperType.setAdapter(specPapterTypeAdapter);
    }
}
