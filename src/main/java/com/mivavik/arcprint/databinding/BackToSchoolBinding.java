/*
 * Declares the abstract binding for the back_to_school layout. Its static inflate and bind methods
 * return a concrete binding for that layout. Subclasses fill the views from the protected item and
 * callback fields, and the getters read those fields back.
 */
package com.mivavik.arcprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.interfaces.WelcomeGraphicsCallBack;
import com.mivavik.arcprint.models.welcomePromo.WelcomeItem;

public abstract class BackToSchoolBinding extends ViewDataBinding {
  protected BackToSchoolBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the item, set its dirty bit and request a rebind that refreshes the
   * image and the three texts.
   */
  public abstract void setItem(WelcomeItem item);

  /**
   * Implementations store the callback for later clicks; setting it alone refreshes no view.
   */
  public abstract void setWelcomeGraphicsCallBack(
      WelcomeGraphicsCallBack welcomeGraphicsCallBack);

  public WelcomeItem getItem() {
    return mItem;
  }

  public WelcomeGraphicsCallBack getWelcomeGraphicsCallBack() {
    return mWelcomeGraphicsCallBack;
  }

  /**
   * A null item leaves every bound string null.
   */
  @Bindable
  @Nullable
  protected WelcomeItem mItem;

  /**
   * A null callback makes button clicks do nothing.
   */
  @Bindable
  @Nullable
  protected WelcomeGraphicsCallBack mWelcomeGraphicsCallBack;

  /**
   * When attachToRoot is false, root only supplies layout parameters and the caller must add the
   * view itself.
   */
  @NonNull
  public static BackToSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BackToSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BackToSchoolBinding>inflateInternal(inflater, R.layout.back_to_school, root, attachToRoot, component);
  }

  @NonNull
  public static BackToSchoolBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root view is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BackToSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BackToSchoolBinding>inflateInternal(inflater, R.layout.back_to_school, null, false, component);
  }

  public static BackToSchoolBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BackToSchoolBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from the back_to_school layout.
    return (BackToSchoolBinding)bind(component, view, R.layout.back_to_school);
  }
}
