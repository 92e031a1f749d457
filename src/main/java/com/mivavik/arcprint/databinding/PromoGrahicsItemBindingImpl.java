/*
 * Binds one promo product tile: a card with a thumbnail image and a name, where tapping the card
 * reports the product to a listener. setPromoProduct and setListener store their values, set bit
 * 0x1 or 0x2 in mDirtyFlags and request a rebind. executeBindings reads and clears the flags under
 * lock, then refreshes the image and name when bit 0x1 or the full-bind bit 0x4 is set. The card's
 * click listener is attached only on a full bind, and the click callback reads the current fields
 * when it fires.
 */
package com.mivavik.arcprint.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.generated.callback.OnClickListener;
import com.mivavik.arcprint.interfaces.PromoProductItemClickListener;
import com.mivavik.arcprint.models.dashboard.PromoProduct;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.google.android.material.card.MaterialCardView;

public class PromoGrahicsItemBindingImpl extends PromoGrahicsItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only mcv_Image is found by id, and it goes into slot 4. Slots 0 to 3 come from tagged
        // views, whose tags the constructor clears.
        sViewsWithIds.put(R.id.mcv_Image, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final MaterialCardView mboundView1;
    @NonNull
    private final AppCompatImageView mboundView2;
    @NonNull
    private final RobotoTextView mboundView3;
    // listeners
    private final View.OnClickListener mCallback20;

    public PromoGrahicsItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, numbered 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PromoGrahicsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 becomes the public mcvImage. Slots 0 to 3 stay private to this class.
        super(bindingComponent, root, 0
            , (MaterialCardView) bindings[4]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (MaterialCardView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (AppCompatImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (RobotoTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback20 = new OnClickListener(this, 1);
        // Runs after mCallback20 exists, because the first full bind attaches that callback to
        // mboundView1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-bind bit and lies in both masks tested by executeBindings, 0x5
                // and 0x4.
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
        // Id 56 sets the product and id 41 sets the listener. Any other id returns false and
        // changes nothing.
        if (56 == variableId) {
            setPromoProduct((PromoProduct) variable);
        }
        else if (41 == variableId) {
            setListener((PromoProductItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPromoProduct(@Nullable PromoProduct PromoProduct) {
        this.mPromoProduct = PromoProduct;
        synchronized(this) {
            // Bit 0x1 falls in mask 0x5, so the thumbnail and name are refreshed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable PromoProductItemClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x2 is in no mask that executeBindings tests, so a new listener changes no view.
            // The click handler reads mListener when the tap happens.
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
            // Reads and clears the flags in one locked step, so bits set by a setter during
            // binding survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PromoProduct promoProduct = mPromoProduct;
        java.lang.String promoProductName = null;
        PromoProductItemClickListener listener = mListener;
        java.lang.String promoProductThumbnail = null;

        // Mask 0x5 covers promoProduct (0x1) or a full bind (0x4). When promoProduct is null, both
        // the name and the thumbnail stay null.
        if ((dirtyFlags & 0x5L) != 0) {



                if (promoProduct != null) {
                    // read promoProduct.name
                    promoProductName = promoProduct.getName();
                    // read promoProduct.thumbnail
                    promoProductThumbnail = promoProduct.getThumbnail();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on a full bind, because mCallback20 never changes. Which listener runs
            // is decided when the tap happens.
            this.mboundView1.setOnClickListener(mCallback20);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Passes the thumbnail string, which may be null, together with the constant "hd"
            // argument to the app's setThumbnailUrl adapter.
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setThumbnailUrl(this.mboundView2, promoProductThumbnail, "hd");
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, promoProductName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // Reads both fields when the tap happens, so the latest product and listener are used even
        // if a rebind is still pending.
        PromoProduct promoProduct = mPromoProduct;
        PromoProductItemClickListener listener = mListener;
        // localize variables for thread safety
        // listener
        boolean listenerJavaLangObjectNull = false;
        // listener != null
        boolean listenerJavaLangObjectNull1 = false;


        listenerJavaLangObjectNull = (listener) != (null);
        listenerJavaLangObjectNull1 = listenerJavaLangObjectNull;
        // Nothing is called when no listener is set. A null product is still passed on.
        if(listenerJavaLangObjectNull1) {
            listener.onPromoProductItemClicked(promoProduct);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): promoProduct
        flag 1 (0x2L): listener
        flag 2 (0x4L): null
    flag mapping end*/
}
