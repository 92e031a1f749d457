/*
 * Fills list rows with sent orders: each row shows the order number, the first recipient, the
 * formatted order date, the subject and a status icon picked from the numeric status. Rows are
 * read from the attachment list, which the constructor and updateAdapter set and which getCount
 * also sizes, so the row count and the bound data come from the same list. Views are recycled
 * through a holder stored as each row's tag. Every bind runs inside one try block that prints any
 * exception and still returns the row as far as it got.
 */
package com.mivavik.arcprint.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.models.ClsSentOrder;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;

import java.util.ArrayList;
import java.util.List;

public class SentOrderAdapter extends ArrayAdapter<ClsSentOrder.ClsSent> {

    /**
     * Holder of the row being bound. Each getView call overwrites it, so it only means something
     * within that call.
     */
    private Myholder holder;
    List<ClsSentOrder.ClsSent> attachment = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity sContext;
    /**
     * Set to the most recently constructed adapter, so a later construction replaces it for every
     * reader of this static field.
     */
    public static SentOrderAdapter aContext;

    public SentOrderAdapter(Activity context, List<ClsSentOrder.ClsSent> bOrder) {
        super(context, R.layout.row_track_order, bOrder);
        sContext = context;
        aContext=this;
        // getView and getCount read this reference, not a copy, so changes the caller makes to the
        // list appear after a data-set-changed notification.
        attachment = bOrder;
        inflater = LayoutInflater.from(context);
    }

    @SuppressLint("SetTextI18n")
    @NonNull
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        // The inflater is fetched again from the activity on each call, so the one made in the
        // constructor is not what inflates rows.
        inflater = sContext.getLayoutInflater();
        // A null convertView means no recycled row is available: one is inflated, its views are
        // looked up once and kept in a holder set as the view's tag. A recycled row brings its
        // holder back through getTag.
        if (convertView == null) {
            holder = new Myholder();
            convertView = inflater.inflate(R.layout.row_track_order, null, true);

            holder.ivStatusIcon = convertView.findViewById(R.id.ivStatusIcon);
            holder.rtvOrderId = convertView.findViewById(R.id.rtvOrderId);
            holder.rtvBranchName = convertView.findViewById(R.id.rtvBranchName);
            holder.rtvDeliveryDate = convertView.findViewById(R.id.rtvDeliveryDate);
            holder.rtvOrderStatus = convertView.findViewById(R.id.rtvOrderStatus);
            holder.rtvSource = convertView.findViewById(R.id.rtvSource);
            convertView.setTag(holder);
        } else {
            // view already defined, retrieve view holder
            holder = (Myholder) convertView.getTag();
        }
        // Any exception below is printed and swallowed, so the row is still returned. Fields not
        // yet set keep whatever a recycled row showed before; for example, a null Recipients list
        // throws before the date, subject and icon are updated.
        try {
            // The order number goes into the status text view with a leading '#', so an OrderID of
            // 1042 shows as #1042. When the check fails the text is cleared, so a recycled row
            // shows nothing.
            if (Utility.isDataNotNull(attachment.get(position).OrderID)) {
                String firstNo = "";
                firstNo ="#" + attachment.get(position).OrderID;
                holder.rtvOrderStatus.setText(firstNo);
            } else {
                holder.rtvOrderStatus.setText("");
            }
            holder.rtvSource.setVisibility(View.GONE);
            // Only the first recipient is shown, and an empty list gives an empty string.
            holder.rtvBranchName.setText(attachment.get(position).Recipients.size()>=1?
                    attachment.get(position).Recipients.get(0):"");
            if (Utility.isDataNotNull(attachment.get(position).OrderDate)) {
                // The date is reformatted to day, short month name and four-digit year. If the
                // converted text fails the same check, the field is cleared.
                String firstNo = Utility.convertDateWithTimeZone(attachment.get(position).OrderDate,
                        "dd MMM yyyy");
                if (Utility.isDataNotNull(firstNo)) {
                    firstNo = firstNo;
                } else {
                    firstNo = "";
                }
                holder.rtvDeliveryDate.setText(firstNo);
            } else {
                holder.rtvDeliveryDate.setText("");

            }
            holder.rtvOrderId.setText(Utility.isDataNotNull(attachment.get(position).Subject) ? attachment.get(position).Subject : "");
            // Icon and colour are set only when OrderStatusID passes the check; otherwise a
            // recycled row keeps the icon from its previous bind.
            if (Utility.isDataNotNull(attachment.get(position).OrderStatusID)) {
                int orderStatusID = attachment.get(position).OrderStatusID;
                // Every branch applies the same grey colour, and only the icon differs. Statuses 3
                // and 4 share one icon, and any ID not listed falls to the default, so status 9
                // shows the downloaded icon.
                switch (orderStatusID) {
                    case 11:
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.grey));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_on_hold);
                        break;
                    case 20:
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.grey));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_cancelled);
                        break;
                    case 12:
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.grey));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_closed);
                        break;
                    case 5:
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.grey));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_in_production);
                        break;
                    case 6:
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.grey));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_track_shipped);
                        break;
                    case 1:
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.grey));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_in_progress);
                        break;
                    case 8:
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.grey));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_need_more_info);
                        break;
                    case 27:
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.grey));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_ready_for_pickup);
                        break;
                    case 7:
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.grey));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_delivery_pickup_completed);
                        break;
                    case 28:
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.grey));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_pickup_rrequested);
                        break;
                    case 29:
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.grey));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_pickup_truck);
                        break;
                    case 32:
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.grey));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_pickup_confirmed);
                        break;
                    case 4:
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.grey));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_download_completed);
                        break;
                    case 3:
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.grey));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_download_completed);
                        break;
                    case 21:
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.grey));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_quote_requested);
                        break;
                    case 30:
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.grey));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_quote_approved);
                        break;
                    case 31:
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.grey));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_quote_rejected);
                        break;
                    default:
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.grey));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_track_downloaded);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Caches a row's looked-up views so recycled rows skip findViewById. It is an inner class, so
     * each instance also holds a reference to its adapter.
     */
    public class Myholder {
        public RobotoTextView rtvOrderId, rtvBranchName, rtvDeliveryDate, rtvOrderStatus,rtvSource;
        public ImageView ivStatusIcon;
    }

    /**
     * Only the list that getView reads is swapped. The list given to the ArrayAdapter constructor
     * is left as it was; getCount follows the list set here.
     */
    public void updateAdapter(List<ClsSentOrder.ClsSent> attachment) {
        this.attachment = attachment;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return attachment.size();
    }
    /**
     * Counts the list last set here, the same as getCount.
     */
    public int getItemsSize() {
        return this.attachment.size();
    }
}
