/*
 * Fills each location card in a RecyclerView from a list of ClsLocation.Result rows: the selection
 * border and check, branch name, review count, rating with a five-star row, a one-line address,
 * manager name, phone and distance. onBindViewHolder resets each visual state before setting it,
 * because RecyclerView hands back holders that still show an earlier row. The address line is
 * built by getAddress2, and the favorite icon comes from isFavorite, which scans the shared
 * AdapterCollections.favoriteList. filterList swaps in a new list and rebinds all rows, and
 * tapping the phone number passes it to Utility.makeCall with the static MainActivity.mcontext.
 */
package com.mivavik.arcprint.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.models.ClsLocation;
import com.mivavik.arcprint.models.RecyclerViewClickListener;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;

import java.util.List;

public class LocationListAdapter extends RecyclerView.Adapter<LocationListAdapter.ViewHolder> {

    public Context context;
    /**
     * Static handle to the most recently constructed adapter; each constructor call overwrites it,
     * so it refers to one adapter at a time.
     */
    public static LocationListAdapter lContext;
    /**
     * Backing rows, held by reference rather than copied; filterList replaces it, and getItemCount
     * and every bind read it by position.
     */
    List<ClsLocation.Result> attachment;
    /**
     * Handed to each ViewHolder as it is created.
     */
    private RecyclerViewClickListener mListener;

    public LocationListAdapter(Context context, List<ClsLocation.Result> list, RecyclerViewClickListener listener) {
        this.context = context;
        lContext = this;
        attachment = list;
        mListener = listener;
    }

    @Override
    public LocationListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the row layout's params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_location_list, parent, false);
        return new LocationListAdapter.ViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Both branches set the check icon and the card background, so a recycled holder never
        // keeps the selected look of its previous row. A selected row gets a visible check and
        // bg_card_blue; an unselected row or one with no selection value gets a hidden check and
        // bg_card_white.
        if (Utility.isDataNotNull(attachment.get(position).isSelected)) {
            holder.ivIsSelectedLoc.setVisibility(attachment.get(position).isSelected ? View.VISIBLE : View.GONE);
            holder.llCardBorder.setBackground(attachment.get(position).isSelected ? context.getResources().getDrawable(R.drawable.bg_card_blue) : context.getResources().getDrawable(R.drawable.bg_card_white));
        } else {
            holder.ivIsSelectedLoc.setVisibility(View.GONE);
            holder.llCardBorder.setBackground(context.getResources().getDrawable(R.drawable.bg_card_white));
        }

        // A missing name, review count or rating shows as empty text; a review count of 12 shows
        // as "(12)" and a rating of 4 shows as "(4)" in rtvLocationVisitors.
        holder.rtvLocationTitle.setText(Utility.isDataNotNull(attachment.get(position).BranchDisplayName) ? attachment.get(position).BranchDisplayName : "");
        holder.rtvReview.setText(Utility.isDataNotNull(attachment.get(position).ReviewCount) ? "(" + attachment.get(position).ReviewCount + ")" : "");
        holder.rtvLocationVisitors.setText(Utility.isDataNotNull(attachment.get(position).Rating) ? "(" + attachment.get(position).Rating + ")" : "");

        //Default star
        holder.ivStar1.setImageResource(R.drawable.ic_rating_star_outline);
        holder.ivStar2.setImageResource(R.drawable.ic_rating_star_outline);
        holder.ivStar3.setImageResource(R.drawable.ic_rating_star_outline);
        holder.ivStar4.setImageResource(R.drawable.ic_rating_star_outline);
        holder.ivStar5.setImageResource(R.drawable.ic_rating_star_outline);

