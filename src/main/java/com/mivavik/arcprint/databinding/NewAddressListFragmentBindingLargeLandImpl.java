package com.mivavik.arcprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivavik.arcprint.R;

/**
 * Binds the address list screen: the toolbar title and listener, the visibility of the list, empty
 * text, loading area and update button, and the update click.
 */
public class NewAddressListFragmentBindingLargeLandImpl extends NewAddressListFragmentBinding implements com.mivavik.arcprint.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // 9 slots. The root (slot 0) includes the toolbar at slot 6 and the skeleton list at slot
        // 7. The RecyclerView is found by id into slot 8.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0,
                new String[]{"toolbar_address_list", "skeleton_new_address_list"},
                new int[]{6, 7},
                new int[]{R.layout.toolbar_address_list, R.layout.skeleton_new_address_list});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recycler_address_list, 8);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final com.mivavik.arcprint.databinding.SkeletonNewAddressListBinding mboundView07;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final com.mivavik.arcprint.shared.RobotoTextView mboundView2;
    @NonNull
    private final android.widget.Button mboundView5;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback33;

    public NewAddressListFragmentBindingLargeLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private NewAddressListFragmentBindingLargeLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: the toolbar binding, as local field 0, which onFieldChange handles.
        super(bindingComponent, root, 1
                , (androidx.cardview.widget.CardView) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[8]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
                , (com.mivavik.arcprint.databinding.ToolbarAddressListBinding) bindings[6]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView07 = (com.mivavik.arcprint.databinding.SkeletonNewAddressListBinding) bindings[7];
        // Registered as a child binding so that its pending work is driven from this binding.
        setContainedBinding(this.mboundView07);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.mivavik.arcprint.shared.RobotoTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        this.parentUpdateBtn.setTag(null);
        this.swipeRefreshAddress.setTag(null);
        setContainedBinding(this.toolbarAddress);
        setRootTag(root);
        // listeners
        mCallback33 = new com.mivavik.arcprint.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 is in every mask in executeBindings, so this one bit reruns all bindings. The
            // included bindings keep their own flags, so each is invalidated separately.
            mDirtyFlags = 0x80L;
        }
        toolbarAddress.invalidateAll();
        mboundView07.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding also counts, not only this binding's own flags.
        if (toolbarAddress.hasPendingBindings()) {
            return true;
        }
        if (mboundView07.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (68 == variableId) {
            setToolBarListener((com.mivavik.arcprint.interfaces.ToolBarListener) variable);
        } else if (48 == variableId) {
            setOnUpdate((com.mivavik.arcprint.interfaces.OnUpdateButtonClicked) variable);
        } else if (70 == variableId) {
            setUpdateButtonVisible((java.lang.Boolean) variable);
        } else if (67 == variableId) {
            setTitle((java.lang.String) variable);
        } else if (33 == variableId) {
            setIsEmpty((java.lang.Boolean) variable);
        } else if (9 == variableId) {
            setAnimate((java.lang.Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOnUpdate(@Nullable com.mivavik.arcprint.interfaces.OnUpdateButtonClicked OnUpdate) {
        this.mOnUpdate = OnUpdate;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    public void setToolBarListener(@Nullable com.mivavik.arcprint.interfaces.ToolBarListener ToolBarListener) {
        this.mToolBarListener = ToolBarListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    public void setUpdateButtonVisible(@Nullable java.lang.Boolean UpdateButtonVisible) {
        this.mUpdateButtonVisible = UpdateButtonVisible;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }

    @Override
    public void setIsEmpty(@Nullable java.lang.Boolean IsEmpty) {
        this.mIsEmpty = IsEmpty;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void setAnimate(@Nullable java.lang.Boolean Animate) {
        this.mAnimate = Animate;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Included layouts get the same lifecycle owner as this binding.
        toolbarAddress.setLifecycleOwner(lifecycleOwner);
        mboundView07.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeToolbarAddress((com.mivavik.arcprint.databinding.ToolbarAddressListBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeToolbarAddress(com.mivavik.arcprint.databinding.ToolbarAddressListBinding ToolbarAddress, int fieldId) {
        // Only field 0 of the toolbar marks 0x1. No mask in executeBindings contains 0x1, so this
        // only schedules a pass in which executeBindingsOn refreshes the toolbar.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and clear under the lock, so a setter racing this pass sets a new bit and triggers
        // another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.mivavik.arcprint.interfaces.ToolBarListener toolBarListener = mToolBarListener;
        com.mivavik.arcprint.interfaces.OnUpdateButtonClicked onUpdate = mOnUpdate;
        java.lang.Boolean updateButtonVisible = mUpdateButtonVisible;
        java.lang.String title = mTitle;
        java.lang.Boolean isEmpty = mIsEmpty;
        java.lang.Boolean animate = mAnimate;
        int updateButtonVisibleViewVISIBLEViewGONE = 0;
        int isEmptyViewGONESwipeRefreshAddressVISIBLE = 0;
        int isEmptyInt0Int8 = 0;
        int animateViewGONEMboundView1VISIBLE = 0;

        // Example: after only setUpdateButtonVisible(true), dirtyFlags is 0x8. 0x8 & 0x88 is
        // nonzero, so only the update button visibility is recomputed, as VISIBLE. A null value
        // gives GONE.
        if ((dirtyFlags & 0x88L) != 0) {

            // read updateButtonVisible ? View.VISIBLE : View.GONE
            updateButtonVisibleViewVISIBLEViewGONE = (androidx.databinding.ViewDataBinding.safeUnbox(updateButtonVisible)) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // safeUnbox turns null into false. A null isEmpty therefore shows the list
        // (swipeRefreshAddress VISIBLE) and hides the empty text. 0 and 8 are View.VISIBLE and
        // View.GONE.
        if ((dirtyFlags & 0xa0L) != 0) {

            // read isEmpty ? View.GONE : View.VISIBLE
            isEmptyViewGONESwipeRefreshAddressVISIBLE = (androidx.databinding.ViewDataBinding.safeUnbox(isEmpty)) ? android.view.View.GONE : android.view.View.VISIBLE;
            // read isEmpty ? View.VISIBLE : View.GONE
            isEmptyInt0Int8 = (androidx.databinding.ViewDataBinding.safeUnbox(isEmpty)) ? 0 : 8;
        }
        if ((dirtyFlags & 0xc0L) != 0) {


            // When animate is null the value stays 0, which is View.VISIBLE, so mboundView1 is
            // shown.
            if (animate != null) {
                // read animate.booleanValue() ? View.GONE : View.VISIBLE
                animateViewGONEMboundView1VISIBLE = (androidx.databinding.ViewDataBinding.safeUnbox(animate)) ? android.view.View.GONE : android.view.View.VISIBLE;
            }
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            // The skeleton receives animate as it is, including null.
            this.mboundView07.setAnimate(animate);
            this.mboundView1.setVisibility(animateViewGONEMboundView1VISIBLE);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            this.mboundView2.setVisibility(isEmptyInt0Int8);
            this.swipeRefreshAddress.setVisibility(isEmptyViewGONESwipeRefreshAddressVISIBLE);
        }
        // The click listener is attached only on full invalidation (0x80). mCallback33 reads
        // mOnUpdate at click time, so a later setOnUpdate takes effect without rebinding.
        if ((dirtyFlags & 0x80L) != 0) {
            this.mboundView5.setOnClickListener(mCallback33);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            this.parentUpdateBtn.setVisibility(updateButtonVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            this.toolbarAddress.setTitle(title);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            this.toolbarAddress.setToolBarListener(toolBarListener);
        }
        // Included bindings run after the title and listener are pushed into the toolbar, so those
        // values apply in this same pass.
        executeBindingsOn(toolbarAddress);
        executeBindingsOn(mboundView07);
    }
    // Listener Stub Implementations

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // onUpdate != null
        boolean onUpdateJavaLangObjectNull = false;
        // onUpdate
        com.mivavik.arcprint.interfaces.OnUpdateButtonClicked onUpdate = mOnUpdate;


        // A click does nothing when onUpdate is null. The local copy keeps a concurrent setter
        // from clearing it between the check and the call.
        onUpdateJavaLangObjectNull = (onUpdate) != (null);
        if (onUpdateJavaLangObjectNull) {


            onUpdate.onUpdate();
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarAddress
        flag 1 (0x2L): toolBarListener
        flag 2 (0x4L): onUpdate
        flag 3 (0x8L): updateButtonVisible
        flag 4 (0x10L): title
        flag 5 (0x20L): isEmpty
        flag 6 (0x40L): animate
        flag 7 (0x80L): null
    flag mapping end*/
}
