/*
 * Abstract binding for the promo graphics layout. It exposes the recycler view and two bindable
 * variables, a start-animation flag and a promo adapter. Every static inflate and bind overload
 * ends in the library's internal inflate or bind for this layout id. That call returns the
 * generated implementation, which supplies the abstract setters. The getters return the stored
 * fields as they are.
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
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.networkUtils.bestSellingPaging.PromoGraphicsAdapter;

public abstract class FragmentPromoGraphicsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvPromo;

  @Bindable
  protected Boolean mStartAnimation;

  @Bindable
  protected PromoGraphicsAdapter mAdapter;

  protected FragmentPromoGraphicsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvPromo) {
    super(_bindingComponent, _root, _localFieldCount);
    // The recycler is assigned once here from the slot the subclass extracts, which is why the
    // field can be final and non-null.
    this.rvPromo = rvPromo;
  }

  /**
   * The implementation stores the value, sets its dirty bit and schedules a rebind, so the views
   * change on the next binding pass, not during this call.
   */
  public abstract void setStartAnimation(@Nullable Boolean startAnimation);

  @Nullable
  public Boolean getStartAnimation() {
    return mStartAnimation;
  }

  /**
   * Same contract as setStartAnimation, but with a separate dirty bit, so the adapter and the flag
   * are rebound independently.
   */
  public abstract void setAdapter(@Nullable PromoGraphicsAdapter adapter);

  @Nullable
  public PromoGraphicsAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static FragmentPromoGraphicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent and attachToRoot follow LayoutInflater rules; the default binding component is
    // resolved before delegating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPromoGraphicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPromoGraphicsBinding>inflateInternal(inflater, R.layout.fragment_promo_graphics, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPromoGraphicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPromoGraphicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and no attachment mean the caller must add the returned root view to a
    // hierarchy itself.
    return ViewDataBinding.<FragmentPromoGraphicsBinding>inflateInternal(inflater, R.layout.fragment_promo_graphics, null, false, component);
  }

  public static FragmentPromoGraphicsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPromoGraphicsBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view. The cast assumes the view came from fragment_promo_graphics.
    return (FragmentPromoGraphicsBinding)bind(component, view, R.layout.fragment_promo_graphics);
  }
}
