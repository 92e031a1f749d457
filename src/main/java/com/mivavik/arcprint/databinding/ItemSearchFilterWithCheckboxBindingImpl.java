/*
 * Implements the checkbox row binding. The setters for the FilterData and the click listener
 * record a dirty bit and schedule a rebind. executeBindings then writes the name and checked state
 * into the CheckBox and sets the listener on the root layout. Bit 0x8 is the full-refresh bit, set
 * by invalidateAll from the constructor. The SearchFilterChildListener setter only stores its
 * value and never schedules a pass, so no view depends on it.
 */
package com.mivavik.arcprint.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemSearchFilterWithCheckboxBindingImpl extends ItemSearchFilterWithCheckboxBinding  {

  /**
   * Both tables are null, so mapping the views needs no included layouts and no extra id lookups.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;
  /**
   * Slot 1 of the mapped views; it shows the name and checked state and is not exposed publicly.
   */
  @NonNull
  private final android.widget.CheckBox mboundView1;

  public ItemSearchFilterWithCheckboxBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a 2-slot array: slot 0 is the root layout and slot 1 the checkbox.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ItemSearchFilterWithCheckboxBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears the tags that mapBindings used to find these views.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.CheckBox) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Forces a first pass that writes every bound view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces any pending bits with 0x8, which both masks 0x9 and 0xc include.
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
    // Returns false for unknown ids; an object of the wrong type fails at the cast.
    boolean variableSet = true;
    // 26: filterChildData, 59: searchFilterChildListener, 41: listener
    if (26 == variableId) {
      setFilterChildData((com.mivavik.arcprint.models.product_search_template.FilterData) variable);
    }
    else if (59 == variableId) {
      setSearchFilterChildListener((com.mivavik.arcprint.adapters.SearchFilterChildAdapter.SearchFilterChildListener) variable);
    }
    else if (41 == variableId) {
      setListener((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFilterChildData(@Nullable com.mivavik.arcprint.models.product_search_template.FilterData FilterChildData) {
    this.mFilterChildData = FilterChildData;
    synchronized(this) {
      // Bit 0x1 reaches the text and checked-state step through mask 0x9.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(26);
    super.requestRebind();
  }
  @Override
  public void setSearchFilterChildListener(@Nullable com.mivavik.arcprint.adapters.SearchFilterChildAdapter.SearchFilterChildListener SearchFilterChildListener) {
    // Sets no dirty bit, sends no notification and requests no rebind.
    this.mSearchFilterChildListener = SearchFilterChildListener;
  }
  @Override
  public void setListener(@Nullable android.view.View.OnClickListener Listener) {
    this.mListener = Listener;
    synchronized(this) {
      // Bit 0x4 reaches the click-listener step through mask 0xc.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(41);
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
    // The bits are read and cleared under the lock, so a setter on another thread either lands in
    // this pass or leaves its bit for the next one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.mivavik.arcprint.models.product_search_template.FilterData filterChildData = mFilterChildData;
    java.lang.Boolean filterChildDataIsChecked = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxFilterChildDataIsChecked = false;
    java.lang.String filterChildDataName = null;
    android.view.View.OnClickListener listener = mListener;

    // Example: after only setListener, dirtyFlags is 0x4; 0x4 & 0x9 is 0, so the checkbox is left
    // as it is, and 0x4 & 0xc is 4, so only the listener is reapplied.
    if ((dirtyFlags & 0x9L) != 0) {



        // A null FilterData or a null isChecked leaves the Boolean null, and safeUnbox turns that
        // into false, so the box shows unchecked; a null name clears the text.
        if (filterChildData != null) {
          // read filterChildData.isChecked
          filterChildDataIsChecked = filterChildData.isChecked();
          // read filterChildData.name
          filterChildDataName = filterChildData.getName();
        }


        // read androidx.databinding.ViewDataBinding.safeUnbox(filterChildData.isChecked)
        androidxDatabindingViewDataBindingSafeUnboxFilterChildDataIsChecked = androidx.databinding.ViewDataBinding.safeUnbox(filterChildDataIsChecked);
    }
    // A null listener clears any click handler on the root.
    if ((dirtyFlags & 0xcL) != 0) {

      this.mboundView0.setOnClickListener(listener);
    }
    if ((dirtyFlags & 0x9L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, filterChildDataName);
      // CompoundButtonBindingAdapter.setChecked skips the call when the box already matches, so
      // rebinding the same value fires no check-change event.
      androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView1, androidxDatabindingViewDataBindingSafeUnboxFilterChildDataIsChecked);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): filterChildData
      flag 1 (0x2L): searchFilterChildListener
      flag 2 (0x4L): listener
      flag 3 (0x8L): null
    flag mapping end*/
}
