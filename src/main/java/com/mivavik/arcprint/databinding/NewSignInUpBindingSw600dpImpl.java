package com.mivavik.arcprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;

/**
 * Dirty bits: 0x1 sign-in child, 0x2 sign-up child, 0x4 full refresh.
 */
public class NewSignInUpBindingSw600dpImpl extends NewSignInUpBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 root, 1 LinearLayout holding the includes, 2 and 3 the included layouts, 4
        // the skip button.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Both included layouts are children of slot 1 and land in slots 2 and 3, in the order of
        // the name and layout arrays.
        sIncludes.setIncludes(1, 
            new String[] {"new_sign_in_view", "new_sign_up_view"},
            new int[] {2, 3},
            new int[] {R.layout.new_sign_in_view,
                R.layout.new_sign_up_view});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_skip_cont, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public NewSignInUpBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private NewSignInUpBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 covers the child bindings: sign-in is local field 0 and sign-up is local field 1.
        super(bindingComponent, root, 2
            , (com.mivavik.arcprint.databinding.NewSignInViewBinding) bindings[2]
            , (com.mivavik.arcprint.databinding.NewSignUpViewBinding) bindings[3]
            , (com.mivavik.arcprint.shared.RobotoButton) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Links each child to this parent so changes and rebinds in the child reach this binding.
        setContainedBinding(this.signIn);
        setContainedBinding(this.signUp);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // A full refresh of the parent also refreshes both included layouts.
        signIn.invalidateAll();
        signUp.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts as pending here, even with no flags of our own.
        if (signIn.hasPendingBindings()) {
            return true;
        }
        if (signUp.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Children need the same owner, or any lifecycle-bound data in them would not observe it.
        super.setLifecycleOwner(lifecycleOwner);
        signIn.setLifecycleOwner(lifecycleOwner);
        signUp.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSignIn((com.mivavik.arcprint.databinding.NewSignInViewBinding) object, fieldId);
            case 1 :
                return onChangeSignUp((com.mivavik.arcprint.databinding.NewSignUpViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSignIn(com.mivavik.arcprint.databinding.NewSignInViewBinding SignIn, int fieldId) {
        // Only field id 0 marks a child dirty. Other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSignUp(com.mivavik.arcprint.databinding.NewSignUpViewBinding SignUp, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The parent has no expressions of its own, so its flags are just cleared.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs any pending child work in this same pass so the included layouts update together
        // with the parent.
        executeBindingsOn(signIn);
        executeBindingsOn(signUp);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Every variable id is reported as set, though nothing is stored.
            return variableSet;
    }
}
