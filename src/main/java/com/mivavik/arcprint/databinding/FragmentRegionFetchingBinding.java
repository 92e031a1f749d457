/*
 * Abstract binding for the region fetching layout. It holds two loader image views and declares no
 * bindable variables. The static factories resolve the default binding component and reach the
 * library's internal inflate or bind for this layout id. The library returns the generated
 * subclass, whose constructor supplies both views.
 */
package com.mivavik.arcprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;

public abstract class FragmentRegionFetchingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLoader;

  @NonNull
  public final ImageView ivLoaderTab;

  protected FragmentRegionFetchingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivLoader, ImageView ivLoaderTab) {
    // _localFieldCount tells the base class how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLoader = ivLoader;
    // Both views are assigned once here and never change for the life of the binding.
    this.ivLoaderTab = ivLoaderTab;
  }

  @NonNull
  public static FragmentRegionFetchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. The parent and attachToRoot follow LayoutInflater rules.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRegionFetchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRegionFetchingBinding>inflateInternal(inflater, R.layout.fragment_region_fetching, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRegionFetchingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRegionFetchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment; the caller places the root view itself.
    return ViewDataBinding.<FragmentRegionFetchingBinding>inflateInternal(inflater, R.layout.fragment_region_fetching, null, false, component);
  }

  public static FragmentRegionFetchingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRegionFetchingBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated. The cast assumes the view came from
    // fragment_region_fetching.
    return (FragmentRegionFetchingBinding)bind(component, view, R.layout.fragment_region_fetching);
  }
}
