/*
 * Shows supply-request descriptions in a RecyclerView and narrows them by a text query. The
 * displayed list is the caller's own list, edited in place. A copy taken at construction keeps the
 * full set, which filter and refreshData rebuild from.
 */
package com.mivavik.arcprint.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.models.ClsSuppliesRequest;
import com.mivavik.arcprint.shared.RobotoTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ServiceRequestAdapter extends RecyclerView.Adapter<ServiceRequestAdapter.ViewHolder> {
    List<ClsSuppliesRequest> stringList;
    Context context1;
    public Integer item = 0;
    /**
     * Snapshot of the items at construction. Anything the caller adds to its list later is not in
     * it and is dropped by the next filter or refreshData.
     */
    private ArrayList<ClsSuppliesRequest> arraylist;

    public ServiceRequestAdapter(Context context, List<ClsSuppliesRequest> stringList) {
        context1 = context;
        this.stringList = stringList;
        arraylist = new ArrayList<>();
        this.arraylist.addAll(stringList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(context1)
                .inflate(R.layout.row_supplies_request, parent, false);
        return new ViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.rtvDescription.setText(stringList.get(position).Description);

    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public RobotoTextView rtvDescription;

        public ViewHolder(final View itemView) {
            super(itemView);
            rtvDescription = itemView.findViewById(R.id.rtvDescription);
        }
    }

    /**
     * Matching ignores case: the query and each Description are lowercased with the default
     * locale, so 'TON' keeps 'Toner'. An empty query restores every item from the snapshot.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        stringList.clear();
        if (charText.length() == 0) {
            stringList.addAll(arraylist);
        } else {
            for (ClsSuppliesRequest wp : arraylist) {
                if (wp.Description.toLowerCase(Locale.getDefault()).contains(charText.toLowerCase())) {
                    stringList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Restores the full set without notifying the RecyclerView, so the caller has to trigger the
     * redraw.
     */
    public void refreshData() {
        stringList.clear();
        stringList.addAll(arraylist);
    }

}
