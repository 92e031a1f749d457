/*
 * Declares the typed view fields for the new_forgot_password layout and the static entry points
 * that inflate that layout or attach to an existing view. The overloads without a component fall
 * through to DataBindingUtil's default component. Every path ends in ViewDataBinding's
 * inflateInternal or bind with R.layout.new_forgot_password, which returns the concrete binding
 * whose constructor fills these fields.
 */
package com.mivavik.arcprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.shared.RobotoButton;
import com.mivavik.arcprint.shared.RobotoTextView;

/**
 * Holds only view references; this binding declares no variables or setters.
 */
public abstract class NewForgotPasswordBinding extends ViewDataBinding {
  @NonNull
  public final RobotoTextView backToLogin;

  @NonNull
  public final AppCompatEditText edtEmail;

  @NonNull
  public final LinearLayout llEmailView;

  @NonNull
  public final RobotoButton nextBtn;

  @NonNull
  public final RobotoTextView rtvHeaderOne;

  @NonNull
  public final RobotoTextView rtvHeaderTwo;

  /**
   * Called by the subclass with the views already located; the fields are final and set only here.
   */
  protected NewForgotPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RobotoTextView backToLogin, AppCompatEditText edtEmail, LinearLayout llEmailView,
      RobotoButton nextBtn, RobotoTextView rtvHeaderOne, RobotoTextView rtvHeaderTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backToLogin = backToLogin;
    this.edtEmail = edtEmail;
    this.llEmailView = llEmailView;
    this.nextBtn = nextBtn;
    this.rtvHeaderOne = rtvHeaderOne;
    this.rtvHeaderTwo = rtvHeaderTwo;
  }

  @NonNull
  public static NewForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false and a non-null root, the root supplies layout params without the new
    // view being added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewForgotPasswordBinding>inflateInternal(inflater, R.layout.new_forgot_password, root, attachToRoot, component);
  }

  @NonNull
  public static NewForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the returned root view gets no layout params
    // from a parent.
    return ViewDataBinding.<NewForgotPasswordBinding>inflateInternal(inflater, R.layout.new_forgot_password, null, false, component);
  }

  public static NewForgotPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewForgotPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns a binding for a view already inflated from this layout, looked up by the layout's
    // id.
    return (NewForgotPasswordBinding)bind(component, view, R.layout.new_forgot_password);
  }
}
