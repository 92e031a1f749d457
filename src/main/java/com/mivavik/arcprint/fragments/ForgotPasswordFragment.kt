/*
 * Runs a three-step password recovery inside one full-screen dialog, switching among the
 * forgotPassword, verifyEmail and resetPassword panels of a single binding by changing their
 * visibility. The email entered in the first panel is sent to request a code. On success the four
 * one-character OTP boxes are shown, and their text is joined and verified through AuthViewModel.
 * A successful verification stores requestToken and reveals the reset panel. The reset call sends
 * the new password together with that token and closes the dialog on success, so the verify step
 * must complete before the reset step can send a token.
 */
package com.mivavik.arcprint.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders

import com.mivavik.arcprint.MainActivity
import com.mivavik.arcprint.R
import com.mivavik.arcprint.databinding.ForgotPasswordFragmentBinding
import com.mivavik.arcprint.interfaces.ArcTextWatchListener
import com.mivavik.arcprint.models.ClsForgotPass
import com.mivavik.arcprint.models.ClsOTPResp
import com.mivavik.arcprint.models.ClsPasswordSet
import com.mivavik.arcprint.models.ErrorResult
import com.mivavik.arcprint.models.MyResponse
import com.mivavik.arcprint.network.NetworkUtil
import com.mivavik.arcprint.printRetrieval.helper.Status
import com.mivavik.arcprint.services.ApiClient
import com.mivavik.arcprint.services.PersonalApiClient
import com.mivavik.arcprint.services.PersonalBasicAuthIntereceptor
import com.mivavik.arcprint.shared.AnalyticsUtil
import com.mivavik.arcprint.shared.RobotoTextView
import com.mivavik.arcprint.shared.Utility
import com.mivavik.arcprint.utils.CommonUtils
import com.mivavik.arcprint.utils.PasswordValidator
import com.mivavik.arcprint.viewmodel.AuthViewModel

import retrofit2.Call
import retrofit2.Callback

/**
 * Implements ArcTextWatchListener so that a text change can toggle the password show/hide control.
 */
class ForgotPasswordFragment : FullScreenDialogFragment(), ArcTextWatchListener {

    /**
     * Created in onCreateView and scoped to this fragment; verifyEmail calls it to get LiveData
     * that reports loading, error and success.
     */
    private lateinit var viewModel: AuthViewModel
    private lateinit var binding: ForgotPasswordFragmentBinding
    /**
     * Empty until a verification succeeds with a non-null response. resetPassword reads it both as
     * the request body field and as the client token argument.
     */
    private var requestToken = ""

