/*
 * Binds a list of ClsCardDelivery entries to rows of row_delivery_address, picking each row's icon
 * and strip colour from cardType and its frame drawable from isSelected. A row tap goes through
 * the ViewHolder to the RecyclerViewClickListener given at construction, along with the adapter
 * position. The constructor stores itself in the static lContext, so code elsewhere reaches the
 * latest instance and calls updateCardDeliveryAdapter after changing the list. Binding reads
 * colours and drawables through MainActivity.mcontext, so that static must be set before any row
 * is drawn.
 */
package com.mivavik.arcprint.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.models.ClsCardDelivery;
import com.mivavik.arcprint.models.RecyclerViewClickListener;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;

import java.util.List;

public class CardDeliveryAdapter extends RecyclerView.Adapter<CardDeliveryAdapter.ViewHolder> {
    /**
     * Points at whichever adapter was constructed last, because each constructor overwrites it.
     */
    public static CardDeliveryAdapter lContext = null;
    public Context context;
    /**
     * The constructor assigns the caller's list directly, so later changes to that list show up
     * after the next notify call.
     */
    List<ClsCardDelivery> attachment;
    private RecyclerViewClickListener mListener;
    public static class ViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener {
        public ImageView ivSelected;
        public ImageView imageview;
        public RobotoTextView tvName, tvAddrress1,tvAddrress2;
        public LinearLayout llBgSelector,llBackSender;
        private RecyclerViewClickListener mListener;

        public ViewHolder(View itemView, RecyclerViewClickListener listener) {
            super(itemView);
            mListener = listener;
            itemView.setOnClickListener(this);
            ivSelected = (ImageView) itemView.findViewById(R.id.ivSelected);
            imageview = (ImageView) itemView.findViewById(R.id.imageview);
            tvName = (RobotoTextView) itemView.findViewById(R.id.tvName);
            tvAddrress1 = (RobotoTextView) itemView.findViewById(R.id.tvAddrress1);
            tvAddrress2 = (RobotoTextView) itemView.findViewById(R.id.tvAddrress2);
            llBgSelector = (LinearLayout) itemView.findViewById(R.id.llBgSelector);
            llBackSender = (LinearLayout)itemView.findViewById(R.id.llBackSender);

        }

        @Override
        public void onClick(View v) {
            try{
                // Passes the row's current adapter position, which can be -1 (NO_POSITION) while
                // the item is being removed. Any exception from the listener, including a null
                // listener, is printed and swallowed so the tap cannot crash the list.
                mListener.onClick(v, getAdapterPosition());}
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    public CardDeliveryAdapter(Context context, List<ClsCardDelivery> _attachment, RecyclerViewClickListener listener) {
        this.context = context;
        lContext = this;
        this.attachment = _attachment;
        this.mListener = listener;
    }
    @Override
    public CardDeliveryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_delivery_address, parent, false);
        return new ViewHolder(view,mListener) ;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // Falls back to an empty string so a recycled row never keeps the previous entry's name.
        viewHolder.tvName.setText(Utility.isDataNotNull(attachment.get(position).cardName) ? attachment.get(position).cardName : "");
        viewHolder.tvAddrress1.setText(Utility.isDataNotNull(attachment.get(position).cardAddOne) ? attachment.get(position).cardAddOne : "");
        // Address line one is filled but then hidden, so only the name and the second address line
        // are visible.
        viewHolder.tvAddrress1.setVisibility(View.GONE);
        viewHolder.tvAddrress2.setText(Utility.isDataNotNull(attachment.get(position).cardAddTwo) ? attachment.get(position).cardAddTwo : "");
        // cardType "1" gives the your-location icon with the back-to-sender colour, "2" gives the
        // delivery icon with the will-call colour, and any other value, including null, gives the
        // add icon.
        if (Utility.isDataNotNull(attachment.get(position).cardType) && "1".equals(attachment.get(position).cardType)) {

            viewHolder.imageview.setImageResource(R.drawable.ic_your_location);
            viewHolder.llBackSender.setBackgroundColor(MainActivity.mcontext.getResources().getColor(R.color.bg_backtosender));
        }
       else if (Utility.isDataNotNull(attachment.get(position).cardType) && "2".equals(attachment.get(position).cardType)) {
            viewHolder.imageview.setImageResource(R.drawable.ic_delivery_location);
            viewHolder.llBackSender.setBackgroundColor(MainActivity.mcontext.getResources().getColor(R.color.bg_willcall));
        } else {
            viewHolder.imageview.setImageResource(R.drawable.ic_add);
            viewHolder.llBackSender.setBackgroundColor(MainActivity.mcontext.getResources().getColor(R.color.bg_addaddress));
        }

        // isSelected is compared against null before equals(true), so a missing flag counts as not
        // selected; the check mark is hidden in both branches.
        if (attachment.get(position).isSelected != null && attachment.get(position).isSelected.equals(true)) {
            viewHolder.ivSelected.setVisibility(View.GONE);
            // Tablets get the _tab variant of the selected frame.
            if (Utility.isTablet(context.getApplicationContext())) {
                viewHolder.llBgSelector.setBackground(MainActivity.mcontext.getResources().getDrawable(R.drawable.my_card_selected_tab));
            } else {
                viewHolder.llBgSelector.setBackground(MainActivity.mcontext.getResources().getDrawable(R.drawable.my_card_selected));
            }
        }
        else {
            // Resets the plain background so a recycled row that was selected does not stay
            // highlighted.
            viewHolder.llBgSelector.setBackground(context.getResources().getDrawable(R.drawable.layout_bg));
            viewHolder.ivSelected.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return attachment.size();
    }
    /**
     * Redraws every row after the shared list or its flags have changed.
     */
    public void updateCardDeliveryAdapter() {
        notifyDataSetChanged();

    }



}
