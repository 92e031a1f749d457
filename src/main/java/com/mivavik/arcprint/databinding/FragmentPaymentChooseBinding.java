/*
 * Holds the payment-choice layout's one exposed view, a RecyclerView, and offers static inflate
 * and bind entry points. Each entry point either uses the default binding component or accepts an
 * explicit one.
 */
package com.mivavik.arcprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.R;

public abstract class FragmentPaymentChooseBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvPaymentMethod;

  /**
   * The concrete subclass passes in the RecyclerView it found in the layout; the superclass keeps
   * the component, root and field count.
   */
  protected FragmentPaymentChooseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvPaymentMethod) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvPaymentMethod = rvPaymentMethod;
  }

  /**
   * attachToRoot decides whether the inflated layout is added to root or only uses root for layout
   * parameters.
   */
  @NonNull
  public static FragmentPaymentChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPaymentChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPaymentChooseBinding>inflateInternal(inflater, R.layout.fragment_payment_choose, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add the root view to a container
   * itself.
   */
  @NonNull
  public static FragmentPaymentChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPaymentChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPaymentChooseBinding>inflateInternal(inflater, R.layout.fragment_payment_choose, null, false, component);
  }

  /**
   * Binds a view that is already inflated, using the default component.
   */
  @NonNull
  public static FragmentPaymentChooseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPaymentChooseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_payment_choose.
    return (FragmentPaymentChooseBinding)bind(component, view, R.layout.fragment_payment_choose);
  }
}
