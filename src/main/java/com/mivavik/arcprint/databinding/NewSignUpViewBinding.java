/*
 * Exposes the sign-up screen layout as a binding whose one public field holds the included form's
 * binding, with static ways to create it. The inflate and bind overloads without a component fetch
 * the default one from DataBindingUtil and pass it to deprecated overloads. Those overloads
 * inflate or look up R.layout.new_sign_up_view. Subclasses map the include and pass its binding to
 * the protected constructor, which stores it once.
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
import com.mivavik.arcprint.databinding.NewSignUpViewSubBinding;

/**
 * signUpView is the binding of the included new_sign_up_view_sub layout.
 */
public abstract class NewSignUpViewBinding extends ViewDataBinding {
  @NonNull
  public final NewSignUpViewSubBinding signUpView;

  /**
   * _localFieldCount is how many fields the subclass observes; each shown subclass passes 1, for
   * the include.
   */
  protected NewSignUpViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NewSignUpViewSubBinding signUpView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.signUpView = signUpView;
  }

  @NonNull
  public static NewSignUpViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewSignUpViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated root to root; false only takes layout parameters from
    // root.
    return ViewDataBinding.<NewSignUpViewBinding>inflateInternal(inflater, R.layout.new_sign_up_view, root, attachToRoot, component);
  }

  @NonNull
  public static NewSignUpViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewSignUpViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the root is returned detached.
    return ViewDataBinding.<NewSignUpViewBinding>inflateInternal(inflater, R.layout.new_sign_up_view, null, false, component);
  }

  public static NewSignUpViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewSignUpViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from new_sign_up_view.
    return (NewSignUpViewBinding)bind(component, view, R.layout.new_sign_up_view);
  }
}
