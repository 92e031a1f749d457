/*
 * Declares handles for the new_sign_in_up layout, where the two included layouts are exposed as
 * their own bindings (signIn and signUp) next to the tvSkipCont button. It also declares the
 * inflate and bind factory overloads keyed on R.layout.new_sign_in_up, where each component-less
 * overload passes DataBindingUtil's default component.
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
import com.mivavik.arcprint.shared.RobotoButton;

public abstract class NewSignInUpBinding extends ViewDataBinding {
  @NonNull
  public final NewSignInViewBinding signIn;

  @NonNull
  public final NewSignUpViewBinding signUp;

  @NonNull
  public final RobotoButton tvSkipCont;

  /**
   * signIn and signUp are child binding objects, not views, so callers reach the included layouts'
   * views through them.
   */
  protected NewSignInUpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NewSignInViewBinding signIn, NewSignUpViewBinding signUp, RobotoButton tvSkipCont) {
    super(_bindingComponent, _root, _localFieldCount);
    this.signIn = signIn;
    this.signUp = signUp;
    this.tvSkipCont = tvSkipCont;
  }

  @NonNull
  public static NewSignInUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewSignInUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root.
    return ViewDataBinding.<NewSignInUpBinding>inflateInternal(inflater, R.layout.new_sign_in_up, root, attachToRoot, component);
  }

  @NonNull
  public static NewSignInUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewSignInUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and never attaches the result.
    return ViewDataBinding.<NewSignInUpBinding>inflateInternal(inflater, R.layout.new_sign_in_up, null, false, component);
  }

  @NonNull
  public static NewSignInUpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewSignInUpBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of a new_sign_in_up layout, and the cast narrows the result
    // to this type.
    return (NewSignInUpBinding)bind(component, view, R.layout.new_sign_in_up);
  }
}
