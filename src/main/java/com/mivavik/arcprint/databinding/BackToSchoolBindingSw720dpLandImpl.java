/*
 * Binds a variant of the back_to_school layout whose root is a LinearLayout containing a rounded
 * image, two texts and a button. Setters store a value, OR in its dirty bit and request a rebind.
 * executeBindings takes the bits under the lock, pushes the item's four strings into views 1 to 4
 * when the item or full-refresh bit is set, and attaches the click listener only on a full
 * refresh. Clicks arrive in _internalCallbackOnClick, which reads the fields anew.
 */
package com.mivavik.arcprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class BackToSchoolBindingSw720dpLandImpl extends BackToSchoolBinding implements com.mivavik.arcprint.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.mivavik.arcprint.shared.RoundedCornerImageView mboundView1;
    @NonNull
    private final com.mivavik.arcprint.shared.RobotoTextView mboundView2;
    @NonNull
    private final com.mivavik.arcprint.shared.RobotoTextView mboundView3;
    @NonNull
    private final com.mivavik.arcprint.shared.RobotoButton mboundView4;
    /**
     * Listener built once with source id 1; it forwards every click of the button to
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback36;

    /**
     * Bit 0x1 is the item, 0x2 the callback and 0x4 a full refresh. The initial -1 is replaced by
     * 0x4 in the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1;


    public BackToSchoolBindingSw720dpLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects exactly five views, at indices 0 to 4, for the private constructor
        // to cast.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BackToSchoolBindingSw720dpLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.mivavik.arcprint.shared.RoundedCornerImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.mivavik.arcprint.shared.RobotoTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.mivavik.arcprint.shared.RobotoTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.mivavik.arcprint.shared.RobotoButton) bindings[4];
        // The tag is cleared on each captured view.
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback36 = new com.mivavik.arcprint.generated.callback.OnClickListener(this, 1);
        // Kept last, so the first pass finds every view and the listener already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of ORing, which is fine because 0x4 passes both the 0x5 and
                // 0x4 tests in executeBindings.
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
        // Unrecognised ids leave the binding untouched and return false.
        if (39 == variableId) {
            setItem((com.mivavik.arcprint.models.welcomePromo.WelcomeItem) variable);
        }
        else if (76 == variableId) {
            setWelcomeGraphicsCallBack((com.mivavik.arcprint.interfaces.WelcomeGraphicsCallBack) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.mivavik.arcprint.models.welcomePromo.WelcomeItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // With only this bit set, 0x1 & 0x5 = 1 refreshes the image and texts, and 0x1 & 0x4 =
            // 0 skips the listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    @Override
    public void setWelcomeGraphicsCallBack(@Nullable com.mivavik.arcprint.interfaces.WelcomeGraphicsCallBack WelcomeGraphicsCallBack) {
        this.mWelcomeGraphicsCallBack = WelcomeGraphicsCallBack;
        synchronized(this) {
            // This bit matches neither mask in executeBindings, so the new callback shows only in
            // later clicks.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(76);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered here, so there is nothing to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the bits inside the lock means any setter during the pass starts a new pass
            // instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.mivavik.arcprint.models.welcomePromo.WelcomeItem item = mItem;
        java.lang.String itemBodyHeader = null;
        java.lang.String itemImage = null;
        java.lang.String itemButtonCaption = null;
        com.mivavik.arcprint.interfaces.WelcomeGraphicsCallBack welcomeGraphicsCallBack = mWelcomeGraphicsCallBack;
        java.lang.String itemBodyMessage = null;

        if ((dirtyFlags & 0x5L) != 0) {



                // A null item leaves the image URL and all three texts null, and null is what each
                // setter receives.
                if (item != null) {
                    // read item.bodyHeader
                    itemBodyHeader = item.getBodyHeader();
                    // read item.image
                    itemImage = item.getImage();
                    // read item.buttonCaption
                    itemButtonCaption = item.getButtonCaption();
                    // read item.bodyMessage
                    itemBodyMessage = item.getBodyMessage();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The image comes from the item's image string; the header, message and button caption
            // go to views 2, 3 and 4.
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setImageUrl(this.mboundView1, itemImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemBodyHeader);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemBodyMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, itemButtonCaption);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached on full refresh only; the same listener serves for this binding's lifetime.
            this.mboundView4.setOnClickListener(mCallback36);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // item
        com.mivavik.arcprint.models.welcomePromo.WelcomeItem item = mItem;
        // welcomeGraphicsCallBack
        com.mivavik.arcprint.interfaces.WelcomeGraphicsCallBack welcomeGraphicsCallBack = mWelcomeGraphicsCallBack;
        // welcomeGraphicsCallBack != null
        boolean welcomeGraphicsCallBackJavaLangObjectNull = false;



        // Reading the fields here, rather than at bind time, lets a later callback or item take
        // effect without a rebind.
        welcomeGraphicsCallBackJavaLangObjectNull = (welcomeGraphicsCallBack) != (null);
        if (welcomeGraphicsCallBackJavaLangObjectNull) {




            // Sends the constant 2 and the current item, which may be null, and only when a
            // callback is set.
            welcomeGraphicsCallBack.onWelcomeActions(2, item);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): welcomeGraphicsCallBack
        flag 2 (0x4L): null
    flag mapping end*/
}
