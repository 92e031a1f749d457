/*
 * Fills a dropdown or list of paper types by showing each PaperTypeItem's name in a row_paper_ype
 * layout. getView reuses the recycled convertView when one is given and inflates a new row only
 * when it is null. It reads names from the same list it passed to the ArrayAdapter superclass.
 */
package com.mivavik.arcprint.PersonalAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.models.specificationDetails.PaperTypeItem;

import java.util.List;

public class PaperTypeArrayAdapter extends ArrayAdapter<PaperTypeItem> {

    LayoutInflater lInflater;
    Context ctx;
    List<PaperTypeItem> _paperType;

    public PaperTypeArrayAdapter(Context context, int resource, int textViewResourceId, List<PaperTypeItem> objects) {
        super(context, resource, textViewResourceId, objects);
        this.lInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.ctx = context;
        // The same list object given to super, so getView reads the items ArrayAdapter holds.
        _paperType = objects;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        View v = convertView;
        if (v == null) {
            v = lInflater.inflate(R.layout.row_paper_ype, parent, false);
        }
        // Lookup view for data population
        final TextView rtvPaperTypeName = (TextView) v.findViewById(R.id.rtvName);

        // Only the name is bound. A reused row keeps whatever else it showed before.
        rtvPaperTypeName.setText(_paperType.get(position).getName());

        return v;
    }

    @Override
    public PaperTypeItem getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
