/*
 * Binds a banner to the banner_item views: the banner's URL is loaded into the image, and a tap on
 * the image is forwarded to the stored callback with the current banner. Setters record which
 * input changed as bits in mDirtyFlags and request a rebind. executeBindings then snapshots and
 * clears those bits and updates only the views whose inputs changed. The click listener is
 * installed only on a full pass, which the constructor triggers through invalidateAll.
 */
package com.mivavik.arcprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public class BannerItemBindingImpl extends BannerItemBinding implements com.mivavik.arcprint.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private final View.OnClickListener mCallback30;

    public BannerItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into a two-slot array: slot 0 holds the root
        // LinearLayout and slot 1 holds the image passed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private BannerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.mivavik.arcprint.shared.RoundedCornerImageView) bindings[1]
            );
        this.bannerImage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers this binding on the root view, so a later bind on the same view can find this
        // instance.
        setRootTag(root);
        // One listener with source id 1 routes taps back to _internalCallbackOnClick on this
        // instance.
        mCallback30 = new com.mivavik.arcprint.generated.callback.OnClickListener(this, 1);
        // Sets only the 'all' bit (0x4). That is enough for the first executeBindings to set the
        // image and install the click listener before any setter has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags instead of OR-ing them, because 0x4 alone passes both the
                // 0x5 and 0x4 tests in executeBindings.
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
        // Returns false for any id other than the two handled here, so a caller can tell the
        // variable was not accepted.
        boolean variableSet = true;
        // 13: banner
        if (13 == variableId) {
            setBanner((com.mivavik.arcprint.models.Banner) variable);
        }
        // 17: callBack
        else if (17 == variableId) {
            setCallBack((com.mivavik.arcprint.interfaces.BannerClickCallBack) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBanner(@Nullable com.mivavik.arcprint.models.Banner Banner) {
        this.mBanner = Banner;
        synchronized(this) {
            // Bit 0x1 makes the next pass reload the image from the new banner. The bit is set
            // under the lock so it cannot be lost while executeBindings clears the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public void setCallBack(@Nullable com.mivavik.arcprint.interfaces.BannerClickCallBack CallBack) {
        this.mCallBack = CallBack;
        synchronized(this) {
            // Bit 0x2 matches no branch in executeBindings: flags of 0x2 give 0x2 & 0x5 = 0 and
            // 0x2 & 0x4 = 0, so no view changes. A new callback still takes effect because clicks
            // read mCallBack at tap time.
            mDirtyFlags |= 0x2L;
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
            // Copies and clears the flags in one locked step. A setter that runs after this sets
            // bits for the next pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String bannerUrl = null;
        com.mivavik.arcprint.models.Banner banner = mBanner;
        com.mivavik.arcprint.interfaces.BannerClickCallBack callBack = mCallBack;

        if ((dirtyFlags & 0x5L) != 0) {



                if (banner != null) {
                    // read banner.bannerUrl
                    bannerUrl = banner.getBannerUrl();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // When the banner is null, bannerUrl stays null and setImageUrl receives null.
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setImageUrl(this.bannerImage, bannerUrl);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.bannerImage.setOnClickListener(mCallback30);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // banner
        com.mivavik.arcprint.models.Banner banner = mBanner;
        // callBack
        com.mivavik.arcprint.interfaces.BannerClickCallBack callBack = mCallBack;
        // callBack != null
        boolean callBackJavaLangObjectNull = false;



        // The banner is read at tap time and passed as is, so the callback can receive null when
        // no banner was set.
        callBackJavaLangObjectNull = (callBack) != (null);
        if (callBackJavaLangObjectNull) {


            callBack.onBannerClicked(banner);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): banner
        flag 1 (0x2L): callBack
        flag 2 (0x4L): all
    flag mapping end*/
}
