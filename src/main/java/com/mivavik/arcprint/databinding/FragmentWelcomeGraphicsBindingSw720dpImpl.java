/*
 * Binds the large-screen welcome graphics fragment layout to four variables: a progress flag, an
 * indicator flag, a pager adapter and a callback. Each setter stores its value, sets one bit in
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits under the
 * lock and pushes only the affected values into the views. Two click listeners, created in the
 * constructor, route taps on ivClose and tvSkip through _internalCallbackOnClick to whichever
 * callback is current when the tap happens.
 */
package com.mivavik.arcprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentWelcomeGraphicsBindingSw720dpImpl extends FragmentWelcomeGraphicsBinding implements com.mivavik.arcprint.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts and no id-only views, so mapBindings finds every view here by
     * its binding tag alone.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * The shimmer container in slot 3 is held privately because the base class has no field for
     * it; its animation follows the showProgress flag.
     */
    @NonNull
    private final com.facebook.shimmer.ShimmerFrameLayout mboundView3;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    /**
     * Both listeners are built once, with source ids 1 and 2, and live as long as the binding.
     * They read mCallBack only when clicked, so a later setCallBack does not need the listeners to
     * be attached again.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    // runtime flags
    private long mDirtyFlags = -1;

    public FragmentWelcomeGraphicsBindingSw720dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, 0 through 6, one per tagged view; the array is then split between the
        // base-class fields and this class's private views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentWelcomeGraphicsBindingSw720dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields, which is why onFieldChange always returns false. The slot
        // indices decide which view becomes which field; for example, slot 5 is the tab layout
        // used as pagerIndicator.
        super(bindingComponent, root, 0
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[5]
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[6]
            , (androidx.viewpager.widget.ViewPager) bindings[4]
            );
        // Clears the binding tag that mapBindings used to locate each view, so the tag does not
        // stay on the view.
        this.header.setTag(null);
        this.ivClose.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (com.facebook.shimmer.ShimmerFrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.pagerIndicator.setTag(null);
        this.tvSkip.setTag(null);
        this.viewPager.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new com.mivavik.arcprint.generated.callback.OnClickListener(this, 1);
        mCallback8 = new com.mivavik.arcprint.generated.callback.OnClickListener(this, 2);
        // Runs the first full binding pass, which is the only pass that attaches the click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is the full-invalidation bit and is part of every mask in
                // executeBindings (0x11, 0x12, 0x14, 0x10). One pass after this therefore
                // refreshes all views, even while every variable is still null.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the 0x10 left by the constructor before the
            // first pass runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids map to setters: 63 is showProgress, 23 enableIndicator, 50 pagerAdapter and
        // 17 callBack. A value of the wrong type fails at the cast with ClassCastException.
        if (63 == variableId) {
            setShowProgress((java.lang.Boolean) variable);
        }
        else if (23 == variableId) {
            setEnableIndicator((java.lang.Boolean) variable);
        }
        else if (50 == variableId) {
            setPagerAdapter((com.mivavik.arcprint.adapters.WelcomeGraphicsPagerAdapter) variable);
        }
        else if (17 == variableId) {
            setCallBack((com.mivavik.arcprint.interfaces.WelcomeGraphicsCallBack) variable);
        }
        else {
            // An unknown id is not an error; returning false tells the caller that this binding
            // has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowProgress(@Nullable java.lang.Boolean ShowProgress) {
        this.mShowProgress = ShowProgress;
        synchronized(this) {
            // Bits per variable: 0x1 showProgress, 0x2 enableIndicator, 0x4 pagerAdapter, 0x8
            // callBack. OR-ing keeps earlier changes that have not been flushed yet.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    @Override
    public void setEnableIndicator(@Nullable java.lang.Boolean EnableIndicator) {
        this.mEnableIndicator = EnableIndicator;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setPagerAdapter(@Nullable com.mivavik.arcprint.adapters.WelcomeGraphicsPagerAdapter PagerAdapter) {
        this.mPagerAdapter = PagerAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }
    @Override
    public void setCallBack(@Nullable com.mivavik.arcprint.interfaces.WelcomeGraphicsCallBack CallBack) {
        this.mCallBack = CallBack;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(17);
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
            // The snapshot and reset happen under the same lock the setters use. A setter that
            // races with this pass either lands in the snapshot or leaves a fresh bit for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showProgress = mShowProgress;
        java.lang.Boolean enableIndicator = mEnableIndicator;
        com.mivavik.arcprint.adapters.WelcomeGraphicsPagerAdapter pagerAdapter = mPagerAdapter;
        com.mivavik.arcprint.interfaces.WelcomeGraphicsCallBack callBack = mCallBack;

        boolean androidxDatabindingViewDataBindingSafeUnboxShowProgress = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxEnableIndicator = false;
        int androidxDatabindingViewDataBindingSafeUnboxShowProgressViewGONEViewVISIBLE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxEnableIndicatorViewVISIBLEViewGONE = 0;

        // Mask 0x11 means showProgress changed or everything was invalidated; safeUnbox turns a
        // null Boolean into false.
        if ((dirtyFlags & 0x11L) != 0) {

                    // read androidx.databinding.ViewDataBinding.safeUnbox(showProgress)
                    androidxDatabindingViewDataBindingSafeUnboxShowProgress = androidx.databinding.ViewDataBinding.safeUnbox(showProgress);
                if((dirtyFlags & 0x11L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxShowProgress) {
                            // These branch bits go only into the local copy, since mDirtyFlags was
                            // already cleared above.
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(showProgress) ? View.GONE : View.VISIBLE
                    androidxDatabindingViewDataBindingSafeUnboxShowProgressViewGONEViewVISIBLE = androidxDatabindingViewDataBindingSafeUnboxShowProgress ? View.GONE : View.VISIBLE;
        }
        // Same pattern for enableIndicator under mask 0x12, but the mapping is inverted: true
        // gives VISIBLE here, while showProgress true gives GONE.
        if ((dirtyFlags & 0x12L) != 0) {

                    // read androidx.databinding.ViewDataBinding.safeUnbox(enableIndicator)
                    androidxDatabindingViewDataBindingSafeUnboxEnableIndicator = androidx.databinding.ViewDataBinding.safeUnbox(enableIndicator);
                if((dirtyFlags & 0x12L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxEnableIndicator) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(enableIndicator) ? View.VISIBLE : View.GONE
                    androidxDatabindingViewDataBindingSafeUnboxEnableIndicatorViewVISIBLEViewGONE = androidxDatabindingViewDataBindingSafeUnboxEnableIndicator ? View.VISIBLE : View.GONE;
        }
        // Example: showProgress true starts the shimmer and hides tvSkip, viewPager and header;
        // false or null stops it and shows them. Progress and content are therefore never visible
        // together.
        if ((dirtyFlags & 0x11L) != 0) {

            com.mivavik.arcprint.adapters.binding.BindingAdapter.setAnimation(this.mboundView3, androidxDatabindingViewDataBindingSafeUnboxShowProgress);
            this.tvSkip.setVisibility(androidxDatabindingViewDataBindingSafeUnboxShowProgressViewGONEViewVISIBLE);
            this.viewPager.setVisibility(androidxDatabindingViewDataBindingSafeUnboxShowProgressViewGONEViewVISIBLE);
            this.header.setVisibility(androidxDatabindingViewDataBindingSafeUnboxShowProgressViewGONEViewVISIBLE);
        }
        // Listeners are attached only when the full-invalidation bit is set, which the shown code
        // does only through invalidateAll; setting variables alone never attaches them again.
        if ((dirtyFlags & 0x10L) != 0) {

            this.ivClose.setOnClickListener(mCallback7);
            this.tvSkip.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // A null or false flag hides the indicator with GONE, so it also gives up its layout
            // space.
            this.pagerIndicator.setVisibility(androidxDatabindingViewDataBindingSafeUnboxEnableIndicatorViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // The adapter, which may be null, is handed to the project's binding adapter. Mask
            // 0x14 means a full invalidation resets it as well.
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setPagerAdapter(this.viewPager, pagerAdapter);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 comes from ivClose and calls skipForNowWelcome; id 2 comes from tvSkip and
        // calls doNotShowMeAgain. Any other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // callBack != null
                boolean callBackJavaLangObjectNull = false;
                // callBack
                com.mivavik.arcprint.interfaces.WelcomeGraphicsCallBack callBack = mCallBack;

                // The callback is read into a local once and tested, so a change to the field
                // between the check and the call cannot cause a failure. With no callback set, a
                // tap is ignored.
                callBackJavaLangObjectNull = (callBack) != (null);
                if (callBackJavaLangObjectNull) {

                    callBack.skipForNowWelcome();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // callBack
                com.mivavik.arcprint.interfaces.WelcomeGraphicsCallBack callBack = mCallBack;
                // callBack != null
                boolean callBackJavaLangObjectNull = false;

                callBackJavaLangObjectNull = (callBack) != (null);
                if (callBackJavaLangObjectNull) {

                    callBack.doNotShowMeAgain();
                }
                break;
            }
        }
    }
}
