/*
 * Gives typed access to the welcome-graphics views (the header, close icon, tab indicator, skip
 * label and ViewPager). It also holds four bindable values: two nullable Booleans, a click
 * callback and a pager adapter. The setters are abstract so the concrete binding can store each
 * value and schedule a bind pass, while the getters here only read the stored fields. The static
 * factories inflate or attach to the welcome-graphics layout through ViewDataBinding, which
 * returns the concrete binding.
 */
package com.mivavik.arcprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.adapters.WelcomeGraphicsPagerAdapter;
import com.mivavik.arcprint.interfaces.WelcomeGraphicsCallBack;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentWelcomeGraphicsBinding extends ViewDataBinding {
  @NonNull
  public final RobotoTextView header;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TabLayout pagerIndicator;

  @NonNull
  public final RobotoTextView tvSkip;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Null counts as false in the concrete binding's bind pass, so the page indicator stays hidden
   * until this is set to true.
   */
  @Bindable
  protected Boolean mEnableIndicator;

  /**
   * Null likewise counts as false, which keeps the header, pager and skip label visible; true
   * hides them and passes true to the shimmer container.
   */
  @Bindable
  protected Boolean mShowProgress;

  /**
   * Read on each click of the close icon or skip label, so those clicks do nothing while it is
   * null.
   */
  @Bindable
  protected WelcomeGraphicsCallBack mCallBack;

  @Bindable
  protected WelcomeGraphicsPagerAdapter mPagerAdapter;

  protected FragmentWelcomeGraphicsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RobotoTextView header, ImageView ivClose, TabLayout pagerIndicator,
      RobotoTextView tvSkip, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.ivClose = ivClose;
    this.pagerIndicator = pagerIndicator;
    this.tvSkip = tvSkip;
    this.viewPager = viewPager;
  }

  /**
   * Each getter returns only what its setter stored, which is null before the first call, and does
   * not read any state from the views.
   */
  public abstract void setEnableIndicator(@Nullable Boolean enableIndicator);

  @Nullable
  public Boolean getEnableIndicator() {
    return mEnableIndicator;
  }

  public abstract void setShowProgress(@Nullable Boolean showProgress);

  @Nullable
  public Boolean getShowProgress() {
    return mShowProgress;
  }

  public abstract void setCallBack(@Nullable WelcomeGraphicsCallBack callBack);

  @Nullable
  public WelcomeGraphicsCallBack getCallBack() {
    return mCallBack;
  }

  public abstract void setPagerAdapter(@Nullable WelcomeGraphicsPagerAdapter pagerAdapter);

  @Nullable
  public WelcomeGraphicsPagerAdapter getPagerAdapter() {
    return mPagerAdapter;
  }

  @NonNull
  public static FragmentWelcomeGraphicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil; with attachToRoot false, a non-null
    // parent only lends its layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWelcomeGraphicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWelcomeGraphicsBinding>inflateInternal(inflater, R.layout.fragment_welcome_graphics, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWelcomeGraphicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWelcomeGraphicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWelcomeGraphicsBinding>inflateInternal(inflater, R.layout.fragment_welcome_graphics, null, false, component);
  }

  public static FragmentWelcomeGraphicsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWelcomeGraphicsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentWelcomeGraphicsBinding)bind(component, view, R.layout.fragment_welcome_graphics);
  }
}
