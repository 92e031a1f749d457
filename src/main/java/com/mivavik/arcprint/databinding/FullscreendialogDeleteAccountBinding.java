/*
 * Abstract binding for the full-screen delete-account dialog layout. It exposes a password field
 * with a show-password text, a message text, four verification-code editors inside
 * verifyCodeLinearLayout, a resend text, a delete button and a toolbar. Subclasses set every final
 * field once through the protected constructor, and the static factories inflate or bind
 * fullscreendialog_delete_account.
 */
package com.mivavik.arcprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.shared.DwiseEditText;
import com.mivavik.arcprint.shared.RobotoButton;
import com.mivavik.arcprint.shared.RobotoTextView;

public abstract class FullscreendialogDeleteAccountBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatEditText edtPassword;

    @NonNull
    public final RobotoTextView edtShowPwd;

    /**
     * The four code editors are declared in alphabetical order (Four, One, Three, Two), so code
     * that treats them as a sequence must go by name, not by declaration order.
     */
    @NonNull
    public final DwiseEditText edtVerifyFour;

    @NonNull
    public final DwiseEditText edtVerifyOne;

    @NonNull
    public final DwiseEditText edtVerifyThree;

    @NonNull
    public final DwiseEditText edtVerifyTwo;

    @NonNull
    public final RobotoButton rbtDelete;

    @NonNull
    public final RobotoTextView rtvMsg;

    @NonNull
    public final RobotoTextView rtvResendOtp;

    /**
     * Plain View type; cast it before making toolbar-specific calls.
     */
    @NonNull
    public final View toolbar;

    @NonNull
    public final LinearLayout verifyCodeLinearLayout;

    /**
     * Parameters follow the field order, so a subclass must pass the code editors as Four, One,
     * Three, Two.
     */
    protected FullscreendialogDeleteAccountBinding(Object _bindingComponent, View _root,
            int _localFieldCount, AppCompatEditText edtPassword, RobotoTextView edtShowPwd,
            DwiseEditText edtVerifyFour, DwiseEditText edtVerifyOne, DwiseEditText edtVerifyThree,
            DwiseEditText edtVerifyTwo, RobotoButton rbtDelete, RobotoTextView rtvMsg,
            RobotoTextView rtvResendOtp, View toolbar, LinearLayout verifyCodeLinearLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.edtPassword = edtPassword;
        this.edtShowPwd = edtShowPwd;
        this.edtVerifyFour = edtVerifyFour;
        this.edtVerifyOne = edtVerifyOne;
        this.edtVerifyThree = edtVerifyThree;
        this.edtVerifyTwo = edtVerifyTwo;
        this.rbtDelete = rbtDelete;
        this.rtvMsg = rtvMsg;
        this.rtvResendOtp = rtvResendOtp;
        this.toolbar = toolbar;
        this.verifyCodeLinearLayout = verifyCodeLinearLayout;
    }

    @NonNull
    public static FullscreendialogDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the component overload with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FullscreendialogDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the caller adds the
        // view.
        return ViewDataBinding.<FullscreendialogDeleteAccountBinding>inflateInternal(inflater, R.layout.fullscreendialog_delete_account, root, attachToRoot, component);
    }

    @NonNull
    public static FullscreendialogDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FullscreendialogDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates detached, with no parent container.
        return ViewDataBinding.<FullscreendialogDeleteAccountBinding>inflateInternal(inflater, R.layout.fullscreendialog_delete_account, null, false, component);
    }

    public static FullscreendialogDeleteAccountBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FullscreendialogDeleteAccountBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Wraps an already inflated root view of this layout in its binding class.
        return (FullscreendialogDeleteAccountBinding)bind(component, view, R.layout.fullscreendialog_delete_account);
    }
}
