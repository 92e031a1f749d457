/*
 * Abstract binding for the product-gallery layout. It holds a ViewPager, a TabLayout and a toolbar
 * typed as a plain View, plus a bindable adapter reference that a concrete subclass stores through
 * setFullViewImageAdapter. Every static inflate and bind overload resolves through ViewDataBinding
 * with R.layout.fragment_product_gallery, and the shorter overloads supply DataBindingUtil's
 * default component.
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
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.productGallery.FullViewImageAdapter;

/**
 * Base binding for fragment_product_gallery: the full-size pager, its thumbnail tabs and the toolbar.
 */
public abstract class FragmentProductGalleryBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager fullViewViewpager;

  @NonNull
  public final TabLayout thumbnailTab;

  /**
   * Typed as View, so callers must cast it before using any methods beyond those of View.
   */
  @NonNull
  public final View toolbar;

  /**
   * Null until the subclass's setter runs; getFullViewImageAdapter returns it unchanged.
   */
  @Bindable
  protected FullViewImageAdapter mFullViewImageAdapter;

  /**
   * Only stores the three views; the adapter field is left for setFullViewImageAdapter.
   */
  protected FragmentProductGalleryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewPager fullViewViewpager, TabLayout thumbnailTab, View toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fullViewViewpager = fullViewViewpager;
    this.thumbnailTab = thumbnailTab;
    this.toolbar = toolbar;
  }

  public abstract void setFullViewImageAdapter(@Nullable FullViewImageAdapter fullViewImageAdapter);

  @Nullable
  public FullViewImageAdapter getFullViewImageAdapter() {
    return mFullViewImageAdapter;
  }

  @NonNull
  public static FragmentProductGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless one was set process-wide.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProductGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout params, and the view is added to it only when attachToRoot is true.
    return ViewDataBinding.<FragmentProductGalleryBinding>inflateInternal(inflater, R.layout.fragment_product_gallery, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProductGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProductGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller attaches the returned root view and it gets no container
    // layout params.
    return ViewDataBinding.<FragmentProductGalleryBinding>inflateInternal(inflater, R.layout.fragment_product_gallery, null, false, component);
  }

  public static FragmentProductGalleryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProductGalleryBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of a fragment_product_gallery layout, since the result is cast
    // to this type.
    return (FragmentProductGalleryBinding)bind(component, view, R.layout.fragment_product_gallery);
  }
}
