/*
 * Shows location search results as rows with the branch name and a one-line address, and reports a
 * tapped row's AccountAddressID to the RecyclerViewClickListener given at construction. The row
 * list is a static field so the static ViewHolder can read it on click, which means each new
 * adapter or filterList call replaces it for every instance.
 */
package com.mivavik.arcprint.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.models.ClsLocation;
import com.mivavik.arcprint.models.RecyclerViewClickListener;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;

import java.util.List;

public class LocationSearchAdapter extends RecyclerView.Adapter<LocationSearchAdapter.ViewHolder> {

    public Context context;
    public static LocationSearchAdapter lContext;
    /**
     * Static so that ViewHolder.onClick can look up the tapped row; all instances of this adapter
     * share it.
     */
    static List<ClsLocation.Result> attachment;
    private RecyclerViewClickListener mListener;

    public LocationSearchAdapter(Context context, List<ClsLocation.Result> list, RecyclerViewClickListener listener) {
        this.context = context;
        lContext = this;
        attachment = list;
        mListener = listener;
    }

    @Override
    public LocationSearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_location_search, parent, false);
        return new LocationSearchAdapter.ViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.rtvLocationTitle.setText(Utility.isDataNotNull(attachment.get(position).BranchDisplayName) ?
                attachment.get(position).BranchDisplayName : "");

        // An address is built only when Address1 exists; without it the line is blank even if
        // other parts are present. Unlike the list adapter, Town and City are both appended, for
        // example "12 Main St, Sparks, Reno, NV 89501, USA".
        if (Utility.isDataNotNull(attachment.get(position).Address1)) {
            String address = attachment.get(position).Address1;

            if (Utility.isDataNotNull(attachment.get(position).Town)) {
                address += ", " + attachment.get(position).Town;
            }

            if (Utility.isDataNotNull(attachment.get(position).City)) {
                address += ", " + attachment.get(position).City;
            }

            if (Utility.isDataNotNull(attachment.get(position).StateName)) {
                address += ", " + attachment.get(position).StateName;
            }

            if (Utility.isDataNotNull(attachment.get(position).ZipCode)) {
                address += " " + attachment.get(position).ZipCode;
            }

            if (Utility.isDataNotNull(attachment.get(position).CountryName)) {
                address += ", " + attachment.get(position).CountryName;
            }
            holder.rtvLocationAddress.setText(address);
        } else {
            holder.rtvLocationAddress.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return attachment.size();
    }

    /**
     * Replaces the shared static list and rebinds all rows.
     */
    public void filterList(List<ClsLocation.Result> filterdNames) {
        this.attachment = filterdNames;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public LinearLayout cvLocation;
        public RobotoTextView rtvLocationTitle;
        public RobotoTextView rtvLocationAddress;
        private RecyclerViewClickListener mListener;

        public ViewHolder(View itemView, RecyclerViewClickListener listener) {
            super(itemView);
            mListener = listener;
            itemView.setOnClickListener(this);
            cvLocation = itemView.findViewById(R.id.cvLocation);
            rtvLocationTitle = itemView.findViewById(R.id.rtvLocationTitle);
            rtvLocationAddress = itemView.findViewById(R.id.rtvLocationAddress);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION while the row is being removed or while its
            // data has changed before the next layout; returning early avoids indexing the list
            // with -1.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            mListener.onClick(v, attachment.get(position).AccountAddressID);
        }
    }

    /**
     * The same first-match scan of AdapterCollections.favoriteList as in the list adapter; returns
     * false when that list is empty.
     */
    private boolean isFavorite(Integer id) {
        boolean valueOfFav = false;
        for (int i = 0; i < AdapterCollections.favoriteList.size(); i++) {
            if (AdapterCollections.favoriteList.get(i).ReproAccountAddressID.equals(id)) {
                valueOfFav = true;
                break;
            }
        }

        return valueOfFav;

    }

    private String getDistance(Double dis) {
        dis.doubleValue();
        return "";
    }
}
