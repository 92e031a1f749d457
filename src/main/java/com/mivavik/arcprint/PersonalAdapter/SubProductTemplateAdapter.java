/*
 * Shows sub product templates in a RecyclerView, one row per ClsFeatureSubCat with its name and a
 * drawable image. The constructor stores the list both in the static stringList and in the
 * instance field items. Binding and counting use items only. Row taps are forwarded to the
 * listener with the row's adapter position.
 */
package com.mivavik.arcprint.PersonalAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.models.ClsFeatureSubCat;
import com.mivavik.arcprint.models.RecyclerViewClickListener;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.RoundedCornerImageView;

import java.util.List;

public class SubProductTemplateAdapter extends RecyclerView.Adapter<SubProductTemplateAdapter.ViewHolder> {
    /**
     * The static list holds the rows of the most recently created adapter; each adapter shows its own list.
     */
    public static List<ClsFeatureSubCat> stringList;
    /**
     * Per-instance reference, so this adapter keeps its own rows when another instance replaces
     * the static list.
     */
    private List<ClsFeatureSubCat> items;
    Context context1;
    RecyclerViewClickListener mListener;
    public static  SubProductTemplateAdapter nNewsContext;

    public SubProductTemplateAdapter(Context context, List<ClsFeatureSubCat> strings, RecyclerViewClickListener mListener) {
        this.context1 = context;
        stringList = strings;
        this.items = strings;
       this.mListener=mListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context1).inflate(R.layout.row_sub_product_template, parent, false);
        return new ViewHolder(itemView,mListener);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.rtvsubProductName.setText(items.get(position).getName());
        // getFeatureImage goes to setImageResource, so it must be a drawable resource id, not a
        // URL.
        holder.ivSubProductTemp.setImageResource(items.get(position).getFeatureImage());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public static  ViewHolder ncontext;
        private RecyclerViewClickListener mListener;
        public RoundedCornerImageView ivSubProductTemp;
        public RobotoTextView rtvsubProductName;
        public ViewHolder(View v,RecyclerViewClickListener mListener) {
            super(v);
            this.mListener=mListener;
            v.setOnClickListener(this);
            // These ids must exist in row_sub_product_template; otherwise findViewById returns
            // null and onBindViewHolder throws on the first row.
            ivSubProductTemp=v.findViewById(R.id.ivFeatureSubCat);
            rtvsubProductName=v.findViewById(R.id.rtvFeatureSubCatsName);
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v,getAdapterPosition());
        }
    }
}
