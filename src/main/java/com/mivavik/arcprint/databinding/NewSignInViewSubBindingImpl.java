/*
 * Maps the sign-in form's views into the fields of its base binding and keeps a single dirty bit,
 * because the form has no bound expressions and observes no fields. The constructor asks
 * mapBindings for eight slots, using sViewsWithIds to place each view by its id. It passes the
 * mapped views to the base constructor in parameter order, then invalidates. A pass through
 * executeBindings only resets the bit. onFieldChange always returns false.
 */
package com.mivavik.arcprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;

/**
 * Holds the sign-in form views. No expressions, so a pass only clears the flag.
 */
public class NewSignInViewSubBindingImpl extends NewSignInViewSubBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No includes inside the form, so only view ids are mapped.
        sIncludes = null;
        // Slot 0 is the root; the ids fill slots 1 to 7, which is why mapBindings is asked for 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.edtEmail, 1);
        sViewsWithIds.put(R.id.edt_login_password, 2);
        sViewsWithIds.put(R.id.edt_login_show_pwd, 3);
        sViewsWithIds.put(R.id.btn_forget_password, 4);
        sViewsWithIds.put(R.id.sign_in_up, 5);
        sViewsWithIds.put(R.id.google_sign_in_up, 6);
        sViewsWithIds.put(R.id.ll_sign_up, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public NewSignInViewSubBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private NewSignInViewSubBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields. Each cast picks the slot whose view matches the next alphabetical
        // parameter, e.g. slot 4 (btn_forget_password) goes first and slot 1 (edtEmail) second.
        super(bindingComponent, root, 0
            , (com.mivavik.arcprint.shared.RobotoButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[3]
            , (com.mivavik.arcprint.shared.RobotoButton) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (com.mivavik.arcprint.shared.RobotoButton) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapping left on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Turns the all-ones start value into 0x1 and requests the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is set; there is no included binding to invalidate.
                mDirtyFlags = 0x1L;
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
        // With no child binding, the answer depends on this flag alone.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change is ever handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // After this, hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
