/*
 * Gives typed access to the views of the add-phone sign-in layout and offers static factories that
 * either inflate that layout or attach to a view already inflated from it. Every factory ends in a
 * ViewDataBinding call with the same layout resource, which returns the concrete binding for it.
 * No bindable variables are declared, so callers read and wire the sign-in button, the phone and
 * email fields, the close icon and the two labels directly.
 */
package com.mivavik.arcprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.shared.RobotoButton;
import com.mivavik.arcprint.shared.RobotoTextView;

public abstract class FragmentSignInAddPhoneBinding extends ViewDataBinding {
  @NonNull
  public final RobotoButton btnSignIn;

  @NonNull
  public final AppCompatEditText etEmail;

  @NonNull
  public final AppCompatEditText etPhone;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RobotoTextView tvAddPhone;

  @NonNull
  public final RobotoTextView tvArcPrint;

  protected FragmentSignInAddPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RobotoButton btnSignIn, AppCompatEditText etEmail, AppCompatEditText etPhone, ImageView ivClose,
      RobotoTextView tvAddPhone, RobotoTextView tvArcPrint) {
    // The local field count sizes the base class's tracking of observed fields, and the views
    // arrive already cast by the concrete subclass from the slots it mapped out of the layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSignIn = btnSignIn;
    this.etEmail = etEmail;
    this.etPhone = etPhone;
    this.ivClose = ivClose;
    this.tvAddPhone = tvAddPhone;
    this.tvArcPrint = tvArcPrint;
  }

  @NonNull
  public static FragmentSignInAddPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil; with attachToRoot false, a non-null
    // parent only lends its layout parameters to the inflated root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignInAddPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSignInAddPhoneBinding>inflateInternal(inflater, R.layout.fragment_sign_in_add_phone, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSignInAddPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignInAddPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root is neither attached nor given layout
    // parameters from a container.
    return ViewDataBinding.<FragmentSignInAddPhoneBinding>inflateInternal(inflater, R.layout.fragment_sign_in_add_phone, null, false, component);
  }

  public static FragmentSignInAddPhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSignInAddPhoneBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentSignInAddPhoneBinding)bind(component, view, R.layout.fragment_sign_in_add_phone);
  }
}
