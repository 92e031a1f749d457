/*
 * Binds one payment method row: a card whose inner layout shows the method's subtitle and accepts
 * taps only when the method is enabled. setPosition, setListener and setPaymentMethod each store a
 * value, set one bit in mDirtyFlags and request a rebind. executeBindings reads and clears the
 * flags under lock and rebinds the row when bit 0x4 or the full-bind bit 0x8 is set. A tap goes
 * through a numbered callback to _internalCallbackOnClick, which passes the current position and
 * payment method to the listener.
 */
package com.mivavik.arcprint.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.generated.callback.OnClickListener;
import com.mivavik.arcprint.interfaces.PaymentChooseListener;
import com.mivavik.arcprint.models.PaymentMethodData;
import com.mivavik.arcprint.shared.RobotoTextView;

public class RowPaymentMethodListBindingImpl extends RowPaymentMethodListBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // cbSelect, ivPaymentMethod and ivArrow are found by id and go into slots 3, 4 and 5.
        // Slots 0 to 2 come from tagged views, whose tags the constructor clears.
        sViewsWithIds.put(R.id.cbSelect, 3);
        sViewsWithIds.put(R.id.ivPaymentMethod, 4);
        sViewsWithIds.put(R.id.ivArrow, 5);
    }
    // views
    @NonNull
    private final CardView mboundView0;
    @NonNull
    private final ConstraintLayout mboundView1;
    @NonNull
    private final RobotoTextView mboundView2;
    // listeners
    private final View.OnClickListener mCallback9;

    public RowPaymentMethodListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, numbered 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RowPaymentMethodListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3, 5 and 4 fill the base class's cbSelect, ivArrow and ivPaymentMethod, in that
        // order.
        super(bindingComponent, root, 0
            , (CheckBox) bindings[3]
            , (ImageView) bindings[5]
            , (ImageView) bindings[4]
            );
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (RobotoTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new OnClickListener(this, 1);
        // Runs after mCallback9 exists, because the first full bind hands that callback to
        // mboundView1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Keeps only the full-bind bit 0x8, which lies inside the mask 0xc tested by
                // executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 52 sets the position, 41 the listener and 51 the payment method. Any other id returns
        // false.
        if (52 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (41 == variableId) {
            setListener((PaymentChooseListener) variable);
        }
        else if (51 == variableId) {
            setPaymentMethod((PaymentMethodData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            // Bit 0x1, like the listener's bit 0x2, is in no mask that executeBindings tests.
            // Changing either redraws nothing, and both values are read only when a tap happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable PaymentChooseListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public void setPaymentMethod(@Nullable PaymentMethodData PaymentMethod) {
        this.mPaymentMethod = PaymentMethod;
        synchronized(this) {
            // Bit 0x4 falls in mask 0xc, so the subtitle and the clickable state are rebound.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reads and clears the flags in one locked step, so a setter called mid-bind marks
            // bits for the next pass instead of losing them.
            mDirtyFlags = 0;
        }
        java.lang.Integer position = mPosition;
        java.lang.String paymentMethodPaymentMethodSubTitle = null;
        PaymentChooseListener listener = mListener;
        boolean paymentMethodEnable = false;
        PaymentMethodData paymentMethod = mPaymentMethod;

        // Mask 0xc covers paymentMethod (0x4) or a full bind (0x8). A null paymentMethod gives a
        // null subtitle and enable false.
        if ((dirtyFlags & 0xcL) != 0) {



                if (paymentMethod != null) {
                    // read paymentMethod.paymentMethodSubTitle
                    paymentMethodPaymentMethodSubTitle = paymentMethod.getPaymentMethodSubTitle();
                    // read paymentMethod.enable
                    paymentMethodEnable = paymentMethod.getEnable();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Sets mCallback9 on mboundView1 and then sets its clickable state from
            // paymentMethodEnable. Example: when enable is false, the subtitle is still shown but
            // the row does not react to taps.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView1, mCallback9, paymentMethodEnable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, paymentMethodPaymentMethodSubTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // All three fields are read when the tap happens, so the values set most recently are
        // passed even if a rebind is still pending.
        java.lang.Integer position = mPosition;
        PaymentChooseListener listener = mListener;
        PaymentMethodData paymentMethod = mPaymentMethod;
        // localize variables for thread safety
        // listener
        boolean listenerJavaLangObjectNull = false;
        // listener != null
        boolean listenerJavaLangObjectNull1 = false;


        listenerJavaLangObjectNull = (listener) != (null);
        listenerJavaLangObjectNull1 = listenerJavaLangObjectNull;
        // Nothing is called when no listener is set. A null position or payment method is passed
        // on as it is.
        if(listenerJavaLangObjectNull1) {
            listener.onChoosePaymentMethod(position, paymentMethod);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): position
        flag 1 (0x2L): listener
        flag 2 (0x4L): paymentMethod
        flag 3 (0x8L): null
    flag mapping end*/
}
