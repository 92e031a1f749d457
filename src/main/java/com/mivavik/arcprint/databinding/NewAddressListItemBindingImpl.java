/*
 * Pushes an address row's values into its views. Each setter stores its value, sets one bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits and
 * rewrites only the views whose inputs changed. The constructor calls invalidateAll, which sets
 * bit 0x20000. Every test in executeBindings includes that bit, so the first pass writes every
 * view and attaches the three click listeners. Clicks then arrive at _internalCallbackOnClick with
 * ids 1 to 3. There, the listener fields current at click time are called with the bound
 * AddressInfo. Every read and write of mDirtyFlags happens under synchronized(this).
 */
package com.mivavik.arcprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;

public class NewAddressListItemBindingImpl extends NewAddressListItemBinding implements com.mivavik.arcprint.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout pulls in no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array, for views that are looked up by id
     * rather than through a binding expression.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 13 to 16 go to views that only need a reference. Slots 0 to 12 hold the views that
        // carry expressions.
        sViewsWithIds.put(R.id.rl_top, 13);
        sViewsWithIds.put(R.id.ll_bottom, 14);
        sViewsWithIds.put(R.id.view, 15);
        sViewsWithIds.put(R.id.layout_edit_remove, 16);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    /**
     * Shows addEmail. Its visibility follows isShowEmail.
     */
    @NonNull
    private final com.mivavik.arcprint.shared.RobotoTextView mboundView10;
    /**
     * A clickable text view that calls onRemoveAddressClicked through mCallback25. Its enabled
     * state and text colour follow enableRemove.
     */
    @NonNull
    private final com.mivavik.arcprint.shared.RobotoTextView mboundView11;
    /**
     * A clickable text view that calls onEditAddressClicked through mCallback26. Its enabled state
     * and text colour follow enableEdit.
     */
    @NonNull
    private final com.mivavik.arcprint.shared.RobotoTextView mboundView12;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback24;
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    @Nullable
    private final android.view.View.OnClickListener mCallback26;

    public NewAddressListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 17 slots, indices 0 to 16, which covers the tagged views 0
        // to 12 and the id-mapped views 13 to 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private NewAddressListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the superclass constructor. For example, bindings[3]
        // becomes addressName and bindings[1] becomes layoutCheckBoxSelected. The local field
        // count of 0 matches onFieldChange, which never reports a change.
        super(bindingComponent, root, 0
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[3]
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[4]
            , (android.widget.CheckBox) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[13]
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[8]
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[5]
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[6]
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[7]
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[9]
            , (android.view.View) bindings[15]
            );
        // Clears the tags on the bound views once the array is built. setRootTag then ties the
        // root view to this binding.
        this.addressName.setTag(null);
        this.addressType.setTag(null);
        this.checkBoxSelected.setTag(null);
        this.layoutCheckBoxSelected.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (com.mivavik.arcprint.shared.RobotoTextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (com.mivavik.arcprint.shared.RobotoTextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (com.mivavik.arcprint.shared.RobotoTextView) bindings[12];
        this.mboundView12.setTag(null);
        this.tvAddressCity.setTag(null);
        this.tvAddressCompany.setTag(null);
        this.tvAddressOne.setTag(null);
        this.tvAddressTown.setTag(null);
        this.tvAddressTwo.setTag(null);
        setRootTag(root);
        // listeners
        mCallback24 = new com.mivavik.arcprint.generated.callback.OnClickListener(this, 1);
        mCallback25 = new com.mivavik.arcprint.generated.callback.OnClickListener(this, 2);
        mCallback26 = new com.mivavik.arcprint.generated.callback.OnClickListener(this, 3);
        // Runs after the final callbacks are assigned, so the first binding pass attaches
        // listeners that are not null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Any pending bits are replaced by bit 0x20000 alone, and
                // since every mask tested in executeBindings contains that bit, all views are
                // rewritten.
                mDirtyFlags = 0x20000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set, including the all-ones value that mDirtyFlags
            // starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (45 == variableId) {
            setOnAddressChecked((com.mivavik.arcprint.interfaces.AddressCheckChangedListener) variable);
        }
        else if (7 == variableId) {
            setAddTwo((java.lang.String) variable);
        }
        else if (24 == variableId) {
            setEnableRemove((java.lang.Boolean) variable);
        }
        else if (22 == variableId) {
            setEnableEdit((java.lang.Boolean) variable);
        }
        else if (6 == variableId) {
            setAddTown((java.lang.String) variable);
        }
        else if (8 == variableId) {
            setAddressInfo((com.mivavik.arcprint.models.dbModel.AddressInfo) variable);
        }
        else if (5 == variableId) {
            setAddOne((java.lang.String) variable);
        }
        else if (46 == variableId) {
            setOnClick((com.mivavik.arcprint.listner.NewAddressListItemClickListener) variable);
        }
        else if (36 == variableId) {
            setIsSelected((java.lang.Boolean) variable);
        }
        else if (44 == variableId) {
            setName((android.text.Spanned) variable);
        }
        else if (3 == variableId) {
            setAddCompany((java.lang.String) variable);
        }
                else if (4 == variableId) {
            setAddEmail((java.lang.String) variable);
        }
        else if (2 == variableId) {
            setAddCity((java.lang.String) variable);
        }
        else if (37 == variableId) {
            setIsShowEmail((java.lang.Boolean) variable);
        }
        else if (40 == variableId) {
            setItemPosition((java.lang.Integer) variable);
        }
        else if (18 == variableId) {
            setCheckBoxVisibility((java.lang.Boolean) variable);
        }
        else if (69 == variableId) {
            setTypeAddress((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnAddressChecked(@Nullable com.mivavik.arcprint.interfaces.AddressCheckChangedListener OnAddressChecked) {
        // Every setter follows this pattern: store the value, set its own bit under the lock,
        // notify with the same id that setVariable uses, then request a rebind. No mask in
        // executeBindings tests bit 0x1, so a new checked listener rebinds no view.
        this.mOnAddressChecked = OnAddressChecked;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    @Override
    public void setAddTwo(@Nullable java.lang.String AddTwo) {
        this.mAddTwo = AddTwo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setEnableRemove(@Nullable java.lang.Boolean EnableRemove) {
        this.mEnableRemove = EnableRemove;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setEnableEdit(@Nullable java.lang.Boolean EnableEdit) {
        this.mEnableEdit = EnableEdit;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setAddTown(@Nullable java.lang.String AddTown) {
        this.mAddTown = AddTown;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setAddressInfo(@Nullable com.mivavik.arcprint.models.dbModel.AddressInfo AddressInfo) {
        // No mask in executeBindings tests bit 0x20. The AddressInfo reaches listeners only
        // through the click handler.
        this.mAddressInfo = AddressInfo;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setAddOne(@Nullable java.lang.String AddOne) {
        this.mAddOne = AddOne;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setOnClick(@Nullable com.mivavik.arcprint.listner.NewAddressListItemClickListener OnClick) {
        // No mask in executeBindings tests bit 0x80. Replacing the listener takes effect on the
        // next remove or edit click without touching any view.
        this.mOnClick = OnClick;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    @Override
    public void setIsSelected(@Nullable java.lang.Boolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setName(@Nullable android.text.Spanned Name) {
        this.mName = Name;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    @Override
    public void setAddCompany(@Nullable java.lang.String AddCompany) {
        this.mAddCompany = AddCompany;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setAddEmail(@Nullable java.lang.String AddEmail) {
        this.mAddEmail = AddEmail;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setAddCity(@Nullable java.lang.String AddCity) {
        this.mAddCity = AddCity;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setIsShowEmail(@Nullable java.lang.Boolean IsShowEmail) {
        this.mIsShowEmail = IsShowEmail;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    public void setItemPosition(@Nullable java.lang.Integer ItemPosition) {
        // No mask in executeBindings tests bit 0x4000. The position is read only when the checkbox
        // is clicked.
        this.mItemPosition = ItemPosition;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    @Override
    public void setCheckBoxVisibility(@Nullable java.lang.Boolean CheckBoxVisibility) {
        this.mCheckBoxVisibility = CheckBoxVisibility;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setTypeAddress(@Nullable java.lang.String TypeAddress) {
        this.mTypeAddress = TypeAddress;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags in one locked step. A setter that runs during this pass sets
        // a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the fields into locals so that the whole pass works from one snapshot, even if a
        // setter runs meanwhile.
        com.mivavik.arcprint.interfaces.AddressCheckChangedListener onAddressChecked = mOnAddressChecked;
        java.lang.String addTwo = mAddTwo;
        java.lang.Boolean enableRemove = mEnableRemove;
        java.lang.Boolean enableEdit = mEnableEdit;
        java.lang.String addTown = mAddTown;
        com.mivavik.arcprint.models.dbModel.AddressInfo addressInfo = mAddressInfo;
        java.lang.String addOne = mAddOne;
        com.mivavik.arcprint.listner.NewAddressListItemClickListener onClick = mOnClick;
        java.lang.Boolean isSelected = mIsSelected;
        android.text.Spanned name = mName;
        java.lang.String addCompany = mAddCompany;
        java.lang.String addEmail = mAddEmail;
        java.lang.String addCity = mAddCity;
        java.lang.Boolean isShowEmail = mIsShowEmail;
        java.lang.Integer itemPosition = mItemPosition;
        java.lang.Boolean checkBoxVisibility = mCheckBoxVisibility;
        java.lang.String typeAddress = mTypeAddress;

        // Defaults for values whose computing block is skipped. Each one is used only under the
        // same mask that computes it.
        int mboundView11AndroidColorBlack100AndroidColorBlack50 = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxEnableRemo = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxEnableEdit = false;
        int mboundView12AndroidColorBlack100AndroidColorBlack50 = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsSelected = false;
        boolean androidJavaLangBooleanIsShowEmail = false;
        int isShowEmailViewVISIBLEViewGONE = 0;
        boolean androidJavaLangBooleanCheckBoxVisibility = false;
        int checkBoxVisibilityViewVISIBLEViewGONE = 0;

        // Example: setEnableRemove(null) sets bit 0x4, so the mask 0x20004 matches.
        // safeUnbox(null) gives false, so mboundView11 gets black50 and is later disabled.
        if ((dirtyFlags & 0x20004L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(enableRemove)
                androidxDatabindingViewDataBindingSafeUnboxEnableRemo = androidx.databinding.ViewDataBinding.safeUnbox(enableRemove);
            if((dirtyFlags & 0x20004L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxEnableRemo) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
                // read androidx.databinding.ViewDataBinding.safeUnbox(enableRemove) ? @color/black100 : @color/black50
                mboundView11AndroidColorBlack100AndroidColorBlack50 = ((androidxDatabindingViewDataBindingSafeUnboxEnableRemo) ? (getColorFromResource(mboundView11, R.color.black100)) : (getColorFromResource(mboundView11, R.color.black50)));
        }
        if ((dirtyFlags & 0x20008L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(enableEdit)
                androidxDatabindingViewDataBindingSafeUnboxEnableEdit = androidx.databinding.ViewDataBinding.safeUnbox(enableEdit);
            // The same scheme as for remove. A null or false enableEdit gives black50 and a
            // disabled mboundView12.
            if((dirtyFlags & 0x20008L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxEnableEdit) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(enableEdit) ? @color/black100 : @color/black50
                mboundView12AndroidColorBlack100AndroidColorBlack50 = ((androidxDatabindingViewDataBindingSafeUnboxEnableEdit) ? (getColorFromResource(mboundView12, R.color.black100)) : (getColorFromResource(mboundView12, R.color.black50)));
        }
        // A null isSelected unboxes to false, which leaves the checkbox unchecked.
        if ((dirtyFlags & 0x20100L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(isSelected)
                androidxDatabindingViewDataBindingSafeUnboxIsSelected = androidx.databinding.ViewDataBinding.safeUnbox(isSelected);
        }
        // A null or false isShowEmail yields GONE, so the email view takes no space in the row.
        if ((dirtyFlags & 0x22000L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(isShowEmail)
                androidJavaLangBooleanIsShowEmail = androidx.databinding.ViewDataBinding.safeUnbox(isShowEmail);
            if((dirtyFlags & 0x22000L) != 0) {
                if(androidJavaLangBooleanIsShowEmail) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
                // read isShowEmail ? View.VISIBLE : View.GONE
                isShowEmailViewVISIBLEViewGONE = ((androidJavaLangBooleanIsShowEmail) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // A null or false checkBoxVisibility hides the whole checkbox container with GONE, not
        // just the CheckBox.
        if ((dirtyFlags & 0x28000L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(checkBoxVisibility)
                androidJavaLangBooleanCheckBoxVisibility = androidx.databinding.ViewDataBinding.safeUnbox(checkBoxVisibility);
            if((dirtyFlags & 0x28000L) != 0) {
                if(androidJavaLangBooleanCheckBoxVisibility) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
                // read checkBoxVisibility ? View.VISIBLE : View.GONE
                checkBoxVisibilityViewVISIBLEViewGONE = ((androidJavaLangBooleanCheckBoxVisibility) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished

        if ((dirtyFlags & 0x20200L) != 0) {

            // name is a Spanned, so any styling spans it carries reach addressName.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressName, name);
        }
        // The mask 0x30000 is the typeAddress bit 0x10000 plus the invalidate-all bit 0x20000.
        if ((dirtyFlags & 0x30000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressType, typeAddress);
        }
        // The CheckBox also toggles itself when clicked. Its checked state is rewritten here only
        // when isSelected is set again or everything is invalidated.
        if ((dirtyFlags & 0x20100L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBoxSelected, androidxDatabindingViewDataBindingSafeUnboxIsSelected);
        }
        // Runs only on an invalidate-all pass, because the listener objects never change after
        // construction.
        if ((dirtyFlags & 0x20000L) != 0) {

            this.checkBoxSelected.setOnClickListener(mCallback24);
            this.mboundView11.setOnClickListener(mCallback25);
            this.mboundView12.setOnClickListener(mCallback26);
        }
        if ((dirtyFlags & 0x28000L) != 0) {

            this.layoutCheckBoxSelected.setVisibility(checkBoxVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x20800L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, addEmail);
        }
        if ((dirtyFlags & 0x22000L) != 0) {

            this.mboundView10.setVisibility(isShowEmailViewVISIBLEViewGONE);
        }
        // The enabled state and the text colour come from the same unboxed value, so a disabled
        // remove control is always shown in black50.
        if ((dirtyFlags & 0x20004L) != 0) {

            this.mboundView11.setEnabled(androidxDatabindingViewDataBindingSafeUnboxEnableRemo);
            this.mboundView11.setTextColor(mboundView11AndroidColorBlack100AndroidColorBlack50);
        }
        if ((dirtyFlags & 0x20008L) != 0) {

            this.mboundView12.setEnabled(androidxDatabindingViewDataBindingSafeUnboxEnableEdit);
            this.mboundView12.setTextColor(mboundView12AndroidColorBlack100AndroidColorBlack50);
        }
        // The remaining text views each follow exactly one String value. A null value goes
        // straight to TextViewBindingAdapter.setText.
        if ((dirtyFlags & 0x21000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddressCity, addCity);
        }
        if ((dirtyFlags & 0x20400L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddressCompany, addCompany);
        }
        if ((dirtyFlags & 0x20040L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddressOne, addOne);
        }
        if ((dirtyFlags & 0x20010L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddressTown, addTown);
        }
        if ((dirtyFlags & 0x20002L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddressTwo, addTwo);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Comes from mCallback24, which is attached to checkBoxSelected.
            case 1: {
                // localize variables for thread safety
                // addressInfo
                com.mivavik.arcprint.models.dbModel.AddressInfo addressInfo = mAddressInfo;
                // onAddressChecked
                com.mivavik.arcprint.interfaces.AddressCheckChangedListener onAddressChecked = mOnAddressChecked;
                // onAddressChecked != null
                boolean onAddressCheckedJavaLangObjectNull = false;
                // itemPosition
                java.lang.Integer itemPosition = mItemPosition;



                // With no checked listener, the click is ignored here, though the CheckBox still
                // toggles itself.
                onAddressCheckedJavaLangObjectNull = (onAddressChecked) != (null);
                if (onAddressCheckedJavaLangObjectNull) {




                    // itemPosition and addressInfo may be null if they were never set, and they
                    // are passed on as they are.
                    onAddressChecked.onAddressChecked(itemPosition, addressInfo);
                }
                break;
            }
            // Comes from mCallback25 on mboundView11. When mOnClick is null, nothing happens.
            case 2: {
                // localize variables for thread safety
                // onClick != null
                boolean onClickJavaLangObjectNull = false;
                // addressInfo
                com.mivavik.arcprint.models.dbModel.AddressInfo addressInfo = mAddressInfo;
                // onClick
                com.mivavik.arcprint.listner.NewAddressListItemClickListener onClick = mOnClick;


                onClickJavaLangObjectNull = (onClick) != (null);
                if (onClickJavaLangObjectNull) {




                    onClick.onRemoveAddressClicked(addressInfo);
                }
                break;
            }
            // Comes from mCallback26 on mboundView12. When mOnClick is null, nothing happens.
            case 3: {
                // localize variables for thread safety
                // onClick != null
                boolean onClickJavaLangObjectNull = false;
                // addressInfo
                com.mivavik.arcprint.models.dbModel.AddressInfo addressInfo = mAddressInfo;
                // onClick
                com.mivavik.arcprint.listner.NewAddressListItemClickListener onClick = mOnClick;


                onClickJavaLangObjectNull = (onClick) != (null);
                if (onClickJavaLangObjectNull) {




                    onClick.onEditAddressClicked(addressInfo);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onAddressChecked
        flag 1 (0x2L): addTwo
        flag 2 (0x4L): enableRemove
        flag 3 (0x8L): enableEdit
        flag 4 (0x10L): addTown
        flag 5 (0x20L): addressInfo
        flag 6 (0x40L): addOne
        flag 7 (0x80L): onClick
        flag 8 (0x100L): isSelected
        flag 9 (0x200L): name
        flag 10 (0x400L): addCompany
        flag 11 (0x800L): addEmail
        flag 12 (0x1000L): addCity
        flag 13 (0x2000L): isShowEmail
        flag 14 (0x4000L): itemPosition
        flag 15 (0x8000L): checkBoxVisibility
        flag 16 (0x10000L): typeAddress
        flag 17 (0x20000L): invalidate all
        flag 18 (0x40000L): safeUnbox(enableEdit) is false
        flag 19 (0x80000L): safeUnbox(enableEdit) is true
        flag 20 (0x100000L): safeUnbox(isShowEmail) is false
        flag 21 (0x200000L): safeUnbox(isShowEmail) is true
        flag 22 (0x400000L): safeUnbox(enableRemove) is false
        flag 23 (0x800000L): safeUnbox(enableRemove) is true
        flag 24 (0x1000000L): safeUnbox(checkBoxVisibility) is false
        flag 25 (0x2000000L): safeUnbox(checkBoxVisibility) is true
    flag mapping end*/
}
