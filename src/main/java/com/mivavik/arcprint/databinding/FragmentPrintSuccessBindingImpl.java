/*
 * Concrete binding for the print-success layout. A six-slot map puts the root LinearLayout in slot
 * 0, the retry button in slot 1 and four id-mapped views in slots 2 to 5. setVariable or
 * setIsSuccess stores the flag, sets bit 0x1, notifies listeners and requests a rebind.
 * executeBindings takes and clears the flags under the lock and, when bit 0x1 or 0x2 is set, shows
 * or hides the retry button.
 */
package com.mivavik.arcprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;

/**
 * isSuccess hides the retry button. Dirty bits: 0x1 isSuccess, 0x2 full rebind.
 */
public class FragmentPrintSuccessBindingImpl extends FragmentPrintSuccessBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The retry button is not listed here. It occupies slot 1, and the constructor clears its
        // tag just as it clears the root's.
        sViewsWithIds.put(R.id.printSuccessLabel, 2);
        sViewsWithIds.put(R.id.noOfFileTxt, 3);
        sViewsWithIds.put(R.id.backToMPSBtn, 4);
        sViewsWithIds.put(R.id.printMoreBtn, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentPrintSuccessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentPrintSuccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // retryBtn is a superclass field already assigned by the super call above, which is why it
        // can be used here.
        this.retryBtn.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 forces the retry visibility to be recomputed on the next pass, even if
                // isSuccess never changed.
                mDirtyFlags = 0x2L;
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
        // 38 is the id setIsSuccess notifies with. Any other id leaves the flag alone and returns
        // false.
        if (38 == variableId) {
            setIsSuccess((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsSuccess(@Nullable java.lang.Boolean IsSuccess) {
        this.mIsSuccess = IsSuccess;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(38);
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
            // Zeroing the flags inside the lock means a setIsSuccess call made during this pass
            // schedules a new pass rather than being dropped.
            mDirtyFlags = 0;
        }
        java.lang.Boolean isSuccess = mIsSuccess;
        int isSuccessViewGONEViewVISIBLE = 0;

        // A null isSuccess unboxes to false, so the retry button shows.
        if ((dirtyFlags & 0x3L) != 0) {

                // read isSuccess ? View.GONE : View.VISIBLE
                isSuccessViewGONEViewVISIBLE = (androidx.databinding.ViewDataBinding.safeUnbox(isSuccess)) ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // Example: setIsSuccess(true) gives 0x1 & 0x3 = 0x1, so the button becomes GONE;
        // setIsSuccess(false) gives VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {
            this.retryBtn.setVisibility(isSuccessViewGONEViewVISIBLE);
        }
    }
    /* flag mapping
        flag 0 (0x1L): isSuccess
        flag 1 (0x2L): null
    flag mapping end*/
}
