/*
 * Declares the binding type for the row_payment_method_list layout. It exposes the cbSelect,
 * ivArrow and ivPaymentMethod views, holds the bindable position, paymentMethod and listener
 * values, and offers static factories for inflating or binding the layout. The setters are
 * abstract and supplied by the implementing class, which also decides which changes redraw views;
 * the getters return the stored fields. The factories that take no component pass
 * DataBindingUtil's default component.
 */
package com.mivavik.arcprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.interfaces.PaymentChooseListener;
import com.mivavik.arcprint.models.PaymentMethodData;

public abstract class RowPaymentMethodListBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivPaymentMethod;

  /**
   * Boxed Integer, so the position can be null.
   */
  @Bindable
  protected Integer mPosition;

  @Bindable
  protected PaymentMethodData mPaymentMethod;

  @Bindable
  protected PaymentChooseListener mListener;

  /**
   * The parameters are in the order cbSelect, ivArrow, ivPaymentMethod. The implementing class
   * passes its slots 3, 5 and 4 in that same order.
   */
  protected RowPaymentMethodListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbSelect, ImageView ivArrow, ImageView ivPaymentMethod) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbSelect = cbSelect;
    this.ivArrow = ivArrow;
    this.ivPaymentMethod = ivPaymentMethod;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  public abstract void setPaymentMethod(@Nullable PaymentMethodData paymentMethod);

  @Nullable
  public PaymentMethodData getPaymentMethod() {
    return mPaymentMethod;
  }

  public abstract void setListener(@Nullable PaymentChooseListener listener);

  @Nullable
  public PaymentChooseListener getListener() {
    return mListener;
  }

  @NonNull
  public static RowPaymentMethodListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowPaymentMethodListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params and, only when attachToRoot is true, becomes the parent of the
    // inflated view.
    return ViewDataBinding.<RowPaymentMethodListBinding>inflateInternal(inflater, R.layout.row_payment_method_list, root, attachToRoot, component);
  }

  @NonNull
  public static RowPaymentMethodListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowPaymentMethodListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so no parent layout params are applied.
    return ViewDataBinding.<RowPaymentMethodListBinding>inflateInternal(inflater, R.layout.row_payment_method_list, null, false, component);
  }

  public static RowPaymentMethodListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowPaymentMethodListBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view already inflated from row_payment_method_list and casts the result to this
    // type.
    return (RowPaymentMethodListBinding)bind(component, view, R.layout.row_payment_method_list);
  }
}
