/*
 * Abstract binding for the full-view image item layout, holding the zoomable image view and a
 * loader image. Its static factories inflate or bind that layout through ViewDataBinding, which
 * builds the matching generated subclass.
 */
package com.mivavik.arcprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.productGallery.ZoomImageView;

public abstract class FullViewImageItemBinding extends ViewDataBinding {

    @NonNull
    public final ZoomImageView fullViewImage;

    @NonNull
    public final ImageView viewLoader;

    /**
     * Subclasses pass in the views they found; the local field count tells the base class how many
     * observable fields it tracks.
     */
    protected FullViewImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ZoomImageView fullViewImage, ImageView viewLoader) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fullViewImage = fullViewImage;
        this.viewLoader = viewLoader;
    }

    @NonNull
    public static FullViewImageItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the overloads that take a component are marked
        // deprecated.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FullViewImageItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated tree is added to root; otherwise root only
        // supplies layout parameters.
        return ViewDataBinding.<FullViewImageItemBinding>inflateInternal(inflater, R.layout.full_view_image_item, root, attachToRoot, component);
    }

    @NonNull
    public static FullViewImageItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FullViewImageItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, so the returned root is detached and the caller must add it to
        // a container.
        return ViewDataBinding.<FullViewImageItemBinding>inflateInternal(inflater, R.layout.full_view_image_item, null, false, component);
    }

    public static FullViewImageItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FullViewImageItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that was already inflated; the layout id tells ViewDataBinding which
        // binding class to build.
        return (FullViewImageItemBinding)bind(component, view, R.layout.full_view_image_item);
    }
}
