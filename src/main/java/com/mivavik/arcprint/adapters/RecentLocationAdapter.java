/*
 * Binds recent locations into cards in a RecyclerView. Each ClsRecentLocation.Result supplies the
 * name, selection flag, email and phone. Review count, rating, address and distance are looked up
 * by AccountAddressID in the shared AdapterCollections.clsLocationList, and favorite status comes
 * from AdapterCollections.favoriteList, which is only read here. Row taps go to the
 * RecyclerViewClickListener passed in, a tap on the phone number calls Utility.makeCall, and a tap
 * on the star asks LocationDetailsFragment.lFCOntext to change the favorite. filterList swaps the
 * backing list and redraws every row.
 */
package com.mivavik.arcprint.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.fragments.LocationDetailsFragment;
import com.mivavik.arcprint.models.ClsFavorite;
import com.mivavik.arcprint.models.ClsLocation;
import com.mivavik.arcprint.models.ClsRecentLocation;
import com.mivavik.arcprint.models.RecyclerViewClickListener;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;

import java.util.List;

public class RecentLocationAdapter extends RecyclerView.Adapter<RecentLocationAdapter.ViewHolder> {

    public Context context;
    /**
     * Holds the most recently constructed adapter for static access; a newer instance replaces it.
     */
    public static RecentLocationAdapter lContext;
    List<ClsRecentLocation.Result> attachment;
    private RecyclerViewClickListener mListener;

    /**
     * Finds every card view once, at creation, and forwards taps on the whole card to the
     * listener.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CardView cvLocation;
        public ImageView ivIsSelectedLoc, ivIsFavoriteLoc, rtvUserIcon, rtvUserMobileIcon, ivStar1, ivStar2, ivStar3, ivStar4, ivStar5;
        public RobotoTextView rtvLocationTitle, rtvLocationVisitors, rtvReview, rtvLocationAddress1, rtvLocationAddress2,
                rtvUserName, rtvUserMobileNumber, rtvFavoriteUsers;

        public LinearLayout llCardBorder;
        private RecyclerViewClickListener mListener;

        public ViewHolder(View v, RecyclerViewClickListener listener) {
            super(v);
            mListener = listener;
            v.setOnClickListener(this);
            cvLocation = (CardView) v.findViewById(R.id.cvLocation);
            ivIsSelectedLoc = v.findViewById(R.id.ivIsSelectedLoc);
            ivIsFavoriteLoc = v.findViewById(R.id.ivIsFavoriteLoc);
            rtvLocationTitle = v.findViewById(R.id.rtvLocationTitle);
            rtvLocationVisitors = v.findViewById(R.id.rtvLocationVisitors);
            rtvReview = v.findViewById(R.id.rtvReview);
            rtvFavoriteUsers = v.findViewById(R.id.rtvFavoriteUsers);
            rtvLocationAddress1 = v.findViewById(R.id.rtvLocationAddress1);
            rtvLocationAddress2 = v.findViewById(R.id.rtvLocationAddress2);
            rtvUserIcon = v.findViewById(R.id.rtvUserIcon);

            rtvUserName = v.findViewById(R.id.rtvUserName);
            rtvUserMobileIcon = v.findViewById(R.id.rtvUserMobileIcon);
            rtvUserMobileNumber = v.findViewById(R.id.rtvUserMobileNumber);
            ivStar1 = v.findViewById(R.id.ivStar1);
            ivStar2 = v.findViewById(R.id.ivStar2);
            ivStar3 = v.findViewById(R.id.ivStar3);
            ivStar4 = v.findViewById(R.id.ivStar4);
            ivStar5 = v.findViewById(R.id.ivStar5);
            llCardBorder = v.findViewById(R.id.llCardBorder);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the item's position at tap time rather than bind time, and
            // RecyclerView reports NO_POSITION (-1) while the item is being removed or a data
            // change awaits layout.
            mListener.onClick(view, getAdapterPosition());
        }
    }

    /**
     * The list is kept by reference, not copied, and mListener is handed to every ViewHolder
     * created.
     */
    public RecentLocationAdapter(Context context, List<ClsRecentLocation.Result> items, RecyclerViewClickListener listener) {
        this.context = context;
        lContext = this;
        this.attachment = items;
        this.mListener = listener;
    }

    @Override
    public RecentLocationAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with the parent but attachToRoot false gives the card the RecyclerView's
        // layout params while leaving it to RecyclerView to add the view.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_favorite_location_list, viewGroup, false);

