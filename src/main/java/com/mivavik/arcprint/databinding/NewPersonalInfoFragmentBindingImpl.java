/*
 * Finds the personal-info views, records which bound variables changed in a bit mask, and pushes
 * values into the views in one pass. Each setter stores its variable, sets its bit in mDirtyFlags
 * and requests a rebind. The User is also registered as observable slot 0, so a whole-object
 * change notification sets the same bit through onFieldChange. executeBindings takes and clears
 * the mask under the lock and updates only the view groups whose masks intersect it. invalidateAll
 * sets a separate bit that every group's mask includes, forcing a full pass; the constructor
 * relies on this for the first binding.
 */
package com.mivavik.arcprint.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;

public class NewPersonalInfoFragmentBindingImpl extends NewPersonalInfoFragmentBinding  {

    /**
     * No included layouts are bound, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to binding slots 18 to 36. Slots 0 to 17 are not listed here, and they are
        // exactly the views whose tags the constructor clears. The slot numbers must stay in step
        // with the indexes that the private constructor reads from the bindings array.
        sViewsWithIds = new SparseIntArray();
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
        sViewsWithIds.put(R.id.llNameEmailView, 30);
        sViewsWithIds.put(R.id.fl_warning, 31);
        sViewsWithIds.put(R.id.ln_warning, 32);
        sViewsWithIds.put(R.id.llPhoneCompanyView, 33);
        sViewsWithIds.put(R.id.rl_accinfo, 34);
        sViewsWithIds.put(R.id.llCityStateView, 35);
        sViewsWithIds.put(R.id.llZipCountryView, 36);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public NewPersonalInfoFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 37 slots from the root's view tree, one for each index
        // from 0 to 36; the highest slot, 36, fixes that size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private NewPersonalInfoFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count because only the User is observed. Each cast picks a
        // slot by index: for example, bindings[13] becomes edtAddress and bindings[0] becomes the
        // root LinearLayout. An index that points at the wrong kind of view would fail here with a
        // ClassCastException.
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
            , (android.widget.EditText) bindings[16]
            , (android.widget.EditText) bindings[15]
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[31]
            , (androidx.core.widget.NestedScrollView) bindings[19]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[36]
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[32]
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
        // Clears the tag on each view from slots 0 to 17, including the root further down. None of
        // the views mapped through sViewsWithIds have their tags cleared.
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
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.profileImg.setTag(null);
        this.rtvAccinfo.setTag(null);
        this.rtvEmail.setTag(null);
        this.rtvFullName.setTag(null);
        this.rtvLogout.setTag(null);
        // Stores this binding on the root view, which lets a later lookup on that same view find
        // this binding.
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to all ones by this point. This call
        // replaces that with the single invalidate bit, which still makes the first pass update
        // every view group.
        invalidateAll();
    }

    /**
     * 0x20 is part of every mask that executeBindings tests (0x21, 0x22, 0x25, 0x28 and 0x30), so
     * one pass rewrites all views. Assigning instead of OR-ing drops any other pending bits, but
     * that pass covers them anyway.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the mask under the same lock that the setters and executeBindings use. Returns
        // true whenever any bit is set.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a numeric variable id to its typed setter and returns false for any other id, so
        // a caller can tell which variables this layout does not have. A value of the wrong type
        // for a known id fails in the cast with a ClassCastException.
        boolean variableSet = true;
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

    @Override
    public void setFocusChangeListener(@Nullable View.OnFocusChangeListener FocusChangeListener) {
        // Every setter follows the same order: store the field, set its bit under the lock, notify
        // with the same id that setVariable accepts, then request a rebind. The bit is set before
        // the rebind request so the pass that follows finds this change.
        this.mFocusChangeListener = FocusChangeListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setUser(@Nullable com.mivavik.arcprint.models.User User) {
        // Registers the new user in observable slot 0, the slot that onFieldChange switches on,
        // before storing it.
        updateRegistration(0, User);
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }
    @Override
    public void setMContext(@Nullable android.content.Context MContext) {
        this.mMContext = MContext;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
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
        // Called when an observed object reports a change. Slot 0, the User, is the only slot, and
        // the return value says whether a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeUser((com.mivavik.arcprint.models.User) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUser(com.mivavik.arcprint.models.User User, int fieldId) {
        // field id 0 means every property of the user changed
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
        // Copies and zeroes the mask under the lock. A setter called while this pass runs then
        // sets a new bit and requests another pass, so its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once into a local, so every view in this pass sees the same values
        // even if a setter replaces one in the meantime.
        android.view.View.OnFocusChangeListener focusChangeListener = mFocusChangeListener;
        com.mivavik.arcprint.models.User user = mUser;
        android.content.Context mContext = mMContext;
        android.view.View.OnClickListener clickListener = mClickListener;
        java.lang.String userGetDefaultLabelTrueMContext = null;
        java.lang.String userCity = null;
        java.lang.String userAccountNo = null;
        com.mivavik.arcprint.interfaces.ArcTextWatchListener arcTextWatchListener = mArcTextWatchListener;
        java.lang.String userPhone = null;
        java.lang.String userFirstName = null;
        java.lang.String userAddress = null;
        java.lang.String userCompanyName = null;
        java.lang.String userUserName = null;
        java.lang.String userZipCode = null;
        java.lang.String userGetDefaultLabelFalseMContext = null;
        java.lang.String userProfileImageURL = null;
        java.lang.String userLastName = null;
        java.lang.String userEmail = null;

        // 0x22 is the focus-listener bit plus the invalidate bit. 0x25 combines the user, context
        // and invalidate bits, because the country and state labels depend on both the user and
        // the context.
        long dirtyFlagsAndFocusChangeListener = dirtyFlags & 0x22L;
        long dirtyFlagsAndUser = dirtyFlags & 0x25L;
        if (dirtyFlagsAndUser != 0) {
            // The plain user fields are read only when the user bit or the invalidate bit is set.
            // For a context-only change, dirtyFlags is 0x4 and 0x21 & 0x4 is 0, so these locals
            // stay null and the text-field block below is skipped.
            if ((dirtyFlags & 0x21L) != 0 && user != null) {
                userCity = user.City;
                userAccountNo = user.AccountNo;
                userPhone = user.Phone;
                userFirstName = user.FirstName;
                userAddress = user.Address;
                userCompanyName = user.CompanyName;
                userUserName = user.getUserName();
                userZipCode = user.ZipCode;
                userProfileImageURL = user.ProfileImageURL;
                userLastName = user.LastName;
                userEmail = user.Email;
            }
            // the country and state labels also depend on the context
            if (user != null) {
                // With a null user both labels stay null, and null is what gets written to the
                // country and state fields. mContext may also still be null if no context has been
                // set.
                userGetDefaultLabelTrueMContext = user.getDefaultLabel(true, mContext);
                userGetDefaultLabelFalseMContext = user.getDefaultLabel(false, mContext);
            }
        }
        long dirtyFlagsAndClickListener = dirtyFlags & 0x28L;
        long dirtyFlagsAndArcTextWatchListener = dirtyFlags & 0x30L;
        // The country and state fields get no focus listener and no text watcher here; they only
        // receive a label and the click listener.
        if (dirtyFlagsAndFocusChangeListener != 0) {

            com.mivavik.arcprint.adapters.binding.BindingAdapter.setFocusListener(this.edtAddress, focusChangeListener);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setFocusListener(this.edtArcAccountNo, focusChangeListener);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setFocusListener(this.edtCity, focusChangeListener);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setFocusListener(this.edtCompany, focusChangeListener);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setFocusListener(this.edtEmail, focusChangeListener);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setFocusListener(this.edtFullName, focusChangeListener);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setFocusListener(this.edtLastName, focusChangeListener);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setFocusListener(this.edtPhone, focusChangeListener);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setFocusListener(this.edtZip, focusChangeListener);
        }
        // When the user is null, every call in this block receives null, since the locals keep
        // their initial values.
        if ((dirtyFlags & 0x21L) != 0) {

            com.mivavik.arcprint.adapters.binding.BindingAdapter.setText(this.edtAddress, userAddress);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setText(this.edtArcAccountNo, userAccountNo);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setText(this.edtCity, userCity);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setText(this.edtCompany, userCompanyName);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setText(this.edtEmail, userEmail);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setText(this.edtFullName, userFirstName);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setText(this.edtLastName, userLastName);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setText(this.edtPhone, userPhone);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setText(this.edtZip, userZipCode);
            // The profile image is refreshed on the same user or invalidate bits as the text
            // fields.
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setNewProfileImage(this.profileImg, userProfileImageURL);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setText(this.rtvEmail, userEmail);
            // rtvFullName shows getUserName() while edtFullName shows FirstName. The email value
            // feeds both edtEmail and rtvEmail.
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setText(this.rtvFullName, userUserName);
        }
        if (dirtyFlagsAndArcTextWatchListener != 0) {

            com.mivavik.arcprint.adapters.binding.BindingAdapter.setTextWatchListener(this.edtAddress, arcTextWatchListener);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setTextWatchListener(this.edtArcAccountNo, arcTextWatchListener);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setTextWatchListener(this.edtCity, arcTextWatchListener);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setTextWatchListener(this.edtCompany, arcTextWatchListener);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setTextWatchListener(this.edtEmail, arcTextWatchListener);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setTextWatchListener(this.edtFullName, arcTextWatchListener);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setTextWatchListener(this.edtLastName, arcTextWatchListener);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setTextWatchListener(this.edtPhone, arcTextWatchListener);
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setTextWatchListener(this.edtZip, arcTextWatchListener);
        }
        if (dirtyFlagsAndUser != 0) {

            // Uses the library's TextViewBindingAdapter instead of the app's adapter used for the
            // other fields. This also runs for a context-only change: flags of 0x4 give 0x25 & 0x4
            // = 0x4.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtCountry, userGetDefaultLabelTrueMContext);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtState, userGetDefaultLabelFalseMContext);
        }
        if (dirtyFlagsAndClickListener != 0) {

            // One listener instance receives clicks from all five views, so it has to tell them
            // apart by the View passed to it.
            this.edtCountry.setOnClickListener(clickListener);
            this.edtState.setOnClickListener(clickListener);
            this.llSupportCall.setOnClickListener(clickListener);
            this.rtvAccinfo.setOnClickListener(clickListener);
            this.rtvLogout.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): focusChangeListener
        flag 2 (0x4L): mContext
        flag 3 (0x8L): clickListener
        flag 4 (0x10L): arcTextWatchListener
        flag 5 (0x20L): null
    flag mapping end*/
}
