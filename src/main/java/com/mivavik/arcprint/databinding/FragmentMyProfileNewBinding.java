/*
 * Declares the typed handle for the fragment_my_profile_new layout: one public final field per
 * view with an id, six bindable values (version, region code, user name, profile image URL, click
 * listener, user email) and static factories that inflate or bind that layout. The factories hand
 * the layout id to ViewDataBinding, which creates the layout's concrete binding,
 * FragmentMyProfileNewBindingImpl, whose constructor fills these fields. Values enter through the
 * abstract setters, which the subclass implements to store the matching m-field and schedule a
 * rebind; the getters only read those fields back.
 */
package com.mivavik.arcprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class FragmentMyProfileNewBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor from the mapped view tree, so adding or
   * removing a view means changing the field list and the constructor parameter list in the same
   * position.
   */
  @NonNull
  public final TextView addressTV;

  @NonNull
  public final CardView card1st;

  @NonNull
  public final CardView card2nd;

  @NonNull
  public final CardView card3nd;

  @NonNull
  public final TextView changePasswordTV;

  @NonNull
  public final ConstraintLayout clRegionChange;

  @NonNull
  public final TextView deleteAccountTV;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final View divider6;

  @NonNull
  public final TextView editProfileLabel;

  @NonNull
  public final TextView emailTV;

  @NonNull
  public final TextView fullNameTV;

  @NonNull
  public final CircleImageView imgRegionFlag;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView logoutTV;

  @NonNull
  public final TextView personalInfoTV;

  @NonNull
  public final CircleImageView profileImg;

  @NonNull
  public final TextView savedCardsTV;

  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView tvRegion;

  @NonNull
  public final TextView versionTV;

  @NonNull
  public final TextView wishlistTV;

  /**
   * The m-prefixed fields hold the last value given to each setter and stay null until one runs;
   * they are protected so the subclass can write them in its setters and read them in its binding
   * pass.
   */
  @Bindable
  protected String mVersion;

  @Bindable
  protected Integer mRegionCode;

  @Bindable
  protected String mUserName;

  @Bindable
  protected String mProfileImageUrl;

  @Bindable
  protected View.OnClickListener mClickListener;

  @Bindable
  protected String mUserEmail;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable local fields to track;
   * the subclass passes 0. The view parameters are assigned by position, so a caller must pass
   * them in exactly this order.
   */
  protected FragmentMyProfileNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addressTV, CardView card1st, CardView card2nd, CardView card3nd,
      TextView changePasswordTV, ConstraintLayout clRegionChange, TextView deleteAccountTV,
      View divider1, View divider2, View divider3, View divider4, View divider5, View divider6,
      TextView editProfileLabel, TextView emailTV, TextView fullNameTV,
      CircleImageView imgRegionFlag, ImageView ivArrow, TextView logoutTV, TextView personalInfoTV,
      CircleImageView profileImg, TextView savedCardsTV, View toolbar, TextView tvRegion,
      TextView versionTV, TextView wishlistTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressTV = addressTV;
    this.card1st = card1st;
    this.card2nd = card2nd;
    this.card3nd = card3nd;
    this.changePasswordTV = changePasswordTV;
    this.clRegionChange = clRegionChange;
    this.deleteAccountTV = deleteAccountTV;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.editProfileLabel = editProfileLabel;
    this.emailTV = emailTV;
    this.fullNameTV = fullNameTV;
    this.imgRegionFlag = imgRegionFlag;
    this.ivArrow = ivArrow;
    this.logoutTV = logoutTV;
    this.personalInfoTV = personalInfoTV;
    this.profileImg = profileImg;
    this.savedCardsTV = savedCardsTV;
    this.toolbar = toolbar;
    this.tvRegion = tvRegion;
    this.versionTV = versionTV;
    this.wishlistTV = wishlistTV;
  }

  /**
   * Abstract so the subclass can record the value, mark it changed and request a rebind; null is
   * accepted.
   */
  public abstract void setVersion(@Nullable String Version);

  @Nullable
  public String getVersion() {
    return mVersion;
  }

  /**
   * A null region code is allowed here; the subclass turns it into 0 only when it binds the flag
   * image.
   */
  public abstract void setRegionCode(@Nullable Integer RegionCode);

  @Nullable
  public Integer getRegionCode() {
    return mRegionCode;
  }

  public abstract void setUserName(@Nullable String UserName);

  @Nullable
  public String getUserName() {
    return mUserName;
  }

  public abstract void setProfileImageUrl(@Nullable String ProfileImageUrl);

  @Nullable
  public String getProfileImageUrl() {
    return mProfileImageUrl;
  }

  /**
   * One listener serves every clickable view in the layout, so it receives the clicked View to
   * tell them apart.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener ClickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setUserEmail(@Nullable String UserEmail);

  @Nullable
  public String getUserEmail() {
    return mUserEmail;
  }

  /**
   * attachToRoot chooses whether the inflated tree is added to root; root also supplies the layout
   * parameters either way.
   */
  @NonNull
  public static FragmentMyProfileNewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes an explicit binding component in place of the default one.
   */
  @NonNull
  @Deprecated
  public static FragmentMyProfileNewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMyProfileNewBinding>inflateInternal(inflater, R.layout.fragment_my_profile_new, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller adds the root view itself.
   */
  @NonNull
  public static FragmentMyProfileNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyProfileNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMyProfileNewBinding>inflateInternal(inflater, R.layout.fragment_my_profile_new, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from fragment_my_profile_new; the cast in the overload
   * below assumes that layout.
   */
  public static FragmentMyProfileNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyProfileNewBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMyProfileNewBinding)bind(component, view, R.layout.fragment_my_profile_new);
  }
}
