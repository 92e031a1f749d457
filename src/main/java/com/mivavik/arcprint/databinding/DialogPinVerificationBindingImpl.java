/*
 * Implements the PIN verification binding for a layout that has no expressions. It maps the
 * inflated views into a 9-slot array and hands eight of them to the parent class. It still keeps
 * the usual dirty-flag cycle, but executeBindings only clears the pending flag, since no view
 * values depend on variables. Construction ends with invalidateAll, so hasPendingBindings reports
 * true until the first pass has run.
 */
package com.mivavik.arcprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogPinVerificationBindingImpl extends DialogPinVerificationBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so the array only holds the root and views located by id.
        sIncludes = null;
        // Each id gets a fixed slot from 1 to 8, and the constructor casts the same slots into the
        // parent's fields; changing one side without the other mis-casts views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.mivavik.arcprint.R.id.closeImg, 1);
        sViewsWithIds.put(com.mivavik.arcprint.R.id.img, 2);
        sViewsWithIds.put(com.mivavik.arcprint.R.id.text1, 3);
        sViewsWithIds.put(com.mivavik.arcprint.R.id.text2, 4);
        sViewsWithIds.put(com.mivavik.arcprint.R.id.input1EDT, 5);
        sViewsWithIds.put(com.mivavik.arcprint.R.id.etPasswordLayout, 6);
        sViewsWithIds.put(com.mivavik.arcprint.R.id.input2EDT, 7);
        sViewsWithIds.put(com.mivavik.arcprint.R.id.submitBtn, 8);
    }
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public DialogPinVerificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: slot 0 for the CardView root plus the eight id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogPinVerificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because nothing observable is watched; onFieldChange accordingly
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.EditText) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.mivavik.arcprint.shared.LoadingButton) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // Clears the mapping tag on the root card.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single full-rebind bit, so the binding counts as pending until
                // executeBindings clears it.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // no bound variables; only clears the pending flag
        synchronized(this) {
            // Clearing under the lock matches how invalidateAll sets the flag, so
            // hasPendingBindings sees a consistent value.
            mDirtyFlags = 0;
        }
    }

    /* dirty flags:
        0x1L: full rebind
    */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
