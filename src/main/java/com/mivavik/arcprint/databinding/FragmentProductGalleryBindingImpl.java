/*
 * Concrete data binding for the product gallery fragment layout. The constructor maps the inflated
 * view tree into a four-slot array, passes the pager, tab layout and toolbar view to the base
 * class, and marks every binding dirty. setFullViewImageAdapter stores the adapter, sets dirty bit
 * 0x1 and requests a rebind. executeBindings later copies and clears the dirty bits under the
 * lock. When bit 0x1 or the invalidate-all bit 0x2 is set, it hands the adapter to a static
 * binding helper for the pager, so the pager only receives the adapter during a rebind pass and
 * never directly from the setter.
 */
package com.mivavik.arcprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;

public class FragmentProductGalleryBindingImpl extends FragmentProductGalleryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 2 and 3 are views reached only by id. Slots 0 and 1 (the root and the pager) are
        // not in this map, and the constructor clears their tags after mapping.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.thumbnail_tab, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentProductGalleryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentProductGalleryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.viewpager.widget.ViewPager) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            , (android.view.View) bindings[2]
            );
        this.fullViewViewpager.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set here, and executeBindings tests the mask 0x3, so a full
                // invalidation reapplies the adapter even if no setter ran; in that case null is
                // passed.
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
        // Variable id 30 is the adapter. Any other id leaves the binding untouched and returns
        // false, so the caller knows this layout has no such variable.
        if (30 == variableId) {
            setFullViewImageAdapter((com.mivavik.arcprint.productGallery.FullViewImageAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFullViewImageAdapter(@Nullable com.mivavik.arcprint.productGallery.FullViewImageAdapter FullViewImageAdapter) {
        this.mFullViewImageAdapter = FullViewImageAdapter;
        synchronized(this) {
            // Bit 0x1 marks only the adapter as changed; it stays set until the next
            // executeBindings clears it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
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
            // Copying and zeroing inside the same lock means a setter that runs during the rest of
            // this pass sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // fullViewImageAdapter
        com.mivavik.arcprint.productGallery.FullViewImageAdapter fullViewImageAdapter = mFullViewImageAdapter;

        // Example: right after construction the flags are 0x2, and 0x2 & 0x3 = 0x2, so the pager
        // gets the current adapter. After setFullViewImageAdapter alone the flags are 0x1, which
        // also passes.
        if ((dirtyFlags & 0x3L) != 0) {
                com.mivavik.arcprint.adapters.binding.BindingAdapter.setPagerAdapter(this.fullViewViewpager, fullViewImageAdapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
