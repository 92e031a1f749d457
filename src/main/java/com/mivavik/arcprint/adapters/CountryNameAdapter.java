/*
 * Adapter for a list of countries that shows each CountryName in a row_contry_state layout.
 * getView reuses a recycled row when one is given, and finds its Myholder through the view's tag,
 * so a new row only pays for the findViewById lookup once. Errors are caught and printed instead
 * of being thrown, so a bad item leaves its text unset.
 */
package com.mivavik.arcprint.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.models.ClsCountry;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;

import java.util.ArrayList;
import java.util.List;

public class CountryNameAdapter extends ArrayAdapter<ClsCountry.Result> {

    private Activity sContext;
    List<ClsCountry.Result> attachment = new ArrayList<ClsCountry.Result>();

    private LayoutInflater inflater;

    /**
     * Static handle set in the constructor to the most recently built adapter.
     */
    public static CountryNameAdapter aContext;

    public CountryNameAdapter(Activity context, List<ClsCountry.Result> listItems) {
        super(context, R.layout.row_contry_state, listItems);
        try {
            this.sContext = context;
            this.aContext = this;
            this.attachment = listItems;
            inflater = LayoutInflater.from(context);

        } catch (Exception ex) {

            ex.printStackTrace();

        }
    }

    /**
     * Shared field reassigned on every getView call, so it only refers to the row currently being
     * bound.
     */
    private Myholder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        try {

            inflater = sContext.getLayoutInflater();

            // Without a recycled view a row is inflated, its text view is cached in a new holder,
            // and the holder is stored as the tag that the else branch reads back.
            if (convertView == null) {
                holder = new Myholder();
                convertView = inflater.inflate(
                        R.layout.row_contry_state, null, true);

                holder.rtvName = convertView.findViewById(R.id.rtvName);

                convertView.setTag(holder);
            } else {
                holder = (Myholder) convertView.getTag();
            }

            try {

                // A missing name is shown as an empty string, so a recycled row never keeps the
                // previous country's name.
                holder.rtvName.setText(Utility.isDataNotNull(attachment.get(position).CountryName) ? attachment.get(position).CountryName : "");


            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception ex) {

            ex.printStackTrace();

        }

        // If inflation threw before convertView was assigned, the value passed in, possibly null,
        // is returned unchanged.
        return convertView;
    }

    public class Myholder {

        public RobotoTextView rtvName;
    }

}
