/*
 * Inflates the track-item layout inside a dialog and lists AdapterCollections.clsItems through
 * TrackItemsAdapter, with a custom divider between rows. The shared list is handed to the adapter
 * when the view is created, so it must be filled before the dialog is shown. The back view
 * dismisses only this dialog.
 */
package com.mivavik.arcprint.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.adapters.TrackItemsAdapter;
import com.mivavik.arcprint.shared.AdapterCollections;

/**
 * Dialog listing the items of the supply order shown in MpsOrderDetailsFragment
 * (AdapterCollections.clsItems), as TrackItemViewActivity does full screen. Back dismisses it.
 */
public class CartItemTrackFragment extends DialogFragment {

    /**
     * Takes no arguments; everything it shows comes from the shared collection.
     */
    public static CartItemTrackFragment newInstance() {
        return new CartItemTrackFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment adds the returned view itself.
        View view = inflater.inflate(R.layout.activity_track_item_view, container, false);

        RecyclerView rvRequest = view.findViewById(R.id.rvRequest);
        rvRequest.setLayoutManager(new LinearLayoutManager(requireContext()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL);
        // Replaces the default divider drawable with rv_divider.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.rv_divider));
        rvRequest.addItemDecoration(dividerItemDecoration);
        rvRequest.setAdapter(new TrackItemsAdapter(requireContext(), AdapterCollections.clsItems));

        // dismiss closes only this dialog and leaves the screen below it as it was.
        view.findViewById(R.id.rtv_back).setOnClickListener(v -> dismiss());
        return view;
    }
}
