/*
 * Fills the rows of a list of orders (ClsMpsOrders), using the view-holder pattern: a row view is
 * inflated only when none is recycled, and its holder is kept in the view's tag. A row whose
 * TrackingCase is "Supply" is labelled as a supplies order with its comments and no date, while
 * any other row is labelled as a service ticket with its created date and category description.
 * Both kinds show the category as hardware or software and the status colored by value.
 * updateAdapter swaps in a new list and redraws, and getCount reads that list, so the number of
 * rows follows it.
 */
package com.mivavik.arcprint.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.models.ClsMpsOrders;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;

import java.util.ArrayList;
import java.util.List;

public class MpsOrderAdapter extends ArrayAdapter<ClsMpsOrders> {
    List<ClsMpsOrders> attachment = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity sContext;
    /**
     * Set in the constructor, so it points to the most recently built adapter and lets other code
     * reach it statically.
     */
    public static MpsOrderAdapter aContext;
    /**
     * One holder field reused across getView calls; each call points it at the holder of the row
     * being bound.
     */
    private MpsOrderAdapter.Myholder holder;

    public MpsOrderAdapter(Activity context, List<ClsMpsOrders> listItems) {
        super(context, R.layout.row_track_order, listItems);
        this.sContext = context;
        aContext = this;
        // Keeps the caller's list by reference, the same list handed to the superclass.
        this.attachment = listItems;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        inflater = sContext.getLayoutInflater();
        if (convertView == null) {
            holder = new MpsOrderAdapter.Myholder();
            convertView = inflater.inflate(R.layout.row_track_order, null, true);
            holder.ivStatusIcon = (ImageView) convertView.findViewById(R.id.ivStatusIcon);
            holder.rtvOrderId = (RobotoTextView) convertView.findViewById(R.id.rtvOrderId);
            holder.rtvBranchName = (RobotoTextView) convertView.findViewById(R.id.rtvBranchName);
            holder.rtvDeliveryDate = (RobotoTextView) convertView.findViewById(R.id.rtvDeliveryDate);
            holder.rtvOrderStatus = (RobotoTextView) convertView.findViewById(R.id.rtvOrderStatus);
            holder.rtvSource = (RobotoTextView) convertView.findViewById(R.id.rtvSource);
            holder.rtvDate = (RobotoTextView) convertView.findViewById(R.id.rtvDate);
            convertView.setTag(holder);
        } else {
            holder = (MpsOrderAdapter.Myholder) convertView.getTag();
        }
        // An exception while binding is only printed. The row is still returned, filled as far as
        // binding got.
        try {
            // A present ID is shown with a leading '#', e.g. ID "1045" becomes "#1045"; otherwise
            // the text is cleared so a recycled row does not keep an old ID.
            if (Utility.isDataNotNull(attachment.get(i).ID)) {
                String orderId = "#" + attachment.get(i).ID;
                holder.rtvOrderId.setText(orderId);
            } else {
                holder.rtvOrderId.setText("");
            }
            holder.rtvSource.setVisibility(View.VISIBLE);
            // Only the exact string "Supply" picks the supplies layout; any other value, null
            // included, shows the row as a service ticket.
            if ("Supply".equals(attachment.get(i).TrackingCase)) {
                holder.rtvDeliveryDate.setText("Supplies Order");
                if (Utility.isDataNotNull(attachment.get(i).ServiceCall_Category)) {
                    // "HW" shows as Hardware, and any other category value that
                    // Utility.isDataNotNull accepts shows as Software.
                    holder.rtvSource.setText(attachment.get(i).ServiceCall_Category.equals("HW") ? "Hardware" : "Software");
                } else {
                    holder.rtvSource.setText("");
                }
                // Supply rows hide the date, while ticket rows below make it visible again, since
                // a recycled view may come from either kind.
                holder.rtvDate.setVisibility(View.GONE);
                if (Utility.isDataNotNull(attachment.get(i).SupplyOrderComments)) {
                    holder.rtvBranchName.setText(Utility.isDataNotNull(attachment.get(i).SupplyOrderComments) ? attachment.get(i).SupplyOrderComments : "");
                } else {
                    holder.rtvBranchName.setText("");
                }
            } else {
                holder.rtvDeliveryDate.setText("Service Ticket");
                if (Utility.isDataNotNull(attachment.get(i).ServiceCall_Category)) {
                    holder.rtvSource.setText(attachment.get(i).ServiceCall_Category.equals("HW") ? "Hardware" : "Software");
                } else {
                    holder.rtvSource.setText("");
                }
                holder.rtvDate.setVisibility(View.VISIBLE);
                holder.rtvDate.setText(attachment.get(i).Created_Date);
                if (Utility.isDataNotNull(attachment.get(i).ServiceCall_Category_Description)) {
                    holder.rtvBranchName.setText(Utility.isDataNotNull(attachment.get(i).ServiceCall_Category_Description) ? attachment.get(i).ServiceCall_Category_Description : "");
                } else {
                    holder.rtvBranchName.setText("");
                }
            }
            if (Utility.isDataNotNull(attachment.get(i).Status)) {
                holder.rtvOrderStatus.setText(attachment.get(i).Status);
                // Only the status "New" gets the primary color; every other status is drawn in
                // black60.
                if (attachment.get(i).Status.equals("New")) {
                    holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.colorPrimary));
                } else {
                    holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.black60));
                }
            } else {
                holder.rtvOrderStatus.setText("");
            }
            holder.ivStatusIcon.setImageResource(R.drawable.ic_service_details);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return attachment.size();
    }

    /**
     * Replaces only this adapter's own list reference and redraws; getCount reads that list, so
     * the row count follows the new list.
     */
    public void updateAdapter(List<ClsMpsOrders> attachment) {
        this.attachment = attachment;
        notifyDataSetChanged();
    }

    /**
     * Returns the same number as getCount.
     */
    public int getItemsSize() {
        return attachment.size();
    }

    public class Myholder {
        public RobotoTextView rtvOrderId, rtvBranchName, rtvDeliveryDate, rtvOrderStatus, rtvSource, rtvDate;
        public ImageView ivStatusIcon;
    }
}
