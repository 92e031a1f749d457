/*
 * Typed view binding for the bottomsheet_dialog_address layout. It only exposes two text views and
 * declares no bindable variables, so any text or behaviour for them must be attached through these
 * fields. The static inflate and bind overloads delegate to ViewDataBinding with
 * R.layout.bottomsheet_dialog_address, and the shorter ones use DataBindingUtil's default
 * component.
 */
package com.mivavik.arcprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.shared.RobotoTextView;

@SuppressWarnings("deprecation")
public abstract class BottomsheetDialogAddressBinding extends ViewDataBinding {
  @NonNull
  public final RobotoTextView enterAddressTV;

  @NonNull
  public final RobotoTextView useCurrentAddressTV;

  protected BottomsheetDialogAddressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RobotoTextView enterAddressTV, RobotoTextView useCurrentAddressTV) {
    // The superclass receives the local field count for this binding, and the two views are then
    // stored as final fields for direct access.
    super(_bindingComponent, _root, _localFieldCount);
    this.enterAddressTV = enterAddressTV;
    this.useCurrentAddressTV = useCurrentAddressTV;
  }

  @NonNull
  public static BottomsheetDialogAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated sheet is added to root. With false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomsheetDialogAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomsheetDialogAddressBinding>inflateInternal(inflater, R.layout.bottomsheet_dialog_address, root, attachToRoot, component);
  }

  @NonNull
  public static BottomsheetDialogAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomsheetDialogAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attach, so the caller decides where the returned root
    // view goes.
    return ViewDataBinding.<BottomsheetDialogAddressBinding>inflateInternal(inflater, R.layout.bottomsheet_dialog_address, null, false, component);
  }

  @NonNull
  public static BottomsheetDialogAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomsheetDialogAddressBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view that was already inflated from bottomsheet_dialog_address. The cast assumes the
    // returned binding matches this layout.
    return (BottomsheetDialogAddressBinding)bind(component, view, R.layout.bottomsheet_dialog_address);
  }
}
