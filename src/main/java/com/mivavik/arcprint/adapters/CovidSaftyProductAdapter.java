/*
 * Shows product rows from a list of ResultItem in a RecyclerView, each with a title and a rounded
 * thumbnail, and lets them be narrowed by a text query. The adapter keeps two list references.
 * stringList is the source that filtering searches. mFilteredList is the list that counting, view
 * types and binding read. filterList and filter replace both references. The Filter from getFilter
 * builds a narrowed mFilteredList from stringList and then calls notifyDataSetChanged, so
 * RecyclerView re-reads getItemCount and rebinds the rows. Taps on a whole row go to the listener
 * given to the constructor.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.models.RecyclerViewClickListener;
import com.mivavik.arcprint.models.covidProductGet.ResultItem;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.utils.CommonUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

public class CovidSaftyProductAdapter extends RecyclerView.Adapter<CovidSaftyProductAdapter.ViewHolder> implements Filterable {

    Context context;
    List<ResultItem> stringList;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    RecyclerViewClickListener mListener;
    public static CovidSaftyProductAdapter nNewsContext;
    private List<ResultItem> mFilteredList;

    /**
     * stringList and mFilteredList start as the same list object. Binding and counting read
     * mFilteredList, while filtering reads stringList and writes mFilteredList.
     */
    public CovidSaftyProductAdapter(Context context, List<ResultItem> arrayList, RecyclerViewClickListener listener) {
        this.context = context;
        this.stringList = arrayList;
        mListener = listener;
        mFilteredList = arrayList;
    }

    @NonNull
    @Override
    public CovidSaftyProductAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type inflates this same row layout, because viewType is not consulted here.
        View view = LayoutInflater.from(context).inflate(R.layout.row_all_product, parent, false);
        return new ViewHolder(view, mListener);
    }

    /**
     * Finds the row's child views once per inflated row, so binding only has to set text and
     * images on them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public static ViewHolder ncontext;
        public RobotoTextView rtvTitle, rtvPrice, rtvActualPrice;
        public ImageView img;
        RelativeLayout relAll;
        LinearLayout ll_price_details;
        private RecyclerViewClickListener mListener;

        public ViewHolder(@NonNull View view, RecyclerViewClickListener listener) {
            super(view);
            mListener = listener;
            view.setOnClickListener(this);
            rtvTitle = (RobotoTextView) view.findViewById(R.id.txtTitle);
            rtvPrice = (RobotoTextView) view.findViewById(R.id.rtvPrice);
            rtvActualPrice = (RobotoTextView) view.findViewById(R.id.rtvActualPrice);
            img = (ImageView) view.findViewById(R.id.imgAll);
            relAll = (RelativeLayout) view.findViewById(R.id.relAll);
            ll_price_details = (LinearLayout) view.findViewById(R.id.ll_price_details);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition is read at tap time, so the listener gets the row's current
            // position rather than the one it was bound at; it is RecyclerView.NO_POSITION (-1)
            // while the row has no adapter position.
            mListener.onClick(view, getAdapterPosition());
        }
    }

    /**
     * Sets the title, then starts an asynchronous Picasso load of the thumbnail. The loader
     * drawable shows until the image arrives, and the corners are rounded with radius 10 and
     * margin 0. An exception thrown while setting up the load is printed, and the title stays set.
     */
    private void populateItemRows(final ViewHolder viewHolder, int position) {
        viewHolder.rtvTitle.setText(mFilteredList.get(position).getName());

        String fullProductURL = CommonUtils.Companion.getInstance().getFullUrl(mFilteredList.get(position).getThumbnail(), "small_thumbnail");
        try {
            Picasso.get().load(fullProductURL).placeholder(R.drawable.loader_anmation).transform(new RoundedCornersTransformation(10, 0)).into(viewHolder.img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        // The price details are made visible on every bind because a recycled row keeps whatever
        // visibility it last had.
        viewHolder.ll_price_details.setVisibility(View.VISIBLE);
        populateItemRows(viewHolder, position);
        // The click handler reads mFilteredList when the click happens, using the position captured
        // at bind time.
        viewHolder.relAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle args = new Bundle();
                args.putString("productTempId", mFilteredList.get(position).getId());
                args.putString("productTempName", mFilteredList.get(position).getName());
                args.putString("productTempImg", mFilteredList.get(position).getThumbnail());
            }
        });
    }

    /**
     * Uses the caller's list object itself for both references, so later changes to that list
     * appear after the next notify.
     */
    public void filterList(List<ResultItem> filterdNames) {
        this.stringList = filterdNames;
        mFilteredList = filterdNames;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries report the loading type, and every other entry reports the item type.
        return mFilteredList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {

        // The count comes from mFilteredList, not from stringList.
        return mFilteredList.size();
    }

    /**
     * Copies the given items into a new ArrayList and points both references at that copy, so the
     * caller's list can change afterwards without affecting the rows.
     */
    public void filter(ArrayList<ResultItem> filterdNames) {
        this.stringList = new ArrayList<>();
        this.stringList.addAll(filterdNames);
        mFilteredList = this.stringList;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            // An empty query restores all of stringList. Otherwise each row whose lowercased name
            // or key name contains the query is kept, in source order. For example, the query
            // "Mask" becomes "mask" and keeps a row named "Face Mask". The result is written to
            // mFilteredList here, on the Filter's worker thread, before publishResults runs.
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // The query and the row fields are both lowercased before matching.
                String charString = charSequence.toString().toLowerCase();

                if (charString.isEmpty()) {
                    mFilteredList = stringList;
                } else {
                    List<ResultItem> filteredList = new ArrayList<>();

                    for (ResultItem row : stringList) {

                        // match on name or key name
                        if (row.getName().toLowerCase().contains(charString) ||  row.getName().toLowerCase().contains(charString) || row.getKeyName().toLowerCase().contains(charString)) {
                            filteredList.add(row);
                        }
                    }

                    mFilteredList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = mFilteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread and installs the filtered list, then tells RecyclerView to
                // rebind every row.
                mFilteredList = (ArrayList<ResultItem>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
