/*
 * Declares the typed view references of the email verification layout, R.layout.new_verify_email,
 * and the static factories that create or attach a binding for it. Callers either inflate the
 * layout, getting a new view tree with its binding, or call bind on a tree already inflated from
 * that layout. Both paths go through ViewDataBinding and are cast to this type. The fields are
 * final and set once in the constructor, so a subclass must resolve every view before calling it.
 */
package com.mivavik.arcprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.shared.DwiseEditText;
import com.mivavik.arcprint.shared.RobotoButton;
import com.mivavik.arcprint.shared.RobotoTextView;

public abstract class NewVerifyEmailBinding extends ViewDataBinding {
  @NonNull
  public final RobotoButton btnResendCode;

  @NonNull
  public final RobotoButton btnVerifyNext;

  @NonNull
  public final DwiseEditText edtVerifyFour;

  @NonNull
  public final DwiseEditText edtVerifyOne;

  @NonNull
  public final DwiseEditText edtVerifyThree;

  @NonNull
  public final DwiseEditText edtVerifyTwo;

  @NonNull
  public final LinearLayout llVerificationView;

  @NonNull
  public final RobotoTextView rtvHeaderOne;

  @NonNull
  public final RobotoTextView rtvHeaderTwo;

  @NonNull
  public final LinearLayout verifyCodeLinearLayout;

  /**
   * The views arrive already found, and the constructor only stores them under their field names.
   * So the argument order, not the view order in the layout, decides which field gets which view.
   * _localFieldCount is passed through as the number of observed fields.
   */
  protected NewVerifyEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RobotoButton btnResendCode, RobotoButton btnVerifyNext, DwiseEditText edtVerifyFour,
      DwiseEditText edtVerifyOne, DwiseEditText edtVerifyThree, DwiseEditText edtVerifyTwo,
      LinearLayout llVerificationView, RobotoTextView rtvHeaderOne, RobotoTextView rtvHeaderTwo,
      LinearLayout verifyCodeLinearLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnResendCode = btnResendCode;
    this.btnVerifyNext = btnVerifyNext;
    this.edtVerifyFour = edtVerifyFour;
    this.edtVerifyOne = edtVerifyOne;
    this.edtVerifyThree = edtVerifyThree;
    this.edtVerifyTwo = edtVerifyTwo;
    this.llVerificationView = llVerificationView;
    this.rtvHeaderOne = rtvHeaderOne;
    this.rtvHeaderTwo = rtvHeaderTwo;
    this.verifyCodeLinearLayout = verifyCodeLinearLayout;
  }

  @NonNull
  public static NewVerifyEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which stays null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewVerifyEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new tree is added to root; with false, root only supplies layout
    // parameters. Either way, the returned binding belongs to the inflated layout, not to root.
    return ViewDataBinding.<NewVerifyEmailBinding>inflateInternal(inflater, R.layout.new_verify_email, root, attachToRoot, component);
  }

  @NonNull
  public static NewVerifyEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewVerifyEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the tree is inflated detached and gets no parent layout
    // parameters.
    return ViewDataBinding.<NewVerifyEmailBinding>inflateInternal(inflater, R.layout.new_verify_email, null, false, component);
  }

  @NonNull
  public static NewVerifyEmailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewVerifyEmailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a tree inflated from new_verify_email, since the result is cast
    // to this type.
    return (NewVerifyEmailBinding)bind(component, view, R.layout.new_verify_email);
  }
}
