/*
 * Shows a list of supply items where each row has either an add button or a minus/quantity/plus
 * stepper, and keeps a shared cart count in step with taps. The cart count lives in a
 * CartViewModel taken from the ScanQRCodeActivity scope, so this adapter and that activity see the
 * same count. Each bind chooses which control to show from the item's isAdd flag. Each click
 * changes supplyQty and isAdd on the item in the caller's list, reports a change of one to the
 * view model, and calls notifyDataSetChanged so every row is rebound from the updated items.
 */
package com.mivavik.arcprint.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.activities.ScanQRCodeActivity;
import com.mivavik.arcprint.livedata.CartViewModel;
import com.mivavik.arcprint.models.ClsRequestSupplies;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;

import java.util.List;

public class RequestSuppliesAdapter extends RecyclerView.Adapter<RequestSuppliesAdapter.ViewHolder> {

    /**
     * Shared cart counter; each add, plus or minus tap reports a change of one to it through
     * setNumberOfCart.
     */
    CartViewModel cartViewModel;
    Context context1;
    public Integer item = 0;
    List<ClsRequestSupplies> stringList;

    public RequestSuppliesAdapter(Context context, List<ClsRequestSupplies> list) {
        context1 = context;
        stringList = list;
        // The ViewModel is looked up on ScanQRCodeActivity.sContext rather than on the given
        // context, so that activity must already be set when the adapter is constructed, and the
        // count is shared with whatever else observes it there.
        cartViewModel = ViewModelProviders.of(ScanQRCodeActivity.sContext).get(CartViewModel.class);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RobotoTextView rtvSuppliesName,rtvMinus, rtvQty, rtvPlus,rtvUnitType;
        public LinearLayout llQty;
        public RelativeLayout llAdd;

        public ViewHolder(View view) {
            super(view);
            rtvSuppliesName = view.findViewById(R.id.rtvSuppliesName);
            rtvMinus = view.findViewById(R.id.rtvMinus);
            rtvQty = view.findViewById(R.id.rtvQty);
            rtvPlus = view.findViewById(R.id.rtvPlus);
            rtvUnitType = view.findViewById(R.id.rtvUnitType);
            llQty = view.findViewById(R.id.llQty);
            llAdd = view.findViewById(R.id.llAdd);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context1).inflate(R.layout.row_req_supplies, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int pos) {
        // Minus and plus get the typeface returned by Utility.getFontAwesome before their text is
        // drawn.
        viewHolder.rtvMinus.setTypeface(Utility.getFontAwesome(context1));
        viewHolder.rtvPlus.setTypeface(Utility.getFontAwesome(context1));
        viewHolder.rtvSuppliesName.setText(stringList.get(pos).Description);
        viewHolder.rtvUnitType.setText(stringList.get(pos).UnitOfMeasure);
        viewHolder.llQty.setVisibility(View.INVISIBLE);
        viewHolder.llAdd.setVisibility(View.VISIBLE);

        // isAdd true means the item is not in the cart yet, so only the add button shows. False
        // shows the stepper with the current supplyQty. INVISIBLE keeps the hidden control's
        // space, so the row size does not change when it switches.
        if (stringList.get(pos).isAdd) {
            viewHolder.llQty.setVisibility(View.INVISIBLE);
            viewHolder.llAdd.setVisibility(View.VISIBLE);
        } else {
            viewHolder.llQty.setVisibility(View.VISIBLE);
            viewHolder.llAdd.setVisibility(View.INVISIBLE);
            viewHolder.rtvQty.setText(String.valueOf(stringList.get(pos).supplyQty));
        }

        viewHolder.llAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding starts the item at quantity 1 and raises the cart count by one to match.
                viewHolder.llQty.setVisibility(View.VISIBLE);
                viewHolder.llAdd.setVisibility(View.INVISIBLE);
                stringList.get(pos).isAdd=false;
                stringList.get(pos).supplyQty = 1;
                viewHolder.rtvQty.setText(String.valueOf(stringList.get(pos).supplyQty));
                cartViewModel.setNumberOfCart(true, 1);
                // Rebinds every row, so visibility is derived again from isAdd rather than only
                // from the view changes made just above.
                notifyDataSetChanged();
            }
        });

        viewHolder.rtvMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, quantity 2 becomes 1 and the stepper stays. Quantity 1 becomes 0,
                // which is below 1, so it is held at 0 and isAdd is set back to true, and the
                // rebind shows the add button again. The cart count is lowered by one in both
                // cases.
                stringList.get(pos).supplyQty = stringList.get(pos).supplyQty -1;
                if (stringList.get(pos).supplyQty < 1) {
                    stringList.get(pos).supplyQty = 0;
                    stringList.get(pos).isAdd=true;
                }
                cartViewModel.setNumberOfCart(false, 1);
                viewHolder.rtvQty.setText(String.valueOf(stringList.get(pos).supplyQty));
                notifyDataSetChanged();
            }
        });

        viewHolder.rtvPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus raises the quantity by one with no upper limit and adds one to the cart
                // count.
                stringList.get(pos).supplyQty = stringList.get(pos).supplyQty + 1;
                viewHolder.rtvQty.setText(String.valueOf(stringList.get(pos).supplyQty));
                cartViewModel.setNumberOfCart(true, 1);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    /**
     * Rebinds all rows for callers that have changed the list from outside.
     */
    public void refresh() {
        notifyDataSetChanged();
    }
}
