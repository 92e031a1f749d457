/*
 * Shows a country-or-state model's name in a single root text view and reports taps on that view
 * to the selection listener. Setters set dirty bits and request a rebind, and executeBindings
 * takes a locked snapshot of the bits and reapplies only what changed. The click listener is
 * attached only on the full pass that invalidateAll, called from the constructor, triggers.
 * Listener and model are read at tap time, not copied when bound.
 */
package com.mivavik.arcprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public class CountryStateLayoutBindingImpl extends CountryStateLayoutBinding implements com.mivavik.arcprint.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final com.mivavik.arcprint.shared.RobotoTextView mboundView0;
    private final View.OnClickListener mCallback35;

    public CountryStateLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot only: the root text view is the only view that mapBindings collects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private CountryStateLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (com.mivavik.arcprint.shared.RobotoTextView) bindings[0];
        this.mboundView0.setTag(null);
        // Registers this binding on the root view so a later bind on the same view finds this
        // instance.
        setRootTag(root);
        // Taps go through this single listener with source id 1 back to _internalCallbackOnClick.
        mCallback35 = new com.mivavik.arcprint.generated.callback.OnClickListener(this, 1);
        // Sets the 'all' bit so the first pass sets the text and attaches the listener before any
        // setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, because 0x4 on its own passes both the 0x6 and 0x4
                // tests below.
                mDirtyFlags = 0x4L;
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
        // 41: listener
        if (41 == variableId) {
            setListener((com.mivavik.arcprint.interfaces.OnCountryStateSelectionListener) variable);
        }
        // 20: countryState
        else if (20 == variableId) {
            setCountryState((com.mivavik.arcprint.models.CountryStateModel) variable);
        }
        else {
            // Ids other than listener and countryState are refused with false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setListener(@Nullable com.mivavik.arcprint.interfaces.OnCountryStateSelectionListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x1 drives no view update: 0x1 & 0x6 = 0 and 0x1 & 0x4 = 0. A new listener is
            // still used because clicks read mListener directly.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    public void setCountryState(@Nullable com.mivavik.arcprint.models.CountryStateModel CountryState) {
        this.mCountryState = CountryState;
        synchronized(this) {
            // Bit 0x2 makes the next pass reapply the name text. It is set under the lock so it
            // survives a concurrent snapshot in executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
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
            // Bits that setters set after this locked copy-and-clear stay in mDirtyFlags for the
            // next pass.
            mDirtyFlags = 0;
        }
        java.lang.String countryStateName = null;
        com.mivavik.arcprint.interfaces.OnCountryStateSelectionListener listener = mListener;
        com.mivavik.arcprint.models.CountryStateModel countryState = mCountryState;

        // The flag order here differs from the other layouts: 0x6 is countryState or all. A null
        // model leaves the name null, and that null is passed to setText.
        if ((dirtyFlags & 0x6L) != 0) {



                if (countryState != null) {
                    // read countryState.name
                    countryStateName = countryState.getName();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback35);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, countryStateName);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // listener
        com.mivavik.arcprint.interfaces.OnCountryStateSelectionListener listener = mListener;
        // countryState
        com.mivavik.arcprint.models.CountryStateModel countryState = mCountryState;



        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {


            // The model is passed as read at tap time, so the listener may receive null when none
            // was set.
            listener.onCountryStateSelected(countryState);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): countryState
        flag 2 (0x4L): all
    flag mapping end*/
}
