/*
 * Holds typed references to the views of the new_personal_info_fragment layout and the five
 * variables that layout binds: a Context, a text-watch listener, a User, a focus listener and a
 * click listener. Callers get an instance through one of the static inflate or bind methods. Each
 * of these ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's
 * resource id. Variables are assigned through the abstract setters, whose subclass implementation
 * stores the value and schedules a rebind. The getters only read the stored fields back.
 */
package com.mivavik.arcprint.databinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.interfaces.ArcTextWatchListener;
import com.mivavik.arcprint.models.User;
import com.mivavik.arcprint.shared.RobotoTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class NewPersonalInfoFragmentBinding extends ViewDataBinding {

    @Bindable
    protected Context mMContext;
    @Bindable
    protected ArcTextWatchListener mArcTextWatchListener;
    /**
     * The User is the one variable whose own change notifications are observed by the subclass.
     * The other four cause a rebind only when their setter runs.
     */
    @Bindable
    protected User mUser;
    @Bindable
    protected View.OnFocusChangeListener mFocusChangeListener;
    @Bindable
    protected View.OnClickListener mClickListener;
  /**
   * The view fields are final: the constructor hands each one over once, and it stays the same
   * view instance for the life of this binding, so callers may keep references to them.
   */
  @NonNull public final EditText edtAddress;
  @NonNull public final EditText edtArcAccountNo;
  @NonNull public final EditText edtCity;
  @NonNull public final EditText edtCompany;
  @NonNull public final EditText edtCountry;
  @NonNull public final EditText edtEmail;
  @NonNull public final EditText edtFullName;
  @NonNull public final EditText edtLastName;
  @NonNull public final EditText edtPhone;
  @NonNull public final EditText edtState;
  @NonNull public final EditText edtZip;
  @NonNull public final RobotoTextView flWarning;
  @NonNull public final NestedScrollView keyboardListener;
  @NonNull public final LinearLayout llAppVersion;
  @NonNull public final LinearLayout llCityStateView;
  @NonNull public final LinearLayout llEmail;
  @NonNull public final LinearLayout llNameEmailView;
  @NonNull public final LinearLayout llPhoneCompanyView;
  @NonNull public final LinearLayout llSupportCall;
  @NonNull public final LinearLayout llZipCountryView;
  @NonNull public final RobotoTextView lnWarning;
    /**
     * The round profile picture, which the subclass reloads from the user's ProfileImageURL
     * whenever the user or the whole binding is marked dirty.
     */
    @NonNull
    public final CircleImageView profileImg;
  @NonNull public final ProgressBar profileProgress;
  @NonNull public final RelativeLayout rlAccinfo;
  @NonNull public final RelativeLayout rlCamera;
  @NonNull public final RelativeLayout rlCameraRound;
  @NonNull public final RobotoTextView rtvAccinfo;
  @NonNull public final RobotoTextView rtvAppEmail;
  @NonNull public final RobotoTextView rtvAppMobile;
  @NonNull public final RobotoTextView rtvAppVersion;
  @NonNull public final RobotoTextView rtvChangePassword;
  @NonNull public final RobotoTextView rtvEmail;
  @NonNull public final RobotoTextView rtvFullName;
  @NonNull public final RobotoTextView rtvLogout;
  /**
   * Typed only as View, so anything beyond View's own API needs a cast by the caller.
   */
  @NonNull public final View toolbar;
  @NonNull public final ImageView tvCamera;

    /**
     * Only stores views that were already found. _localFieldCount tells ViewDataBinding how many
     * observable slots to reserve, and the subclass passes 1 for the User. Many parameters share a
     * type, so a swapped argument would still compile but would store the wrong view in a field.
     */
    protected NewPersonalInfoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText edtAddress,
        EditText edtArcAccountNo, EditText edtCity, EditText edtCompany, EditText edtCountry,
        EditText edtEmail, EditText edtFullName, EditText edtLastName, EditText edtPhone,
        EditText edtState, EditText edtZip, RobotoTextView flWarning,
        NestedScrollView keyboardListener, LinearLayout llAppVersion, LinearLayout llCityStateView,
        LinearLayout llEmail, LinearLayout llNameEmailView, LinearLayout llPhoneCompanyView,
        LinearLayout llSupportCall, LinearLayout llZipCountryView, RobotoTextView lnWarning,
        CircleImageView profileImg, ProgressBar profileProgress, RelativeLayout rlAccinfo,
        RelativeLayout rlCamera, RelativeLayout rlCameraRound, RobotoTextView rtvAccinfo,
        RobotoTextView rtvAppEmail, RobotoTextView rtvAppMobile, RobotoTextView rtvAppVersion,
        RobotoTextView rtvChangePassword, RobotoTextView rtvEmail, RobotoTextView rtvFullName,
        RobotoTextView rtvLogout, View toolbar, ImageView tvCamera) {
        // The superclass must be set up first, as Java requires, before any view field is
        // assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.edtAddress = edtAddress;
        this.edtArcAccountNo = edtArcAccountNo;
        this.edtCity = edtCity;
        this.edtCompany = edtCompany;
        this.edtCountry = edtCountry;
        this.edtEmail = edtEmail;
        this.edtFullName = edtFullName;
        this.edtLastName = edtLastName;
        this.edtPhone = edtPhone;
        this.edtState = edtState;
        this.edtZip = edtZip;
        this.flWarning = flWarning;
        this.keyboardListener = keyboardListener;
        this.llAppVersion = llAppVersion;
        this.llCityStateView = llCityStateView;
        this.llEmail = llEmail;
        this.llNameEmailView = llNameEmailView;
        this.llPhoneCompanyView = llPhoneCompanyView;
        this.llSupportCall = llSupportCall;
        this.llZipCountryView = llZipCountryView;
        this.lnWarning = lnWarning;
        this.profileImg = profileImg;
        this.profileProgress = profileProgress;
        this.rlAccinfo = rlAccinfo;
        this.rlCamera = rlCamera;
        this.rlCameraRound = rlCameraRound;
        this.rtvAccinfo = rtvAccinfo;
        this.rtvAppEmail = rtvAppEmail;
        this.rtvAppMobile = rtvAppMobile;
        this.rtvAppVersion = rtvAppVersion;
        this.rtvChangePassword = rtvChangePassword;
        this.rtvEmail = rtvEmail;
        this.rtvFullName = rtvFullName;
        this.rtvLogout = rtvLogout;
        this.toolbar = toolbar;
        this.tvCamera = tvCamera;
    }

    /**
     * The setters are abstract so the subclass can pair each assignment with its dirty bit, a
     * property-change notification and a rebind request. Writing the protected fields directly
     * would skip all three steps.
     */
    public abstract void setMContext(@Nullable Context MContext);
    public abstract void setArcTextWatchListener(@Nullable ArcTextWatchListener ArcTextWatchListener);
    public abstract void setFocusChangeListener(@Nullable View.OnFocusChangeListener FocusChangeListener);
    public abstract void setClickListener(@Nullable View.OnClickListener ClickListener);
    public abstract void setUser(@Nullable User User);

    /**
     * Each getter returns whatever the last setter stored, or null before any setter has run. It
     * neither triggers nor waits for a rebind.
     */
    @Nullable
    public Context getMContext() {
        return mMContext;
    }

    @Nullable
    public ArcTextWatchListener getArcTextWatchListener() {
        return mArcTextWatchListener;
    }

    @Nullable
    public View.OnFocusChangeListener getFocusChangeListener() {
        return mFocusChangeListener;
    }

    @Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    @Nullable
    public User getUser() {
        return mUser;
    }
    @NonNull
    public static NewPersonalInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component from DataBindingUtil and delegates to the
        // four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
    * This method receives DataBindingComponent instance as type Object instead of
    * type DataBindingComponent.
    */
    @Deprecated
    @NonNull
    public static NewPersonalInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates this layout's resource. attachToRoot decides whether the new root view is added
        // to root or only sized against it.
        return ViewDataBinding.<NewPersonalInfoFragmentBinding>inflateInternal(inflater, R.layout.new_personal_info_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static NewPersonalInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent: the two-argument overload passes a null root and false, so
        // the caller must add the returned root view to a container itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
    * This method receives DataBindingComponent instance as type Object instead of
    * type DataBindingComponent.
    */
    @Deprecated
    @NonNull
    public static NewPersonalInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<NewPersonalInfoFragmentBinding>inflateInternal(inflater, R.layout.new_personal_info_fragment, null, false, component);
    }

    /**
     * For a view already inflated from this layout; passes the default component on to the
     * two-argument overload.
     */
    public static NewPersonalInfoFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
    * This method receives DataBindingComponent instance as type Object instead of
    * type DataBindingComponent.
    */
    @Deprecated
    public static NewPersonalInfoFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the result of ViewDataBinding.bind to this type. The view is expected to be the
        // root of new_personal_info_fragment, since that resource id is what is passed.
        return (NewPersonalInfoFragmentBinding)bind(component, view, R.layout.new_personal_info_fragment);
    }
}