    override
    fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must be assigned before the listener setup below, because every listener
        // reads the views through it.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.forgot_password_fragment, container, false
        )
        viewModel = ViewModelProviders.of(this).get(AuthViewModel::class.java)
        initClickListener()
        initKeyListener()
        return binding.root
    }

    /**
     * Chains focus through the four OTP boxes. Typing a character moves focus forward, backspace
     * in an empty box moves it back, and IME Next or Done mirrors the same flow.
     */
    private fun initKeyListener() {
        // IME Next only moves on when the box holds a non-blank character; otherwise focus stays
        // put. Returning true consumes the action so the keyboard does not apply its own focus
        // move.
        binding.verifyEmail.edtVerifyOne.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                // The trim predicate strips spaces and control characters, so a box holding only a
                // space counts as empty.
                if (binding.verifyEmail.edtVerifyOne.text.toString().trim { it <= ' ' } != "") {
                    binding.verifyEmail.edtVerifyTwo.requestFocus()
                } else {
                    binding.verifyEmail.edtVerifyOne.requestFocus()
                }
                true
            } else {
                false
            }
        }

        binding.verifyEmail.edtVerifyOne.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Fires on every edit. One typed digit advances to box two, and clearing the box
                // keeps focus here.
                if (s.toString().trim { it <= ' ' }.length > 0) {
                    binding.verifyEmail.edtVerifyTwo.requestFocus()
                } else {
                    binding.verifyEmail.edtVerifyOne.requestFocus()
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        binding.verifyEmail.edtVerifyTwo.setOnEditorActionListener(
            TextView.OnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (binding.verifyEmail.edtVerifyTwo.text.toString().trim { it <= ' ' } != "") {
                        binding.verifyEmail.edtVerifyThree.requestFocus()
                    } else {
                        binding.verifyEmail.edtVerifyTwo.requestFocus()
                    }
                    true
                } else {
                    false
                }
            })

        // Returning false lets the delete key still reach the EditText. The listener only adds a
        // focus jump when the box is already empty.
        binding.verifyEmail.edtVerifyTwo.setOnKeyListener(View.OnKeyListener { _, keyCode, event ->
            if(event.action == KeyEvent.ACTION_DOWN){
                if(keyCode==KeyEvent.KEYCODE_DEL){
                    if (binding.verifyEmail.edtVerifyTwo.text.toString()==""){
                        binding.verifyEmail.edtVerifyOne.requestFocus()
                    }
                }
            }
            false
        })

        binding.verifyEmail.edtVerifyTwo.setOnKeyListener(View.OnKeyListener { _, keyCode, event ->
            if(event.action == KeyEvent.ACTION_DOWN){
                if(keyCode==KeyEvent.KEYCODE_DEL){
                    if (binding.verifyEmail.edtVerifyTwo.text.toString()==""){
                        binding.verifyEmail.edtVerifyOne.requestFocus()
                    }
                }
            }
            false
        })
        binding.verifyEmail.edtVerifyTwo.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Same advance rule as box one, but it moves focus to box three.
                if (s.toString().trim { it <= ' ' }.isNotEmpty()) {
                    binding.verifyEmail.edtVerifyThree.requestFocus()
                } else {
                    binding.verifyEmail.edtVerifyTwo.requestFocus()
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        binding.verifyEmail.edtVerifyThree.setOnEditorActionListener(
            TextView.OnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (binding.verifyEmail.edtVerifyThree.text.toString()
                            .trim { it <= ' ' } != ""
                    ) {
                        binding.verifyEmail.edtVerifyFour.requestFocus()
                    } else {
                        binding.verifyEmail.edtVerifyThree.requestFocus()
                    }
                    true
                } else {
                    false
                }
            })

        // Backspace in an empty third box sends focus back to box two, so the user can delete
        // across boxes.
        binding.verifyEmail.edtVerifyThree.setOnKeyListener(View.OnKeyListener { _, keyCode, event ->
            if(event.action == KeyEvent.ACTION_DOWN){
                if(keyCode==KeyEvent.KEYCODE_DEL){
                    if (binding.verifyEmail.edtVerifyThree.text.toString()==""){
                        binding.verifyEmail.edtVerifyTwo.requestFocus()
                    }
                }
            }
            false
        })

        binding.verifyEmail.edtVerifyThree.setOnKeyListener(View.OnKeyListener { _, keyCode, event ->
            if(event.action == KeyEvent.ACTION_DOWN){
                if(keyCode==KeyEvent.KEYCODE_DEL){
                    if (binding.verifyEmail.edtVerifyThree.text.toString()==""){
                        binding.verifyEmail.edtVerifyTwo.requestFocus()
                    }
                }
            }
            false
        })

        binding.verifyEmail.edtVerifyThree.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                if (s.toString().trim { it <= ' ' }.isNotEmpty()) {
                    binding.verifyEmail.edtVerifyFour.requestFocus()
                } else {
                    binding.verifyEmail.edtVerifyThree.requestFocus()
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // The fourth box uses IME Done instead of Next and submits the code directly, but only
        // when the device has connectivity. With no connectivity, nothing visible happens here.
        binding.verifyEmail.edtVerifyFour.setOnEditorActionListener(
            TextView.OnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (binding.verifyEmail.edtVerifyFour.text.toString()
                            .trim { it <= ' ' } != ""
                    ) {
                        if (Utility.isConnectivity(context)) {
                            Utility.hideSoftKeyboard(
                                activity,
                                binding.verifyEmail.edtVerifyFour
                            )
                            // email and otp are getters that read the current view text, so the
                            // values are taken at the moment of submission.
                            verifyEmail(
                                email,
                                otp
                            )
                        }
                    } else {
                        binding.verifyEmail.edtVerifyFour.requestFocus()
                    }
                    true
                } else {
                    false
                }
            })

        // Backspace in an empty fourth box moves focus back to box three.
        binding.verifyEmail.edtVerifyFour.setOnKeyListener(View.OnKeyListener { _, keyCode, event ->
            if(event.action == KeyEvent.ACTION_DOWN){
                if(keyCode==KeyEvent.KEYCODE_DEL){
                    if (binding.verifyEmail.edtVerifyFour.text.toString()==""){
                        binding.verifyEmail.edtVerifyThree.requestFocus()
                    }
                }
            }
            false
        })

        binding.verifyEmail.edtVerifyFour.setOnKeyListener(View.OnKeyListener { _, keyCode, event ->
            if(event.action == KeyEvent.ACTION_DOWN){
                if(keyCode==KeyEvent.KEYCODE_DEL){
                    if (binding.verifyEmail.edtVerifyFour.text.toString()==""){
                        binding.verifyEmail.edtVerifyThree.requestFocus()
                    }
                }
            }
            false
        })

        binding.verifyEmail.edtVerifyFour.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // The fourth box has no later box to advance to. Only the emptied-box case acts,
                // and it keeps focus here.
                if (s.toString().trim { it <= ' ' }.length > 0) {
                } else {
                    binding.verifyEmail.edtVerifyFour.requestFocus()
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }


    /**
     * Wires the buttons of all three panels. Every network action first checks
     * Utility.isConnectivity and does nothing when it returns false.
     */
    private fun initClickListener() {
        binding.forgotPassword.nextBtn.setOnClickListener {
            if (Utility.isConnectivity(context)) {
                // Validation returns early with an inline error, so no request starts for an empty
                // or malformed address.
                if (TextUtils.isEmpty(email)) {
                    setError(
                        binding.forgotPassword.edtEmail,
                        getString(R.string.email_empty_error)
                    )
                    return@setOnClickListener
                } else if (!Utility.isEmailValid(email)) {
                    setError(
                        binding.forgotPassword.edtEmail,
                        getString(R.string.email_invalid_error)
                    )
                    return@setOnClickListener
                }
                Utility.hideSoftKeyboard(activity, binding.forgotPassword.edtEmail)
                // The second argument is the OTP type passed into ClsForgotPass. The Next button
                // and the resend button both use 1.
                forgotPassword(email, 1)
            }
        }
        binding.forgotPassword.backToLogin.setOnClickListener { dismissAllowingStateLoss() }
        // Verifying by button follows the same path as IME Done on the fourth box, except that it
        // skips the non-blank check on that box. An empty OTP is caught inside verifyEmail
        // instead.
        binding.verifyEmail.btnVerifyNext.setOnClickListener {
            if (Utility.isConnectivity(context)) {
                Utility.hideSoftKeyboard(activity, binding.verifyEmail.edtVerifyFour)
                verifyEmail(email, otp)
            }
        }
        // Resend re-runs the first step with the email still held in the first panel's field. On
        // success that step shows the verify panel again.
        binding.verifyEmail.btnResendCode.setOnClickListener {
            if (Utility.isConnectivity(context)) {
                Utility.hideSoftKeyboard(activity, binding.forgotPassword.edtEmail)
                forgotPassword(email, 1)
            }
        }
        binding.resetPassword.btnResetSubmit.setOnClickListener {
            if (Utility.isConnectivity(context)) {
                // The password is read once for validation. The resetPassword call below reads the
                // field again through the getter.
                val newPsw = newPassword
                if (TextUtils.isEmpty(newPsw)) {
                    setError(
                        binding.resetPassword.edtResetPassword,
                        getString(R.string.psw_empty_error)
                    )
                    return@setOnClickListener
                } else if (!PasswordValidator().isValidPassword(newPsw)) {
                    showPassWordSuggestion()
                    return@setOnClickListener
                } else {
                    Utility.hideSoftKeyboard(activity, binding.resetPassword.edtResetPassword)
                    resetPassword(newPassword, requestToken)
                }
            }
        }
        // The tag stores a visibility constant; 8 is View.GONE. onPasswordShowHide treats any
        // value other than 0 as hidden, so the first tap reveals the password.
        binding.resetPassword.ivPassword.tag = 8
        binding.resetPassword.ivPassword.setOnClickListener(View.OnClickListener {
            onPasswordShowHide(
                binding.resetPassword.ivPassword,
                binding.resetPassword.edtResetPassword
            )
        })
        binding.resetPassword.passSuggestion.setOnClickListener(View.OnClickListener {
            showPassWordSuggestion()
        })

        binding.resetPassword.edtResetPassword.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    // Pressing Done in the password field runs the same validation and submit path
                    // as the button.
                    binding.resetPassword.btnResetSubmit.performClick()
                    true
                }
                else -> false
            }
        }

        // The toggle starts visible. onTextChanged later hides it whenever the password field is
        // empty.
        binding.resetPassword.ivPassword.visibility = View.VISIBLE

    }

    /**
     * Shows the password rules next to the suggestion view and passes the current field text,
     * presumably so the hint can reflect it.
     */
    private fun showPassWordSuggestion() {
        CommonUtils.getInstance().showPasswordHintTooltip(
            binding.resetPassword.passSuggestion,
            MainActivity.mcontext,
            newPassword
        )
    }

    /**
     * Submits the new password with the token from the verify step. On success it shows a toast
     * and dismisses through onBackAction; on failure it shows the server message or a generic
     * message.
     */
    private fun resetPassword(psw: String, requestToken: String) {
        if (activity != null)
            Utility.showProgress(activity)

        val password = ClsPasswordSet(requestToken, psw)

        val items = PersonalApiClient.getClient(
            MainActivity.mcontext,
            false,
            requestToken,
            PersonalBasicAuthIntereceptor.RESET_PASSWORD,
            PersonalApiClient.USER
        )

        val findTask = items.submitPassword(password)
        findTask.enqueue(object : Callback<MyResponse> {
            override fun onResponse(
                call: Call<MyResponse>,
                response: retrofit2.Response<MyResponse>
            ) {
                // If the fragment is no longer attached when the reply arrives, it still hides the
                // progress dialog but skips getString and the toast, which need an attached
                // fragment.
                if (!isAdded) {
                    Utility.hideProgress()
                    return
                }
                if (response.isSuccessful()) {
                    Utility.hideProgress()
                    showToast(getString(R.string.password_reset_successfully))
                    onBackAction()
                } else {
                    // The message is parsed from the error body. A missing body or message becomes
                    // an empty string, and showError then falls back to the generic
                    // something_went_wrong text.
                    val error: ErrorResult? =
                        NetworkUtil.getInstance().getErrorResult(response.errorBody())
                    val errorMsg: String = if (error != null && error.message != null) {
                        error.message!!
                    } else {
                        ""
                    }
                    Utility.hideProgress()
                    showError(errorMsg)
                }
            }

            // Transport failures such as timeouts or no route land here rather than in onResponse.
            // A null exception message also falls back to the generic toast.
            override fun onFailure(call: Call<MyResponse>, t: Throwable) {
                t.printStackTrace()
                Utility.hideProgress()
                showError(t.message)
            }
        })

    }

    /**
     * The only check on the code here is that it is non-empty. For example, boxes holding "1", "",
     * "3", "4" join to "134", which is still sent.
     */
    private fun verifyEmail(email: String, verifyCode: String) {
        if (verifyCode.isEmpty()) {
            showError("Please enter OTP")
        } else {

            // Each verify attempt builds a new client from the device ID and the literal client
            // label.
            val service = ApiClient.getClient(
                activity, Utility.getDeviceID(context), "dwise-Android"
            )

            // Each call observes a new LiveData with this fragment as owner. Progress is shown on
            // LOADING and hidden on ERROR or SUCCESS.
            viewModel.verifyEmailApiCall(service, email, verifyCode)
                .observe(
                    (this as LifecycleOwner),
                    androidx.lifecycle.Observer { it ->
                        when (it.status) {
                            Status.LOADING -> {
                                Utility.showProgress(activity)
                            }
                            Status.ERROR -> {
                                Utility.hideProgress()
                                showError(it.message)
                            }
                            Status.SUCCESS -> {
                                // When the data is null, requestToken keeps its previous value,
                                // but the reset panel is still shown below.
                                val clsVerifyEmailResp = it.data as ClsOTPResp?
                                if (clsVerifyEmailResp != null)
                                    requestToken = clsVerifyEmailResp.result.RequestToken
                                Utility.hideProgress()
                                // Switches to the reset panel. The user now sees only the password
                                // form.
                                binding.forgotPassword.root.visibility = View.GONE
                                binding.resetPassword.root.visibility = View.VISIBLE
                                binding.verifyEmail.root.visibility = View.GONE
                            }
                            else -> {}
                        }
                    })
        }
    }

    /**
     * Joins the four boxes in order with no separator. For example, "5", "0", "2", "9" gives
     * "5029"; empty boxes add nothing.
     */
    private val otp get() = "${binding.verifyEmail.edtVerifyOne.text}${binding.verifyEmail.edtVerifyTwo.text}${binding.verifyEmail.edtVerifyThree.text}${binding.verifyEmail.edtVerifyFour.text}"

    /**
     * Requests a code for the email. On success it hides the other panels, shows the verify panel
     * and writes the address into its header. Both the first submit and resend come through here.
     */
    private fun forgotPassword(email: String, otpType: Int) {
        if (activity != null)
            Utility.showProgress(activity)
        val bundle = Bundle()
        // Logs an analytics event with an empty bundle before the request, so the event is
        // recorded even when the call fails.
        AnalyticsUtil.logFirebaseEvent(context, "ForgotPassword", bundle)

        val newResponse = ClsForgotPass(email, otpType)
        // Unlike resetPassword, this client is built with an empty token, since no requestToken
        // exists yet at this step.
        val items = PersonalApiClient.getClient(
            MainActivity.mcontext,
            false,
            "",
            PersonalBasicAuthIntereceptor.RESET_PASSWORD,
            PersonalApiClient.USER
        )

        val findTask = items.forgotPass(newResponse)
        findTask.enqueue(object : Callback<MyResponse> {
            override fun onResponse(
                call: Call<MyResponse>,
                response: retrofit2.Response<MyResponse>
            ) {
                if (response.isSuccessful()) {
                    Utility.hideProgress()
                    binding.forgotPassword.root.visibility = View.GONE
                    binding.resetPassword.root.visibility = View.GONE
                    binding.verifyEmail.root.visibility = View.VISIBLE
                    // Despite the variable name, this is plain text assigned directly and not
                    // parsed as HTML.
                    val htmlString = "Enter verification code sent to your email $email"
                    binding.verifyEmail.rtvHeaderTwo.text = (htmlString)
                } else {
                    val error: ErrorResult? =
                        NetworkUtil.getInstance().getErrorResult(response.errorBody())
                    val errorMsg: String = if (error != null && error.message != null) {
                        error.message!!
                    } else {
                        ""
                    }
                    Utility.hideProgress()
                    showError(errorMsg)
                }
            }

            override fun onFailure(call: Call<MyResponse>, t: Throwable) {
                t.printStackTrace()
                Utility.hideProgress()
                showError(t.message)
            }
        })

    }

    /**
     * These getters read the views on every access, so each use reflects the field's current
     * contents, untrimmed.
     */
    private val email get() = binding.forgotPassword.edtEmail.text.toString()
    private val newPassword get() = binding.resetPassword.edtResetPassword.text.toString()

    /**
     * Marks a field invalid with both the error popup text and the red background drawable.
     * context!! throws if the fragment is detached.
     */
    private fun setError(editText: AppCompatEditText, error: String) {
        editText.error = error
        editText.background = ContextCompat.getDrawable(context!!, R.drawable.edittext_bg_red)
    }

    /**
     * Reverses setError for each given field by restoring the normal background and clearing the
     * error text.
     */
    private fun clearError(appCompatEditTexts: Array<AppCompatEditText>) {
        for (editText: AppCompatEditText in appCompatEditTexts) {
            editText.background = ContextCompat.getDrawable(context!!, R.drawable.edit_text_bg)
            editText.error = null
        }
    }

    /**
     * Uses the view tag as a two-state flag. 0 (View.VISIBLE) means the password is shown, so a
     * tap masks it and sets the tag to View.GONE. Any other value unmasks it and sets the tag back
     * to 0.
     */
    private fun onPasswordShowHide(tvPasswordVisibility: RobotoTextView, etView: AppCompatEditText) {
        if (tvPasswordVisibility.tag as Int == 0) {
            tvPasswordVisibility.tag = View.GONE
            tvPasswordVisibility.text = getString(R.string.show)
            etView.transformationMethod = PasswordTransformationMethod.getInstance()
        } else {
            tvPasswordVisibility.tag = View.VISIBLE
            tvPasswordVisibility.text = getString(R.string.hide)
            etView.transformationMethod = HideReturnsTransformationMethod.getInstance()
        }
        // Changing the transformation method resets the cursor, so this moves it back to the end
        // of the text.
        etView.setSelection(etView.text?.length as Int)
    }

    /**
     * A null or empty message shows the generic string resource; anything else is shown as given.
     */
    private fun showError(message: String?) {
        if (TextUtils.isEmpty(message)) {
            showToast(R.string.something_went_wrong)
        } else {
            showToast(message!!)
        }
    }

    /**
     * Runs the parent's back handling, then dismisses with state loss allowed so the dismiss does
     * not fail after the state is saved.
     */
    override fun onBackAction() {
        super.onBackAction()
        dismissAllowingStateLoss()
    }

    /**
     * Ignores the arguments and checks the reset field directly: the toggle is shown for non-empty
     * text and INVISIBLE otherwise, so the layout keeps its space.
     */
    override fun onTextChanged(view: View, s: CharSequence?, start: Int, before: Int, count: Int) {
        binding.resetPassword.ivPassword.visibility =
            if (binding.resetPassword.edtResetPassword.text!!.isNotEmpty())
                View.VISIBLE
            else
                View.INVISIBLE
    }
}
