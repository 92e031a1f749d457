/*
 * Declares the address-list placeholder's binding type. It holds one bindable nullable Boolean,
 * animate, and static factories that inflate skeleton_new_address_list or bind an existing view.
 * The setter is left to each layout variant, while the getter returns the stored field directly.
 * Factory overloads without a component fill in DataBindingUtil's default component and delegate
 * to the overload that calls ViewDataBinding.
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

/**
 * Base binding for the address list placeholder. animate runs the shimmer and shows it.
 */
public abstract class SkeletonNewAddressListBinding extends ViewDataBinding {
  /**
   * Stays null until setAnimate runs; the variants unbox null to false before using it.
   */
  @Bindable
  protected Boolean mAnimate;

  protected SkeletonNewAddressListBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The variants store the value here, set their dirty bit and request a rebind; assigning
   * mAnimate alone would not update the view.
   */
  public abstract void setAnimate(@Nullable Boolean animate);

  @Nullable
  public Boolean getAnimate() {
    return mAnimate;
  }

  @NonNull
  public static SkeletonNewAddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkeletonNewAddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SkeletonNewAddressListBinding>inflateInternal(inflater, R.layout.skeleton_new_address_list, root, attachToRoot, component);
  }

  @NonNull
  public static SkeletonNewAddressListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SkeletonNewAddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the returned view is unattached until the caller adds
    // it.
    return ViewDataBinding.<SkeletonNewAddressListBinding>inflateInternal(inflater, R.layout.skeleton_new_address_list, null, false, component);
  }

  public static SkeletonNewAddressListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SkeletonNewAddressListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to build for the view.
    return (SkeletonNewAddressListBinding)bind(component, view, R.layout.skeleton_new_address_list);
  }
}
