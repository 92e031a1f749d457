/*
 * Binds the views of a dashboard fragment layout to twelve variables: two list adapters, a pager
 * adapter, a click listener, a name, a profile image URL, a region code, a span count and four
 * Boolean switches. Each setter stores its value, sets one bit in mDirtyFlags and asks for a
 * rebind. executeBindings then takes and clears those bits under the object lock and updates only
 * the views whose inputs changed. Bit 0x1000 is part of every mask in executeBindings, so setting
 * it forces every view to be refreshed; invalidateAll sets it, and so does the constructor through
 * it. Null Boolean and Integer values are read as false and 0.
 */
package com.mivavik.arcprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivavik.arcprint.R;

public class FragmentNewDashboardBindingSw720dpImpl extends FragmentNewDashboardBinding {

    /**
     * No included sub-layouts are declared, so mapBindings gets null here and fills the array only
     * from this layout's own views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have an id but carry no binding expression get fixed slots 15 to 17 in the
        // 18-entry array, so the constructor can pick them up next to the tagged views in slots 0
        // to 14.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_user_info, 15);
        sViewsWithIds.put(R.id.banner, 16);
        sViewsWithIds.put(R.id.banner_indicator, 17);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    /**
     * These mboundView fields keep bound views that the parent binding class does not expose, so
     * executeBindings can reach them without searching the view tree.
     */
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
     * mapBindings walks the root view once and puts each tagged or id-mapped view into its slot of
     * an 18-element array, which the private constructor then reads by index.
     */
    public FragmentNewDashboardBindingSw720dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * The 0 passed to super is the count of observed local fields, which matches onFieldChange
     * always returning false; the casts assume the layout puts each view type at the slot index
     * used here.
     */
    private FragmentNewDashboardBindingSw720dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Clearing the tags removes the markers that mapBindings used to place each bound view, so
        // no view keeps a tag it was only given for that lookup.
        this.bannerPager.setTag(null);
        this.bestSellingSeeAll.setTag(null);
        this.imgRegionFlag.setTag(null);
        this.imgRegionFlag1.setTag(null);
        // Slot 0 is the root NestedScrollView of the layout.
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
        // Links the root view to this binding object, so that code starting from the view can find
        // the binding again.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with the single full-refresh bit and
        // schedules the first bind, so every view is set once even before any variable is given.
        invalidateAll();
    }

    /**
     * Sets only bit 0x1000 rather than OR-ing it in, which is enough because every check in
     * executeBindings includes that bit.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    /**
     * Any set bit counts as pending; the lock makes sure the read sees the bits written by the
     * synchronized setters.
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
     * Sets a variable from its numeric id, for callers that do not know the concrete setter. The
     * cast follows the id, so a value of the wrong type throws ClassCastException. For example, id
     * 57 with an Integer reaches setRegionCode, while id 57 with a String fails on the cast.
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
            // An id this layout does not declare is ignored, and false tells the caller that
            // nothing was stored.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter follows the same order: store the field, set its own bit under the lock, notify
     * observers with the same id that setVariable uses, then request a rebind. A null value is
     * stored like any other and is read later as false, 0 or null.
     */
    @Override
    public void setBestSellingAdapter(@Nullable com.mivavik.arcprint.adapters.BestSellingAdapter BestSellingAdapter) {
        this.mBestSellingAdapter = BestSellingAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The id 16 is the one setVariable maps to this setter, so listeners that track this
        // property by id see the change.
        notifyPropertyChanged(16);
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
     * No bound variable is observed field by field, so no field change ever marks this binding
     * dirty; only the setters and invalidateAll do.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Applies the pending changes to the views. Each block checks the variable's own bit OR-ed
     * with 0x1000, so a single setter call refreshes only the views that depend on it, while a
     * full refresh runs every block.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means that a setter running during the
        // bind sets a fresh bit and triggers another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // bestSellingAdapter
        com.mivavik.arcprint.adapters.BestSellingAdapter bestSellingAdapter = mBestSellingAdapter;
        // name
        java.lang.String name = mName;
        // animateService
        java.lang.Boolean animateService = mAnimateService;
        // regionCode
        java.lang.Integer regionCode = mRegionCode;
        // listener
        android.view.View.OnClickListener listener = mListener;
        // ourServiceAdapter
        com.mivavik.arcprint.adapters.OurServiceAdapter ourServiceAdapter = mOurServiceAdapter;
        // spanCount
        java.lang.Integer spanCount = mSpanCount;
        // animateGraphics
        java.lang.Boolean animateGraphics = mAnimateGraphics;
        // safeUnboxed bannerLoader
        boolean bannerLoaderBoolean0 = false;
        // bannerPagerAdapter
        com.mivavik.arcprint.adapters.BannerPagerAdapter bannerPagerAdapter = mBannerPagerAdapter;
        // bannerLoader
        java.lang.Boolean bannerLoader = mBannerLoader;
        // profileImageURL
        java.lang.String profileImageURL = mProfileImageURL;
        // isExported
        java.lang.Boolean isExported = mIsExported;
        // safeUnboxed animateService
        boolean animateServiceBoolean = false;
        // safeUnboxed regionCode
        int regionCodeInt = 0;
        // safeUnboxed animateGraphics
        boolean animateGraphicsBoolean = false;
        // safeUnboxed spanCount
        int spanCountInt = 0;
        // safeUnboxed isExported
        boolean isExportedBoolean = false;
        // These hold visibility constants and the layout-manager argument; they keep their 0
        // defaults when their block is skipped, but then the view call that uses them is skipped
        // by the same mask.
        int androidxDatabindingViewDataBindingSafeUnboxBannerLoaderBannerLoaderGONEVISIBLE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxAnimateServiceAnimateServiceGONEVISIBLE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxAnimateGraphicsAnimateGraphicsGONEVISIBLE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxIsExportedGONELinearLayoutManagerVERTICALIsExportedInt2Int0 = 0;
        int androidxDatabindingViewDataBindingSafeUnboxIsExportedIsExportedGONEVISIBLE = 0;

        // Mask 0x1004 is the animateService bit plus the full-refresh bit.
        if ((dirtyFlags & 0x1004L) != 0) {



                // A null animateService is left as false, which makes the service list and its
                // see-all view VISIBLE.
                if (animateService != null) {
                    // read animateService
                    animateServiceBoolean = androidx.databinding.ViewDataBinding.safeUnbox(animateService);
                }
            if((dirtyFlags & 0x1004L) != 0) {
                if(animateServiceBoolean) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(animateService) ? View.GONE : View.VISIBLE
                androidxDatabindingViewDataBindingSafeUnboxAnimateServiceAnimateServiceGONEVISIBLE = ((animateServiceBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // A null regionCode becomes 0 before it reaches setRegionFlag.
        if ((dirtyFlags & 0x1008L) != 0) {



                if (regionCode != null) {
                    // read regionCode
                    regionCodeInt = androidx.databinding.ViewDataBinding.safeUnbox(regionCode);
                }
        }
        // Mask 0x1840 combines spanCount, isExported and full refresh, because the layout-manager
        // call at the end needs both values together. For example, isExported true with spanCount
        // 3 passes 2 and 3 to setLayoutManager and makes mboundView11 and mboundView7 GONE. With
        // isExported null, 0 is passed and both views stay VISIBLE.
        if ((dirtyFlags & 0x1840L) != 0) {



                if (spanCount != null) {
                    // read spanCount
                    spanCountInt = androidx.databinding.ViewDataBinding.safeUnbox(spanCount);
                }

                if (isExported != null) {
                    // read isExported
                    isExportedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isExported);
                }
            if((dirtyFlags & 0x1840L) != 0) {
                if(isExportedBoolean) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            if((dirtyFlags & 0x1800L) != 0) {
                if(isExportedBoolean) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(isExported) ? 2 : 0
                androidxDatabindingViewDataBindingSafeUnboxIsExportedGONELinearLayoutManagerVERTICALIsExportedInt2Int0 = ((isExportedBoolean) ? (2) : (0));
                // read androidx.databinding.ViewDataBinding.safeUnbox(isExported) ? View.GONE : View.VISIBLE
                androidxDatabindingViewDataBindingSafeUnboxIsExportedIsExportedGONEVISIBLE = ((isExportedBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // animateGraphics true makes bestSellingSeeAll and mboundView14 GONE, and the same Boolean
        // goes to setAnimation on mboundView13.
        if ((dirtyFlags & 0x1080L) != 0) {



                if (animateGraphics != null) {
                    // read animateGraphics
                    animateGraphicsBoolean = androidx.databinding.ViewDataBinding.safeUnbox(animateGraphics);
                }
            if((dirtyFlags & 0x1080L) != 0) {
                if(animateGraphicsBoolean) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(animateGraphics) ? View.GONE : View.VISIBLE
                androidxDatabindingViewDataBindingSafeUnboxAnimateGraphicsAnimateGraphicsGONEVISIBLE = ((animateGraphicsBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // bannerLoader true makes bannerPager GONE, and the same Boolean goes to setAnimation on
        // mboundView5; null counts as false.
        if ((dirtyFlags & 0x1200L) != 0) {
                if (bannerLoader != null) {
                    // read bannerLoader
                    bannerLoaderBoolean0 = androidx.databinding.ViewDataBinding.safeUnbox(bannerLoader);
                }
            if((dirtyFlags & 0x1200L) != 0) {
                if(bannerLoaderBoolean0) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(bannerLoader) ? View.GONE : View.VISIBLE
                androidxDatabindingViewDataBindingSafeUnboxBannerLoaderBannerLoaderGONEVISIBLE = ((bannerLoaderBoolean0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // The pager adapter is set through the app's setPagerAdapter binding method only when bit
        // 0x100 or full refresh is set.
        if ((dirtyFlags & 0x1100L) != 0) {
                com.mivavik.arcprint.adapters.binding.BindingAdapter.setPagerAdapter(this.bannerPager, bannerPagerAdapter);
        }
        if ((dirtyFlags & 0x1200L) != 0) {
                this.bannerPager.setVisibility(androidxDatabindingViewDataBindingSafeUnboxBannerLoaderBannerLoaderGONEVISIBLE);
                com.mivavik.arcprint.adapters.binding.BindingAdapter.setAnimation(this.mboundView5, bannerLoaderBoolean0);
        }
        // One listener is shared by all six clickable header and see-all views, so a null listener
        // clears the click handling on every one of them at once.
        if ((dirtyFlags & 0x1010L) != 0) {
                this.bestSellingSeeAll.setOnClickListener(listener);
                this.imgRegionFlag.setOnClickListener(listener);
                this.imgRegionFlag1.setOnClickListener(listener);
                this.profileImg.setOnClickListener(listener);
                this.profileName.setOnClickListener(listener);
                this.serviceSeeAll.setOnClickListener(listener);
        }
        // bestSellingSeeAll and mboundView14 share one visibility value, so the two always show or
        // hide together.
        if ((dirtyFlags & 0x1080L) != 0) {
                this.bestSellingSeeAll.setVisibility(androidxDatabindingViewDataBindingSafeUnboxAnimateGraphicsAnimateGraphicsGONEVISIBLE);
                com.mivavik.arcprint.adapters.binding.BindingAdapter.setAnimation(this.mboundView13, animateGraphicsBoolean);
                this.mboundView14.setVisibility(androidxDatabindingViewDataBindingSafeUnboxAnimateGraphicsAnimateGraphicsGONEVISIBLE);
        }
        // Both region flag images get the same code, so they always show the same region.
        if ((dirtyFlags & 0x1008L) != 0) {
                com.mivavik.arcprint.adapters.binding.BindingAdapter.setRegionFlag(this.imgRegionFlag, regionCodeInt);
                com.mivavik.arcprint.adapters.binding.BindingAdapter.setRegionFlag(this.imgRegionFlag1, regionCodeInt);
        }
        // The isExported visibility is applied to two separate layouts, which keeps them in step.
        if ((dirtyFlags & 0x1800L) != 0) {
                this.mboundView11.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsExportedIsExportedGONEVISIBLE);
                this.mboundView7.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsExportedIsExportedGONEVISIBLE);
        }
        // mboundView14 gets the best-selling adapter directly; a null adapter is passed through as
        // it is.
        if ((dirtyFlags & 0x1001L) != 0) {
                this.mboundView14.setAdapter(bestSellingAdapter);
        }
        // The service shimmer and its two content views are driven by one Boolean: true hides
        // recyclerService and serviceSeeAll.
        if ((dirtyFlags & 0x1004L) != 0) {
                com.mivavik.arcprint.adapters.binding.BindingAdapter.setAnimation(this.mboundView9, animateServiceBoolean);
                this.recyclerService.setVisibility(androidxDatabindingViewDataBindingSafeUnboxAnimateServiceAnimateServiceGONEVISIBLE);
                this.serviceSeeAll.setVisibility(androidxDatabindingViewDataBindingSafeUnboxAnimateServiceAnimateServiceGONEVISIBLE);
        }
        // The profile image URL is passed with a fixed false third argument; a null URL is passed
        // through unchanged.
        if ((dirtyFlags & 0x1400L) != 0) {
                com.mivavik.arcprint.adapters.binding.BindingAdapter.setProfileImage(this.profileImg, profileImageURL, false);
        }
        // The name is set through the standard TextView binding adapter.
        if ((dirtyFlags & 0x1002L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.profileName, name);
        }
        // recyclerService gets its adapter here, and its layout manager in the last block, so
        // changing one does not reset the other.
        if ((dirtyFlags & 0x1020L) != 0) {
                this.recyclerService.setAdapter(ourServiceAdapter);
        }
        // Runs when spanCount or isExported changes, so changing either one rebuilds the layout
        // manager with the current value of the other.
        if ((dirtyFlags & 0x1840L) != 0) {
                com.mivavik.arcprint.adapters.binding.BindingAdapter.setLayoutManager(this.recyclerService, androidxDatabindingViewDataBindingSafeUnboxIsExportedGONELinearLayoutManagerVERTICALIsExportedInt2Int0, spanCountInt);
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
        flag 13 (0x2000L): androidxDatabindingViewDataBindingSafeUnboxBannerLoaderBannerLoaderGONEVISIBLE
        flag 14 (0x4000L): androidxDatabindingViewDataBindingSafeUnboxBannerLoaderBannerLoaderGONEVISIBLE
        flag 15 (0x8000L): androidxDatabindingViewDataBindingSafeUnboxAnimateServiceAnimateServiceGONEVISIBLE
        flag 16 (0x10000L): androidxDatabindingViewDataBindingSafeUnboxAnimateServiceAnimateServiceGONEVISIBLE
        flag 17 (0x20000L): androidxDatabindingViewDataBindingSafeUnboxAnimateGraphicsAnimateGraphicsGONEVISIBLE
        flag 18 (0x40000L): androidxDatabindingViewDataBindingSafeUnboxAnimateGraphicsAnimateGraphicsGONEVISIBLE
        flag 19 (0x80000L): androidxDatabindingViewDataBindingSafeUnboxIsExportedGONELinearLayoutManagerVERTICALIsExportedInt2Int0
        flag 20 (0x100000L): androidxDatabindingViewDataBindingSafeUnboxIsExportedGONELinearLayoutManagerVERTICALIsExportedInt2Int0
        flag 21 (0x200000L): androidxDatabindingViewDataBindingSafeUnboxIsExportedIsExportedGONEVISIBLE
        flag 22 (0x400000L): androidxDatabindingViewDataBindingSafeUnboxIsExportedIsExportedGONEVISIBLE
    flag mapping end*/
}
