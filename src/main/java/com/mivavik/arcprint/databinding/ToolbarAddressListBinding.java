/*
 * Declares the abstract binding for the toolbar_address_list layout, which holds two bindable
 * variables: the title text and the toolbar listener. Their setters are left to a subclass, which
 * records what changed and schedules a rebind. The static inflate and bind methods are how callers
 * get an instance. The shorter overloads pass DataBindingUtil's default component to the longer
 * ones, and those hand the layout id to the ViewDataBinding base.
 */
package com.mivavik.arcprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.interfaces.ToolBarListener;

/**
 * Base binding for the address list toolbar: title, back and add-address actions.
 */
public abstract class ToolbarAddressListBinding extends ViewDataBinding {
  /**
   * Written only through setTitle, so getTitle returns the last value set, or null before any
   * call.
   */
  @Bindable
  protected String mTitle;

  /**
   * Read by the subclass when an icon is clicked; while it is null, clicks do nothing.
   */
  @Bindable
  protected ToolBarListener mToolBarListener;

  /**
   * _localFieldCount is the number of observable fields the binding watches; the subclass passes
   * 0.
   */
  protected ToolbarAddressListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setToolBarListener(@Nullable ToolBarListener toolBarListener);

  @Nullable
  public ToolBarListener getToolBarListener() {
    return mToolBarListener;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller must add the view
   * itself.
   */
  @NonNull
  public static ToolbarAddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarAddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ToolbarAddressListBinding>inflateInternal(inflater, R.layout.toolbar_address_list, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from a container.
   */
  @NonNull
  public static ToolbarAddressListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarAddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ToolbarAddressListBinding>inflateInternal(inflater, R.layout.toolbar_address_list, null, false, component);
  }

  /**
   * Wraps a view already inflated from toolbar_address_list instead of inflating a new one.
   */
  public static ToolbarAddressListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolbarAddressListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ToolbarAddressListBinding)bind(component, view, R.layout.toolbar_address_list);
  }
}
