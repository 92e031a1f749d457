/*
 * Binds one promo code row. The row is a card showing the code's description and code text, a
 * discount label, and an action button whose text, text color and background change with whether
 * the code is applied. Each setter stores its value, sets one bit in mDirtyFlags and requests a
 * rebind. executeBindings later reads and clears those bits under the object lock and updates only
 * the views tied to the bits that were set. A tap on the action button goes through a numbered
 * callback to _internalCallbackOnClick, which hands the current promo code to the listener.
 */
package com.mivavik.arcprint.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivavik.arcprint.R;

/**
 * Implements the callback Listener so that the OnClickListener built with source id 1 in the
 * constructor can call back into _internalCallbackOnClick.
 */
public class PromoCodeItemBindingImpl extends PromoCodeItemBinding implements com.mivavik.arcprint.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only lay_promo_desc is found by its id, and it goes into slot 6. Slots 0 to 5 are filled
        // by mapBindings from the views' tags, which the constructor then clears with
        // setTag(null).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lay_promo_desc, 6);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    /**
     * Shows the promo code's description.
     */
    @NonNull
    private final com.mivavik.arcprint.shared.RobotoTextView mboundView3;
    /**
     * Shows the promo code text and gets a fixed shape color on a full bind.
     */
    @NonNull
    private final com.mivavik.arcprint.shared.RobotoTextView mboundView4;
    // listeners
    private final View.OnClickListener mCallback21;

    /**
     * Asks mapBindings for a 7-element array, one view for each slot from 0 to 6, and hands it to
     * the private constructor.
     */
    public PromoCodeItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PromoCodeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed local fields, which fits onFieldChange always returning false. Slots
        // 1, 6, 2 and 5 go to the base class as its public views, in the order of its parameters.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[2]
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[5]
            );
        this.layDiscount.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (com.mivavik.arcprint.shared.RobotoTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.mivavik.arcprint.shared.RobotoTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvDiscount.setTag(null);
        this.tvPromoAction.setTag(null);
        // Stores this binding on the root view so the library can find it again from that view.
        setRootTag(root);
        // listeners
        mCallback21 = new com.mivavik.arcprint.generated.callback.OnClickListener(this, 1);
        // Runs after mCallback21 is created, because the first full bind attaches that callback to
        // tvPromoAction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Keeps only 0x8, the bit tied to no variable. Every mask that executeBindings
                // tests (0xc, 0x8 and 0xa) contains 0x8, so this bit makes the next pass rebind
                // every view.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // mDirtyFlags starts with every bit set, so a binding stays pending until the first
        // executeBindings clears it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Sends each variable id to its setter: 41 to the listener, 29 to the formatted percentage
        // and 55 to the promo code. Any other id changes nothing and returns false. A value of the
        // wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (41 == variableId) {
            setListener((com.mivavik.arcprint.models.promocode.PromoSelectedListener) variable);
        }
        else if (29 == variableId) {
            setFormattedPercentage((java.lang.String) variable);
        }
        else if (55 == variableId) {
            setPromoCode((com.mivavik.arcprint.models.promocode.PromoCode) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable com.mivavik.arcprint.models.promocode.PromoSelectedListener Listener) {
        // Bit 0x1 is in none of the masks that executeBindings tests, so a new listener redraws no
        // view. The click handler reads mListener only when a tap happens.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public void setFormattedPercentage(@Nullable java.lang.String FormattedPercentage) {
        // Bit 0x2 falls only in mask 0xa, so only tvDiscount is rewritten.
        this.mFormattedPercentage = FormattedPercentage;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setPromoCode(@Nullable com.mivavik.arcprint.models.promocode.PromoCode PromoCode) {
        // Bit 0x4 falls in mask 0xc, so the description, the code text and all three action button
        // attributes are recomputed.
        this.mPromoCode = PromoCode;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step. A setter called while binding is in
        // progress then marks bits for the next pass instead of having them wiped here.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tvPromoActionTextAndroidStringLabelApplyTvPromoActionTextRedTvPromoActionTextAndroidStringStrCancel = null;
        boolean promoCodeApplied = false;
        java.lang.String promoCodeDescription = null;
        java.lang.String promoCodePromoCode = null;
        com.mivavik.arcprint.models.promocode.PromoSelectedListener listener = mListener;
        java.lang.String formattedPercentage1 = mFormattedPercentage;
        com.mivavik.arcprint.models.promocode.PromoCode promoCode = mPromoCode;
        int tvPromoActionTextColor = 0;
        android.graphics.drawable.Drawable promoCodeAppliedTvPromoActionAndroidDrawableEdittextBgRedTvPromoActionAndroidDrawableBgSaveSelector = null;

        // Mask 0xc covers promoCode (0x4) and the full-bind bit (0x8). When promoCode is null, the
        // values stay null and false, so both texts are cleared and the button takes the
        // not-applied look.
        if ((dirtyFlags & 0xcL) != 0) {

                if (promoCode != null) {
                    // read promoCode.description
                    promoCodeDescription = promoCode.getDescription();
                    // read promoCode.applied
                    promoCodeApplied = promoCode.isApplied();
                    // read promoCode.promoCode
                    promoCodePromoCode = promoCode.getPromoCode();
                }

                if((dirtyFlags & 0xcL) != 0) {
                    // Example: applied true gives red text, the edittext_bg_red background and
                    // str_cancel. Applied false gives colorWhite text, bg_save_selector and
                    // label_apply. The branch bits 0x10 to 0x200 are set only in the local copy of
                    // the flags.
                    if(promoCodeApplied) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                    }
                }

                        // read promoCode.applied ? @color/red : @color/colorWhite
                        tvPromoActionTextColor = ((promoCodeApplied) ? (getColorFromResource(tvPromoAction, R.color.red)) : (getColorFromResource(tvPromoAction, R.color.colorWhite)));
                        // read promoCode.applied ? @drawable/edittext_bg_red : @drawable/bg_save_selector
                        promoCodeAppliedTvPromoActionAndroidDrawableEdittextBgRedTvPromoActionAndroidDrawableBgSaveSelector = ((promoCodeApplied) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(tvPromoAction.getContext(), R.drawable.edittext_bg_red)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(tvPromoAction.getContext(), R.drawable.bg_save_selector)));
                        // read promoCode.applied ? @string/str_cancel : @string/label_apply
                        tvPromoActionTextAndroidStringLabelApplyTvPromoActionTextRedTvPromoActionTextAndroidStringStrCancel = ((promoCodeApplied) ? (tvPromoAction.getResources().getString(R.string.str_cancel)) : (tvPromoAction.getResources().getString(R.string.label_apply)));
        }
        // Runs only on a full bind, either from the all-ones start or after invalidateAll. None of
        // these fixed shape colors or the click listener depends on a bound variable.
        if ((dirtyFlags & 0x8L) != 0) {

            com.mivavik.arcprint.adapters.binding.BindingAdapter.setShapeColor(this.layDiscount, getColorFromResource(layDiscount, R.color.grey), 8.0f, 0.0f);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setShapeColor(this.mboundView4, getColorFromResource(mboundView4, R.color.promo_code_border_color), 16.0f, 0.0f);
            this.tvPromoAction.setOnClickListener(mCallback21);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Runs on the same mask as the block that computed these values, so the views always
            // get the values computed in this pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, promoCodeDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, promoCodePromoCode);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tvPromoAction, promoCodeAppliedTvPromoActionAndroidDrawableEdittextBgRedTvPromoActionAndroidDrawableBgSaveSelector);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPromoAction, tvPromoActionTextAndroidStringLabelApplyTvPromoActionTextRedTvPromoActionTextAndroidStringStrCancel);
            // Sets the text color directly, using the int that getColorFromResource resolved
            // above.
            this.tvPromoAction.setTextColor(tvPromoActionTextColor);
        }
        // Mask 0xa covers formattedPercentage (0x2) and the full-bind bit (0x8). A null string
        // clears tvDiscount.
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDiscount, formattedPercentage1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // Reads both fields when the tap happens, so the listener gets whichever promo code was
        // set last, even if executeBindings has not run since. sourceId is not checked because
        // this binding has only one callback.
        com.mivavik.arcprint.models.promocode.PromoSelectedListener listener = mListener;
        com.mivavik.arcprint.models.promocode.PromoCode promoCode = mPromoCode;
        // localize variables for thread safety
        // listener
        boolean listenerJavaLangObjectNull = false;
        // listener != null
        boolean listenerJavaLangObjectNull1 = false;


        listenerJavaLangObjectNull = (listener) != (null);
        listenerJavaLangObjectNull1 = listenerJavaLangObjectNull;
        // The call is skipped when no listener is set. A null promo code is still passed through.
        if(listenerJavaLangObjectNull1) {
            listener.onPromoSelected(promoCode);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): formattedPercentage
        flag 2 (0x4L): promoCode
        flag 3 (0x8L): null
        flags 4-9 (0x10L-0x200L): promoCode.applied branches
    flag mapping end*/
}
