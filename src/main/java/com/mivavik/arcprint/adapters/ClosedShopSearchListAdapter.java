/*
 * RecyclerView adapter for location search results. Each row shows the branch display name and an
 * address built from the parts that are present. The result list is a static field, so the static
 * ViewHolder's click handler can look up the clicked position's AccountAddressID and pass it to
 * the RecyclerViewClickListener. filterList replaces that list and redraws, and because the field
 * is static the newest list applies to every instance.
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

public class ClosedShopSearchListAdapter extends RecyclerView.Adapter<ClosedShopSearchListAdapter.ViewHolder> {
    /**
     * Static so that ViewHolder.onClick can read it without a reference to the adapter. The latest
     * constructor call or filterList sets it for every instance.
     */
    static List<ClsLocation.Result> attachment;
    public Context context;
    public static ClosedShopSearchListAdapter lContext;
    private RecyclerViewClickListener mListener;

    public ClosedShopSearchListAdapter(Context context, List<ClsLocation.Result> locationList, RecyclerViewClickListener itemListener) {
        this.context = context;
        lContext = this;
        attachment = locationList;
        mListener = itemListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_location_search, viewGroup, false);
        // Each holder gets the adapter's listener and registers itself as the click handler of its
        // whole row.
        return new ViewHolder(v, mListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder,final int position) {

        viewHolder.rtvLocationTitle.setText(Utility.isDataNotNull(attachment.get(position).BranchDisplayName) ? attachment.get(position).BranchDisplayName : "");

        // The address is built only when Address1 is present. Otherwise the field is blanked, even
        // if town or city exist.
        if (Utility.isDataNotNull(attachment.get(position).Address1)) {
            String fullAddress = attachment.get(position).Address1;

            if (Utility.isDataNotNull(attachment.get(position).Town)) {
                fullAddress = fullAddress + ", " + attachment.get(position).Town;
            }
            if (Utility.isDataNotNull(attachment.get(position).City)) {
                fullAddress = fullAddress + ", " + attachment.get(position).City;
            }

            if (Utility.isDataNotNull(attachment.get(position).StateName)) {
                fullAddress = fullAddress + ", " + attachment.get(position).StateName;
            }

            // The zip code joins with a space and the other parts with a comma. For example "12
            // Main St", an empty Town, "Springfield", "IL", "62701" and "USA" give "12 Main St,
            // Springfield, IL 62701, USA".
            if (Utility.isDataNotNull(attachment.get(position).ZipCode)) {
                fullAddress = fullAddress + " " + attachment.get(position).ZipCode;
            }
            if (Utility.isDataNotNull(attachment.get(position).CountryName)) {
                fullAddress = fullAddress + ", " + attachment.get(position).CountryName;
            }
            viewHolder.rtvLocationAddress.setText(fullAddress);
        } else {
            viewHolder.rtvLocationAddress.setText("");
        }
    }

    @Override
    public int getItemCount() {

        return attachment.size();
    }

    public void filterList(List<ClsLocation.Result> filteredList) {
        // The filtered list replaces the shared static list by reference, and every row is
        // redrawn.
        attachment = filteredList;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LinearLayout cvLocation;
        public RobotoTextView rtvLocationTitle, rtvLocationAddress;
        private RecyclerViewClickListener mListener;

        public ViewHolder(View itemView, RecyclerViewClickListener mListener) {
            super(itemView);
            this.mListener = mListener;
            itemView.setOnClickListener(this);
            cvLocation = itemView.findViewById(R.id.cvLocation);
            rtvLocationTitle = itemView.findViewById(R.id.rtvLocationTitle);
            rtvLocationAddress = itemView.findViewById(R.id.rtvLocationAddress);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // A click that lands while the item is removed or the data is being rebound has no
            // adapter position and is ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Reports the clicked item's AccountAddressID, looked up in the static list at the
            // current position.
            mListener.onClick(v, ClosedShopSearchListAdapter.attachment.get(position).AccountAddressID);
        }
    }

    private String getDistance(Double distance) {
        distance.doubleValue();
        return "";
    }

    /**
     * Scans the shared favorite list and returns true at the first entry whose
     * ReproAccountAddressID equals the given ID. Returns false for an empty list or no match.
     */
    private boolean isFavorite(Integer accountAddress) {

        for (int i = 0; i < AdapterCollections.favoriteList.size(); i++) {
            if (AdapterCollections.favoriteList.get(i).ReproAccountAddressID.equals(accountAddress)) {
                return true;
            }
        }

        return false;
    }

}
