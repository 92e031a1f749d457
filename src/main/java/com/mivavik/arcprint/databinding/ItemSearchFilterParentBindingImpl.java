/*
 * Implements the parent filter row binding. Each setter stores a variable, sets its bit in
 * mDirtyFlags and requests a rebind. executeBindings later snapshots and clears those bits and
 * writes only the affected values into the views. The Filter drives the title text, the arrow
 * drawable and whether the child RecyclerView is shown, while the adapter is attached to that
 * RecyclerView on its own bit. Bit 0x4 is the full-refresh bit; the constructor sets it through
 * invalidateAll, so the first pass writes every view.
 */
package com.mivavik.arcprint.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemSearchFilterParentBindingImpl extends ItemSearchFilterParentBinding  {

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
   * Kept private, so callers change the child list only by setting filterAdapter and filterData.
   */
  @NonNull
  private final androidx.recyclerview.widget.RecyclerView mboundView3;

  public ItemSearchFilterParentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks root and fills a 4-slot view array, which the private constructor then
    // unpacks.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ItemSearchFilterParentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 is the arrow and slot 1 the title; slot 0 (the root) and slot 3 (the list) are kept
    // as private fields.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (com.mivavik.arcprint.shared.RobotoTextView) bindings[1]
        );
    // Clears the tag that mapBindings used to find each bound view.
    this.ivArrowDown.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView3 = (androidx.recyclerview.widget.RecyclerView) bindings[3];
    this.mboundView3.setTag(null);
    this.rtvTitle.setTag(null);
    // Tags the root with this binding so DataBindingUtil.getBinding can return it later.
    setRootTag(root);
    // Forces a first full pass even before any variable is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning instead of OR-ing replaces any pending bits with 0x4, which both masks in
        // executeBindings (0x6 and 0x5) include.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero bit, including the initial all-ones value, means executeBindings still has
        // work to do.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 25: filterAdapter, 27: filterData
    if (25 == variableId) {
      setFilterAdapter((com.mivavik.arcprint.adapters.SearchFilterChildAdapter) variable);
    }
    else if (27 == variableId) {
      setFilterData((com.mivavik.arcprint.models.product_search_template.Filter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFilterAdapter(@Nullable com.mivavik.arcprint.adapters.SearchFilterChildAdapter FilterAdapter) {
    // Bit 0x1 only reaches the adapter step, because that step's mask is 0x5.
    this.mFilterAdapter = FilterAdapter;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies property-change listeners with the variable's id, then schedules executeBindings.
    notifyPropertyChanged(25);
    super.requestRebind();
  }
  @Override
  public void setFilterData(@Nullable com.mivavik.arcprint.models.product_search_template.Filter FilterData) {
    // Bit 0x2 reaches the title, arrow and visibility step through mask 0x6.
    this.mFilterData = FilterData;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(27);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
  }

  @Override
  protected void executeBindings() {
    // The bits are read and cleared under the lock, so a setter running during this pass either
    // lands before the snapshot or leaves its bit for the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.mivavik.arcprint.adapters.SearchFilterChildAdapter filterAdapter = mFilterAdapter;
    java.lang.String filterDataCaption = null;
    boolean filterDataExpand = false;
    com.mivavik.arcprint.models.product_search_template.Filter filterData = mFilterData;
    boolean filterDataExpandOptionIvArrowDownAndroidCompatAppCompatResourcesGetDrawableIvArrowDownContextIvArrowDownAndroidDrawableFilterDropdownMine = false;
    int filterDataExpandMboundView3AndroidVisibilityVisibleMboundView3AndroidVisibilityGone = 0;

    // Example: after only setFilterData, dirtyFlags is 0x2; 0x2 & 0x6 is 0x2, so this block runs,
    // while 0x2 & 0x5 is 0, so the adapter is not reattached.
    if ((dirtyFlags & 0x6L) != 0) {



        // With a null Filter, caption stays null and expand stays false, so the title clears, the
        // arrow is set with false and the list is hidden.
        if (filterData != null) {
          // read filterData.caption
          filterDataCaption = filterData.getCaption();
          // read filterData.expand
          filterDataExpand = filterData.isExpand();
        }
      if((dirtyFlags & 0x6L) != 0) {
        if(filterDataExpand) {
                dirtyFlags |= 0x10L;
        }
        else {
                dirtyFlags |= 0x8L;
        }
      }


        // read filterData.expand ? true : false
        filterDataExpandOptionIvArrowDownAndroidCompatAppCompatResourcesGetDrawableIvArrowDownContextIvArrowDownAndroidDrawableFilterDropdownMine = (filterDataExpand) ? true : false;
        // read filterData.expand ? View.VISIBLE : View.GONE
        filterDataExpandMboundView3AndroidVisibilityVisibleMboundView3AndroidVisibilityGone = ((filterDataExpand) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }

    // The arrow, the list visibility and the title all derive from the same Filter, so they update
    // together.
    if ((dirtyFlags & 0x6L) != 0) {

        com.mivavik.arcprint.adapters.binding.BindingAdapter.setDropdownImageResource(this.ivArrowDown, filterDataExpandOptionIvArrowDownAndroidCompatAppCompatResourcesGetDrawableIvArrowDownContextIvArrowDownAndroidDrawableFilterDropdownMine);
      // GONE rather than INVISIBLE, so a collapsed filter takes no space in the row.
      this.mboundView3.setVisibility(filterDataExpandMboundView3AndroidVisibilityVisibleMboundView3AndroidVisibilityGone);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rtvTitle, filterDataCaption);
    }
    // The adapter has its own bit, so swapping the Filter does not reattach the same adapter.
    if ((dirtyFlags & 0x5L) != 0) {

      com.mivavik.arcprint.adapters.binding.BindingAdapter.setAdapter(this.mboundView3, filterAdapter);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): filterAdapter
      flag 1 (0x2L): filterData
      flag 2 (0x4L): null
    flag mapping end*/
}
