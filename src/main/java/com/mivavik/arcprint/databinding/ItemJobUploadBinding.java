/*
 * Declares the view fields of the upload row layout and the static factories that create its
 * binding. The inflate overloads inflate item_job_upload with either the default binding component
 * or one passed in. The bind overloads wrap a view that is already inflated. Each path ends in
 * ViewDataBinding, which picks the concrete binding class for the layout, and the five public
 * fields are filled once through the protected constructor.
 */
package com.mivavik.arcprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.shared.RobotoTextView;

/**
 * Base binding for one upload row: file name, size, status, progress and the done mark.
 */
public abstract class ItemJobUploadBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RobotoTextView rtvFileName;

  @NonNull
  public final RobotoTextView rtvFileSize;

  @NonNull
  public final RobotoTextView rtvFileStatus;

  @NonNull
  public final RobotoTextView rtvIconDone;

  protected ItemJobUploadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, RobotoTextView rtvFileName, RobotoTextView rtvFileSize,
      RobotoTextView rtvFileStatus, RobotoTextView rtvIconDone) {
    // _localFieldCount is the number of observable fields the subclass watches; the upload row
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.rtvFileName = rtvFileName;
    this.rtvFileSize = rtvFileSize;
    this.rtvFileStatus = rtvFileStatus;
    this.rtvIconDone = rtvIconDone;
  }

  @NonNull
  public static ItemJobUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null unless the app set one through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemJobUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater rules: when true the row is added to root, and when
    // false root only supplies layout parameters.
    return ViewDataBinding.<ItemJobUploadBinding>inflateInternal(inflater, R.layout.item_job_upload, root, attachToRoot, component);
  }

  @NonNull
  public static ItemJobUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemJobUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the row gets no container layout parameters and is returned unattached.
    return ViewDataBinding.<ItemJobUploadBinding>inflateInternal(inflater, R.layout.item_job_upload, null, false, component);
  }

  public static ItemJobUploadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemJobUploadBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns a general ViewDataBinding.
    return (ItemJobUploadBinding)bind(component, view, R.layout.item_job_upload);
  }
}