        RecentLocationAdapter.ViewHolder viewHolder = new RecentLocationAdapter.ViewHolder(itemView, mListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecentLocationAdapter.ViewHolder viewHolder, final int i) {
        // A missing selection flag hides the check mark just as false does.
        if (Utility.isDataNotNull(attachment.get(i).isSelected)) {
            viewHolder.ivIsSelectedLoc.setVisibility(attachment.get(i).isSelected ? View.VISIBLE : View.GONE);
        } else {
            viewHolder.ivIsSelectedLoc.setVisibility(View.GONE);
        }

        viewHolder.rtvLocationTitle.setText(Utility.isDataNotNull(attachment.get(i).BranchDisplayName) ? attachment.get(i).BranchDisplayName : "");
        // getName returns "" when no location matches the id, leaving review and rating blank.
        // Otherwise they appear in parentheses, for example ReviewCount 12 gives "(12)".
        viewHolder.rtvReview.setText(getName(attachment.get(i).AccountAddressID, "review"));
        viewHolder.rtvLocationVisitors.setText(getName(attachment.get(i).AccountAddressID, "rating"));

        // All five stars are reset to outline before filling, so a recycled card does not keep
        // stars from its earlier item.
        viewHolder.ivStar1.setImageResource(R.drawable.ic_rating_star_outline);
        viewHolder.ivStar2.setImageResource(R.drawable.ic_rating_star_outline);
        viewHolder.ivStar3.setImageResource(R.drawable.ic_rating_star_outline);
        viewHolder.ivStar4.setImageResource(R.drawable.ic_rating_star_outline);
        viewHolder.ivStar5.setImageResource(R.drawable.ic_rating_star_outline);

        // "rating_count" returns Rating as text, which is parsed to a whole number. rating stays 0
        // when the location is not found, and 0 matches no branch below, so all stars stay as
        // outlines. A rating of 3 fills stars one to three.
        Integer rating = 0;
        if (Utility.isDataNotNull(getName(attachment.get(i).AccountAddressID, "rating_count"))) {
            rating = Integer.parseInt(getName(attachment.get(i).AccountAddressID, "rating_count"));
        }

        if (Utility.isDataNotNull(rating)) {
            if (rating == 1) {
                viewHolder.ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
            } else if (rating == 1.5) {
                viewHolder.ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar2.setImageResource(R.drawable.ic_rating_star_half);
            } else if (rating == 2) {
                viewHolder.ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
            } else if (rating == 2.5) {
                viewHolder.ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar3.setImageResource(R.drawable.ic_rating_star_half);
            } else if (rating == 3) {
                viewHolder.ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar3.setImageResource(R.drawable.ic_rating_star_fill);
            } else if (rating == 3.5) {
                viewHolder.ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar3.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar4.setImageResource(R.drawable.ic_rating_star_half);
            } else if (rating == 4) {
                viewHolder.ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar3.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar4.setImageResource(R.drawable.ic_rating_star_fill);
            } else if (rating == 4.5) {
                viewHolder.ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar3.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar4.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar5.setImageResource(R.drawable.ic_rating_star_half);
            } else if (rating == 5) {
                viewHolder.ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar3.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar4.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar5.setImageResource(R.drawable.ic_rating_star_fill);
            }
        }

        // Address1 goes on the first text line. When address2 exists, the two are joined with ", "
        // on that same line, so "A" and "B" give "A, B". The second text view is always hidden.
        String arrStoreAddress1 = getName(attachment.get(i).AccountAddressID, "address1");
        String arrStoreAddress2 = getName(attachment.get(i).AccountAddressID, "address2");

        if (Utility.isDataNotNull(arrStoreAddress1)) {
            viewHolder.rtvLocationAddress1.setText(arrStoreAddress1);
        } else {
            viewHolder.rtvLocationAddress1.setText("");
        }

        if (Utility.isDataNotNull(arrStoreAddress2)) {
            viewHolder.rtvLocationAddress1.setText(Utility.isDataNotNull(arrStoreAddress1) ? arrStoreAddress1 + ", " + arrStoreAddress2 : arrStoreAddress2);
        }
        viewHolder.rtvLocationAddress2.setVisibility(View.GONE);

        // Underline is ORed into the current paint flags, so repeated binds simply leave it set.
        viewHolder.rtvUserName.setPaintFlags(viewHolder.rtvUserName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        viewHolder.rtvUserMobileNumber.setPaintFlags(viewHolder.rtvUserMobileNumber.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // A missing email or phone shows "N/A".
        viewHolder.rtvUserName.setText(Utility.isDataNotNull(attachment.get(i).Email) ? attachment.get(i).Email : "N/A");
        viewHolder.rtvUserMobileNumber.setText(Utility.isDataNotNull(attachment.get(i).Phone) ? attachment.get(i).Phone : "N/A");

        // A location found in favoriteList gets the non_star drawable; any other, including one
        // with no AccountAddressID, gets star.
        if (Utility.isDataNotNull(attachment.get(i).AccountAddressID) && isFavorite(attachment.get(i).AccountAddressID))
            viewHolder.ivIsFavoriteLoc.setImageResource(R.drawable.non_star);
        else
            viewHolder.ivIsFavoriteLoc.setImageResource(R.drawable.star);

        String strDistance = "";
        strDistance = getName(attachment.get(i).AccountAddressID, "distance");

        // Distance is shown as stored with " Miles" appended, so 2.5 gives "2.5 Miles"; no
        // distance leaves the text empty.
        viewHolder.rtvFavoriteUsers.setText(Utility.isDataNotNull(strDistance) ? strDistance + " Miles" : "");

        // Listeners capture the bind-time position i. Since filterList calls notifyDataSetChanged,
        // every visible row is rebound with new listeners after the list changes.
        viewHolder.rtvUserMobileNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utility.isDataNotNull(attachment.get(i).Phone)) {
                    // The call uses MainActivity.mcontext, not this adapter's context.
                    Utility.makeCall(MainActivity.mcontext, attachment.get(i).Phone);
                }
            }
        });

        viewHolder.ivIsFavoriteLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new state is the opposite of the current one: 1 when the location is not in
                // favoriteList yet, 0 when it is.
                int isFavorite = 1;
                if (isFavorite(attachment.get(i).AccountAddressID))
                    isFavorite = 0;

                // The icon switches right away to match the new state. favoriteList is not changed
                // here, so the next bind shows whatever that list holds after
                // updateFavoriteLocation.
                if (isFavorite == 1)
                    viewHolder.ivIsFavoriteLoc.setImageResource(R.drawable.non_star);
                else
                    viewHolder.ivIsFavoriteLoc.setImageResource(R.drawable.star);

                // Passes the bind-time position, the new 1 or 0 state and the fixed value 2.
                LocationDetailsFragment.lFCOntext.updateFavoriteLocation(i, isFavorite, 2);
            }
        });
   }

    @Override
    public int getItemCount() {
        return attachment.size();
    }

    /**
     * Scans the whole favorites list without stopping at the first hit and returns true if any
     * entry's ReproAccountAddressID equals the given id; an empty list gives false.
     */
    private boolean isFavorite(Integer AccountAddressID) {
        boolean isFavorite = false;
        for (ClsFavorite.Result r : AdapterCollections.favoriteList) {
            if (r.ReproAccountAddressID.equals(AccountAddressID)) {
                isFavorite = true;
            }
        }
        return isFavorite;
    }

    /**
     * Replaces the list reference with the caller's list as is and redraws every row.
     */
    public void filterList(List<ClsRecentLocation.Result> filteredList) {
        attachment = filteredList;
        notifyDataSetChanged();
    }

    /**
     * Finds the first location in clsLocationList with the same AccountAddressID and returns the
     * field named by type as text. An unknown type, no match or a null id returns "". Each call
     * scans the list again, and onBindViewHolder makes several calls per row.
     */
    private String getName(Integer id, String type) {
        String retVal = "";

        for (int i = 0; i < AdapterCollections.clsLocationList.size(); i++) {
            if (AdapterCollections.clsLocationList.get(i).AccountAddressID.equals(id)) {
                if (type.equals("name")) {
                    retVal = AdapterCollections.clsLocationList.get(i).BranchDisplayName;
                } else if (type.equals("address1")) {
                    // Both outcomes of the check give Address1, so this returns Address1 as
                    // stored.
                    retVal = Utility.isDataNotNull(AdapterCollections.clsLocationList.get(i).Address1) ? AdapterCollections.clsLocationList.get(i).Address1 : AdapterCollections.clsLocationList.get(i).Address1;
                } else if (type.equals("address2")) {
                    retVal = getAddress2(AdapterCollections.clsLocationList.get(i));
                } else if (type.equals("user")) {
                    retVal = AdapterCollections.clsLocationList.get(i).ManagerName;
                } else if (type.equals("mobile")) {
                    retVal = AdapterCollections.clsLocationList.get(i).Phone;
                } else if (type.equals("review")) {
                    retVal = "(" + AdapterCollections.clsLocationList.get(i).ReviewCount + ")";
                } else if (type.equals("rating")) {
                    retVal = "(" + AdapterCollections.clsLocationList.get(i).Rating + ")";
                } else if (type.equals("rating_count")) {
                    // Unlike "rating", this returns the value without parentheses, so
                    // onBindViewHolder can parse it.
                    retVal = String.valueOf(AdapterCollections.clsLocationList.get(i).Rating);
                } else if (type.equals("distance")) {
                    if (Utility.isDataNotNull(AdapterCollections.clsLocationList.get(i).distance))
                        retVal = String.valueOf(AdapterCollections.clsLocationList.get(i).distance);

                }
                // Stops at the first matching location, so later entries with the same id are
                // ignored.
                break;
            }
        }

        return retVal;
    }

    /**
     * Builds the locality line. City replaces Town when present rather than being added to it.
     * State then follows ", ", zip follows a space and country follows ", ", with no separator
     * while the line is still empty. Town "T", City "C", State "S", Zip "Z" and Country "N" give
     * "C, S Z, N"; only Zip "Z" gives "Z".
     */
    private String getAddress2(ClsLocation.Result l) {
        String address2 = "";
        address2 = Utility.isDataNotNull(l.Town) ? l.Town : "";
        address2 = Utility.isDataNotNull(l.City) ? l.City : address2;
        address2 = Utility.isDataNotNull(l.StateName) ? address2 + (!address2.equals("") ? ", " + l.StateName : l.StateName) : address2;
        address2 = Utility.isDataNotNull(l.ZipCode) ? address2 + (!address2.equals("") ? " " + l.ZipCode : l.ZipCode) : address2;
        address2 = Utility.isDataNotNull(l.CountryName) ? address2 + (!address2.equals("") ? ", " + l.CountryName : l.CountryName) : address2;
        return address2;
    }


}
