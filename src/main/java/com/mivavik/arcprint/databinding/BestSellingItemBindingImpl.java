/*
 * Fills a best_selling_item card from a promo product, showing its thumbnail and name, and reports
 * taps on the root card to the listener. Setters mark changed inputs as bits in mDirtyFlags and
 * request a rebind. executeBindings takes a locked snapshot of the bits and updates only the
 * affected views. The click listener is attached only when the 'all' bit is set, which the
 * constructor triggers through invalidateAll, and the listener and product are read at tap time.
 */
package com.mivavik.arcprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;

@SuppressWarnings("unchecked")
public class BestSellingItemBindingImpl extends BestSellingItemBinding implements com.mivavik.arcprint.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the view id mcv_Image to slot 3, so mapBindings places that card in bindings[3]
        // even though no expression binds it.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mcv_Image, 3);
    }
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView1;
    @NonNull
    private final com.mivavik.arcprint.shared.RobotoTextView mboundView2;
    private final View.OnClickListener mCallback34;

    public BestSellingItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root card, image and text view in slots 0 to 2, and the id-mapped card
        // in slot 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BestSellingItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[3]
            );
        // The root card is a separate view from the id-mapped card in slot 3, and taps are
        // attached to this root card.
        this.mboundView0 = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.mivavik.arcprint.shared.RobotoTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // A single listener with source id 1 sends taps to _internalCallbackOnClick on this
        // instance.
        mCallback34 = new com.mivavik.arcprint.generated.callback.OnClickListener(this, 1);
        // Sets the 'all' bit so the first pass fills the image and text and attaches the click
        // listener, even while the product is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags outright, because bit 0x4 alone satisfies every test in
                // executeBindings.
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
        // 56: promoProduct
        if (56 == variableId) {
            setPromoProduct((com.mivavik.arcprint.models.dashboard.PromoProduct) variable);
        }
        // 41: listener
        else if (41 == variableId) {
            setListener((com.mivavik.arcprint.interfaces.PromoProductItemClickListener) variable);
        }
        else {
            // Any id other than promoProduct and listener is rejected with false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setPromoProduct(@Nullable com.mivavik.arcprint.models.dashboard.PromoProduct PromoProduct) {
        this.mPromoProduct = PromoProduct;
        synchronized(this) {
            // Bit 0x1 reruns the image and text updates on the next pass. It is set inside the
            // lock so a concurrent snapshot in executeBindings cannot drop it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }
    public void setListener(@Nullable com.mivavik.arcprint.interfaces.PromoProductItemClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x2 triggers no view update: flags of 0x2 give 0x2 & 0x5 = 0 and 0x2 & 0x4 = 0.
            // The new listener is still used because clicks read mListener directly.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(41);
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
            // Snapshot and reset happen under one lock, so bits set by a setter after this point
            // are kept for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.mivavik.arcprint.models.dashboard.PromoProduct promoProduct = mPromoProduct;
        java.lang.String promoProductThumbnail = null;
        java.lang.String promoProductName = null;
        com.mivavik.arcprint.interfaces.PromoProductItemClickListener listener = mListener;

        // Mask 0x5 is product or all. With a null product, both name and thumbnail stay null and
        // are passed on as null.
        if ((dirtyFlags & 0x5L) != 0) {



                if (promoProduct != null) {
                    // read promoProduct.name
                    promoProductName = promoProduct.getName();
                    // read promoProduct.thumbnail
                    promoProductThumbnail = promoProduct.getThumbnail();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback34);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Passes the product's thumbnail to setThumbnailUrl together with the fixed string
            // argument "small_thumbnail".
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setThumbnailUrl(this.mboundView1, promoProductThumbnail, "small_thumbnail");
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, promoProductName);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // promoProduct
        com.mivavik.arcprint.models.dashboard.PromoProduct promoProduct = mPromoProduct;
        // listener
        com.mivavik.arcprint.interfaces.PromoProductItemClickListener listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {


            // The product is read at tap time and may be null if none was set.
            listener.onPromoProductItemClicked(promoProduct);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): promoProduct
        flag 1 (0x2L): listener
        flag 2 (0x4L): all
    flag mapping end*/
}
