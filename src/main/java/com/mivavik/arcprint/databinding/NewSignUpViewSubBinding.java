/*
 * Declares the sign-up form's binding type, which holds ten view references fixed at construction.
 * Static factories inflate the new_sign_up_view_sub layout or bind a view that is already
 * inflated. Each overload without a component fills in DataBindingUtil's default component and
 * delegates to its deprecated counterpart. That counterpart calls ViewDataBinding's shared inflate
 * or bind routine with this layout id. Subclasses supply the views through the protected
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

/**
 * Base binding for the sign-up form. llEmailView is the root of the layout.
 */
public abstract class NewSignUpViewSubBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText edtEmail;

  @NonNull
  public final AppCompatEditText edtFirstName;

  @NonNull
  public final AppCompatEditText edtLastName;

  @NonNull
  public final AppCompatEditText edtLoginPassword;

  @NonNull
  public final RobotoTextView edtLoginShowPwd;

  @NonNull
  public final AppCompatEditText edtMobileNumber;

  @NonNull
  public final LinearLayout llEmailView;

  @NonNull
  public final LinearLayout llSignIn;

  @NonNull
  public final ImageView passSuggestion;

  @NonNull
  public final RobotoButton signInUp;

  /**
   * Receives the views found by the subclass's mapBindings pass and stores them as given; the
   * local field count goes straight to ViewDataBinding.
   */
  protected NewSignUpViewSubBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText edtEmail, AppCompatEditText edtFirstName, AppCompatEditText edtLastName,
      AppCompatEditText edtLoginPassword, RobotoTextView edtLoginShowPwd,
      AppCompatEditText edtMobileNumber, LinearLayout llEmailView, LinearLayout llSignIn,
      ImageView passSuggestion, RobotoButton signInUp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtEmail = edtEmail;
    this.edtFirstName = edtFirstName;
    this.edtLastName = edtLastName;
    this.edtLoginPassword = edtLoginPassword;
    this.edtLoginShowPwd = edtLoginShowPwd;
    this.edtMobileNumber = edtMobileNumber;
    this.llEmailView = llEmailView;
    this.llSignIn = llSignIn;
    this.passSuggestion = passSuggestion;
    this.signInUp = signInUp;
  }

  @NonNull
  public static NewSignUpViewSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so callers need not choose one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewSignUpViewSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects what is inflated; root supplies layout parameters and, when
    // attachToRoot is true, also becomes the parent.
    return ViewDataBinding.<NewSignUpViewSubBinding>inflateInternal(inflater, R.layout.new_sign_up_view_sub, root, attachToRoot, component);
  }

  @NonNull
  public static NewSignUpViewSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewSignUpViewSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the view comes back detached, and the caller must add
    // it to a hierarchy.
    return ViewDataBinding.<NewSignUpViewSubBinding>inflateInternal(inflater, R.layout.new_sign_up_view_sub, null, false, component);
  }

  public static NewSignUpViewSubBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewSignUpViewSubBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to create for the given view.
    return (NewSignUpViewSubBinding)bind(component, view, R.layout.new_sign_up_view_sub);
  }
}
