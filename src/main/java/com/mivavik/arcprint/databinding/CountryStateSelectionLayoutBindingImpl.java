/*
 * Implements the country/state picker binding. It maps the inflated layout into an 8-slot array,
 * wires in an included skeleton binding and tracks which inputs changed through a bitmask. Each
 * setter sets one bit and requests a rebind. executeBindings then takes and clears the mask and
 * updates only the views whose bits are set. It also runs the skeleton's bindings, so the two
 * layouts refresh together. Two click listeners carry source ids 1 and 2 and route into
 * _internalCallbackOnClick, which calls back or clear on the current interaction callback.
 */
package com.mivavik.arcprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CountryStateSelectionLayoutBindingImpl extends CountryStateSelectionLayoutBinding implements com.mivavik.arcprint.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, and the skeleton_country_state include under it is bound into slot
        // 5. Slots 1 to 4 come from tagged views, and slots 6 and 7 from the ids below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"skeleton_country_state"},
            new int[] {5},
            new int[] {com.mivavik.arcprint.R.layout.skeleton_country_state});
        // These ids map views with no expressions of their own: the search icon to slot 6 and the
        // recycler to slot 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.mivavik.arcprint.R.id.iv_search, 6);
        sViewsWithIds.put(com.mivavik.arcprint.R.id.cs_recycler, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    // included skeleton layout
    @NonNull
    private final com.mivavik.arcprint.databinding.SkeletonCountryStateBinding mboundView01;
    /**
     * mCallback23 carries source id 2 and leads to the clear action; mCallback22 carries source id
     * 1 and leads to the back action.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;

    public CountryStateSelectionLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CountryStateSelectionLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable fields are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            );
        // Clears the binding tags that mapping relied on, so the views' tags are free for other
        // use.
        this.etSearch.setTag(null);
        this.ivClear.setTag(null);
        this.mboundView01 = (com.mivavik.arcprint.databinding.SkeletonCountryStateBinding) bindings[5];
        // Registers the skeleton as a child binding, so it is rebound and observed together with
        // this one.
        setContainedBinding(this.mboundView01);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback23 = new com.mivavik.arcprint.generated.callback.OnClickListener(this, 2);
        mCallback22 = new com.mivavik.arcprint.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 marks a full rebind. Every mask tested in executeBindings includes it, so
                // the first pass sets the hint, listeners, animation and visibility.
                mDirtyFlags = 0x8L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the included skeleton also counts, so callers do not skip work the
        // child still needs.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes numeric variable ids to the typed setters; an id not handled here returns false,
        // leaving the value unstored.
        if (65 == variableId) {
            setStartAnimation((java.lang.Boolean) variable);
        }
        else if (47 == variableId) {
            setOnInteraction((com.mivavik.arcprint.interfaces.OnCSInteraction) variable);
        }
        else if (31 == variableId) {
            setHint((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStartAnimation(@Nullable java.lang.Boolean StartAnimation) {
        this.mStartAnimation = StartAnimation;
        synchronized(this) {
            // The flag is set under the same lock that executeBindings uses to read and clear the
            // mask, so a change made mid-pass stays queued for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }
    public void setOnInteraction(@Nullable com.mivavik.arcprint.interfaces.OnCSInteraction OnInteraction) {
        this.mOnInteraction = OnInteraction;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    public void setHint(@Nullable java.lang.String Hint) {
        this.mHint = Hint;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The skeleton gets the same lifecycle owner, so any lifecycle-aware bindings inside it
        // follow the parent.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying the mask and zeroing it atomically means each pass handles a fixed set of
        // changes.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean startAnimation = mStartAnimation;
        boolean androidDatabindingViewDataBindingSafeUnboxStartAnimation = false;
        java.lang.String hint = mHint;

        // Example: after only setStartAnimation(null), the flags are 0x1. 0x1 & 0x9 is non-zero,
        // so safeUnbox runs and turns null into false, which leaves the search bar VISIBLE.
        if ((dirtyFlags & 0x9L) != 0) {
                androidDatabindingViewDataBindingSafeUnboxStartAnimation = androidx.databinding.ViewDataBinding.safeUnbox(startAnimation);
        }
        // 0xc is hint (0x4) plus full rebind (0x8); after only setHint, 0x4 & 0xc is non-zero and
        // the hint is copied.
        if ((dirtyFlags & 0xcL) != 0) {
            this.etSearch.setHint(hint);
        }
        // Listeners are attached only on a full rebind. Bit 0x2 is never tested because the
        // callbacks read mOnInteraction when clicked.
        if ((dirtyFlags & 0x8L) != 0) {
            this.ivClear.setOnClickListener(mCallback23);
            this.mboundView2.setOnClickListener(mCallback22);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // The raw Boolean, which may be null, is passed to the skeleton; only the visibility
            // decision uses the unboxed value.
            this.mboundView01.setAnimate(startAnimation);
            // hide the search bar while the skeleton animation runs
            this.mboundView1.setVisibility(androidDatabindingViewDataBindingSafeUnboxStartAnimation? android.view.View.GONE : android.view.View.VISIBLE);
        }
        // Runs any pending skeleton bindings within this pass.
        executeBindingsOn(mboundView01);
    }

    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean onInteractionJavaLangObjectNull = false;
        // Read once so that both null check and call use the same reference even if the field is
        // reassigned meanwhile.
        com.mivavik.arcprint.interfaces.OnCSInteraction onInteraction = mOnInteraction;

        switch(sourceId) {
            case 1: {
                // onInteraction != null
                onInteractionJavaLangObjectNull = (onInteraction) != (null);
                if (onInteractionJavaLangObjectNull) {
                    // Source id 1 comes from mCallback22 on the image in slot 2.
                    onInteraction.onBackClicked();
                }
                break;
            }
            case 2: {
                // onInteraction != null
                onInteractionJavaLangObjectNull = (onInteraction) != (null);
                if (onInteractionJavaLangObjectNull) {
                    // Source id 2 comes from mCallback23 on the clear icon.
                    onInteraction.onClearClicked();
                }
                break;
            }
        }
    }

    /* dirty flags:
        0x1L: startAnimation
        0x2L: onInteraction
        0x4L: hint
        0x8L: full rebind
    */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
