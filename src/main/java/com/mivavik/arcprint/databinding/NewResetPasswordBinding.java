/*
 * Declares typed handles for the views of the new_reset_password layout and the static factories
 * that inflate or bind that layout. Each overload without a component argument forwards to the
 * overload that takes one and passes DataBindingUtil's default component. Those overloads call
 * ViewDataBinding's inflateInternal or bind with R.layout.new_reset_password. The instance that
 * comes back is a concrete subclass, which fills the final fields through the protected
 * constructor.
 */
package com.mivavik.arcprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.shared.RobotoButton;
import com.mivavik.arcprint.shared.RobotoTextView;

public abstract class NewResetPasswordBinding extends ViewDataBinding {
  @NonNull
  public final RobotoButton btnResetSubmit;

  @NonNull
  public final AppCompatEditText edtResetPassword;

  @NonNull
  public final RobotoTextView ivPassword;

  @NonNull
  public final LinearLayout llResetPasswordView;

  @NonNull
  public final ImageView passSuggestion;

  @NonNull
  public final RobotoTextView rtvHeaderOne;

  @NonNull
  public final RobotoTextView rtvHeaderTwo;

  /**
   * _localFieldCount is the number of observed slots the subclass needs. The view arguments are
   * stored exactly as passed.
   */
  protected NewResetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RobotoButton btnResetSubmit, AppCompatEditText edtResetPassword,
      RobotoTextView ivPassword, LinearLayout llResetPasswordView, ImageView passSuggestion,
      RobotoTextView rtvHeaderOne, RobotoTextView rtvHeaderTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnResetSubmit = btnResetSubmit;
    this.edtResetPassword = edtResetPassword;
    this.ivPassword = ivPassword;
    this.llResetPasswordView = llResetPasswordView;
    this.passSuggestion = passSuggestion;
    this.rtvHeaderOne = rtvHeaderOne;
    this.rtvHeaderTwo = rtvHeaderTwo;
  }

  @NonNull
  public static NewResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, so any custom adapter component comes from that
    // global setting.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as in LayoutInflater: when attachToRoot is true, the inflated
    // view is added to root.
    return ViewDataBinding.<NewResetPasswordBinding>inflateInternal(inflater, R.layout.new_reset_password, root, attachToRoot, component);
  }

  @NonNull
  public static NewResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated view is attached to nothing, and its layout params are not
    // resolved against a container.
    return ViewDataBinding.<NewResetPasswordBinding>inflateInternal(inflater, R.layout.new_reset_password, null, false, component);
  }

  @NonNull
  public static NewResetPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewResetPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of an already inflated new_reset_password layout.
    return (NewResetPasswordBinding)bind(component, view, R.layout.new_reset_password);
  }
}
