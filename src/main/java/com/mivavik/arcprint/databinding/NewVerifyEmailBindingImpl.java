/*
 * Resolves the views of the email verification layout into the typed fields of
 * NewVerifyEmailBinding and keeps the ConstraintLayout root in a private field. Construction maps
 * the tree into an eleven-slot array, reorders the slots into the parent constructor's argument
 * order, clears the root's lookup tag and schedules one rebind. There are no variables or
 * expressions, so a binding pass only resets the dirty flag, which is read and written under the
 * object's monitor.
 */
package com.mivavik.arcprint.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.shared.DwiseEditText;
import com.mivavik.arcprint.shared.RobotoButton;
import com.mivavik.arcprint.shared.RobotoTextView;

public class NewVerifyEmailBindingImpl extends NewVerifyEmailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so the ten id-bearing views take slots 1 to 10. For example,
        // edtVerifyOne sits in slot 5 and is passed as the parent's fourth view argument, after
        // edtVerifyFour from slot 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rtvHeaderOne, 1);
        sViewsWithIds.put(R.id.rtvHeaderTwo, 2);
        sViewsWithIds.put(R.id.llVerificationView, 3);
        sViewsWithIds.put(R.id.verifyCodeLinearLayout, 4);
        sViewsWithIds.put(R.id.edtVerifyOne, 5);
        sViewsWithIds.put(R.id.edtVerifyTwo, 6);
        sViewsWithIds.put(R.id.edtVerifyThree, 7);
        sViewsWithIds.put(R.id.edtVerifyFour, 8);
        sViewsWithIds.put(R.id.btnVerifyNext, 9);
        sViewsWithIds.put(R.id.btnResendCode, 10);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public NewVerifyEmailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is slot 10 plus one; adding a view id needs both a new slot in the table and a larger
        // count here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private NewVerifyEmailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RobotoButton) bindings[10]
            , (RobotoButton) bindings[9]
            , (DwiseEditText) bindings[8]
            , (DwiseEditText) bindings[5]
            , (DwiseEditText) bindings[7]
            , (DwiseEditText) bindings[6]
            , (LinearLayout) bindings[3]
            , (RobotoTextView) bindings[1]
            , (RobotoTextView) bindings[2]
            , (LinearLayout) bindings[4]
            );
        // The root has no entry in the id table, so it is reached only through slot 0 and is held
        // here rather than in the parent.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the lookup tag left on the root by mapping; setRootTag then links this binding to
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single flag and stands for a full rebind. It replaces the all-ones
                // starting value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored for any id; true is returned for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting the flag is the entire pass, after which hasPendingBindings reports false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
