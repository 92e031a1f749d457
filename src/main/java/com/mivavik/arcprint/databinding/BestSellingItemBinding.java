/*
 * Typed view binding for the best_selling_item layout. It exposes the card view with id mcv_Image
 * and holds two bindable variables: a promo product and an item click listener. The setters are
 * abstract and take effect only through an implementing class, while the getters return the stored
 * fields. Every static inflate and bind overload resolves to ViewDataBinding with
 * R.layout.best_selling_item, and the shorter overloads fill in DataBindingUtil's default
 * component.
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
import com.mivavik.arcprint.interfaces.PromoProductItemClickListener;
import com.mivavik.arcprint.models.dashboard.PromoProduct;
import com.google.android.material.card.MaterialCardView;

@SuppressWarnings("deprecation")
public abstract class BestSellingItemBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView mcvImage;

  @Bindable
  protected PromoProductItemClickListener mListener;

  @Bindable
  protected PromoProduct mPromoProduct;

  protected BestSellingItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView mcvImage) {
    super(_bindingComponent, _root, _localFieldCount);
    // The card reaches this field through its view id rather than through a binding expression,
    // and is kept final for direct access.
    this.mcvImage = mcvImage;
  }

  public abstract void setListener(@Nullable PromoProductItemClickListener listener);

  @Nullable
  public PromoProductItemClickListener getListener() {
    return mListener;
  }

  public abstract void setPromoProduct(@Nullable PromoProduct promoProduct);

  @Nullable
  public PromoProduct getPromoProduct() {
    return mPromoProduct;
  }

  @NonNull
  public static BestSellingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the new view is added to root. With false, root only supplies layout
    // parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BestSellingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BestSellingItemBinding>inflateInternal(inflater, R.layout.best_selling_item, root, attachToRoot, component);
  }

  @NonNull
  public static BestSellingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BestSellingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root view gets no parent layout
    // parameters.
    return ViewDataBinding.<BestSellingItemBinding>inflateInternal(inflater, R.layout.best_selling_item, null, false, component);
  }

  @NonNull
  public static BestSellingItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BestSellingItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from best_selling_item. The cast assumes the library returns
    // this layout's binding type.
    return (BestSellingItemBinding)bind(component, view, R.layout.best_selling_item);
  }
}
