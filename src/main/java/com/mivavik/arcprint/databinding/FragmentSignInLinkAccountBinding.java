/*
 * Gives typed access to the views of the link-account sign-in layout: the email and password
 * fields, the link button, the close icon and four labels. It also offers static factories that
 * inflate that layout or attach to a view already inflated from it. Each factory ends in a
 * ViewDataBinding call with this one layout resource, which returns the concrete binding. With no
 * bindable variables, callers read and wire these views directly.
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

public abstract class FragmentSignInLinkAccountBinding extends ViewDataBinding {
  @NonNull
  public final RobotoButton btnLinkAccounts;

  @NonNull
  public final AppCompatEditText etEmail;

  @NonNull
  public final AppCompatEditText etPassword;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RobotoTextView tvArcPrint;

  @NonNull
  public final RobotoTextView tvLinkAccountNote;

  @NonNull
  public final RobotoTextView tvLinkAccounts;

  @NonNull
  public final RobotoTextView tvPlus;

  protected FragmentSignInLinkAccountBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RobotoButton btnLinkAccounts, AppCompatEditText etEmail,
      AppCompatEditText etPassword, ImageView ivClose, RobotoTextView tvArcPrint,
      RobotoTextView tvLinkAccountNote, RobotoTextView tvLinkAccounts, RobotoTextView tvPlus) {
    // The local field count sizes the base class's tracking of observed fields, and the eight
    // views arrive already cast by the concrete subclass from its mapped slots.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLinkAccounts = btnLinkAccounts;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.ivClose = ivClose;
    this.tvArcPrint = tvArcPrint;
    this.tvLinkAccountNote = tvLinkAccountNote;
    this.tvLinkAccounts = tvLinkAccounts;
    this.tvPlus = tvPlus;
  }

  @NonNull
  public static FragmentSignInLinkAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil; with attachToRoot false, a non-null
    // parent only lends its layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignInLinkAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSignInLinkAccountBinding>inflateInternal(inflater, R.layout.fragment_sign_in_link_account, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSignInLinkAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSignInLinkAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root is neither attached nor given layout
    // parameters from a container.
    return ViewDataBinding.<FragmentSignInLinkAccountBinding>inflateInternal(inflater, R.layout.fragment_sign_in_link_account, null, false, component);
  }

  public static FragmentSignInLinkAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSignInLinkAccountBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects a view inflated from the link-account layout, since the base bind call
    // picks the binding class by that layout resource.
    return (FragmentSignInLinkAccountBinding)bind(component, view, R.layout.fragment_sign_in_link_account);
  }
}
