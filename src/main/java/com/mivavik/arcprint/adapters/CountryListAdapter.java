/*
 * Spinner adapter for a list of countries: getView and getDropDownView both go through
 * createItemView, which inflates a new row_country_list row and puts the CountryName of the item
 * into rtvName. getItem and getCount read listHome directly, so the caller's list decides what is
 * shown.
 */
package com.mivavik.arcprint.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.models.ClsCountry;
import com.mivavik.arcprint.shared.RobotoTextView;

import java.util.List;

public class CountryListAdapter extends ArrayAdapter<ClsCountry.Result> {

    public Activity sContext;
    public List<ClsCountry.Result> listHome;
    View rowview;
    LayoutInflater inflater;


    /**
     * The layout and the text view id are passed to ArrayAdapter, but createItemView below builds
     * the rows itself.
     */
    public CountryListAdapter(Activity context, int textViewResourceId, List<ClsCountry.Result> listItems) {
        super(context, R.layout.row_country_list, textViewResourceId, listItems);
        this.sContext = context;
        this.listHome = listItems;
        inflater = context.getLayoutInflater();
    }

    @NonNull
    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    public View createItemView(final int position, final View convertView, final ViewGroup parent) {

        // A fresh row is inflated on every call and convertView is not reused; rowview keeps only
        // the most recently built row.
        rowview = inflater.inflate(R.layout.row_country_list, parent, false);

        RobotoTextView rtvName = rowview.findViewById(R.id.rtvName);
        rtvName.setText(listHome.get(position).CountryName);

        return rowview;
    }

    @Override
    public ClsCountry.Result getItem(int position) {
        return listHome.get(position);
    }

    @Override
    public int getCount() {
        return listHome.size();
    }

    @Override
    public long getItemId(int position) {
        // ArrayAdapter returns the position itself as the id.
        return super.getItemId(position);
    }

    static class MyViewHolder {
        RobotoTextView rtvName;
    }
}
