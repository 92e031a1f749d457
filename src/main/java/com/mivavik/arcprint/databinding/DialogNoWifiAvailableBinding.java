/*
 * Binds the no-Wi-Fi dialog layout, exposing its close image, illustration, two text lines and
 * Wi-Fi settings button as public fields. The binding declares no bindable variables, so callers
 * attach behaviour directly to these views. The static inflate and bind helpers all use the
 * dialog_no_wifi_available resource. The overloads without a component argument pass
 * DataBindingUtil's default component.
 */
package com.mivavik.arcprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;

public abstract class DialogNoWifiAvailableBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeImg;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final Button wifiSetting;

  /**
   * A subclass supplies each view, cast from its mapped binding array; the fields are final and
   * never change afterwards.
   */
  protected DialogNoWifiAvailableBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView closeImg, ImageView img1, TextView text1, TextView text2,
      Button wifiSetting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeImg = closeImg;
    this.img1 = img1;
    this.text1 = text1;
    this.text2 = text2;
    this.wifiSetting = wifiSetting;
  }

  @NonNull
  public static DialogNoWifiAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload with the default component; attachToRoot true adds the
    // root view to the given parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNoWifiAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogNoWifiAvailableBinding>inflateInternal(inflater, R.layout.dialog_no_wifi_available, root, attachToRoot, component);
  }

  @NonNull
  public static DialogNoWifiAvailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNoWifiAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and leaves the root unattached, so the caller must add it to a
    // window or container.
    return ViewDataBinding.<DialogNoWifiAvailableBinding>inflateInternal(inflater, R.layout.dialog_no_wifi_available, null, false, component);
  }

  @NonNull
  public static DialogNoWifiAvailableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNoWifiAvailableBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding the base class returns for this view and the dialog's layout id.
    return (DialogNoWifiAvailableBinding)bind(component, view, R.layout.dialog_no_wifi_available);
  }
}
