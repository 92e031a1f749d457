/*
 * Typed view binding for the country_state_layout layout. It exposes no view fields and holds two
 * bindable variables: a selection listener and a country-or-state model. The abstract setters take
 * effect only through an implementing class, and the getters return the stored fields. Every
 * static inflate and bind overload ends in ViewDataBinding with R.layout.country_state_layout, and
 * the shorter overloads supply DataBindingUtil's default component.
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
import com.mivavik.arcprint.interfaces.OnCountryStateSelectionListener;
import com.mivavik.arcprint.models.CountryStateModel;

@SuppressWarnings("deprecation")
public abstract class CountryStateLayoutBinding extends ViewDataBinding {
  @Bindable
  protected OnCountryStateSelectionListener mListener;

  @Bindable
  protected CountryStateModel mCountryState;

  protected CountryStateLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // Passes only the shared arguments, because this layout has no view that the binding exposes
    // as a field.
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setListener(@Nullable OnCountryStateSelectionListener listener);

  @Nullable
  public OnCountryStateSelectionListener getListener() {
    return mListener;
  }

  public abstract void setCountryState(@Nullable CountryStateModel countryState);

  @Nullable
  public CountryStateModel getCountryState() {
    return mCountryState;
  }

  @NonNull
  public static CountryStateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the row is added to root. With false, root only provides layout
    // parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CountryStateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CountryStateLayoutBinding>inflateInternal(inflater, R.layout.country_state_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CountryStateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CountryStateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with a null parent, so the root view gets no parent layout parameters.
    return ViewDataBinding.<CountryStateLayoutBinding>inflateInternal(inflater, R.layout.country_state_layout, null, false, component);
  }

  @NonNull
  public static CountryStateLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CountryStateLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from country_state_layout. The cast assumes the library
    // returns the matching binding type.
    return (CountryStateLayoutBinding)bind(component, view, R.layout.country_state_layout);
  }
}
