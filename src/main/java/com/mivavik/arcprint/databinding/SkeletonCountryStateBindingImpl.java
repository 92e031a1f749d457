/*
 * Drives a shimmer placeholder from one nullable Boolean, animate. setVariable routes variable id
 * 9 to setAnimate, which stores the value, sets dirty bit 0x1, notifies property 9 and schedules a
 * rebind. executeBindings snapshots and clears the flags under the lock, then passes the unboxed
 * value to BindingAdapter.setAnimation for the root ShimmerFrameLayout. A view with id etSearch is
 * located and handed to the base class, but nothing is bound to it.
 */
package com.mivavik.arcprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;

/**
 * animate drives the shimmer of the root. Dirty bits: 0x1 animate, 0x2 full rebind.
 */
public class SkeletonCountryStateBindingImpl extends SkeletonCountryStateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // etSearch has an id but no expression, so it is listed here to land in slot 1 of the
        // bindings array.
        sViewsWithIds.put(R.id.etSearch, 1);
    }
    // views
    @NonNull
    private final com.facebook.shimmer.ShimmerFrameLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SkeletonCountryStateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SkeletonCountryStateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is tracked, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (com.facebook.shimmer.ShimmerFrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones starting flags with 0x2, so the first pass runs even if animate
        // is never set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (9 == variableId) {
            setAnimate((java.lang.Boolean) variable);
        }
        else {
            // Any id other than 9 is left unhandled and reported as false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAnimate(@Nullable java.lang.Boolean Animate) {
        this.mAnimate = Animate;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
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
            // The flags are copied and cleared in one locked step, so a setAnimate during the pass
            // sets bit 0x1 again and makes its own requestRebind call.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean animate = mAnimate;
        boolean androidxDatabindingViewDataBindingSafeUnboxAnimate = false;

        // The mask 0x3 covers both a changed animate (0x1) and a full rebind (0x2). For example,
        // right after construction the flags are 0x2, and 0x2 & 0x3 = 0x2, so the adapter runs.
        if ((dirtyFlags & 0x3L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(animate)
                androidxDatabindingViewDataBindingSafeUnboxAnimate = androidx.databinding.ViewDataBinding.safeUnbox(animate);
        }
        // A null animate unboxes to false, which stops the shimmer and hides it.
        if ((dirtyFlags & 0x3L) != 0) {
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setAnimation(this.mboundView0, androidxDatabindingViewDataBindingSafeUnboxAnimate);
        }
    }
    /* flag mapping
        flag 0 (0x1L): animate
        flag 1 (0x2L): null
    flag mapping end*/
}
