/*
 * Abstract binding for the print-success layout. It holds final references to five views, two
 * TextViews and three Buttons, plus the bindable mIsSuccess flag that a concrete subclass sets
 * through setIsSuccess. Every static inflate and bind overload goes through ViewDataBinding with
 * R.layout.fragment_print_success, and the shorter overloads fill in DataBindingUtil's default
 * component.
 */
package com.mivavik.arcprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;

/**
 * Base binding for fragment_print_success. isSuccess decides whether the retry button shows.
 */
public abstract class FragmentPrintSuccessBinding extends ViewDataBinding {
  @NonNull
  public final Button backToMPSBtn;

  @NonNull
  public final TextView noOfFileTxt;

  @NonNull
  public final Button printMoreBtn;

  @NonNull
  public final TextView printSuccessLabel;

  @NonNull
  public final Button retryBtn;

  /**
   * The flag is boxed, so it can be null; getIsSuccess returns null until a subclass stores a
   * value.
   */
  @Bindable
  protected Boolean mIsSuccess;

  /**
   * Only stores the views it is given; mIsSuccess is left to the subclass's setter.
   */
  protected FragmentPrintSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button backToMPSBtn, TextView noOfFileTxt, Button printMoreBtn, TextView printSuccessLabel,
      Button retryBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backToMPSBtn = backToMPSBtn;
    this.noOfFileTxt = noOfFileTxt;
    this.printMoreBtn = printMoreBtn;
    this.printSuccessLabel = printSuccessLabel;
    this.retryBtn = retryBtn;
  }

  public abstract void setIsSuccess(@Nullable Boolean isSuccess);

  @Nullable
  public Boolean getIsSuccess() {
    return mIsSuccess;
  }

  @NonNull
  public static FragmentPrintSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPrintSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout params, and the view is added to it only when attachToRoot is true.
    return ViewDataBinding.<FragmentPrintSuccessBinding>inflateInternal(inflater, R.layout.fragment_print_success, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPrintSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPrintSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root view itself.
    return ViewDataBinding.<FragmentPrintSuccessBinding>inflateInternal(inflater, R.layout.fragment_print_success, null, false, component);
  }

  public static FragmentPrintSuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPrintSuccessBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of a fragment_print_success layout, since the result is cast to
    // this type.
    return (FragmentPrintSuccessBinding)bind(component, view, R.layout.fragment_print_success);
  }
}
