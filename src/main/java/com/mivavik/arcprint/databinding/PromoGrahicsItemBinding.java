/*
 * Declares the binding type for the promo_grahics_item layout. It exposes the mcvImage card, holds
 * the bindable listener and promoProduct values, and offers static factories that inflate the
 * layout or attach to an existing view. The setters are abstract and supplied by the implementing
 * class, which decides what each change redraws; the getters just return the stored fields. The
 * overloads that take no component use DataBindingUtil's default component.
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

public abstract class PromoGrahicsItemBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView mcvImage;

  @Bindable
  protected PromoProductItemClickListener mListener;

  @Bindable
  protected PromoProduct mPromoProduct;

  /**
   * _localFieldCount is passed straight to ViewDataBinding. mcvImage is the card that the subclass
   * looks up by id.
   */
  protected PromoGrahicsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView mcvImage) {
    super(_bindingComponent, _root, _localFieldCount);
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
  public static PromoGrahicsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root. Otherwise root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PromoGrahicsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PromoGrahicsItemBinding>inflateInternal(inflater, R.layout.promo_grahics_item, root, attachToRoot, component);
  }

  @NonNull
  public static PromoGrahicsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PromoGrahicsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so no parent layout params are applied to
    // the new view.
    return ViewDataBinding.<PromoGrahicsItemBinding>inflateInternal(inflater, R.layout.promo_grahics_item, null, false, component);
  }

  public static PromoGrahicsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PromoGrahicsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to an already inflated view, looked up under the promo_grahics_item layout id, and
    // casts the result to this type.
    return (PromoGrahicsItemBinding)bind(component, view, R.layout.promo_grahics_item);
  }
}
