/*
 * Binds the PIN verification dialog layout. It exposes a close image, an illustration and two text
 * lines as public fields. It also exposes a plain EditText, a Material text input layout with its
 * TextInputEditText, and a LoadingButton for submitting. No bindable variables are declared, so
 * validation and submission are driven by code that holds these fields. Every static inflate and
 * bind helper targets the dialog_pin_verification resource. The helpers without a component
 * argument fill it in from DataBindingUtil.getDefaultComponent().
 */
package com.mivavik.arcprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.shared.LoadingButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class DialogPinVerificationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeImg;

  @NonNull
  public final TextInputLayout etPasswordLayout;

  @NonNull
  public final ImageView img;

  @NonNull
  public final EditText input1EDT;

  @NonNull
  public final TextInputEditText input2EDT;

  @NonNull
  public final LoadingButton submitBtn;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  /**
   * The views arrive already cast by the subclass; etPasswordLayout is the wrapper and input2EDT
   * the field inside it, kept as separate references.
   */
  protected DialogPinVerificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView closeImg, TextInputLayout etPasswordLayout, ImageView img,
      EditText input1EDT, TextInputEditText input2EDT, LoadingButton submitBtn, TextView text1,
      TextView text2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeImg = closeImg;
    this.etPasswordLayout = etPasswordLayout;
    this.img = img;
    this.input1EDT = input1EDT;
    this.input2EDT = input2EDT;
    this.submitBtn = submitBtn;
    this.text1 = text1;
    this.text2 = text2;
  }

  @NonNull
  public static DialogPinVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and forwards to the four-argument overload that performs
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPinVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogPinVerificationBinding>inflateInternal(inflater, R.layout.dialog_pin_verification, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPinVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPinVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached; the returned binding's root must be added by the
    // caller.
    return ViewDataBinding.<DialogPinVerificationBinding>inflateInternal(inflater, R.layout.dialog_pin_verification, null, false, component);
  }

  @NonNull
  public static DialogPinVerificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPinVerificationBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base class's binding for this view and the dialog_pin_verification layout id.
    return (DialogPinVerificationBinding)bind(component, view, R.layout.dialog_pin_verification);
  }
}
