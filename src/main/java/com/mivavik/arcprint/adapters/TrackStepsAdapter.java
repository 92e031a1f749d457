/*
 * Draws an order's tracking steps as a timeline in a RecyclerView, one row per ClsTrackOrderSteps.
 * A step with isAvailable set gets a green dot, a green connector, a filled status bubble, its
 * date and time split from OrderStatusChangedDate, and a short label from getStatusValue. Other
 * steps get a gray dot and gradient connector, and their text and bubble are hidden. The last row
 * never shows a connector. Tablets use horizontal line and bubble drawables, and phones use
 * vertical ones. The constructor stores the adapter in the static lContext.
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
import com.mivavik.arcprint.models.ClsTrackOrderSteps;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;

import java.util.List;

public class TrackStepsAdapter extends RecyclerView.Adapter<TrackStepsAdapter.ViewHolder> {

    public Context context                                                 =   null;
    /**
     * Refers to the most recently constructed adapter, because the constructor overwrites it each
     * time.
     */
    public static TrackStepsAdapter lContext                               =   null;
    List<ClsTrackOrderSteps> attachment;

    public TrackStepsAdapter(Context context, List<ClsTrackOrderSteps> attachment) {

        this.context                    =   context;
        lContext                        =   this;
        this.attachment                 =   attachment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed so the row gets its layout params, and false leaves attaching the
        // row to RecyclerView.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_track_steps, viewGroup, false);
        return new ViewHolder(v);
    }


        @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        // If binding throws, the exception is printed and the row keeps whatever state it had
        // reached.
        try {

            if (attachment.get(i).isAvailable) {

                // Every view is made visible again because a recycled holder may last have shown
                // an unavailable step with these views hidden or gone.
                viewHolder.rtvDate.setVisibility(View.VISIBLE);
                viewHolder.rtvTime.setVisibility(View.VISIBLE);
                viewHolder.rtvStatus.setVisibility(View.VISIBLE);
                viewHolder.rtvStatusDesc.setVisibility(View.VISIBLE);
                viewHolder.llStatus.setVisibility(View.VISIBLE);

                try {
                    if (Utility.isDataNotNull(attachment.get(i).OrderStatusChangedDate)) {
                        // The pattern has a comma between the date and the time, so splitting on
                        // "," sends the part before it to rtvDate and the part after it (hh:mm
                        // aaa) to rtvTime. If the split gives a single piece, both texts keep
                        // their previous values.
                        String date = Utility.convertDateWithTimeZone(attachment.get(i).OrderStatusChangedDate, "dd MMMM yyyy,hh:mm aaa");
                        if (date != null) {
                            String[] dateAndTime = date.split(",");
                            if (dateAndTime.length > 1) {
                                viewHolder.rtvDate.setText(dateAndTime[0]);
                                viewHolder.rtvTime.setText(dateAndTime[1]);
                            }
                        } else {
                            viewHolder.rtvDate.setText("");
                            viewHolder.rtvTime.setText("");
                        }
                    }else{
                        viewHolder.rtvDate.setText("");
                        viewHolder.rtvTime.setText("");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // getStatusValue takes an Integer and switches on it. A null id throws on
                // unboxing, and the outer catch then skips the rest of this row's binding.
                viewHolder.rtvStatus.setText(getStatusValue(attachment.get(i).OrderStatusID));
                viewHolder.rtvStatusDesc.setText(Utility.isDataNotNull(attachment.get(i).OrderStatusDesc)?attachment.get(i).OrderStatusDesc:"");

                viewHolder.ivOne.setImageResource(R.drawable.icon_green);
                viewHolder.iOne.setBackgroundResource(Utility.isTablet(context)?R.drawable.h_line_green:R.drawable.v_line_green);
                if(Utility.isTablet(context)){
                    viewHolder.llStatus.setBackground(context.getResources().getDrawable(R.drawable.ic_track_green));
                }else {
                    viewHolder.llStatus.setBackground(context.getResources().getDrawable(R.drawable.ic_bubble_green_m));
                }

                // With 4 steps, i == 3 is the last row, so the connector after it is hidden. Every
                // earlier row shows its connector.
                if(attachment.size()==i+1){
                    viewHolder.iOne.setVisibility(View.GONE);
                }
                else{
                    viewHolder.iOne.setVisibility(View.VISIBLE);

                }

                } else {
                // Unavailable step: gray dot and gradient connector, no bubble background.
                viewHolder.ivOne.setImageResource(R.drawable.icon);
                viewHolder.iOne.setBackgroundResource(Utility.isTablet(context)?R.drawable.h_line_grad_gray:R.drawable.v_line_grad_gray);

                viewHolder.llStatus.setBackground(null);
            if(attachment.size()==i+1){
                // Phone and portrait are checked on MainActivity.mcontext rather than on this
                // adapter's context. In that case the last unavailable row removes its views with
                // GONE, so they take no space. Otherwise they are INVISIBLE and keep their space.
                if(!Utility.isTablet(MainActivity.mcontext) && Utility.isPortriat(MainActivity.mcontext)){
                    viewHolder.iOne.setVisibility(View.GONE);
                    viewHolder.rtvDate.setVisibility(View.GONE);
                    viewHolder.rtvTime.setVisibility(View.GONE);
                    viewHolder.rtvStatus.setVisibility(View.GONE);
                    viewHolder.rtvStatusDesc.setVisibility(View.GONE);
                    viewHolder.llStatus.setVisibility(View.GONE);
                }else {
                    viewHolder.iOne.setVisibility(View.GONE);
                    viewHolder.rtvDate.setVisibility(View.INVISIBLE);
                    viewHolder.rtvTime.setVisibility(View.INVISIBLE);
                    viewHolder.rtvStatus.setVisibility(View.INVISIBLE);
                    viewHolder.rtvStatusDesc.setVisibility(View.INVISIBLE);
                    viewHolder.llStatus.setVisibility(View.INVISIBLE);
                }

            }else {
                // INVISIBLE keeps the space of the hidden text, so a pending step stays the same
                // size as a completed one, and its connector still leads to the next step.
                viewHolder.rtvDate.setVisibility(View.INVISIBLE);
                viewHolder.rtvTime.setVisibility(View.INVISIBLE);
                viewHolder.rtvStatus.setVisibility(View.INVISIBLE);
                viewHolder.rtvStatusDesc.setVisibility(View.INVISIBLE);
                viewHolder.llStatus.setVisibility(View.INVISIBLE);
                viewHolder.iOne.setVisibility(View.VISIBLE);
            }

            }

        }catch (Exception e){
           e.printStackTrace();
        }

}


    @Override
    public int getItemCount() {
        return attachment.size();
    }
    /**
     * Looks up the row's views once, when RecyclerView creates the holder, and keeps them for
     * every later bind of that holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llStatus;
        public ImageView ivOne;
        /**
         * The connector line drawn after the dot. onBindViewHolder sets its background and hides
         * it on the last row.
         */
        public View iOne;
        public RobotoTextView rtvStatus, rtvDate, rtvTime, rtvStatusDesc;

        public ViewHolder(View view) {
            super(view);
            rtvDate                     = (RobotoTextView) view.findViewById(R.id.rtvDate);
            rtvTime                     = (RobotoTextView) view.findViewById(R.id.rtvTime);
            rtvStatus                   = (RobotoTextView) view.findViewById(R.id.rtvStatus);
            rtvStatusDesc               = (RobotoTextView) view.findViewById(R.id.rtvStatusDesc);
            llStatus                    = (LinearLayout) view.findViewById(R.id.llStatus);
            ivOne                       = (ImageView) view.findViewById(R.id.ivOne);
            iOne                        = view.findViewById(R.id.iOne);

        }
    }

    /**
     * Turns a status id into the one-word step label. Ids 3, 7 and 33 all give "Completed". Any id
     * not listed, for example 24, 25 or 26, leaves statusName as "", so the label is blank.
     */
    private String getStatusValue(Integer OrderStatusID) {
        String statusName="";

        switch (OrderStatusID){

            case 1:
                statusName = "Placed";
                break;
                case 32:
                    statusName = "Confirmed";
                    break;
                case 30:
                    statusName = "Received";
                    break;
                case 33:
                    statusName = "Completed";
                    break;
                case 3:
                    statusName = "Completed";
                    break;
                case 4:
                    statusName = "Downloaded";
                    break;
                case 5:
                    statusName = "Production";
                    break;

                    case 21:
                        statusName = "Sent";
                        break;

                    case 31:
                        statusName = "Call";
                        break;

                case 6:
                    statusName = "Shipping";
                    break;

                    case 27: // ready for pickup
                        statusName = "Delivery";
                        break;
                    case 28: // pickup requested
                    statusName = "Request";
                    break;

                    case 29:
                        statusName = "Way";
                        break;

                case 7:
                    statusName = "Completed";
                    break;
                case 12:
                    statusName = "Closed";
                    break;
                case 20:
                    statusName = "Cancelled";
                    break;
                case 8:
                    statusName = "Information";
                    break;

                case 11:
                    statusName = "Hold";
                    break;



        }
        return statusName;
    }

}
