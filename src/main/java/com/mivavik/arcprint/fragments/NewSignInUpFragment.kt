/*
 * Shows a full-screen dialog where a user signs in with email and password, creates an account, or
 * signs in with Google, and reports the result through the LoginCallback it was given. The sign-in
 * and sign-up forms sit in one binding, and the llSignUp/llSignIn links swap which root is
 * visible. Each path checks its fields locally, then observes a LiveData from AuthViewModel. On
 * success, ProfileResolver saves the returned ClsLoginUser on an IO coroutine; callCovidMerge then
 * runs on the main thread and ends in onLoginSuccess. On errors the progress is hidden, a toast is
 * shown and onLoginFailure is called.
 */
package com.mivavik.arcprint.fragments

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.mivavik.arcprint.MainActivity
import com.mivavik.arcprint.R
import com.mivavik.arcprint.databinding.NewSignInUpBinding
import com.mivavik.arcprint.enumannote.LoginConstant
import com.mivavik.arcprint.enumannote.LoginMethod
import com.mivavik.arcprint.googleSignIn.ArcGoogleSignIn
import com.mivavik.arcprint.interfaces.ArcTextWatchListener
import com.mivavik.arcprint.interfaces.LoginCallback
import com.mivavik.arcprint.models.ClsCovidMerge
import com.mivavik.arcprint.models.ClsLoginUser
import com.mivavik.arcprint.models.GoogleLoginModel
import com.mivavik.arcprint.models.wishlist.NameObject
import com.mivavik.arcprint.printRetrieval.helper.Resource
import com.mivavik.arcprint.printRetrieval.helper.Status
import com.mivavik.arcprint.services.PersonalApiClient
import com.mivavik.arcprint.services.PersonalBasicAuthIntereceptor
import com.mivavik.arcprint.shared.AnalyticsUtil
import com.mivavik.arcprint.shared.RobotoTextView
import com.mivavik.arcprint.shared.Utility
import com.mivavik.arcprint.utils.CommonUtils
import com.mivavik.arcprint.utils.PasswordValidator
import com.mivavik.arcprint.utils.ProfileResolver
import com.mivavik.arcprint.viewmodel.AuthViewModel
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.api.client.googleapis.auth.oauth2.GoogleAuthorizationCodeTokenRequest
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.jackson2.JacksonFactory

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * type picks the label of the skip button: 0 shows the dismiss text, and any other value shows
 * skip-and-continue. Implementing ArcTextWatchListener routes password edits to onTextChanged,
 * which shows or hides the show/hide toggles.
 */
class NewSignInUpFragment(var loginCallback: LoginCallback, var type: Int) : FullScreenDialogFragment(), ArcTextWatchListener {
    private val TAG = "NewSignInUpFragment"

    /**
     * Assigned in onCreateView. Every handler and validator reads views through it, so none of
     * them may run before the view is created.
     */
    private lateinit var binding: NewSignInUpBinding
    /**
     * Scoped to this fragment through ViewModelProviders.of(this). It also holds
     * reCaptchaModelLiveData, which the sign-in click reads to choose between a reCAPTCHA check
     * and a direct login.
     */
    private lateinit var viewModel: AuthViewModel

