package com.mivavik.arcprint.PersonalAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.models.ClsTrackOrderSteps;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;

import java.util.List;

/**
 * Shows order tracking steps as a timeline. Available steps are drawn in green with their date,
 * time and status, and the rest in gray with their text hidden. Tablets use a different set of
 * line and bubble drawables from other devices.
 */
public class CovidTrackStepsAdapter extends RecyclerView.Adapter<CovidTrackStepsAdapter.ViewHolder> {
    public Context context;
    /**
     * Static, so it always points at the most recently constructed adapter.
     */
    public static CovidTrackStepsAdapter lContext;
    List<ClsTrackOrderSteps> attachment;

    public CovidTrackStepsAdapter(Context mcontext, List<ClsTrackOrderSteps> mattachment) {
        this.context = mcontext;
        lContext = this;
        this.attachment = mattachment;
    }

    // This method creates views for the RecyclerView by inflating the layout
    // Into the viewHolders which help to display the items in the RecyclerView
    @NonNull
    @Override
    public CovidTrackStepsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_track_steps, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    // This method is called when binding the data to the views being created in RecyclerView
    @Override
    public void onBindViewHolder(@NonNull final CovidTrackStepsAdapter.ViewHolder viewHolder, final int i) {
        // Any exception while binding is only printed, and the row keeps whatever it showed from
        // its previous binding.
        try {
            if (attachment.get(i).isAvailable) {
                viewHolder.rtvDate.setVisibility(View.VISIBLE);
                viewHolder.rtvTime.setVisibility(View.VISIBLE);
                viewHolder.rtvStatus.setVisibility(View.VISIBLE);
                viewHolder.rtvStatusDesc.setVisibility(View.VISIBLE);
                viewHolder.llStatus.setVisibility(View.VISIBLE);

                try {
                    if (Utility.isDataNotNull(attachment.get(i).OrderStatusChangedDate)) {

                        // The pattern has a single comma between the date and the time, so the
                        // split gives the date first and the time second. A result without a comma
                        // sets neither view, so the recycled row keeps its old text.
                        String dateTime = Utility.convertDateWithTimeZone(attachment.get(i).OrderStatusChangedDate, "dd MMMM yyyy,hh:mm aaa");
                        if (dateTime != null) {
                            String[] args = dateTime.split(",");
                            if (args.length > 1) {
                                viewHolder.rtvDate.setText(args[0]);
                                viewHolder.rtvTime.setText(args[1]);
                            }
                        } else {
                            // A date that cannot be converted gives empty text instead of stale
                            // values.
                            viewHolder.rtvDate.setText("");
                            viewHolder.rtvTime.setText("");
                        }

                    } else {
                        viewHolder.rtvDate.setText("");
                        viewHolder.rtvTime.setText("");
                    }

                }catch (Exception ex){
                    ex.printStackTrace();
                }
                // A null OrderStatusID throws when unboxed in the switch, and the outer catch
                // swallows it.
                viewHolder.rtvStatus.setText(getStatusValue(attachment.get(i).OrderStatusID));
                viewHolder.rtvStatusDesc.setText(Utility.isDataNotNull(attachment.get(i).OrderStatusDesc)?attachment.get(i).OrderStatusDesc:"");


                viewHolder.ivOne.setImageResource(R.drawable.icon_green);
                viewHolder.iOne.setBackgroundResource(Utility.isTablet(context)? R.drawable.h_line_green:R.drawable.v_line_green);
                if(Utility.isTablet(context)){
                    viewHolder.llStatus.setBackground(context.getResources().getDrawable(R.drawable.ic_track_green));
                }else{
                    viewHolder.llStatus.setBackground(context.getResources().getDrawable(R.drawable.ic_bubble_green_m));
                }
                // The last step has nothing after it, so its connecting line is hidden.
                if(attachment.size() == i+1){
                    viewHolder.iOne.setVisibility(View.GONE);
                }else {
                    viewHolder.iOne.setVisibility(View.VISIBLE);
                }
            } else {

                viewHolder.ivOne.setImageResource(R.drawable.icon);
                viewHolder.iOne.setBackgroundResource(Utility.isTablet(context)? R.drawable.h_line_grad_gray:R.drawable.v_line_grad_gray);
                // Clears any green bubble left on a recycled view.
                viewHolder.llStatus.setBackground(null);
                if(attachment.size() == i+1){
                    // The last pending step stays INVISIBLE on tablets and in landscape, which
                    // keeps its space in the row. In phone portrait it is GONE and takes no space.
                    if(Utility.isTablet(MainActivity.mcontext) || !Utility.isPortriat(MainActivity.mcontext)) {
                        viewHolder.iOne.setVisibility(View.GONE);
                        viewHolder.rtvDate.setVisibility(View.INVISIBLE);
                        viewHolder.rtvTime.setVisibility(View.INVISIBLE);
                        viewHolder.rtvStatus.setVisibility(View.INVISIBLE);
                        viewHolder.rtvStatusDesc.setVisibility(View.INVISIBLE);
                        viewHolder.llStatus.setVisibility(View.INVISIBLE);
                    }else{
                        viewHolder.iOne.setVisibility(View.GONE);
                        viewHolder.rtvDate.setVisibility(View.GONE);
                        viewHolder.rtvTime.setVisibility(View.GONE);
                        viewHolder.rtvStatus.setVisibility(View.GONE);
                        viewHolder.rtvStatusDesc.setVisibility(View.GONE);
                        viewHolder.llStatus.setVisibility(View.GONE);
                    }
                }else {
                    // INVISIBLE rather than GONE keeps every pending step the same size, so the
                    // timeline stays evenly spaced.
                    viewHolder.rtvDate.setVisibility(View.INVISIBLE);
                    viewHolder.rtvTime.setVisibility(View.INVISIBLE);
                    viewHolder.rtvStatus.setVisibility(View.INVISIBLE);
                    viewHolder.rtvStatusDesc.setVisibility(View.INVISIBLE);
                    viewHolder.llStatus.setVisibility(View.INVISIBLE);
                    viewHolder.iOne.setVisibility(View.VISIBLE);
                }
            }
                }catch (Exception ex){ex.printStackTrace();}

    }

