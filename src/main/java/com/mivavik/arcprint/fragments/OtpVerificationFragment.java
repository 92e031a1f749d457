/*
 * Dialog that collects a one-time code in four input fields and sends it for verification. Typing
 * moves focus forward, backspace on an empty field moves it back, and the keyboard's next and done
 * actions step through the fields. The done action on the last field and the verify button both
 * call verifyCode. verifyCode joins the four entries, uses callVCAPI to block a repeated request
 * and starts VarifyOtpAsynTask; the resend link starts GenerateOtpAsynTask. Results arrive in
 * onDataReceived, where a SUCCESS status dismisses the dialog and starts SendFilesFragment's
 * upload. The static oContext holds the live instance and is passed to both tasks as their
 * callback.
 */
package com.mivavik.arcprint.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.async.AsyncCallback;
import com.mivavik.arcprint.async.GenerateOtpAsynTask;
import com.mivavik.arcprint.async.VarifyOtpAsynTask;
import com.mivavik.arcprint.shared.Constants;
import com.mivavik.arcprint.shared.DwiseEditText;
import com.mivavik.arcprint.shared.RobotoButton;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OtpVerificationFragment extends DialogFragment implements AsyncCallback {
    /**
     * Static handle to the shown instance. It is set in onCreateView and cleared in onDestroyView
     * only while it still points at this instance, so a newer dialog's handle is not wiped.
     */
    public static OtpVerificationFragment oContext;
    View view;
    RobotoButton btnVerifyNext, rtv_back;
    ImageView ivClose;
    RobotoTextView rtv_btnResendCode;
    DwiseEditText edtVerifyOne, edtVerifyTwo, edtVerifyThree, edtVerifyFour;
    /**
     * Gate against repeated verification requests. verifyCode clears it when a request starts, and
     * only the verify button sets it back. After one request, the done action on the last field
     * therefore sends nothing until the button is pressed.
     */
    private boolean callVCAPI = true;

    /**
     * Attaches an empty Bundle so getArguments is non-null.
     */
    public static OtpVerificationFragment newInstance() {

        OtpVerificationFragment fragment = new OtpVerificationFragment();
        Bundle arg = new Bundle();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Assigned before any task can be created with it as the callback.
        oContext = this;
        view = inflater.inflate(R.layout.verification_layout, container, false);

        // requestFeature has to run before the dialog's content is set, which is why the window is
        // styled here during view creation.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature((int) Window.FEATURE_NO_TITLE);
            // Only outside taps are blocked; the back key can still cancel the dialog.
            getDialog().setCanceledOnTouchOutside(false);
        }
        edtVerifyOne = view.findViewById(R.id.edtVerifyOne);
        edtVerifyTwo = view.findViewById(R.id.edtVerifyTwo);
        edtVerifyThree = view.findViewById(R.id.edtVerifyThree);
        edtVerifyFour = view.findViewById(R.id.edtVerifyFour);
        btnVerifyNext = view.findViewById(R.id.btnVerify);
        rtv_back = view.findViewById(R.id.rtv_back);
        ivClose = view.findViewById(R.id.ivClose);
        rtv_btnResendCode = view.findViewById(R.id.btnResendCode);

        // Back removes the fragment with a transaction, while the close icon calls dismiss.
        rtv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        rtv_btnResendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Map<String, String> params = new HashMap<>();
                // Sends the same getOtpType value of 1 that verifyCode sends.
                params.put("getOtpType", String.valueOf(1));

                GenerateOtpAsynTask asyncTask = new GenerateOtpAsynTask(getActivity(), params, oContext);
                asyncTask.execute("https://api.example/iship/api/send/auth/otp");

            }
        });

        // The next action advances only when the field has non-blank text; otherwise focus stays
        // in place.
        edtVerifyOne.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    handled = true;
                    if (!edtVerifyOne.getText().toString().trim().equals("")) {
                        edtVerifyTwo.requestFocus();

                    } else {
                        edtVerifyOne.requestFocus();
                    }

                }
                return handled;
            }
        });

        // Any non-blank text moves focus to the next field. Clearing the field keeps focus on it.
        edtVerifyOne.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (s.toString().trim().length() > 0) {
                    edtVerifyTwo.requestFocus();
                } else {
                    edtVerifyOne.requestFocus();
                }
            }
        });

        edtVerifyTwo.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    handled = true;
                    if (!edtVerifyTwo.getText().toString().trim().equals("")) {
                        edtVerifyThree.requestFocus();

                    } else {
                        edtVerifyTwo.requestFocus();
                    }

                }
                return handled;
            }
        });

        // Backspace on an empty field moves focus to the previous one
        edtVerifyTwo.setOnKeyListener((view, keyCode, event) -> {

            // Only ACTION_DOWN is acted on, so one key press moves focus once rather than on both
            // down and up.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {

                if ((keyCode == KeyEvent.KEYCODE_DEL) && edtVerifyTwo.getText().toString().equals("")) {
                    edtVerifyOne.requestFocus();
                }
            }

            // Returning false lets the delete key still reach the field.
            return false;
        });

        edtVerifyTwo.setOnKeyListener((view, keyCode, event) -> {

            if (event.getAction() == KeyEvent.ACTION_DOWN) {

                if ((keyCode == KeyEvent.KEYCODE_DEL) && edtVerifyTwo.getText().toString().equals("")) {
                    edtVerifyOne.requestFocus();
                }
            }

            return false;
        });

        edtVerifyTwo.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (s.toString().trim().length() > 0) {
                    edtVerifyThree.requestFocus();
                } else {
                    edtVerifyTwo.requestFocus();
                }
            }
        });

        edtVerifyThree.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    handled = true;
                    if (!edtVerifyThree.getText().toString().trim().equals("")) {
                        edtVerifyFour.requestFocus();
                    } else {
                        edtVerifyThree.requestFocus();
                    }

                }
                return handled;
            }
        });

        edtVerifyThree.setOnKeyListener((view, keyCode, event) -> {

            if (event.getAction() == KeyEvent.ACTION_DOWN) {

                if ((keyCode == KeyEvent.KEYCODE_DEL) && edtVerifyThree.getText().toString().equals("")) {
                    edtVerifyTwo.requestFocus();
                }
            }

            return false;
        });

        edtVerifyThree.setOnKeyListener((view, keyCode, event) -> {

            if (event.getAction() == KeyEvent.ACTION_DOWN) {

                if ((keyCode == KeyEvent.KEYCODE_DEL) && edtVerifyThree.getText().toString().equals("")) {
                    edtVerifyTwo.requestFocus();
                }
            }

            return false;
        });

        edtVerifyThree.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (s.toString().trim().length() > 0) {
                    edtVerifyFour.requestFocus();
                } else {
                    edtVerifyThree.requestFocus();
                }
            }
        });

        // The last field uses the done action, and non-blank text there submits the code.
        edtVerifyFour.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    handled = true;
                    if (!edtVerifyFour.getText().toString().trim().equals("")) {
                        verifyCode();
                    } else {
                        edtVerifyFour.requestFocus();
                    }

                }
                return handled;
            }
        });

        edtVerifyFour.setOnKeyListener((view, keyCode, event) -> {

            if (event.getAction() == KeyEvent.ACTION_DOWN) {

                if ((keyCode == KeyEvent.KEYCODE_DEL) && edtVerifyFour.getText().toString().equals("")) {
                    edtVerifyThree.requestFocus();
                }
            }

            return false;
        });

        edtVerifyFour.setOnKeyListener((view, keyCode, event) -> {

            if (event.getAction() == KeyEvent.ACTION_DOWN) {

                if ((keyCode == KeyEvent.KEYCODE_DEL) && edtVerifyFour.getText().toString().equals("")) {
                    edtVerifyThree.requestFocus();
                }
            }

            return false;
        });

        // The last field has no next field, so its watcher only keeps focus on it when it is
        // cleared.
        edtVerifyFour.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (s.toString().trim().length() <= 0) {
                    edtVerifyFour.requestFocus();
                }
            }
        });

        // Reopens the gate before verifying, which makes the button the way to retry after a
        // failed attempt.
        btnVerifyNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callVCAPI = true;
                verifyCode();
            }
        });

        return view;
    }

    /**
     * Sends the code when all four fields are non-blank after trimming. Otherwise it marks each
     * blank field red and resets each filled one to the normal background, so marks from an
     * earlier attempt clear.
     */
    private void verifyCode() {

        if (!edtVerifyOne.getText().toString().trim().equals("") && !edtVerifyTwo.getText().toString().trim().equals("")
                && !edtVerifyThree.getText().toString().trim().equals("") && !edtVerifyFour.getText().toString().trim().equals("")) {

            // A request is already under way unless the button has reopened the gate.
            if (!callVCAPI) {
                return;
            }
            callVCAPI = false;

            /* OTP Code **/
            String OTP = edtVerifyOne.getText().toString() + edtVerifyTwo.getText().toString()
                    + edtVerifyThree.getText().toString() + edtVerifyFour.getText().toString();

            // The join is untrimmed, while the check above trims. Integer.parseInt throws
            // NumberFormatException if any field holds a non-digit or whitespace. Entries
            // "0","1","2","3" join to "0123" and are sent as the integer 123.
            Map<String, Integer> params = new HashMap<>();
            params.put("getOtpType", 1);
            params.put("OTP", Integer.parseInt(OTP));

            if (OTP.equals("")) {
                Utility.WarningMsg(getActivity(), "Enter OTP", Utility.WARNING_MSG);

            } else {
                // The response comes back to onDataReceived through oContext.
                VarifyOtpAsynTask asyncTask = new VarifyOtpAsynTask(getActivity(), params, oContext);
                asyncTask.execute("https://api.example/iship/api/validate/auth/otp");
            }

        } else {
            if (edtVerifyOne.getText().toString().trim().equals("")) {
                edtVerifyOne.setBackground(oContext.getResources().getDrawable(R.drawable.edittext_bg_red));
            } else {
                edtVerifyOne.setBackground(oContext.getResources().getDrawable(R.drawable.edit_text_bg));
            }
            if (edtVerifyTwo.getText().toString().trim().equals("")) {
                edtVerifyTwo.setBackground(oContext.getResources().getDrawable(R.drawable.edittext_bg_red));
            } else {
                edtVerifyTwo.setBackground(oContext.getResources().getDrawable(R.drawable.edit_text_bg));
            }
            if (edtVerifyThree.getText().toString().trim().equals("")) {
                edtVerifyThree.setBackground(oContext.getResources().getDrawable(R.drawable.edittext_bg_red));
            } else {
                edtVerifyThree.setBackground(oContext.getResources().getDrawable(R.drawable.edit_text_bg));
            }
            if (edtVerifyFour.getText().toString().trim().equals("")) {
                edtVerifyFour.setBackground(oContext.getResources().getDrawable(R.drawable.edittext_bg_red));
            } else {
                edtVerifyFour.setBackground(oContext.getResources().getDrawable(R.drawable.edit_text_bg));
            }

        }
    }

    /**
     * Only responses tagged Constants.verifyOtp are handled; any other service type is ignored.
     */
    @Override
    public void onDataReceived(String result, Boolean status, int serviceType) {

        if (serviceType == Constants.verifyOtp) {

            if (status) {

                String statusCode = null, message = null;

                // If parsing fails, statusCode stays null and the check below reports "Invalid
                // OTP".
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    statusCode = jsonObject.getString("_status");
                    message = jsonObject.getString("message");

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Constant-first equals is null-safe. Success dismisses the dialog, then starts
                // the upload through SendFilesFragment's static sContext.
                if ("SUCCESS".equals(statusCode)) {
                    dismiss();
                    SendFilesFragment.sContext.sendFilestoServer();

                } else {
                    Utility.WarningMsg(getActivity(), "Invalid OTP", Utility.ERROR_MSG);
                }

            } else {
                Utility.WarningMsg(getActivity(), "Invalid OTP", Utility.ERROR_MSG);
            }
        }
    }

    public void back() {
        // Removes the fragment through a transaction instead of calling dismiss.
        getActivity().getSupportFragmentManager().beginTransaction().remove(oContext).commit();
    }

    // set dialog popup window width
    @Override
    public void onResume() {
        super.onResume();
        // getDialog() is used without a null check; only its window is checked.
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // getDimension returns pixels as a float, and the cast drops the fraction.
        params.width = (int) getResources().getDimension(R.dimen.login_popup);
        window.setAttributes(params);

    }

    /**
     * Leaving out super skips DialogFragment's own saving, so no dialog state goes into the
     * bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onDestroyView() {
        if (oContext == this) {
            oContext = null;
        }
        super.onDestroyView();
    }
}