    /**
     * Registered as a field initializer, so the launcher exists before the fragment is created,
     * which registerForActivityResult requires. Only RESULT_OK is handled; a cancelled chooser or
     * any other result code is ignored with no message.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
                handleSignInResult(task)
            }
        }

    /**
     * binding and viewModel must be set before initView and initClickListener run, because both
     * read them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.new_sign_in_up, container, false)
        viewModel = ViewModelProviders.of(this).get(AuthViewModel::class.java)

        initView()
        initClickListener()
        return binding.root
    }

    private fun initView() {
        if (type == 0)
            binding.tvSkipCont.text = getString(R.string.label_dismiss)
        else
            binding.tvSkipCont.text = getString(R.string.label_skip_continue)
        // For the "en-in" region the mobile field shows a number keyboard; every other region gets
        // plain text input, so other characters can be typed.
        binding.signUp.signUpView.edtMobileNumber.inputType =
            if (Utility.getRegion(context) == "en-in") InputType.TYPE_CLASS_NUMBER else InputType.TYPE_CLASS_TEXT
    }

    /**
     * getResult rethrows a failed sign-in as ApiException. That case only shows a toast:
     * onLoginFailure is not called and no progress was shown yet.
     */
    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            val account = completedTask.getResult(ApiException::class.java)
            getAccessToken(account)
        } catch (e: ApiException) {
            Toast.makeText(requireContext(), R.string.something_went_wrong, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Shows progress before the coroutine starts. It is hidden in the catch branch here, or later
     * by registerViaGoogle's error branch, its link-account and add-phone branches, or
     * onLoginSuccess.
     */
    private fun getAccessToken(account: GoogleSignInAccount) {
        Utility.showProgress(requireActivity())

        // The token request runs on the IO dispatcher because execute() is a blocking network
        // call.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // Exchanges the account's serverAuthCode for tokens, using the web client id and
                // secret read from string resources. Only the access token is passed on.
                val tokenResponse = GoogleAuthorizationCodeTokenRequest(
                    NetHttpTransport(),
                    JacksonFactory.getDefaultInstance(),
                    com.mivavik.arcprint.services.ServerUrl.of("https://www.googleapis.com/oauth2/v4/token"),
                    getString(R.string.default_web_client_id),
                    getString(R.string.client_secret),
                    account.serverAuthCode,
                    "https://signin.example/__/auth/handler"
                ).execute()

                // Switches back to Main because registerViaGoogle calls LiveData.observe, which
                // must run on the main thread.
                withContext(Dispatchers.Main) {
                    registerViaGoogle(account, tokenResponse.accessToken)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    Utility.hideProgress()
                    showError(null)
                    loginCallback.onLoginFailure()
                }
            }
        }
    }

    private fun initClickListener() {
        binding.signIn.signInView.googleSignInUp.setOnClickListener {
            try {
                // If a Google account is still signed in, it is signed out before a new request is
                // launched through resultLauncher. Exceptions here are swallowed, so a failure
                // leaves the dialog unchanged.
                if (GoogleSignIn.getLastSignedInAccount(requireContext()) != null) {
                    ArcGoogleSignIn(requireActivity()).signOutGoogleAccount()
                }
                ArcGoogleSignIn(requireActivity(), resultLauncher).requestGoogleSignIn()
            } catch (e: Exception) {
            }
        }

        binding.signIn.signInView.signInUp.setOnClickListener {
            // Without connectivity this handler does nothing further.
            if (Utility.isConnectivity(context)) {
                val email = binding.signIn.signInView.edtEmail.text.toString()
                val password = binding.signIn.signInView.edtLoginPassword.text.toString()

                if (loginValid(email, password)) {
                    Utility.hideSoftKeyboard(activity, binding.signIn.signInView.edtLoginPassword)
                    // With no reCAPTCHA model yet, login goes ahead with an empty response. If the
                    // model says isRecaptchaShow, verification starts instead of login. Otherwise
                    // the stored recaptchaToken is sent.
                    val reCaptchaModel = viewModel.reCaptchaModelLiveData.value
                    if (reCaptchaModel != null) {
                        if (reCaptchaModel.isRecaptchaShow)
                            viewModel.verifyWithRecaptcha(requireContext())
                        else
                            login(email, password, pushToken, reCaptchaModel.recaptchaToken)
                    } else
                        login(email, password, pushToken, reCaptchaResponse = "")
                }
            }
        }

        binding.signIn.signInView.btnForgetPassword.setOnClickListener {
            // activity!! assumes the fragment is still attached when the link is tapped.
            ForgotPasswordFragment().show(activity!!.supportFragmentManager, ForgotPasswordFragment::class.java.simpleName)
        }

        // The two forms share one dialog; only their visibility changes, so text typed into either
        // form stays.
        binding.signIn.signInView.llSignUp.setOnClickListener {
            binding.signIn.root.visibility = View.GONE
            binding.signUp.root.visibility = View.VISIBLE
        }

        binding.signUp.signUpView.llSignIn.setOnClickListener {
            binding.signIn.root.visibility = View.VISIBLE
            binding.signUp.root.visibility = View.GONE
        }

        binding.signUp.signUpView.signInUp.setOnClickListener {
            if (Utility.isConnectivity(context)) {
                val email = binding.signUp.signUpView.edtEmail.text.toString()
                val password = binding.signUp.signUpView.edtLoginPassword.text.toString()
                val firstName = binding.signUp.signUpView.edtFirstName.text.toString()
                val lastName = binding.signUp.signUpView.edtLastName.text.toString()
                val mobileNumber = binding.signUp.signUpView.edtMobileNumber.text.toString()

                if (registrationValid(email, password, firstName, lastName, mobileNumber)) {
                    Utility.hideSoftKeyboard(activity, binding.signUp.signUpView.edtLoginPassword)
                    register(email, password, firstName, lastName, mobileNumber, pushToken)
                }
            }
        }

        // Pressing Done on the sign-up password field clicks the sign-up button, so the same
        // validation and request run. Returning true consumes the action. Other IME actions return
        // false and get default handling.
        binding.signUp.signUpView.edtLoginPassword.setOnEditorActionListener { view, actionId, event ->
            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.signUp.signUpView.signInUp.performClick()
                true
            } else
                false
        }

        binding.signIn.signInView.edtLoginShowPwd.setOnClickListener {
            onPasswordShowHide(binding.signIn.signInView.edtLoginShowPwd, binding.signIn.signInView.edtLoginPassword)
        }

        binding.signUp.signUpView.edtLoginShowPwd.setOnClickListener {
            onPasswordShowHide(binding.signUp.signUpView.edtLoginShowPwd, binding.signUp.signUpView.edtLoginPassword)
        }

        // The dialog is dismissed first, then the caller is told the user skipped.
        binding.tvSkipCont.setOnClickListener {
            onBackAction()
            loginCallback.onLoginSkip()
        }

        binding.signUp.signUpView.passSuggestion.setOnClickListener { showPassWordSuggestion() }

        // Both toggles start visible. onTextChanged later hides each one while its password field
        // is empty.
        binding.signUp.signUpView.edtLoginShowPwd.visibility = View.VISIBLE
        binding.signIn.signInView.edtLoginShowPwd.visibility = View.VISIBLE
    }

    /**
     * Checks run in a fixed order: first name, last name, mobile, regional phone rules, email,
     * then password. Only the first failure is flagged, and true is returned only when every check
     * passes.
     */
    private fun registrationValid(
        email: String, password: String, firstName: String, lastName: String,
        mobileNumber: String
    ): Boolean {
        // Clears all five fields first, so errors from an earlier attempt do not stay on fields
        // that are now valid.
        clearError(
            arrayOf(
                binding.signUp.signUpView.edtEmail,
                binding.signUp.signUpView.edtLoginPassword,
                binding.signUp.signUpView.edtFirstName,
                binding.signUp.signUpView.edtLastName,
                binding.signUp.signUpView.edtMobileNumber
            )
        )
        // The region config supplies phoneNoValidation: isValidate, minLength, maxLength and
        // errorMsg.
        val cls = Utility.getRegionConfig(MainActivity.mcontext)
        // Trimmed length of the field's text, or 0 when the text is null. For example, " 98765 "
        // gives 5.
        val mobileNo: Int = binding.signUp.signUpView.edtMobileNumber.text?.trim()?.length ?: 0
        when {
            // A value of only spaces counts as empty here. Because needToClearText is true,
            // setError also wipes those spaces from the field.
            TextUtils.isEmpty(firstName.trim().toString()) -> {
                setError(binding.signUp.signUpView.edtFirstName, getString(R.string.first_name_empty_error), true)
            }

            TextUtils.isEmpty(lastName.trim().toString()) -> {
                setError(binding.signUp.signUpView.edtLastName, getString(R.string.last_name_empty_error), true)
            }

            TextUtils.isEmpty(mobileNumber.trim().toString()) -> {
                setError(binding.signUp.signUpView.edtMobileNumber, getString(R.string.mobile_number_empty_error), true)
            }

            else -> {
                // For "en-in" the Indian number check runs first. A number that passes it must
                // still pass the generic length check below.
                if (Utility.getRegion(context) == "en-in") {
                    if (!CommonUtils.getInstance().isValidIndianPhoneNo(binding.signUp.signUpView.edtMobileNumber.text.toString())) {
                        setError(binding.signUp.signUpView.edtMobileNumber, cls.phoneNoValidation.errorMsg, false)
                        return false
                    }
                }

                // Applies only when the config enables validation. For example, with min 10 and
                // max 10, a 9-digit entry gives 9 < 10, so the field is flagged and its text is
                // kept.
                if ((cls.phoneNoValidation.isValidate) && (mobileNo < cls.phoneNoValidation.minLength || mobileNo > cls.phoneNoValidation.maxLength)) {
                    setError(binding.signUp.signUpView.edtMobileNumber, cls.phoneNoValidation.errorMsg, false)
                    return false
                }

                when {
                    TextUtils.isEmpty(email.trim().toString()) -> {
                        setError(binding.signUp.signUpView.edtEmail, getString(R.string.email_empty_error), true)
                    }

                    !Utility.isEmailValid(email) -> {
                        setError(binding.signUp.signUpView.edtEmail, getString(R.string.email_invalid_error), false)
                    }

                    // An empty or rule-breaking password sets no field error. Only the suggestion
                    // tooltip is shown, and the method falls through to return false.
                    TextUtils.isEmpty(password.trim().toString()) || !PasswordValidator().isValidPassword(password.trim().toString()) -> {
                        showPassWordSuggestion()
                    }

                    else -> {
                        clearError(
                            arrayOf(
                                binding.signUp.signUpView.edtEmail,
                                binding.signUp.signUpView.edtLoginPassword,
                                binding.signUp.signUpView.edtFirstName,
                                binding.signUp.signUpView.edtLastName,
                                binding.signUp.signUpView.edtMobileNumber
                            )
                        )
                        return true
                    }
                }
            }
        }
        // Reached by every branch that flagged a field or showed the password tooltip.
        return false
    }

    /**
     * Anchors the hint tooltip on passSuggestion and passes it the current password text. The
     * validator and the suggestion click both call it.
     */
    private fun showPassWordSuggestion() {
        CommonUtils.getInstance()
            .showPasswordHintTooltip(binding.signUp.signUpView.passSuggestion, MainActivity.mcontext, binding.signUp.signUpView.edtLoginPassword.text.toString())
    }

    /**
     * Unlike registration, the email is not trimmed, and the password is checked only for
     * emptiness, not for format. Empty fields are cleared, while an invalid email keeps its text.
     */
    private fun loginValid(email: String, password: String): Boolean {
        if (TextUtils.isEmpty(email)) {
            setError(binding.signIn.signInView.edtEmail, getString(R.string.email_empty_error), true)
        } else if (!Utility.isEmailValid(email)) {
            setError(binding.signIn.signInView.edtEmail, getString(R.string.email_invalid_error), false)
        } else if (TextUtils.isEmpty(password)) {
            setError(binding.signIn.signInView.edtLoginPassword, getString(R.string.psw_empty_error), true)
        } else {
            clearError(
                arrayOf(
                    binding.signIn.signInView.edtEmail,
                    binding.signIn.signInView.edtLoginPassword
                )
            )
            return true
        }
        return false
    }

    /**
     * Read from Utility on each access, so every request carries the device token current at that
     * moment.
     */
    private val pushToken: String
        get() {
            return Utility.getDeviceToken(context)
        }

    /**
     * The login event is logged before the request, whatever its outcome. The observer is tied to
     * viewLifecycleOwner, so it stops receiving updates once the dialog's view is destroyed.
     */
    private fun login(email: String, password: String, pushToken: String, reCaptchaResponse: String) {
        AnalyticsUtil.logFirebaseEvent(context, "UserLoggedIn", Bundle())
        val client = PersonalApiClient.getUserClient(activity)
        viewModel.loginApiCall(client, email, password, pushToken, reCaptchaResponse).observe(
            viewLifecycleOwner,
            Observer { result: Resource<ClsLoginUser> ->
                when (result.status) {
                    Status.SUCCESS -> {
                        AnalyticsUtil.logFirebaseEvent(context, "login", Bundle())
                        // Saves the signed-in user (token, profile, region) on IO, then callCovidMerge
                        // runs on the main thread. Null data skips both.
                        val act = requireActivity()
                        GlobalScope.launch(Dispatchers.IO) {
                            result.data?.let { ProfileResolver(act).saveUserProfileData(act, it, true) }
                            withContext(Dispatchers.Main) {
                                result.data?.let { callCovidMerge(it) }
                            }
                        }
                    }
                    // On error the progress is hidden and failure is reported. When errorData
                    // flags captcha, reCAPTCHA verification also starts.
                    Status.ERROR -> {
                        Utility.hideProgress()
                        showError(result.message)
                        loginCallback.onLoginFailure()
                        if (result.errorData?.captcha == true)
                            viewModel.verifyWithRecaptcha(requireContext())
                    }
                    // Progress shown here is hidden by the ERROR branch or, after callCovidMerge,
                    // by onLoginSuccess.
                    Status.LOADING -> {
                        Utility.showProgress(activity)
                    }
                    else -> {}
                }
            }
        )
    }

    /**
     * A null or empty message falls back to the generic something-went-wrong text. Otherwise the
     * server's message is shown as given.
     */
    private fun showError(message: String?) {
        if (TextUtils.isEmpty(message))
            showToast(getString(R.string.something_went_wrong))
        else
            showToast(message!!)
    }

    /**
     * Called on the main thread from getAccessToken. The model records LoginMethod.GOOGLE, and
     * photoUrl stays null when the account has no photo. There is no LOADING branch because
     * getAccessToken already showed progress.
     */
    fun registerViaGoogle(googleAccount: GoogleSignInAccount, accessToken: String?) {
        AnalyticsUtil.logFirebaseEvent(context, "UserSignUp", Bundle())
        val model = GoogleLoginModel(
            googleAccount.displayName, LoginMethod.GOOGLE.name,
            googleAccount.photoUrl?.toString(), googleAccount.givenName, googleAccount.familyName, accessToken,
            googleAccount.id, googleAccount.email, idToken = googleAccount.idToken
        )
        val client = PersonalApiClient.getUserClient(activity)
        viewModel.viaGoogleLoginApiCall(client, model).observe(
            viewLifecycleOwner, Observer { response: Resource<ClsLoginUser> ->
                when (response.status) {
                    Status.SUCCESS -> {
                        // Stored before the message is checked, so the token is also written in
                        // the link-account and add-phone cases. A null token passed to putString
                        // removes the key.
                        Utility.getSharedPreference(context).edit().putString(Utility.USER_ACCESS_TOKEN, response.data?.token).apply()
                        AnalyticsUtil.logFirebaseEvent(context, "sign_up", Bundle())

                        // The server's message, compared with LoginConstant names, picks the path.
                        // SOCIAL_PROVIDER_NOT_FOUND opens account linking and
                        // PHONE_OR_EMAIL_MISSING opens the add-phone flow, both with the same
                        // model and without dismissing this dialog. Any other message completes
                        // sign-in.
                        when (response.message) {
                            LoginConstant.SOCIAL_PROVIDER_NOT_FOUND.name -> {
                                Utility.hideProgress()
                                CommonUtils.getInstance().navigateToLinkAccountLogin(loginCallback, MainActivity.mcontext, model)
                            }

                            LoginConstant.PHONE_OR_EMAIL_MISSING.name -> {
                                Utility.hideProgress()
                                CommonUtils.getInstance().navigateToAddPhoneLogin(loginCallback, MainActivity.mcontext, model)
                            }

                            else -> {
                                val act = requireActivity()
                                GlobalScope.launch(Dispatchers.IO) {
                                    response.data?.let { ProfileResolver(act).saveUserProfileData(act, it, true) }
                                    withContext(Dispatchers.Main) {
                                        response.data?.let { callCovidMerge(it) }
                                    }
                                }
                            }
                        }
                    }

                    Status.ERROR -> {
                        Utility.hideProgress()
                        showError(response.message)
                        loginCallback.onLoginFailure()
                    }

                    else -> {}
                }
            })
    }

    /**
     * Follows the same observe, save, then merge sequence as login. It also stores the access
     * token and the social-login flag before the profile is saved.
     */
    private fun register(
        email: String,
        password: String,
        firstName: String,
        lastName: String,
        mobileNumber: String,
        pushToken: String
    ) {
        AnalyticsUtil.logFirebaseEvent(context, "UserSignUp", Bundle())

        val client = PersonalApiClient.getUserClient(activity)
        viewModel.registerApiCall(client, email, password, pushToken, firstName, lastName, mobileNumber).observe(
            viewLifecycleOwner,
            Observer { response: Resource<ClsLoginUser> ->
                when (response.status) {
                    Status.SUCCESS -> {
                        Utility.getSharedPreference(context).edit().putString(Utility.USER_ACCESS_TOKEN, response.data?.token).apply()
                        // A missing socialLogin value is stored as false.
                        Utility.getSharedPreference(context).edit().putBoolean(Utility.USER_SOCIAL_LOGIN, response.data?.socialLogin ?: false).apply()
                        AnalyticsUtil.logFirebaseEvent(context, "sign_up", Bundle())

                        val act = requireActivity()
                        GlobalScope.launch(Dispatchers.IO) {
                            response.data?.let { ProfileResolver(act).saveUserProfileData(act, it, true) }
                            withContext(Dispatchers.Main) {
                                response.data?.let { callCovidMerge(it) }
                            }
                        }
                    }
                    Status.ERROR -> {
                        println("Error==>" + response.errorData?.captcha)
                        Utility.hideProgress()
                        showError(response.message)
                        loginCallback.onLoginFailure()
                    }
                    Status.LOADING -> {
                        Utility.showProgress(activity)
                    }
                    else -> {}
                }
            })
    }

    /**
     * needToClearText wipes the field, used for empty-field errors. Format errors keep the text so
     * the user can correct it. The red background stays until clearError swaps it back.
     */
    private fun setError(editText: AppCompatEditText, message: String, needToClearText: Boolean) {
        if (needToClearText)
            editText.setText("")
        editText.error = message
        editText.background = ContextCompat.getDrawable(requireContext(), R.drawable.edittext_bg_red)
    }

    /**
     * Restores the normal background and removes the error on each given field. Text is left as it
     * is.
     */
    private fun clearError(editTexts: Array<AppCompatEditText>) {
        for (editText in editTexts) {
            editText.background = ContextCompat.getDrawable(requireContext(), R.drawable.edit_text_bg)
            editText.error = null
        }
    }

    // The toggle's tag holds 8 while the password is hidden and 0 while it is shown
    private fun onPasswordShowHide(viewToggle: RobotoTextView, etView: AppCompatEditText) {
        // No tag yet means the password is still hidden, so the first tap shows it.
        if (viewToggle.tag == null)
            viewToggle.tag = 8

        if (viewToggle.tag == 8) {
            viewToggle.tag = 0
            viewToggle.text = getString(R.string.hide)
            etView.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            viewToggle.tag = 8
            viewToggle.text = getString(R.string.show)
            etView.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        // Puts the cursor at the end of the text after the transformation changes.
        etView.setSelection(etView.text?.length!!)
    }


    /**
     * dismissAllowingStateLoss lets the dialog close even after the host's state has been saved.
     */
    override fun onBackAction() {
        super.onBackAction()
        dismissAllowingStateLoss()
    }

    /**
     * The request uses the token under "x-access-token" in Utility.sh_Pref, not a field of data.
     * Both callbacks call onLoginSuccess, so the merge result never blocks sign-in. Retrofit
     * delivers HTTP error codes to onResponse as well.
     */
    private fun callCovidMerge(data: ClsLoginUser) {
        val call = PersonalApiClient.getClient(
            MainActivity.mcontext, false,
            Utility.sh_Pref.getString("x-access-token", ""),
            PersonalBasicAuthIntereceptor.MERGE_TYPE,
            PersonalApiClient.USER
        ).mergCovidItems()

        call.enqueue(object : Callback<ClsCovidMerge> {
            override fun onResponse(call: Call<ClsCovidMerge>, response: Response<ClsCovidMerge>) {
                onLoginSuccess(data)
            }

            override fun onFailure(call: Call<ClsCovidMerge>, t: Throwable) {
                onLoginSuccess(data)
            }
        })
    }

    /**
     * Order matters: progress is hidden, the caller is notified, then the dialog is dismissed.
     */
    fun onLoginSuccess(data: ClsLoginUser) {
        Utility.hideProgress()
        loginCallback.onLoginSuccess()
        dismissAllowingStateLoss()
    }

    /**
     * invalidateAll makes the binding re-evaluate its expressions for the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        binding.invalidateAll()
    }

    /**
     * Each toggle is visible only while its own password field has text. INVISIBLE keeps its
     * layout space. Edits to any other watched view are ignored.
     */
    override fun onTextChanged(view: View, s: CharSequence?, start: Int, before: Int, count: Int) {
        if (view == binding.signUp.signUpView.edtLoginPassword)
            binding.signUp.signUpView.edtLoginShowPwd.visibility =
                if (binding.signUp.signUpView.edtLoginPassword.text!!.isNotEmpty()) View.VISIBLE else View.INVISIBLE
        else if (view == binding.signIn.signInView.edtLoginPassword)
            binding.signIn.signInView.edtLoginShowPwd.visibility =
                if (binding.signIn.signInView.edtLoginPassword.text!!.isNotEmpty()) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Names the list after firstName and posts it using the given userToken and the USER_TYPE_TYPE
     * client. Both the response and any failure are ignored.
     */
    private fun callWishListSetUpApi(userToken: String, firstName: String?) {
        val obj = NameObject()
        obj.name = "$firstName's wishlist"

        // Local generic helper that builds a callback with empty handlers, so the enqueued call's
        // outcome has no effect here.
        fun <T> wishListCallback(): Callback<T> = object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
            }
        }

        // Exceptions thrown while building or enqueuing the call are printed and go no further.
        try {
            val call = PersonalApiClient.getClient(MainActivity.mcontext, false, userToken, PersonalBasicAuthIntereceptor.USER_TYPE_TYPE, PersonalApiClient.USER).postWishListCreate(obj)
            call.enqueue(wishListCallback())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
