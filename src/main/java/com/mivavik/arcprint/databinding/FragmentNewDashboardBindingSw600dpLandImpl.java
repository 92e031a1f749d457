/*
 * Binds a dashboard layout for wide landscape screens to twelve nullable variables: adapters, a
 * display name, a profile image URL, a region code, a click listener, a span count and four
 * Boolean switches. Each setter stores its value, sets its own bit in the shared mDirtyFlags mask
 * and asks for a rebind. executeBindings later takes and clears that mask, works out visibilities
 * and unboxed numbers only for the dirty groups, and pushes them onto the views. Bit 0x1000 is set
 * by invalidateAll and belongs to every group's mask, so a full invalidation rewrites every view
 * at once.
 */
package com.mivavik.arcprint.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;

/**
 * Views with binding expressions arrive as base-class fields or as the mboundView fields below;
 * views without expressions are only located by id so the base class can expose them.
 */
public class FragmentNewDashboardBindingSw600dpLandImpl extends FragmentNewDashboardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings has no nested bindings to create.
        sIncludes = null;
        // Maps three view ids to array slots 15, 16 and 17; views found by their binding tags fill
        // the lower slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_user_info, 15);
        sViewsWithIds.put(R.id.banner, 16);
        sViewsWithIds.put(R.id.banner_indicator, 17);
    }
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

    /**
     * Public entry point: finds every view under root first, then hands the filled array to the
     * private constructor.
     */
    public FragmentNewDashboardBindingSw600dpLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the array size, covering slots 0 through 17; the highest slot used, 17, is the
        // last one that fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * Takes the already-mapped views and stores each slot in its typed field before the first
     * rebind is requested.
     */
    private FragmentNewDashboardBindingSw600dpLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable fields this binding watches; none of the twelve
        // variables is observed for changes, so updates arrive only through the setters.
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
        // Clears the tag each bound view carried for slot lookup, so the tag no longer marks the
        // view once its slot is known.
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
        // Ties the root view to this binding so the binding can later be found from the view.
        setRootTag(root);
        // Marks every group dirty so the first executeBindings applies all current variable
        // values, including nulls.
        invalidateAll();
    }

    /**
     * Replaces the whole mask with bit 0x1000 rather than OR-ing bits in, because that one bit
     * already matches every group's check in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Writing under the lock keeps this from racing a setter that is OR-ing in its own
                // bit.
                mDirtyFlags = 0x1000L;
        }
        // Schedules executeBindings instead of running it now, so several setters called together
        // lead to a single pass.
        requestRebind();
    }

    /**
     * Reports true while any bit is set, including bits set by setters since the last pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets a variable by numeric id; each id is the same one its setter passes to
     * notifyPropertyChanged, for example 44 reaches setName. The value is cast to the setter's
     * type, so a value of the wrong type for a known id throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
            // Unknown ids leave every field alone and return false, so a caller can tell the
            // layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The setters all share one pattern: store the field, set a single bit (0x1 here, through
     * 0x800 for setIsExported), notify listeners, then request a rebind.
     */
    @Override
    public void setBestSellingAdapter(@Nullable com.mivavik.arcprint.adapters.BestSellingAdapter BestSellingAdapter) {
        // The field is written outside the lock; executeBindings reads it only after taking the
        // flags, so a value set during a pass is picked up by the next pass.
        this.mBestSellingAdapter = BestSellingAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets observers of this binding know the variable changed, using the same id that
        // setVariable accepts.
        notifyPropertyChanged(16);
        // Only schedules a pass; the view itself does not change until executeBindings runs.
        super.requestRebind();
    }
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
    @Override
    public void setRegionCode(@Nullable java.lang.Integer RegionCode) {
        this.mRegionCode = RegionCode;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }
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
    @Override
    public void setIsExported(@Nullable java.lang.Boolean IsExported) {
        this.mIsExported = IsExported;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    /**
     * Applies pending changes in two phases: first it derives values for the dirty groups, then it
     * writes to views only where a group's mask matches. Example: after only setName, the mask is
     * 0x2, so only the 0x1002 check passes and only profileName's text is set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the mask in one locked step means a bit set by a concurrent setter
        // lands in the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.mivavik.arcprint.adapters.BestSellingAdapter bestSellingAdapter = mBestSellingAdapter;
        // Each variable is copied to a local so the whole pass uses one consistent snapshot, even
        // if a setter runs midway.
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
        // These defaults are used only when their group is not dirty, and in that case the
        // matching view write below is skipped as well.
        boolean animateServiceGetValue = false;
        boolean isExportedBoolean = false;
        boolean animateGraphicsGetValue = false;
        boolean bannerLoaderGetValue = false;
        int AnimateServiceVisibleGone = 0;
        int regionCodeSafeUnboxInt = 0;
        int RegionCodeImgResId = 0;
        int IsExportedLayoutManagerorientation = 0;
        int SpanCountSafeUnboxInt = 0;
        int IsExportedMboundView11AndroidVisibilityGone = 0;
        int AnimateGraphicsMboundView13AndroidVisibilityGoneAnimateGraphicsVisibleGone = 0;
        int BannerLoaderVisibleGone = 0;

        // safeUnbox turns a null Boolean into false, so animateService == null shows the service
        // list (VISIBLE) and passes false to setAnimation.
        if ((dirtyFlags & 0x1004L) != 0) {
            // read animateService
            animateServiceGetValue = androidx.databinding.ViewDataBinding.safeUnbox(animateService);
        // Records which branch of the condition was taken in extra high bits of the local mask;
        // these bits never return to mDirtyFlags.
        if((dirtyFlags & 0x1004L) != 0) {
            if(animateServiceGetValue) {
                    dirtyFlags |= 0x10000L;
            }
            else {
                    dirtyFlags |= 0x8000L;
            }
        }


                // read animateService ? View.GONE : View.VISIBLE
                AnimateServiceVisibleGone = ((animateServiceGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // A null regionCode unboxes to 0, and that int goes straight to setRegionFlag as the image
        // value.
        if ((dirtyFlags & 0x1008L) != 0) {

                // read RegionCode.safeUnbox()
                regionCodeSafeUnboxInt = androidx.databinding.ViewDataBinding.safeUnbox(regionCode);
                // read RegionCode.safeUnbox().intValue()
                RegionCodeImgResId = regionCodeSafeUnboxInt;
        }
        // Mask 0x1840 joins spanCount (0x40) and isExported (0x800), because the layout manager
        // needs both. A change to either one therefore re-reads both values.
        if ((dirtyFlags & 0x1840L) != 0) {
            // read isExported
            isExportedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isExported);
            // read spanCount.safeUnbox()
            SpanCountSafeUnboxInt = androidx.databinding.ViewDataBinding.safeUnbox(spanCount);
        // As above, the branch bits only tag the local mask for this pass.
        if((dirtyFlags & 0x1840L) != 0) {
            if(isExportedBoolean) {
                    dirtyFlags |= 0x100000L;
            }
            else {
                    dirtyFlags |= 0x80000L;
            }
        }
        // Visibility depends on isExported alone, so a change to spanCount only (0x40) skips this
        // and the view write at the 0x1800 check.
        if((dirtyFlags & 0x1800L) != 0) {
            if(isExportedBoolean) {
                    dirtyFlags |= 0x400000L;
            }
            else {
                    dirtyFlags |= 0x200000L;
            }
        }


                // read isExported ? 2 : 0
                IsExportedLayoutManagerorientation = ((isExportedBoolean) ? (2) : (0));
            // Example: isExported true gives GONE, false or null gives VISIBLE, for both
            // mboundView11 and mboundView7.
            if ((dirtyFlags & 0x1800L) != 0) {
                // read isExported ? View.GONE : View.VISIBLE
                IsExportedMboundView11AndroidVisibilityGone = ((isExportedBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // animateGraphics drives the best-selling group: true gives GONE for the list and its
        // see-all, and true for the shimmer animation call.
        if ((dirtyFlags & 0x1080L) != 0) {
            // read animateGraphics
            animateGraphicsGetValue = androidx.databinding.ViewDataBinding.safeUnbox(animateGraphics);
        if((dirtyFlags & 0x1080L) != 0) {
            if(animateGraphicsGetValue) {
                    dirtyFlags |= 0x40000L;
            }
            else {
                    dirtyFlags |= 0x20000L;
            }
        }


                // read animateGraphics ? View.GONE : View.VISIBLE
                AnimateGraphicsMboundView13AndroidVisibilityGoneAnimateGraphicsVisibleGone = ((animateGraphicsGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // A null bannerLoader counts as false, which leaves the banner pager visible.
        if ((dirtyFlags & 0x1200L) != 0) {
            // read bannerLoader
            bannerLoaderGetValue = androidx.databinding.ViewDataBinding.safeUnbox(bannerLoader);
        if((dirtyFlags & 0x1200L) != 0) {
            if(bannerLoaderGetValue) {
                    dirtyFlags |= 0x4000L;
            }
            else {
                    dirtyFlags |= 0x2000L;
            }
        }


                // read bannerLoader ? View.GONE : View.VISIBLE
                BannerLoaderVisibleGone = ((bannerLoaderGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // The best-selling adapter goes directly on the RecyclerView held in slot 14, with no
        // binding helper in between.
        if ((dirtyFlags & 0x1001L) != 0) {
            this.mboundView14.setAdapter(bestSellingAdapter);
        }
        if ((dirtyFlags & 0x1002L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.profileName, name);
        }
        // One flag drives three views. Example: animateService true runs setAnimation(mboundView9,
        // true) and hides recyclerService and serviceSeeAll; false reverses all three.
        if ((dirtyFlags & 0x1004L) != 0) {

            com.mivavik.arcprint.adapters.binding.BindingAdapter.setAnimation(this.mboundView9, animateServiceGetValue);
            this.recyclerService.setVisibility(AnimateServiceVisibleGone);
            this.serviceSeeAll.setVisibility(AnimateServiceVisibleGone);
        }
        // Both flag images always receive the same value from one unboxing.
        if ((dirtyFlags & 0x1008L) != 0) {

            com.mivavik.arcprint.adapters.binding.BindingAdapter.setRegionFlag(this.imgRegionFlag, RegionCodeImgResId);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setRegionFlag(this.imgRegionFlag1, RegionCodeImgResId);
        }
        // A single listener instance is shared by six views, so it must tell clicks apart itself;
        // null removes their click handling.
        if ((dirtyFlags & 0x1010L) != 0) {

            this.bestSellingSeeAll.setOnClickListener(listener);
            this.imgRegionFlag.setOnClickListener(listener);
            this.imgRegionFlag1.setOnClickListener(listener);
            this.profileImg.setOnClickListener(listener);
            this.profileName.setOnClickListener(listener);
            this.serviceSeeAll.setOnClickListener(listener);
        }
        if ((dirtyFlags & 0x1020L) != 0) {

            this.recyclerService.setAdapter(ourServiceAdapter);
        }
        // Uses the same visibility for bestSellingSeeAll and mboundView14 and the same raw boolean
        // for the mboundView13 animation, so they switch together.
        if ((dirtyFlags & 0x1080L) != 0) {

            this.bestSellingSeeAll.setVisibility(AnimateGraphicsMboundView13AndroidVisibilityGoneAnimateGraphicsVisibleGone);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setAnimation(this.mboundView13, animateGraphicsGetValue);
            this.mboundView14.setVisibility(AnimateGraphicsMboundView13AndroidVisibilityGoneAnimateGraphicsVisibleGone);
        }
        // The pager adapter is set through a project binding helper, not directly on the view.
        if ((dirtyFlags & 0x1100L) != 0) {

            com.mivavik.arcprint.adapters.binding.BindingAdapter.setPagerAdapter(this.bannerPager, bannerPagerAdapter);
        }
        // Hides the pager and starts the mboundView5 animation in one step when bannerLoader is
        // true.
        if ((dirtyFlags & 0x1200L) != 0) {

            this.bannerPager.setVisibility(BannerLoaderVisibleGone);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setAnimation(this.mboundView5, bannerLoaderGetValue);
        }
        // Only the URL changes between calls; the third argument is always false here.
        if ((dirtyFlags & 0x1400L) != 0) {

            com.mivavik.arcprint.adapters.binding.BindingAdapter.setProfileImage(this.profileImg, profileImageURL, false);
        }
        // Runs only on an isExported change or a full invalidation, matching the check where the
        // visibility value was computed.
        if ((dirtyFlags & 0x1800L) != 0) {

            this.mboundView11.setVisibility(IsExportedMboundView11AndroidVisibilityGone);
            this.mboundView7.setVisibility(IsExportedMboundView11AndroidVisibilityGone);
        }
        // Runs when isExported, spanCount or both change. Example: isExported true with spanCount
        // 3 passes orientation 2 and span count 3, while isExported false with a null spanCount
        // passes 0 and 0.
        if ((dirtyFlags & 0x1840L) != 0) {

            // Both numbers come from the 0x1840 block, so they are always computed in the same
            // pass that uses them.
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setLayoutManager(this.recyclerService, IsExportedLayoutManagerorientation, SpanCountSafeUnboxInt);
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
        flag 12 (0x1000L): null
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
