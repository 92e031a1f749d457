/*
 * Declares the binding for one service tile of R.layout.our_service_item: three typed view
 * references plus two bindable values, a click listener and the UserService the tile shows.
 * Callers inflate or bind through the static factories, then supply values through setListener and
 * setService. Those setters are abstract, so a subclass decides how a new value reaches the views,
 * while the getters here just return the last stored value. The Object-component overloads are
 * marked deprecated, and the others forward to them with DataBindingUtil's default component.
 */
package com.mivavik.arcprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.interfaces.OurServiceClickListener;
import com.mivavik.arcprint.models.dashboard.UserService;

public abstract class OurServiceItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imgService;

  @NonNull
  public final LinearLayout llService;

  @NonNull
  public final CardView serviceCardView;

  /**
   * Set through setListener; stays null until then.
   */
  @Bindable
  protected OurServiceClickListener mListener;

  /**
   * Set through setService and null until then; null is an accepted value of the setter.
   */
  @Bindable
  protected UserService mService;

  /**
   * Stores the already-found views by field name. The tile's two text views have no field here.
   */
  protected OurServiceItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imgService, LinearLayout llService, CardView serviceCardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgService = imgService;
    this.llService = llService;
    this.serviceCardView = serviceCardView;
  }

  public abstract void setListener(@Nullable OurServiceClickListener listener);

  @Nullable
  public OurServiceClickListener getListener() {
    return mListener;
  }

  public abstract void setService(@Nullable UserService service);

  @Nullable
  public UserService getService() {
    return mService;
  }

  @NonNull
  public static OurServiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OurServiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the tile is added to root; with false, root only lends its layout
    // parameters.
    return ViewDataBinding.<OurServiceItemBinding>inflateInternal(inflater, R.layout.our_service_item, root, attachToRoot, component);
  }

  @NonNull
  public static OurServiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OurServiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the tile is inflated detached and without parent layout parameters.
    return ViewDataBinding.<OurServiceItemBinding>inflateInternal(inflater, R.layout.our_service_item, null, false, component);
  }

  @NonNull
  public static OurServiceItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OurServiceItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a tree inflated from our_service_item for the cast to hold.
    return (OurServiceItemBinding)bind(component, view, R.layout.our_service_item);
  }
}
