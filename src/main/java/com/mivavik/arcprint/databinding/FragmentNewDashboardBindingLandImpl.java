/*
 * Binds a dashboard layout's views to twelve variables with the Android data binding library. Each
 * setter stores its value, sets one bit in mDirtyFlags and requests a rebind. executeBindings
 * later takes and clears those bits in one step and updates only the views whose guard mask shares
 * a bit with what it took. Bit 0x1000, set by invalidateAll, is in every guard mask, so a full
 * invalidation refreshes every view. View references come from the array that mapBindings builds
 * in the public constructor; the private constructor casts its slots into superclass fields and
 * local mboundView fields.
 */
package com.mivavik.arcprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;

/**
 * Concrete binding for one variant of the dashboard layout: it fills the superclass's view and
 * variable fields and supplies the dirty-bit bookkeeping and the view updates.
 */
public class FragmentNewDashboardBindingLandImpl extends FragmentNewDashboardBinding {

    /**
     * Null means the layout maps no included layouts, so mapBindings only fills slots for views
     * found by tag or by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps three view ids to array slots 15, 16 and 17, so mapBindings finds these views by id
     * rather than by binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_user_info, 15);
        sViewsWithIds.put(R.id.banner, 16);
        sViewsWithIds.put(R.id.banner_indicator, 17);
    }
    /**
     * Bound views that have no field in the superclass; each is assigned once in the private
     * constructor from its bindings slot and never reassigned.
     */
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    @NonNull
    private final com.facebook.shimmer.ShimmerFrameLayout mboundView13;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView14;
    @NonNull
    private final com.facebook.shimmer.ShimmerFrameLayout mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final com.facebook.shimmer.ShimmerFrameLayout mboundView9;

