/*
 * Declares the binding type for the skeleton_country_state layout, exposing the view etSearch and
 * a bindable Boolean animate. setAnimate is left abstract for the implementing class, while
 * getAnimate returns whatever that setter stored. The static inflate overloads all end in
 * inflateInternal with R.layout.skeleton_country_state, and bind casts the result of the base bind
 * to this type.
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

public abstract class SkeletonCountryStateBinding extends ViewDataBinding {

  /**
   * Typed as a plain View, so callers get only View methods unless they cast it.
   */
  @NonNull
  public final View etSearch;

  /**
   * Boxed and nullable: getAnimate returns null until setAnimate has stored a value.
   */
  @Bindable
  protected Boolean mAnimate;

  protected SkeletonCountryStateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View etSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
  }

  public abstract void setAnimate(@Nullable Boolean animate);

  @Nullable
  public Boolean getAnimate() {
    return mAnimate;
  }

  @NonNull
  public static SkeletonCountryStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkeletonCountryStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SkeletonCountryStateBinding>inflateInternal(inflater, R.layout.skeleton_country_state, root, attachToRoot, component);
  }

  @NonNull
  public static SkeletonCountryStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkeletonCountryStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached; the caller adds the returned root where needed.
    return ViewDataBinding.<SkeletonCountryStateBinding>inflateInternal(inflater, R.layout.skeleton_country_state, null, false, component);
  }

  public static SkeletonCountryStateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkeletonCountryStateBinding bind(@NonNull View view, @Nullable Object component) {
    return (SkeletonCountryStateBinding)bind(component, view, R.layout.skeleton_country_state);
  }
}
