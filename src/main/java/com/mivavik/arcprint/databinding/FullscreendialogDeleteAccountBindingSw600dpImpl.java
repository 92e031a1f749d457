package com.mivavik.arcprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivavik.arcprint.R;

/**
 * This layout binds no variables, so the binding only holds view references.
 */
public class FullscreendialogDeleteAccountBindingSw600dpImpl extends FullscreendialogDeleteAccountBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 1 to 11, with slot 0 kept for the root LinearLayout. The four
        // code fields take slots 6 to 9 in the order One, Two, Three, Four.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.edt_password, 2);
        sViewsWithIds.put(R.id.edt_show_pwd, 3);
        sViewsWithIds.put(R.id.rtv_msg, 4);
        sViewsWithIds.put(R.id.verifyCodeLinearLayout, 5);
        sViewsWithIds.put(R.id.edtVerifyOne, 6);
        sViewsWithIds.put(R.id.edtVerifyTwo, 7);
        sViewsWithIds.put(R.id.edtVerifyThree, 8);
        sViewsWithIds.put(R.id.edtVerifyFour, 9);
        sViewsWithIds.put(R.id.rtv_resend_otp, 10);
        sViewsWithIds.put(R.id.rbtDelete, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    // runtime flags
    private long mDirtyFlags = -1;

    public FullscreendialogDeleteAccountBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 gives slots 0 to 11 and must be larger than the highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FullscreendialogDeleteAccountBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to fit the parameters; for example, edtVerifyFour is slot 9 but the
        // third view argument.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[3]
            , (com.mivavik.arcprint.shared.DwiseEditText) bindings[9]
            , (com.mivavik.arcprint.shared.DwiseEditText) bindings[6]
            , (com.mivavik.arcprint.shared.DwiseEditText) bindings[8]
            , (com.mivavik.arcprint.shared.DwiseEditText) bindings[7]
            , (com.mivavik.arcprint.shared.RobotoButton) bindings[11]
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[4]
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[10]
            , (android.view.View) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used. It marks a rebind as pending until executeBindings clears
                // it.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions, so nothing is written to the views; the pass only clears the
        // pending flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
