/*
 * Gives typed access to the views of the verification-code dialog layout: a close image, four code
 * EditTexts, an e-mail text, a next button, a resend text and one further text. The constructor
 * sets each field once. The static inflate and bind methods create a binding for
 * R.layout.dialog_verification_code or attach one to an existing view.
 */
package com.mivavik.arcprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;

public abstract class DialogVerificationCodeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeImg;

  @NonNull
  public final EditText code1Txt;

  @NonNull
  public final EditText code2Txt;

  @NonNull
  public final EditText code3Txt;

  @NonNull
  public final EditText code4Txt;

  @NonNull
  public final TextView mailIDTxt;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final TextView resendCodeTxt;

  @NonNull
  public final TextView text1;

  /**
   * A subclass must pass the views in exactly this order. Swapping two arguments of the same type,
   * such as two EditTexts, still compiles but binds the wrong view.
   */
  protected DialogVerificationCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeImg, EditText code1Txt, EditText code2Txt, EditText code3Txt,
      EditText code4Txt, TextView mailIDTxt, Button nextBtn, TextView resendCodeTxt,
      TextView text1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeImg = closeImg;
    this.code1Txt = code1Txt;
    this.code2Txt = code2Txt;
    this.code3Txt = code3Txt;
    this.code4Txt = code4Txt;
    this.mailIDTxt = mailIDTxt;
    this.nextBtn = nextBtn;
    this.resendCodeTxt = resendCodeTxt;
    this.text1 = text1;
  }

  @NonNull
  public static DialogVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload uses the default binding component. The overloads that take a component are
    // deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root supplies only layout parameters and the new view is not added
    // to it.
    return ViewDataBinding.<DialogVerificationCodeBinding>inflateInternal(inflater, R.layout.dialog_verification_code, root, attachToRoot, component);
  }

  @NonNull
  public static DialogVerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false gives a detached view that has no parent layout parameters.
    return ViewDataBinding.<DialogVerificationCodeBinding>inflateInternal(inflater, R.layout.dialog_verification_code, null, false, component);
  }

  public static DialogVerificationCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogVerificationCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of a view inflated from dialog_verification_code, because the
    // result is cast to this type.
    return (DialogVerificationCodeBinding)bind(component, view, R.layout.dialog_verification_code);
  }
}
