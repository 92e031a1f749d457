/*
 * Builds the upload row binding. mapBindings collects six slots from the root: the LinearLayout at
 * slot 0 and five id-mapped views. The private constructor casts these and reorders them into the
 * base fields. The layout binds no variables, so setVariable, onFieldChange and executeBindings do
 * no view work. mDirtyFlags alone records whether a pass is pending: invalidateAll sets it to 0x1
 * and executeBindings clears it.
 */
package com.mivavik.arcprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;

/**
 * Holds the views of one upload row; the adapter fills them directly.
 */
public class ItemJobUploadBindingImpl extends ItemJobUploadBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rtvFileName, 1);
        sViewsWithIds.put(R.id.rtvFileSize, 2);
        sViewsWithIds.put(R.id.rtvFileStatus, 3);
        sViewsWithIds.put(R.id.rtvIconDone, 4);
        // progressBar is listed last, so it takes slot 5 although the base constructor takes it
        // first.
        sViewsWithIds.put(R.id.progressBar, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemJobUploadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 6 gives slots 0 to 5, one more than the highest mapped slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemJobUploadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order. Slot 5 goes first for
        // progressBar, then slots 1 to 4 for the name, size, status and done text views.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[5]
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[1]
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[2]
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[3]
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every call sets the single bit again and requests another pass, even right after
                // a pass has run.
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
        synchronized(this) {
            // Clearing under the lock pairs with invalidateAll, so a request made after this reset
            // sets the bit again and is not lost.
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
