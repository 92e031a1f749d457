/*
 * Binds a promo-code dialog layout to three variables: a list adapter, one click listener and a
 * Boolean that decides whether one section is shown. Each setter stores its value, sets its own
 * bit in mDirtyFlags and asks for a rebind. executeBindings then takes a copy of the bits, clears
 * them under the lock, and applies only the view updates whose bits are set. The constructor fills
 * a ten-slot view array and marks everything dirty, so the first pass sets every bound view.
 */
package com.mivavik.arcprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivavik.arcprint.R;

public class DialogPromoCodeBindingImpl extends DialogPromoCodeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each entry places the view with that id at the given index of the array that mapBindings
        // fills. Indexes 0 to 4 are not listed; those views are the ones whose tags the
        // constructor clears.
        sViewsWithIds.put(R.id.tv_apply_coupon, 5);
        sViewsWithIds.put(R.id.rl_edit_coupon, 6);
        sViewsWithIds.put(R.id.edt_promo_code, 7);
        sViewsWithIds.put(R.id.view_clear_promo, 8);
        sViewsWithIds.put(R.id.tv_label_available_promo, 9);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView3;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView4;

    public DialogPromoCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 must cover the highest index used, 9, or the casts below would fail.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DialogPromoCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields, which matches onFieldChange always returning
        // false. The casts must follow the parent constructor's parameter order: index 7 is the
        // edit text, 2 the close image, 1 the action text, and so on.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatEditText) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[5]
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[9]
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            );
        this.imgCloseDialog.setTag(null);
        // Index 0 is the root card. Indexes 3 and 4 are the section and list that bindings update
        // but the parent does not expose.
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.recyclerview.widget.RecyclerView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvPromoAction.setTag(null);
        setRootTag(root);
        // The first pass runs with adapter, listener and flag all null, so the section is hidden
        // until the flag is set to true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is included in each of the masks 0xa, 0xc and 0x9, so an invalidation reruns
                // all three view updates. Plain assignment replaces any pending bits, which is
                // harmless because 0x8 already covers them.
                mDirtyFlags = 0x8L;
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
        // 1: adapter, 42: listner, 35: isPromoCodeAvailable
        if (1 == variableId) {
            setAdapter((com.mivavik.arcprint.adapters.PromoCodeListAdapter) variable);
        }
        else if (42 == variableId) {
            setListner((android.view.View.OnClickListener) variable);
        }
        else if (35 == variableId) {
            setIsPromoCodeAvailable((java.lang.Boolean) variable);
        }
        else {
            // An unknown id leaves nothing changed and reports false to the caller.
            variableSet = false;
        }
            return variableSet;
    }

    public void setAdapter(@Nullable com.mivavik.arcprint.adapters.PromoCodeListAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The ids 1, 42 and 35 passed to notifyPropertyChanged are the same ids that setVariable
        // dispatches on.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setListner(@Nullable android.view.View.OnClickListener Listner) {
        this.mListner = Listner;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }
    public void setIsPromoCodeAvailable(@Nullable java.lang.Boolean IsPromoCodeAvailable) {
        this.mIsPromoCodeAvailable = IsPromoCodeAvailable;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(35);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.mivavik.arcprint.adapters.PromoCodeListAdapter adapter = mAdapter;
        android.view.View.OnClickListener listner = mListner;
        // Unboxing turns a null Boolean into false, so a null flag hides the section instead of
        // throwing.
        boolean androidxDatabindingViewDataBindingSafeUnboxIsPromoCodeAvailable = false;
        java.lang.Boolean isPromoCodeAvailable = mIsPromoCodeAvailable;
        int isPromoCodeAvailableViewVISIBLEViewGONE = 0;

        // 0xc is the flag bit 0x4 plus the invalidate bit 0x8. For example, after only
        // setIsPromoCodeAvailable(true), dirtyFlags is 0x4: this block yields VISIBLE, and 0x4 &
        // 0xa is 0, so the listeners are not set again.
        if ((dirtyFlags & 0xcL) != 0) {



                    // read androidx.databinding.ViewDataBinding.safeUnbox(isPromoCodeAvailable)
                    androidxDatabindingViewDataBindingSafeUnboxIsPromoCodeAvailable = androidx.databinding.ViewDataBinding.safeUnbox(isPromoCodeAvailable);
                if((dirtyFlags & 0xcL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxIsPromoCodeAvailable) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(isPromoCodeAvailable) ? View.VISIBLE : View.GONE
                    isPromoCodeAvailableViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxIsPromoCodeAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // One listener serves both the close image and the action text, so it must tell the two
        // apart by the View it receives.
        if ((dirtyFlags & 0xaL) != 0) {

            this.imgCloseDialog.setOnClickListener(listner);
            this.tvPromoAction.setOnClickListener(listner);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.mboundView3.setVisibility(isPromoCodeAvailableViewVISIBLEViewGONE);
        }
        // 0x9 is the adapter bit 0x1 plus the invalidate bit 0x8. Setting the adapter to null
        // detaches the list's adapter.
        if ((dirtyFlags & 0x9L) != 0) {

            this.mboundView4.setAdapter(adapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): listner
        flag 2 (0x4L): isPromoCodeAvailable
        flag 3 (0x8L): null
        flag 4 (0x10L): isPromoCodeAvailable ? View.VISIBLE : View.GONE
        flag 5 (0x20L): isPromoCodeAvailable ? View.VISIBLE : View.GONE
    flag mapping end*/
}
