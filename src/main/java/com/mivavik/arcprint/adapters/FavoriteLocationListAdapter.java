/*
 * Shows the user's favorite locations as cards in a RecyclerView, where each row holds a favorite
 * record but most shown details come from the shared AdapterCollections.clsLocationList.
 * onBindViewHolder looks up every text, rating and address field through getName, which finds the
 * location whose AccountAddressID equals the row's ReproAccountAddressID and returns "" when none
 * matches. Row taps go to the RecyclerViewClickListener given to the constructor; taps on the
 * phone number place a call through Utility.makeCall; taps on the favorite icon go to
 * LocationDetailsFragment.lFCOntext.updateFavoriteLocation. filterList swaps the backing list and
 * redraws every row.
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
import com.mivavik.arcprint.models.RecyclerViewClickListener;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;

import java.util.List;

public class FavoriteLocationListAdapter extends RecyclerView.Adapter<FavoriteLocationListAdapter.ViewHolder> {


    public Context context;
    private RecyclerViewClickListener mListener;
    List<ClsFavorite.Result> attachment;
    /**
     * Static handle to the most recently constructed adapter, assigned in the constructor, so
     * other classes can reach the live instance without holding a reference.
     */
    public static FavoriteLocationListAdapter lContext;
    /**
     * Keeps a reference to the caller's list rather than a copy, so the caller's later changes
     * show up after a notify call.
     */
    public FavoriteLocationListAdapter(Context context, List<ClsFavorite.Result> attachment, RecyclerViewClickListener mListener) {
        this.context =   context;
        lContext =   this;
        this.attachment = attachment;
        this.mListener = mListener;
    }
    /**
     * Caches the row's child views once per inflated row so binding needs no repeated lookups, and
     * forwards taps on the whole row to the shared listener.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener{
        public CardView cvLocation;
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
        private RecyclerViewClickListener mListener;

        public ViewHolder(View view, RecyclerViewClickListener mListener) {
            super(view);

            this.mListener = mListener;
            view.setOnClickListener(this);

            cvLocation = (CardView) view.findViewById(R.id.cvLocation);
            ivIsSelectedLoc = (ImageView) view.findViewById(R.id.ivIsSelectedLoc);
            ivIsFavoriteLoc = (ImageView) view.findViewById(R.id.ivIsFavoriteLoc);
            rtvLocationTitle = (RobotoTextView) view.findViewById(R.id.rtvLocationTitle);
            rtvLocationVisitors = (RobotoTextView) view.findViewById(R.id.rtvLocationVisitors);
            rtvReview = (RobotoTextView) view.findViewById(R.id.rtvReview);
            rtvFavoriteUsers = (RobotoTextView) view.findViewById(R.id.rtvFavoriteUsers);

            rtvLocationAddress1 = (RobotoTextView) view.findViewById(R.id.rtvLocationAddress1);
            rtvLocationAddress2 = (RobotoTextView) view.findViewById(R.id.rtvLocationAddress2);

            rtvUserIcon= (ImageView) view.findViewById(R.id.rtvUserIcon);
            rtvUserName= (RobotoTextView) view.findViewById(R.id.rtvUserName);
            rtvUserMobileIcon= (ImageView) view.findViewById(R.id.rtvUserMobileIcon);
            rtvUserMobileNumber= (RobotoTextView) view.findViewById(R.id.rtvUserMobileNumber);

            ivStar1 = (ImageView) view.findViewById(R.id.ivStar1);
            ivStar2 = (ImageView) view.findViewById(R.id.ivStar2);
            ivStar3 = (ImageView) view.findViewById(R.id.ivStar3);
            ivStar4 = (ImageView) view.findViewById(R.id.ivStar4);
            ivStar5 = (ImageView) view.findViewById(R.id.ivStar5);

            llCardBorder=   (LinearLayout) view.findViewById(R.id.llCardBorder);
        }

        /**
         * getAdapterPosition gives the row's current place in the adapter, which can differ from
         * the position it was first bound at.
         */
        @Override
        public void onClick(View view) {
            mListener.onClick(view, getAdapterPosition());
        }
    }
    /**
     * Inflates with attachToRoot false because the RecyclerView adds the row view itself.
     */
    @Override
    public FavoriteLocationListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_favorite_location_list, viewGroup, false);
        return new FavoriteLocationListAdapter.ViewHolder(v,mListener);
    }

    @Override public void onBindViewHolder(final ViewHolder viewHolder, final int position)  {
        // The check icon shows only when the flag passes Utility.isDataNotNull and is true;
        // otherwise it is hidden with GONE.
        if (Utility.isDataNotNull(attachment.get(position).isSelected)) {
            viewHolder.ivIsSelectedLoc.setVisibility(attachment.get(position).isSelected ? View.VISIBLE : View.GONE);
        }else {
            viewHolder.ivIsSelectedLoc.setVisibility(View.GONE);
        }
        // Each getName call repeats a linear search over the shared location list with the same
        // ID, so one row costs several full scans.
        viewHolder.rtvLocationTitle.setText(getName((attachment.get(position).ReproAccountAddressID),"name"));
        viewHolder.rtvReview.setText(getName((attachment.get(position).ReproAccountAddressID),"review"));
        viewHolder.rtvLocationVisitors.setText(getName((attachment.get(position).ReproAccountAddressID),"rating"));


        // Rows are recycled, so all five stars are reset to outlines first; without this a row
        // could keep the filled stars of a row bound earlier.
        viewHolder.ivStar1.setImageResource(R.drawable.ic_rating_star_outline);
        viewHolder.ivStar2.setImageResource(R.drawable.ic_rating_star_outline);
        viewHolder.ivStar3.setImageResource(R.drawable.ic_rating_star_outline);
        viewHolder.ivStar4.setImageResource(R.drawable.ic_rating_star_outline);
        viewHolder.ivStar5.setImageResource(R.drawable.ic_rating_star_outline);

        // star_count stays 0 when rating_count is empty, and no branch below matches 0, so every
        // star stays an outline.
        Integer star_count = 0;
        if (Utility.isDataNotNull(getName((attachment.get(position).ReproAccountAddressID),"rating_count"))) {
            star_count = Integer.parseInt(getName((attachment.get(position).ReproAccountAddressID), "rating_count"));
        }
        // A whole-number rating fills that many stars from the left: 3 fills stars one to three
        // and leaves four and five as outlines.
        if (Utility.isDataNotNull(star_count)) {
            if (star_count == 1){
                viewHolder.ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
            }else if (star_count == 1.5){
                viewHolder.ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar2.setImageResource(R.drawable.ic_rating_star_half);
            }else if (star_count == 2){
                viewHolder.ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
            }else if (star_count == 2.5){
                viewHolder.ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar3.setImageResource(R.drawable.ic_rating_star_half);
            }else if (star_count == 3){
                viewHolder.ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar3.setImageResource(R.drawable.ic_rating_star_fill);
            }else if (star_count == 3.5){
                viewHolder.ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar3.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar4.setImageResource(R.drawable.ic_rating_star_half);
            }else if (star_count == 4){
                viewHolder.ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar3.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar4.setImageResource(R.drawable.ic_rating_star_fill);
            }else if (star_count == 4.5){
                viewHolder.ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar3.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar4.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar5.setImageResource(R.drawable.ic_rating_star_half);
            }else if (star_count == 5){
                viewHolder.ivStar1.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar2.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar3.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar4.setImageResource(R.drawable.ic_rating_star_fill);
                viewHolder.ivStar5.setImageResource(R.drawable.ic_rating_star_fill);
            }
        }

        // Both address lines are merged into the first text view. With address1 "A1" and address2
        // "Alpha, Beta 123" the view shows "A1, Alpha, Beta 123". With no address1 it shows only
        // "Alpha, Beta 123".
        String address1= getName((attachment.get(position).ReproAccountAddressID),"address1");
        String address2= getName((attachment.get(position).ReproAccountAddressID),"address2");
        if (Utility.isDataNotNull(address1)) {
            viewHolder.rtvLocationAddress1.setText(address1);
        }else {
            viewHolder.rtvLocationAddress1.setText("");
        }
        if (Utility.isDataNotNull(address2)) {
            viewHolder.rtvLocationAddress1.setText(Utility.isDataNotNull(address1) ? address1 + ", " +address2 : address2);
        }
        // The second address view is always hidden because its text is already joined into the
        // first.
        viewHolder.rtvLocationAddress2.setVisibility(View.GONE);


        // Underline is OR'ed into the existing paint flags, so other flags on the view are kept.
        viewHolder.rtvUserName.setPaintFlags(viewHolder.rtvUserName.getPaintFlags() |  Paint.UNDERLINE_TEXT_FLAG);
        viewHolder.rtvUserMobileNumber.setPaintFlags(viewHolder.rtvUserMobileNumber.getPaintFlags() |  Paint.UNDERLINE_TEXT_FLAG);
        viewHolder.rtvUserName.setText(getName((attachment.get(position).ReproAccountAddressID),"user"));
        viewHolder.rtvUserMobileNumber.setText(getName((attachment.get(position).ReproAccountAddressID),"mobile")); 



        // The favorite icon is always set to the same drawable here, whatever the row's
        // UserFavoriteID holds.
        viewHolder.ivIsFavoriteLoc.setImageResource(R.drawable.non_star);


        String distanceStr = "";
        distanceStr = getName((attachment.get(position).ReproAccountAddressID),"distance");
        // The distance view is rtvFavoriteUsers. A distance of 2.5 shows "2.5 Miles", and a
        // missing distance leaves it blank.
        viewHolder.rtvFavoriteUsers.setText((Utility.isDataNotNull(distanceStr) ? distanceStr + " Miles" : ""));



        // Uses the position captured at bind time. No call is placed when the phone is missing,
        // because getName then returns the "N/A" placeholder, which this check rejects.
        viewHolder.rtvUserMobileNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.isDataNotNull(getName((attachment.get(position).ReproAccountAddressID),"mobile"))
                        && !"N/A".equals(getName((attachment.get(position).ReproAccountAddressID),"mobile"))) {
                    Utility.makeCall(MainActivity.mcontext, ""+getName((attachment.get(position).ReproAccountAddressID),"mobile"));
                }
            }
        });

        // Sends 0 when the row already has a non-zero UserFavoriteID and 1 otherwise, so each tap
        // asks for the opposite state. The list is not changed here; that is left to the fragment.
        viewHolder.ivIsFavoriteLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int favorite_flag =  1;
                if (attachment.get(position).UserFavoriteID != null &&   attachment.get(position).UserFavoriteID != 0) {
                    favorite_flag =  0;
                }
                LocationDetailsFragment.lFCOntext.updateFavoriteLocation(position, favorite_flag, 1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return attachment.size();
    }

    /**
     * notifyDataSetChanged rebinds all rows because the new list can differ from the old one in
     * any place.
     */
    public void filterList(List<ClsFavorite.Result> attachments) {
        attachment = attachments;
        notifyDataSetChanged();
    }


    /**
     * Maps a location ID and a field key to display text from AdapterCollections.clsLocationList.
     * The search stops at the first location whose AccountAddressID equals the ID. Unknown keys
     * and unmatched IDs both return "".
     */
    private String getName(Integer impactID, String name) {
        int pos = -1;
        String value = "";
        for (int i = 0; i < AdapterCollections.clsLocationList.size(); i++) {
            if (AdapterCollections.clsLocationList.get(i).AccountAddressID.equals(impactID)) {
                pos = i;
                break;
            }
        }
        // No matching location
        if (pos == -1) {
            return "";
        }

        // The name, address1, review and rating keys return the stored value without a
        // placeholder. "user" and "mobile" return "N/A" when the value is empty.
        if (name.equals("name")) {
            return AdapterCollections.clsLocationList.get(pos).BranchDisplayName;

        }else if (name.equals("address1")) {
            value =  AdapterCollections.clsLocationList.get(pos).Address1;
            return Utility.isDataNotNull(value) ? AdapterCollections.clsLocationList.get(pos).Address1 : AdapterCollections.clsLocationList.get(pos).Address1;
        }else if (name.equals("address2")) {
            return getAddress2(AdapterCollections.clsLocationList.get(pos));
        }else if (name.equals("user")) {
            value =  AdapterCollections.clsLocationList.get(pos).ManagerName;
            return Utility.isDataNotNull(value) ? AdapterCollections.clsLocationList.get(pos).ManagerName : "N/A";
        }else if (name.equals("mobile")) {
            value = AdapterCollections.clsLocationList.get(pos).Phone;
            return Utility.isDataNotNull(value) ? AdapterCollections.clsLocationList.get(pos).Phone : "N/A";
        }else if (name.equals("review")) {
            // The review and rating keys wrap the value in parentheses for display, e.g. a
            // ReviewCount of 12 gives "(12)".
            return "(" + AdapterCollections.clsLocationList.get(pos).ReviewCount + ")";
        }else if (name.equals("rating")) {
            return "(" + AdapterCollections.clsLocationList.get(pos).Rating + ")";
        }else if (name.equals("rating_count")) {
            // Returns the bare rating as text for Integer.parseInt in onBindViewHolder, unlike the
            // parenthesised "rating" key above.
            return String.valueOf(AdapterCollections.clsLocationList.get(pos).Rating);
        }else if (name.equals("distance")) {
            // An empty distance gives "", which makes onBindViewHolder leave the distance view
            // blank instead of showing " Miles".
            return (Utility.isDataNotNull(AdapterCollections.clsLocationList.get(pos).distance) ? String.valueOf(AdapterCollections.clsLocationList.get(pos).distance) : "");
        }  else {
            return  "";
        }
    }

    /**
     * Builds the second address line from the location's parts. A separator is added only when
     * text is already present, so a missing part leaves no stray comma. Town "T", City "Alpha",
     * State "Beta", Zip "123", Country "Gamma" gives "Alpha, Beta 123, Gamma".
     */
    private String getAddress2(ClsLocation.Result clsLocation) {
        String value = "";

        if (Utility.isDataNotNull(clsLocation.Town)) {
            value = clsLocation.Town;
        }
        // City replaces Town rather than being appended, so Town appears only when City is empty.
        if (Utility.isDataNotNull(clsLocation.City)) {
            value = clsLocation.City;
        }
        if (Utility.isDataNotNull(clsLocation.StateName)) {
            value += (!value.equals("")) ? ", " + clsLocation.StateName : clsLocation.StateName;
        }
        // The zip code follows the state after a space, not a comma. With only a zip code the
        // result is the zip alone, e.g. "123".
        if (Utility.isDataNotNull(clsLocation.ZipCode)) {
            value += (!value.equals("")) ? " " + clsLocation.ZipCode : clsLocation.ZipCode;
        }
        if (Utility.isDataNotNull(clsLocation.CountryName)) {
            value += (!value.equals("")) ? ", " + clsLocation.CountryName: clsLocation.CountryName;
        }
        return value;
    }
}
