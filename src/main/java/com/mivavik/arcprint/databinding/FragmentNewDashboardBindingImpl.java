/*
 * Implements the dashboard binding by mapping the inflated view tree into slots, recording changed
 * variables in a bit set and pushing only the changed values into the views when bindings execute.
 * Each setter stores its value, sets one dirty bit, notifies property observers and requests a
 * rebind; executeBindings later snapshots and clears the bits and runs only the view updates whose
 * masks match. The invalidate-all bit is part of every mask, so the constructor's call to
 * invalidateAll makes the first pass apply every variable. Null Boolean and Integer variables are
 * unboxed to false and zero before they reach the views.
 */
package com.mivavik.arcprint.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;

public class FragmentNewDashboardBindingImpl extends FragmentNewDashboardBinding {

    /**
     * No included layouts, so mapBindings has nothing of that kind to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have IDs but no bound expression are located by ID and given fixed slots 15
        // to 17, after slots 0 to 14 used by the bound views; the constructor reads them back from
        // those same slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_user_info, 15);
        sViewsWithIds.put(R.id.banner, 16);
        sViewsWithIds.put(R.id.banner_indicator, 17);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    /**
     * Bound views with no field in the base class are kept here privately: the scroll root, two
     * containers whose visibility follows isExported, three shimmer placeholders and the
     * best-selling list.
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

    public FragmentNewDashboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the root into an 18-slot array, one slot per bound or ID-bearing view, then hands
        // the array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentNewDashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order decides which view lands in which base-class field; for example slot 6
        // becomes bannerPager and slots 15 to 17 come from the ID table. The 0 means no observable
        // local fields are tracked.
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
        // Clearing the tags after mapping removes the binding markers that mapBindings used to
        // find these views.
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
        // Tags the root with this binding so a later bind on the same view tree can find it.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so views get values even before any
        // setter runs, with null variables treated as false or zero.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed: any per-variable bits are dropped because the
                // invalidate bit alone satisfies every mask in executeBindings. This also replaces
                // the field's all-ones starting value.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including invalidate-all, means a binding pass still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown IDs return false so a caller can tell the variable is not in this layout; a
        // value of the wrong type fails its cast with ClassCastException. Each ID matches the one
        // its setter passes to notifyPropertyChanged.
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

    @Override
    public void setBestSellingAdapter(@Nullable com.mivavik.arcprint.adapters.BestSellingAdapter BestSellingAdapter) {
        // The field is written outside the lock and only the dirty bit is guarded; the pending
        // pass reads whatever value is current when it runs, so several sets before it runs
        // collapse into one update.
        this.mBestSellingAdapter = BestSellingAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property-change callbacks are notified with the same ID that setVariable dispatches on,
        // before the rebind is requested.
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
        // A null region code still marks the bit and later reaches both flag images as 0.
        this.mRegionCode = RegionCode;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable android.view.View.OnClickListener Listener) {
        // Setting null here later clears the click listener on all six clickable views.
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
        // spanCount shares a mask with isExported, so changing either one rebuilds the service
        // list's layout manager.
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
        // isExported feeds two masks: 0x1800 for the visibility of the two containers and 0x1840,
        // together with spanCount, for the layout manager.
        this.mIsExported = IsExported;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing reaches here; changes inside an adapter
        // or other stored object are not seen unless its setter is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the bits in one locked step means a setter that runs during this
        // pass sets a fresh bit and triggers its own rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied to locals once so every view in this pass sees the same value even if
        // a setter runs meanwhile.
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
        java.lang.String ProfileImageURL = mProfileImageURL;
        java.lang.Boolean isExported = mIsExported;
        // These defaults stand for branches whose mask is not dirty; the matching view updates
        // below are skipped in that case too.
        boolean androidxDatabindingViewDataBindingSafeUnboxAnimateService = false;
        int androidxDatabindingViewDataBindingSafeUnboxAnimateServiceViewGONEViewVISIBLE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxRegionCode = 0;
        int androidxDatabindingViewDataBindingSafeUnboxSpanCount = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsExported = false;
        int androidxDatabindingViewDataBindingSafeUnboxIsExportedInt2Int0 = 0;
        int androidxDatabindingViewDataBindingSafeUnboxIsExportedViewGONEViewVISIBLE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxAnimateGraphics = false;
        int androidxDatabindingViewDataBindingSafeUnboxAnimateGraphicsViewGONEViewVISIBLE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxBannerLoader = false;
        int androidxDatabindingViewDataBindingSafeUnboxBannerLoaderViewGONEViewVISIBLE = 0;

        // animateService null unboxes to false; true hides the service list and its see-all link
        // with GONE while its shimmer placeholder animates, and false shows them.
        if ((dirtyFlags & 0x1004L) != 0) {
                    // read androidx.databinding.ViewDataBinding.safeUnbox(animateService)
                    androidxDatabindingViewDataBindingSafeUnboxAnimateService = androidx.databinding.ViewDataBinding.safeUnbox(animateService);
            if((dirtyFlags & 0x1004L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxAnimateService) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(animateService) ? View.GONE : View.VISIBLE
                    androidxDatabindingViewDataBindingSafeUnboxAnimateServiceViewGONEViewVISIBLE = androidxDatabindingViewDataBindingSafeUnboxAnimateService ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // A null regionCode becomes 0 here before it reaches the flag images.
        if ((dirtyFlags & 0x1008L) != 0) {
                    // read androidx.databinding.ViewDataBinding.safeUnbox(regionCode)
                    androidxDatabindingViewDataBindingSafeUnboxRegionCode = androidx.databinding.ViewDataBinding.safeUnbox(regionCode);
        }
        // Runs when spanCount, isExported or invalidate-all is dirty, since both feed the layout
        // manager; for example isExported true with spanCount 3 gives mode 2 and span 3, while
        // isExported null gives mode 0.
        if ((dirtyFlags & 0x1840L) != 0) {
                    // read androidx.databinding.ViewDataBinding.safeUnbox(spanCount)
                    androidxDatabindingViewDataBindingSafeUnboxSpanCount = androidx.databinding.ViewDataBinding.safeUnbox(spanCount);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(isExported)
                    androidxDatabindingViewDataBindingSafeUnboxIsExported = androidx.databinding.ViewDataBinding.safeUnbox(isExported);
            if((dirtyFlags & 0x1840L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsExported) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            // Container visibility is derived only when isExported itself or invalidate-all is
            // dirty, so a change to spanCount alone leaves it at its default and the visibility
            // update below is skipped.
            if((dirtyFlags & 0x1800L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsExported) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(isExported) ? 2 : 0
                    androidxDatabindingViewDataBindingSafeUnboxIsExportedInt2Int0 = androidxDatabindingViewDataBindingSafeUnboxIsExported ? 2 : 0;
            if((dirtyFlags & 0x1800L) != 0) {
                    // read androidx.databinding.ViewDataBinding.safeUnbox(isExported) ? View.GONE : View.VISIBLE
                    androidxDatabindingViewDataBindingSafeUnboxIsExportedViewGONEViewVISIBLE = androidxDatabindingViewDataBindingSafeUnboxIsExported ? android.view.View.GONE : android.view.View.VISIBLE;
            }
        }
        // animateGraphics true hides the best-selling list and its see-all link while the
        // best-selling shimmer animates; false or null shows them.
        if ((dirtyFlags & 0x1080L) != 0) {
                    // read androidx.databinding.ViewDataBinding.safeUnbox(animateGraphics)
                    androidxDatabindingViewDataBindingSafeUnboxAnimateGraphics = androidx.databinding.ViewDataBinding.safeUnbox(animateGraphics);
            if((dirtyFlags & 0x1080L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxAnimateGraphics) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(animateGraphics) ? View.GONE : View.VISIBLE
                    androidxDatabindingViewDataBindingSafeUnboxAnimateGraphicsViewGONEViewVISIBLE = androidxDatabindingViewDataBindingSafeUnboxAnimateGraphics ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // bannerLoader true hides the banner pager and animates the banner shimmer; null behaves
        // as false and shows the pager.
        if ((dirtyFlags & 0x1200L) != 0) {
                    // read androidx.databinding.ViewDataBinding.safeUnbox(bannerLoader)
                    androidxDatabindingViewDataBindingSafeUnboxBannerLoader = androidx.databinding.ViewDataBinding.safeUnbox(bannerLoader);
            if((dirtyFlags & 0x1200L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxBannerLoader) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(bannerLoader) ? View.GONE : View.VISIBLE
                    androidxDatabindingViewDataBindingSafeUnboxBannerLoaderViewGONEViewVISIBLE = androidxDatabindingViewDataBindingSafeUnboxBannerLoader ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // batch finished
        if ((dirtyFlags & 0x1100L) != 0) {
            // Only the banner adapter bit or invalidate-all reattaches the adapter, so toggling
            // bannerLoader leaves the current adapter in place.
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setPagerAdapter(this.bannerPager, bannerPagerAdapter);
        }
        if ((dirtyFlags & 0x1200L) != 0) {
            // The pager and its shimmer take opposite states from the same flag: GONE with
            // animation on, or VISIBLE with animation off.
            this.bannerPager.setVisibility(androidxDatabindingViewDataBindingSafeUnboxBannerLoaderViewGONEViewVISIBLE);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setAnimation(this.mboundView5, androidxDatabindingViewDataBindingSafeUnboxBannerLoader);
        }
        if ((dirtyFlags & 0x1010L) != 0) {
            // One listener serves all six views, so it can tell them apart only through the View
            // argument it receives.
            this.bestSellingSeeAll.setOnClickListener(listener);
            this.imgRegionFlag.setOnClickListener(listener);
            this.imgRegionFlag1.setOnClickListener(listener);
            this.profileImg.setOnClickListener(listener);
            this.profileName.setOnClickListener(listener);
            this.serviceSeeAll.setOnClickListener(listener);
        }
        if ((dirtyFlags & 0x1080L) != 0) {
            // The see-all link and the list share one visibility value, so they appear and
            // disappear together.
            this.bestSellingSeeAll.setVisibility(androidxDatabindingViewDataBindingSafeUnboxAnimateGraphicsViewGONEViewVISIBLE);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setAnimation(this.mboundView13, androidxDatabindingViewDataBindingSafeUnboxAnimateGraphics);
            this.mboundView14.setVisibility(androidxDatabindingViewDataBindingSafeUnboxAnimateGraphicsViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1008L) != 0) {
            // Both flag images receive the same code, so they always show the same region.
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setRegionFlag(this.imgRegionFlag, androidxDatabindingViewDataBindingSafeUnboxRegionCode);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setRegionFlag(this.imgRegionFlag1, androidxDatabindingViewDataBindingSafeUnboxRegionCode);
        }
        if ((dirtyFlags & 0x1800L) != 0) {
            // Exported mode hides both containers; a null isExported shows them.
            this.mboundView11.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsExportedViewGONEViewVISIBLE);
            this.mboundView7.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsExportedViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1001L) != 0) {
            // A new adapter replaces the list's content, and a null adapter leaves the list with
            // nothing to show.
            this.mboundView14.setAdapter(bestSellingAdapter);
        }
        if ((dirtyFlags & 0x1004L) != 0) {
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setAnimation(this.mboundView9, androidxDatabindingViewDataBindingSafeUnboxAnimateService);
            this.recyclerService.setVisibility(androidxDatabindingViewDataBindingSafeUnboxAnimateServiceViewGONEViewVISIBLE);
            this.serviceSeeAll.setVisibility(androidxDatabindingViewDataBindingSafeUnboxAnimateServiceViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1400L) != 0) {
            // The third argument is fixed at false for this view.
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setProfileImage(this.profileImg, ProfileImageURL, false);
        }
        if ((dirtyFlags & 0x1002L) != 0) {
            // The text adapter compares against the current text first, so an unchanged name does
            // not reset the view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.profileName, name);
        }
        if ((dirtyFlags & 0x1020L) != 0) {
            // Reattached only when ourServiceAdapter or invalidate-all is dirty, independent of
            // the layout manager update below.
            this.recyclerService.setAdapter(ourServiceAdapter);
        }
        if ((dirtyFlags & 0x1840L) != 0) {
            // Mode is 2 when exported and 0 otherwise; the span comes from spanCount with null
            // treated as 0.
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setLayoutManager(this.recyclerService, androidxDatabindingViewDataBindingSafeUnboxIsExportedInt2Int0, androidxDatabindingViewDataBindingSafeUnboxSpanCount);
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
        flag 10 (0x400L): ProfileImageURL
        flag 11 (0x800L): isExported
        flag 12 (0x1000L): invalidate all
    flag mapping end*/
}
