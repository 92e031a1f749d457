/*
 * Abstract binding for the full-screen change-password dialog layout. It exposes the two password
 * editors and their wrapping layouts, a suggestion image, the update button and a toolbar view. A
 * concrete subclass fills these final fields once in the constructor, and the static inflate and
 * bind methods create or attach a binding for fullscreendialog_change_password.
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
import com.mivavik.arcprint.shared.RobotoButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FullscreendialogChangePasswordBinding extends ViewDataBinding {

    @NonNull
    public final TextInputEditText edtNewPassword;

    @NonNull
    public final TextInputEditText edtOldPassword;

    @NonNull
    public final TextInputLayout newPasswordLayout;

    @NonNull
    public final TextInputLayout oldPasswordLayout;

    @NonNull
    public final ImageView passSuggestion;

    @NonNull
    public final RobotoButton rbtUpdate;

    /**
     * Typed as a plain View, so callers must cast it before using any toolbar-specific API.
     */
    @NonNull
    public final View toolbar;

    /**
     * Parameter order is the contract with the subclass, which must pass views in exactly this
     * order: new-password editor first, toolbar last.
     */
    protected FullscreendialogChangePasswordBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextInputEditText edtNewPassword, TextInputEditText edtOldPassword,
            TextInputLayout newPasswordLayout, TextInputLayout oldPasswordLayout,
            ImageView passSuggestion, RobotoButton rbtUpdate, View toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.edtNewPassword = edtNewPassword;
        this.edtOldPassword = edtOldPassword;
        this.newPasswordLayout = newPasswordLayout;
        this.oldPasswordLayout = oldPasswordLayout;
        this.passSuggestion = passSuggestion;
        this.rbtUpdate = rbtUpdate;
        this.toolbar = toolbar;
    }

    @NonNull
    public static FullscreendialogChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Convenience form that forwards to the deprecated overload with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FullscreendialogChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated tree is added to root; with false, root only lends
        // its layout parameters.
        return ViewDataBinding.<FullscreendialogChangePasswordBinding>inflateInternal(inflater, R.layout.fullscreendialog_change_password, root, attachToRoot, component);
    }

    @NonNull
    public static FullscreendialogChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FullscreendialogChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates detached, with no parent, so the caller attaches the returned root itself.
        return ViewDataBinding.<FullscreendialogChangePasswordBinding>inflateInternal(inflater, R.layout.fullscreendialog_change_password, null, false, component);
    }

    public static FullscreendialogChangePasswordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FullscreendialogChangePasswordBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Wraps an existing root view; the layout id tells ViewDataBinding which generated class
        // to construct.
        return (FullscreendialogChangePasswordBinding)bind(component, view, R.layout.fullscreendialog_change_password);
    }
}
