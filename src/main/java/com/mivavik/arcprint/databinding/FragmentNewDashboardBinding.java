/*
 * Declares the typed binding for the dashboard fragment layout. It exposes the layout's eleven
 * ID-bearing views as non-null fields and holds twelve nullable bindable variables that drive
 * adapters, visibility, click handling and profile details. Every setter is abstract, so a
 * concrete subclass stores each value and schedules a rebind; the getters here only return what
 * was last stored. Static inflate and bind factories create an instance either by inflating the
 * layout or by binding to an existing view tree, and the data binding runtime picks the concrete
 * class from the layout resource.
 */
package com.mivavik.arcprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.adapters.BannerPagerAdapter;
import com.mivavik.arcprint.adapters.BestSellingAdapter;
import com.mivavik.arcprint.adapters.OurServiceAdapter;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Callers hold this type rather than the implementation, so code outside this package sees only
 * the view fields, the variable accessors and the factories.
 */
public abstract class FragmentNewDashboardBinding extends ViewDataBinding {
  /**
   * Each view reference is assigned once in the constructor from the mapped layout and never
   * reassigned, so these fields stay non-null for the life of the binding.
   */
  @NonNull
  public final LinearLayout banner;

  @NonNull
  public final TabLayout bannerIndicator;

  @NonNull
  public final ViewPager bannerPager;

  @NonNull
  public final RobotoTextView bestSellingSeeAll;

  @NonNull
  public final CircleImageView imgRegionFlag;

  @NonNull
  public final ImageView imgRegionFlag1;

  @NonNull
  public final RelativeLayout llUserInfo;

  @NonNull
  public final CircleImageView profileImg;

  @NonNull
  public final RobotoTextView profileName;

  @NonNull
  public final RecyclerView recyclerService;

  @NonNull
  public final RobotoTextView serviceSeeAll;

  /**
   * Variables start null and only the subclass setters write them; each getter returns the raw
   * stored object, so a Boolean or Integer read back may be null even though the views treat null
   * as false or zero.
   */
  @Bindable
  protected BestSellingAdapter mBestSellingAdapter;

  @Bindable
  protected String mName;

  @Bindable
  protected Boolean mAnimateService;

  @Bindable
  protected Integer mRegionCode;

  @Bindable
  protected View.OnClickListener mListener;

  @Bindable
  protected OurServiceAdapter mOurServiceAdapter;

  @Bindable
  protected Integer mSpanCount;

  @Bindable
  protected Boolean mAnimateGraphics;

  @Bindable
  protected BannerPagerAdapter mBannerPagerAdapter;

  @Bindable
  protected Boolean mBannerLoader;

  @Bindable
  protected String mProfileImageURL;

  @Bindable
  protected Boolean mIsExported;

  /**
   * _localFieldCount tells the base class how many observable local fields to track; the view
   * references are stored only after the superclass is set up with the component and root.
   */
  protected FragmentNewDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout banner, TabLayout bannerIndicator, ViewPager bannerPager,
      RobotoTextView bestSellingSeeAll, CircleImageView imgRegionFlag, ImageView imgRegionFlag1,
      RelativeLayout llUserInfo, CircleImageView profileImg, RobotoTextView profileName,
      RecyclerView recyclerService, RobotoTextView serviceSeeAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.bannerIndicator = bannerIndicator;
    this.bannerPager = bannerPager;
    this.bestSellingSeeAll = bestSellingSeeAll;
    this.imgRegionFlag = imgRegionFlag;
    this.imgRegionFlag1 = imgRegionFlag1;
    this.llUserInfo = llUserInfo;
    this.profileImg = profileImg;
    this.profileName = profileName;
    this.recyclerService = recyclerService;
    this.serviceSeeAll = serviceSeeAll;
  }

  /**
   * The subclass stores the adapter, marks it dirty and requests a rebind, so the adapter reaches
   * its list only when bindings next execute.
   */
  public abstract void setBestSellingAdapter(@Nullable BestSellingAdapter bestSellingAdapter);

  public BestSellingAdapter getBestSellingAdapter() {
    return mBestSellingAdapter;
  }

  public abstract void setName(@Nullable String name);

  public String getName() {
    return mName;
  }

  public abstract void setAnimateService(@Nullable Boolean animateService);

  public Boolean getAnimateService() {
    return mAnimateService;
  }

  public abstract void setRegionCode(@Nullable Integer regionCode);

  public Integer getRegionCode() {
    return mRegionCode;
  }

  public abstract void setListener(@Nullable View.OnClickListener listener);

  public View.OnClickListener getListener() {
    return mListener;
  }

  public abstract void setOurServiceAdapter(@Nullable OurServiceAdapter ourServiceAdapter);

  public OurServiceAdapter getOurServiceAdapter() {
    return mOurServiceAdapter;
  }

  public abstract void setSpanCount(@Nullable Integer spanCount);

  public Integer getSpanCount() {
    return mSpanCount;
  }

  public abstract void setAnimateGraphics(@Nullable Boolean animateGraphics);

  public Boolean getAnimateGraphics() {
    return mAnimateGraphics;
  }

  public abstract void setBannerPagerAdapter(@Nullable BannerPagerAdapter bannerPagerAdapter);

  public BannerPagerAdapter getBannerPagerAdapter() {
    return mBannerPagerAdapter;
  }

  public abstract void setBannerLoader(@Nullable Boolean bannerLoader);

  public Boolean getBannerLoader() {
    return mBannerLoader;
  }

  public abstract void setProfileImageURL(@Nullable String profileImageURL);

  public String getProfileImageURL() {
    return mProfileImageURL;
  }

  public abstract void setIsExported(@Nullable Boolean isExported);

  public Boolean getIsExported() {
    return mIsExported;
  }

  /**
   * Uses the default binding component; with attachToRoot false the parent only supplies layout
   * parameters and the caller must add the returned root view itself.
   */
  @NonNull
  public static FragmentNewDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates by layout resource, and the component is passed through so custom binding adapters
   * can be resolved from it.
   */
  @NonNull
  @Deprecated
  public static FragmentNewDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNewDashboardBinding>inflateInternal(inflater, R.layout.fragment_new_dashboard, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from a container until it
   * is added somewhere.
   */
  @NonNull
  public static FragmentNewDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNewDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentNewDashboardBinding>inflateInternal(inflater, R.layout.fragment_new_dashboard, null, false, component);
  }

  /**
   * Binds to a view tree already inflated from the dashboard layout instead of inflating a new
   * one.
   */
  public static FragmentNewDashboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNewDashboardBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime looks up the binding by the layout resource, so the view must come from the
    // dashboard layout for the cast to hold.
    return (FragmentNewDashboardBinding)bind(component, view, R.layout.fragment_new_dashboard);
  }
}
