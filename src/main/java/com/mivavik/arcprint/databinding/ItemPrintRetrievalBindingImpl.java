/*
 * Binds one print job row and wires its check box. The constructor maps eight slots and gives the
 * check box and six id-mapped views to the base class. It then creates one click callback with
 * source id 1. setListener and setPosition store their value, set a dirty bit, notify observers
 * and request a rebind. executeBindings attaches the callback only when the full-invalidation bit
 * is set, and the click handler forwards the position only when a listener is present.
 */
package com.mivavik.arcprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;

/**
 * A click on the check box calls listener.onJobChecked(position). Dirty bits: 0x1 listener, 0x2 position, 0x4 all.
 */
public class ItemPrintRetrievalBindingImpl extends ItemPrintRetrievalBinding implements com.mivavik.arcprint.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fileImg, 2);
        sViewsWithIds.put(R.id.fileNameTxt, 3);
        sViewsWithIds.put(R.id.dateTimeTxt, 4);
        sViewsWithIds.put(R.id.quantityTxt, 5);
        sViewsWithIds.put(R.id.sizeTxt, 6);
        // The check box has no entry here, yet the constructor casts bindings[1] to CheckBox, so
        // mapBindings fills slot 1 without this id table.
        sViewsWithIds.put(R.id.colorTxt, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback29;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemPrintRetrievalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0, the check box at 1, and the six id-mapped views at 2 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemPrintRetrievalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.checkBoxImg.setTag(null);
        setRootTag(root);
        // listeners
        mCallback29 = new com.mivavik.arcprint.generated.callback.OnClickListener(this, 1);
        // Called after mCallback29 is assigned, so the first pass attaches a non-null listener
        // object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the bit that executeBindings checks before attaching the click
                // callback. Any setter bits pending at this point are overwritten, since a full
                // pass covers them.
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
        // Each id compared here is the one the matching setter passes to notifyPropertyChanged;
        // for example, 41 reaches setListener, which reports 41.
        if (41 == variableId) {
            setListener((com.mivavik.arcprint.printRetrieval.callbacks.OnJobSelected) variable);
        }
        else if (75 == variableId) {
            setViewModel((com.mivavik.arcprint.printRetrieval.viewmodel.PrintRetrievalViewModel) variable);
        }
        else if (52 == variableId) {
            // Unboxes the Object, so a null value for this id throws NullPointerException instead
            // of being stored.
            setPosition((int) variable);
        }
        else {
            // An unknown id returns false, telling the caller that this layout has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable com.mivavik.arcprint.printRetrieval.callbacks.OnJobSelected Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // OR-ed so that a pending position change (0x2) or full pass (0x4) is kept rather than
            // cleared by this setter.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are told first, then requestRebind schedules executeBindings.
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.mivavik.arcprint.printRetrieval.viewmodel.PrintRetrievalViewModel ViewModel) {
        // Only stored: no dirty bit, notification or rebind follows, and neither executeBindings
        // nor the click handler reads it.
        this.mViewModel = ViewModel;
    }
    @Override
    public void setPosition(int Position) {
        // Example: after setListener and setPosition on a clean binding, mDirtyFlags is 0x1 | 0x2
        // = 0x3. hasPendingBindings is then true, but the next pass writes nothing because 0x4 is
        // not set.
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(52);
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
            // Copied and cleared under the lock, so setters that run during the pass set bits for
            // the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // listener and position are read at click time, so the listener is attached once.
        if ((dirtyFlags & 0x4L) != 0) {
            // Reached on the first pass and after any invalidateAll. Passes caused only by setters
            // skip it and keep the callback already attached.
            this.checkBoxImg.setOnClickListener(mCallback29);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // listener
        com.mivavik.arcprint.printRetrieval.callbacks.OnJobSelected listener = mListener;
        // position
        int position = mPosition;
        // listener != null
        boolean listenerJavaLangObjectNull = false;

        // The local copies make the null check and the call use the same listener, even if
        // setListener runs between them.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {
            // sourceId is not checked: mCallback29, created with id 1, is the only callback and is
            // attached only to checkBoxImg.
            listener.onJobChecked(position);
        }
    }
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): position
        flag 2 (0x4L): null
    flag mapping end*/
}
