/*
 * Lists tracked items, one row per ClsItems showing its description, unit of measure and quantity.
 * Rows are display only; the adapter has no click handling and no way to refresh after
 * construction.
 */
package com.mivavik.arcprint.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.models.ClsItems;
import com.mivavik.arcprint.shared.RobotoTextView;

import java.util.List;

public class TrackItemsAdapter extends RecyclerView.Adapter<TrackItemsAdapter.ViewHolder> {

    /**
     * The given list is kept by reference, so the item count follows changes to it.
     */
    List<ClsItems> stringList;
    Context context;

    public TrackItemsAdapter(Context context, List<ClsItems> stringList) {
        this.context = context;
        this.stringList = stringList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
        View inflatedView = LayoutInflater.from(context).inflate(
                R.layout.row_track_items, viewGroup, false);
        return new ViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Description and UnitOfMeasure are passed to setText as they are.
        holder.rtvSuppliesName.setText(stringList.get(position).Description);
        holder.rtvUnitType.setText(stringList.get(position).UnitOfMeasure);
        // Quantity is turned into a String first, so the row shows its value as text.
        holder.rtvQty.setText(stringList.get(position).Quantity.toString());
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return stringList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public RobotoTextView rtvSuppliesName;
        public RobotoTextView rtvQty;
        public RobotoTextView rtvUnitType;

        /**
         * Looks up the three text views once per created row, so binding only sets their text.
         */
        public ViewHolder(View v) {
            super(v);
            rtvSuppliesName = (RobotoTextView) v.findViewById(R.id.rtvSuppliesName);
            rtvQty = (RobotoTextView) v.findViewById(R.id.rtvQty);
            rtvUnitType = (RobotoTextView) v.findViewById(R.id.rtvUnitType);
        }
    }
}
