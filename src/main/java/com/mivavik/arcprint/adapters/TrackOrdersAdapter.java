/*
 * Shows a list of orders, one row per ClsOrder, with the order number, source, branch, due date, a
 * label for the order type, and a status text whose colour and icon come from the numeric status
 * id. The constructor stores the activity and the list. getView either inflates a new row or
 * reuses one, keeps its child views in a Myholder attached as the view tag, and then fills every
 * field from the order at that position. updateAdapter swaps in a new list and asks the list view
 * to redraw. getCount reads that same list, so the number of rows follows the new data. Each
 * constructed adapter is also stored in the static aContext.
 */
package com.mivavik.arcprint.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.models.ClsOrder;
import com.mivavik.arcprint.models.countryConfig.RegionConfigResult;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;

import java.util.ArrayList;
import java.util.List;

public class TrackOrdersAdapter extends ArrayAdapter<ClsOrder> {
    /**
     * Backing list for every position lookup. The constructor sets it to the same list it passes
     * to the superclass, and updateAdapter replaces it.
     */
    List<ClsOrder> attachment = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Refers to the most recently constructed adapter, because the constructor overwrites it each
     * time.
     */
    public static TrackOrdersAdapter aContext = null;
    RegionConfigResult regionConfigResult;
    private Activity sContext;
    public TrackOrdersAdapter(Activity context, List<ClsOrder> attachment) {
        super(context, R.layout.row_track_order, attachment);
        sContext        =   context;
        aContext       =   this;
        this.attachment = attachment;
        inflater        =   LayoutInflater.from(context);
        regionConfigResult =   Utility.getConfigResultData(sContext);

    }
    /**
     * Holder of the row currently being bound. It is reassigned at the start of every getView
     * call, either to a new holder or to the one taken from the recycled row's tag.
     */
    private Myholder holder;

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        inflater = sContext.getLayoutInflater();

        if (convertView == null) {
            holder = new Myholder();
            // The root is null, so the attach flag has no effect: the row comes back unattached
            // and the list view adds it itself.
            convertView = inflater.inflate(R.layout.row_track_order, null, true);

            holder.ivStatusIcon             = convertView.findViewById(R.id.ivStatusIcon);
            holder.rtvOrderId               = convertView.findViewById(R.id.rtvOrderId);
            holder.rtvBranchName            = convertView.findViewById(R.id.rtvBranchName);
            holder.rtvDate                  = convertView.findViewById(R.id.rtvDate);
            holder.rtvDeliveryDate          = convertView.findViewById(R.id.rtvDeliveryDate);
            holder.rtvOrderStatus           = convertView.findViewById(R.id.rtvOrderStatus);
            holder.rtvSource                = convertView.findViewById(R.id.rtvSource);

            // Storing the holder as the tag lets a recycled row skip the findViewById lookups, as
            // the else branch shows.
            convertView.setTag(holder);
        } else {
            holder = (Myholder) convertView.getTag();
        }


        // Any exception thrown while binding is printed, and the row is returned with whatever
        // fields were set before the failure.
        try {
            // The id text is cleared when OrderID has no data, so a reused row does not keep its
            // earlier id. OrderID 1045 shows as "#1045".
            if(Utility.isDataNotNull(attachment.get(position).OrderID)){
                String orderid     =   "#"+attachment.get(position).OrderID;
                holder.rtvOrderId.setText(orderid);
            } else {
                holder.rtvOrderId.setText("");
            }
            // Source and date are made visible on every bind, whatever state the reused row was
            // left in.
            holder.rtvSource.setVisibility(View.VISIBLE);
            holder.rtvDate.setVisibility(View.VISIBLE);

            // A PartnerDesc of "Web" shows as "Source: Web". With no partner the text is cleared,
            // not left from an earlier bind.
            holder.rtvSource.setText(Utility.isDataNotNull(attachment.get(position).PartnerDesc)?"Source: " + attachment.get(position).PartnerDesc:"");

            holder.rtvBranchName.setText(Utility.isDataNotNull(attachment.get(position).BranchName)?attachment.get(position).BranchName:"");

            // The due date goes through Utility.convertDateWithTimeZone with the pattern dd MMM
            // yyyy. The text is cleared if the date is missing or the conversion gives back no
            // data.
            if(Utility.isDataNotNull(attachment.get(position).OrderDueDate)){
                String orderDate   =   Utility.convertDateWithTimeZone(attachment.get(position).OrderDueDate,"dd MMM yyyy");
                holder.rtvDate.setText(Utility.isDataNotNull(orderDate)?orderDate:"");
            }else{
                holder.rtvDate.setText("");
            }

            // Four known type codes get display labels, and "EmergencyOrder" is shown as "Design
            // Order". Any other non-empty type is shown unchanged, and a missing type clears the
            // text.
            if(Utility.isDataNotNull(attachment.get(position).OrderType)) {
                switch (attachment.get(position).OrderType) {
                    case "PrintOrder":
                        holder.rtvDeliveryDate.setText("Print Order");
                        break;
                    case "EmergencyOrder":
                        holder.rtvDeliveryDate.setText("Design Order");
                        break;
                    case "Pickup":
                        holder.rtvDeliveryDate.setText("Pickup");
                        break;
                    case "QuoteRequest":
                        holder.rtvDeliveryDate.setText("Quote Request");
                        break;
                    default:
                        holder.rtvDeliveryDate.setText(attachment.get(position).OrderType);
                }
            }
            else{
                holder.rtvDeliveryDate.setText("");
            }
            // The status wording comes from OrderStatus, but the colour and icon below depend only
            // on OrderStatusID. The two can therefore disagree if the server sends mismatched
            // values.
            holder.rtvOrderStatus.setText(Utility.isDataNotNull(attachment.get(position).OrderStatus)?attachment.get(position).OrderStatus:"");
            // With no status id, the colour and icon are not touched, so the row keeps whatever it
            // last showed.
            if (Utility.isDataNotNull(attachment.get(position).OrderStatusID)) {

                // Several ids share styling: 1 and 33 share colour and icon, and so do 3 and 4.
                // Ids 12 and 20 share the order_close colour but have different icons. Any id not
                // listed, for example 2, falls to the track_download colour with the
                // ic_track_downloaded icon.
                switch (attachment.get(position).OrderStatusID) {
                    case 21:
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.quote_reject));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_quote_requested);
                        break;