    public FragmentNewDashboardBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the size of the bindings array; slots 0 through 17 are each cast to a view below,
        // so the count must grow with any new bound view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentNewDashboardBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which matches onFieldChange ignoring every
        // field change. Each cast must match the superclass constructor's parameter type at that
        // position, or inflation fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[16]
            , (com.google.android.material.tabs.TabLayout) bindings[17]
            , (androidx.viewpager.widget.ViewPager) bindings[6]
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[12]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[15]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[8]
        );
        // Each mapped view's tag is reset to null once the view has been looked up, for superclass
        // and local views alike.
        this.bannerPager.setTag(null);
        this.bestSellingSeeAll.setTag(null);
        this.imgRegionFlag.setTag(null);
        this.imgRegionFlag1.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (com.facebook.shimmer.ShimmerFrameLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (androidx.recyclerview.widget.RecyclerView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView5 = (com.facebook.shimmer.ShimmerFrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (com.facebook.shimmer.ShimmerFrameLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.profileImg.setTag(null);
        this.profileName.setTag(null);
        this.recyclerService.setTag(null);
        this.serviceSeeAll.setTag(null);
        // The root gets this binding as its tag, and the closing invalidateAll schedules the first
        // full bind so every view shows its initial state.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR is enough, because bit 0x1000 alone already
                // passes every guard in executeBindings; any single-variable bits it overwrites
                // are covered by it.
                mDirtyFlags = 0x1000L;
        }
        // requestRebind schedules executeBindings instead of running it here, so several setter
        // calls made in a row are handled in one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock the setters use, so a bit set by a setter on another thread
            // is seen here as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Starts true and turns false only for an unknown id, so callers can tell whether this
        // binding accepts the variable. A null value passes through the cast unchanged, while a
        // value of the wrong type throws ClassCastException.
        boolean variableSet = true;
        if (16 == variableId) {
            setBestSellingAdapter((com.mivavik.arcprint.adapters.BestSellingAdapter) variable);
        }
        else if (44 == variableId) {
            setName((java.lang.String) variable);
        }
        else if (11 == variableId) {
            setAnimateService((java.lang.Boolean) variable);
        }
        else if (57 == variableId) {
            setRegionCode((java.lang.Integer) variable);
        }
        else if (41 == variableId) {
            setListener((android.view.View.OnClickListener) variable);
        }
        else if (49 == variableId) {
            setOurServiceAdapter((com.mivavik.arcprint.adapters.OurServiceAdapter) variable);
        }
        else if (64 == variableId) {
            setSpanCount((java.lang.Integer) variable);
        }
        else if (10 == variableId) {
            setAnimateGraphics((java.lang.Boolean) variable);
        }
        else if (15 == variableId) {
            setBannerPagerAdapter((com.mivavik.arcprint.adapters.BannerPagerAdapter) variable);
        }
        else if (14 == variableId) {
            setBannerLoader((java.lang.Boolean) variable);
        }
        else if (53 == variableId) {
            setProfileImageURL((java.lang.String) variable);
        }
        else if (34 == variableId) {
            setIsExported((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows the same order: store the field, OR in its own dirty bit under the
     * lock, notify listeners with the same id that setVariable uses, then request a rebind. This
     * setter's bit 0x1 gates only the adapter of mboundView14.
     */
    @Override
    public void setBestSellingAdapter(@Nullable com.mivavik.arcprint.adapters.BestSellingAdapter BestSellingAdapter) {
        this.mBestSellingAdapter = BestSellingAdapter;
        synchronized(this) {
            // The lock pairs with the read-and-clear in executeBindings, so a bit set while a pass
            // is running is kept for the next pass rather than lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    /**
     * Bit 0x2 only drives the text of profileName.
     */
    @Override
    public void setName(@Nullable java.lang.String Name) {
        this.mName = Name;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    @Override
    public void setAnimateService(@Nullable java.lang.Boolean AnimateService) {
        this.mAnimateService = AnimateService;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    /**
     * Bit 0x8 drives the flag image of both imgRegionFlag and imgRegionFlag1.
     */
    @Override
    public void setRegionCode(@Nullable java.lang.Integer RegionCode) {
        this.mRegionCode = RegionCode;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }
    /**
     * Bit 0x10 reattaches the same listener to six views; passing null clears the click handler on
     * all of them.
     */
    @Override
    public void setListener(@Nullable android.view.View.OnClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public void setOurServiceAdapter(@Nullable com.mivavik.arcprint.adapters.OurServiceAdapter OurServiceAdapter) {
        this.mOurServiceAdapter = OurServiceAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    /**
     * Bit 0x40 only reaches the layout manager of recyclerService, where it is combined with
     * isExported.
     */
    @Override
    public void setSpanCount(@Nullable java.lang.Integer SpanCount) {
        this.mSpanCount = SpanCount;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }
    @Override
    public void setAnimateGraphics(@Nullable java.lang.Boolean AnimateGraphics) {
        this.mAnimateGraphics = AnimateGraphics;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setBannerPagerAdapter(@Nullable com.mivavik.arcprint.adapters.BannerPagerAdapter BannerPagerAdapter) {
        this.mBannerPagerAdapter = BannerPagerAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setBannerLoader(@Nullable java.lang.Boolean BannerLoader) {
        this.mBannerLoader = BannerLoader;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setProfileImageURL(@Nullable java.lang.String ProfileImageURL) {
        this.mProfileImageURL = ProfileImageURL;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    /**
     * Bit 0x800 drives two things: the first argument of recyclerService's layout manager, and the
     * visibility of mboundView11 and mboundView7.
     */
    @Override
    public void setIsExported(@Nullable java.lang.Boolean IsExported) {
        this.mIsExported = IsExported;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed inside the lock so that setters called during this pass
        // set fresh bits and trigger another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied into locals so that each value is read once per pass and stays the
        // same through every view update below.
        com.mivavik.arcprint.adapters.BestSellingAdapter bestSellingAdapter = mBestSellingAdapter;
        java.lang.String name = mName;
        java.lang.Boolean animateService = mAnimateService;
        java.lang.Integer regionCode = mRegionCode;
        android.view.View.OnClickListener listener = mListener;
        com.mivavik.arcprint.adapters.OurServiceAdapter ourServiceAdapter = mOurServiceAdapter;
        java.lang.Integer spanCount = mSpanCount;
        java.lang.Boolean animateGraphics = mAnimateGraphics;
        com.mivavik.arcprint.adapters.BannerPagerAdapter bannerPagerAdapter = mBannerPagerAdapter;
        java.lang.Boolean bannerLoader = mBannerLoader;
        java.lang.String profileImageURL = mProfileImageURL;
        java.lang.Boolean isExported = mIsExported;
        int animateServiceMboundView7mboundView9AndroidViewViewGONEAndroidViewViewVISIBLE = 0;
        int animateGraphicsMboundView13AndroidViewViewGONEAndroidViewViewVISIBLE = 0;
        int spanCountRecyclerServiceAndroidIsExportedSpan = 0;
        int spanCountInt = 0;
        int bannerLoaderMboundView5AndroidViewViewGONEAndroidViewViewVISIBLE = 0;
        int isExportedMboundView7Int1AndroidViewViewVISIBLEInt0AndroidViewViewGONE = 0;
        int regionCodeInt0ImgRegionFlagAndroidDrawableIcFlagAusImgRegionFlagAndroidDrawableIcFlagIna1 = 0;
        boolean isExportedBoolean = false;
        boolean bannerLoaderBoolean = false;
        boolean animateServiceBoolean = false;
        boolean animateGraphicsBoolean = false;

        // A null animateService is treated as false, so its views stay VISIBLE. When it is true,
        // recyclerService and serviceSeeAll become GONE and the shimmer mboundView9 gets
        // setAnimation(true).
        if ((dirtyFlags & 0x1004L) != 0) {



                if (animateService != null) {
                    // read animateService
                    animateServiceBoolean = animateService;
                }
            if((dirtyFlags & 0x1004L) != 0) {
                if(animateServiceBoolean) {
                        dirtyFlags |= 0x10000L;
                } else {
                        dirtyFlags |= 0x8000L;
                }
            }


                // read animateService ? View.GONE : View.VISIBLE
                animateServiceMboundView7mboundView9AndroidViewViewGONEAndroidViewViewVISIBLE = ((animateServiceBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // A null regionCode is passed on as 0; otherwise its int value goes unchanged to
        // setRegionFlag for both flag images.
        if ((dirtyFlags & 0x1008L) != 0) {



                if (regionCode != null) {
                    // read regionCode
                    regionCodeInt0ImgRegionFlagAndroidDrawableIcFlagAusImgRegionFlagAndroidDrawableIcFlagIna1 = regionCode;
                }
        }
        // Entered when spanCount, isExported or a full invalidation is dirty. The span argument is
        // 2 when isExported is true and 0 otherwise; for example, spanCount 3 with isExported true
        // gives setLayoutManager(recyclerService, 2, 3). A null spanCount becomes 0.
        if ((dirtyFlags & 0x1840L) != 0) {



                if (spanCount != null) {
                    // read spanCount
                    spanCountInt = spanCount;
                }
                if (isExported != null) {
                    // read isExported
                    isExportedBoolean = isExported;
                }
            if((dirtyFlags & 0x1840L) != 0) {
                if(isExportedBoolean) {
                        dirtyFlags |= 0x100000L;
                } else {
                        dirtyFlags |= 0x80000L;
                }
            }
            if((dirtyFlags & 0x1800L) != 0) {
                if(isExportedBoolean) {
                        dirtyFlags |= 0x400000L;
                } else {
                        dirtyFlags |= 0x200000L;
                }
            }


                // read isExported ? 2 : 0
                spanCountRecyclerServiceAndroidIsExportedSpan = ((isExportedBoolean) ? (2) : (0));

            // Visibility is recomputed only when isExported or a full invalidation is dirty, since
            // spanCount alone does not change it. It is applied under the same 0x1800 mask, so the
            // default of 0 is never used.
            if ((dirtyFlags & 0x1800L) != 0) {

                // read isExported ? View.GONE : View.VISIBLE
                isExportedMboundView7Int1AndroidViewViewVISIBLEInt0AndroidViewViewGONE = ((isExportedBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // A null animateGraphics counts as false. When it is true, bestSellingSeeAll and
        // mboundView14 both become GONE.
        if ((dirtyFlags & 0x1080L) != 0) {



                if (animateGraphics != null) {
                    // read animateGraphics
                    animateGraphicsBoolean = animateGraphics;
                }
            if((dirtyFlags & 0x1080L) != 0) {
                if(animateGraphicsBoolean) {
                        dirtyFlags |= 0x40000L;
                } else {
                        dirtyFlags |= 0x20000L;
                }
            }


                // read animateGraphics ? View.GONE : View.VISIBLE
                animateGraphicsMboundView13AndroidViewViewGONEAndroidViewViewVISIBLE = ((animateGraphicsBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // A null bannerLoader counts as false, which leaves the banner pager VISIBLE.
        if ((dirtyFlags & 0x1200L) != 0) {



                if (bannerLoader != null) {
                    // read bannerLoader
                    bannerLoaderBoolean = bannerLoader;
                }
            if((dirtyFlags & 0x1200L) != 0) {
                if(bannerLoaderBoolean) {
                        dirtyFlags |= 0x4000L;
                } else {
                        dirtyFlags |= 0x2000L;
                }
            }


                // read bannerLoader ? View.GONE : View.VISIBLE
                bannerLoaderMboundView5AndroidViewViewGONEAndroidViewViewVISIBLE = ((bannerLoaderBoolean) ?  (android.view.View.GONE)  :  (android.view.View.VISIBLE));
        }
        // Runs when the banner adapter changes or on a full invalidation; a null adapter is handed
        // to setPagerAdapter as is.
        if ((dirtyFlags & 0x1100L) != 0) {

            com.mivavik.arcprint.adapters.binding.BindingAdapter.setPagerAdapter(this.bannerPager, bannerPagerAdapter);
        }
        // When bannerLoader is true, for example, the pager becomes GONE and
        // setAnimation(mboundView5, true) is called; when it is false, the pager is VISIBLE and
        // the animation flag is false.
        if ((dirtyFlags & 0x1200L) != 0) {

            this.bannerPager.setVisibility(bannerLoaderMboundView5AndroidViewViewGONEAndroidViewViewVISIBLE);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setAnimation(this.mboundView5, bannerLoaderBoolean);
        }
        // All six clickable views share one listener, so it has to tell clicks apart by the view
        // it receives.
        if ((dirtyFlags & 0x1010L) != 0) {

            this.bestSellingSeeAll.setOnClickListener(listener);
            this.imgRegionFlag.setOnClickListener(listener);
            this.imgRegionFlag1.setOnClickListener(listener);
            this.profileImg.setOnClickListener(listener);
            this.profileName.setOnClickListener(listener);
            this.serviceSeeAll.setOnClickListener(listener);
        }
        // bestSellingSeeAll and mboundView14 share one computed visibility, and setAnimation on
        // the shimmer mboundView13 gets the raw boolean.
        if ((dirtyFlags & 0x1080L) != 0) {

            this.bestSellingSeeAll.setVisibility(animateGraphicsMboundView13AndroidViewViewGONEAndroidViewViewVISIBLE);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setAnimation(this.mboundView13, animateGraphicsBoolean);
            this.mboundView14.setVisibility(animateGraphicsMboundView13AndroidViewViewGONEAndroidViewViewVISIBLE);
        }
        // Both flag images always receive the same value, since they are updated together under
        // bit 0x8.
        if ((dirtyFlags & 0x1008L) != 0) {

            com.mivavik.arcprint.adapters.binding.BindingAdapter.setRegionFlag(this.imgRegionFlag, regionCodeInt0ImgRegionFlagAndroidDrawableIcFlagAusImgRegionFlagAndroidDrawableIcFlagIna1);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setRegionFlag(this.imgRegionFlag1, regionCodeInt0ImgRegionFlagAndroidDrawableIcFlagAusImgRegionFlagAndroidDrawableIcFlagIna1);
        }
        // When isExported is true both containers become GONE; when it is false or null they are
        // VISIBLE.
        if ((dirtyFlags & 0x1800L) != 0) {

            this.mboundView11.setVisibility(isExportedMboundView7Int1AndroidViewViewVISIBLEInt0AndroidViewViewGONE);
            this.mboundView7.setVisibility(isExportedMboundView7Int1AndroidViewViewVISIBLEInt0AndroidViewViewGONE);
        }
        // A null adapter is set on mboundView14 as is.
        if ((dirtyFlags & 0x1001L) != 0) {

            this.mboundView14.setAdapter(bestSellingAdapter);
        }
        // Only the shimmer mboundView9 gets the raw boolean; recyclerService and serviceSeeAll
        // share the computed visibility.
        if ((dirtyFlags & 0x1004L) != 0) {

            com.mivavik.arcprint.adapters.binding.BindingAdapter.setAnimation(this.mboundView9, animateServiceBoolean);
            this.recyclerService.setVisibility(animateServiceMboundView7mboundView9AndroidViewViewGONEAndroidViewViewVISIBLE);
            this.serviceSeeAll.setVisibility(animateServiceMboundView7mboundView9AndroidViewViewGONEAndroidViewViewVISIBLE);
        }
        if ((dirtyFlags & 0x1400L) != 0) {

            // The URL is forwarded unchanged, null included, together with a fixed false as the
            // third argument.
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setProfileImage(this.profileImg, profileImageURL, false);
        }
        if ((dirtyFlags & 0x1002L) != 0) {

            // Goes through the library's TextViewBindingAdapter.setText instead of calling
            // profileName.setText directly.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.profileName, name);
        }
        if ((dirtyFlags & 0x1020L) != 0) {

            this.recyclerService.setAdapter(ourServiceAdapter);
        }
        // The mask 0x1840 means a change to either spanCount or isExported rebuilds the layout
        // manager, always using both current values.
        if ((dirtyFlags & 0x1840L) != 0) {

            com.mivavik.arcprint.adapters.binding.BindingAdapter.setLayoutManager(this.recyclerService, spanCountRecyclerServiceAndroidIsExportedSpan, spanCountInt);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bestSellingAdapter
        flag 1 (0x2L): name
        flag 2 (0x4L): animateService
        flag 3 (0x8L): regionCode
        flag 4 (0x10L): listener
        flag 5 (0x20L): ourServiceAdapter
        flag 6 (0x40L): spanCount
        flag 7 (0x80L): animateGraphics
        flag 8 (0x100L): bannerPagerAdapter
        flag 9 (0x200L): bannerLoader
        flag 10 (0x400L): profileImageURL
        flag 11 (0x800L): isExported
        flag 12 (0x1000L): invalidateAll
        flag 13 (0x2000L): bannerLoader ? View.GONE : View.VISIBLE
        flag 14 (0x4000L): bannerLoader ? View.GONE : View.VISIBLE
        flag 15 (0x8000L): animateService ? View.GONE : View.VISIBLE
        flag 16 (0x10000L): animateService ? View.GONE : View.VISIBLE
        flag 17 (0x20000L): animateGraphics ? View.GONE : View.VISIBLE
        flag 18 (0x40000L): animateGraphics ? View.GONE : View.VISIBLE
        flag 19 (0x80000L): isExported ? 2 : 0
        flag 20 (0x100000L): isExported ? 2 : 0
        flag 21 (0x200000L): isExported ? View.GONE : View.VISIBLE
        flag 22 (0x400000L): isExported ? View.GONE : View.VISIBLE
    flag mapping end*/
}
