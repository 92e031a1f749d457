/*
 * Shows a list of nearby shop locations as cards, each with a name, a rating drawn as five star
 * images, a combined address line, the manager's name and phone, and a distance in miles. The
 * caller supplies the list and can swap it later through filterList. onBindViewHolder reads every
 * field from attachment at the bound position and uses getAddress2 to build the city, state, zip
 * and country part of the address. A tap on the phone number starts a call through
 * Utility.makeCall, with MainActivity.mcontext as the context.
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

public class ClosestShopListAdapter extends RecyclerView.Adapter<ClosestShopListAdapter.ViewHolder> {

    /**
     * Static handle set in the constructor, so it points at whichever adapter of this type was
     * built last.
     */
    public static ClosestShopListAdapter lContext;

    public Context context;
    private RecyclerViewClickListener mListener;

    /**
     * Rows currently shown; filterList replaces it, so getItemCount and onBindViewHolder always
     * read the latest list.
     */
    List<ClsLocation.Result> attachment;

    public ClosestShopListAdapter(Context context, List<ClsLocation.Result> listItems, RecyclerViewClickListener mlistener) {
        this.context = context;
        this.lContext = this;
        this.attachment = listItems;
        mListener = mlistener;
    }

    @Override
    public ClosestShopListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_closed_location_list, parent, false);
        ClosestShopListAdapter.ViewHolder viewHolder = new ClosestShopListAdapter.ViewHolder(viewItem, mListener);

        return viewHolder;
    }

    /**
     * Caches the row's views once per inflated row so that binding does not repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView ivIsSelectedLoc;
        public ImageView iv_more_options;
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
        public ImageView ivStar1, ivStar2, ivStar3, ivStar4, ivStar5;
        public LinearLayout llCardBorder;

        public ViewHolder(View itemView, RecyclerViewClickListener mListener) {
            super(itemView);

            itemView.setOnClickListener(this);
            ivIsSelectedLoc = itemView.findViewById(R.id.ivIsSelectedLoc);
            // The more-options icon is looked up under the id iv_profile_tab.
            iv_more_options = itemView.findViewById(R.id.iv_profile_tab);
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

    @Override
    public void onBindViewHolder(final ClosestShopListAdapter.ViewHolder viewHolder, int i) {

        // Final copy of the position so the anonymous click listener below can capture it; the
        // listener reads attachment when it is tapped, so it sees whatever list attachment holds
        // at that moment.
        final int ii = i;

        // Rows are recycled, so both branches set the tick icon and the card background
        // explicitly; otherwise a row could keep the blue border from an earlier selected item.
        if (Utility.isDataNotNull(attachment.get(i).isSelected)) {

            viewHolder.ivIsSelectedLoc.setVisibility(attachment.get(i).isSelected ? View.VISIBLE : View.GONE);
            viewHolder.llCardBorder.setBackground(attachment.get(i).isSelected ? context.getResources().getDrawable(R.drawable.bg_card_blue) : context.getResources().getDrawable(R.drawable.bg_card_white));

        } else {

            viewHolder.ivIsSelectedLoc.setVisibility(View.GONE);
            viewHolder.llCardBorder.setBackground(context.getResources().getDrawable(R.drawable.bg_card_white));

        }

        viewHolder.rtvLocationTitle.setText(Utility.isDataNotNull(attachment.get(i).BranchDisplayName) ? attachment.get(i).BranchDisplayName : "");
        // Review count and rating are wrapped in brackets, e.g. 12 reviews gives "(12)"; when the
        // value is rejected the text is cleared.
        viewHolder.rtvReview.setText(Utility.isDataNotNull(attachment.get(i).ReviewCount) ? "(" + attachment.get(i).ReviewCount + ")" : "");
        viewHolder.rtvLocationVisitors.setText(Utility.isDataNotNull(attachment.get(i).Rating) ? "(" + attachment.get(i).Rating + ")" : "");

        // All five stars are reset to outlines first because a recycled holder may still show the
        // fills from another location.
        viewHolder.ivStar1.setImageResource(R.drawable.ic_rating_star_outline);
        viewHolder.ivStar2.setImageResource(R.drawable.ic_rating_star_outline);
        viewHolder.ivStar3.setImageResource(R.drawable.ic_rating_star_outline);
        viewHolder.ivStar4.setImageResource(R.drawable.ic_rating_star_outline);
        viewHolder.ivStar5.setImageResource(R.drawable.ic_rating_star_outline);

        // Only exact whole or half values from 1 to 5 match a branch, since each test uses ==. For
        // example, 3.5 fills stars one to three and half-fills star four, while 3.2 matches
        // nothing and leaves all five as outlines.
        if (Utility.isDataNotNull(attachment.get(i).Rating)) {

            if (attachment.get(i).Rating == 1) {

                viewHolder.ivStar1.setImageResource(R.drawable.ic_rating_star_fill);

            } else if (attachment.get(i).Rating == 1.5) {

                viewHolder.ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar2.setImageResource(R.drawable.ic_rating_star_half);

            } else if (attachment.get(i).Rating == 2) {

                viewHolder.ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar2.setImageResource(R.drawable.ic_rating_star_fill);

            } else if (attachment.get(i).Rating == 2.5) {

                viewHolder.ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar3.setImageResource(R.drawable.ic_rating_star_half);

            } else if (attachment.get(i).Rating == 3) {

                viewHolder.ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar3.setImageResource(R.drawable.ic_rating_star_fill);

            } else if (attachment.get(i).Rating == 3.5) {

                viewHolder.ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar3.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar4.setImageResource(R.drawable.ic_rating_star_half);

            } else if (attachment.get(i).Rating == 4) {

                viewHolder.ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar3.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar4.setImageResource(R.drawable.ic_rating_star_fill);

            } else if (attachment.get(i).Rating == 4.5) {

                viewHolder.ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar3.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar4.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar5.setImageResource(R.drawable.ic_rating_star_half);

            } else if (attachment.get(i).Rating == 5) {

                viewHolder.ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar3.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar4.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar5.setImageResource(R.drawable.ic_rating_star_fill);

            }
        }

        // Sets the first address line on its own first, so the text is cleared when the next block
        // does not run.
        if (Utility.isDataNotNull(attachment.get(i).Address1)) {
            viewHolder.rtvLocationAddress1.setText(attachment.get(i).Address1);
        } else {
            viewHolder.rtvLocationAddress1.setText("");
        }

        // When a second address part exists it is appended to Address1 on the same view, e.g.
        // Address1 "1 Main St" and getAddress2 "C, S 12345" give "1 Main St, C, S 12345".
        if (Utility.isDataNotNull(getAddress2(attachment.get(i)))) {
            viewHolder.rtvLocationAddress1.setText(Utility.isDataNotNull(attachment.get(i).Address1) ? attachment.get(i).Address1 + ", " + getAddress2(attachment.get(i)) : getAddress2(attachment.get(i)));
        }

        // The second address view still gets the text but is hidden, because the combined text is
        // already shown in the first view.
        viewHolder.rtvLocationAddress2.setText(getAddress2(attachment.get(i)));
        viewHolder.rtvLocationAddress2.setVisibility(View.GONE);

        // The underline bit is ORed into the existing paint flags, so repeated binds of a recycled
        // row leave the flags the same.
        viewHolder.rtvUserName.setPaintFlags(viewHolder.rtvUserName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        viewHolder.rtvUserMobileNumber.setPaintFlags(viewHolder.rtvUserMobileNumber.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        viewHolder.rtvUserName.setText(Utility.isDataNotNull(attachment.get(i).ManagerName) ? attachment.get(i).ManagerName : "N/A");
        viewHolder.rtvUserMobileNumber.setText(Utility.isDataNotNull(attachment.get(i).Phone) ? attachment.get(i).Phone : "N/A");

        // Looks up the favourite state only when an AccountAddressID is present; both branches set
        // the same icon.
        if (Utility.isDataNotNull(attachment.get(i).AccountAddressID) && isFavorite(attachment.get(i).AccountAddressID)) {
            viewHolder.iv_more_options.setImageResource(R.drawable.ic_more_horiz_black_24dp);
        } else {
            viewHolder.iv_more_options.setImageResource(R.drawable.ic_more_horiz_black_24dp);
        }

        // Distance is shown with a " Miles" suffix, e.g. 2.4 becomes "2.4 Miles".
        viewHolder.rtvFavoriteUsers.setText(Utility.isDataNotNull(attachment.get(i).distance) ? attachment.get(i).distance + " Miles" : "");

        viewHolder.rtvUserMobileNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The phone is checked again at tap time because the list may have changed since
                // the row was bound.
                if (Utility.isDataNotNull(attachment.get(ii).Phone))
                    Utility.makeCall(MainActivity.mcontext, attachment.get(ii).Phone);

            }
        });
    }

    @Override
    public int getItemCount() {
        return attachment.size();
    }

    public void filterList(List<ClsLocation.Result> filterdNames) {
        // The new list is used as is, not copied, and notifyDataSetChanged redraws every row.
        this.attachment = filterdNames;
        notifyDataSetChanged();
    }

    /**
     * Linear scan of the shared AdapterCollections.favoriteList; it stops at the first entry whose
     * ReproAccountAddressID equals accid and returns false for an empty list.
     */
    private boolean isFavorite(Integer accid) {

        boolean rIsFav = false;

        for (int i = 0; i < AdapterCollections.favoriteList.size(); i++) {

            if (AdapterCollections.favoriteList.get(i).ReproAccountAddressID.equals(accid)) {
                rIsFav = true;
                break;
            }
        }

        return rIsFav;
    }

    /**
     * Builds the locality part of an address. City replaces Town when both are present, and each
     * later part gets a separator only if text is already there. For example, City "C", StateName
     * "S" and ZipCode "12345" give "C, S 12345"; ZipCode alone gives "12345".
     */
    private String getAddress2(ClsLocation.Result acc) {

        String address2 = "";

        if (Utility.isDataNotNull(acc.Town)) {
            address2 = acc.Town;
        }

        if (Utility.isDataNotNull(acc.City)) {
            address2 = acc.City;
        }

        if (Utility.isDataNotNull(acc.StateName)) {
            address2 = address2 + (!address2.equals("") ? ", " + acc.StateName : acc.StateName);
        }

        if (Utility.isDataNotNull(acc.ZipCode)) {
            address2 = address2 + (!address2.equals("") ? " " + acc.ZipCode : acc.ZipCode);
        }

        if (Utility.isDataNotNull(acc.CountryName)) {
            address2 = address2 + (!address2.equals("") ? ", " + acc.CountryName : acc.CountryName);
        }

        return address2;
    }
}
