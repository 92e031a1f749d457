/*
 * Declares the typed view handles and bindable variables for one shipping-type row of the
 * row_shipping_type layout, plus the static entry points that inflate or bind that layout. The
 * constructor receives the seven views already located by a concrete subclass. That subclass also
 * implements the three abstract setters, and the getters here only return what those setters
 * stored. Inflation goes through inflateInternal and binding goes through the base bind, and both
 * results are cast to this type.
 */
package com.mivavik.arcprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.adapters.ShippingTypeAdapter;
import com.mivavik.arcprint.models.countryConfig.RegionConfig;
import com.mivavik.arcprint.models.shippingCharge.ShippingType;
import com.mivavik.arcprint.shared.RobotoTextView;

/**
 * Set shipping type info to UI
 */
public abstract class RowShippingTypeBinding extends ViewDataBinding {
    /**
     * Row container; the subclasses shown attach their select click handler to it.
     */
    @NonNull
    public final ConstraintLayout clCheckDetails;
    /**
     * Info icon; its click handler also passes this view to the listener.
     */
    @NonNull
    public final ImageView ivInfo;
    /**
     * Its checked state mirrors the bound shipping type's selection flag.
     */
    @NonNull
    public final CheckBox rbShipping;
    @NonNull
    public final RobotoTextView rtvAmount;
    @NonNull
    public final RobotoTextView rtvDash;
    @NonNull
    public final RobotoTextView rtvOriginalAmount;
    @NonNull
    public final RobotoTextView tvTitle;
    /**
     * Receives row clicks; it is read when a click happens, so changing it needs no view update.
     */
    @Bindable
    protected ShippingTypeAdapter.ShippingTypeListener mShippingTypeListener;
    /**
     * Supplies the name, the selection flag and the charge for the row; may be null.
     */
    @Bindable
    protected ShippingType mShippingTypeObject;
    /**
     * Supplies the currency symbol that prefixes every shown amount except the text Free.
     */
    @Bindable
    protected RegionConfig mRegionConfig;

    /**
     * Stores views the subclass has already located; the subclasses shown pass 0 for
     * _localFieldCount, so no observable fields are watched.
     */
    protected RowShippingTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout clCheckDetails, ImageView ivInfo, CheckBox rbShipping,
        RobotoTextView rtvAmount, RobotoTextView rtvDash, RobotoTextView rtvOriginalAmount,
        RobotoTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clCheckDetails = clCheckDetails;
        this.ivInfo = ivInfo;
        this.rbShipping = rbShipping;
        this.rtvAmount = rtvAmount;
        this.rtvDash = rtvDash;
        this.rtvOriginalAmount = rtvOriginalAmount;
        this.tvTitle = tvTitle;
    }

    public abstract void setShippingTypeListener(
        @Nullable ShippingTypeAdapter.ShippingTypeListener shippingTypeListener);

    @Nullable
    public ShippingTypeAdapter.ShippingTypeListener getShippingTypeListener() {
        return mShippingTypeListener;
    }

    public abstract void setShippingTypeObject(@Nullable ShippingType shippingTypeObject);

    @Nullable
    public ShippingType getShippingTypeObject() {
        return mShippingTypeObject;
    }

    public abstract void setRegionConfig(@Nullable RegionConfig regionConfig);

    @Nullable
    public RegionConfig getRegionConfig() {
        return mRegionConfig;
    }

    /**
     * Uses the default binding component; attachToRoot decides whether the inflated row is added
     * to root.
     */
    @NonNull
    public static RowShippingTypeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RowShippingTypeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RowShippingTypeBinding>inflateInternal(inflater, R.layout.row_shipping_type, root, attachToRoot, component);
    }

    /**
     * Inflates with a null root and attachToRoot false, so the row is returned unattached.
     */
    @NonNull
    public static RowShippingTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RowShippingTypeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<RowShippingTypeBinding>inflateInternal(inflater, R.layout.row_shipping_type, null, false, component);
    }

    /**
     * The view must come from row_shipping_type; the overload below binds it against that layout
     * id and casts the result.
     */
    public static RowShippingTypeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RowShippingTypeBinding bind(@NonNull View view, @Nullable Object component) {
        return (RowShippingTypeBinding)bind(component, view, R.layout.row_shipping_type);
    }
}
