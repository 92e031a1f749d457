/*
 * Binds one service row: it shows a UserService's name and description in two text views, and a
 * click on the row calls an OurServiceClickListener with the service's slug, name and URL. Each
 * setter stores its value, sets a bit in mDirtyFlags and requests a rebind. executeBindings later
 * copies and clears those bits under the lock and updates only the views whose bits are set. The
 * row's click callback is attached once and reads mListener and mService only when the click
 * happens, so changing either later needs no re-attachment.
 */
package com.mivavik.arcprint.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivavik.arcprint.R;

public class ItemServiceBindingImpl extends ItemServiceBinding implements com.mivavik.arcprint.generated.callback.OnClickListener.Listener {

    /**
     * This row has no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps view IDs to slots in the bindings array. Slot 0 is the root, slot 1 is serviceName
        // and slot 2 is serviceDesc, and slots 3 to 6 are these ID-only views, which gives the
        // array size of 7 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.itemContent, 3);
        sViewsWithIds.put(R.id.serviceImgFrame, 4);
        sViewsWithIds.put(R.id.serviceImg, 5);
        sViewsWithIds.put(R.id.v_arrow, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ItemServiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Scans the root once into a seven-slot array and hands it to the private constructor,
        // which casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemServiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means there are no observable local fields, which is why onFieldChange returns
        // false.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[3]
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[4]
            , (com.mivavik.arcprint.shared.RobotoTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.serviceDesc.setTag(null);
        this.serviceName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.mivavik.arcprint.generated.callback.OnClickListener(this, 1);
        // Sets the full-pass bit, so the first executeBindings attaches the click callback and
        // fills both texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so earlier bits are replaced; nothing is lost because
                // 0x8 is part of every mask tested in executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each variable ID is routed to its typed setter; an unknown ID returns false, so the
        // caller can tell that the variable does not belong to this layout.
        if (52 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (41 == variableId) {
            setListener((com.mivavik.arcprint.interfaces.OurServiceClickListener) variable);
        }
        else if (60 == variableId) {
            setService((com.mivavik.arcprint.models.dashboard.UserService) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        // Only stores the value; it sets no dirty bit and requests no rebind.
        this.mPosition = Position;
    }
    @Override
    public void setListener(@Nullable com.mivavik.arcprint.interfaces.OurServiceClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // No view reads the listener during binding, so bit 0x2 leads to a pass with no
            // visible change, and the new listener takes effect at the next click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public void setService(@Nullable com.mivavik.arcprint.models.dashboard.UserService Service) {
        this.mService = Service;
        synchronized(this) {
            // 0x4 falls inside the 0xc mask, so the next pass rereads both texts from the new
            // service.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock means a setter called during the pass sets fresh
            // bits for the next pass instead of having them wiped.
            mDirtyFlags = 0;
        }
        com.mivavik.arcprint.interfaces.OurServiceClickListener listener = mListener;
        java.lang.String serviceDescService = null;
        java.lang.String serviceNameService = null;
        com.mivavik.arcprint.models.dashboard.UserService service = mService;

        if ((dirtyFlags & 0xcL) != 0) {

                // The local names are crossed with what they hold: serviceDescService gets the
                // name and serviceNameService gets the description. The setText calls below cross
                // them back, so serviceName shows the name and serviceDesc shows the description.
                // With a null service both stay null and both views receive null text.
                if (service != null) {
                    // read service.serviceName
                    serviceDescService = service.getServiceName();
                    // read service.description
                    serviceNameService = service.getDescription();
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Attached only on a full pass, since the callback looks up the current listener and
            // service itself.
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.serviceDesc, serviceNameService);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.serviceName, serviceDescService);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // service
        com.mivavik.arcprint.models.dashboard.UserService service = mService;
        // listener
        com.mivavik.arcprint.interfaces.OurServiceClickListener listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // service != null
        boolean serviceJavaLangObjectNull = false;

        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {

            serviceJavaLangObjectNull = (service) != (null);
            if (serviceJavaLangObjectNull) {

                // Fires only when both a listener and a service are set at click time; sourceId is
                // not checked.
                listener.onServiceClicked(service.getSlug(), service.getServiceName(), service.getUrl());
            }
        }
    }
    /* flag mapping
        flag 1 (0x2L): listener
        flag 2 (0x4L): service
        flag 3 (0x8L): null
    flag mapping end*/
}
