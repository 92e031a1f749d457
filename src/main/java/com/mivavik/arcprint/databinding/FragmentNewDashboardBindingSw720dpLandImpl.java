/*
 * Binds a dashboard layout's views to twelve settable values: adapters, a click listener, a name,
 * a profile image URL, a region code, a span count and several Boolean loading or export switches.
 * Each setter stores its value, sets one bit in mDirtyFlags under the object's lock, and asks for
 * a rebind. executeBindings later takes and clears those bits and updates only the views tied to
 * them. Boolean switches become GONE or VISIBLE and start or stop shimmer animations through
 * helpers in BindingAdapter. Because the dirty bits are the only link between setters and views,
 * every new variable needs its own bit, a setter and an update block.
 */
package com.mivavik.arcprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;

/**
 * Concrete binding for this layout variant; the inherited public view fields are filled by the
 * superclass constructor, and the views it does not expose are held in the private mboundView
 * fields below.
 */
public class FragmentNewDashboardBindingSw720dpLandImpl extends FragmentNewDashboardBinding  {

    /**
     * No other layouts are included here, so mapBindings gets null and there are no child bindings
     * to track.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view IDs to slots in the bindings array for views that have an ID but no bound
     * expression, so mapBindings can still place them in slots 15 to 17.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_user_info, 15);
        sViewsWithIds.put(R.id.banner, 16);
        sViewsWithIds.put(R.id.banner_indicator, 17);
    }
    // views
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
     * mapBindings walks the view tree under root and fills an array of 18 slots, 0 through 17,
     * using the tagged views and the sViewsWithIds table.
     */
    public FragmentNewDashboardBindingSw720dpLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * Slot numbers are fixed by the layout. For example, slot 16 becomes the first superclass view
     * and slot 6 the bannerPager, so the casts and indices must match the layout exactly. A
     * mismatch throws ClassCastException when the binding is built.
     */
    private FragmentNewDashboardBindingSw720dpLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Clearing the tags removes the markers mapBindings used to find these views, so they
        // don't keep them after binding.
        this.bannerPager.setTag(null);
        this.bestSellingSeeAll.setTag(null);
        this.imgRegionFlag.setTag(null);
        this.imgRegionFlag1.setTag(null);
        // Slot 0 is the root NestedScrollView; these seven private views get values or animations
        // in executeBindings but are not exposed to callers.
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
        // Tags the root view with this binding so a later bind on the same view can find the
        // existing binding.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass writes every bound view, even
        // for variables that are never set.
        invalidateAll();
    }

    /**
     * Replaces all pending bits with 0x1000 alone. Every update mask in executeBindings includes
     * 0x1000, so this one bit makes every block run.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit means a setter or invalidateAll has run since the last executeBindings.
        // With no included bindings, there are no children to ask.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable ID to its typed setter; for example, 57 goes to setRegionCode. A value of
     * the wrong type fails the cast with ClassCastException, and a null goes through as null.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (16 == variableId) {
            setBestSellingAdapter((com.mivavik.arcprint.adapters.BestSellingAdapter) variable);
        }
        else if (44 == variableId) {
            setName((String) variable);
        }
        else if (11 == variableId) {
            setAnimateService((Boolean) variable);
        }
        else if (57 == variableId) {
            setRegionCode((Integer) variable);
        }
        else if (41 == variableId) {
            setListener((android.view.View.OnClickListener) variable);
        }
        else if (49 == variableId) {
            setOurServiceAdapter((com.mivavik.arcprint.adapters.OurServiceAdapter) variable);
        }
        else if (64 == variableId) {
            setSpanCount((Integer) variable);
        }
        else if (10 == variableId) {
            setAnimateGraphics((Boolean) variable);
        }
        else if (15 == variableId) {
            setBannerPagerAdapter((com.mivavik.arcprint.adapters.BannerPagerAdapter) variable);
        }
        else if (14 == variableId) {
            setBannerLoader((Boolean) variable);
        }
        else if (53 == variableId) {
            setProfileImageURL((String) variable);
        }
        else if (34 == variableId) {
            setIsExported((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter here follows the same order: store the value, OR its own bit under the lock so
     * executeBindings sees it, notify listeners with the same ID setVariable uses, then schedule a
     * rebind. The bits are 0x1 for this setter up to 0x800 for setIsExported, one per variable.
     */
    @Override
    public void setBestSellingAdapter(@Nullable com.mivavik.arcprint.adapters.BestSellingAdapter BestSellingAdapter) {
        this.mBestSellingAdapter = BestSellingAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setName(@Nullable String Name) {
        this.mName = Name;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    @Override
    public void setAnimateService(@Nullable Boolean AnimateService) {
        this.mAnimateService = AnimateService;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setRegionCode(@Nullable Integer RegionCode) {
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
    public void setSpanCount(@Nullable Integer SpanCount) {
        this.mSpanCount = SpanCount;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }
    @Override
    public void setAnimateGraphics(@Nullable Boolean AnimateGraphics) {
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
    public void setBannerLoader(@Nullable Boolean BannerLoader) {
        this.mBannerLoader = BannerLoader;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setProfileImageURL(@Nullable String ProfileImageURL) {
        this.mProfileImageURL = ProfileImageURL;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    @Override
    public void setIsExported(@Nullable Boolean IsExported) {
        this.mIsExported = IsExported;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    /**
     * No observable fields are tracked, since the superclass was given a local field count of 0,
     * so field changes never trigger a rebind from here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Applies pending values to views. First it computes visibility values and unboxed primitives
     * for each dirty group, then it writes only to the views whose masks hit a dirty bit.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the bits in one locked step means a setter called while this method
        // runs sets a fresh bit and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals, so a single pass uses one consistent set of values
        // even if a setter changes a field meanwhile.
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
        // These defaults stand in for null: a null Boolean leaves false, which maps to VISIBLE,
        // and a null Integer leaves 0.
        boolean androidxDatabindingViewDataBindingSafeUnboxAnimateService = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsExported = false;
        int androidxDatabindingViewDataBindingSafeUnboxRegionCode = 0;
        int androidxDatabindingViewDataBindingSafeUnboxSpanCount = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxBannerLoader = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxAnimateGraphics = false;
        int androidxDatabindingViewDataBindingSafeUnboxBannerLoaderViewGONEViewVISIBLE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxAnimateServiceViewGONEViewVISIBLE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxIsExportedViewGONEViewVISIBLE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxIsExported1 = 0;
        int androidxDatabindingViewDataBindingSafeUnboxAnimateGraphicsViewGONEViewVISIBLE = 0;

        // Mask 0x1004 is animateService's bit plus the full-rebind bit. true gives GONE for the
        // service list and its see-all link, and false or null gives VISIBLE.
        if ((dirtyFlags & 0x1004L) != 0) {



                if (animateService != null) {
                    // read androidx.databinding.ViewDataBinding.safeUnbox(animateService)
                    androidxDatabindingViewDataBindingSafeUnboxAnimateService = androidx.databinding.ViewDataBinding.safeUnbox(animateService);
                }
            // These extra high bits only record which branch was taken; none of the update masks
            // below tests them.
            if((dirtyFlags & 0x1004L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxAnimateService) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
                // read androidx.databinding.ViewDataBinding.safeUnbox(animateService) ? View.GONE : View.VISIBLE
                androidxDatabindingViewDataBindingSafeUnboxAnimateServiceViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxAnimateService) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // The region code is unboxed only when its bit or the full-rebind bit is set; null passes
        // 0 to setRegionFlag.
        if ((dirtyFlags & 0x1008L) != 0) {



                if (regionCode != null) {
                    // read androidx.databinding.ViewDataBinding.safeUnbox(regionCode)
                    androidxDatabindingViewDataBindingSafeUnboxRegionCode = androidx.databinding.ViewDataBinding.safeUnbox(regionCode);
                }
        }
        // Mask 0x1840 covers spanCount and isExported, because both feed setLayoutManager. For
        // example, setSpanCount(3) alone sets 0x40, so this block unboxes 3 and the current
        // isExported. With isExported true, the first argument is 2, but the 0x1800 visibility
        // work below is skipped.
        if ((dirtyFlags & 0x1840L) != 0) {



                if (spanCount != null) {
                    // read androidx.databinding.ViewDataBinding.safeUnbox(spanCount)
                    androidxDatabindingViewDataBindingSafeUnboxSpanCount = androidx.databinding.ViewDataBinding.safeUnbox(spanCount);
                }
                if (isExported != null) {
                    // read androidx.databinding.ViewDataBinding.safeUnbox(isExported)
                    androidxDatabindingViewDataBindingSafeUnboxIsExported = androidx.databinding.ViewDataBinding.safeUnbox(isExported);
                }
            if((dirtyFlags & 0x1840L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsExported) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            // Only isExported or a full rebind changes visibility; a span-count change alone must
            // not touch mboundView7 and mboundView11.
            if((dirtyFlags & 0x1800L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsExported) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
                // read androidx.databinding.ViewDataBinding.safeUnbox(isExported) ? 2 : 0
                androidxDatabindingViewDataBindingSafeUnboxIsExported1 = ((androidxDatabindingViewDataBindingSafeUnboxIsExported) ? (2) : (0));
            if ((dirtyFlags & 0x1800L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(isExported) ? View.GONE : View.VISIBLE
                androidxDatabindingViewDataBindingSafeUnboxIsExportedViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxIsExported) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // animateGraphics drives the best-selling section: true hides its see-all link and list
        // and starts the shimmer on mboundView13; false or null does the reverse.
        if ((dirtyFlags & 0x1080L) != 0) {



                if (animateGraphics != null) {
                    // read androidx.databinding.ViewDataBinding.safeUnbox(animateGraphics)
                    androidxDatabindingViewDataBindingSafeUnboxAnimateGraphics = androidx.databinding.ViewDataBinding.safeUnbox(animateGraphics);
                }
            if((dirtyFlags & 0x1080L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxAnimateGraphics) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
                // read androidx.databinding.ViewDataBinding.safeUnbox(animateGraphics) ? View.GONE : View.VISIBLE
                androidxDatabindingViewDataBindingSafeUnboxAnimateGraphicsViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxAnimateGraphics) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // bannerLoader works the same way for the banner: true hides bannerPager and animates
        // mboundView5.
        if ((dirtyFlags & 0x1200L) != 0) {



                if (bannerLoader != null) {
                    // read androidx.databinding.ViewDataBinding.safeUnbox(bannerLoader)
                    androidxDatabindingViewDataBindingSafeUnboxBannerLoader = androidx.databinding.ViewDataBinding.safeUnbox(bannerLoader);
                }
            if((dirtyFlags & 0x1200L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxBannerLoader) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
                // read androidx.databinding.ViewDataBinding.safeUnbox(bannerLoader) ? View.GONE : View.VISIBLE
                androidxDatabindingViewDataBindingSafeUnboxBannerLoaderViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxBannerLoader) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // The pager adapter is set through BindingAdapter.setPagerAdapter, and only when it or a
        // full rebind is pending.
        if ((dirtyFlags & 0x1100L) != 0) {

            com.mivavik.arcprint.adapters.binding.BindingAdapter.setPagerAdapter(this.bannerPager, bannerPagerAdapter);
        }
        // Visibility and shimmer use the same unboxed bannerLoader, so the pager and its
        // placeholder always switch together.
        if ((dirtyFlags & 0x1200L) != 0) {

            this.bannerPager.setVisibility(androidxDatabindingViewDataBindingSafeUnboxBannerLoaderViewGONEViewVISIBLE);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setAnimation(this.mboundView5, androidxDatabindingViewDataBindingSafeUnboxBannerLoader);
        }
        // One listener is shared by six clickable views; the listener must tell clicks apart
        // itself, for example by view ID. A null listener is passed through to all six.
        if ((dirtyFlags & 0x1010L) != 0) {

            this.bestSellingSeeAll.setOnClickListener(listener);
            this.imgRegionFlag.setOnClickListener(listener);
            this.imgRegionFlag1.setOnClickListener(listener);
            this.profileImg.setOnClickListener(listener);
            this.profileName.setOnClickListener(listener);
            this.serviceSeeAll.setOnClickListener(listener);
        }
        // The see-all link and mboundView14 share one visibility value, while mboundView13 gets
        // the raw Boolean for its animation.
        if ((dirtyFlags & 0x1080L) != 0) {

            this.bestSellingSeeAll.setVisibility(androidxDatabindingViewDataBindingSafeUnboxAnimateGraphicsViewGONEViewVISIBLE);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setAnimation(this.mboundView13, androidxDatabindingViewDataBindingSafeUnboxAnimateGraphics);
            this.mboundView14.setVisibility(androidxDatabindingViewDataBindingSafeUnboxAnimateGraphicsViewGONEViewVISIBLE);
        }
        // Both flag images get the same region code, so they always show the same flag.
        if ((dirtyFlags & 0x1008L) != 0) {

            com.mivavik.arcprint.adapters.binding.BindingAdapter.setRegionFlag(this.imgRegionFlag, androidxDatabindingViewDataBindingSafeUnboxRegionCode);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setRegionFlag(this.imgRegionFlag1, androidxDatabindingViewDataBindingSafeUnboxRegionCode);
        }
        // isExported true hides both mboundView11 and mboundView7; false or null shows them.
        if ((dirtyFlags & 0x1800L) != 0) {

            this.mboundView11.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsExportedViewGONEViewVISIBLE);
            this.mboundView7.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsExportedViewGONEViewVISIBLE);
        }
        // mboundView14, the best-selling list, receives bestSellingAdapter directly;
        // recyclerService gets ourServiceAdapter in a separate block.
        if ((dirtyFlags & 0x1001L) != 0) {

            this.mboundView14.setAdapter(bestSellingAdapter);
        }
        // The service shimmer on mboundView9 and the visibility of recyclerService and
        // serviceSeeAll change together whenever animateService changes.
        if ((dirtyFlags & 0x1004L) != 0) {

            com.mivavik.arcprint.adapters.binding.BindingAdapter.setAnimation(this.mboundView9, androidxDatabindingViewDataBindingSafeUnboxAnimateService);
            this.recyclerService.setVisibility(androidxDatabindingViewDataBindingSafeUnboxAnimateServiceViewGONEViewVISIBLE);
            this.serviceSeeAll.setVisibility(androidxDatabindingViewDataBindingSafeUnboxAnimateServiceViewGONEViewVISIBLE);
        }
        // The false third argument goes to BindingAdapter.setProfileImage for every load; a null
        // URL is passed through as it is.
        if ((dirtyFlags & 0x1400L) != 0) {

            com.mivavik.arcprint.adapters.binding.BindingAdapter.setProfileImage(this.profileImg, profileImageURL, false);
        }
        // Setting text through TextViewBindingAdapter rather than setText directly lets that
        // adapter decide whether the text really changed.
        if ((dirtyFlags & 0x1002L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.profileName, name);
        }
        // The service list's adapter is replaced only when ourServiceAdapter or a full rebind is
        // pending.
        if ((dirtyFlags & 0x1020L) != 0) {

            this.recyclerService.setAdapter(ourServiceAdapter);
        }
        // Gets 2 or 0 from isExported and the unboxed span count, which is 0 when spanCount is
        // null, each time either value changes.
        if ((dirtyFlags & 0x1840L) != 0) {

            com.mivavik.arcprint.adapters.binding.BindingAdapter.setLayoutManager(this.recyclerService, androidxDatabindingViewDataBindingSafeUnboxIsExported1, androidxDatabindingViewDataBindingSafeUnboxSpanCount);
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
        flag 13 (0x2000L): androidx.databinding.ViewDataBinding.safeUnbox(bannerLoader) ? View.GONE : View.VISIBLE
        flag 14 (0x4000L): androidx.databinding.ViewDataBinding.safeUnbox(bannerLoader) ? View.GONE : View.VISIBLE
        flag 15 (0x8000L): androidx.databinding.ViewDataBinding.safeUnbox(animateService) ? View.GONE : View.VISIBLE
        flag 16 (0x10000L): androidx.databinding.ViewDataBinding.safeUnbox(animateService) ? View.GONE : View.VISIBLE
        flag 17 (0x20000L): androidx.databinding.ViewDataBinding.safeUnbox(animateGraphics) ? View.GONE : View.VISIBLE
        flag 18 (0x40000L): androidx.databinding.ViewDataBinding.safeUnbox(animateGraphics) ? View.GONE : View.VISIBLE
        flag 19 (0x80000L): androidx.databinding.ViewDataBinding.safeUnbox(isExported) ? 2 : 0
        flag 20 (0x100000L): androidx.databinding.ViewDataBinding.safeUnbox(isExported) ? 2 : 0
        flag 21 (0x200000L): androidx.databinding.ViewDataBinding.safeUnbox(isExported) ? View.GONE : View.VISIBLE
        flag 22 (0x400000L): androidx.databinding.ViewDataBinding.safeUnbox(isExported) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
