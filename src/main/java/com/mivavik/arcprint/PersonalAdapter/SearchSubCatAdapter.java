/*
 * Shows product template search results in a RecyclerView, one row per item with its name, a
 * premium badge, an optional price and a Picasso thumbnail. Rows read the static stringList, which
 * both the constructor and filterList replace, so every instance draws from whichever list was set
 * last. Taps go from each row's ViewHolder to the listener given to the constructor, along with
 * the row's adapter position.
 */
package com.mivavik.arcprint.PersonalAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.models.RecyclerViewClickListener;
import com.mivavik.arcprint.models.countryConfig.RegionConfig;
import com.mivavik.arcprint.models.productTemplate.ProductTempResultItem;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;
import com.mivavik.arcprint.utils.CommonUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SearchSubCatAdapter extends RecyclerView.Adapter<SearchSubCatAdapter.ViewHolder> {
    /**
     * Static, so getItemCount and onBindViewHolder of every instance read this one list.
     */
    public static List<ProductTempResultItem> stringList;
    Context context1;
    RecyclerViewClickListener mListener;
    public static SearchSubCatAdapter nNewsContext;

    private RegionConfig regionConfig;

    public SearchSubCatAdapter(Context context, List<ProductTempResultItem> strings, RecyclerViewClickListener mListener) {
        this.context1 = context;
        nNewsContext = this;
        stringList = strings;
        this.mListener = mListener;
        // Read once here; it supplies the currency symbol put in front of each price.
        regionConfig = Utility.getRegionConfig(context1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context1).inflate(R.layout.row_feature_subcat, parent, false);
        return new ViewHolder(itemView, mListener);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.rtvFeatureSubCatsName.setText(stringList.get(position).getName());
        if (stringList.get(position).getIs_premium()) {
            holder.rtvPremium.setVisibility(View.VISIBLE);
        } else {
            holder.rtvPremium.setVisibility(View.GONE);
        }
        // The row shows a price only when the parsed minimum price is above zero. A null or
        // non-numeric min price is treated as zero and hides the price.
        if(parseMinPrice(stringList.get(position).getMinPrice()) > 0){
            holder.llPriceRange.setVisibility(View.VISIBLE);
            // The raw min price string follows the symbol unchanged, so "12.50" shows as the
            // symbol then 12.50. The parsed value only decides visibility.
            holder.rtvFeatureSubCatsPriceRange.setText(regionConfig.getCurrencySymbol() + stringList.get(position).getMinPrice());
        }
        else {
            holder.llPriceRange.setVisibility(View.GONE);
        }

        // The thumbnail path is expanded by getFullUrl with the small_thumbnail size, and the
        // loader animation shows until Picasso finishes.
        Picasso.get()
                .load(CommonUtils.Companion.getInstance().getFullUrl(stringList.get(position).getThumbnail(), "small_thumbnail"))
                .placeholder(R.drawable.loader_anmation)
                .into(holder.ivFeatureSubCat);
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    /**
     * Double.parseDouble throws NullPointerException on null and NumberFormatException on text
     * like "abc" or ""; both map to 0. So "0", "", null and "abc" all hide the price, while "5"
     * shows it.
     */
    private static double parseMinPrice(String minPrice) {
        try {
            return Double.parseDouble(minPrice);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private RecyclerViewClickListener mListener;
        public static ViewHolder ncontext;
        public RobotoTextView rtvFeatureSubCatsName,rtvPremium,rtvFeatureSubCatsPriceRange;
        public ImageView ivFeatureSubCat;
        public LinearLayout llPriceRange;

        public ViewHolder(View v, RecyclerViewClickListener mListener) {
            super(v);
            this.mListener = mListener;
            v.setOnClickListener(this);
            ivFeatureSubCat = (ImageView) v.findViewById(R.id.ivFeatureSubCat);
            rtvFeatureSubCatsName = (RobotoTextView) v.findViewById(R.id.rtvFeatureSubCatsName);
            rtvPremium = v.findViewById(R.id.rtvPremium);
            rtvFeatureSubCatsPriceRange = (RobotoTextView) v.findViewById(R.id.rtvFeatureSubCatsPriceRange);
            llPriceRange = v.findViewById(R.id.llPriceRange);
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v, getAdapterPosition());
        }
    }

    /**
     * The given list becomes the shared list by reference, and every row is redrawn from it.
     */
    public void filterList(List<ProductTempResultItem> filteredlst) {
        stringList = filteredlst;
        SearchSubCatAdapter.this.notifyDataSetChanged();
    }
}
