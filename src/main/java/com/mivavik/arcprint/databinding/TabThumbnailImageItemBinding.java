/*
 * Declares the binding type for one thumbnail tab item. It holds a single bindable nullable
 * String, thumbnailLink, and static factories that inflate tab_thumbnail_image_item or bind an
 * existing view. The setter is abstract, so the implementation can mark the value dirty and
 * schedule a rebind. Overloads without a component use DataBindingUtil's default component and
 * delegate to the overload that calls ViewDataBinding.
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
 * Base binding for one thumbnail tab of the product gallery.
 */
public abstract class TabThumbnailImageItemBinding extends ViewDataBinding {
  /**
   * Stays null until setThumbnailLink runs; getThumbnailLink returns it as stored.
   */
  @Bindable
  protected String mThumbnailLink;

  protected TabThumbnailImageItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setThumbnailLink(@Nullable String thumbnailLink);

  @Nullable
  public String getThumbnailLink() {
    return mThumbnailLink;
  }

  @NonNull
  public static TabThumbnailImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TabThumbnailImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TabThumbnailImageItemBinding>inflateInternal(inflater, R.layout.tab_thumbnail_image_item, root, attachToRoot, component);
  }

  @NonNull
  public static TabThumbnailImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TabThumbnailImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the view is returned unattached.
    return ViewDataBinding.<TabThumbnailImageItemBinding>inflateInternal(inflater, R.layout.tab_thumbnail_image_item, null, false, component);
  }

  public static TabThumbnailImageItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TabThumbnailImageItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to build for the view.
    return (TabThumbnailImageItemBinding)bind(component, view, R.layout.tab_thumbnail_image_item);
  }
}
