/*
 * Binds a form of user-profile fields to a layout whose root is a LinearLayout, filling text
 * fields from a User and attaching the focus, click and text-watch listeners given to it. Each
 * setter stores its value, sets one bit in mDirtyFlags and asks for a rebind. executeBindings then
 * takes and clears those bits and refreshes only the view groups whose inputs changed. Country and
 * state labels depend on both the user and the context, so a change to either recomputes them. The
 * user is also observed through slot 0, so a whole-object change on it marks the user bit again.
 */
package com.mivavik.arcprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.adapters.binding.BindingAdapter;

/**
 * The constructor's view order must match the parent binding's constructor parameters exactly,
 * because each array slot is cast to the type expected at that position.
 */
public class NewPersonalInfoFragmentBindingLargeImpl extends NewPersonalInfoFragmentBinding {

    /**
     * Null because the layout embeds no included layouts that need their own binding objects.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that carry no binding expression to their slots in the bindings array, so
     * indices 18 through 36 are reserved for these views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Built once in a static block and shared by every instance; it is only read after this
        // point.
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
    /**
     * Root view held in slot 0; it has no expression of its own but is kept so its tag can be
     * cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public NewPersonalInfoFragmentBindingLargeImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 37 as the array size because slots 0 to 36 are used; mapBindings fills the slots
        // below 18 from the layout itself and the rest from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private NewPersonalInfoFragmentBindingLargeImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, which setUser registers the User under as id 0 and
        // onFieldChange dispatches on.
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
        // Clears the tags mapBindings relied on to locate these views, so the views do not keep
        // stale binding tags after lookup.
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
        // Assigned here, after super(), because the superclass constructor only takes the named
        // child views and not the root.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.profileImg.setTag(null);
        this.rtvAccinfo.setTag(null);
        this.rtvEmail.setTag(null);
        this.rtvFullName.setTag(null);
        this.rtvLogout.setTag(null);
        // Links this binding to the root view so the binding can later be retrieved from that
        // view.
        setRootTag(root);
        // Forces a first full bind so every view gets its initial values and listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags, setting only bit 0x20; that bit is in every
                // mask executeBindings tests (0x21, 0x22, 0x25, 0x28, 0x30), so every group
                // rebinds.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means executeBindings has work left; the read is locked because
            // setters write the flags under the same lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a variable id to its typed setter; an unknown id returns false so the caller can
        // tell the variable does not belong to this layout.
        boolean variableSet = true;
        if (28 == variableId) {
            // The cast throws ClassCastException if a value of the wrong type arrives under this
            // id.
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
    public void setFocusChangeListener(@Nullable android.view.View.OnFocusChangeListener FocusChangeListener) {
        // The field is written before the flag so that a rebind running after the flag is set
        // already sees the new value.
        this.mFocusChangeListener = FocusChangeListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Uses the same id that setVariable maps to this setter, so property observers and
        // variable lookup agree.
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setUser(@Nullable com.mivavik.arcprint.models.User User) {
        // Moves the change listener in slot 0 off the previous user and onto this one before
        // storing it, so later notifications from that User reach onFieldChange.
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
        // The context only affects the country and state labels, which is why its bit 0x4 is part
        // of mask 0x25 and no other.
        this.mMContext = MContext;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        // Bit 0x8 drives only the click block (mask 0x28); for example, setting only this listener
        // gives 0x8, which masks to zero against 0x21, 0x22, 0x25 and 0x30, so only the click
        // targets are touched.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setArcTextWatchListener(@Nullable com.mivavik.arcprint.interfaces.ArcTextWatchListener ArcTextWatchListener) {
        // Bit 0x10 is tested only through mask 0x30, so a new watcher reattaches to the nine edit
        // fields without refreshing their text.
        this.mArcTextWatchListener = ArcTextWatchListener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field; any other slot id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeUser((com.mivavik.arcprint.models.User) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUser(com.mivavik.arcprint.models.User User, int fieldId) {
        // Only a whole-object notification marks the user dirty; a notification for a single
        // property returns false, so those fields are not refreshed by it.
        if (fieldId == com.mivavik.arcprint.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under one lock, so a setter called while binding runs
        // sets its bit on the fresh value and triggers a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read into locals once so every block in this pass uses the same values even
        // if a setter changes a field meanwhile.
        android.view.View.OnFocusChangeListener focusChangeListener = mFocusChangeListener;
        com.mivavik.arcprint.models.User user = mUser;
        android.content.Context mContext = mMContext;
        android.view.View.OnClickListener clickListener = mClickListener;
        com.mivavik.arcprint.interfaces.ArcTextWatchListener arcTextWatchListener = mArcTextWatchListener;
        java.lang.String userAddress = null;
        java.lang.String userAccountNo = null;
        java.lang.String userPhone = null;
        java.lang.String userFirstName = null;
        java.lang.String userEmail = null;
        java.lang.String userCompanyName = null;
        java.lang.String userProfileImageURL = null;
        java.lang.String userCity = null;
        java.lang.String userName = null;
        java.lang.String userZipCode = null;
        java.lang.String userLastName = null;
        java.lang.String userGetDefaultLabelMContextCountry = null;
        java.lang.String userGetDefaultLabelMContextState = null;

        // Each mask pairs one input bit with the full-refresh bit 0x20, so a block runs when its
        // own input changed or everything was invalidated.
        long dirtyFlagsAnd0x21 = dirtyFlags & 0x21L;
        long dirtyFlagsAnd0x22 = dirtyFlags & 0x22L;
        boolean userIsNotNull = false;
        long dirtyFlagsAnd0x25 = dirtyFlags & 0x25L;
        long dirtyFlagsAnd0x28 = dirtyFlags & 0x28L;
        long dirtyFlagsAnd0x30 = dirtyFlags & 0x30L;

        if ((dirtyFlagsAnd0x21 != 0)) {

            // With a null user the strings all stay null, so the text adapters below receive null
            // for every field rather than being skipped.
            userIsNotNull = user != null;
            if (userIsNotNull) {
                userAddress = user.Address;
                userAccountNo = user.AccountNo;
                userPhone = user.Phone;
                userFirstName = user.FirstName;
                userEmail = user.Email;
                userCompanyName = user.CompanyName;
                userProfileImageURL = user.ProfileImageURL;
                userCity = user.City;
                // The name shown in rtvFullName comes from getUserName(), while edtFullName below
                // takes FirstName, so the two views can differ.
                userName = user.getUserName();
                userZipCode = user.ZipCode;
                userLastName = user.LastName;
            }
        }
        // Mask 0x25 covers user (0x1), context (0x4) and full refresh; for example, setMContext
        // alone gives 0x4 & 0x25 = 0x4, so both labels are recomputed with the same user.
        if ((dirtyFlagsAnd0x25 != 0)) {

                if (user != null) {
                    // read user.getDefaultLabel(true, mContext)
                    userGetDefaultLabelMContextCountry = user.getDefaultLabel(true, mContext);
                    // read user.getDefaultLabel(false, mContext)
                    userGetDefaultLabelMContextState = user.getDefaultLabel(false, mContext);
                }
        }

        if ((dirtyFlagsAnd0x21 != 0)) {

            // Runs only under mask 0x21, so a context-only change leaves these fields and the
            // profile image untouched.
            BindingAdapter.setText(this.edtAddress, userAddress);
            BindingAdapter.setText(this.edtArcAccountNo, userAccountNo);
            BindingAdapter.setText(this.edtCity, userCity);
            BindingAdapter.setText(this.edtCompany, userCompanyName);
            BindingAdapter.setText(this.edtEmail, userEmail);
            BindingAdapter.setText(this.edtFullName, userFirstName);
            BindingAdapter.setText(this.edtLastName, userLastName);
            BindingAdapter.setText(this.edtPhone, userPhone);
            BindingAdapter.setText(this.edtZip, userZipCode);
            BindingAdapter.setNewProfileImage(this.profileImg, userProfileImageURL);
            // The email is written to both the editable field and the display view from the same
            // value.
            BindingAdapter.setText(this.rtvEmail, userEmail);
            BindingAdapter.setText(this.rtvFullName, userName);
        }
        if ((dirtyFlagsAnd0x25 != 0)) {

            // These two fields are filled through the library's TextView adapter rather than the
            // project BindingAdapter used for the other fields.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtCountry, userGetDefaultLabelMContextCountry);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtState, userGetDefaultLabelMContextState);
        }
        if ((dirtyFlagsAnd0x22 != 0)) {

            // A null listener is passed on as is, which lets a cleared listener reach every field
            // on the next pass.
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
        if ((dirtyFlagsAnd0x30 != 0)) {

            // The same watcher instance is handed to all nine edit fields; edtCountry and edtState
            // are not among them.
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
        if ((dirtyFlagsAnd0x28 != 0)) {

            // One click listener is shared by all five views, so it must tell them apart itself,
            // for example by view id.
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
