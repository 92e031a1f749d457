/*
 * Concrete binding for the remote print layout that switches between the job content container and
 * an empty-state text view. setIsEmpty stores the flag, sets dirty bit 0x1, notifies property 33
 * and requests a rebind. invalidateAll sets bit 0x4. setViewModel only stores the model. On the
 * rebind pass, executeBindings copies and clears the bits and, under mask 0x5, sets the two
 * visibilities so that exactly one of the two views is shown.
 */
package com.mivavik.arcprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.printRetrieval.viewmodel.PrintRetrievalViewModel;

public class FragmentRemotePrintBindingImpl extends FragmentRemotePrintBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 3 to 12 are views found only by id. Slots 0 to 2 (root frame, job content,
        // empty-state text) are mapped from the tree, and the constructor clears their tags.
        sViewsWithIds.put(R.id.filesTab, 3);
        sViewsWithIds.put(R.id.btnMyFiles, 4);
        sViewsWithIds.put(R.id.btnSharedFiles, 5);
        sViewsWithIds.put(R.id.label1, 6);
        sViewsWithIds.put(R.id.selectAllTxt, 7);
        sViewsWithIds.put(R.id.cardView, 8);
        sViewsWithIds.put(R.id.printDeleteBtn, 9);
        sViewsWithIds.put(R.id.printBtn, 10);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 11);
        sViewsWithIds.put(R.id.jobListRCV, 12);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public FragmentRemotePrintBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots cover indices 0 to 12, matching the largest index in the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentRemotePrintBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // These casts must follow the base-class constructor's parameter order; slot 1 becomes
        // jobContent and slot 12 jobListRCV.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[11]
            );
        this.jobContent.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set, and it falls inside the visibility mask 0x5, so one
                // invalidation recomputes both views even if setIsEmpty never ran.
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
        // Id 33 is the empty flag and id 75 the view model. Any other id returns false.
        if (33 == variableId) {
            setIsEmpty((java.lang.Boolean) variable);
        }
        else if (75 == variableId) {
            setViewModel((com.mivavik.arcprint.printRetrieval.viewmodel.PrintRetrievalViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsEmpty(@Nullable Boolean IsEmpty) {
        this.mIsEmpty = IsEmpty;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable PrintRetrievalViewModel ViewModel) {
        // No dirty bit, notification or rebind request happens here, so replacing the view model
        // alone never runs executeBindings.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing in one lock keeps a concurrent setIsEmpty from being lost: its
            // bit lands in the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // isEmpty
        java.lang.Boolean isEmpty = mIsEmpty;
        // isEmpty == false
        boolean isEmptyBooleanFalse = false;
        // isEmpty
        boolean isEmptyBoolean = false;
        // isEmpty == false ? View.VISIBLE : View.GONE
        int jobContentAndroidVisibilityIsEmptyBooleanFalseJobContentAndroidVisibilityVisibleJobContentAndroidVisibilityGone = 0;
        // isEmpty ? View.VISIBLE : View.GONE
        int mboundView2AndroidVisibilityIsEmptyMboundView2AndroidVisibilityVisibleMboundView2AndroidVisibilityGone = 0;

        if ((dirtyFlags & 0x5L) != 0) {
                // A null flag leaves isEmptyBoolean false, so null shows the job content and hides
                // the empty-state text.
                if (isEmpty != null) {
                    // read isEmpty
                    isEmptyBoolean = isEmpty;
                }


                // read isEmpty == false
                isEmptyBooleanFalse = (isEmptyBoolean) == (false);
            if((dirtyFlags & 0x5L) != 0) {
                if(isEmptyBoolean) {
                        dirtyFlags |= 0x10L | 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L | 0x20L;
                }
            }


                // read isEmpty == false ? View.VISIBLE : View.GONE
                jobContentAndroidVisibilityIsEmptyBooleanFalseJobContentAndroidVisibilityVisibleJobContentAndroidVisibilityGone = ((isEmptyBooleanFalse) ? (jobContent.VISIBLE) : (jobContent.GONE));


                // read isEmpty ? View.VISIBLE : View.GONE
                mboundView2AndroidVisibilityIsEmptyMboundView2AndroidVisibilityVisibleMboundView2AndroidVisibilityGone = ((isEmptyBoolean) ? (mboundView2.VISIBLE) : (mboundView2.GONE));
        }
        // Example: with isEmpty true, jobContent gets GONE and mboundView2 gets VISIBLE. With
        // false or null, jobContent gets VISIBLE and mboundView2 gets GONE.
        if ((dirtyFlags & 0x5L) != 0) {
            this.jobContent.setVisibility(jobContentAndroidVisibilityIsEmptyBooleanFalseJobContentAndroidVisibilityVisibleJobContentAndroidVisibilityGone);
            this.mboundView2.setVisibility(mboundView2AndroidVisibilityIsEmptyMboundView2AndroidVisibilityVisibleMboundView2AndroidVisibilityGone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
