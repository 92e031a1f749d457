/*
 * Builds the inner contents of Google Maps marker info windows, showing an icon, a name, a
 * distance and an address. The marker's tag decides which layout is used. A String tag equal to
 * "My Location" gives the user-location view, with the address read from a JSON snippet. Any other
 * marker gets the building view, with a distance looked up by its Integer tag in
 * AdapterCollections.clsLocationList. The id and name fields are reset at the start of each call,
 * so they hold only the current marker's tag.
 */
package com.mivavik.arcprint.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.json.JSONObject;

public class CustomMarkerAdapter implements GoogleMap.InfoWindowAdapter {
    private Boolean isCurrentLocation;
    private Context context;
    Integer id = 0;
    String name = "";

    public CustomMarkerAdapter(Activity context) {
        this.context = context;
        this.isCurrentLocation = isCurrentLocation;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null makes Maps keep its default window frame and ask getInfoContents for the
        // inner view.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {

        // The context is cast to Activity to reach its layout inflater, which holds because the
        // constructor only accepts an Activity.
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.custom_info_window, null);

        ImageView img = view.findViewById(R.id.imageview);
        RobotoTextView tvName = view.findViewById(R.id.tvName);
        RobotoTextView rdt = view.findViewById(R.id.rtvDistImage);
        RobotoTextView tvDistance = view.findViewById(R.id.tvDistance);
        RobotoTextView tvAddrress = view.findViewById(R.id.tvAddrress);
        RelativeLayout rlImage = view.findViewById(R.id.rl_image);
        id = 0;
        name = "";
        if (marker != null) {
            // The tag may be an Integer or a String, so each cast is tried on its own. An Integer
            // tag sets id and leaves name empty. A String tag sets name and leaves id at 0. A null
            // tag sets both to null.
            try {
                id = (Integer) marker.getTag();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                name = (String) marker.getTag();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (Utility.isDataNotNull(name) && name.equals("My Location")) {
            img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_your_location));
            rlImage.setBackground(context.getResources().getDrawable(R.drawable.bg_your_loc));
            tvName.setText("Your location");
            rdt.setVisibility(View.GONE);
            tvDistance.setVisibility(View.GONE);
            try {
                // The snippet is read as JSON with a "title" key. If parsing or the lookup fails,
                // the marker title is shown as the address instead.
                JSONObject json = new JSONObject(marker.getSnippet());
                tvDistance.setText("");
                tvAddrress.setText(json.getString("title"));
            } catch (Exception e) {
                tvDistance.setText("");
                tvAddrress.setText(marker.getTitle());
                e.printStackTrace();
            }
        } else {
            rdt.setVisibility(View.VISIBLE);
            tvDistance.setVisibility(View.VISIBLE);
            img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_building));
            rlImage.setBackground(context.getResources().getDrawable(R.drawable.bg_building));
            tvName.setText(marker.getTitle());
            // A null id skips the distance text. distance returns null when no location matches,
            // which leaves the text empty, while a match of 3.5 shows "3.5 Miles".
            if (id != null)
                tvDistance.setText(distance(id) != null ? distance(id) + " Miles" : "");
            tvAddrress.setText(marker.getSnippet());
        }

        return view;
    }

    /**
     * Linear search for the first location whose AccountAddressID equals Id. Returns null when
     * nothing matches.
     */
    private Double distance(Integer Id) {
        Double dis = null;
        for (int i = 0; i < AdapterCollections.clsLocationList.size(); i++) {
            // Integer.equals compares values, so ids match by number and not by object identity.
            if (AdapterCollections.clsLocationList.get(i).AccountAddressID.equals(Id)) {
                dis = AdapterCollections.clsLocationList.get(i).distance;
                break;
            }
        }
        return dis;
    }
}
