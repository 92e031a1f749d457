/*
 * Exposes the sign-in screen layout as a binding whose one public field is the binding of its
 * included form, and gives static ways to create that binding. The inflate and bind overloads
 * without a component fetch the default one from DataBindingUtil and pass it to their deprecated
 * twins. Those twins inflate or look up R.layout.new_sign_in_view. Subclasses map the include and
 * hand its binding to the protected constructor, which stores it once.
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
import com.mivavik.arcprint.databinding.NewSignInViewSubBinding;

/**
 * signInView is the binding of the included new_sign_in_view_sub layout.
 */
public abstract class NewSignInViewBinding extends ViewDataBinding {
  @NonNull
  public final NewSignInViewSubBinding signInView;

  /**
   * Subclasses call this after mapping the layout; _localFieldCount is how many fields the
   * subclass observes, one for the include in every subclass shown.
   */
  protected NewSignInViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NewSignInViewSubBinding signInView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.signInView = signInView;
  }

  @NonNull
  public static NewSignInViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewSignInViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated root to root; false only uses root to build layout
    // parameters.
    return ViewDataBinding.<NewSignInViewBinding>inflateInternal(inflater, R.layout.new_sign_in_view, root, attachToRoot, component);
  }

  @NonNull
  public static NewSignInViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewSignInViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached until the
    // caller adds it somewhere.
    return ViewDataBinding.<NewSignInViewBinding>inflateInternal(inflater, R.layout.new_sign_in_view, null, false, component);
  }

  public static NewSignInViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewSignInViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from new_sign_in_view.
    return (NewSignInViewBinding)bind(component, view, R.layout.new_sign_in_view);
  }
}
