/*
 * Binds the print-retrieval layout through a ten-slot map. The RelativeLayout root sits in slot 0,
 * the TextView driven by isEmpty in slot 1, and eight id-mapped views in slots 2 to 9, which go to
 * the superclass. Each of the two variables enters through setVariable or its own setter, which
 * stores the value, sets its dirty bit, notifies listeners and requests a rebind. executeBindings
 * takes and clears the flags under the lock, and only the isEmpty or full-rebind bit leads to view
 * work: the slot-1 TextView's visibility.
 */
package com.mivavik.arcprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;

/**
 * isEmpty shows the empty text; viewModel is only stored. Dirty bits: 0x1 viewModel, 0x2 isEmpty, 0x4 all.
 */
public class FragmentPrintRetrievalBindingImpl extends FragmentPrintRetrievalBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each number is a slot in the bindings array. Slot 1 is missing because that TextView has
        // no entry here; the constructor takes it straight from the array as mboundView1.
        sViewsWithIds.put(R.id.jobContent, 2);
        sViewsWithIds.put(R.id.label1, 3);
        sViewsWithIds.put(R.id.selectAllTxt, 4);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 5);
        sViewsWithIds.put(R.id.jobListRCV, 6);
        sViewsWithIds.put(R.id.printDeleteBtn, 7);
        sViewsWithIds.put(R.id.cardView, 8);
        sViewsWithIds.put(R.id.printBtn, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentPrintRetrievalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentPrintRetrievalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go to the superclass in its parameter order, not slot order: the CardView from
        // slot 8 comes first, then the ConstraintLayout from slot 2.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit. Because executeBindings tests the mask 0x6, this
                // path recomputes the empty-text visibility even when neither variable has
                // changed.
                mDirtyFlags = 0x4L;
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
        // 75 and 33 are the ids the setters pass to notifyPropertyChanged. Any other id returns
        // false, and a value of the wrong type fails the cast.
        if (75 == variableId) {
            setViewModel((com.mivavik.arcprint.printRetrieval.viewmodel.PrintRetrievalViewModel) variable);
        }
        else if (33 == variableId) {
            setIsEmpty((java.lang.Boolean) variable);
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
            // Bit 0x1 alone does no view work, since 0x1 & 0x6 is 0; the requested pass still runs
            // and clears the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }
    @Override
    public void setIsEmpty(@Nullable java.lang.Boolean IsEmpty) {
        this.mIsEmpty = IsEmpty;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing inside the lock means a setter that runs during this pass
            // sets fresh bits and requests another pass instead of having its change lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isEmpty = mIsEmpty;
        int isEmptyViewVISIBLEViewGONE = 0;

        // safeUnbox turns a null isEmpty into false, so the empty text stays hidden until a fetch says so.
        if ((dirtyFlags & 0x6L) != 0) {

                // read isEmpty ? View.VISIBLE : View.GONE
                isEmptyViewVISIBLEViewGONE = (androidx.databinding.ViewDataBinding.safeUnbox(isEmpty)) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Example: setIsEmpty(true) sets 0x2, and 0x2 & 0x6 = 0x2, so the TextView becomes
        // VISIBLE. setViewModel alone leaves 0x1 & 0x6 = 0, and the view is untouched.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView1.setVisibility(isEmptyViewVISIBLEViewGONE);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): isEmpty
        flag 2 (0x4L): null
    flag mapping end*/
}
