/*
 * Declares the typed binding for the new_address_list_fragment layout. It exposes public handles
 * to the update button card, the address list, its swipe-refresh container and the included
 * toolbar binding, plus six bindable values with getters and abstract setters. The static inflate
 * and bind methods go through ViewDataBinding, which returns the concrete subclass for this
 * layout. That subclass fills the view fields and implements the setters that push values into the
 * views.
 */
package com.mivavik.arcprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.interfaces.OnUpdateButtonClicked;
import com.mivavik.arcprint.interfaces.ToolBarListener;

public abstract class NewAddressListFragmentBinding extends ViewDataBinding {

    @NonNull
    public final CardView parentUpdateBtn;
    @NonNull
    public final RecyclerView recyclerAddressList;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshAddress;
    /**
     * This is the binding of the included toolbar layout rather than a plain view; the subclass
     * forwards the title and the toolbar listener into it.
     */
    @NonNull
    public final ToolbarAddressListBinding toolbarAddress;

    /**
     * Holders for the bindable values, written by the subclass setters and returned unchanged by
     * the getters below, so a getter returns null until its setter has run.
     */
    @Bindable
    protected OnUpdateButtonClicked mOnUpdate;
    @Bindable
    protected ToolBarListener mToolBarListener;
    @Bindable
    protected String mTitle;
    /**
     * Boolean objects rather than primitives, so null is allowed; the subclass unboxes null as
     * false when choosing a visibility.
     */
    @Bindable
    protected Boolean mUpdateButtonVisible;
    @Bindable
    protected Boolean mIsEmpty;
    @Bindable
    protected Boolean mAnimate;

    /**
     * _localFieldCount is the number of observable fields the base class tracks; the subclass
     * passes 1, for the included toolbar.
     */
    protected NewAddressListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                            CardView parentUpdateBtn, RecyclerView recyclerAddressList, SwipeRefreshLayout swipeRefreshAddress,
                                            ToolbarAddressListBinding toolbarAddress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.parentUpdateBtn = parentUpdateBtn;
        this.recyclerAddressList = recyclerAddressList;
        this.swipeRefreshAddress = swipeRefreshAddress;
        this.toolbarAddress = toolbarAddress;
    }

    /**
     * The subclass implementation also sets a dirty bit and requests a rebind, which writing the
     * protected field directly would skip.
     */
    public abstract void setOnUpdate(@Nullable OnUpdateButtonClicked OnUpdate);

    @Nullable
    public OnUpdateButtonClicked getOnUpdate() {
        return mOnUpdate;
    }

    public abstract void setToolBarListener(@Nullable ToolBarListener ToolBarListener);

    @Nullable
    public ToolBarListener getToolBarListener() {
        return mToolBarListener;
    }

    public abstract void setTitle(@Nullable String Title);

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    public abstract void setUpdateButtonVisible(@Nullable Boolean updateButtonVisible);

    @Nullable
    public Boolean getUpdateButtonVisible() {
        return mUpdateButtonVisible;
    }

    public abstract void setIsEmpty(@Nullable Boolean isEmpty);

    @Nullable
    public Boolean getIsEmpty() {
        return mIsEmpty;
    }

    public abstract void setAnimate(@Nullable Boolean animate);

    @Nullable
    public Boolean getAnimate() {
        return mAnimate;
    }

    @NonNull
    public static NewAddressListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component registered on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NewAddressListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding class registered for that
        // layout, cast to this type.
        return ViewDataBinding.<NewAddressListFragmentBinding>inflateInternal(inflater, R.layout.new_address_list_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static NewAddressListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NewAddressListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the caller must add the returned root
        // view to a container itself.
        return ViewDataBinding.<NewAddressListFragmentBinding>inflateInternal(inflater, R.layout.new_address_list_fragment, null, false, component);
    }

    public static NewAddressListFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewAddressListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view; the cast holds only if the view was inflated from
        // new_address_list_fragment.
        return (NewAddressListFragmentBinding) bind(component, view, R.layout.new_address_list_fragment);
    }
}