                    case 1:
                    case 33:
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.order_placed));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_in_progress);

                        break;
                    case 8:
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.need_info));
                        holder.ivStatusIcon.setImageResource((R.drawable.ic_need_more_info));

                        break;
                    case 11:
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.on_hold));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_on_hold);

                        break;
                    case 12:
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.order_close));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_closed);

                        break;
                    case 20:
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.order_close));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_cancelled);

                        break;
                    case 4:
                    case 3:
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.download_complete));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_download_completed);

                        break;
                    case 7:
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.delivery_complete));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_delivery_pickup_completed);

                        break;
                    case 5:
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.in_production));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_in_production);

                        break;
                    case 6:
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.blue_shiped));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_track_shipped);
                        break;

                    case 27:
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.download_complete));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_ready_for_pickup);
                        break;
                    case 28: // customer requested for order pickup
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.pickup_request));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_pickup_rrequested);
                        break;
                    case 29:

                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.pickup_request));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_pickup_truck);
                        break;
                    case 30: // quotation approved
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.quote_reject));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_quote_approved);
                        break;
                    case 31: // quatation reject
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.quote_reject));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_quote_rejected);
                        break;
                    case 32: //pickup confirmed
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.pickup_request));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_pickup_confirmed);
                        break;

                    // Covid-19 payment status IDs
                    case 24:
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.on_hold));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_covid_payment_pending);
                        break;
                    case 25:
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.order_close));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_covid_payment_failed);
                        break;
                    case 26: //payment success
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.download_complete));
                        holder.ivStatusIcon.setImageResource(R.drawable.ic_covid_payment_success);
                        break;

                    default:
                        holder.rtvOrderStatus.setTextColor(sContext.getResources().getColor(R.color.track_download));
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
 * Inner (non-static) class that caches the seven child views of one row, so getView can set them
 * without searching the layout again.
 */
public class Myholder {
    public ImageView ivStatusIcon;
    public RobotoTextView rtvOrderId;
    public RobotoTextView rtvBranchName;
    public RobotoTextView rtvDate;
    public RobotoTextView rtvDeliveryDate;
    public RobotoTextView rtvOrderStatus;
    public RobotoTextView rtvSource;

}

    /**
     * Only this adapter's own list reference changes. notifyDataSetChanged makes the list view
     * call getCount and getView again against the new list.
     */
    public void updateAdapter(List<ClsOrder> attachment) {
             this.attachment = attachment;
            notifyDataSetChanged();

    }
    /**
     * Every position is its own view type, so a recycled convertView was always built for the same
     * position. An empty list still reports one type, the least a list view accepts.
     */
    @Override
    public int getViewTypeCount()
    {
        return Math.max(1, getCount());
    }
    /**
     * Using the position as the type keeps every type inside the range set by getViewTypeCount.
     * For example, 5 orders give types 0 to 4 out of a count of 5.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    @Override
    public int getCount() {
        return attachment.size();
    }
    /**
     * Returns the same value as getCount, read from the current backing list.
     */
    public int getItemsSize() {
        return this.attachment.size();
    }


}
