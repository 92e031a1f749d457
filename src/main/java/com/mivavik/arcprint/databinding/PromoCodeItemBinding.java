/*
 * Declares the binding for one promo code row of R.layout.promo_code_item: four typed views and
 * three bindable values, a PromoSelectedListener, a PromoCode and a percentage already formatted
 * as text. Callers get an instance from inflate or bind, then call the abstract setters, whose
 * subclass implementation decides how values reach the views. The getters return whatever was
 * stored last. The overloads taking an Object component are deprecated, and the others forward to
 * them with DataBindingUtil's default component.
 */
package com.mivavik.arcprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.models.promocode.PromoCode;
import com.mivavik.arcprint.models.promocode.PromoSelectedListener;
import com.mivavik.arcprint.shared.RobotoTextView;

public abstract class PromoCodeItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layDiscount;

  @NonNull
  public final LinearLayout layPromoDesc;

  @NonNull
  public final RobotoTextView tvDiscount;

  @NonNull
  public final RobotoTextView tvPromoAction;

  /**
   * Null until setListener stores one.
   */
  @Bindable
  protected PromoSelectedListener mListener;

  /**
   * Kept as a ready-made string, so any formatting of the percentage happens before the value
   * reaches this binding.
   */
  @Bindable
  protected String mFormattedPercentage;

  /**
   * Null until setPromoCode is called; null is an accepted value of that setter.
   */
  @Bindable
  protected PromoCode mPromoCode;

  /**
   * The views arrive already found and are stored by field name, so the caller's argument order
   * decides which view each field gets.
   */
  protected PromoCodeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layDiscount, LinearLayout layPromoDesc, RobotoTextView tvDiscount,
      RobotoTextView tvPromoAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layDiscount = layDiscount;
    this.layPromoDesc = layPromoDesc;
    this.tvDiscount = tvDiscount;
    this.tvPromoAction = tvPromoAction;
  }

  public abstract void setListener(@Nullable PromoSelectedListener listener);

  @Nullable
  public PromoSelectedListener getListener() {
    return mListener;
  }

  public abstract void setFormattedPercentage(@Nullable String formattedPercentage);

  @Nullable
  public String getFormattedPercentage() {
    return mFormattedPercentage;
  }

  public abstract void setPromoCode(@Nullable PromoCode promoCode);

  @Nullable
  public PromoCode getPromoCode() {
    return mPromoCode;
  }

  @NonNull
  public static PromoCodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which stays null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PromoCodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the row is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<PromoCodeItemBinding>inflateInternal(inflater, R.layout.promo_code_item, root, attachToRoot, component);
  }

  @NonNull
  public static PromoCodeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PromoCodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row is inflated detached and without parent layout parameters.
    return ViewDataBinding.<PromoCodeItemBinding>inflateInternal(inflater, R.layout.promo_code_item, null, false, component);
  }

  @NonNull
  public static PromoCodeItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PromoCodeItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a tree inflated from promo_code_item for the cast to hold.
    return (PromoCodeItemBinding)bind(component, view, R.layout.promo_code_item);
  }
}
