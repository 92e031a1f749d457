/*
 * Shows orientation choices as tappable rows and highlights any item whose selected flag is set.
 * Taps reach the supplied listener through each row's holder. Because the background is decided
 * when a row is bound, a selection change shows only after notifyData rebinds the list.
 */
package com.mivavik.arcprint.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.models.RecyclerViewClickListener;
import com.mivavik.arcprint.models.specificationDetails.OrientationItem;
import com.mivavik.arcprint.shared.RobotoTextView;

import java.util.List;

public class SpecItemOrientationAdapter extends RecyclerView.Adapter<SpecItemOrientationAdapter.ViewHolder> {
    Context context1;
    /**
     * Static and shared by all instances, so the latest constructor call decides what every
     * instance of this adapter binds and counts.
     */
    public static List<OrientationItem> stringList;
    public SpecItemOrientationAdapter nNewsContext;
    RecyclerViewClickListener mListener;

    public SpecItemOrientationAdapter(Context context, List<OrientationItem> stringList, RecyclerViewClickListener mListener) {
        context1 = context;
        this.stringList = stringList;
        this.mListener = mListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context1).inflate(R.layout.row_item_orientation, parent, false);
        return new ViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // The name and the background are both reset on every bind, so recycled rows carry nothing
        // over from a previous item.
        viewHolder.rtvName.setText(stringList.get(position).getName());
        if (stringList.get(position).getSelected()) {
            viewHolder.llMain.setBackground(ContextCompat.getDrawable(context1, R.drawable.spec_select_bg));
        } else {
            viewHolder.llMain.setBackground(ContextCompat.getDrawable(context1, R.drawable.edit_text_bg_transparent));
        }
    }

    /**
     * Rebinds every row so the highlight follows the current selection flags.
     */
    public void notifyData() {
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return stringList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public static ViewHolder ncontext;
        public RobotoTextView rtvName;
        public LinearLayout llMain;
        private RecyclerViewClickListener mListener;

        public ViewHolder(final View itemView, RecyclerViewClickListener listener) {
            super(itemView);
            mListener = listener;
            itemView.setOnClickListener(this);
            rtvName = itemView.findViewById(R.id.rtvName);
            llMain = itemView.findViewById(R.id.llMain);
        }

        @Override
        public void onClick(View v) {
            // The listener gets the tapped view and the adapter position. That position is -1 when
            // the row has been detached from its item, for example mid-removal.
            mListener.onClick(v, getAdapterPosition());
        }
    }
}
