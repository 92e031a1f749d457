/*
 * Binds the extra-large personal-info layout to a User, a Context and three listeners. Each setter
 * stores its value, sets one dirty bit and asks for a rebind, and executeBindings later pushes
 * only the parts whose bits are set. The User is also observed as local field 0, so a change
 * notification for it with field id 0 sets its bit again through onFieldChange. The bits are 0x1
 * user, 0x2 focus listener, 0x4 context, 0x8 click listener and 0x10 text watch listener, while
 * 0x20 forces everything. Every setter and executeBindings changes mDirtyFlags only under the
 * instance lock.
 */
package com.mivavik.arcprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;

/**
 * The view handles (edtAddress, profileImg and the rest) and the variable fields (mUser, mMContext
 * and the listeners) are inherited; this class fills them in and decides when to refresh them.
 */
public class NewPersonalInfoFragmentBindingXlargeImpl extends NewPersonalInfoFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have an id but no bound expression go into slots 18 to 36 of the bindings
        // array, after the root and the tagged views in slots 0 to 17.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 18);
        sViewsWithIds.put(R.id.keyboardListener, 19);
        sViewsWithIds.put(R.id.rlCamera, 20);
        sViewsWithIds.put(R.id.rl_Camera_round, 21);
        sViewsWithIds.put(R.id.tv_Camera, 22);
        sViewsWithIds.put(R.id.profile_progress, 23);
        sViewsWithIds.put(R.id.rtvChangePassword, 24);
        sViewsWithIds.put(R.id.ll_app_version, 25);
        sViewsWithIds.put(R.id.rtvAppVersion, 26);
        sViewsWithIds.put(R.id.ll_email, 27);
        sViewsWithIds.put(R.id.rtvAppEmail, 28);
        sViewsWithIds.put(R.id.rtvAppMobile, 29);
        sViewsWithIds.put(R.id.fl_warning, 30);
        sViewsWithIds.put(R.id.ln_warning, 31);
        sViewsWithIds.put(R.id.llNameEmailView, 32);
        sViewsWithIds.put(R.id.llPhoneCompanyView, 33);
        sViewsWithIds.put(R.id.rl_accinfo, 34);
        sViewsWithIds.put(R.id.llCityStateView, 35);
        sViewsWithIds.put(R.id.llZipCountryView, 36);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces this with 0x20
     * before the first bind runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public NewPersonalInfoFragmentBindingXlargeImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 37 is the length of the bindings array, covering slots 0 to 36, where 36 is the highest
        // slot (llZipCountryView).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private NewPersonalInfoFragmentBindingXlargeImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, meaning one observed slot, which setUser uses for the
        // User. The casts follow the superclass constructor's parameter order, not slot order.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[17]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[16]
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[30]
            , (androidx.core.widget.NestedScrollView) bindings[19]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[36]
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[31]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[23]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[21]
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[10]
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[28]
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[29]
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[26]
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[24]
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[4]
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[2]
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[3]
            , (android.view.View) bindings[18]
            , (android.widget.ImageView) bindings[22]
            );
        // Clears the tags on the views that carry bound expressions, since mapBindings has already
        // used them to place these views in the array.
        this.edtAddress.setTag(null);
        this.edtArcAccountNo.setTag(null);
        this.edtCity.setTag(null);
        this.edtCompany.setTag(null);
        this.edtCountry.setTag(null);
        this.edtEmail.setTag(null);
        this.edtFullName.setTag(null);
        this.edtLastName.setTag(null);
        this.edtPhone.setTag(null);
        this.edtState.setTag(null);
        this.edtZip.setTag(null);
        this.llSupportCall.setTag(null);
        // The root LinearLayout is held only here and has no public handle.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.profileImg.setTag(null);
        this.rtvAccinfo.setTag(null);
        this.rtvEmail.setTag(null);
        this.rtvFullName.setTag(null);
        this.rtvLogout.setTag(null);
        // Links this binding to the root view so it can later be found from that view.
        setRootTag(root);
        // Schedules the first full bind with bit 0x20.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because 0x20 alone is enough: each mask tested in
                // executeBindings (0x21, 0x25, 0x22, 0x30, 0x28) contains it.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings copies and clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id matches the one its setter passes to notifyPropertyChanged. An unknown id
        // returns false and changes nothing, and a value of the wrong type throws
        // ClassCastException at the cast.
        if (28 == variableId) {
            setFocusChangeListener((android.view.View.OnFocusChangeListener) variable);
        }
        else if (71 == variableId) {
            setUser((com.mivavik.arcprint.models.User) variable);
        }
        else if (43 == variableId) {
            setMContext((android.content.Context) variable);
        }
        else if (19 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (12 == variableId) {
            setArcTextWatchListener((com.mivavik.arcprint.interfaces.ArcTextWatchListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The listener reaches the nine edit texts only on the next executeBindings pass, through bit
     * 0x2.
     */
    public void setFocusChangeListener(@Nullable android.view.View.OnFocusChangeListener FocusChangeListener) {
        this.mFocusChangeListener = FocusChangeListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    public void setUser(@Nullable com.mivavik.arcprint.models.User User) {
        // Moves the local-field-0 observation to the new User, or drops it when the new User is
        // null, before the field is replaced.
        updateRegistration(0, User);
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }
    /**
     * The context only feeds getDefaultLabel, so bit 0x4 refreshes the country and state text but
     * not the other user fields.
     */
    public void setMContext(@Nullable android.content.Context MContext) {
        this.mMContext = MContext;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    /**
     * Bit 0x8 re-attaches the listener to the country, state, support-call, account-info and
     * logout views.
     */
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    /**
     * Bit 0x10 re-attaches the watcher to the same nine edit texts that get the focus listener.
     */
    public void setArcTextWatchListener(@Nullable com.mivavik.arcprint.interfaces.ArcTextWatchListener ArcTextWatchListener) {
        this.mArcTextWatchListener = ArcTextWatchListener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0, the User, is the only observed field, so every other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeUser((com.mivavik.arcprint.models.User) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUser(com.mivavik.arcprint.models.User User, int fieldId) {
        // Only field id 0 sets the user bit. Any other field id returns false and sets no bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a setter that runs during this pass
        // sets fresh bits for the next pass, and its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are read into locals once, so a setter that runs later in this pass affects
        // only the next pass.
        android.view.View.OnFocusChangeListener mFocusChangeListener = this.mFocusChangeListener;
        com.mivavik.arcprint.models.User user = mUser;
        java.lang.String userFirstName = null;
        java.lang.String userGetDefaultLabelTrueMMContext = null;
        java.lang.String userLastName = null;
        java.lang.String userZipCode = null;
        java.lang.String userEmail = null;
        java.lang.String userPhone = null;
        java.lang.String userGetDefaultLabelFalseMMContext = null;
        java.lang.String userName = null;
        java.lang.String userProfileImageURL = null;
        java.lang.String userAccountNo = null;
        java.lang.String userCity = null;
        java.lang.String userAddress = null;
        java.lang.String userCompanyName = null;
        com.mivavik.arcprint.interfaces.ArcTextWatchListener mArcTextWatchListener = this.mArcTextWatchListener;
        android.content.Context mMContext = this.mMContext;
        android.view.View.OnClickListener mClickListener = this.mClickListener;

        // 0x21 is the user bit plus the full-rebind bit.
        long dirtyMUser = dirtyFlags & 0x21L;
        // the default labels depend on both the user and the context
        long dirtyMUserOrMContext = dirtyFlags & 0x25L;
        // Example: after only setMContext the flags are 0x4, so dirtyMUserOrMContext is 0x4 and
        // dirtyMUser is 0. The user fields stay null and are not pushed, but both default labels
        // are recomputed.
        if (dirtyMUserOrMContext != 0) {
            if (dirtyMUser != 0) {
                // With a null user, every string stays null and is passed as null to the adapters
                // below.
                if (user != null) {
                    // read user.City
                    userCity = user.City;
                    // read user.AccountNo
                    userAccountNo = user.AccountNo;
                    // read user.Phone
                    userPhone = user.Phone;
                    // read user.FirstName
                    userFirstName = user.FirstName;
                    // read user.Address
                    userAddress = user.Address;
                    // read user.CompanyName
                    userCompanyName = user.CompanyName;
                    // read user.getUserName()
                    userName = user.getUserName();
                    // read user.ZipCode
                    userZipCode = user.ZipCode;
                    // read user.ProfileImageURL
                    userProfileImageURL = user.ProfileImageURL;
                    // read user.LastName
                    userLastName = user.LastName;
                    // read user.Email
                    userEmail = user.Email;
                }
            }

            // This sits outside the dirtyMUser check so that the labels also refresh when only the
            // context changes. With a null user they stay null.
            if (user != null) {
                // read user.getDefaultLabel(true, mContext)
                userGetDefaultLabelTrueMMContext = user.getDefaultLabel(true, mMContext);
                // read user.getDefaultLabel(false, mContext)
                userGetDefaultLabelFalseMMContext = user.getDefaultLabel(false, mMContext);
            }
        }

        // 0x22 covers the focus listener or a full rebind. edtCountry and edtState get no focus
        // listener.
        if ((dirtyFlags & 0x22L) != 0) {
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setFocusListener(this.edtAddress, mFocusChangeListener);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setFocusListener(this.edtArcAccountNo, mFocusChangeListener);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setFocusListener(this.edtCity, mFocusChangeListener);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setFocusListener(this.edtCompany, mFocusChangeListener);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setFocusListener(this.edtEmail, mFocusChangeListener);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setFocusListener(this.edtFullName, mFocusChangeListener);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setFocusListener(this.edtLastName, mFocusChangeListener);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setFocusListener(this.edtPhone, mFocusChangeListener);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setFocusListener(this.edtZip, mFocusChangeListener);
        }

        // rtvEmail shows the same Email as edtEmail, while rtvFullName takes getUserName() and not
        // FirstName.
        if (dirtyMUser != 0) {
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setText(this.edtAddress, userAddress);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setText(this.edtArcAccountNo, userAccountNo);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setText(this.edtCity, userCity);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setText(this.edtCompany, userCompanyName);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setText(this.edtEmail, userEmail);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setText(this.edtFullName, userFirstName);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setText(this.edtLastName, userLastName);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setText(this.edtPhone, userPhone);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setText(this.edtZip, userZipCode);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setNewProfileImage(this.profileImg, userProfileImageURL);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setText(this.rtvEmail, userEmail);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setText(this.rtvFullName, userName);
        }
        // 0x30 covers the text watch listener or a full rebind, and the same nine edit texts are
        // covered as for focus.
        if ((dirtyFlags & 0x30L) != 0) {
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setTextWatchListener(this.edtAddress, mArcTextWatchListener);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setTextWatchListener(this.edtArcAccountNo, mArcTextWatchListener);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setTextWatchListener(this.edtCity, mArcTextWatchListener);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setTextWatchListener(this.edtCompany, mArcTextWatchListener);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setTextWatchListener(this.edtEmail, mArcTextWatchListener);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setTextWatchListener(this.edtFullName, mArcTextWatchListener);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setTextWatchListener(this.edtLastName, mArcTextWatchListener);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setTextWatchListener(this.edtPhone, mArcTextWatchListener);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setTextWatchListener(this.edtZip, mArcTextWatchListener);
        }
        // 0x28 covers the click listener or a full rebind. Country and state take clicks here in
        // place of focus and text watchers.
        if ((dirtyFlags & 0x28L) != 0) {
            this.edtCountry.setOnClickListener(mClickListener);
            this.edtState.setOnClickListener(mClickListener);
            this.llSupportCall.setOnClickListener(mClickListener);
            this.rtvAccinfo.setOnClickListener(mClickListener);
            this.rtvLogout.setOnClickListener(mClickListener);
        }
        // Country shows getDefaultLabel(true, context) and state shows getDefaultLabel(false,
        // context), both through the standard TextViewBindingAdapter rather than the app's
        // BindingAdapter.
        if (dirtyMUserOrMContext != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtCountry, userGetDefaultLabelTrueMMContext);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtState, userGetDefaultLabelFalseMMContext);
        }
    }
}
