/*
 * Binds the promo-code dialog layout. It exposes the code entry field, a close image, the
 * edit-coupon row, three Roboto text views and a clear image as public fields. It also declares
 * three bindable values: a click listener, a PromoCodeListAdapter and a promo-available flag. A
 * subclass stores these through the abstract setters, and the getters read them back. All static
 * inflate and bind helpers target the dialog_promo_code resource. The helpers that take no
 * component pass in the default from DataBindingUtil.
 */
package com.mivavik.arcprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.adapters.PromoCodeListAdapter;
import com.mivavik.arcprint.shared.RobotoTextView;

public abstract class DialogPromoCodeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText edtPromoCode;

  @NonNull
  public final ImageView imgCloseDialog;

  @NonNull
  public final RelativeLayout rlEditCoupon;

  @NonNull
  public final RobotoTextView tvApplyCoupon;

  @NonNull
  public final RobotoTextView tvLabelAvailablePromo;

  @NonNull
  public final RobotoTextView tvPromoAction;

  @NonNull
  public final ImageView viewClearPromo;

  /**
   * One View.OnClickListener field shared by whatever clickable views the layout binds to it; null
   * leaves them without this handler.
   */
  @Bindable
  protected View.OnClickListener mListner;

  /**
   * The list adapter for the available promo codes; it is held only as a reference here, and its
   * contents are managed by the adapter itself.
   */
  @Bindable
  protected PromoCodeListAdapter mAdapter;

  /**
   * Nullable Boolean flag; a null value is distinct from false in this field, and any unboxing is
   * left to the subclass.
   */
  @Bindable
  protected Boolean mIsPromoCodeAvailable;

  /**
   * The subclass passes in views cast from its binding array; all seven fields are final once set
   * here.
   */
  protected DialogPromoCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText edtPromoCode, ImageView imgCloseDialog, RelativeLayout rlEditCoupon,
      RobotoTextView tvApplyCoupon, RobotoTextView tvLabelAvailablePromo,
      RobotoTextView tvPromoAction, ImageView viewClearPromo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtPromoCode = edtPromoCode;
    this.imgCloseDialog = imgCloseDialog;
    this.rlEditCoupon = rlEditCoupon;
    this.tvApplyCoupon = tvApplyCoupon;
    this.tvLabelAvailablePromo = tvLabelAvailablePromo;
    this.tvPromoAction = tvPromoAction;
    this.viewClearPromo = viewClearPromo;
  }

  /**
   * Implementations store the listener and schedule a rebind; the getter below returns the stored
   * field directly.
   */
  public abstract void setListner(@Nullable View.OnClickListener listner);

  @Nullable
  public View.OnClickListener getListner() {
    return mListner;
  }

  public abstract void setAdapter(@Nullable PromoCodeListAdapter adapter);

  @Nullable
  public PromoCodeListAdapter getAdapter() {
    return mAdapter;
  }

  /**
   * Setting this only records the flag and schedules a rebind; the views change on the next
   * binding pass.
   */
  public abstract void setIsPromoCodeAvailable(@Nullable Boolean isPromoCodeAvailable);

  @Nullable
  public Boolean getIsPromoCodeAvailable() {
    return mIsPromoCodeAvailable;
  }

  @NonNull
  public static DialogPromoCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the deprecated overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPromoCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogPromoCodeBinding>inflateInternal(inflater, R.layout.dialog_promo_code, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPromoCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPromoCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is inflated without a parent and left unattached, so the caller decides where it
    // goes.
    return ViewDataBinding.<DialogPromoCodeBinding>inflateInternal(inflater, R.layout.dialog_promo_code, null, false, component);
  }

  @NonNull
  public static DialogPromoCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPromoCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding the base class returns for this view and the dialog_promo_code layout id.
    return (DialogPromoCodeBinding)bind(component, view, R.layout.dialog_promo_code);
  }
}
