/*
 * Typed handle for the fragment_my_wishlist layout, exposing its single RecyclerView and static
 * factories that either inflate the layout or bind a view tree already inflated from it. Each
 * factory passes that layout id to ViewDataBinding, which creates the layout's concrete binding
 * and fills wishlistRCV through the constructor.
 */
package com.mivavik.arcprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.R;

public abstract class FragmentMyWishlistBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView wishlistRCV;

  /**
   * _localFieldCount is the number of observable local fields the base class tracks.
   */
  protected FragmentMyWishlistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView wishlistRCV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.wishlistRCV = wishlistRCV;
  }

  /**
   * attachToRoot chooses whether the new tree is added to root; root also supplies layout
   * parameters.
   */
  @NonNull
  public static FragmentMyWishlistBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyWishlistBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMyWishlistBinding>inflateInternal(inflater, R.layout.fragment_my_wishlist, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, leaving placement to the caller.
   */
  @NonNull
  public static FragmentMyWishlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyWishlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMyWishlistBinding>inflateInternal(inflater, R.layout.fragment_my_wishlist, null, false, component);
  }

  /**
   * The cast in the overload below assumes the view was inflated from fragment_my_wishlist.
   */
  public static FragmentMyWishlistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyWishlistBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMyWishlistBinding)bind(component, view, R.layout.fragment_my_wishlist);
  }
}
