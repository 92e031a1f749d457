/*
 * A full-screen dialog that links a Google sign-in by asking for a password for the email held in
 * the GoogleLoginModel. Tapping the link button checks connectivity and validates both fields,
 * then puts the password on the model and submits it through AuthViewModel. The LiveData result is
 * observed with the view lifecycle owner. On success the token is stored, and two server messages
 * hand off to other flows through CommonUtils. Any other success saves the profile on an IO
 * coroutine and then reports success to the LoginCallback, while an error shows a toast and
 * reports failure.
 */
package com.mivavik.arcprint.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.mivavik.arcprint.MainActivity
import com.mivavik.arcprint.R
import com.mivavik.arcprint.databinding.FragmentSignInLinkAccountBinding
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
 * The loginCallback receives the final success or failure, and googleLoginModel is changed in
 * place when its password is set before the API call.
 */
class SignInLinkAccountFragment(var loginCallback: LoginCallback, private val googleLoginModel: GoogleLoginModel) : FullScreenDialogFragment() {

    private lateinit var binding: FragmentSignInLinkAccountBinding
    private lateinit var viewModel: AuthViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing this scopes the AuthViewModel to this fragment rather than to the activity.
        viewModel = ViewModelProvider(this).get(AuthViewModel::class.java)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sign_in_link_account, container, false)

        initView()
        initClickListener()

        return binding.root
    }

    private fun initView() {
        binding.etEmail.setText(googleLoginModel.email)
    }

    private fun initClickListener() {

        binding.ivClose.setOnClickListener {
            // dismissAllowingStateLoss lets the dialog close even after the host has saved its
            // instance state.
            dismissAllowingStateLoss()
        }

        binding.btnLinkAccounts.setOnClickListener {
            // When the connectivity check fails, the click does nothing further in this method.
            if (Utility.isConnectivity(context)) {
                val password = binding.etPassword.text.toString()
                if (isInputValid()) {
                    Utility.hideSoftKeyboard(activity, binding.etPassword)
                    registerViaGoogle(password)
                }
            }
        }
    }

    private fun isInputValid(): Boolean {
        return when {
            // The fields are checked in order, so only the first empty one is marked; with both
            // empty, only the email field shows an error.
            TextUtils.isEmpty(binding.etEmail.text.toString()) -> {
                setError(binding.etEmail, getString(R.string.email_empty_error), true)
                false
            }
            TextUtils.isEmpty(binding.etPassword.text.toString()) -> {
                setError(binding.etPassword, getString(R.string.psw_empty_error), true)
                false
            }
            else -> {
                // Reached only when both fields hold text, and it restores the normal background
                // and removes any earlier error on both fields.
                clearError(arrayOf(binding.etEmail, binding.etPassword))
                true
            }
        }
    }

    private fun registerViaGoogle(password: String) {
        AnalyticsUtil.logFirebaseEvent(
            context,
            "UserSignUp",
            Bundle()
        )
        // The same model object is later passed to the link-account and add-phone flows, so they
        // receive this password too.
        googleLoginModel.password = password
        val call = PersonalApiClient.getUserClient(activity)
        // Observing with viewLifecycleOwner stops delivery once this fragment's view is destroyed.
        viewModel.viaGoogleLoginApiCall(call, googleLoginModel).observe(viewLifecycleOwner, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    // The token is written for every success, including the two messages that lead
                    // to another flow.
                    Utility.getSharedPreference(context).edit().putString(Utility.USER_ACCESS_TOKEN, it?.data?.token).apply()
                    AnalyticsUtil.logFirebaseEvent(context, "sign_up", Bundle())
                    it?.let {
                        // The server message tells whether the account still needs linking or contact details
                        if (it.message == LoginConstant.SOCIAL_PROVIDER_NOT_FOUND.name) {
                            CommonUtils.getInstance().navigateToLinkAccountLogin(loginCallback, MainActivity.mcontext as FragmentActivity, googleLoginModel)
                        } else if (it.message == LoginConstant.PHONE_OR_EMAIL_MISSING.name) {
                            CommonUtils.getInstance().navigateToAddPhoneLogin(loginCallback, MainActivity.mcontext as FragmentActivity, googleLoginModel)
                        } else {
                            // The activity is captured on the main thread because requireActivity
                            // throws once the fragment is detached.
                            val act = requireActivity()
                            // A GlobalScope coroutine is not cancelled with the fragment, so the
                            // result may arrive after the dialog has gone.
                            GlobalScope.launch(Dispatchers.IO) {
                                it.data?.let { e -> ProfileResolver(act).saveUserProfileData(act, e, true) }
                                ServiceEventUpdate.newInstance(act).updateProfileInfo()
                                ProfileResolver(act).checkForProfileDetail()
                                withContext(Dispatchers.Main) {
                                    // If the fragment was detached meanwhile, only the progress
                                    // indicator is hidden and the callback is not told of success.
                                    if (isAdded) onLoginSuccess(it.data) else Utility.hideProgress()
                                }
                            }
                        }
                    }
                }
                Status.ERROR -> {
                    Utility.hideProgress()
                    showError(it.message)
                    loginCallback.onLoginFailure()
                }
                Status.LOADING -> Utility.showProgress(activity)
                else -> {}
            }
        })
    }

    /**
     * Hides the progress indicator, tells the callback about the success, then closes the dialog;
     * data is not read here.
     */
    internal fun onLoginSuccess(data: ClsLoginUser?) {
        Utility.hideProgress()
        loginCallback.onLoginSuccess()
        dismissAllowingStateLoss()
    }

    private fun setError(editText: AppCompatEditText, err: String, clearText: Boolean) {
        // Both callers pass true, so the invalid field is emptied before the error is shown.
        if (clearText) editText.setText("")
        editText.error = err
        editText.background = ContextCompat.getDrawable(requireContext(), R.drawable.edittext_bg_red)
    }

    private fun clearError(et: Array<AppCompatEditText>) {
        for (e in et) {
            e.background = ContextCompat.getDrawable(requireContext(), R.drawable.edit_text_bg)
            e.error = null
        }
    }

    private fun showError(msg: String?) {
        // TextUtils.isEmpty is true for null, so msg is non-null in the else branch; an empty or
        // null message falls back to the generic text.
        if (TextUtils.isEmpty(msg)) showToast(getString(R.string.something_went_wrong))
        else showToast(msg!!)
    }
}
