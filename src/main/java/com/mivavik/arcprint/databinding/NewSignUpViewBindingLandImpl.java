/*
 * Binds the root LinearLayout of the sign-up screen along with its included form, and passes each
 * refresh, pending check and lifecycle owner on to the form's binding. Construction maps two
 * slots, slot 0 the root LinearLayout and slot 1 the include. It then registers the form as a
 * contained binding and invalidates both levels. A change on local field 0 marks a dirty bit;
 * executeBindings clears the bits before running the form's pending bindings. Apart from its
 * initial value, mDirtyFlags is only touched while this object's lock is held.
 */
package com.mivavik.arcprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;

/**
 * Wraps the included sign-up form (local field 0). Dirty bits: 0x1 signUpView, 0x2 full refresh.
 */
public class NewSignUpViewBindingLandImpl extends NewSignUpViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Two entries for two slots; entry 0 places the include in the slot-0 view and puts its
        // binding in slot 1, built from new_sign_up_view_sub.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"new_sign_up_view_sub"},
            new int[] {1},
            new int[] {R.layout.new_sign_up_view_sub});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public NewSignUpViewBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings yields the two-slot array the private constructor unpacks; slot 1 is already
        // the form binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private NewSignUpViewBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: the included binding, local field 0.
        super(bindingComponent, root, 1
            , (com.mivavik.arcprint.databinding.NewSignUpViewSubBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the tag used while mapping the root layout.
        this.mboundView0.setTag(null);
        // Ties the form binding to this one, so the form's rebind requests come through here.
        setContainedBinding(this.signUpView);
        setRootTag(root);
        // Overwrites the all-ones start value of mDirtyFlags with 0x2 and queues the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The form is invalidated as well, so the next pass covers it too.
        signUpView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Example: own flags 0 with the form still dirty yields true, since pending work anywhere
        // below counts.
        if (signUpView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Same owner for the form, so both levels share one lifecycle.
        signUpView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSignUpView((com.mivavik.arcprint.databinding.NewSignUpViewSubBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSignUpView(com.mivavik.arcprint.databinding.NewSignUpViewSubBinding SignUpView, int fieldId) {
        // fieldId 0 sets bit 0x1 and returns true; every other id changes nothing and returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are reset first, so a change marked while the form runs stays pending for the
            // next pass.
            mDirtyFlags = 0;
        }
        // Nothing binds at this level; the pass just runs the form's pending bindings.
        executeBindingsOn(signUpView);
    }
    /* flag mapping
        flag 0 (0x1L): signUpView
        flag 1 (0x2L): null
    flag mapping end*/
}
