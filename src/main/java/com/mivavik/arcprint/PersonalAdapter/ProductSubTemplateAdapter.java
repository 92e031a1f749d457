/*
 * Shows feature sub-categories as rows of a name and an image taken from a drawable resource id,
 * with no network loading. onCreateViewHolder inflates row_sub_product_template and wraps it in a
 * ViewHolder. The ViewHolder sends each row tap to the listener with the adapter position.
 * onBindViewHolder reads the item at that position from the static list.
 */
package com.mivavik.arcprint.PersonalAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.models.ClsFeatureSubCat;
import com.mivavik.arcprint.models.RecyclerViewClickListener;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.RoundedCornerImageView;

import java.util.List;

public class ProductSubTemplateAdapter extends RecyclerView.Adapter<ProductSubTemplateAdapter.ViewHolder> {

    Context context1;
    RecyclerViewClickListener mListener;
    /**
     * Static, so every instance shares the list most recently passed to a constructor.
     */
    public static List<ClsFeatureSubCat> stringList;
    public static ProductSubTemplateAdapter nNewsContext;

    public ProductSubTemplateAdapter(Context context, List<ClsFeatureSubCat> stringList, RecyclerViewClickListener listener) {
        this.context1 = context;
        this.stringList = stringList;
        this.mListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RoundedCornerImageView ivFeatureSubCat;
        public RobotoTextView rtvFeatureSubCatsName;

        public static ViewHolder ncontext;
        private RecyclerViewClickListener mListener;

        public ViewHolder(@NonNull View itemView, RecyclerViewClickListener listener) {
            super(itemView);
            mListener = listener;
            itemView.setOnClickListener(this);
            ivFeatureSubCat = (RoundedCornerImageView) itemView.findViewById(R.id.ivFeatureSubCat);
            rtvFeatureSubCatsName = (RobotoTextView) itemView.findViewById(R.id.rtvFeatureSubCatsName);
        }

        @Override
        public void onClick(View v) {
            // The listener receives the current adapter position, which can be NO_POSITION (-1) if
            // the item is being removed.
            mListener.onClick(v, getAdapterPosition());
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context1).inflate(R.layout.row_sub_product_template, parent, false);
        ViewHolder vh = new ViewHolder(v, mListener);
        return vh;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.rtvFeatureSubCatsName.setText(stringList.get(position).getName());
        // getFeatureImage supplies a drawable resource id, which is set directly on the image
        // view.
        holder.ivFeatureSubCat.setImageResource(stringList.get(position).getFeatureImage());

    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared static list, so it reflects whichever instance
        // assigned that list last.
        return stringList.size();
    }
}
