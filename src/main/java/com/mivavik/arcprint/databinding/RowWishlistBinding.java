/*
 * Declares the binding type for the row_wishlist layout and the static entry points that create
 * it. Every inflate overload ends in inflateInternal with R.layout.row_wishlist, and both bind
 * overloads end in the base bind, so one layout id serves all paths.
 */
package com.mivavik.arcprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;

public abstract class RowWishlistBinding extends ViewDataBinding {

  @NonNull
  public static RowWishlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; the four-argument overload it calls is marked
    // deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowWishlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowWishlistBinding>inflateInternal(inflater, R.layout.row_wishlist, root, attachToRoot, component);
  }

  @NonNull
  public static RowWishlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowWishlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must add the root view to a
    // hierarchy itself.
    return ViewDataBinding.<RowWishlistBinding>inflateInternal(inflater, R.layout.row_wishlist, null, false, component);
  }

  public static RowWishlistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowWishlistBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from row_wishlist.
    return (RowWishlistBinding)bind(component, view, R.layout.row_wishlist);
  }

  protected RowWishlistBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
