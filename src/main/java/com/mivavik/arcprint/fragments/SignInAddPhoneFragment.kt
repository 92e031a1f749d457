/*
 * Runs a full-screen dialog that collects an email and phone number to finish a Google sign-up,
 * then sends them with the Google login model through AuthViewModel. onCreateView sets up the
 * binding and view model before initView fills in the email and the click listeners are attached,
 * so both lateinit fields exist before any handler runs. A sign-in tap checks connectivity and
 * input, then registerViaGoogle observes the request's result. Loading shows progress, and an
 * error shows a toast and reports failure. Success either sends the user to another login screen
 * based on the message, or saves the profile on a background coroutine before onLoginSuccess.
 */
package com.mivavik.arcprint.fragments

import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.mivavik.arcprint.MainActivity
import com.mivavik.arcprint.R
import com.mivavik.arcprint.databinding.FragmentSignInAddPhoneBinding
import com.mivavik.arcprint.enumannote.LoginConstant
import com.mivavik.arcprint.interfaces.LoginCallback
import com.mivavik.arcprint.models.ClsLoginUser
import com.mivavik.arcprint.models.GoogleLoginModel
import com.mivavik.arcprint.models.dashboard.ServiceEventUpdate
import com.mivavik.arcprint.printRetrieval.helper.Status
import com.mivavik.arcprint.services.PersonalApiClient
import com.mivavik.arcprint.shared.AnalyticsUtil
import com.mivavik.arcprint.shared.Utility
import com.mivavik.arcprint.utils.CommonUtils
import com.mivavik.arcprint.utils.ProfileResolver
import com.mivavik.arcprint.viewmodel.AuthViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * loginCallback is told about success or failure. googleLoginModel gets its phone and email
 * overwritten before it is sent and passed on to other screens.
 */
class SignInAddPhoneFragment(var loginCallback:LoginCallback, private val googleLoginModel: GoogleLoginModel): FullScreenDialogFragment() {
    private lateinit var binding: FragmentSignInAddPhoneBinding
    private lateinit var viewModel: AuthViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sign_in_add_phone, container, false)
        viewModel = ViewModelProviders.of(this).get(AuthViewModel::class.java)
        initView()
        initClickListener()
        return binding.root
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-evaluates every bound expression so the layout matches the new configuration.
        binding.invalidateAll()
    }

    private fun initClickListener() {
        binding.ivClose.setOnClickListener { dismissAllowingStateLoss() }

        binding.btnSignIn.setOnClickListener {
            // Without connectivity the tap does nothing, with no message shown.
            if (Utility.isConnectivity(context)) {
                val contactNo = binding.etPhone.text.toString()
                if (isInputValid()) {
                    Utility.hideSoftKeyboard(activity, binding.etPhone)
                    registerViaGoogle(contactNo)
                }
            }
        }
    }

    private fun registerViaGoogle(contactNo: String) {
        AnalyticsUtil.logFirebaseEvent(context, "UserSignUp", Bundle())
        googleLoginModel.phone = contactNo
        googleLoginModel.email = binding.etEmail.text.toString()
        val client = PersonalApiClient.getUserClient(activity)
        // Each valid tap starts a new request with its own observer. The observer is tied to
        // viewLifecycleOwner, so it stops once the view is destroyed.
        viewModel.viaGoogleLoginApiCall(client, googleLoginModel).observe(viewLifecycleOwner) {

            when (it.status){
                Status.LOADING -> {
                    Utility.showProgress(activity)
                }

                Status.ERROR -> {
                    Utility.hideProgress()
                    showError(it.message)
                    loginCallback.onLoginFailure()
                }

                Status.SUCCESS -> {
                    // The token is stored before the message is checked, so it is saved even on
                    // the redirect branches. It is stored as null when data is null.
                    Utility.getSharedPreference(context).edit().putString(Utility.USER_ACCESS_TOKEN, it.data?.token).apply()
                    AnalyticsUtil.logFirebaseEvent(context, "sign_up", Bundle())

                    if (it != null) {
                        // The message is matched against enum constant names. Any other message,
                        // including null, is treated as a finished login.
                        when(it.message){
                            LoginConstant.SOCIAL_PROVIDER_NOT_FOUND.name -> CommonUtils.getInstance().navigateToLinkAccountLogin(loginCallback, (MainActivity.mcontext as FragmentActivity), googleLoginModel)
                            LoginConstant.PHONE_OR_EMAIL_MISSING.name -> CommonUtils.getInstance().navigateToAddPhoneLogin(loginCallback, (MainActivity.mcontext as FragmentActivity), googleLoginModel)
                            else -> {
                                // The activity is captured on the main thread because the
                                // coroutine below may outlive the fragment.
                                val act = requireActivity()
                                // Saving the profile, updating the service and checking profile
                                // details run one after another on the IO dispatcher.
                                GlobalScope.launch(Dispatchers.IO){
                                    it.data?.let { data -> ProfileResolver(act).saveUserProfileData(act, data, true) }
                                    ServiceEventUpdate.newInstance(act).updateProfileInfo()
                                    ProfileResolver(act).checkForProfileDetail()
                                    withContext(Dispatchers.Main){
                                        // If the dialog was removed in the meantime, only the
                                        // progress is hidden and the callback is not told.
                                        if (isAdded) onLoginSuccess(it.data) else Utility.hideProgress()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks email first, then phone, and flags only the first empty field. For example, if both
     * are empty only the email is marked. Errors are cleared from both fields only when both pass.
     */
    private fun isInputValid(): Boolean {
        var inputValid = false
        if (TextUtils.isEmpty(binding.etEmail.text.toString())) {
            setError(binding.etEmail, getString(R.string.email_empty_error), true)
        } else if (TextUtils.isEmpty(binding.etPhone.text.toString())) {
            setError(binding.etPhone, getString(R.string.phone_empty_error), true)
        } else {
            clearError(arrayOf(binding.etEmail, binding.etPhone))
            inputValid = true
        }
        return inputValid
    }

    fun onLoginSuccess(data: ClsLoginUser?) {
        Utility.hideProgress()
        loginCallback.onLoginSuccess()
        dismissAllowingStateLoss()
    }

    private fun initView() {
        binding.etEmail.setText(googleLoginModel.email)
    }

    /**
     * The callers here always pass true, so the invalid field is emptied before the error and red
     * background are applied.
     */
    private fun setError(editText: AppCompatEditText, error: String, clearText: Boolean) {
        if (clearText)
            editText.setText("")
        editText.error = error
        editText.background = ContextCompat.getDrawable(requireContext(), R.drawable.edittext_bg_red)
    }

    /**
     * Restores the normal background and removes the error on each given field.
     */
    private fun clearError(editTexts: Array<AppCompatEditText>) {
        for (editText in editTexts) {
            editText.background = ContextCompat.getDrawable(requireContext(), R.drawable.edit_text_bg)
            editText.error = null
        }
    }

    /**
     * A null or empty message falls back to the generic error text. Otherwise the server message
     * is shown as it is.
     */
    private fun showError(message: String?) {
        if (TextUtils.isEmpty(message))
            showToast(getString(R.string.something_went_wrong))
        else
            showToast(message!!)
    }
}
