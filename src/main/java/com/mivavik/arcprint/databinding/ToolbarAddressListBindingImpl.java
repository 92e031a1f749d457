/*
 * Binds the toolbar's four views: a root RelativeLayout, a back icon, a title text and an add
 * icon. Each setter stores its value, sets a dirty bit and requests a rebind. executeBindings then
 * takes and clears the bits under the object lock and updates only the views whose inputs changed.
 * Both icons route their clicks to this class through OnClickListener wrappers with source ids 1
 * and 2, and _internalCallbackOnClick sends each id to its listener method.
 */
package com.mivavik.arcprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Shows title; the back and add icons call toolBarListener. Dirty bits: 0x1 listener, 0x2 title, 0x4 all.
 */
public class ToolbarAddressListBindingImpl extends ToolbarAddressListBinding implements com.mivavik.arcprint.generated.callback.OnClickListener.Listener {

    /**
     * Both are null because the layout has no included layouts and no views looked up by id, so
     * mapBindings returns just the four bound views its count asks for.
     */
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
    private final android.widget.RelativeLayout mboundView0;
    /**
     * The back icon; index 1 in the array from mapBindings.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final com.mivavik.arcprint.shared.RobotoTextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback27;
    /**
     * Shared wrapper objects, created once in the constructor, so rebinding never creates new
     * listeners.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback28;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ToolbarAddressListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 4 views ordered by binding index, which the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ToolbarAddressListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tag removes the binding marker once the view has been captured into a
        // field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.mivavik.arcprint.shared.RobotoTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        // Ties the root view to this binding, so later lookups on the same view find this
        // instance.
        setRootTag(root);
        // listeners
        mCallback27 = new com.mivavik.arcprint.generated.callback.OnClickListener(this, 1);
        mCallback28 = new com.mivavik.arcprint.generated.callback.OnClickListener(this, 2);
        // Sets the full-rebind bit, so the first executeBindings attaches the click listeners and
        // writes the title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because every check in executeBindings includes 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one left by a setter whose rebind has not
            // run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for the two ids this layout declares and false for any other. For example,
     * setVariable(67, "Addresses") calls setTitle and returns true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (68 == variableId) {
            setToolBarListener((com.mivavik.arcprint.interfaces.ToolBarListener) variable);
        }
        else if (67 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setToolBarListener(@Nullable com.mivavik.arcprint.interfaces.ToolBarListener ToolBarListener) {
        this.mToolBarListener = ToolBarListener;
        synchronized(this) {
            // executeBindings has no branch for 0x1 alone, so a listener change triggers a rebind
            // that leaves the views unchanged.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that property 68 changed; the view itself is updated
        // later by the rebind.
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter that runs meanwhile sets fresh bits
        // for the next pass instead of having them lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;

        // The listener is read at click time, so it is attached once, on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnClickListener(mCallback27);
            this.mboundView3.setOnClickListener(mCallback28);
        }
        // 0x6 covers title (0x2) or full rebind (0x4). After only setTitle, flags 0x2 & 0x6 = 0x2,
        // so the text is written but the listeners are not reattached.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, title);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId comes from the wrapper that got the click; an id other than 1 or 2 does
        // nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // toolBarListener
                com.mivavik.arcprint.interfaces.ToolBarListener toolBarListener = mToolBarListener;
                // toolBarListener != null
                boolean toolBarListenerJavaLangObjectNull = false;

                // The null check and the call below use the same local reference, even if the
                // field is replaced in between.
                toolBarListenerJavaLangObjectNull = (toolBarListener) != (null);
                if (toolBarListenerJavaLangObjectNull) {
                    toolBarListener.onBackPressed();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // toolBarListener
                com.mivavik.arcprint.interfaces.ToolBarListener toolBarListener = mToolBarListener;
                // toolBarListener != null
                boolean toolBarListenerJavaLangObjectNull = false;

                // Same pattern as case 1, but the add icon calls onAddAddressClicked.
                toolBarListenerJavaLangObjectNull = (toolBarListener) != (null);
                if (toolBarListenerJavaLangObjectNull) {
                    toolBarListener.onAddAddressClicked();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): toolBarListener
        flag 1 (0x2L): title
        flag 2 (0x4L): null
    flag mapping end*/
}
