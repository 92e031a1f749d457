/*
 * Typed handle for the fragment_mymps layout: two header text views, a printer list, a QR code
 * image and a scan button, plus static factories that inflate the layout or bind an existing tree
 * of it. The factories give the layout id to ViewDataBinding, which creates the layout's concrete
 * binding and calls this constructor with the mapped views. The class declares no bindable values,
 * so callers work with the views directly, for example filling printerRCV or handling clicks on
 * scanQRCodeBtn.
 */
package com.mivavik.arcprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.shared.RobotoTextView;

public abstract class FragmentMympsBinding extends ViewDataBinding {
  @NonNull
  public final RobotoTextView headerTwo;

  @NonNull
  public final RecyclerView printerRCV;

  @NonNull
  public final AppCompatImageView qrCodeImg;

  @NonNull
  public final RobotoTextView rtvHeaderOne;

  @NonNull
  public final AppCompatButton scanQRCodeBtn;

  /**
   * The views are assigned by position, so callers must pass them in this parameter order.
   */
  protected FragmentMympsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RobotoTextView headerTwo, RecyclerView printerRCV, AppCompatImageView qrCodeImg,
      RobotoTextView rtvHeaderOne, AppCompatButton scanQRCodeBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerTwo = headerTwo;
    this.printerRCV = printerRCV;
    this.qrCodeImg = qrCodeImg;
    this.rtvHeaderOne = rtvHeaderOne;
    this.scanQRCodeBtn = scanQRCodeBtn;
  }

  /**
   * attachToRoot chooses whether the inflated tree is added to root; root also supplies layout
   * parameters.
   */
  @NonNull
  public static FragmentMympsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes an explicit binding component in place of the default.
   */
  @NonNull
  @Deprecated
  public static FragmentMympsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMympsBinding>inflateInternal(inflater, R.layout.fragment_mymps, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the caller attaches the returned root view itself.
   */
  @NonNull
  public static FragmentMympsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMympsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMympsBinding>inflateInternal(inflater, R.layout.fragment_mymps, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_mymps; the cast in the overload below depends on
   * that.
   */
  public static FragmentMympsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMympsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMympsBinding)bind(component, view, R.layout.fragment_mymps);
  }
}
