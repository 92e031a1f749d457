/*
 * Shows size options as tappable rows and highlights the ones whose item is marked selected. Each
 * ViewHolder forwards a tap to the RecyclerViewClickListener with the row's adapter position. The
 * caller then changes the selected flags and calls notifyData to redraw.
 */
package com.mivavik.arcprint.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.models.RecyclerViewClickListener;
import com.mivavik.arcprint.models.specificationDetails.SizeItem;
import com.mivavik.arcprint.shared.RobotoTextView;

import java.util.List;

public class SpecItemSizeAdapter extends
        RecyclerView.Adapter<SpecItemSizeAdapter.ViewHolder> {
    Context context;
    /**
     * Static, so every instance of this adapter reads the same list.
     */
    public static List<SizeItem> stringList;
    public static SpecItemSizeAdapter nNewsContext;
    RecyclerViewClickListener mListener;

    public SpecItemSizeAdapter(Context context, List<SizeItem> stringList,RecyclerViewClickListener mListener) {
        this.context = context;
        // Writing through this still sets the static field, so the list from the most recently
        // built adapter replaces the list for all instances.
        this.stringList = stringList;
        this.mListener = mListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(context).inflate(
                R.layout.row_item_size, parent, false);
        return new ViewHolder(inflatedView, mListener);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.rtvName.setText(stringList.get(position).getName());

        // The selected flag alone picks the drawable. An unselected row gets the transparent
        // background explicitly, so a reused row never keeps an earlier highlight.
        if (stringList.get(position).getSelected()){
            holder.llMain.setBackground(context.getResources().getDrawable(R.drawable.spec_select_bg));
        }else {
            holder.llMain.setBackground(context.getResources().getDrawable(R.drawable.edit_text_bg_transparent));
        }
    }

    /**
     * Redraws every row rather than reporting one changed item, for example after the caller flips
     * selected flags.
     */
    public void notifyData() {
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Counts the static list, so it follows whichever adapter last assigned it.
        return stringList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public static ViewHolder ncontext;
        public RobotoTextView rtvName;
        public LinearLayout llMain;
        private RecyclerViewClickListener mListener;

        public ViewHolder(View v, RecyclerViewClickListener listener) {
            super(v);
            mListener=listener;
            v.setOnClickListener(this);
            rtvName = (RobotoTextView) v.findViewById(R.id.rtvName);
            llMain = (LinearLayout) v.findViewById(R.id.llMain);
        }
        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the row is no longer
            // bound, and that value is passed on unchanged.
            mListener.onClick(v,getAdapterPosition());
        }
    }

}
