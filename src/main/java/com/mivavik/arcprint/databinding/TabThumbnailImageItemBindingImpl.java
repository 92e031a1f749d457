/*
 * Loads the nullable thumbnailLink string into the ImageView of a thumbnail tab. setVariable
 * routes id 66 to setThumbnailLink, which stores the link, sets bit 0x1, notifies property 66 and
 * schedules a rebind. executeBindings snapshots and clears the flags under the lock, then hands
 * the link to BindingAdapter.setThumbnailUrl. The constructor's invalidateAll sets 0x2, so the
 * first pass runs even before a link is set, passing null.
 */
package com.mivavik.arcprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Loads thumbnail_link into the tab image. Dirty bits: 0x1 thumbnail_link, 0x2 full rebind.
 */
public class TabThumbnailImageItemBindingImpl extends TabThumbnailImageItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public TabThumbnailImageItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root FrameLayout at 0 and the bound ImageView at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TabThumbnailImageItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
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
        if (66 == variableId) {
            setThumbnailLink((java.lang.String) variable);
        }
        else {
            // Any id other than 66 is declined with false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setThumbnailLink(@Nullable java.lang.String ThumbnailLink) {
        this.mThumbnailLink = ThumbnailLink;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The link is stored before the notification, so a listener on property 66 reads the new
        // value.
        notifyPropertyChanged(66);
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
            // Copy-and-clear in one locked step means a link set during the pass raises 0x1 again
            // and requests another rebind.
            mDirtyFlags = 0;
        }
        java.lang.String thumbnailLink = mThumbnailLink;

        // imageType is not bound, so the adapter falls back to its own default type.
        if ((dirtyFlags & 0x3L) != 0) {
            // The 0x3 mask fires on a new link (0x1) or a full rebind (0x2), and the cast gives
            // the null a String type so the call matches the adapter's parameters.
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setThumbnailUrl(this.mboundView1, thumbnailLink, (java.lang.String) null);
        }
    }
    /* flag mapping
        flag 0 (0x1L): thumbnail_link
        flag 1 (0x2L): null
    flag mapping end*/
}
