/*
 * Typed view binding for the banner_item layout. It exposes the layout's rounded image view and
 * holds two bindable variables: a banner model and a click callback. The setters are abstract, so
 * a stored value only reaches the views through an implementing class. The getters just return the
 * fields. Every static inflate and bind overload ends in ViewDataBinding with
 * R.layout.banner_item, and the shorter overloads supply DataBindingUtil's default component.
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
import com.mivavik.arcprint.interfaces.BannerClickCallBack;
import com.mivavik.arcprint.models.Banner;
import com.mivavik.arcprint.shared.RoundedCornerImageView;

@SuppressWarnings("deprecation")
public abstract class BannerItemBinding extends ViewDataBinding {
  @NonNull
  public final RoundedCornerImageView bannerImage;

  @Bindable
  protected BannerClickCallBack mCallBack;

  @Bindable
  protected Banner mBanner;

  protected BannerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedCornerImageView bannerImage) {
    super(_bindingComponent, _root, _localFieldCount);
    // Assigned once here and kept final, so callers reach the image view straight from the binding
    // without a findViewById lookup.
    this.bannerImage = bannerImage;
  }

  public abstract void setCallBack(@Nullable BannerClickCallBack callBack);

  @Nullable
  public BannerClickCallBack getCallBack() {
    return mCallBack;
  }

  public abstract void setBanner(@Nullable Banner banner);

  @Nullable
  public Banner getBanner() {
    return mBanner;
  }

  @NonNull
  public static BannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root. With false, root only supplies
    // layout parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BannerItemBinding>inflateInternal(inflater, R.layout.banner_item, root, attachToRoot, component);
  }

  @NonNull
  public static BannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BannerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the view is inflated detached and without any parent
    // layout parameters.
    return ViewDataBinding.<BannerItemBinding>inflateInternal(inflater, R.layout.banner_item, null, false, component);
  }

  @NonNull
  public static BannerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BannerItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated from banner_item instead of inflating a new one. The
    // cast assumes the library returns this layout's binding type.
    return (BannerItemBinding)bind(component, view, R.layout.banner_item);
  }
}
