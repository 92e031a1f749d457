/*
 * Fills a ListView of sent orders with one row_track_order row per ClsSent. Each row shows the
 * order ID prefixed with "#", the sender, a converted order date, the subject, and a status icon
 * and text colour chosen from the numeric status ID. Rows are reused through a Myholder stored as
 * the convertView tag. updateAdapter swaps in a new list and refreshes the view. Each constructor
 * call stores its adapter in the static aContext field, replacing any earlier one.
 */
package com.mivavik.arcprint.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.models.ClsSentOrder.ClsSent;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom adapter
 */
public class PaginationAdapter extends ArrayAdapter<ClsSent> {
    /**
     * Reassigned on every getView call to the holder of the row being filled, so it refers only to
     * the row most recently drawn.
     */
    private Myholder holder;

    /**
     * Rows are drawn from this list alone: getCount and getView both read it, not the list passed
     * to the superclass.
     */
    List<ClsSent> attachment = new ArrayList<>();

    private Activity sContext;
    private LayoutInflater inflater;
    /**
     * Set by the constructor, so it points to the most recently constructed adapter.
     */
    public static PaginationAdapter aContext;

    public PaginationAdapter(Activity context, List<ClsSent> listItems) {
        super(context, R.layout.row_track_order, listItems);
        inflater = LayoutInflater.from(context);
        this.sContext = context;
        aContext = this;
        this.attachment = listItems;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // The inflater is fetched again from the activity on each call, replacing the one set in
        // the constructor.
        inflater = sContext.getLayoutInflater();


        // A new row is inflated and its views are looked up only when there is no view to reuse; a
        // reused row gets its holder back from the tag.
        if (convertView == null) {
            holder = new Myholder();
            // With a null root the inflated layout's own root view is returned, so the true
            // attachToRoot flag has no effect.
            convertView = inflater.inflate(R.layout.row_track_order, null, true);
            holder.ivStatusIcon = convertView.findViewById(R.id.ivStatusIcon);
            holder.rtvOrderId = convertView.findViewById(R.id.rtvOrderId);
            holder.rtvBranchName = convertView.findViewById(R.id.rtvBranchName);
            holder.rtvDeliveryDate = convertView.findViewById(R.id.rtvDeliveryDate);
            holder.rtvOrderStatus = convertView.findViewById(R.id.rtvOrderStatus);
            convertView.setTag(holder);
        } else
            holder = (Myholder) convertView.getTag();
        // Any exception while filling the row is only printed, and the row is returned as far as
        // it was filled.
        try {

            // The order number goes into rtvOrderStatus as "#" followed by the ID; a value
            // rejected by isDataNotNull gives empty text.
            if (Utility.isDataNotNull(attachment.get(position).OrderID)) {
                String OrderNo="#"+attachment.get(position).OrderID;
                holder.rtvOrderStatus.setText(OrderNo);
            } else {
                holder.rtvOrderStatus.setText("");
            }

            if (Utility.isDataNotNull(attachment.get(position).From)) {
                holder.rtvBranchName.setText(attachment.get(position).From);
            } else {
                holder.rtvBranchName.setText("");
            }

            if (Utility.isDataNotNull(attachment.get(position).OrderDate)) {
                // The date is converted by Utility.convertDateWithTimeZone to the day-month-year,
                // 12-hour pattern; an unusable result is shown as empty text.
                String dtime = Utility.convertDateWithTimeZone(attachment.get(position).OrderDate,
                        "dd-MM-yyyy hh:mm aaa");
                holder.rtvDeliveryDate.setText(Utility.isDataNotNull(dtime) ? "" + dtime : "");
            } else {
                holder.rtvDeliveryDate.setText("");
            }

            // The subject is shown in rtvOrderId.
            holder.rtvOrderId.setText(Utility.isDataNotNull(attachment.get(position).Subject) ?
                    attachment.get(position).Subject : "");

            // Each status ID picks both the text colour of the order number and the status icon: 6
            // is blue, 7 and 12 are green sea, and every other case is grey.
            if (Utility.isDataNotNull(attachment.get(position).OrderStatusID)) {
                switch (attachment.get(position).OrderStatusID) {
                    case 1:
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.grey));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_in_progress);
                        break;
                    // Statuses 3 and 4 share the download-completed icon.
                    case 3://Download Completed
                    case 4:
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.grey));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_download_completed);
                        break;
                    case 5://ProductionGrey
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.grey));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_in_production);
                        break;
                    case 6://Shippedblue
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.blue_shiped));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_track_shipped);
                        break;
                    case 7://Delivered
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.greensea));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_delivery_pickup_completed);
                        break;
                    case 8://NeedMoreInfoGrey
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.grey));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_need_more_info);
                        break;
                    case 11://onHoold
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.grey));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_on_hold);
                        break;
                    case 12://close
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.greensea));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_closed);
                        break;
                    case 20://Cancelled
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.grey));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_cancelled);
                        break;
                    case 21://QuoteRequested
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.grey));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_quote_requested);
                        break;
                    case 27: //READYFORPICKUP
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.grey));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_ready_for_pickup);
                        break;
                    case 28: //PICKUPREQUESTED
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.grey));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_pickup_rrequested);
                        break;
                    case 29: //PICKUPISSUED
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.grey));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_pickup_truck);
                        break;
                    case 30: //QUOTEAPPROVED
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.grey));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_quote_approved);
                        break;
                    case 31: //QUOTEREJECTED
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.grey));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_quote_rejected);
                        break;
                    case 32: //PICKUPCONFIRMED
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.grey));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_pickup_confirmed);
                        break;
                    // Any ID not listed above, including 2, 9 and 10, gets the downloaded icon in
                    // grey.
                    default:
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.grey));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_track_downloaded);
                        break;
                }
            }


        } catch (Exception ee) {
            ee.printStackTrace();
        }
        return convertView;


    }

    @Override
    public int getCount() {
        // Overridden so the count follows attachment after updateAdapter replaces it.
        return attachment.size();
    }

    /**
     * Plain holder kept in each row's tag; fields are filled once when the row is inflated.
     */
    public class Myholder {
        public RobotoTextView rtvBranchName, rtvDeliveryDate, rtvOrderStatus, rtvOrderId;
        public ImageView ivStatusIcon;
    }

    /**
     * Replaces the list reference, then notifyDataSetChanged makes the ListView call getCount and
     * getView again with the new data.
     */
    public void updateAdapter(List<ClsSent> data) {
        this.attachment = data;

        notifyDataSetChanged();
    }
}
