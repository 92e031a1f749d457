/*
 * Exposes the job-upload fragment layout's RecyclerView list and its toolbar as final fields.
 * Static inflate and bind methods create the binding for R.layout.fragment_job_upload or attach it
 * to an existing view.
 */
package com.mivavik.arcprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.R;

public abstract class FragmentJobUploadBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvJobList;

  /**
   * Typed as a plain View, so anything beyond View methods needs a cast by the caller.
   */
  @NonNull
  public final View toolbar;

  /**
   * The arguments must come in the order rvJobList, toolbar.
   */
  protected FragmentJobUploadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvJobList, View toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvJobList = rvJobList;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentJobUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload uses the default binding component. The overloads that take a component are
    // deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentJobUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root supplies only layout parameters and does not receive the view.
    return ViewDataBinding.<FragmentJobUploadBinding>inflateInternal(inflater, R.layout.fragment_job_upload, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentJobUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentJobUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false gives a detached view that has no parent layout parameters.
    return ViewDataBinding.<FragmentJobUploadBinding>inflateInternal(inflater, R.layout.fragment_job_upload, null, false, component);
  }

  public static FragmentJobUploadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentJobUploadBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of a view inflated from fragment_job_upload, because the result
    // is cast to this type.
    return (FragmentJobUploadBinding)bind(component, view, R.layout.fragment_job_upload);
  }
}