    @Override
    public int getItemCount() {
        return attachment.size();
    }

    // Inner class which helps the recyclerview to get a UI of a
    // particular item out of the displayed items
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RobotoTextView rtvDate, rtvTime, rtvStatus, rtvStatusDesc;
        public ImageView ivOne;
        public View iOne;
        public LinearLayout llStatus;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rtvDate =  itemView.findViewById(R.id.rtvDate);
            rtvTime = itemView.findViewById(R.id.rtvTime);
            rtvStatus = itemView.findViewById(R.id.rtvStatus);
            rtvStatusDesc = itemView.findViewById(R.id.rtvStatusDesc);
            llStatus = itemView.findViewById(R.id.llStatus);
            ivOne = itemView.findViewById(R.id.ivOne);
            iOne = itemView.findViewById(R.id.iOne);
        }
    }

    /**
     * Maps a status id to its label. Ids 7, 3 and 33 all give "Completed", and any id not listed
     * gives an empty string.
     */
    private String getStatusValue(Integer StatusId) {
        String returnValue = "";
        switch (StatusId) {
            case 24:
                returnValue = "Pending";
                break;
            case 29:
                returnValue = "Way";
                break;
            case 21:
                returnValue = "Sent";
                break;
            case 11:
                returnValue = "Hold";
                break;
            case 1:
                returnValue = "Placed";
                break;
            case 7:
                returnValue = "Completed";
                break;
            case 3:
            case 33:
                returnValue = "Completed";
                break;
            case 27:
                returnValue = "Delivery";
                break;
            case 20:
                returnValue = "Cancelled";
                break;
            case 30:
                returnValue = "Received";
                break;
            case 26:
                returnValue = "Successful";
                break;
            case 25:
                returnValue = "Failed";
                break;
            case 12:
                returnValue = "Closed";
                break;
            case 5:
                returnValue = "Production";
                break;
            case 4:
                returnValue = "Downloaded";
                break;
            case 8:
                returnValue = "Information";
                break;
            case 6:
                returnValue = "Shipping";
                break;
            case 28:
                returnValue = "Request";
                break;
            case 31:
                returnValue = "Call";
                break;
            case 32:
                returnValue = "Confirmed";
                break;
        }
        return returnValue;
    }
}
