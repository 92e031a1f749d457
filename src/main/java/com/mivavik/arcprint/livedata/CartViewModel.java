package com.mivavik.arcprint.livedata;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.mivavik.arcprint.models.ClsMPSactionBarItems;
import com.mivavik.arcprint.models.ClsRequestSupplies;
import com.mivavik.arcprint.shared.AdapterCollections;

import java.util.ArrayList;
import java.util.List;

/**
 * MPS supply cart of ScanQRCodeActivity: the unit count shown on the cart badge and the action bar
 * state (header, cart, back, home).
 */
public class CartViewModel extends ViewModel {

    private final MutableLiveData<CartItems> numberOfCart = new MutableLiveData<>();
    private final MutableLiveData<ClsMPSactionBarItems> actionBarVal = new MutableLiveData<>();
    private int count;

    /**
     * The supplies currently in the cart: those with a quantity above zero.
     */
    public List<ClsRequestSupplies> getCartViewList() {
        List<ClsRequestSupplies> cartList = new ArrayList<>();
        for (ClsRequestSupplies supplies : AdapterCollections.clsRequestSupplies) {
            if (supplies.supplyQty != null && supplies.supplyQty > 0) {
                cartList.add(supplies);
            }
        }
        return cartList;
    }

    public LiveData<CartItems> getNumberOfCart() {
        return numberOfCart;
    }

    /**
     * Adds qty units to the count, or takes them away when add is false; the count stays at or
     * above zero.
     */
    public void setNumberOfCart(boolean add, int qty) {
        count = Math.max(0, add ? count + qty : count - qty);
        numberOfCart.setValue(new CartItems(count));
    }

    public void clearCartNumber() {
        count = 0;
        numberOfCart.setValue(new CartItems(count));
    }

    public void setActionBarVal(String headerName, boolean isCart, boolean isBack, boolean isHome) {
        actionBarVal.setValue(new ClsMPSactionBarItems(headerName, isCart, isBack, isHome));
    }

    public LiveData<ClsMPSactionBarItems> getActionBarVal() {
        return actionBarVal;
    }
}
