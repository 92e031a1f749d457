/*
 * Declares the sign-in form binding: seven public view fields, each stored once by the
 * constructor, plus static inflate and bind entry points for R.layout.new_sign_in_view_sub. The
 * inflate and bind overloads without a component fetch the default one from DataBindingUtil and
 * pass it to deprecated overloads. Those overloads either inflate the layout, with or without a
 * parent, or look up the binding for a view already built from it. Subclasses map the views and
 * pass them in the constructor's parameter order.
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
 * Base binding for the sign-in form: e-mail, password, its show toggle and the sign-in actions.
 */
public abstract class NewSignInViewSubBinding extends ViewDataBinding {
  @NonNull
  public final RobotoButton btnForgetPassword;

  @NonNull
  public final AppCompatEditText edtEmail;

  @NonNull
  public final AppCompatEditText edtLoginPassword;

  @NonNull
  public final RobotoTextView edtLoginShowPwd;

  @NonNull
  public final RobotoButton googleSignInUp;

  @NonNull
  public final LinearLayout llSignUp;

  @NonNull
  public final RobotoButton signInUp;

  /**
   * Parameters follow alphabetical field order, not layout order, so a subclass must reorder its
   * mapped slots to match.
   */
  protected NewSignInViewSubBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RobotoButton btnForgetPassword, AppCompatEditText edtEmail,
      AppCompatEditText edtLoginPassword, RobotoTextView edtLoginShowPwd,
      RobotoButton googleSignInUp, LinearLayout llSignUp, RobotoButton signInUp) {
    // The superclass is set up first; the view fields are stored afterwards and never change, as
    // they are final.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnForgetPassword = btnForgetPassword;
    this.edtEmail = edtEmail;
    this.edtLoginPassword = edtLoginPassword;
    this.edtLoginShowPwd = edtLoginShowPwd;
    this.googleSignInUp = googleSignInUp;
    this.llSignUp = llSignUp;
    this.signInUp = signInUp;
  }

  @NonNull
  public static NewSignInViewSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and keeps the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewSignInViewSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the form to root; false only uses root to build layout parameters.
    return ViewDataBinding.<NewSignInViewSubBinding>inflateInternal(inflater, R.layout.new_sign_in_view_sub, root, attachToRoot, component);
  }

  @NonNull
  public static NewSignInViewSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewSignInViewSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the inflated form comes back detached.
    return ViewDataBinding.<NewSignInViewSubBinding>inflateInternal(inflater, R.layout.new_sign_in_view_sub, null, false, component);
  }

  public static NewSignInViewSubBinding bind(@NonNull View view) {
    // Uses the default component for a view already inflated from new_sign_in_view_sub.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewSignInViewSubBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view from new_sign_in_view_sub.
    return (NewSignInViewSubBinding)bind(component, view, R.layout.new_sign_in_view_sub);
  }
}
