/*
 * Binds a tablet dashboard layout to twelve nullable variables: adapters, a click listener,
 * profile text and image, region code, span count and four loading or export flags. Each setter
 * stores its value, sets one bit in mDirtyFlags and asks for a rebind. executeBindings then takes
 * and clears those bits and updates only the views whose inputs changed. The loading flags swap
 * content views out for shimmer placeholders. mDirtyFlags is shared between setters and the
 * binding pass and is always read or written under synchronized(this).
 */
package com.mivavik.arcprint.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.adapters.BannerPagerAdapter;
import com.mivavik.arcprint.adapters.BestSellingAdapter;
import com.mivavik.arcprint.adapters.OurServiceAdapter;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentNewDashboardBindingSw600dpImpl extends FragmentNewDashboardBinding  {

    /**
     * The layout has no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no expressions; this maps them to slots that mapBindings fills in
     * the bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The three ids land in slots 15 to 17, which the constructor reads as the RelativeLayout,
        // the LinearLayout and the TabLayout passed to the superclass.
        sViewsWithIds.put(R.id.ll_user_info, 15);
        sViewsWithIds.put(R.id.banner, 16);
        sViewsWithIds.put(R.id.banner_indicator, 17);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    /**
     * Views used in expressions that the superclass keeps no field for. Shimmer frames 5, 9 and 13
     * get their animation toggled; 7, 11 and 14 get visibility or an adapter.
     */
    @NonNull
    private final com.facebook.shimmer.ShimmerFrameLayout mboundView13;
    @NonNull
    private final ShimmerFrameLayout mboundView5;
    @NonNull
    private final LinearLayout mboundView11;
    @NonNull
    private final LinearLayout mboundView7;
    @NonNull
    private final ShimmerFrameLayout mboundView9;
    @NonNull
    private final RecyclerView mboundView14;

    /**
     * Starts with every bit set, so hasPendingBindings reports true from construction on; the
     * constructor's invalidateAll then replaces it with 0x1000.
     */
    private long mDirtyFlags = -1L;

    public FragmentNewDashboardBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an 18-slot array: slots 0 to 14 come from the bound
        // views, slots 15 to 17 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentNewDashboardBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type the superclass expects, so a layout whose views differ in
        // type fails here with ClassCastException. The 0 is the count of observable fields, which
        // matches onFieldChange tracking none.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[16]
            , (TabLayout) bindings[17]
            , (ViewPager) bindings[6]
            , (RobotoTextView) bindings[12]
            , (CircleImageView) bindings[4]
            , (ImageView) bindings[3]
            , (RelativeLayout) bindings[15]
            , (CircleImageView) bindings[1]
            , (RobotoTextView) bindings[2]
            , (RecyclerView) bindings[10]
            , (RobotoTextView) bindings[8]
            );
        // Clears the tags that mapBindings used to locate each bound view, now that the views are
        // held in fields.
        bannerPager.setTag(null);
        bestSellingSeeAll.setTag(null);
        imgRegionFlag.setTag(null);
        imgRegionFlag1.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (com.facebook.shimmer.ShimmerFrameLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (RecyclerView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView5 = (ShimmerFrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (ShimmerFrameLayout) bindings[9];
        this.mboundView9.setTag(null);
        profileImg.setTag(null);
        profileName.setTag(null);
        recyclerService.setTag(null);
        serviceSeeAll.setTag(null);
        // Links this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first full bind even if no setter is ever called. With every variable
        // null, the Booleans read as false, so every toggled view starts VISIBLE and regionCode
        // and spanCount start at 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1000 appears in every mask in executeBindings, so this one bit refreshes every
                // view. Assigning rather than OR-ing is enough because the single-variable bits
                // add nothing to it.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock the setters and executeBindings use, so a bit set by another
        // thread is seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on the variable id and returns false for an unknown id so a caller can try
        // elsewhere. A value of the wrong type throws ClassCastException, for example a Long
        // passed with id 57.
        boolean variableSet = true;
        if (16 == variableId) {
            setBestSellingAdapter((BestSellingAdapter) variable);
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
            setListener((View.OnClickListener) variable);
        }
        else if (49 == variableId) {
            setOurServiceAdapter((OurServiceAdapter) variable);
        }
        else if (64 == variableId) {
            setSpanCount((Integer) variable);
        }
        else if (10 == variableId) {
            setAnimateGraphics((Boolean) variable);
        }
        else if (15 == variableId) {
            setBannerPagerAdapter((BannerPagerAdapter) variable);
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

    @Override
    public void setBestSellingAdapter(@Nullable BestSellingAdapter BestSellingAdapter) {
        // Setters share one pattern. The field is written first, then the variable's bit is set:
        // 0x1 bestSellingAdapter, 0x2 name, 0x4 animateService, 0x8 regionCode, 0x10 listener,
        // 0x20 ourServiceAdapter, 0x40 spanCount, 0x80 animateGraphics, 0x100 bannerPagerAdapter,
        // 0x200 bannerLoader, 0x400 profileImageURL, 0x800 isExported.
        this.mBestSellingAdapter = BestSellingAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        // Several setter calls before the pass runs are merged into one executeBindings, since
        // their bits accumulate in mDirtyFlags.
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
        // A null region code is later unboxed to 0 and sent to both flag images.
        this.mRegionCode = RegionCode;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable View.OnClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public void setOurServiceAdapter(@Nullable OurServiceAdapter OurServiceAdapter) {
        this.mOurServiceAdapter = OurServiceAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    @Override
    public void setSpanCount(@Nullable Integer SpanCount) {
        // Used only together with isExported, so setting it also re-runs the layout-manager step.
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
    public void setBannerPagerAdapter(@Nullable BannerPagerAdapter BannerPagerAdapter) {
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
        // Drives two outputs, the visibility of mboundView7 and mboundView11 and the first
        // layout-manager argument.
        this.mIsExported = IsExported;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means a setter that runs during
            // this pass sets a fresh bit and triggers another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies every field once so the whole pass works from one consistent set of values.
        BestSellingAdapter bestSellingAdapter = mBestSellingAdapter;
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

        // These defaults are what a null input produces: false for the Booleans, 0 for the
        // Integers.
        int animateServiceViewGONEViewVISIBLE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxAnimateService = false;
        int isExportedViewGONEViewVISIBLE = 0;
        int isExportedInt2Int0 = 0;
        int androidxDatabindingViewDataBindingSafeUnboxRegionCode = 0;
        int androidxDatabindingViewDataBindingSafeUnboxSpanCount = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxBannerLoader = false;
        int animateGraphicsViewGONEViewVISIBLE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsExported = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxAnimateGraphics = false;
        int bannerLoaderViewGONEViewVISIBLE = 0;

        // Mask 0x1004 is animateService or a full rebind. A null value stays false, which maps to
        // VISIBLE, and true maps to GONE.
        if ((dirtyFlags & 0x1004L) != 0) {

                if (animateService != null) {
                    // read animateService.booleanValue()
                    androidxDatabindingViewDataBindingSafeUnboxAnimateService = animateService.booleanValue();
                }
            if((dirtyFlags & 0x1004L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxAnimateService) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }

                // read androidx.databinding.ViewDataBinding.safeUnbox(animateService) ? View.GONE : View.VISIBLE
                animateServiceViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxAnimateService) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Mask 0x1840 adds the spanCount bit to isExported's. isExported must be unboxed even when
        // only spanCount changed, because the layout-manager call below takes both.
        if ((dirtyFlags & 0x1840L) != 0) {

                if (isExported != null) {
                    // read isExported.booleanValue()
                    androidxDatabindingViewDataBindingSafeUnboxIsExported = isExported.booleanValue();
                }
            if((dirtyFlags & 0x1840L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsExported) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            if((dirtyFlags & 0x1800L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsExported) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }

            // The GONE or VISIBLE value is needed only when isExported itself changed, hence the
            // narrower 0x1800 mask.
            if ((dirtyFlags & 0x1800L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(isExported) ? View.GONE : View.VISIBLE
                isExportedViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxIsExported) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        if ((dirtyFlags & 0x1840L) != 0) {

            if ((dirtyFlags & 0x1840L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(isExported) ? 2  : 0
                isExportedInt2Int0 = ((androidxDatabindingViewDataBindingSafeUnboxIsExported) ? (2) : (0));
                // read androidx.databinding.ViewDataBinding.safeUnbox(spanCount)
                androidxDatabindingViewDataBindingSafeUnboxSpanCount = androidx.databinding.ViewDataBinding.safeUnbox(spanCount);
            }
        }
        // safeUnbox turns a null regionCode into 0 instead of throwing on unboxing.
        if ((dirtyFlags & 0x1008L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(regionCode)
                androidxDatabindingViewDataBindingSafeUnboxRegionCode = androidx.databinding.ViewDataBinding.safeUnbox(regionCode);
        }
        // bannerLoader true hides the banner pager below while shimmer frame 5 animates. False or
        // null shows the pager.
        if ((dirtyFlags & 0x1200L) != 0) {

                if (bannerLoader != null) {
                    // read bannerLoader.booleanValue()
                    androidxDatabindingViewDataBindingSafeUnboxBannerLoader = bannerLoader.booleanValue();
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
                bannerLoaderViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxBannerLoader) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // animateGraphics follows the same rule as the other flags: true gives GONE, null or false
        // gives VISIBLE.
        if ((dirtyFlags & 0x1080L) != 0) {

                if (animateGraphics != null) {
                    // read animateGraphics.booleanValue()
                    androidxDatabindingViewDataBindingSafeUnboxAnimateGraphics = animateGraphics.booleanValue();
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
                animateGraphicsViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxAnimateGraphics) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x1080L) != 0) {
            // While animateGraphics is true, the best-selling list and its see-all link are hidden
            // and shimmer frame 13 animates. False reverses both.
            this.bestSellingSeeAll.setVisibility(animateGraphicsViewGONEViewVISIBLE);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setAnimation(this.mboundView13, androidxDatabindingViewDataBindingSafeUnboxAnimateGraphics);
            this.mboundView14.setVisibility(animateGraphicsViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1008L) != 0) {
            // Both flag images always receive the same code, so they cannot show different
            // regions.
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setRegionFlag(this.imgRegionFlag, androidxDatabindingViewDataBindingSafeUnboxRegionCode);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setRegionFlag(this.imgRegionFlag1, androidxDatabindingViewDataBindingSafeUnboxRegionCode);
        }
        if ((dirtyFlags & 0x1200L) != 0) {
            this.bannerPager.setVisibility(bannerLoaderViewGONEViewVISIBLE);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setAnimation(this.mboundView5, androidxDatabindingViewDataBindingSafeUnboxBannerLoader);
        }
        if ((dirtyFlags & 0x1100L) != 0) {
            // Runs even when the adapter is null, passing null through to setPagerAdapter.
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setPagerAdapter(this.bannerPager, bannerPagerAdapter);
        }
        if ((dirtyFlags & 0x1010L) != 0) {
            // One listener serves all six views, so it must tell them apart by the View it
            // receives. A null listener is passed through as well.
            this.bestSellingSeeAll.setOnClickListener(listener);
            this.imgRegionFlag.setOnClickListener(listener);
            this.imgRegionFlag1.setOnClickListener(listener);
            this.profileImg.setOnClickListener(listener);
            this.profileName.setOnClickListener(listener);
            this.serviceSeeAll.setOnClickListener(listener);
        }
        if ((dirtyFlags & 0x1800L) != 0) {
            // Hidden when isExported is true, and shown again when it is false or null.
            this.mboundView11.setVisibility(isExportedViewGONEViewVISIBLE);
            this.mboundView7.setVisibility(isExportedViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x1840L) != 0) {
            // Receives the value from isExported (2 or 0) and the unboxed span count computed
            // above.
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setLayoutManager(this.recyclerService, isExportedInt2Int0, androidxDatabindingViewDataBindingSafeUnboxSpanCount);
        }
        if ((dirtyFlags & 0x1020L) != 0) {
            // Set only when ourServiceAdapter or a full rebind is dirty. A null value is passed
            // straight to the RecyclerView.
            this.recyclerService.setAdapter(ourServiceAdapter);
        }
        if ((dirtyFlags & 0x1001L) != 0) {
            // The best-selling adapter goes to mboundView14, the same list whose visibility
            // animateGraphics controls.
            this.mboundView14.setAdapter(bestSellingAdapter);
        }
        if ((dirtyFlags & 0x1400L) != 0) {
            // The URL is passed as is, null included. The constant false is the same on every
            // call.
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setProfileImage(this.profileImg, profileImageURL, false);
        }
        if ((dirtyFlags & 0x1002L) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged, so
            // a repeated name does not reset the TextView.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.profileName, name);
        }
        if ((dirtyFlags & 0x1004L) != 0) {
            // animateService true hides the service list and its see-all link while shimmer frame
            // 9 animates.
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setAnimation(this.mboundView9, androidxDatabindingViewDataBindingSafeUnboxAnimateService);
            this.recyclerService.setVisibility(animateServiceViewGONEViewVISIBLE);
            this.serviceSeeAll.setVisibility(animateServiceViewGONEViewVISIBLE);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
