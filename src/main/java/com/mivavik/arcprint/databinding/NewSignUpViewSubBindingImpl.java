/*
 * Looks up the views of a sign-up form once, at construction, and hands them to the parent binding
 * as typed references. It holds no variables or expressions, so a binding pass does nothing beyond
 * clearing its pending flag. The constructor maps the view tree into a ten-slot array using the id
 * table below and passes the slots in the parent's constructor order. It then marks the binding
 * dirty, so one empty rebind is scheduled. The single dirty flag is guarded by the object's
 * monitor because setters, hasPendingBindings and the binding pass all read or write it.
 */
package com.mivavik.arcprint.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.shared.RobotoButton;
import com.mivavik.arcprint.shared.RobotoTextView;

public class NewSignUpViewSubBindingImpl extends NewSignUpViewSubBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 holds the root
        // LinearLayout, so ids start at 1. For example, the view with id edtEmail lands in slot 4
        // and is passed to the parent as the first view argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edt_first_name, 1);
        sViewsWithIds.put(R.id.edt_last_name, 2);
        sViewsWithIds.put(R.id.edt_mobile_number, 3);
        sViewsWithIds.put(R.id.edtEmail, 4);
        sViewsWithIds.put(R.id.edt_login_password, 5);
        sViewsWithIds.put(R.id.edt_login_show_pwd, 6);
        sViewsWithIds.put(R.id.pass_suggestion, 7);
        sViewsWithIds.put(R.id.sign_in_up, 8);
        sViewsWithIds.put(R.id.ll_sign_in, 9);
    }

    public NewSignUpViewSubBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 must equal the highest slot number plus one, or mapBindings has no room for slot
        // 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private NewSignUpViewSubBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatEditText) bindings[4]
            , (AppCompatEditText) bindings[1]
            , (AppCompatEditText) bindings[2]
            , (AppCompatEditText) bindings[5]
            , (RobotoTextView) bindings[6]
            , (AppCompatEditText) bindings[3]
            , (LinearLayout) bindings[0]
            , (LinearLayout) bindings[9]
            , (ImageView) bindings[7]
            , (RobotoButton) bindings[8]
            );
        // Clears the tag the root carried for view lookup while mapping; setRootTag then stores
        // this binding on the root.
        this.llEmailView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag and stands for a full rebind. It replaces the all-ones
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
        // Nothing is stored for any id; the method returns true whatever id is passed.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass: with nothing to write to the views,
        // hasPendingBindings simply turns false.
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
