/*
 * Lists add-on options, each with a name and a checkbox whose state is copied from the item's
 * selected flag on every bind. A tap on a row goes to the supplied listener with the row's adapter
 * position. Because the checkbox is only set during a bind, a changed flag shows after notifyData
 * rebinds the rows.
 */
package com.mivavik.arcprint.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.models.RecyclerViewClickListener;
import com.mivavik.arcprint.models.specificationDetails.AddonType;
import com.mivavik.arcprint.shared.RobotoTextView;

import java.util.List;

public class SpecItemAddOnsAdapter extends RecyclerView.Adapter<SpecItemAddOnsAdapter.ViewHolder> {
    /**
     * Static, so every instance shares the list from the latest construction. items keeps this
     * instance's own list for binding and counting.
     */
    public static List<AddonType> stringList;
    private final List<AddonType> items;
    Context context1;
    public static SpecItemAddOnsAdapter nNewsContext;
    RecyclerViewClickListener mListener;

    public SpecItemAddOnsAdapter(Context context, List<AddonType> stringList, RecyclerViewClickListener mListener) {
        context1 = context;
        this.stringList = stringList;
        this.items = stringList;
        this.mListener = mListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(context1)
                .inflate(R.layout.row_item_add_ons, parent, false);
        return new ViewHolder(itemview, mListener);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.rtvName.setText(items.get(position).getName());
        // The checkbox mirrors the model, so a recycled row never keeps the tick of the item it
        // showed before.
        viewHolder.cbAddOns.setChecked(items.get(position).isSelected());
    }

    /**
     * Rebinds every row, which is how selection flags changed through the listener reach the
     * checkboxes.
     */
    public void notifyData() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public static ViewHolder ncontext;

        public RobotoTextView rtvName;
        private RecyclerViewClickListener mListener;
        public LinearLayout llParent;
        public CheckBox cbAddOns;

        public ViewHolder(final View itemView, RecyclerViewClickListener listener) {
            super(itemView);
            mListener = listener;
            itemView.setOnClickListener(this);
            rtvName = itemView.findViewById(R.id.rtv_name);
            llParent = itemView.findViewById(R.id.ll_parent);
            cbAddOns = itemView.findViewById(R.id.cb_add_ons);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is RecyclerView.NO_POSITION (-1) while the row is detached from
            // its item, for example during removal, and the listener receives that value
            // unchanged.
            mListener.onClick(v, getAdapterPosition());
        }
    }
}
