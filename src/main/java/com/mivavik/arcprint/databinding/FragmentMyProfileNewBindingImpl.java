/*
 * Implements the profile binding: it maps the inflated tree into an array of views, keeps six
 * values plus a bitmask of which ones changed, and on each binding pass writes only the changed
 * values into the views. A setter, or setVariable by numeric id, stores its value, sets its bit
 * and requests a rebind; executeBindings then takes and clears the mask under the lock and runs
 * each block whose mask shares a bit with it. Bit 0x40 stands for everything, so the invalidateAll
 * call in the constructor makes the first pass fill every view.
 */
package com.mivavik.arcprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;

public class FragmentMyProfileNewBindingImpl extends FragmentMyProfileNewBinding {

    /**
     * No included layouts need their own bindings here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with an id but no binding expression are found by resource id and stored at these
     * fixed slots 12 to 26; slots 1 to 11 are found through their binding tags, and slot 0 is the
     * root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 12);
        sViewsWithIds.put(R.id.card1st, 13);
        sViewsWithIds.put(R.id.editProfileLabel, 14);
        sViewsWithIds.put(R.id.card2nd, 15);
        sViewsWithIds.put(R.id.savedCardsTV, 16);
        sViewsWithIds.put(R.id.wishlistTV, 17);
        sViewsWithIds.put(R.id.tv_region, 18);
        sViewsWithIds.put(R.id.iv_arrow, 19);
        sViewsWithIds.put(R.id.divider1, 20);
        sViewsWithIds.put(R.id.divider2, 21);
        sViewsWithIds.put(R.id.divider3, 22);
        sViewsWithIds.put(R.id.divider4, 23);
        sViewsWithIds.put(R.id.divider5, 24);
        sViewsWithIds.put(R.id.divider6, 25);
        sViewsWithIds.put(R.id.card3nd, 26);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public FragmentMyProfileNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the array size, one slot for each index 0 through 26 that the constructor below
        // reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the type the base constructor expects, in that constructor's parameter
     * order, so a slot index and its argument position must change together.
     */
    private FragmentMyProfileNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (androidx.cardview.widget.CardView) bindings[15]
            , (androidx.cardview.widget.CardView) bindings[26]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[25]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[9]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (android.view.View) bindings[12]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[17]
            );
        // Clears the tags that mapping used to locate views 1 to 11 and the root, now that the
        // references are held in fields.
        this.addressTV.setTag(null);
        this.changePasswordTV.setTag(null);
        this.clRegionChange.setTag(null);
        this.deleteAccountTV.setTag(null);
        this.emailTV.setTag(null);
        this.fullNameTV.setTag(null);
        this.imgRegionFlag.setTag(null);
        this.logoutTV.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.personalInfoTV.setTag(null);
        this.profileImg.setTag(null);
        this.versionTV.setTag(null);
        // Stores this binding on the root view so a later lookup from that view returns this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x40 is part of every mask tested in executeBindings,
                // so this one bit already covers all six blocks.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock the setters use, so a bit set by a setter on another thread
            // is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes by numeric variable id to the typed setter; each setter passes the same id to
        // notifyPropertyChanged. A value of the wrong type throws ClassCastException at the cast,
        // and an unknown id returns false with nothing changed.
        if (74 == variableId) {
            setVersion((java.lang.String) variable);
        }
        else if (57 == variableId) {
            setRegionCode((java.lang.Integer) variable);
        }
        else if (73 == variableId) {
            setUserName((java.lang.String) variable);
        }
        else if (54 == variableId) {
            setProfileImageUrl((java.lang.String) variable);
        }
        else if (19 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (72 == variableId) {
            setUserEmail((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value before setting bit 0x1 under the lock, so a pass that takes this bit also
     * reads the new value; it then notifies listeners of id 74 and requests a rebind. The setters
     * below follow the same steps with their own bit and id.
     */
    public void setVersion(@Nullable String Version) {
        this.mVersion = Version;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }
    /**
     * A null region code is kept as null; it becomes 0 only during the binding pass.
     */
    public void setRegionCode(@Nullable Integer RegionCode) {
        this.mRegionCode = RegionCode;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }
    public void setUserName(@Nullable String UserName) {
        this.mUserName = UserName;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }
    public void setProfileImageUrl(@Nullable String ProfileImageUrl) {
        this.mProfileImageUrl = ProfileImageUrl;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }
    /**
     * Bit 0x10; the listener is not attached here but in executeBindings, to all seven clickable
     * views at once.
     */
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    public void setUserEmail(@Nullable String UserEmail) {
        this.mUserEmail = UserEmail;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    /**
     * Returns false because no observable fields are registered, the local field count given to
     * the base being 0, so there is nothing to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the mask in one locked step, so a setter that runs during this pass
        // sets a fresh bit and gets another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read once into locals so every block in this pass uses the same values.
        java.lang.String version = mVersion;
        java.lang.Integer regionCode = mRegionCode;
        java.lang.String userName = mUserName;
        java.lang.String profileImageUrl = mProfileImageUrl;
        android.view.View.OnClickListener clickListener = mClickListener;
        java.lang.String userEmail = mUserEmail;
        int regionCodeGetValue = 0;

        // safeUnbox turns a null code into 0. After setRegionCode(null) the mask is 0x2; 0x42 &
        // 0x2 is nonzero, so setRegionFlag below receives 0.
        if ((dirtyFlags & 0x42L) != 0) {

            regionCodeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(regionCode);
        }
        // 0x50 is the listener bit plus the full-refresh bit; a null listener detaches clicks from
        // all seven views.
        if ((dirtyFlags & 0x50L) != 0) {

            this.addressTV.setOnClickListener(clickListener);
            this.changePasswordTV.setOnClickListener(clickListener);
            this.clRegionChange.setOnClickListener(clickListener);
            this.deleteAccountTV.setOnClickListener(clickListener);
            this.logoutTV.setOnClickListener(clickListener);
            this.personalInfoTV.setOnClickListener(clickListener);
            this.profileImg.setOnClickListener(clickListener);
        }
        // Example: calling only setUserEmail leaves the mask at 0x20; 0x60 & 0x20 is 0x20, so
        // emailTV updates, while 0x42, 0x44, 0x48, 0x50 and 0x41 each give 0 and those blocks
        // skip.
        if ((dirtyFlags & 0x60L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailTV, userEmail);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fullNameTV, userName);
        }
        // Uses the unboxed value computed under the same mask above, so it never sees the default
        // 0 unless the code really was null or 0.
        if ((dirtyFlags & 0x42L) != 0) {

            com.mivavik.arcprint.adapters.binding.BindingAdapter.setRegionFlag(this.imgRegionFlag, regionCodeGetValue);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            // Reruns only when the URL bit 0x8 or the full-refresh bit is set; the last argument
            // is fixed at false on every call.
            com.mivavik.arcprint.adapters.binding.BindingAdapter.setProfileImage(this.profileImg, profileImageUrl, false);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.versionTV, version);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): version
        flag 1 (0x2L): regionCode
        flag 2 (0x4L): userName
        flag 3 (0x8L): profileImageUrl
        flag 4 (0x10L): clickListener
        flag 5 (0x20L): userEmail
        flag 6 (0x40L): null
    flag mapping end*/
}
