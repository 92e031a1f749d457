/*
 * Shows the supply items of a cart as RecyclerView rows, each either an add button or a
 * minus/quantity/plus stepper chosen by the item's isAdd flag. Clicks change the
 * ClsRequestSupplies objects in the given list directly, redraw the list, and report each change
 * in quantity to a CartViewModel scoped to ScanQRCodeActivity.sContext, which must be set before
 * the adapter is built. Deleting the last row either closes the cart dialog and refreshes the
 * supply lists, or loads a fresh RequestSuppliesFragment, depending on the request type and
 * whether the device is a tablet.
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
import com.mivavik.arcprint.fragments.CartItemSupplayRequestFragment;
import com.mivavik.arcprint.fragments.NewSupRequestDetailDialogFragment;
import com.mivavik.arcprint.fragments.RequestSuppliesFragment;
import com.mivavik.arcprint.livedata.CartViewModel;
import com.mivavik.arcprint.models.ClsRequestSupplies;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;

import java.util.List;

public class MpsCartItemsAdapter extends RecyclerView.Adapter<MpsCartItemsAdapter.ViewHolder> {

    List<ClsRequestSupplies> stringList;
    Context appContext;
    public Integer item = 0;
    CartViewModel cartViewModel;

    public MpsCartItemsAdapter(Context context, List<ClsRequestSupplies> list) {
        this.appContext = context;
        this.stringList = list;
        // The view model comes from the activity in the static ScanQRCodeActivity.sContext rather
        // than from appContext, so the cart count it holds is the one seen by everything else
        // scoped to that activity.
        cartViewModel = ViewModelProviders.of(ScanQRCodeActivity.sContext).get(CartViewModel.class);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(appContext).inflate(R.layout.row_req_supplies, parent, false);
        return new MpsCartItemsAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.rtvMinus.setTypeface(Utility.getFontAwesome(appContext));
        viewHolder.rtvPlus.setTypeface(Utility.getFontAwesome(appContext));
        viewHolder.rtvSuppliesName.setText(stringList.get(position).Description);
        viewHolder.rtvUnitType.setText(stringList.get(position).UnitOfMeasure);
        // Every bound view is reset to the add state with delete shown, and the isAdd branch below
        // then picks the control that matches the item.
        viewHolder.llQty.setVisibility(View.INVISIBLE);
        viewHolder.llAdd.setVisibility(View.VISIBLE);
        viewHolder.rtvDelete.setVisibility(View.VISIBLE);
        viewHolder.rtvDelete.setTypeface(Utility.getFontAwesome(appContext));
        // isAdd true means the item is not in the cart yet, so only the add button shows; false
        // shows the stepper with the current supplyQty.
        if (stringList.get(position).isAdd) {
            viewHolder.llQty.setVisibility(View.INVISIBLE);
            viewHolder.llAdd.setVisibility(View.VISIBLE);
        } else {
            viewHolder.llQty.setVisibility(View.VISIBLE);
            viewHolder.llAdd.setVisibility(View.INVISIBLE);
            viewHolder.rtvQty.setText(String.valueOf(stringList.get(position).supplyQty));
        }
        viewHolder.rtvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeItem(position);
                notifyDataSetChanged();
            }
        });
        viewHolder.llAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolder.llQty.setVisibility(View.VISIBLE);
                viewHolder.llAdd.setVisibility(View.INVISIBLE);
                // Adding starts the item at quantity 1 and raises the cart count by the same 1.
                stringList.get(position).isAdd = false;
                stringList.get(position).supplyQty = 1;
                viewHolder.rtvQty.setText(String.valueOf(stringList.get(position).supplyQty));
                cartViewModel.setNumberOfCart(true, 1);
                notifyDataSetChanged();
            }
        });
        viewHolder.rtvMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press lowers the quantity by one and the cart count by one; at 1 → 0 the
                // item drops under 1, so it is held at 0 and flagged isAdd, and the redraw turns
                // the row back into the add button.
                stringList.get(position).supplyQty = stringList.get(position).supplyQty - 1;
                if (stringList.get(position).supplyQty < 1) {
                    stringList.get(position).supplyQty = 0;
                    stringList.get(position).isAdd = true;
                }
                cartViewModel.setNumberOfCart(false, 1);
                viewHolder.rtvQty.setText(String.valueOf(stringList.get(position).supplyQty));
                notifyDataSetChanged();
            }
        });
        viewHolder.rtvPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus has no upper limit; each press adds one to both the item and the cart
                // count.
                stringList.get(position).supplyQty = stringList.get(position).supplyQty + 1;
                viewHolder.rtvQty.setText(String.valueOf(stringList.get(position).supplyQty));
                cartViewModel.setNumberOfCart(true, 1);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Takes the item's whole quantity off the cart count at once, so with supplyQty 3 the count
     * drops by 3, then clears the item's fields and removes it from the list.
     */
    private void removeItem(int pos) {
        int qty = stringList.get(pos).supplyQty;
        stringList.get(pos).supplyQty = 0;
        stringList.get(pos).isAdd = true;
        cartViewModel.setNumberOfCart(false, qty);
        stringList.remove(pos);
        notifyDataSetChanged();
        // Once the cart is empty, this decides where the user goes: from the device details flow,
        // or on a tablet, the cart dialog is closed and the lists behind it refreshed; on a phone,
        // the request supplies screen is loaded again.
        if (stringList.size() == 0) {
            if (ScanQRCodeActivity.REQUEST_TYPE == ScanQRCodeActivity.DEVICE_DETAILS) {
                CartItemSupplayRequestFragment.sContext.dismiss();
                NewSupRequestDetailDialogFragment.notifyList();
            } else if (Utility.isTablet(ScanQRCodeActivity.sContext)) {
                CartItemSupplayRequestFragment.sContext.dismiss();
                NewSupRequestDetailDialogFragment.notifyList();
                RequestSuppliesFragment.notifyList();
            } else {
                ScanQRCodeActivity.isFromCart = false;
                ScanQRCodeActivity.cartViewModel.setActionBarVal("Request supplies", true, true, false);
                ScanQRCodeActivity.REQUEST_TYPE = 3;
                // RequestSuppliesFragment.machineId is parsed with Integer.valueOf, which throws
                // NumberFormatException if it is not a whole number.
                ScanQRCodeActivity.sContext.loadFragment(RequestSuppliesFragment.newInstance(Integer.valueOf(RequestSuppliesFragment.machineId), ""));
            }
        }
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    /**
     * Looks up the row's views once per inflated row so that binding only sets text, fonts,
     * visibility and listeners.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RobotoTextView rtvSuppliesName, rtvUnitType, rtvMinus, rtvQty, rtvPlus, rtvDelete;
        public LinearLayout llQty;
        public RelativeLayout llAdd;

        public ViewHolder(View view) {
            super(view);
            rtvSuppliesName = (RobotoTextView) view.findViewById(R.id.rtvSuppliesName);
            rtvMinus = (RobotoTextView) view.findViewById(R.id.rtvMinus);
            rtvQty = (RobotoTextView) view.findViewById(R.id.rtvQty);
            rtvPlus = (RobotoTextView) view.findViewById(R.id.rtvPlus);
            rtvUnitType = (RobotoTextView) view.findViewById(R.id.rtvUnitType);
            rtvDelete = (RobotoTextView) view.findViewById(R.id.rtvDelete);
            llQty = (LinearLayout) view.findViewById(R.id.llQty);
            llAdd = (RelativeLayout) view.findViewById(R.id.llAdd);
        }
    }
}