        // The five outlines set just above are the base, needed because a recycled holder may
        // still show filled stars. Only 1, 1.5, 2, 2.5, 3, 3.5, 4, 4.5 and 5 match a branch: 3.5
        // fills stars one to three and halves star four, while any other value, for example 0,
        // matches none and leaves all five outlines.
        if (Utility.isDataNotNull(attachment.get(position).Rating)) {
            if (attachment.get(position).Rating == 1) {
                holder.ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
            } else if (attachment.get(position).Rating == 1.5) {
                holder.ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                holder.ivStar2.setImageResource(R.drawable.ic_rating_star_half);
            } else if (attachment.get(position).Rating == 2) {
                holder.ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                holder.ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
            } else if (attachment.get(position).Rating ==  2.5) {
                holder.ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                holder.ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                holder.ivStar3.setImageResource(R.drawable.ic_rating_star_half);
            } else if (attachment.get(position).Rating == 3) {
                holder.ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                holder.ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                holder.ivStar3.setImageResource(R.drawable.ic_rating_star_fill);
            } else if (attachment.get(position).Rating == 3.5) {
                holder.ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                holder.ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                holder.ivStar3.setImageResource(R.drawable.ic_rating_star_fill);
                holder.ivStar4.setImageResource(R.drawable.ic_rating_star_half);
            } else if (attachment.get(position).Rating == 4) {
                holder.ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                holder.ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                holder.ivStar3.setImageResource(R.drawable.ic_rating_star_fill);
                holder.ivStar4.setImageResource(R.drawable.ic_rating_star_fill);
            }  else if(attachment.get(position).Rating == 4.5){
                holder.ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                holder.ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                holder.ivStar3.setImageResource(R.drawable.ic_rating_star_fill);
                holder.ivStar4.setImageResource(R.drawable.ic_rating_star_fill);
                holder.ivStar5.setImageResource(R.drawable.ic_rating_star_half);
            } else if (attachment.get(position).Rating == 5) {
                holder.ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                holder.ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                holder.ivStar3.setImageResource(R.drawable.ic_rating_star_fill);
                holder.ivStar4.setImageResource(R.drawable.ic_rating_star_fill);
                holder.ivStar5.setImageResource(R.drawable.ic_rating_star_fill);
            }
        }


        // Sets the first address line to Address1 alone; the block below replaces it whenever a
        // locality exists.
        if (Utility.isDataNotNull(attachment.get(position).Address1))
            holder.rtvLocationAddress1.setText(attachment.get(position).Address1);
        else
            holder.rtvLocationAddress1.setText("");

        // Address1 and the locality share one line, joined by ", ". If Address1 is empty, the line
        // is the locality alone, for example "Reno, NV 89501".
        if (Utility.isDataNotNull(getAddress2(attachment.get(position))))
            holder.rtvLocationAddress1.setText(Utility.isDataNotNull(attachment.get(position).Address1) ? attachment.get(position).Address1 + ", " + getAddress2(attachment.get(position)) : getAddress2(attachment.get(position)));


        // The second view still receives the locality text but is hidden, so the locality appears
        // only inside the first line.
        holder.rtvLocationAddress2.setText(getAddress2(attachment.get(position)));
        holder.rtvLocationAddress2.setVisibility(View.GONE);

