/*
 * Declares the typed binding for the item_search_filter_parent layout. It exposes the arrow image
 * and the title view as fields and holds two bindable variables, a child adapter and a Filter. The
 * concrete subclass implements the setters, and each setter marks its variable dirty and schedules
 * a rebind. Callers get an instance from the static inflate or bind factories and then set the
 * variables.
 */
package com.mivavik.arcprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.adapters.SearchFilterChildAdapter;
import com.mivavik.arcprint.models.product_search_template.Filter;
import com.mivavik.arcprint.shared.RobotoTextView;

public abstract class ItemSearchFilterParentBinding extends ViewDataBinding {
  /**
   * Public so a row holder can reach the arrow without findViewById; assigned once in the
   * constructor from the mapped view array.
   */
  @NonNull
  public final ImageView ivArrowDown;

  @NonNull
  public final RobotoTextView rtvTitle;

  /**
   * Written by the subclass's setter, which also flags it dirty; assigning the field directly
   * would skip the rebind.
   */
  @Bindable
  protected SearchFilterChildAdapter mFilterAdapter;

  @Bindable
  protected Filter mFilterData;

  /**
   * _localFieldCount is the number of observable fields the binding listens to; the subclass
   * passes 0.
   */
  protected ItemSearchFilterParentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivArrowDown, RobotoTextView rtvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArrowDown = ivArrowDown;
    this.rtvTitle = rtvTitle;
  }

  public abstract void setFilterAdapter(@Nullable SearchFilterChildAdapter filterAdapter);

  @Nullable
  public SearchFilterChildAdapter getFilterAdapter() {
    return mFilterAdapter;
  }

  public abstract void setFilterData(@Nullable Filter filterData);

  @Nullable
  public Filter getFilterData() {
    return mFilterData;
  }

  /**
   * Uses the default binding component; attachToRoot true adds the row to root, while false only
   * uses root to build layout params.
   */
  @NonNull
  public static ItemSearchFilterParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the DataBinding Library to avoid
   * compile time dependencies.
   */
  @NonNull
  @Deprecated
  public static ItemSearchFilterParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSearchFilterParentBinding>inflateInternal(inflater, R.layout.item_search_filter_parent, root, attachToRoot, component);
  }

  /**
   * With no parent, the row is inflated detached and without parent layout params.
   */
  @NonNull
  public static ItemSearchFilterParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the DataBinding Library to avoid
   * compile time dependencies.
   */
  @NonNull
  @Deprecated
  public static ItemSearchFilterParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSearchFilterParentBinding>inflateInternal(inflater, R.layout.item_search_filter_parent, null, false, component);
  }

  /**
   * Attaches to a view already inflated from item_search_filter_parent, using the default
   * component; the view must be that layout's root.
   */
  public static ItemSearchFilterParentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the DataBinding Library to avoid
   * compile time dependencies.
   */
  @Deprecated
  public static ItemSearchFilterParentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSearchFilterParentBinding)bind(component, view, R.layout.item_search_filter_parent);
  }
}
