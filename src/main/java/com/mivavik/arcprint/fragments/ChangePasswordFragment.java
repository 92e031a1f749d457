/*
 * A dialog that changes the signed-in user's password. It has two password fields, each with an
 * eye icon that toggles masking, and an update button that validates the input and calls
 * changePassword through Retrofit. The static needTocallUP flag lets only one request run at a
 * time: it is cleared when a request is sent and set again on a failed response or network error.
 * On success inside MainActivity, stored user data is erased and the login flow starts; skipping
 * or failing login returns to the dashboard. onResume sets the dialog width from a dimension
 * resource.
 */
package com.mivavik.arcprint.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.interfaces.LoginCallback;
import com.mivavik.arcprint.models.ClsChangePassword;
import com.mivavik.arcprint.models.MyResponse;
import com.mivavik.arcprint.services.PersonalApiClient;
import com.mivavik.arcprint.shared.RobotoButton;
import com.mivavik.arcprint.shared.Utility;
import com.mivavik.arcprint.utils.CommonUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordFragment extends DialogFragment {

    /**
     * These static flags are shared by all instances. onCreateView resets them, so values passed
     * to getInstance are overwritten before they are ever read.
     */
    public static Boolean isOldPassShow, isNewPassShow, needTocallUP;

    /**
     * Only stores the three flags in the statics; the arguments bundle stays empty.
     */
    public static ChangePasswordFragment getInstance(Boolean isOldPassShowLocal, Boolean isNewPassShowLocal, Boolean needTocallUPLocal) {
        ChangePasswordFragment frag = new ChangePasswordFragment();
        Bundle args = new Bundle();
        isOldPassShow = isOldPassShowLocal;
        isNewPassShow = isNewPassShowLocal;
        needTocallUP = needTocallUPLocal;
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_change_password, container, false);

        // getDialog is null when the fragment is embedded rather than shown as a dialog.
        // requestFeature has to run before the dialog's content is set, and onCreateView comes
        // before that.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(false);
        }
        ImageView ivClose = (ImageView) v.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                dismiss();
            }
        });
        final EditText edtOldPassword = (EditText) v.findViewById(R.id.edtOldPassword);
        final EditText edtNewPassword = (EditText) v.findViewById(R.id.edtNewPassword);
        final ImageView ivOldPassword = (ImageView) v.findViewById(R.id.ivOldPassword);
        final ImageView ivNewPassword = (ImageView) v.findViewById(R.id.ivNewPassword);

        RobotoButton rbtUpdate = (RobotoButton) v.findViewById(R.id.rbtUpdate);
        // Every new view starts with both fields masked and the request gate open.
        needTocallUP = true;
        isOldPassShow = false;
        isNewPassShow = false;
        edtOldPassword.setTransformationMethod(new PasswordTransformationMethod());
        edtNewPassword.setTransformationMethod(new PasswordTransformationMethod());
        ivOldPassword.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_hide));
        ivNewPassword.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_hide));
        ivOldPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null transformation shows plain text, and a fresh PasswordTransformationMethod
                // masks it again. The icon is switched to match.
                if (isOldPassShow) {
                    isOldPassShow = false;
                    edtOldPassword.setTransformationMethod(new PasswordTransformationMethod());
                    ivOldPassword.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_hide));
                } else {
                    isOldPassShow = true;
                    edtOldPassword.setTransformationMethod(null);
                    ivOldPassword.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_show));
                }
            }
        });
        ivNewPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNewPassShow) {
                    isNewPassShow = false;
                    edtNewPassword.setTransformationMethod(new PasswordTransformationMethod());
                    ivNewPassword.setImageDrawable(getActivity().getApplicationContext().getResources().getDrawable(R.drawable.ic_hide));
                } else {
                    isNewPassShow = true;
                    edtNewPassword.setTransformationMethod(null);
                    ivNewPassword.setImageDrawable(getActivity().getApplicationContext().getResources().getDrawable(R.drawable.ic_show));
                }
            }
        });
        rbtUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.hideSoftKeyboard(getActivity(), edtNewPassword);
                Utility.hideSoftKeyboard(getActivity(), edtOldPassword);
                // Only blank input is rejected, after trimming. The values sent are untrimmed, so
                // " abc " goes to the server with its spaces.
                if (edtOldPassword.getText().toString().trim().equals("")) {
                    Utility.WarningMsg(getActivity(), "Please enter old password", Utility.WARNING_MSG);
                } else if (edtNewPassword.getText().toString().trim().equals("")) {
                    Utility.WarningMsg(getActivity(), "Please enter new password", Utility.WARNING_MSG);
                } else if (needTocallUP) {
                    needTocallUP = false;
                    ClsChangePassword clsChangePassword = new ClsChangePassword();
                    clsChangePassword.old_password = edtOldPassword.getText().toString();
                    clsChangePassword.new_password = edtNewPassword.getText().toString();
                    Utility.showProgress(getActivity());
                    Call<MyResponse> call = PersonalApiClient.getUserClient(getActivity()).changePassword(clsChangePassword);
                    call.enqueue(new Callback<MyResponse>() {
                        @Override
                        public void onResponse(Call<MyResponse> call, Response<MyResponse> response) {
                            Utility.hideProgress();
                            // Success needs a body, HTTP 200 and _status_code 200 in the body.
                            // Anything else, such as HTTP 200 with _status_code 400, is shown as
                            // an invalid old password and reopens the gate.
                            if (response.body() != null && response.code() == 200 && response.body()._status_code == 200) {
                                Utility.WarningMsg(getActivity(), "Password updated", Utility.SUCCESS_MSG);
                                // Logging out and returning to login happens only when the host is
                                // MainActivity; in other hosts the dialog just closes.
                                if (getActivity() instanceof MainActivity) {
                                    loadLoginPage();
                                }
                                dismiss();
                            } else {
                                needTocallUP = true;
                                Utility.WarningMsg(getActivity(), "Invalid old password", Utility.ERROR_MSG);
                            }
                        }

                        @Override
                        public void onFailure(Call<MyResponse> call, Throwable t) {
                            Utility.hideProgress();
                            // A network failure reopens the gate so the user can retry.
                            needTocallUP = true;
                            Utility.WarningMsg(getActivity(), "Unable to change password, please check your connection and try again", Utility.ERROR_MSG);
                        }
                    });
                }
            }
        });
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window == null) {
                return;
            }
            WindowManager.LayoutParams params = window.getAttributes();
            // getDimension returns pixels as a float, which is truncated to an int width.
            params.width = (int) getResources().getDimension(R.dimen.login_popup);
            window.setAttributes(params);
        }
    }

    /**
     * navigate to Login Screen
     */
    private void loadLoginPage() {
        // Erases the stored user data first, then opens login with a callback for each outcome.
        CommonUtils.Companion.getInstance().eraseUserData(MainActivity.mcontext, getActivity());
        CommonUtils.Companion.getInstance().navigateToLogin(new LoginCallback() {
            @Override
            public void onLoginSuccess() {

            }

            @Override
            public void onLoginSkip() {
                // Skip and failure both select the same tab and show a new DashboardFragment;
                // success takes no action here.
                MainActivity.setSelectedTabView(23);
                MainActivity.mcontext.loadFragment(new DashboardFragment(false));
            }

            @Override
            public void onLoginFailure() {
                MainActivity.setSelectedTabView(23);
                MainActivity.mcontext.loadFragment(new DashboardFragment(false));
            }
        }, MainActivity.mcontext, 1);
    }

}
