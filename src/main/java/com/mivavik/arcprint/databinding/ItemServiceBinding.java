/*
 * Declares the service row binding. It has six view fields, set once through the protected
 * constructor, and three bindable values: listener, position and service. These are read through
 * plain getters and written by setters the subclass supplies. The inflate overloads create
 * item_service with the default or a given binding component, and the bind overloads wrap a view
 * already inflated from it. How each value change reaches the views is up to the subclass.
 */
package com.mivavik.arcprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.interfaces.OurServiceClickListener;
import com.mivavik.arcprint.models.dashboard.UserService;
import com.mivavik.arcprint.shared.RobotoTextView;

/**
 * Base binding for one service row: name, description, image and the row click.
 */
public abstract class ItemServiceBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout itemContent;

  @NonNull
  public final RobotoTextView serviceDesc;

  @NonNull
  public final AppCompatImageView serviceImg;

  @NonNull
  public final FrameLayout serviceImgFrame;

  @NonNull
  public final RobotoTextView serviceName;

  @NonNull
  public final AppCompatImageView vArrow;

  @Bindable
  protected OurServiceClickListener mListener;

  /**
   * A boxed Integer, unlike the int position of the print job row, so it is null until setPosition
   * is called.
   */
  @Bindable
  protected Integer mPosition;

  /**
   * Null until set, so code reading it through getService must handle null.
   */
  @Bindable
  protected UserService mService;

  protected ItemServiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout itemContent, RobotoTextView serviceDesc, AppCompatImageView serviceImg,
      FrameLayout serviceImgFrame, RobotoTextView serviceName, AppCompatImageView vArrow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemContent = itemContent;
    this.serviceDesc = serviceDesc;
    this.serviceImg = serviceImg;
    this.serviceImgFrame = serviceImgFrame;
    this.serviceName = serviceName;
    this.vArrow = vArrow;
  }

  /**
   * Abstract, so the subclass can mark the value dirty and request a rebind.
   */
  public abstract void setListener(@Nullable OurServiceClickListener listener);

  @Nullable
  public OurServiceClickListener getListener() {
    return mListener;
  }

  /**
   * Accepts null, which getPosition then returns unchanged.
   */
  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  public abstract void setService(@Nullable UserService service);

  @Nullable
  public UserService getService() {
    return mService;
  }

  @NonNull
  public static ItemServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the row to root; false uses root only for layout parameters.
    return ViewDataBinding.<ItemServiceBinding>inflateInternal(inflater, R.layout.item_service, root, attachToRoot, component);
  }

  @NonNull
  public static ItemServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Creates the row with no parent and leaves it unattached.
    return ViewDataBinding.<ItemServiceBinding>inflateInternal(inflater, R.layout.item_service, null, false, component);
  }

  public static ItemServiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemServiceBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the general ViewDataBinding that the base bind returns for item_service.
    return (ItemServiceBinding)bind(component, view, R.layout.item_service);
  }
}
