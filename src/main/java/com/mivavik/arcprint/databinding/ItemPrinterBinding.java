/*
 * Declares the printer row binding with a single machineName text view, stored once by the
 * protected constructor. The inflate overloads create item_printer with the default or a given
 * binding component, either attached to a parent or detached. The bind overloads wrap a view that
 * is already inflated, and ViewDataBinding resolves which concrete binding each one returns.
 */
package com.mivavik.arcprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;

/**
 * Base binding for one recently used printer row.
 */
public abstract class ItemPrinterBinding extends ViewDataBinding {
  @NonNull
  public final TextView machineName;

  protected ItemPrinterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView machineName) {
    // Hands the subclass's local field count to ViewDataBinding before the view is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.machineName = machineName;
  }

  @NonNull
  public static ItemPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Whether the row joins root is decided by attachToRoot, as with LayoutInflater.
    return ViewDataBinding.<ItemPrinterBinding>inflateInternal(inflater, R.layout.item_printer, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPrinterBinding>inflateInternal(inflater, R.layout.item_printer, null, false, component);
  }

  public static ItemPrinterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPrinterBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the general ViewDataBinding that the base bind returns for item_printer.
    return (ItemPrinterBinding)bind(component, view, R.layout.item_printer);
  }
}
