/*
 * Binds the forgot-password fragment layout, whose RelativeLayout contains three included child
 * bindings, and keeps their state in step with its own. Invalidation, the pending check, the
 * lifecycle owner and each binding pass are all passed on to the three children. When a child
 * reports a change to all its properties, onFieldChange sets that child's bit in mDirtyFlags. No
 * variables are bound here, so executeBindings only clears the flags and runs each child's
 * bindings.
 */
package com.mivavik.arcprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ForgotPasswordFragmentBindingImpl extends ForgotPasswordFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 is the root, 1 is the RelativeLayout that holds the includes, and 2 to 4
        // are the includes themselves.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        // The includes sit inside the view at index 1. The three arrays line up by position:
        // new_forgot_password goes to slot 2, new_verify_email to slot 3 and new_reset_password to
        // slot 4.
        sIncludes.setIncludes(1, 
            new String[] {"new_forgot_password", "new_verify_email", "new_reset_password"},
            new int[] {2, 3, 4},
            new int[] {com.mivavik.arcprint.R.layout.new_forgot_password,
                com.mivavik.arcprint.R.layout.new_verify_email,
                com.mivavik.arcprint.R.layout.new_reset_password});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public ForgotPasswordFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ForgotPasswordFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are three local fields, one per child, which matches localFieldId 0 to 2 in
        // onFieldChange. Index 4 is the reset binding and index 3 the verify binding, following
        // the order of the include arrays.
        super(bindingComponent, root, 3
            , (com.mivavik.arcprint.databinding.NewForgotPasswordBinding) bindings[2]
            , (com.mivavik.arcprint.databinding.NewResetPasswordBinding) bindings[4]
            , (com.mivavik.arcprint.databinding.NewVerifyEmailBinding) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Each child binding is registered as contained in this one.
        setContainedBinding(this.forgotPassword);
        setContainedBinding(this.resetPassword);
        setContainedBinding(this.verifyEmail);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only this binding's own bit is set here. The children are invalidated one by one
                // below, because this pass does not rebind them from flags.
                mDirtyFlags = 0x8L;
        }
        forgotPassword.invalidateAll();
        verifyEmail.invalidateAll();
        resetPassword.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns true on the first source of pending work: its own flags first, then each child
        // in turn.
        if (forgotPassword.hasPendingBindings()) {
            return true;
        }
        if (verifyEmail.hasPendingBindings()) {
            return true;
        }
        if (resetPassword.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any id, even though no variables are stored.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each child receives the same owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        forgotPassword.setLifecycleOwner(lifecycleOwner);
        verifyEmail.setLifecycleOwner(lifecycleOwner);
        resetPassword.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0, 1 and 2 map to forgotPassword, resetPassword and verifyEmail and to bits 0x1, 0x2
        // and 0x4. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeForgotPassword((com.mivavik.arcprint.databinding.NewForgotPasswordBinding) object, fieldId);
            case 1 :
                return onChangeResetPassword((com.mivavik.arcprint.databinding.NewResetPasswordBinding) object, fieldId);
            case 2 :
                return onChangeVerifyEmail((com.mivavik.arcprint.databinding.NewVerifyEmailBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeForgotPassword(com.mivavik.arcprint.databinding.NewForgotPasswordBinding ForgotPassword, int fieldId) {
        // Only a notification that all properties changed marks this binding dirty. A change to a
        // single property returns false and sets nothing.
        if (fieldId == com.mivavik.arcprint.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeResetPassword(com.mivavik.arcprint.databinding.NewResetPasswordBinding ResetPassword, int fieldId) {
        if (fieldId == com.mivavik.arcprint.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVerifyEmail(com.mivavik.arcprint.databinding.NewVerifyEmailBinding VerifyEmail, int fieldId) {
        if (fieldId == com.mivavik.arcprint.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The bits are discarded without being read. Each child runs its own bindings on every
            // pass, whichever child changed.
            mDirtyFlags = 0;
        }
        executeBindingsOn(forgotPassword);
        executeBindingsOn(verifyEmail);
        executeBindingsOn(resetPassword);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): forgotPassword
        flag 1 (0x2L): resetPassword
        flag 2 (0x4L): verifyEmail
        flag 3 (0x8L): null
    flag mapping end*/
}
