/*
 * Declares the data-binding type for one address row of the new_address_list_item layout. It holds
 * final references to the row's views and the protected bindable values that feed them: address
 * lines, name, email, flags, position and two listeners. Each value has a getter that returns the
 * stored field and an abstract setter. In NewAddressListItemBindingImpl, those setters record the
 * change and schedule a rebind. The static inflate and bind factories create an instance or attach
 * one to existing views. The overloads without a component pass DataBindingUtil's default
 * component.
 */
package com.mivavik.arcprint.databinding;

import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.interfaces.AddressCheckChangedListener;
import com.mivavik.arcprint.listner.NewAddressListItemClickListener;
import com.mivavik.arcprint.models.dbModel.AddressInfo;
import com.mivavik.arcprint.shared.RobotoTextView;

public abstract class NewAddressListItemBinding extends ViewDataBinding {
  /**
   * The view fields are assigned once in the constructor from the subclass's lookup, and are never
   * reassigned afterwards.
   */
  @NonNull
  public final RobotoTextView addressName;

  @NonNull
  public final RobotoTextView addressType;

  @NonNull
  public final CheckBox checkBoxSelected;

  @NonNull
  public final RelativeLayout layoutCheckBoxSelected;

  @NonNull
  public final LinearLayout layoutEditRemove;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RobotoTextView tvAddressCity;

  @NonNull
  public final RobotoTextView tvAddressCompany;

  @NonNull
  public final RobotoTextView tvAddressOne;

  @NonNull
  public final RobotoTextView tvAddressTown;

  @NonNull
  public final RobotoTextView tvAddressTwo;

  @NonNull
  public final View view;

  /**
   * The bindable fields are protected so that the subclass setters can write them. They stay null
   * until set, and the getters then return null.
   */
  @Bindable
  protected AddressCheckChangedListener mOnAddressChecked;

  @Bindable
  protected String mAddTwo;

  /**
   * The Boolean flags are nullable wrappers. The subclass unboxes them with safeUnbox, so a null
   * flag behaves as false.
   */
  @Bindable
  protected Boolean mEnableRemove;

  @Bindable
  protected Boolean mEnableEdit;

  @Bindable
  protected String mAddTown;

  @Bindable
  protected AddressInfo mAddressInfo;

  @Bindable
  protected String mAddOne;

  @Bindable
  protected NewAddressListItemClickListener mOnClick;

  @Bindable
  protected Boolean mIsSelected;

  @Bindable
  protected Spanned mName;

  @Bindable
  protected String mAddCompany;

  @Bindable
  protected String mAddEmail;

  @Bindable
  protected String mAddCity;

  @Bindable
  protected Boolean mIsShowEmail;

  /**
   * The position is not shown in any view. It is handed back unchanged, and possibly null, to the
   * checked listener when the checkbox is clicked.
   */
  @Bindable
  protected Integer mItemPosition;

  @Bindable
  protected Boolean mCheckBoxVisibility;

  @Bindable
  protected String mTypeAddress;

