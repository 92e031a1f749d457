/*
 * Concrete binding for the print-specification layout. The public constructor maps the view tree
 * into twelve slots, with the root LinearLayout at 0 and the eleven id-mapped views at 1 to 11.
 * The private constructor hands those views to the superclass in its parameter order. viewModel
 * can be set through setVariable or setViewModel, which store it, raise dirty bit 0x1, notify
 * listeners and request a rebind. executeBindings then only clears the flags, so this class
 * changes no views.
 */
package com.mivavik.arcprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;

/**
 * viewModel is only stored; the fragment drives the views itself. Dirty bits: 0x1 viewModel, 0x2 all.
 */
public class FragmentPrintSpecificationBindingImpl extends FragmentPrintSpecificationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each number is the view's slot in the bindings array; the private constructor reads the
        // same slots.
        sViewsWithIds.put(R.id.fileNameTxt, 1);
        sViewsWithIds.put(R.id.minusTxt, 2);
        sViewsWithIds.put(R.id.incrementValueEdt, 3);
        sViewsWithIds.put(R.id.plusTxt, 4);
        sViewsWithIds.put(R.id.defaultColorTxt, 5);
        sViewsWithIds.put(R.id.colorTxt, 6);
        sViewsWithIds.put(R.id.bwTxt, 7);
        sViewsWithIds.put(R.id.defaultSideTxt, 8);
        sViewsWithIds.put(R.id.simplexTxt, 9);
        sViewsWithIds.put(R.id.duplexTxt, 10);
        sViewsWithIds.put(R.id.updateBtn, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentPrintSpecificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentPrintSpecificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's alphabetical parameter list, so the slots come out of
        // order: bwTxt is slot 7, colorTxt slot 6, and updateBtn last at slot 11.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first pass. Until it runs, mDirtyFlags is 0x2, so hasPendingBindings already
        // returns true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // 75 matches the id notified in setViewModel. A value of another type under id 75 fails
        // the cast with ClassCastException.
        if (75 == variableId) {
            setViewModel((com.mivavik.arcprint.printRetrieval.viewmodel.PrintRetrievalViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.mivavik.arcprint.printRetrieval.viewmodel.PrintRetrievalViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The OR keeps a pending 0x2 from invalidateAll, so both bits can wait for the same
            // pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Both bits are cleared together, and neither leads to any view update.
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
