/*
 * Full-screen dialog for changing the user's password. The update button checks that both fields
 * are non-blank and that the new password passes PasswordValidator, then sends both passwords to
 * the server through PersonalApiClient. A reply counts as success only when it is HTTP 200 with a
 * body status of 200; success logs the user out and dismisses the dialog. Any other reply shows an
 * invalid-old-password error, and a transport failure shows a connection error. Logout saves the
 * device, key, token, region and config values, wipes shared preferences and the local database,
 * and then restores those values. It opens the login page only when the dialog is hosted in
 * MainActivity.
 */
package com.mivavik.arcprint.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.databinding.DataBindingUtil

import com.mivavik.arcprint.MainActivity
import com.mivavik.arcprint.R
import com.mivavik.arcprint.database.room.util.ArcDbUtil
import com.mivavik.arcprint.databinding.FullscreendialogChangePasswordBinding
import com.mivavik.arcprint.interfaces.LoginCallback
import com.mivavik.arcprint.models.ClsChangePassword
import com.mivavik.arcprint.models.MyResponse
import com.mivavik.arcprint.services.PersonalApiClient
import com.mivavik.arcprint.shared.AdapterCollections
import com.mivavik.arcprint.shared.AnalyticsUtil
import com.mivavik.arcprint.shared.Utility
import com.mivavik.arcprint.utils.CommonUtils
import com.mivavik.arcprint.utils.PasswordValidator

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChangePasswordDialogFragment : FullScreenDialogFragment() {

    private lateinit var binding: FullscreendialogChangePasswordBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding =  DataBindingUtil.inflate(inflater, R.layout.fullscreendialog_change_password, container, false)
        // Toolbar and listeners are wired only after binding is assigned, because both read it.
        toolbarControl()
        iniClickListener()
        return binding.root

    }

    private fun iniClickListener() {
        binding.rbtUpdate.setOnClickListener {

            Utility.hideSoftKeyboard(activity,binding.edtNewPassword)
            Utility.hideSoftKeyboard(activity,binding.edtOldPassword)
            // The trim drops every character up to and including space, so an entry of only
            // spaces, such as "   ", counts as empty and stops here.
            if ("${binding.edtOldPassword.text.toString()}".trim { it <= ' ' }.isNullOrEmpty()) {
                Utility.WarningMsg(activity, "Please enter old password", Utility.WARNING_MSG)
                return@setOnClickListener
            }
            if ("${binding.edtNewPassword.text.toString()}".trim { it <= ' ' }.isNullOrEmpty()) {
                Utility.WarningMsg(activity, "Please enter new password", Utility.WARNING_MSG)
                return@setOnClickListener
            }
            // The strength check runs only after both fields are non-blank; on failure the hint
            // tooltip is shown and no request is sent.
            val passwordValidator = PasswordValidator()
            if (!passwordValidator.isValidPassword(binding.edtNewPassword.text.toString())) {
                showPassWordSuggestion()
                return@setOnClickListener
            }
            val clsChangePassword = ClsChangePassword().apply {
                old_password = binding.edtOldPassword.text.toString()
                new_password = binding.edtNewPassword.text.toString()
            }
            // The progress indicator shown here is hidden in both onResponse and onFailure, so
            // every path out of the request clears it.
            Utility.showProgress(activity)
            PersonalApiClient.getUserClient(activity)
                .changePassword(clsChangePassword)
                .enqueue(object : Callback<MyResponse> {
                    override fun onResponse(
                        call: Call<MyResponse>,
                        response: Response<MyResponse>
                    ) {
                        Utility.hideProgress()

                        // Success needs a body, HTTP 200 and a body status code of 200. For
                        // example, HTTP 200 with _status_code 401 falls through to the
                        // invalid-password message.
                        if (response.body() != null && response.code() == 200
                        ) {
                            val responseObj =
                                response.body()!!
                            val statusCode = responseObj._status_code
                            if (statusCode != null && statusCode == 200) {
                                Utility.WarningMsg(
                                    activity,
                                    "Password updated",
                                    Utility.SUCCESS_MSG
                                )
                                // A changed password ends the session: local data is wiped and
                                // login is opened before the dialog closes.
                                onLogOutSuccess()
                                dismiss()
                                // This return skips the error message below, which every
                                // non-success reply reaches.
                                return
                            }
                        }
                        Utility.WarningMsg(activity, "Invalid old password", Utility.ERROR_MSG)

                    }

                    override fun onFailure(call: Call<MyResponse>, t: Throwable) {
                        Utility.hideProgress()
                        Utility.WarningMsg(activity, "Unable to change password, please check your connection and try again", Utility.ERROR_MSG)
                    }
                })
        }

        binding.passSuggestion.setOnClickListener {
            showPassWordSuggestion()
        }
        // Pressing Done on the keyboard reuses the button handler, so validation and submission
        // stay in one place; returning true consumes the action.
        binding.edtNewPassword.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Submit through the update button
                binding.rbtUpdate.performClick()
                true
            } else {
                false
            }
        }

    }

    private fun showPassWordSuggestion() {
        // Passes the anchor view, the main activity and the current new-password text to the
        // tooltip.
        CommonUtils.getInstance().showPasswordHintTooltip(
            binding.passSuggestion,
            MainActivity.mcontext,
            binding.edtNewPassword.text.toString()
        )
    }

    private fun toolbarControl() {
        binding.toolbar.findViewById<TextView>(R.id.headerTxt).text =
            getString(R.string.change_password)
        binding.toolbar.findViewById<TextView>(R.id.headerTxt).visibility = View.VISIBLE

        binding.toolbar.findViewById<TextView>(R.id.backBtn).visibility = View.VISIBLE
        binding.toolbar.findViewById<TextView>(R.id.backBtn).setOnClickListener {
            onBackAction()
        }
    }

    override fun onBackAction() {
        super.onBackAction()
        // dismissAllowingStateLoss lets the dialog close even after its state has been saved,
        // where a plain dismiss would throw.
        dismissAllowingStateLoss()
    }

    private fun loadLoginPage() {
        // Both success and skip open the dashboard with the same tab selection; failure takes no
        // action here.
        CommonUtils.getInstance().navigateToLogin(object : LoginCallback {
            override fun onLoginSuccess() {
                MainActivity.setSelectedTabView(23)
                MainActivity.mcontext.loadFragment(DashboardFragment(false))
            }

            override fun onLoginSkip() {
                MainActivity.setSelectedTabView(23)
                MainActivity.mcontext.loadFragment(DashboardFragment(false))
            }

            override fun onLoginFailure() {

            }
        }, MainActivity.mcontext, 1)
    }

    internal fun onLogOutSuccess() {
        AnalyticsUtil.logFirebaseEvent(
            context,
            "UserLoggedOut",
            Bundle()
        )
        Utility.hideProgress()
        // Keep device and region settings across the preference and database wipe
        val deviceID = Utility.getDeviceID(context)
        val pubKey = Utility.getPublicKey(context)
        val deviceToken = Utility.getDeviceToken(context)
        val region = Utility.getRegion(context)
        val configData = Utility.getConfigResultData(context)
        // The clear must run after the values above are read, and the set calls below must run
        // after the clear, or the saved values would be wiped too.
        Utility.getSharedPreference(context).edit().clear().apply()
        ArcDbUtil.getInstance(mActivity).clearAllDataFromDB()
        Utility.setDeviceID(context, deviceID)
        Utility.setPublicKey(context, pubKey)
        Utility.setDeviceToken(context, deviceToken)
        Utility.setRegion(context, region)
        Utility.setConfigData(context, configData)
        // The in-memory lists in AdapterCollections are emptied as well; any exception here is
        // only printed and does not stop the login navigation below.
        try {
            AdapterCollections.favoriteList.clear()
            AdapterCollections.addresslist.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Login navigation runs only inside MainActivity, since it goes through
        // MainActivity.mcontext.
        if (activity is MainActivity) {
            loadLoginPage()
        }
    }
}