  /**
   * _localFieldCount is the number of observed fields, and the subclass passes 0. The view
   * arguments are stored as given, so the caller's argument order decides which view each field
   * refers to.
   */
  protected NewAddressListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RobotoTextView addressName, RobotoTextView addressType, CheckBox checkBoxSelected,
      RelativeLayout layoutCheckBoxSelected, LinearLayout layoutEditRemove, LinearLayout llBottom,
      RelativeLayout rlTop, RobotoTextView tvAddressCity, RobotoTextView tvAddressCompany,
      RobotoTextView tvAddressOne, RobotoTextView tvAddressTown, RobotoTextView tvAddressTwo,
      View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressName = addressName;
    this.addressType = addressType;
    this.checkBoxSelected = checkBoxSelected;
    this.layoutCheckBoxSelected = layoutCheckBoxSelected;
    this.layoutEditRemove = layoutEditRemove;
    this.llBottom = llBottom;
    this.rlTop = rlTop;
    this.tvAddressCity = tvAddressCity;
    this.tvAddressCompany = tvAddressCompany;
    this.tvAddressOne = tvAddressOne;
    this.tvAddressTown = tvAddressTown;
    this.tvAddressTwo = tvAddressTwo;
    this.view = view;
  }

  /**
   * Setting a value does not touch the views immediately. The subclass marks it dirty and requests
   * a rebind, so the views change on the next binding pass.
   */
  public abstract void setOnAddressChecked(@Nullable AddressCheckChangedListener OnAddressChecked);

  @Nullable
  public AddressCheckChangedListener getOnAddressChecked() {
    return mOnAddressChecked;
  }

  public abstract void setAddTwo(@Nullable String AddTwo);

  @Nullable
  public String getAddTwo() {
    return mAddTwo;
  }

  public abstract void setEnableRemove(@Nullable Boolean EnableRemove);

  @Nullable
  public Boolean getEnableRemove() {
    return mEnableRemove;
  }

  public abstract void setEnableEdit(@Nullable Boolean EnableEdit);

  @Nullable
  public Boolean getEnableEdit() {
    return mEnableEdit;
  }

  public abstract void setAddTown(@Nullable String AddTown);

  @Nullable
  public String getAddTown() {
    return mAddTown;
  }

  public abstract void setAddressInfo(@Nullable AddressInfo AddressInfo);

  @Nullable
  public AddressInfo getAddressInfo() {
    return mAddressInfo;
  }

  public abstract void setAddOne(@Nullable String AddOne);

  @Nullable
  public String getAddOne() {
    return mAddOne;
  }

  public abstract void setOnClick(@Nullable NewAddressListItemClickListener OnClick);

  @Nullable
  public NewAddressListItemClickListener getOnClick() {
    return mOnClick;
  }

  public abstract void setIsSelected(@Nullable Boolean IsSelected);

  @Nullable
  public Boolean getIsSelected() {
    return mIsSelected;
  }

  public abstract void setName(@Nullable Spanned Name);

  @Nullable
  public Spanned getName() {
    return mName;
  }

  public abstract void setAddCompany(@Nullable String AddCompany);

  @Nullable
  public String getAddCompany() {
    return mAddCompany;
  }

  public abstract void setAddEmail(@Nullable String AddEmail);

  @Nullable
  public String getAddEmail() {
    return mAddEmail;
  }

  public abstract void setAddCity(@Nullable String AddCity);

  @Nullable
  public String getAddCity() {
    return mAddCity;
  }

  public abstract void setIsShowEmail(@Nullable Boolean IsShowEmail);

  @Nullable
  public Boolean getIsShowEmail() {
    return mIsShowEmail;
  }

  public abstract void setItemPosition(@Nullable Integer ItemPosition);

  @Nullable
  public Integer getItemPosition() {
    return mItemPosition;
  }

  public abstract void setCheckBoxVisibility(@Nullable Boolean CheckBoxVisibility);

  @Nullable
  public Boolean getCheckBoxVisibility() {
    return mCheckBoxVisibility;
  }

  public abstract void setTypeAddress(@Nullable String TypeAddress);

  @Nullable
  public String getTypeAddress() {
    return mTypeAddress;
  }

  /**
   * With attachToRoot true, the inflated row is added to root at once. With false, root is used
   * only for layout parameters and the caller adds the row itself.
   */
  @NonNull
  public static NewAddressListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * {@link #inflate(LayoutInflater, ViewGroup, boolean)} with default BindingComponent
   */
  @Deprecated
  @NonNull
  public static NewAddressListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload with a parent ends here, so the layout resource is always
    // new_address_list_item.
    return ViewDataBinding.<NewAddressListItemBinding>inflateInternal(inflater, R.layout.new_address_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static NewAddressListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * {@link #inflate(LayoutInflater)} with default BindingComponent
   */
  @Deprecated
  @NonNull
  public static NewAddressListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy.
    return ViewDataBinding.<NewAddressListItemBinding>inflateInternal(inflater, R.layout.new_address_list_item, null, false, component);
  }

  /**
   * Binds views that were already inflated from this layout, instead of inflating new ones.
   */
  public static NewAddressListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Use
   * {@link #bind(View)} with default BindingComponent
   */
  @Deprecated
  public static NewAddressListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes that the view came from new_address_list_item, because the resource id
    // passed here is fixed.
    return (NewAddressListItemBinding)bind(component, view, R.layout.new_address_list_item);
  }
}
