/*
 * Drives the welcome-graphics screen from four bindable values. Each setter stores a value, ORs a
 * bit into mDirtyFlags and requests a rebind; executeBindings later copies and clears those bits
 * under the lock, then updates only the views whose bits were set. showProgress hides the header,
 * skip label and pager and feeds the shimmer container, enableIndicator shows or hides the tab
 * indicator, and the pager adapter reaches the ViewPager through a shared binding adapter. Clicks
 * on the close icon and the skip label go through one dispatcher, which forwards them to whatever
 * callback is current at click time.
 */
package com.mivavik.arcprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentWelcomeGraphicsBindingImpl extends FragmentWelcomeGraphicsBinding implements com.mivavik.arcprint.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There is no id table here: all seven slots, including the root RelativeLayout at 0 and
        // the shimmer container at 3, are filled by mapBindings from the layout's bound views.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Kept only so executeBindings can hand it to BindingAdapter.setAnimation; the parent class
     * has no field for it.
     */
    @NonNull
    private final com.facebook.shimmer.ShimmerFrameLayout mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    /**
     * Both listeners wrap this binding with a source id, 2 for the skip label and 1 for the close
     * icon, so a single method, _internalCallbackOnClick, handles every click.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public FragmentWelcomeGraphicsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentWelcomeGraphicsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[5]
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[6]
            , (androidx.viewpager.widget.ViewPager) bindings[4]
            );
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
        mCallback5 = new com.mivavik.arcprint.generated.callback.OnClickListener(this, 2);
        // The listeners must exist before the bind pass that invalidateAll schedules, since that
        // pass attaches them under flag 0x10.
        mCallback4 = new com.mivavik.arcprint.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits, including the all-ones starting value of mDirtyFlags,
                // with the full-refresh bit 0x10. Every mask tested in executeBindings (0x11,
                // 0x12, 0x14 and 0x10) includes that bit, so one pass refreshes all views and
                // attaches the listeners.
                mDirtyFlags = 0x10L;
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
        // Ids map to setters the same way each setter reports them to notifyPropertyChanged: 63
        // show-progress, 23 enable-indicator, 50 pager adapter, 17 callback. A value of the wrong
        // type throws ClassCastException at the cast, and an unknown id returns false and changes
        // nothing.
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
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowProgress(@Nullable java.lang.Boolean ShowProgress) {
        this.mShowProgress = ShowProgress;
        synchronized(this) {
            // The OR keeps bits left by other setters since the last pass, and requestRebind
            // coalesces requests, so several setter calls before the next frame lead to one
            // executeBindings that covers them all.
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
            // Bit 0x8 is in none of the masks that executeBindings tests; the new callback takes
            // effect because the click handler reads mCallBack at the moment of each click.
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
        // Copying and zeroing together under the lock means a setter that runs during this pass
        // sets a fresh bit and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showProgress = mShowProgress;
        java.lang.Boolean enableIndicator = mEnableIndicator;
        com.mivavik.arcprint.adapters.WelcomeGraphicsPagerAdapter pagerAdapter = mPagerAdapter;
        com.mivavik.arcprint.interfaces.WelcomeGraphicsCallBack callBack = mCallBack;

        int androidxDatabindingViewDataBindingSafeUnboxShowProgressViewGONEViewVISIBLE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxShowProgress = false;
        int androidxDatabindingViewDataBindingSafeUnboxEnableIndicatorViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxEnableIndicator = false;

        // Runs on a show-progress change or a full refresh. safeUnbox turns null into false: after
        // setShowProgress(true) sets 0x1, the three content views get GONE; with null or false
        // they get VISIBLE.
        if ((dirtyFlags & 0x11L) != 0) {



                    // read androidx.databinding.ViewDataBinding.safeUnbox(showProgress)
                    androidxDatabindingViewDataBindingSafeUnboxShowProgress = androidx.databinding.ViewDataBinding.safeUnbox(showProgress);
                if((dirtyFlags & 0x11L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxShowProgress) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(showProgress) ? View.GONE : View.VISIBLE
                    androidxDatabindingViewDataBindingSafeUnboxShowProgressViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxShowProgress) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // The indicator uses the inverse mapping: true gives VISIBLE, while false or null gives
        // GONE, so the tab indicator stays hidden until enabled.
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
                    androidxDatabindingViewDataBindingSafeUnboxEnableIndicatorViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxEnableIndicator) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x11L) != 0) {

            this.header.setVisibility(androidxDatabindingViewDataBindingSafeUnboxShowProgressViewGONEViewVISIBLE);
            // The shimmer container gets the raw unboxed flag rather than a visibility value, and
            // the shared binding adapter decides what to do with it.
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setAnimation(this.mboundView3, androidxDatabindingViewDataBindingSafeUnboxShowProgress);
            this.tvSkip.setVisibility(androidxDatabindingViewDataBindingSafeUnboxShowProgressViewGONEViewVISIBLE);
            this.viewPager.setVisibility(androidxDatabindingViewDataBindingSafeUnboxShowProgressViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Attached only on a full refresh; the same two listener objects are reused, so a
            // later invalidateAll sets the same instances again.
            this.ivClose.setOnClickListener(mCallback4);
            this.tvSkip.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            this.pagerIndicator.setVisibility(androidxDatabindingViewDataBindingSafeUnboxEnableIndicatorViewVISIBLEViewGONE);
        }
        // Runs on an adapter change or a full refresh; the adapter, which may be null, goes to the
        // ViewPager through BindingAdapter.setPagerAdapter.
        if ((dirtyFlags & 0x14L) != 0) {

            com.mivavik.arcprint.adapters.binding.BindingAdapter.setPagerAdapter(this.viewPager, pagerAdapter);
        }
    }
    // callbacks: sourceId 1 is ivClose, sourceId 2 is tvSkip
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number each listener was built with in the constructor; an id with no
        // matching case is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.mivavik.arcprint.interfaces.WelcomeGraphicsCallBack callBack = mCallBack;
                // callBack != null
                boolean callBackJavaLangObjectNull = false;



                callBackJavaLangObjectNull = (callBack) != (null);
                if (callBackJavaLangObjectNull) {


                    // A tap on the close icon calls skipForNowWelcome; with no callback set, the
                    // tap does nothing.
                    callBack.skipForNowWelcome();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.mivavik.arcprint.interfaces.WelcomeGraphicsCallBack callBack = mCallBack;
                // callBack != null
                boolean callBackJavaLangObjectNull = false;



                callBackJavaLangObjectNull = (callBack) != (null);
                if (callBackJavaLangObjectNull) {


                    // A tap on the skip label calls doNotShowMeAgain, again only when a callback
                    // is set.
                    callBack.doNotShowMeAgain();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showProgress
        flag 1 (0x2L): enableIndicator
        flag 2 (0x4L): pagerAdapter
        flag 3 (0x8L): callBack
        flag 4 (0x10L): invalidateAll
        flag 5 (0x20L): safeUnbox(enableIndicator) is false, View.GONE
        flag 6 (0x40L): safeUnbox(enableIndicator) is true, View.VISIBLE
        flag 7 (0x80L): safeUnbox(showProgress) is false, View.VISIBLE
        flag 8 (0x100L): safeUnbox(showProgress) is true, View.GONE
    flag mapping end*/
}
