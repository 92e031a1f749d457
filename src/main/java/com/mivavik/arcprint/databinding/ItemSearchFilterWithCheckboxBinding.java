/*
 * Declares the typed binding for the item_search_filter_with_checkbox layout. The row exposes no
 * views as public fields and carries three bindable variables: the FilterData it shows, a
 * SearchFilterChildListener and a click listener. The concrete subclass implements the setters.
 * The static inflate and bind factories create or attach an instance and pass the default binding
 * component when none is given.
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
import com.mivavik.arcprint.adapters.SearchFilterChildAdapter;
import com.mivavik.arcprint.models.product_search_template.FilterData;

public abstract class ItemSearchFilterWithCheckboxBinding extends ViewDataBinding {
  /**
   * Source of the row's checkbox text and checked state once the subclass binds it.
   */
  @Bindable
  protected FilterData mFilterChildData;

  /**
   * Held for callers to read back through getSearchFilterChildListener.
   */
  @Bindable
  protected SearchFilterChildAdapter.SearchFilterChildListener mSearchFilterChildListener;

  /**
   * Applied by the subclass as the click listener of the row's root layout.
   */
  @Bindable
  protected View.OnClickListener mListener;

  /**
   * There are no view fields to assign; the subclass keeps its views private.
   */
  protected ItemSearchFilterWithCheckboxBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setFilterChildData(@Nullable FilterData filterChildData);

  @Nullable
  public FilterData getFilterChildData() {
    return mFilterChildData;
  }

  public abstract void setSearchFilterChildListener(@Nullable SearchFilterChildAdapter.SearchFilterChildListener searchFilterChildListener);

  @Nullable
  public SearchFilterChildAdapter.SearchFilterChildListener getSearchFilterChildListener() {
    return mSearchFilterChildListener;
  }

  public abstract void setListener(@Nullable View.OnClickListener listener);

  @Nullable
  public View.OnClickListener getListener() {
    return mListener;
  }

  /**
   * attachToRoot true adds the row to root; false only uses root to build the layout params.
   */
  @NonNull
  public static ItemSearchFilterWithCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the DataBinding Library to avoid
   * compile time dependencies.
   */
  @NonNull
  @Deprecated
  public static ItemSearchFilterWithCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSearchFilterWithCheckboxBinding>inflateInternal(inflater, R.layout.item_search_filter_with_checkbox, root, attachToRoot, component);
  }

  /**
   * Inflates the row detached, with no parent and no parent layout params.
   */
  @NonNull
  public static ItemSearchFilterWithCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the DataBinding Library to avoid
   * compile time dependencies.
   */
  @NonNull
  @Deprecated
  public static ItemSearchFilterWithCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSearchFilterWithCheckboxBinding>inflateInternal(inflater, R.layout.item_search_filter_with_checkbox, null, false, component);
  }

  /**
   * Attaches to a view already inflated from item_search_filter_with_checkbox, using the default
   * component.
   */
  public static ItemSearchFilterWithCheckboxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the DataBinding Library to avoid
   * compile time dependencies.
   */
  @Deprecated
  public static ItemSearchFilterWithCheckboxBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the library's result to this type; the cast holds when view is the root of that
    // layout.
    return (ItemSearchFilterWithCheckboxBinding)bind(component, view, R.layout.item_search_filter_with_checkbox);
  }
}
