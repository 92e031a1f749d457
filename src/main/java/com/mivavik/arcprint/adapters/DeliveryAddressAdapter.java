/*
 * Lists delivery addresses in a RecyclerView, one row per ClsDeliveryAddressInfo.Result. Each row
 * shows the name, an optional company, a joined address line, a home or building icon, and a
 * highlighted background when it is the selected entry. The region configuration is read once in
 * the constructor and decides whether company names appear. filterList swaps the backing list and
 * rebinds every row. A tap on a row reports its adapter position to the listener. The constructor
 * stores the newest instance in the static lContext field.
 */
package com.mivavik.arcprint.adapters;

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
import com.mivavik.arcprint.models.ClsDeliveryAddressInfo;
import com.mivavik.arcprint.models.RecyclerViewClickListener;
import com.mivavik.arcprint.models.countryConfig.RegionConfigResult;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;

import java.util.List;

public class DeliveryAddressAdapter extends RecyclerView.Adapter<DeliveryAddressAdapter.ViewHolder> {

    public Context context;
    List<ClsDeliveryAddressInfo.Result> attachment;
    private RecyclerViewClickListener mListener;
    public static DeliveryAddressAdapter lContext;

    /**
     * Read only at construction, so a later region change takes effect only in a newly built
     * adapter.
     */
    private RegionConfigResult regionConfigResult;

    public DeliveryAddressAdapter(Context context, List<ClsDeliveryAddressInfo.Result> attachment, RecyclerViewClickListener listener) {
        this.context = context;
        lContext = this;
        this.attachment = attachment;
        this.mListener = listener;
        regionConfigResult = Utility.getConfigResultData(context);
    }

    @NonNull
    @Override
    public DeliveryAddressAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_delivery_address, parent, false);
        return new DeliveryAddressAdapter.ViewHolder(v, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull final DeliveryAddressAdapter.ViewHolder holder, final int position) {
        // A missing name shows as empty text, so a recycled row never keeps the previous row's
        // name.
        holder.tvName.setText(Utility.isDataNotNull(attachment.get(position).Name) ? attachment.get(position).Name : "");

        // Company name is shown only for region 1
        if (regionConfigResult.getRegionID() == 1 && Utility.isDataNotNull(attachment.get(position).CompanyName)) {
            holder.tvAddrressCompany.setVisibility(View.VISIBLE);
            holder.tvAddrressCompany.setText(attachment.get(position).CompanyName);
        } else
            holder.tvAddrressCompany.setVisibility(View.GONE);

        holder.tvAddrress1.setText(Utility.isDataNotNull(attachment.get(position).CompanyName) ? attachment.get(position).CompanyName : "");
        // tvAddrress1 is given the company text but then hidden, so tvAddrress2 alone carries the
        // address line.
        holder.tvAddrress1.setVisibility(View.GONE);
        // The line is empty when Address is missing, even if town, city or other parts exist.
        // Otherwise it is Address, then ", ", then the text from getAddress2.
        holder.tvAddrress2.setText(Utility.isDataNotNull(attachment.get(position).Address) ? attachment.get(position).Address + ", " + getAddress2(attachment.get(position)) : "");
        // AddressType 3 shows the home icon, and any other value shows the building icon.
        if (Utility.isDataNotNull(attachment.get(position).AddressType) && attachment.get(position).AddressType == 3) {
            holder.imageview.setImageResource(R.drawable.ic_home);
        } else {
            holder.imageview.setImageResource(R.drawable.ic_building);
        }

        // isSelected is a nullable Boolean, so null counts as not selected. Selection is shown
        // only through the background, because ivSelected is hidden in both branches.
        if (attachment.get(position).isSelected != null && attachment.get(position).isSelected.equals(true)) {
            holder.ivSelected.setVisibility(View.GONE);
            // Tablets get their own selected-card drawable, and phones get the standard one.
            if (Utility.isTablet(context.getApplicationContext()))
                holder.llBgSelector.setBackground(MainActivity.mcontext.getResources().getDrawable(R.drawable.my_card_selected_tab));
            else
                holder.llBgSelector.setBackground(MainActivity.mcontext.getResources().getDrawable(R.drawable.my_card_selected));
        } else {
            holder.llBgSelector.setBackground(context.getResources().getDrawable(R.drawable.layout_bg));
            holder.ivSelected.setVisibility(View.GONE);
        }
    }

    /**
     * Joins Town, City, StateName, ZipCode and CountryName in that order, skipping any part that
     * Utility.isDataNotNull rejects. A ", " separator is added only once the string already holds
     * something. With only City "C" and CountryName "N" present the result is "C, N", and with no
     * parts present it is "".
     */
    private String getAddress2(ClsDeliveryAddressInfo.Result result) {
        String Address2 = "";
        if (Utility.isDataNotNull(result.Town)) {
            Address2 = result.Town;
        }
        if (Utility.isDataNotNull(result.City)) {
            Address2 = Address2 + (!Address2.equals("") ? ", " + result.City : result.City);
        }
        if (Utility.isDataNotNull(result.StateName)) {
            Address2 = Address2 + (!Address2.equals("") ? ", " + result.StateName : result.StateName);
        }
        if (Utility.isDataNotNull(result.ZipCode)) {
            Address2 = Address2 + (!Address2.equals("") ? ", " + result.ZipCode : result.ZipCode);
        }

        if (Utility.isDataNotNull(result.CountryName)) {
            Address2 = Address2 + (!Address2.equals("") ? ", " + result.CountryName : result.CountryName);
        }
        return Address2;
    }

    @Override
    public int getItemCount() {
        return attachment.size();
    }

    /**
     * Keeps the caller's list object itself rather than a copy, then rebinds every row.
     */
    public void filterList(List<ClsDeliveryAddressInfo.Result> filterdNames) {
        this.attachment = filterdNames;
        notifyDataSetChanged();
    }

    /**
     * Finds the row's views once. A tap anywhere on the row forwards the holder's current adapter
     * position to the listener.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView ivSelected, imageview;
        public RobotoTextView tvName, tvAddrressCompany, tvAddrress1, tvAddrress2;
        public LinearLayout llBgSelector;
        private RecyclerViewClickListener mListener;

        public ViewHolder(View itemView, RecyclerViewClickListener listener) {
            super(itemView);
            mListener = listener;
            itemView.setOnClickListener(this);
            ivSelected = (ImageView) itemView.findViewById(R.id.ivSelected);
            imageview = (ImageView) itemView.findViewById(R.id.imageview);
            tvAddrressCompany = (RobotoTextView) itemView.findViewById(R.id.tvAddrressCompany);
            tvName = (RobotoTextView) itemView.findViewById(R.id.tvName);
            tvAddrress1 = (RobotoTextView) itemView.findViewById(R.id.tvAddrress1);
            tvAddrress2 = (RobotoTextView) itemView.findViewById(R.id.tvAddrress2);
            llBgSelector = (LinearLayout) itemView.findViewById(R.id.llBgSelector);
        }

        @Override
        public void onClick(View view) {
            mListener.onClick(view, getAdapterPosition());
        }
    }


}
