/*
 * Implements the price-row binding. The setters for FilterData and the initial slider values
 * record dirty bits and schedule a rebind. executeBindings then writes the min and max price
 * strings into the two EditTexts. It also sets the slider's upper bound from the initial max price
 * and places the thumbs from the initial values. Bit 0x8 is the full-refresh bit, set by
 * invalidateAll from the constructor. The currency symbol setter only stores its value, so its bit
 * 0x1 is never set and no view follows it.
 */
package com.mivavik.arcprint.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;

public class ItemSearchFilterWithPriceBindingImpl extends ItemSearchFilterWithPriceBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Views that have ids but no binding expressions get fixed slots 4 to 6, so mapBindings can
    // place them in the array beside the tagged views in slots 0 to 3.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rlPrice, 4);
    sViewsWithIds.put(R.id.llMinAmount, 5);
    sViewsWithIds.put(R.id.rtvTo, 6);
  }

  public ItemSearchFilterWithPriceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a 7-slot array: 0 is the root, 1 the min field, 2 the max field, 3 the
    // slider, and 4 to 6 come from the id table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ItemSearchFilterWithPriceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[5]
        , (com.google.android.material.slider.RangeSlider) bindings[3]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.EditText) bindings[2]
        , (android.widget.EditText) bindings[1]
        , (com.mivavik.arcprint.shared.RobotoTextView) bindings[6]
        );
    // Clears the tags that mapBindings used to find the four bound views.
    this.rangeSlider.setTag(null);
    this.rlParentSearch.setTag(null);
    this.rtvMaxAmnt.setTag(null);
    this.rtvMinAmnt.setTag(null);
    setRootTag(root);
    // Forces a first pass that writes every bound view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces any pending bits with 0x8, which both masks 0xa and 0xc include.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Nonzero while any bit is waiting for executeBindings, including the initial all-ones
        // value.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns false for unknown ids; the List cast is unchecked, so the element types are not
    // verified here.
    boolean variableSet = true;
    // 21: currencySymbol, 26: filterChildData, 32: initialValue
    if (21 == variableId) {
      setCurrencySymbol((java.lang.String) variable);
    }
    else if (26 == variableId) {
      setFilterChildData((com.mivavik.arcprint.models.product_search_template.FilterData) variable);
    }
    else if (32 == variableId) {
      setInitialValue((java.util.List<java.lang.Float>) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCurrencySymbol(@Nullable java.lang.String CurrencySymbol) {
    // Sets no dirty bit and schedules no rebind; the value is only read back through
    // getCurrencySymbol.
    this.mCurrencySymbol = CurrencySymbol;
  }
  @Override
  public void setFilterChildData(@Nullable com.mivavik.arcprint.models.product_search_template.FilterData FilterChildData) {
    this.mFilterChildData = FilterChildData;
    synchronized(this) {
      // Bit 0x2 reaches the price-field and slider-bound step through mask 0xa.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(26);
    super.requestRebind();
  }
  @Override
  public void setInitialValue(@Nullable java.util.List<java.lang.Float> InitialValue) {
    this.mInitialValue = InitialValue;
    synchronized(this) {
      // Bit 0x4 reaches the slider-values step through mask 0xc.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(32);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No observable fields are registered, so none can change.
      return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The bits are read and cleared under the lock, so a concurrent setter lands in either this
    // pass or the next one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.mivavik.arcprint.models.product_search_template.FilterData filterChildData = mFilterChildData;
    java.util.List<java.lang.Float> initialValue = mInitialValue;
    java.lang.String filterChildDataMaxPrice = null;
    java.lang.String filterChildDataInitialMaxPrice = null;
    java.lang.String filterChildDataMinPrice = null;
    float androidxDatabindingViewDataBindingSafeUnboxFilterChildDataInitialMaxPrice = 0f;
    java.lang.String filterChildDataMinPriceToString = null;

    // Example: after only setInitialValue, dirtyFlags is 0x4; 0x4 & 0xa is 0, so the text fields
    // and the bound are kept, and 0x4 & 0xc is 4, so only the thumbs move.
    if ((dirtyFlags & 0xaL) != 0) {



        // All three prices are read as strings; initialMaxPrice is then parsed with Float.valueOf,
        // so it must be numeric text, for example "2500", which becomes 2500.0f for the slider
        // bound.
        if (filterChildData != null) {
          // read filterChildData.maxPrice
          filterChildDataMaxPrice = filterChildData.getMaxPrice();
          // read filterChildData.minPrice
          filterChildDataMinPrice = filterChildData.getMinPrice();
          // read filterChildData.initialMaxPrice
          filterChildDataInitialMaxPrice = filterChildData.getInitialMaxPrice();
        }


        // read androidx.databinding.ViewDataBinding.safeUnbox(Float.valueOf(filterChildData.initialMaxPrice))
        androidxDatabindingViewDataBindingSafeUnboxFilterChildDataInitialMaxPrice = androidx.databinding.ViewDataBinding.safeUnbox(java.lang.Float.valueOf(filterChildDataInitialMaxPrice));
        // toString on a String returns that same string, so the min field shows minPrice as is;
        // the null check keeps a missing value as null text.
        if (filterChildDataMinPrice != null) {
          // read (filterChildData.minPrice).toString()
          filterChildDataMinPriceToString = (filterChildDataMinPrice).toString();
        }
    }
    // On a full pass this step runs before setValues below, so the new upper bound is already in
    // place when the thumbs are set.
    if ((dirtyFlags & 0xaL) != 0) {

      this.rangeSlider.setValueTo(androidxDatabindingViewDataBindingSafeUnboxFilterChildDataInitialMaxPrice);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rtvMaxAmnt, filterChildDataMaxPrice);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rtvMinAmnt, filterChildDataMinPriceToString);
    }
    // The new list replaces all thumbs; its values should fall between valueFrom and the bound set
    // above.
    if ((dirtyFlags & 0xcL) != 0) {

      this.rangeSlider.setValues(initialValue);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): currencySymbol
      flag 1 (0x2L): filterChildData
      flag 2 (0x4L): initialValue
      flag 3 (0x8L): null
    flag mapping end*/
}