        // OR-ing in the underline flag keeps the view's other paint flags, and repeating it on
        // each rebind changes nothing since the bit stays set.
        holder.rtvUserName.setPaintFlags(holder.rtvUserName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        holder.rtvUserMobileNumber.setPaintFlags(holder.rtvUserMobileNumber.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // A missing manager name or phone shows as "N/A".
        holder.rtvUserName.setText(Utility.isDataNotNull(attachment.get(position).ManagerName) ? attachment.get(position).ManagerName : "N/A");
        holder.rtvUserMobileNumber.setText(Utility.isDataNotNull(attachment.get(position).Phone) ? attachment.get(position).Phone : "N/A");

        // A row is checked against the favorites only when it has an AccountAddressID; rows found
        // there get the non_star image and every other row, including rows with no ID, gets star.
        // Both branches set the image, so recycled holders are reset.
        if (Utility.isDataNotNull(attachment.get(position).AccountAddressID) && isFavorite(attachment.get(position).AccountAddressID)) {
            holder.ivIsFavoriteLoc.setImageResource(R.drawable.non_star);
        } else {
            holder.ivIsFavoriteLoc.setImageResource(R.drawable.star);
        }

       // Distance gets a " Miles" suffix, so 2.4 becomes "2.4 Miles"; a missing distance leaves
       // the text blank.
       holder.rtvFavoriteUsers.setText(Utility.isDataNotNull(attachment.get(position).distance)
               ? attachment.get(position).distance+" Miles"
               : "");

        // The listener captures the bound position and reads that row's Phone only when tapped,
        // doing nothing if the number is missing. Each bind sets a new listener, replacing the one
        // from the holder's previous row.
        holder.rtvUserMobileNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.isDataNotNull(attachment.get(position).Phone)) {
                    Utility.makeCall(MainActivity.mcontext, attachment.get(position).Phone);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return attachment.size();
    }

    /**
     * Takes the given list by reference as the new backing list and asks RecyclerView to rebind
     * every row, since no finer change events are sent.
     */
    public void filterList(List<ClsLocation.Result> filterdNames) {
        this.attachment = filterdNames;
        notifyDataSetChanged();
    }

    /**
     * Caches the card's child views once per inflated row, so binding avoids repeated lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView ivIsSelectedLoc;
        public ImageView ivIsFavoriteLoc;
        public RobotoTextView rtvLocationTitle;
        public RobotoTextView rtvLocationVisitors;
        public RobotoTextView rtvReview;
        public RobotoTextView rtvFavoriteUsers;
        public RobotoTextView rtvLocationAddress1;
        public RobotoTextView rtvLocationAddress2;
        public ImageView rtvUserIcon;
        public RobotoTextView rtvUserName;
        public ImageView rtvUserMobileIcon;
        public RobotoTextView rtvUserMobileNumber;
        public ImageView ivStar1;
        public ImageView ivStar2;
        public ImageView ivStar3;
        public ImageView ivStar4;
        public ImageView ivStar5;
        public LinearLayout llCardBorder;


        /**
         * Registers the holder as the row's click listener and resolves each child view by ID from
         * row_location_list.
         */
        public ViewHolder(View itemView, RecyclerViewClickListener listener) {
            super(itemView);
            itemView.setOnClickListener(this);
            ivIsSelectedLoc = itemView.findViewById(R.id.ivIsSelectedLoc);
            ivIsFavoriteLoc = itemView.findViewById(R.id.ivIsFavoriteLoc);
            rtvLocationTitle = itemView.findViewById(R.id.rtvLocationTitle);
            rtvLocationVisitors = itemView.findViewById(R.id.rtvLocationVisitors);
            rtvReview = itemView.findViewById(R.id.rtvReview);
            rtvFavoriteUsers = itemView.findViewById(R.id.rtvFavoriteUsers);
            rtvLocationAddress1 = itemView.findViewById(R.id.rtvLocationAddress1);
            rtvLocationAddress2 = itemView.findViewById(R.id.rtvLocationAddress2);
            rtvUserIcon = itemView.findViewById(R.id.rtvUserIcon);
            rtvUserName = itemView.findViewById(R.id.rtvUserName);
            rtvUserMobileIcon = itemView.findViewById(R.id.rtvUserMobileIcon);
            rtvUserMobileNumber = itemView.findViewById(R.id.rtvUserMobileNumber);

            ivStar1 = itemView.findViewById(R.id.ivStar1);
            ivStar2 = itemView.findViewById(R.id.ivStar2);
            ivStar3 = itemView.findViewById(R.id.ivStar3);
            ivStar4 = itemView.findViewById(R.id.ivStar4);
            ivStar5 = itemView.findViewById(R.id.ivStar5);
            llCardBorder = itemView.findViewById(R.id.llCardBorder);
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Linear scan of the shared AdapterCollections.favoriteList for an entry whose
     * ReproAccountAddressID equals id, stopping at the first match; an empty list yields false.
     * The cost grows with the number of favorites on every bind.
     */
    private boolean isFavorite(Integer id) {
        boolean valueOfFav = false;
        for (int i = 0; i < AdapterCollections.favoriteList.size(); i++) {
            if (AdapterCollections.favoriteList.get(i).ReproAccountAddressID.equals(id)) {
                valueOfFav = true;
                break;
            }
        }

        return valueOfFav;

    }

    /**
     * Builds the locality part of an address. City, when present, replaces Town rather than
     * joining it; StateName follows after ", ", ZipCode after a space and CountryName after ", ",
     * and each part drops its separator when nothing comes before it. For example, Town "Sparks",
     * City "Reno", StateName "NV" and ZipCode "89501" give "Reno, NV 89501"; ZipCode alone gives
     * "89501", and no fields give an empty string.
     */
    private String getAddress2(ClsLocation.Result data) {
        String add2 = "";

        if (Utility.isDataNotNull(data.Town))
            add2 = data.Town;
        if (Utility.isDataNotNull(data.City))
            add2 = data.City;
        if (Utility.isDataNotNull(data.StateName))
            add2 += (add2.equals("") ? data.StateName : ", " + data.StateName);
        if (Utility.isDataNotNull(data.ZipCode))
            add2 += (add2.equals("") ? data.ZipCode : " " + data.ZipCode);
        if (Utility.isDataNotNull(data.CountryName))
            add2 += (add2.equals("") ? data.CountryName : ", " + data.CountryName);

        return add2;
    }

}
