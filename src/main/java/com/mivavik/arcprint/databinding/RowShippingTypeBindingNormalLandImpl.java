/*
 * Binds one shipping option row the same way as RowShippingTypeBindingLargeLandImpl, line for
 * line, with only the click listener fields named mCallback18 and mCallback19. Setters record
 * which input changed as a bit in mDirtyFlags and call requestRebind. executeBindings consumes the
 * bits, reads name, selection and charge from the ShippingType and the currency symbol from the
 * RegionConfig, and writes the checkbox, title and two amount texts. Taps on clCheckDetails and
 * ivInfo reach _internalCallbackOnClick, which forwards them to the current
 * ShippingTypeAdapter.ShippingTypeListener.
 */
package com.mivavik.arcprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;

public class RowShippingTypeBindingNormalLandImpl extends RowShippingTypeBinding implements com.mivavik.arcprint.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 6 is found by the id rtvDash rather than by a binding tag, which is why mapBindings
        // receives this table.
        sViewsWithIds.put(R.id.rtvDash, 6);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    /**
     * mCallback18 serves clCheckDetails with source id 1, and mCallback19 above serves ivInfo with
     * source id 2; each is created once and reused across rebinds.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback18;

    public RowShippingTypeBindingNormalLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 7 covers slots 0 to 6; the constructor below reads every one of them by
        // index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RowShippingTypeBindingNormalLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.CheckBox) bindings[1]
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[4]
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[6]
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[3]
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[2]
            );
        this.clCheckDetails.setTag(null);
        this.ivInfo.setTag(null);
        this.rbShipping.setTag(null);
        this.rtvAmount.setTag(null);
        this.rtvOriginalAmount.setTag(null);
        this.tvTitle.setTag(null);
        // Stores this binding on root so it can be looked up from that view; the tags used by
        // mapBindings were cleared just above.
        setRootTag(root);
        // listeners
        mCallback19 = new com.mivavik.arcprint.generated.callback.OnClickListener(this, 2);
        mCallback18 = new com.mivavik.arcprint.generated.callback.OnClickListener(this, 1);
        // Leaves only bit 0x8 pending, which drives the first full pass, click listeners included.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is enough because each view mask tested later (0x8, 0xa, 0xe) contains
                // it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any bit set by a setter or invalidateAll has not yet been
            // taken by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id returns false and stores nothing; known ids go through the typed setters,
        // so the cast fails if the value has the wrong type.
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

    @Override
    public void setShippingTypeListener(@Nullable com.mivavik.arcprint.adapters.ShippingTypeAdapter.ShippingTypeListener ShippingTypeListener) {
        this.mShippingTypeListener = ShippingTypeListener;
        synchronized(this) {
            // Sets bit 0x1, which no view mask uses: no view shows the listener, and
            // _internalCallbackOnClick reads the field on each tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    @Override
    public void setShippingTypeObject(@Nullable com.mivavik.arcprint.models.shippingCharge.ShippingType ShippingTypeObject) {
        this.mShippingTypeObject = ShippingTypeObject;
        synchronized(this) {
            // Bit 0x2 marks title, checkbox and both amounts for refresh, through masks 0xa and
            // 0xe.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    @Override
    public void setRegionConfig(@Nullable com.mivavik.arcprint.models.countryConfig.RegionConfig RegionConfig) {
        this.mRegionConfig = RegionConfig;
        synchronized(this) {
            // Bit 0x4 only reaches mask 0xe, the two amount texts that carry the currency symbol.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags together lets a setter that races with this pass
            // schedule a new one instead of being overwritten.
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringFormatJavaUtilLocaleGetDefaultChargeJava = null;
        java.lang.String javaLangStringFormatJavaUtilLocaleGetDefaultAmountJava = null;
        com.mivavik.arcprint.models.countryConfig.RegionConfig regionConfig = mRegionConfig;
        boolean shippingTypeObjectCharge0 = false;
        java.lang.String tvTitleAndroidStringShippingTypeObjectName = null;
        java.lang.String javaLangStringFormatJavaUtilLocaleGetDefaultOriginalAmountJava = null;
        java.lang.String javaLangStringFormatJavaUtilLocaleGetDefaultAmountJava1 = null;
        com.mivavik.arcprint.models.shippingCharge.ShippingType shippingTypeObject = mShippingTypeObject;
        double shippingTypeObjectCharge = 0.0;
        com.mivavik.arcprint.adapters.ShippingTypeAdapter.ShippingTypeListener shippingTypeListener = mShippingTypeListener;
        java.lang.String regionConfigCurrencySymbol = null;
        boolean shippingTypeObjectSelected = false;
        java.lang.String javaLangStringFormatJavaUtilLocaleGetDefaultOriginalAmountJava1 = null;
        java.lang.String regionConfigCurrencySymbolJavaLangStringFormatJavaUtilLocaleGetDefaultOriginalAmountJava = null;

        if ((dirtyFlags & 0xeL) != 0) {


            // Selection and name are fetched only under mask 0xa; otherwise they keep false and
            // null, which is harmless because the views using them are skipped under the same
            // mask.
            if ((dirtyFlags & 0xaL) != 0) {

                if (shippingTypeObject != null) {
                    // read shippingTypeObject.selected
                    shippingTypeObjectSelected = shippingTypeObject.isSelected();
                    // read shippingTypeObject.name
                    tvTitleAndroidStringShippingTypeObjectName = shippingTypeObject.getName();
                }
            }
                // The charge is needed for mask 0xe as a whole, so it is fetched even when only
                // the RegionConfig changed; a null ShippingType leaves it at 0.0.
                if (shippingTypeObject != null) {
                    // read shippingTypeObject.charge
                    shippingTypeObjectCharge = shippingTypeObject.getCharge();
                }


                // read (shippingTypeObject.charge) == (0.0)
                shippingTypeObjectCharge0 = (shippingTypeObjectCharge) == (0.0);
            // Chooses the branch: a zero charge adds 0x20 and 0x80, any other charge adds 0x10 and
            // 0x40, and only the strings of the chosen branch are built below.
            if((dirtyFlags & 0xeL) != 0) {
                if(shippingTypeObjectCharge0) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
        }
        // read (2) * (shippingTypeObject.charge)
        if ((dirtyFlags & 0x40L) != 0) {
            // Twice the charge with two decimals in the default locale: a charge of 4.99 becomes
            // 9.98.
            javaLangStringFormatJavaUtilLocaleGetDefaultOriginalAmountJava1 = (java.lang.String.format(java.util.Locale.getDefault(), "%.2f", (2) * (shippingTypeObjectCharge)));
        }
        // The symbol is read only when a branch that prefixes it is active (0x10, 0x40 or 0x80); a
        // null RegionConfig leaves it null.
        if ((dirtyFlags & 0xd0L) != 0) {

                if (regionConfig != null) {
                    // read regionConfig.currencySymbol
                    regionConfigCurrencySymbol = regionConfig.getCurrencySymbol();
                }

            if ((dirtyFlags & 0x40L) != 0) {

                // read (regionConfig.currencySymbol) + ((2) * (shippingTypeObject.charge))
                javaLangStringFormatJavaUtilLocaleGetDefaultAmountJava1 = (regionConfigCurrencySymbol) + (javaLangStringFormatJavaUtilLocaleGetDefaultOriginalAmountJava1);
            }
            // A zero charge uses the fixed text 100.00 after the symbol, e.g. €100.00 with symbol
            // €.
            if ((dirtyFlags & 0x80L) != 0) {

                // read (regionConfig.currencySymbol) + ("100.00")
                regionConfigCurrencySymbolJavaLangStringFormatJavaUtilLocaleGetDefaultOriginalAmountJava = (regionConfigCurrencySymbol) + ("100.00");
            }
        }
        // A non-zero charge gets the symbol in front: symbol € and charge 4.99 give €4.99.
        if ((dirtyFlags & 0x10L) != 0) {

            // read (regionConfig.currencySymbol) + (shippingTypeObject.charge)
            javaLangStringFormatJavaUtilLocaleGetDefaultChargeJava = (regionConfigCurrencySymbol) + (java.lang.String.format(java.util.Locale.getDefault(), "%.2f", shippingTypeObjectCharge));
        }
        // Chooses between the prepared strings: with symbol €, a charge of 4.99 gives €4.99 and
        // €9.98, and a charge of 0.0 gives Free and €100.00.
        if ((dirtyFlags & 0xeL) != 0) {

            // read (shippingTypeObject.charge) == (0.0) ? "Free" : (regionConfig.currencySymbol) + (shippingTypeObject.charge)
            javaLangStringFormatJavaUtilLocaleGetDefaultAmountJava = (shippingTypeObjectCharge0) ? ("Free") : (javaLangStringFormatJavaUtilLocaleGetDefaultChargeJava);

                // read (shippingTypeObject.charge) == (0.0) ? (regionConfig.currencySymbol) + ("100.00") : (regionConfig.currencySymbol) + ((2) * (shippingTypeObject.charge))
                javaLangStringFormatJavaUtilLocaleGetDefaultOriginalAmountJava = (shippingTypeObjectCharge0) ? (regionConfigCurrencySymbolJavaLangStringFormatJavaUtilLocaleGetDefaultOriginalAmountJava) : (javaLangStringFormatJavaUtilLocaleGetDefaultAmountJava1);
        }
        // Listeners are attached only on a full invalidation (0x8); setting a new
        // ShippingTypeListener does not re-attach them.
        if ((dirtyFlags & 0x8L) != 0) {

            this.clCheckDetails.setOnClickListener(mCallback18);
            this.ivInfo.setOnClickListener(mCallback19);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Writes checkbox and title together, only under mask 0xa, so both come from the same
            // read of the ShippingType.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbShipping, shippingTypeObjectSelected);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, tvTitleAndroidStringShippingTypeObjectName);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rtvAmount, javaLangStringFormatJavaUtilLocaleGetDefaultAmountJava);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rtvOriginalAmount, javaLangStringFormatJavaUtilLocaleGetDefaultOriginalAmountJava);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // shippingTypeListener != null
                boolean shippingTypeListenerJavaLangObjectNull = false;
                // shippingTypeListener
                com.mivavik.arcprint.adapters.ShippingTypeAdapter.ShippingTypeListener shippingTypeListener = mShippingTypeListener;
                // shippingTypeObject
                com.mivavik.arcprint.models.shippingCharge.ShippingType shippingTypeObject = mShippingTypeObject;



                // Copies to locals before testing, so the null check and the call use the same
                // listener; a tap with no listener is dropped.
                shippingTypeListenerJavaLangObjectNull = (shippingTypeListener) != (null);
                if (shippingTypeListenerJavaLangObjectNull) {


                    shippingTypeListener.onSelectShippingType(shippingTypeObject);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // shippingTypeListener != null
                boolean shippingTypeListenerJavaLangObjectNull = false;
                // shippingTypeListener
                com.mivavik.arcprint.adapters.ShippingTypeAdapter.ShippingTypeListener shippingTypeListener = mShippingTypeListener;
                // shippingTypeObject
                com.mivavik.arcprint.models.shippingCharge.ShippingType shippingTypeObject = mShippingTypeObject;



                shippingTypeListenerJavaLangObjectNull = (shippingTypeListener) != (null);
                if (shippingTypeListenerJavaLangObjectNull) {


                    // Passes ivInfo too, so the listener gets the icon that was tapped.
                    shippingTypeListener.onClickShippingInfo(shippingTypeObject, ivInfo);
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
