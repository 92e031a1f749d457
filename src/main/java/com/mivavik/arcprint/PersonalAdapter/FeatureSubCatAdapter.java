/*
 * Shows product template items as list rows, each with a name, a premium badge when the item is
 * flagged, a starting price and a rounded thumbnail. The constructor captures the list, the view
 * model and the click listener, and reads the region settings once. onCreateViewHolder inflates a
 * row and wraps it in a ViewHolder that sends taps to the listener. onBindViewHolder fills the row
 * from the item at that position. getItemCount also posts the list size to the view model, and
 * setList swaps the list and redraws every row.
 */
package com.mivavik.arcprint.PersonalAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.livedata.ProductTemplateViewModel;
import com.mivavik.arcprint.models.RecyclerViewClickListener;
import com.mivavik.arcprint.models.countryConfig.RegionConfig;
import com.mivavik.arcprint.models.countryConfig.RegionConfigResult;
import com.mivavik.arcprint.models.productTemplate.ProductTempResultItem;
import com.mivavik.arcprint.shared.BitmapUtility;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;
import com.mivavik.arcprint.utils.CommonUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

public class FeatureSubCatAdapter extends RecyclerView.Adapter<FeatureSubCatAdapter.ViewHolder> {

    Context context1;
    RecyclerViewClickListener mListener;
    /**
     * Static, so all instances share whichever list was assigned last; both the constructor and
     * setList overwrite it.
     */
    public static List<ProductTempResultItem> stringList;
    public static FeatureSubCatAdapter nNewsContext;
    ProductTemplateViewModel productTemplateViewModel;
    private RegionConfig regionConfig;

    /**
     * Read only in the constructor, so an existing adapter keeps the region it started with;
     * onBindViewHolder uses its region id to pick the price format.
     */
    private RegionConfigResult regionConfigResult;
    private DisplayImageOptions options;

    public FeatureSubCatAdapter(Context context, List<ProductTempResultItem> stringList, ProductTemplateViewModel productTemplateViewModel, RecyclerViewClickListener listener) {
        this.context1 = context;
        this.stringList = stringList;
        this.mListener = listener;
        this.productTemplateViewModel = productTemplateViewModel;
        BitmapUtility.ImageDisplay(MainActivity.mcontext, R.drawable.ic_contact_person, R.drawable.ic_contact_person);
        // Universal Image Loader options: the loader drawable is shown while an image loads, the
        // contact drawable for an empty URI or a failure, with exact scaling, disk caching and
        // EXIF orientation applied.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loader_anmation)
                .showImageForEmptyUri(R.drawable.ic_contact_person)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnFail(R.drawable.ic_contact_person)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .build();
        // This runs on every construction, so the image loader's disk cache is cleared each time
        // an adapter is created.
        BitmapUtility.sImgLoader.clearDiskCache();
        regionConfig = Utility.getRegionConfig(context);
        regionConfigResult = Utility.getConfigResultData(context);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView ivFeatureSubCat;
        public RobotoTextView rtvFeatureSubCatsName, rtvPremium,rtvFeatureSubCatsPriceRange;
        public LinearLayout llPriceRange;
        public static ViewHolder ncontext;
        private RecyclerViewClickListener mListener;

        public ViewHolder(@NonNull View itemView, RecyclerViewClickListener listener) {
            super(itemView);
            mListener = listener;
            itemView.setOnClickListener(this);
            ivFeatureSubCat = (ImageView) itemView.findViewById(R.id.ivFeatureSubCat);
            rtvFeatureSubCatsName = (RobotoTextView) itemView.findViewById(R.id.rtvFeatureSubCatsName);
            rtvPremium = (RobotoTextView) itemView.findViewById(R.id.rtvPremium);
            rtvFeatureSubCatsPriceRange = (RobotoTextView) itemView.findViewById(R.id.rtvFeatureSubCatsPriceRange);
            llPriceRange= (LinearLayout) itemView.findViewById(R.id.llPriceRange);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be NO_POSITION (-1) while a removal is pending, and the
            // listener receives that value unchanged.
            mListener.onClick(v, getAdapterPosition());
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context1).inflate(R.layout.row_feature_subcat, parent, false);
        ViewHolder vh = new ViewHolder(v, mListener);
        return vh;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.rtvFeatureSubCatsName.setText(stringList.get(position).getName());

        if (stringList.get(position).getIs_premium()) {
            holder.rtvPremium.setVisibility(View.VISIBLE);
        } else {
            holder.rtvPremium.setVisibility(View.GONE);
        }
        // The tax-inclusive minimum price is tried first and the plain minimum price second; a
        // value is used only if it passes Utility's null check and parses to more than zero. Any
        // value that passes the check must be numeric, or parseDouble throws.
        if (Utility.isDataNotNull(stringList.get(position).getMinTaxPrice()) && Double.parseDouble(stringList.get(position).getMinTaxPrice()) > 0) {
            holder.llPriceRange.setVisibility(View.VISIBLE);
            // In region 2 the price is rounded to a whole number, so "12.6" shows as the symbol
            // followed by 13; elsewhere it keeps two decimals, so it shows as 12.60, with the
            // separator taken from the default locale.
            if (regionConfigResult.getRegionID() == 2) {
                holder.rtvFeatureSubCatsPriceRange.setText(String.format(Locale.getDefault(), "%s%d", regionConfig.getCurrencySymbol(), Math.round(Double.parseDouble(stringList.get(position).getMinTaxPrice()))));

            } else {
                holder.rtvFeatureSubCatsPriceRange.setText(String.format(Locale.getDefault(), "%s%.2f", regionConfig.getCurrencySymbol(), Double.parseDouble(stringList.get(position).getMinTaxPrice())));

            }
        } else if (Utility.isDataNotNull(stringList.get(position).getMinPrice()) && Double.parseDouble(stringList.get(position).getMinPrice()) > 0) {
            holder.llPriceRange.setVisibility(View.VISIBLE);
            if (regionConfigResult.getRegionID() == 2) {

                holder.rtvFeatureSubCatsPriceRange.setText(String.format(Locale.getDefault(), "%s%d", regionConfig.getCurrencySymbol(), Math.round(Double.parseDouble(stringList.get(position).getMinPrice()))));

            } else {

                holder.rtvFeatureSubCatsPriceRange.setText(String.format(Locale.getDefault(), "%s%.2f", regionConfig.getCurrencySymbol(), Double.parseDouble(stringList.get(position).getMinPrice())));
            }

        } else {
            // With no positive price in either field, the whole price row is hidden.
            holder.llPriceRange.setVisibility(View.GONE);
        }

        // The thumbnail URL is built with the "small_thumbnail" argument, and the image is drawn
        // with a 10 px corner radius and no margin.
        Picasso.get()
                .load(CommonUtils.Companion.getInstance().getFullUrl(stringList.get(position).getThumbnail(), "small_thumbnail"))
                .placeholder(R.drawable.loader_anmation)
                .transform(new RoundedCornersTransformation(10, 0))
                .into(holder.ivFeatureSubCat);
    }

    @Override
    public int getItemCount() {
        // RecyclerView calls this often, and each call posts the current size to the view model's
        // count LiveData; any exception from posting is ignored so the size is still returned.
        try {
            productTemplateViewModel.getProductTemplateCount().postValue(stringList.size());

        } catch (Exception e) {
        }
        return stringList.size();
    }

    /**
     * Replaces the shared static list and rebinds every visible row.
     */
    public void setList(List<ProductTempResultItem> plist) {
        stringList = plist;
        notifyDataSetChanged();
    }
}
