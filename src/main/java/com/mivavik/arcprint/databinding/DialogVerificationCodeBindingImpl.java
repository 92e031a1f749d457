/*
 * Binds the verification-code dialog layout, which has no variables. The constructor maps nine
 * views with ids, plus the root card, into a ten-slot array and hands the nine to the parent in
 * its parameter order. The dirty flag is still kept, but a binding pass only clears it, since no
 * view depends on any value.
 */
package com.mivavik.arcprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivavik.arcprint.R;

public class DialogVerificationCodeBindingImpl extends DialogVerificationCodeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These indexes do not follow the parent's parameter order. The constructor pairs index 6
        // with closeImg, 5 with code1Txt, 1 with nextBtn and so on, so changing an index means
        // changing its cast too.
        sViewsWithIds.put(R.id.nextBtn, 1);
        sViewsWithIds.put(R.id.code2Txt, 2);
        sViewsWithIds.put(R.id.code3Txt, 3);
        sViewsWithIds.put(R.id.code4Txt, 4);
        sViewsWithIds.put(R.id.code1Txt, 5);
        sViewsWithIds.put(R.id.closeImg, 6);
        sViewsWithIds.put(R.id.mailIDTxt, 7);
        sViewsWithIds.put(R.id.text1, 8);
        sViewsWithIds.put(R.id.resendCodeTxt, 9);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public DialogVerificationCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DialogVerificationCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            );
        // Index 0 is the root card, which has no id entry; its tag is cleared once it has been
        // mapped.
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because only hasPendingBindings reads the flag, and it
                // compares the whole value against zero.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id, even though this binding stores no variables.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, so hasPendingBindings reports false until the
            // next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
