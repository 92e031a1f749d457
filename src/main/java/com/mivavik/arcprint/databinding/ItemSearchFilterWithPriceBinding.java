/*
 * Declares the typed binding for the item_search_filter_with_price layout. The layout is a
 * price-range row built from a RangeSlider, min and max EditTexts and surrounding layouts, all
 * exposed as public final fields. Three bindable variables feed it: the slider's initial values,
 * the FilterData holding the price strings, and a currency symbol. The concrete subclass
 * implements the setters and maps the views into these fields. The static inflate and bind
 * factories create or attach an instance and use the default binding component when none is
 * passed.
 */
package com.mivavik.arcprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.models.product_search_template.FilterData;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.google.android.material.slider.RangeSlider;

import java.util.List;

public abstract class ItemSearchFilterWithPriceBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor from the mapped view array.
   */
  @NonNull
  public final LinearLayout llMinAmount;

  /**
   * The subclass writes its upper bound and its thumb values from the bound variables.
   */
  @NonNull
  public final RangeSlider rangeSlider;

  @NonNull
  public final RelativeLayout rlParentSearch;

  @NonNull
  public final RelativeLayout rlPrice;

  /**
   * Shows the filter's max price string; edits typed here are not written back by this binding.
   */
  @NonNull
  public final EditText rtvMaxAmnt;

  /**
   * Shows the filter's min price string.
   */
  @NonNull
  public final EditText rtvMinAmnt;

  @NonNull
  public final RobotoTextView rtvTo;

  /**
   * Passed to RangeSlider.setValues; each value should lie between the slider's valueFrom and
   * valueTo, which RangeSlider enforces.
   */
  @Bindable
  protected List<Float> mInitialValue;

  @Bindable
  protected FilterData mFilterChildData;

  /**
   * Stored and returned by getCurrencySymbol; no view in this binding reads it.
   */
  @Bindable
  protected String mCurrencySymbol;

  /**
   * The parameters arrive in the order the subclass unpacks them from its mapped array.
   */
  protected ItemSearchFilterWithPriceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llMinAmount, RangeSlider rangeSlider,
      RelativeLayout rlParentSearch, RelativeLayout rlPrice, EditText rtvMaxAmnt,
      EditText rtvMinAmnt, RobotoTextView rtvTo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llMinAmount = llMinAmount;
    this.rangeSlider = rangeSlider;
    this.rlParentSearch = rlParentSearch;
    this.rlPrice = rlPrice;
    this.rtvMaxAmnt = rtvMaxAmnt;
    this.rtvMinAmnt = rtvMinAmnt;
    this.rtvTo = rtvTo;
  }

  public abstract void setInitialValue(@Nullable List<Float> initialValue);

  @Nullable
  public List<Float> getInitialValue() {
    return mInitialValue;
  }

  public abstract void setFilterChildData(@Nullable FilterData filterChildData);

  @Nullable
  public FilterData getFilterChildData() {
    return mFilterChildData;
  }

  public abstract void setCurrencySymbol(@Nullable String currencySymbol);

  @Nullable
  public String getCurrencySymbol() {
    return mCurrencySymbol;
  }

  /**
   * attachToRoot true adds the row to root; false only uses root to build the layout params.
   */
  @NonNull
  public static ItemSearchFilterWithPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the DataBinding Library to avoid
   * compile time dependencies.
   */
  @NonNull
  @Deprecated
  public static ItemSearchFilterWithPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSearchFilterWithPriceBinding>inflateInternal(inflater, R.layout.item_search_filter_with_price, root, attachToRoot, component);
  }

  /**
   * Inflates the row detached from any parent.
   */
  @NonNull
  public static ItemSearchFilterWithPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the DataBinding Library to avoid
   * compile time dependencies.
   */
  @NonNull
  @Deprecated
  public static ItemSearchFilterWithPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSearchFilterWithPriceBinding>inflateInternal(inflater, R.layout.item_search_filter_with_price, null, false, component);
  }

  /**
   * Attaches to a view already inflated from item_search_filter_with_price, using the default
   * component.
   */
  public static ItemSearchFilterWithPriceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object and is used by the DataBinding Library to avoid
   * compile time dependencies.
   */
  @Deprecated
  public static ItemSearchFilterWithPriceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the library's result to this type; the cast holds when view is the root of that
    // layout.
    return (ItemSearchFilterWithPriceBinding)bind(component, view, R.layout.item_search_filter_with_price);
  }
}
