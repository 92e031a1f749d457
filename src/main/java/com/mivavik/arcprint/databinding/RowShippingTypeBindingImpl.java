/*
 * Turns the three bound variables into view state and routes the row's two click targets to the
 * listener. Each setter stores its value, ORs in a dirty bit and requests a rebind.
 * executeBindings later takes and clears the bits under the object's lock and updates only the
 * views whose inputs changed. Bits derived inside that method decide which amount strings get
 * built. Clicks arrive through two callback objects tagged 1 and 2 and are dispatched by
 * _internalCallbackOnClick.
 */
package com.mivavik.arcprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;

/**
 * Implements the callback Listener so the two OnClickListener objects made in the constructor can
 * call back into this binding by source id.
 */
public class RowShippingTypeBindingImpl extends RowShippingTypeBinding implements com.mivavik.arcprint.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only rtvDash is found by its view id, at slot 6 of the bindings array; mapBindings
        // locates the other six views through their layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rtvDash, 6);
    }
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Dirty bits: 0x1 listener, 0x2 shipping type, 0x4 region config, 0x8 full refresh;
     * executeBindings adds 0x10 to 0x80 locally. The all-ones start value is replaced by 0x8 when
     * the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public RowShippingTypeBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 7-slot array whose indices the private constructor
        // casts to the view types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RowShippingTypeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.CheckBox) bindings[1]
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[4]
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[6]
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[3]
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[2]
            );
        // Clears the tags by which mapBindings located each view; rtvDash was found by id, so its
        // tag is left alone.
        this.clCheckDetails.setTag(null);
        this.ivInfo.setTag(null);
        this.rbShipping.setTag(null);
        this.rtvAmount.setTag(null);
        this.rtvOriginalAmount.setTag(null);
        this.tvTitle.setTag(null);
        // Stores this binding on the root view's tag.
        setRootTag(root);
        // listeners
        mCallback2 = new com.mivavik.arcprint.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.mivavik.arcprint.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 instead of OR-ing it drops other pending bits. 0x8 alone still
                // passes the 0xe, 0xa and 0x8 masks in executeBindings, so every view is
                // refreshed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings has consumed the pending bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 61, 62 and 58 match the ids each setter passes to notifyPropertyChanged; any other
        // id returns false and sets nothing.
        if (61 == variableId) {
            setShippingTypeListener((com.mivavik.arcprint.adapters.ShippingTypeAdapter.ShippingTypeListener) variable);
        }
        else if (62 == variableId) {
            setShippingTypeObject((com.mivavik.arcprint.models.shippingCharge.ShippingType) variable);
        }
        else if (58 == variableId) {
            setRegionConfig((com.mivavik.arcprint.models.countryConfig.RegionConfig) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setShippingTypeListener(@Nullable com.mivavik.arcprint.adapters.ShippingTypeAdapter.ShippingTypeListener ShippingTypeListener) {
        this.mShippingTypeListener = ShippingTypeListener;
        synchronized(this) {
            // No view update in executeBindings tests bit 0x1, because the listener is read only
            // when a click happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    public void setShippingTypeObject(@Nullable com.mivavik.arcprint.models.shippingCharge.ShippingType ShippingTypeObject) {
        this.mShippingTypeObject = ShippingTypeObject;
        synchronized(this) {
            // Bit 0x2 refreshes the checkbox, the title and both amount texts.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    public void setRegionConfig(@Nullable com.mivavik.arcprint.models.countryConfig.RegionConfig RegionConfig) {
        this.mRegionConfig = RegionConfig;
        synchronized(this) {
            // Bit 0x4 refreshes only the two amount texts, because only they use the currency
            // symbol.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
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
            // Copying and clearing the bits under the lock means a setter called during this pass
            // queues a new pass and its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.mivavik.arcprint.adapters.ShippingTypeAdapter.ShippingTypeListener shippingTypeListener = mShippingTypeListener;
        com.mivavik.arcprint.models.shippingCharge.ShippingType shippingTypeObject = mShippingTypeObject;
        com.mivavik.arcprint.models.countryConfig.RegionConfig regionConfig = mRegionConfig;

        boolean charge0dot0OshippingTypeObjectGetCharge0d0 = false;
        boolean charge0dot0OshippingTypeObjectIsSelected = false;
        java.lang.String charge0dot0OshippingTypeObjectGetName = null;
        double shippingTypeObjectGetCharge = 0.0;
        java.lang.String regionConfigGetCurrencySymbol = null;
        java.lang.String doubleCharge = null;
        java.lang.String concatCurrencyDoubleCharge = null;
        java.lang.String concatCurrency100dot00 = null;
        java.lang.String concatCurrencyCharge = null;
        java.lang.String amountText = null;
        java.lang.String originalAmountText = null;

        // 0xe means the shipping type, the region config or a full refresh changed, so the charge
        // and its free-or-paid branch are recomputed.
        if ((dirtyFlags & 0xeL) != 0) {
            if (((dirtyFlags & 0xaL) != 0)) {
                    if (shippingTypeObject != null) {
                        // read shippingTypeObject.isSelected()
                        charge0dot0OshippingTypeObjectIsSelected = shippingTypeObject.isSelected();
                        // read shippingTypeObject.getName()
                        charge0dot0OshippingTypeObjectGetName = shippingTypeObject.getName();
                    }
            }
            // A null shipping type leaves the charge at 0.0, so the row takes the free branch and
            // shows Free.
            if (shippingTypeObject != null) {
                // read shippingTypeObject.getCharge()
                shippingTypeObjectGetCharge = shippingTypeObject.getCharge();
            }

            // read (shippingTypeObject.getCharge()) == (0.0)
            charge0dot0OshippingTypeObjectGetCharge0d0 = (shippingTypeObjectGetCharge) == (0.0);
            // a free type shows "Free" over a fixed original amount, otherwise the charge over twice the charge
            if ((dirtyFlags & 0xeL) != 0) {
                if(charge0dot0OshippingTypeObjectGetCharge0d0) {
                        // 0x80 requests the text made of the symbol plus the fixed "100.00".
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        // 0x10 and 0x40 request the formatted charge and its doubled value. With a
                        // charge of 12.5, symbol $ and an English default locale, these become
                        // $12.50 and $25.00.
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // read 2 * (shippingTypeObject.getCharge())
            doubleCharge = java.lang.String.format(java.util.Locale.getDefault(), "%.2f", (2 * shippingTypeObjectGetCharge));
        }
        if ((dirtyFlags & 0xd0L) != 0) {

                // A null region config leaves the symbol null, and string concatenation writes it
                // out as the text null before the amount.
                if (regionConfig != null) {
                    // read regionConfig.getCurrencySymbol()
                    regionConfigGetCurrencySymbol = regionConfig.getCurrencySymbol();
                }

                if ((dirtyFlags & 0x40L) != 0) {
                    // read regionConfig.getCurrencySymbol() + (doubleCharge)
                    concatCurrencyDoubleCharge = regionConfigGetCurrencySymbol + (doubleCharge);
                }
                if ((dirtyFlags & 0x80L) != 0) {
                    // read regionConfig.getCurrencySymbol() + ("100.00")
                    concatCurrency100dot00 = regionConfigGetCurrencySymbol + ("100.00");
                }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // read regionConfig.getCurrencySymbol() + (java.lang.String.format(java.util.Locale.getDefault(), "%.2f", shippingTypeObjectGetCharge))
            concatCurrencyCharge = regionConfigGetCurrencySymbol + (java.lang.String.format(java.util.Locale.getDefault(), "%.2f", shippingTypeObjectGetCharge));
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Both ternaries read the same flag that chose the derived bits, so each picks the
            // string that was built above.
            amountText = charge0dot0OshippingTypeObjectGetCharge0d0 ? "Free" : concatCurrencyCharge;
            originalAmountText = charge0dot0OshippingTypeObjectGetCharge0d0 ? concatCurrency100dot00 : concatCurrencyDoubleCharge;
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only on a full refresh; the callbacks are final, so later passes need not
            // touch them.
            this.clCheckDetails.setOnClickListener(mCallback1);
            this.ivInfo.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Checkbox state comes only from the model and is false when the shipping type is
            // null.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbShipping, charge0dot0OshippingTypeObjectIsSelected);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, charge0dot0OshippingTypeObjectGetName);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rtvAmount, amountText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rtvOriginalAmount, originalAmountText);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Row click: hands the bound shipping type, possibly null, to onSelectShippingType;
            // without a listener the click does nothing.
            case 1: {
                // localize variables for thread safety
                // shippingTypeListener
                com.mivavik.arcprint.adapters.ShippingTypeAdapter.ShippingTypeListener shippingTypeListener = mShippingTypeListener;
                // shippingTypeObject
                com.mivavik.arcprint.models.shippingCharge.ShippingType shippingTypeObject = mShippingTypeObject;
                // shippingTypeListener != null
                boolean shippingTypeListenerJavaLangObjectNull = false;

                shippingTypeListenerJavaLangObjectNull = (shippingTypeListener) != (null);
                if (shippingTypeListenerJavaLangObjectNull) {

                    shippingTypeListener.onSelectShippingType(shippingTypeObject);
                }
                break;
            }
            // Info icon click: passes the shipping type and the icon view itself to
            // onClickShippingInfo.
            case 2: {
                // localize variables for thread safety
                // shippingTypeListener
                com.mivavik.arcprint.adapters.ShippingTypeAdapter.ShippingTypeListener shippingTypeListener = mShippingTypeListener;
                // shippingTypeObject
                com.mivavik.arcprint.models.shippingCharge.ShippingType shippingTypeObject = mShippingTypeObject;
                // shippingTypeListener != null
                boolean shippingTypeListenerJavaLangObjectNull = false;

                shippingTypeListenerJavaLangObjectNull = (shippingTypeListener) != (null);
                if (shippingTypeListenerJavaLangObjectNull) {

                    shippingTypeListener.onClickShippingInfo(shippingTypeObject, this.ivInfo);
                }
                break;
            }
        }
    }
}
