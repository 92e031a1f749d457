/*
 * Binds one address list card's views to values pushed in through setters, and turns three view
 * clicks into listener calls that carry the current address. Each setter stores its value, sets
 * its own bit in mDirtyFlags under the object lock, notifies observers of its variable id and
 * requests a rebind. executeBindings later takes and clears those bits and updates only the views
 * whose inputs changed. The constructor locates the views with mapBindings and then calls
 * invalidateAll, whose bit 0x20000 makes the first pass run every update block. Click handling
 * reads the listener, address and position fields when the click happens, not when binding runs.
 */
package com.mivavik.arcprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;

/**
 * Implementing the callback Listener lets each of the three click listeners built in the
 * constructor forward to _internalCallbackOnClick with its own source id.
 */
public class NewAddressListItemBindingLargeImpl extends NewAddressListItemBinding implements com.mivavik.arcprint.generated.callback.OnClickListener.Listener {

    /**
     * Null, so mapBindings maps no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but take no bound values, each mapped to its slot in the bindings
        // array. They fill slots 13 to 16, after slots 0 to 12, which hold the root card and the
        // views that receive bound values.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_top, 13);
        sViewsWithIds.put(R.id.ll_bottom, 14);
        sViewsWithIds.put(R.id.view, 15);
        sViewsWithIds.put(R.id.layout_edit_remove, 16);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    /**
     * Shows addEmail as text; its visibility follows isShowEmail.
     */
    @NonNull
    private final com.mivavik.arcprint.shared.RobotoTextView mboundView10;
    /**
     * The remove control: its clicks arrive as source id 2, and its enabled state and text colour
     * follow enableRemove.
     */
    @NonNull
    private final com.mivavik.arcprint.shared.RobotoTextView mboundView11;
    /**
     * The edit control: its clicks arrive as source id 3, and its enabled state and text colour
     * follow enableEdit.
     */
    @NonNull
    private final com.mivavik.arcprint.shared.RobotoTextView mboundView12;
    /**
     * Built with source id 2 and attached to mboundView11, so its clicks call
     * onRemoveAddressClicked.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    /**
     * Built with source id 3 and attached to mboundView12, so its clicks call
     * onEditAddressClicked.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    /**
     * Built with source id 1 and attached to checkBoxSelected, so its clicks call
     * onAddressChecked.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback10;

    /**
     * mapBindings walks the root view and fills a 17-slot array indexed by slot number. The
     * private constructor then unpacks that array into typed fields.
     */
    public NewAddressListItemBindingLargeImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private NewAddressListItemBindingLargeImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count because this binding watches no observable fields.
        // Each argument is cast to the view type the base class field expects, so a changed slot
        // number must be matched here.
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
        // Once a bound view sits in its field, its tag is reset to null so it keeps no leftover
        // tag from the lookup.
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
        // Associates the root view with this binding so that DataBindingUtil can return this
        // binding for that view.
        setRootTag(root);
        // listeners
        mCallback11 = new com.mivavik.arcprint.generated.callback.OnClickListener(this, 2);
        mCallback12 = new com.mivavik.arcprint.generated.callback.OnClickListener(this, 3);
        mCallback10 = new com.mivavik.arcprint.generated.callback.OnClickListener(this, 1);
        // Sets the full-pass bit and requests the first rebind, so every view gets its initial
        // value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping any single-variable bits. This is safe for the
                // pass because every update guard in executeBindings also tests 0x20000, so this
                // bit already covers them all.
                mDirtyFlags = 0x20000L;
        }
        requestRebind();
    }

    /**
     * Reports true from the moment any setter or invalidateAll marks a bit until executeBindings
     * clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable id to its typed setter; each id is the same one that setter passes to
     * notifyPropertyChanged. An unknown id returns false so the caller knows nothing was stored,
     * and a value of the wrong type fails its cast with ClassCastException.
     */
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

    /**
     * Bits 0x1, 0x20, 0x80 and 0x4000 (this listener, addressInfo, onClick and itemPosition) guard
     * no block in executeBindings. Those values matter only when a click is handled, and they are
     * read fresh at that point.
     */
    public void setOnAddressChecked(@Nullable com.mivavik.arcprint.interfaces.AddressCheckChangedListener OnAddressChecked) {
        this.mOnAddressChecked = OnAddressChecked;
        // The bit is set under the same lock that executeBindings takes when it snapshots and
        // clears the flags, so a change made during a pass is kept for the next pass.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    /**
     * Bit 0x2 makes the next pass redo only the text of tvAddressTwo.
     */
    public void setAddTwo(@Nullable java.lang.String AddTwo) {
        this.mAddTwo = AddTwo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Bit 0x4 drives both the enabled state and the text colour of the remove control.
     */
    public void setEnableRemove(@Nullable java.lang.Boolean EnableRemove) {
        this.mEnableRemove = EnableRemove;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    /**
     * Bit 0x8 drives both the enabled state and the text colour of the edit control.
     */
    public void setEnableEdit(@Nullable java.lang.Boolean EnableEdit) {
        this.mEnableEdit = EnableEdit;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    /**
     * Bit 0x10 refreshes only the text of tvAddressTown.
     */
    public void setAddTown(@Nullable java.lang.String AddTown) {
        this.mAddTown = AddTown;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setAddressInfo(@Nullable com.mivavik.arcprint.models.dbModel.AddressInfo AddressInfo) {
        this.mAddressInfo = AddressInfo;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    /**
     * Bit 0x40 refreshes only the text of tvAddressOne.
     */
    public void setAddOne(@Nullable java.lang.String AddOne) {
        this.mAddOne = AddOne;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setOnClick(@Nullable com.mivavik.arcprint.listner.NewAddressListItemClickListener OnClick) {
        this.mOnClick = OnClick;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    /**
     * Bit 0x100 refreshes only the checked state of checkBoxSelected.
     */
    public void setIsSelected(@Nullable java.lang.Boolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    /**
     * Bit 0x200 refreshes addressName; the value is a Spanned, so styled text reaches the view.
     */
    public void setName(@Nullable android.text.Spanned Name) {
        this.mName = Name;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    /**
     * Bit 0x400 refreshes only the text of tvAddressCompany.
     */
    public void setAddCompany(@Nullable java.lang.String AddCompany) {
        this.mAddCompany = AddCompany;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Bit 0x800 refreshes the text of mboundView10 but not its visibility.
     */
    public void setAddEmail(@Nullable java.lang.String AddEmail) {
        this.mAddEmail = AddEmail;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * Bit 0x1000 refreshes only the text of tvAddressCity.
     */
    public void setAddCity(@Nullable java.lang.String AddCity) {
        this.mAddCity = AddCity;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Bit 0x2000 refreshes the visibility of mboundView10 but not its text.
     */
    public void setIsShowEmail(@Nullable java.lang.Boolean IsShowEmail) {
        this.mIsShowEmail = IsShowEmail;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    public void setItemPosition(@Nullable java.lang.Integer ItemPosition) {
        this.mItemPosition = ItemPosition;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    /**
     * Bit 0x8000 refreshes only the visibility of layoutCheckBoxSelected.
     */
    public void setCheckBoxVisibility(@Nullable java.lang.Boolean CheckBoxVisibility) {
        this.mCheckBoxVisibility = CheckBoxVisibility;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    /**
     * Bit 0x10000 refreshes only the text of addressType.
     */
    public void setTypeAddress(@Nullable java.lang.String TypeAddress) {
        this.mTypeAddress = TypeAddress;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }

    /**
     * Always false, because no observable fields are registered, so there is nothing to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, then copies every field to a local. A
        // setter running meanwhile therefore sets fresh bits that trigger another pass instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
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
        // These defaults are left in place when a block's guard fails. They are then never
        // applied, because each view update below uses the same guard as the value it reads.
        boolean androidxDatabindingViewDataBindingSafeUnboxEnableRemove = false;
        int colorFromResourceMboundView11Int0Mboundview11AndroidColorBlack50Mboundview11AndroidColorBlack100 = 0;
        int colorFromResourceMboundView12Int0Mboundview12AndroidColorBlack50Mboundview12AndroidColorBlack100 = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxEnableEdit = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsSelected = false;
        int vISIBLEGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsShowEmail = false;
        int viewVISIBLEVIEWGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxCheckBoxVisibility = false;

        // Example: after setEnableRemove(false), only bit 0x4 is set, and 0x4 & 0x20004 is
        // non-zero. safeUnbox(false) gives false, so the colour is black50 and the control is
        // disabled. setEnableRemove(null) also unboxes to false, so null means disabled.
        if ((dirtyFlags & 0x20004L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(enableRemove)
            androidxDatabindingViewDataBindingSafeUnboxEnableRemove = androidx.databinding.ViewDataBinding.safeUnbox(enableRemove);
            if((dirtyFlags & 0x20004L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxEnableRemove) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }


            // read androidx.databinding.ViewDataBinding.safeUnbox(enableRemove) ? @color/black100:@color/black50
            colorFromResourceMboundView11Int0Mboundview11AndroidColorBlack50Mboundview11AndroidColorBlack100 = androidxDatabindingViewDataBindingSafeUnboxEnableRemove ? getColorFromResource(mboundView11, R.color.black100) : getColorFromResource(mboundView11, R.color.black50);
        }
        // Same logic as the remove block, keyed on bit 0x8 and feeding mboundView12's enabled
        // state and colour.
        if ((dirtyFlags & 0x20008L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(enableEdit)
            androidxDatabindingViewDataBindingSafeUnboxEnableEdit = androidx.databinding.ViewDataBinding.safeUnbox(enableEdit);
            if((dirtyFlags & 0x20008L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxEnableEdit) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }


            // read androidx.databinding.ViewDataBinding.safeUnbox(enableEdit) ? @color/black100:@color/black50
            colorFromResourceMboundView12Int0Mboundview12AndroidColorBlack50Mboundview12AndroidColorBlack100 = androidxDatabindingViewDataBindingSafeUnboxEnableEdit ? getColorFromResource(mboundView12, R.color.black100) : getColorFromResource(mboundView12, R.color.black50);
        }
        // A null isSelected unboxes to false, which leaves the checkbox unchecked.
        if ((dirtyFlags & 0x20100L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(isSelected)
            androidxDatabindingViewDataBindingSafeUnboxIsSelected = androidx.databinding.ViewDataBinding.safeUnbox(isSelected);
        }
        // A null or false isShowEmail gives GONE; only true shows the email view.
        if ((dirtyFlags & 0x22000L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(isShowEmail)
            androidxDatabindingViewDataBindingSafeUnboxIsShowEmail = androidx.databinding.ViewDataBinding.safeUnbox(isShowEmail);
            if((dirtyFlags & 0x22000L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsShowEmail) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }


            // read androidx.databinding.ViewDataBinding.safeUnbox(isShowEmail) ? View.VISIBLE : View.GONE
            vISIBLEGONE = androidxDatabindingViewDataBindingSafeUnboxIsShowEmail ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Only a true checkBoxVisibility shows the checkbox container; null or false gives GONE,
        // never INVISIBLE.
        if ((dirtyFlags & 0x28000L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(checkBoxVisibility)
            androidxDatabindingViewDataBindingSafeUnboxCheckBoxVisibility = androidx.databinding.ViewDataBinding.safeUnbox(checkBoxVisibility);
            if((dirtyFlags & 0x28000L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxCheckBoxVisibility) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }


            // read androidx.databinding.ViewDataBinding.safeUnbox(checkBoxVisibility) ? View.VISIBLE : View.GONE
            viewVISIBLEVIEWGONE = androidxDatabindingViewDataBindingSafeUnboxCheckBoxVisibility ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        // Each guard pairs one variable's bit with 0x20000. For example, 0x20200 fires after
        // setName or on a full pass.
        if ((dirtyFlags & 0x20200L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressName, name);
        }
        if ((dirtyFlags & 0x30000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressType, typeAddress);
        }
        if ((dirtyFlags & 0x20100L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBoxSelected, androidxDatabindingViewDataBindingSafeUnboxIsSelected);
        }
        // Listeners are attached only on a full pass. Because the handlers read the fields at
        // click time, later setOnClick or setOnAddressChecked calls need no reattachment.
        if ((dirtyFlags & 0x20000L) != 0) {
            this.checkBoxSelected.setOnClickListener(mCallback10);
            this.mboundView11.setOnClickListener(mCallback11);
            this.mboundView12.setOnClickListener(mCallback12);
        }
        if ((dirtyFlags & 0x28000L) != 0) {
            this.layoutCheckBoxSelected.setVisibility(viewVISIBLEVIEWGONE);
        }
        // The text and visibility of mboundView10 use separate guards, so changing addEmail alone
        // leaves its visibility as it was.
        if ((dirtyFlags & 0x20800L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, addEmail);
        }
        if ((dirtyFlags & 0x22000L) != 0) {
            this.mboundView10.setVisibility(vISIBLEGONE);
        }
        // Enabled state and colour come from the same unboxed value, so a disabled remove control
        // is always shown in black50.
        if ((dirtyFlags & 0x20004L) != 0) {
            this.mboundView11.setEnabled(androidxDatabindingViewDataBindingSafeUnboxEnableRemove);
            this.mboundView11.setTextColor(colorFromResourceMboundView11Int0Mboundview11AndroidColorBlack50Mboundview11AndroidColorBlack100);
        }
        if ((dirtyFlags & 0x20008L) != 0) {
            this.mboundView12.setEnabled(androidxDatabindingViewDataBindingSafeUnboxEnableEdit);
            this.mboundView12.setTextColor(colorFromResourceMboundView12Int0Mboundview12AndroidColorBlack50Mboundview12AndroidColorBlack100);
        }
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
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids come from the constructor: 1 is the checkbox, 2 is remove (mboundView11) and
        // 3 is edit (mboundView12). Each case copies the fields into locals first, so a concurrent
        // setter cannot null the listener between the check and the call.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // itemPosition
                java.lang.Integer itemPosition = mItemPosition;
                // addressInfo
                com.mivavik.arcprint.models.dbModel.AddressInfo addressInfo = mAddressInfo;
                // onAddressChecked
                com.mivavik.arcprint.interfaces.AddressCheckChangedListener onAddressChecked = mOnAddressChecked;



                boolean callbackBindingVariableVariableNull = false;
                // callbackBindingVariableVariableNull = onAddressChecked != null
                callbackBindingVariableVariableNull = (onAddressChecked) != (null);
                // With no listener set, the click is dropped. itemPosition and addressInfo are
                // passed as they stand, possibly null.
                if (callbackBindingVariableVariableNull) {
                    onAddressChecked.onAddressChecked(itemPosition, addressInfo);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // addressInfo
                com.mivavik.arcprint.models.dbModel.AddressInfo addressInfo = mAddressInfo;
                // onClick
                com.mivavik.arcprint.listner.NewAddressListItemClickListener onClick = mOnClick;



                boolean callbackBindingVariableVariableNull = false;
                // callbackBindingVariableVariableNull = onClick != null
                callbackBindingVariableVariableNull = (onClick) != (null);
                // With no onClick listener set, the remove click is dropped; addressInfo is passed
                // as it stands.
                if (callbackBindingVariableVariableNull) {
                    onClick.onRemoveAddressClicked(addressInfo);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // addressInfo
                com.mivavik.arcprint.models.dbModel.AddressInfo addressInfo = mAddressInfo;
                // onClick
                com.mivavik.arcprint.listner.NewAddressListItemClickListener onClick = mOnClick;



                boolean callbackBindingVariableVariableNull = false;
                // callbackBindingVariableVariableNull = onClick != null
                callbackBindingVariableVariableNull = (onClick) != (null);
                // With no onClick listener set, the edit click is dropped; addressInfo is passed
                // as it stands.
                if (callbackBindingVariableVariableNull) {
                    onClick.onEditAddressClicked(addressInfo);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /*flag mapping
        flag 0 (0x1L): onAddressChecked
        flag 1 (0x2L): AddTwo
        flag 2 (0x4L): enableRemove
        flag 3 (0x8L): enableEdit
        flag 4 (0x10L): AddTown
        flag 5 (0x20L): addressInfo
        flag 6 (0x40L): AddOne
        flag 7 (0x80L): OnClick
        flag 8 (0x100L): isSelected
        flag 9 (0x200L): Name
        flag 10 (0x400L): AddCompany
        flag 11 (0x800L): AddEmail
        flag 12 (0x1000L): AddCity
        flag 13 (0x2000L): isShowEmail
        flag 14 (0x4000L): itemPosition
        flag 15 (0x8000L): checkBoxVisibility
        flag 16 (0x10000L): TypeAddress
        flag 17 (0x20000L): null
        flag 18 (0x40000L): androidxDatabindingViewDataBindingSafeUnboxEnableEdit ? @color/black100:@color/black50
        flag 19 (0x80000L): androidxDatabindingViewDataBindingSafeUnboxEnableEdit ? @color/black100:@color/black50
        flag 20 (0x100000L): isShowEmail ? View.VISIBLE : View.GONE
        flag 21 (0x200000L): isShowEmail ? View.VISIBLE : View.GONE
        flag 22 (0x400000L): androidxDatabindingViewDataBindingSafeUnboxEnableRemove ? @color/black100:@color/black50
        flag 23 (0x800000L): androidxDatabindingViewDataBindingSafeUnboxEnableRemove ? @color/black100:@color/black50
        flag 24 (0x1000000L): checkBoxVisibility ? View.VISIBLE : View.GONE
        flag 25 (0x2000000L): checkBoxVisibility ? View.VISIBLE : View.GONE
    flag mapping end*/
}
