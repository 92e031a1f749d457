/*
 * A Filterable list of places. The adapter's Filter runs performFiltering on a background thread,
 * where the platform Geocoder returns up to five addresses that become Place objects.
 * publishResults then swaps that list in on the UI thread. Binding shows a place's name and
 * address and sets a row click. The click hands the place to a fragment through its static field
 * and finishes the hosting activity. clearList empties the rows directly.
 */
package com.mivavik.arcprint.adapters;

import android.location.Address;
import android.location.Geocoder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.activities.LocationSearchActivity;
import com.mivavik.arcprint.fragments.PickupFragment;
import com.mivavik.arcprint.fragments.RequestQuoteFragment;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Places found by the geocoder for the typed text. A picked place goes to the pickup screen
 * (orderType 2) or the quote screen (orderType 3) and closes the search.
 */
public class PlaceAdapter extends RecyclerView.Adapter<PlaceAdapter.ViewHolder> implements Filterable {

    /**
     * Serves both as the Geocoder's context and as the screen finished after a pick.
     */
    private final LocationSearchActivity activity;
    /**
     * With any value other than 2 or 3, a tap still closes the search but passes the place
     * nowhere.
     */
    private final int orderType;
    /**
     * Replaced, never edited in place, by clearList and publishResults.
     */
    private List<Place> placeList = new ArrayList<>();

    public PlaceAdapter(LocationSearchActivity activity, int orderType) {
        this.activity = activity;
        this.orderType = orderType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_location_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Place place = placeList.get(position);
        holder.rtvLocationTitle.setText(place.getName());
        holder.rtvLocationAddress.setText(place.getAddress());
        // Reassigned on every bind so the click uses the place of the current binding.
        holder.cvLocation.setOnClickListener(view -> {
            if (orderType == 2) {
                PickupFragment.pContext.setRtvCurrentLocation(place);
            } else if (orderType == 3) {
                RequestQuoteFragment.rContext.setRtvCurrentLocation(place);
            }
            // The keyboard is hidden first, while the activity's window still exists.
            Utility.hideSoftKeyboard(activity);
            activity.finish();
        });
    }

    @Override
    public int getItemCount() {
        return placeList.size();
    }

    public void clearList() {
        // Drops all rows without a geocoder lookup.
        placeList = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<Place> places = new ArrayList<>();
                // Empty or blank text skips the lookup and publishes an empty list, which clears
                // the rows.
                if (constraint != null && constraint.toString().trim().length() > 0) {
                    try {
                        // Blocking call limited to 5 results; failures such as an IOException are
                        // caught below, and the user then just sees fewer rows or none.
                        List<Address> addresses = new Geocoder(activity).getFromLocationName(constraint.toString(), 5);
                        if (addresses != null) {
                            for (Address address : addresses) {
                                StringBuilder lines = new StringBuilder();
                                // getMaxAddressLineIndex is the last valid index (-1 with no
                                // lines), so "<=" includes every line; lines "A" and "B" join as
                                // "A, B".
                                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                                    lines.append(i == 0 ? "" : ", ").append(address.getAddressLine(i));
                                }
                                // The feature name is preferred as the title; without one, the
                                // joined lines serve as both title and address.
                                places.add(Place.builder()
                                        .setName(address.getFeatureName() != null ? address.getFeatureName() : lines.toString())
                                        .setAddress(lines.toString())
                                        .setLatLng(new LatLng(address.getLatitude(), address.getLongitude()))
                                        .build());
                            }
                        }
                    } catch (Exception e) {
                        // Places built before an exception are kept and still published.
                        e.printStackTrace();
                    }
                }
                FilterResults results = new FilterResults();
                results.values = places;
                results.count = places.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The list built in performFiltering becomes the adapter's list on the UI thread.
                placeList = (List<Place>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Clickable container of the row.
         */
        public LinearLayout cvLocation;
        public RobotoTextView rtvLocationTitle;
        public RobotoTextView rtvLocationAddress;

        public ViewHolder(View itemView) {
            super(itemView);
            cvLocation = itemView.findViewById(R.id.cvLocation);
            rtvLocationTitle = itemView.findViewById(R.id.rtvLocationTitle);
            rtvLocationAddress = itemView.findViewById(R.id.rtvLocationAddress);
        }
    }
}
