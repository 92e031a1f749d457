/*
 * Shows product template categories as a grid of thumbnails with titles and filters them by text
 * search. Two lists are kept: stringList is the full source and mFilteredList is what is shown,
 * and getFilter, filter and filterList all change which list mFilteredList refers to. Thumbnails
 * are loaded with Picasso, from the offline cache first and then from the network. Tapping a row
 * logs an analytics event, sets static fields on ProductTemplateFragment and
 * FeatureCategoryBottomDilaogFragment, and opens a ProductTemplateFragment through
 * MainActivity.mcontext.
 */
package com.mivavik.arcprint.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.fragments.FeatureCategoryBottomDilaogFragment;
import com.mivavik.arcprint.fragments.ProductTemplateFragment;
import com.mivavik.arcprint.models.RecyclerViewClickListener;
import com.mivavik.arcprint.models.covidProductGet.ResultItem;
import com.mivavik.arcprint.shared.AnalyticsUtil;
import com.mivavik.arcprint.shared.Constants;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.utils.CommonUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

public class CovidPrintProductAdapter extends RecyclerView.Adapter<CovidPrintProductAdapter.ViewHolder> implements Filterable {

    /**
     * List currently displayed; every method that binds or counts reads this one, not stringList.
     */
    private List<ResultItem> mFilteredList;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    RecyclerViewClickListener mListener;

    Context context1;
    List<ResultItem> stringList;

    public static CovidPrintProductAdapter nNewsContext;
    String printCategory;

    public CovidPrintProductAdapter(Context context, String pPrintCategory, List<ResultItem> stringList1, RecyclerViewClickListener mlistener) {
        this.context1 = context;
        this.printCategory = pPrintCategory;
        this.stringList = stringList1;
        mListener = mlistener;
        mFilteredList = stringList1;
    }

    /**
     * This constructor leaves printCategory null, so the service type put into the fragment bundle
     * on a tap is null.
     */
    public CovidPrintProductAdapter(Context context, List<ResultItem> stringList1, RecyclerViewClickListener mlistener) {
        this.context1 = context;
        this.stringList = stringList1;
        mListener = mlistener;
        mFilteredList = stringList1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context1).inflate(
                R.layout.row_all_product, parent, false);
        return new ViewHolder(itemView, mListener);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        private RecyclerViewClickListener mListener;
        /**
         * Static field declared on the holder; nothing in this adapter assigns it.
         */
        public static ViewHolder ncontext;

        public RobotoTextView rtvTitle;
        public ImageView img;
        RelativeLayout relAll;
        LinearLayout ll_price_details;

        public ViewHolder(View v, RecyclerViewClickListener listener) {
            super(v);

            mListener = listener;
            v.setOnClickListener(this);

            rtvTitle = (RobotoTextView) v.findViewById(R.id.txtTitle);
            img = (ImageView) v.findViewById(R.id.imgAll);
            relAll = (RelativeLayout) v.findViewById(R.id.relAll);
            ll_price_details = v.findViewById(R.id.ll_price_details);
        }

        @Override
        public void onClick(View view) {
            // Passes the holder's current adapter position to the listener given at construction.
            mListener.onClick(view, getAdapterPosition());
        }
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int pos) {

        // Both pos and i refer to the bound position; the tap handler reads mFilteredList when
        // tapped, so it uses the list at that time.
        final int i = pos;
        populateItemRows(viewHolder, i);

        viewHolder.relAll.setOnClickListener(view -> {

            Bundle bnd = new Bundle();
            bnd.putString("ProductTemplateCategory", mFilteredList.get(pos).getName());
            AnalyticsUtil.logFirebaseEvent(context1, "Covid_Template_Category_Clicked", bnd);

            Bundle bundle = new Bundle();
            bundle.putString("productTempId", mFilteredList.get(i).getId());
            bundle.putString("productTempName", mFilteredList.get(i).getName());
            bundle.putString("productTempImg", mFilteredList.get(i).getThumbnail());
            bundle.putString(Constants.KEY_SERVICE_TYPE, printCategory);
            // Static fields are set before the fragment is loaded so that they are in place when
            // it starts; categoryId carries the same id as productTempId.
            ProductTemplateFragment.isApiCall = true;
            ProductTemplateFragment mFragmentName = new ProductTemplateFragment();
            FeatureCategoryBottomDilaogFragment.categoryId = mFilteredList.get(i).getId();
            mFragmentName.setArguments(bundle);
            MainActivity.mcontext.loadFragment(mFragmentName);
        });
    }

    private void populateItemRows(ViewHolder viewHolder, int i) {

        // The price section of the shared row layout is always hidden for these items.
        viewHolder.ll_price_details.setVisibility(View.GONE);

        viewHolder.rtvTitle.setText(mFilteredList.get(i).getName());

        // The thumbnail path is turned into a full URL of the small_thumbnail size by CommonUtils.
        String srcImg = CommonUtils.Companion.getInstance().getFullUrl(mFilteredList.get(i).getThumbnail(), "small_thumbnail");

        try {
            // Try the offline cache first, then fall back to the network
            Picasso.get().load(srcImg)
                    .networkPolicy(NetworkPolicy.OFFLINE)
                    .placeholder(R.drawable.loader_anmation)
                    .transform(new RoundedCornersTransformation(10, 0))
                    .into(viewHolder.img, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(Exception e) {
                            // Runs only when the offline load fails and repeats the same request
                            // without the OFFLINE policy, so the network may be used; a second
                            // failure has no further handling.
                            Picasso.get().load(srcImg)
                                    .placeholder(R.drawable.loader_anmation)
                                    .transform(new RoundedCornersTransformation(10, 0))
                                    .into(viewHolder.img, new Callback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError(Exception e) {

                                        }
                                    });
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps both stringList and mFilteredList to the given list.
     */
    public void filterList(List<ResultItem> filterdNames) {
        // Both lists point at the same caller-owned list, so a later empty search in getFilter
        // goes back to this list.
        this.stringList = filterdNames;
        this.mFilteredList = filterdNames;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry reports VIEW_TYPE_LOADING and any other entry VIEW_TYPE_ITEM;
        // onCreateViewHolder inflates row_all_product whichever type is reported.
        return mFilteredList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }


    public void filter(ArrayList<ResultItem> newList) {
        // Copies newList into a new ArrayList, so later changes to the caller's list do not alter
        // what is shown.
        stringList = new ArrayList<>();
        stringList.addAll(newList);
        mFilteredList = stringList;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // The match is case-insensitive: for example, the query "Mask" becomes "mask",
                // which matches the name "Face Masks" or a key name that contains "mask".
                String charString = charSequence.toString().toLowerCase();
                // An empty query restores the full stringList rather than making an empty result.
                if (charString.isEmpty()) {
                    mFilteredList = stringList;
                } else {
                    List<ResultItem> FilteredList = new ArrayList<>();
                    for (ResultItem androidVersion : stringList) {

                        if (androidVersion.getName().toLowerCase().contains(charString) || androidVersion.getName().toLowerCase().contains(charString)
                                || androidVersion.getKeyName().toLowerCase().contains(charString)) {
                            FilteredList.add(androidVersion);
                        }
                    }
                    // mFilteredList is set here as well as in publishResults, which assigns the
                    // same list from the results.
                    mFilteredList = FilteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = mFilteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The results are cast to ArrayList even though the empty-query branch returns
                // stringList, whatever list type the caller gave.
                mFilteredList = (ArrayList<ResultItem>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


}
