/*
 * Shows one UserService as a tappable tile: its service name and description go into two text
 * views, and a tap on the inner LinearLayout reports the service's slug, name and URL to an
 * OurServiceClickListener. Each setter stores its value, raises its dirty bit under the monitor,
 * notifies observers and schedules a rebind. executeBindings later takes and clears the bits in
 * one locked step and updates only the views whose inputs changed. The click listener is installed
 * once, on the first pass, and reads the current listener and service at click time, so swapping
 * either one needs no rebind for clicks.
 */
package com.mivavik.arcprint.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.generated.callback.OnClickListener;
import com.mivavik.arcprint.interfaces.OurServiceClickListener;
import com.mivavik.arcprint.models.dashboard.UserService;
import com.mivavik.arcprint.shared.RobotoTextView;

public class OurServiceItemBindingImpl extends OurServiceItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the image has an id. The card, the LinearLayout and the two text views are found by
        // the binding tags of bound views and fill slots 0 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_service, 4);
    }
    // views
    @NonNull
    private final RobotoTextView mboundView2;
    @NonNull
    private final RobotoTextView mboundView3;
    // listeners
    private final View.OnClickListener mCallback38;

    public OurServiceItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 to 3 for the tagged views and 4 for the image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private OurServiceItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[4]
            , (LinearLayout) bindings[1]
            , (CardView) bindings[0]
            );
        this.llService.setTag(null);
        this.mboundView2 = (RobotoTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (RobotoTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.serviceCardView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback38 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks the first full pass, which is the only pass that sets the click
                // listener. It replaces the all-ones start value from the field initializer.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 41 and 60 are the same ids the setters pass to notifyPropertyChanged for listener and
        // service. Any other id returns false, so the caller knows it was not taken.
        if (41 == variableId) {
            setListener((OurServiceClickListener) variable);
        }
        else if (60 == variableId) {
            setService((UserService) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable OurServiceClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x1 tracks the listener; OR-ing keeps bits already pending from the other
            // setter.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that property 41 changed before the rebind is scheduled.
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public void setService(@Nullable UserService Service) {
        this.mService = Service;
        synchronized(this) {
            // Bit 0x2 tracks the service.
            mDirtyFlags |= 0x2L;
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
            // Snapshotting and zeroing in one locked step means a setter that runs during the pass
            // sets fresh bits and gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OurServiceClickListener listener = mListener;
        String description = null;
        UserService service = mService;
        String serviceServiceName = null;

        // 0x6 means the service changed or this is the first pass. After setService alone the bits
        // are 0x2, and 0x2 & 0x6 is nonzero, so the texts refresh. After setListener alone the
        // bits are 0x1, both tests fail and no view changes.
        if ((dirtyFlags & 0x6L) != 0) {
                // A null service leaves both strings null, so the text views are given null.
                if (service != null) {
                    // read service.serviceName
                    serviceServiceName = service.getServiceName();
                    // read service.description
                    description = service.getDescription();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Set once, because the callback looks up mListener and mService itself; later setter
            // calls need not set it again.
            this.llService.setOnClickListener(mCallback38);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, serviceServiceName);
            TextViewBindingAdapter.setText(this.mboundView3, description);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Reads the fields at click time, not values captured during binding.
        OurServiceClickListener listener = mListener;
        UserService service = mService;
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // service != null
        boolean serviceJavaLangObjectNull = false;

        listenerJavaLangObjectNull = (listener) != (null);
        serviceJavaLangObjectNull = (service) != (null);
        // A click does nothing until both a listener and a service are set.
        if (listenerJavaLangObjectNull) {
            if (serviceJavaLangObjectNull) {
                listener.onServiceClicked(service.getSlug(), service.getServiceName(), service.getUrl());
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): service
        flag 2 (0x4L): null
    flag mapping end*/
}
