/*
 * Concrete binding for the promo graphics layout. setStartAnimation sets dirty bit 0x1, setAdapter
 * sets 0x2, and invalidateAll sets 0x4; the two setters also notify their property id and request
 * a rebind. executeBindings copies and clears the bits. Under mask 0x5 it passes the flag to a
 * static helper for the shimmer layout and shows the recycler only when the flag is false. Under
 * mask 0x6 it attaches the adapter to the recycler.
 */
package com.mivavik.arcprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentPromoGraphicsBindingImpl extends FragmentPromoGraphicsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no id-only views. All three slots (root, recycler, shimmer) are mapped from the
     * tree, and their tags are cleared below.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.facebook.shimmer.ShimmerFrameLayout mboundView2;

    public FragmentPromoGraphicsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root, 1 the recycler, 2 the shimmer layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentPromoGraphicsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.facebook.shimmer.ShimmerFrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.rvPromo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies outside both variable bits but inside both masks, 0x5 and 0x6, so one
                // invalidation reruns every binding.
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
        // Id 65 is the start-animation flag and id 1 the adapter. Unknown ids return false without
        // changing anything.
        if (65 == variableId) {
            setStartAnimation((java.lang.Boolean) variable);
        }
        else if (1 == variableId) {
            setAdapter((com.mivavik.arcprint.networkUtils.bestSellingPaging.PromoGraphicsAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStartAnimation(@Nullable java.lang.Boolean StartAnimation) {
        this.mStartAnimation = StartAnimation;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable com.mivavik.arcprint.networkUtils.bestSellingPaging.PromoGraphicsAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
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
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // startAnimation
        java.lang.Boolean startAnimation = mStartAnimation;
        // adapter
        com.mivavik.arcprint.networkUtils.bestSellingPaging.PromoGraphicsAdapter adapter = mAdapter;
        // startAnimation
        boolean startAnimationBoolean = false;
        // startAnimation == false
        boolean startAnimationBooleanFalse = false;
        int rvPromoAndroidVisibilityBoolean000RvPromoAndroidVisibilityVisible = 0;

        // Example: with the flag set to true, startAnimationBoolean is true and
        // startAnimationBooleanFalse is false, so the recycler gets GONE and the shimmer helper
        // gets true.
        if ((dirtyFlags & 0x5L) != 0) {
                // A null flag leaves the primitive false, so null behaves exactly like false: the
                // recycler is visible and the helper receives false.
                if (startAnimation != null) {
                    // read startAnimation
                    startAnimationBoolean = startAnimation;
                }


                // read startAnimation == false
                startAnimationBooleanFalse = (startAnimationBoolean) == (false);
            if((dirtyFlags & 0x5L) != 0) {
                if(startAnimationBoolean) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read startAnimation == false ? View.VISIBLE : View.GONE
                rvPromoAndroidVisibilityBoolean000RvPromoAndroidVisibilityVisible = ((startAnimationBooleanFalse) ? (rvPromo.VISIBLE) : (rvPromo.GONE));
        }
        if ((dirtyFlags & 0x5L) != 0) {
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setAnimation(this.mboundView2, startAnimationBoolean);
            // The helper call and the visibility change share one mask, so the shimmer state and
            // the list visibility are always refreshed together.
            this.rvPromo.setVisibility(rvPromoAndroidVisibilityBoolean000RvPromoAndroidVisibilityVisible);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // This step depends only on bits 0x2 and 0x4, so toggling the animation flag never
            // reattaches the adapter.
            this.rvPromo.setAdapter(adapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
