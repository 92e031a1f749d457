/*
 * Binds the country/state picker layout, exposing its recycler list, search field and the clear
 * and search icons as public view fields. It also holds three bindable values: a start-animation
 * flag, an interaction callback and a hint. A subclass stores each value through the abstract
 * setters and pushes it into the views. The static inflate and bind helpers all resolve to the
 * country_state_selection_layout resource. The variants without a component parameter pass
 * DataBindingUtil's default component.
 */
package com.mivavik.arcprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.interfaces.OnCSInteraction;

public abstract class CountryStateSelectionLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView csRecycler;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivSearch;

  /**
   * Nullable Boolean; the subclass turns a null value into false before it decides on visibility.
   */
  @Bindable
  protected Boolean mStartAnimation;

  /**
   * Click handling reads this callback at the moment of each click, so a callback replaced later
   * still takes effect without a rebind.
   */
  @Bindable
  protected OnCSInteraction mOnInteraction;

  @Bindable
  protected String mHint;

  /**
   * The subclass casts these views from its mapped binding array and passes them in; after this
   * they are fixed for the life of the binding.
   */
  protected CountryStateSelectionLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView csRecycler, AppCompatEditText etSearch, ImageView ivClear,
      ImageView ivSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.csRecycler = csRecycler;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
  }

  /**
   * Each implementation stores the value, sets its own dirty bit and requests a rebind, so the
   * views change on the next binding pass rather than right away.
   */
  public abstract void setStartAnimation(@Nullable Boolean startAnimation);

  @Nullable
  public Boolean getStartAnimation() {
    return mStartAnimation;
  }

  public abstract void setOnInteraction(@Nullable OnCSInteraction onInteraction);

  @Nullable
  public OnCSInteraction getOnInteraction() {
    return mOnInteraction;
  }

  public abstract void setHint(@Nullable String hint);

  @Nullable
  public String getHint() {
    return mHint;
  }

  @NonNull
  public static CountryStateSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component to the deprecated four-argument overload, which does the actual
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CountryStateSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CountryStateSelectionLayoutBinding>inflateInternal(inflater, R.layout.country_state_selection_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CountryStateSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CountryStateSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated with no parent and is not attached; the caller adds the root to a
    // container.
    return ViewDataBinding.<CountryStateSelectionLayoutBinding>inflateInternal(inflater, R.layout.country_state_selection_layout, null, false, component);
  }

  @NonNull
  public static CountryStateSelectionLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CountryStateSelectionLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts whatever binding the base class returns for this view and layout id.
    return (CountryStateSelectionLayoutBinding)bind(component, view, R.layout.country_state_selection_layout);
  }
}
