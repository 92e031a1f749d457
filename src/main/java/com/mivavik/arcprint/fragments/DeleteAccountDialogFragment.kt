/*
 * Runs a full-screen dialog that deletes the user's account once they supply their password and a
 * four-digit one-time code. When the view is created it sets up the toolbar, wires every listener,
 * builds the countdown timer, and then requests the first code. The timer and the resend label
 * share state: each send greys out and disables the resend label, and the timer's finish
 * re-enables it. The delete button validates both inputs and sends them to the server. A confirmed
 * deletion wipes local preferences, the database and in-memory lists, routes to login and closes
 * the dialog.
 */
package com.mivavik.arcprint.fragments

import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import android.os.CountDownTimer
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
import androidx.databinding.DataBindingUtil
import com.mivavik.arcprint.MainActivity
import com.mivavik.arcprint.R
import com.mivavik.arcprint.database.room.util.ArcDbUtil
import com.mivavik.arcprint.databinding.FullscreendialogDeleteAccountBinding
import com.mivavik.arcprint.interfaces.LoginCallback
import com.mivavik.arcprint.models.DeleteAccountRequestBody
import com.mivavik.arcprint.models.MyResponse
import com.mivavik.arcprint.models.SendOtpRequestBody
import com.mivavik.arcprint.network.NetworkUtil
import com.mivavik.arcprint.services.PersonalApiClient
import com.mivavik.arcprint.shared.AdapterCollections
import com.mivavik.arcprint.shared.AnalyticsUtil
import com.mivavik.arcprint.shared.RobotoTextView
import com.mivavik.arcprint.shared.Utility
import com.mivavik.arcprint.utils.CommonUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DeleteAccountDialogFragment : FullScreenDialogFragment() {

    private lateinit var binding: FullscreendialogDeleteAccountBinding
    /**
     * Stays null until iniClickListener builds it. Because every use goes through ?., a start or
     * cancel before that point does nothing.
     */
    private var cTimer: CountDownTimer? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // binding is lateinit and must be assigned here, before toolbarControl and
        // iniClickListener read it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fullscreendialog_delete_account, container, false)
        toolbarControl()
        iniClickListener()
        // sendOtp runs after iniClickListener because sendOtp starts cTimer through
        // startCountDown. Called any earlier, cTimer would still be null and the first countdown
        // would never run.
        sendOtp()
        return binding.root
    }

    private fun iniClickListener() {
        // A resend passes false, so a successful resend shows the server's success message. The
        // automatic first send stays silent.
        binding.rtvResendOtp?.setOnClickListener {
            sendOtp(false)
        }
        binding.rbtDelete.setOnClickListener {
            Utility.hideSoftKeyboard(activity, binding.edtPassword)

            if (binding.edtPassword.text.toString().trim { it <= ' ' }.isEmpty()) {
                Utility.WarningMsg(activity, "Please enter password", Utility.WARNING_MSG)
            } else if (verifyCode()) {
                Utility.hideSoftKeyboard(activity, binding.edtPassword)

               // The four boxes are joined in order. For example "0", "4", "2", "7" gives "0427",
               // and toInt() turns that into 427, dropping the leading zero. toInt() throws
               // NumberFormatException if any box holds a non-digit, because verifyCode only
               // checks that each box is non-blank.
               val otpCode=binding.edtVerifyOne.text.toString()+binding.edtVerifyTwo.text.toString()+binding.edtVerifyThree.text.toString()+binding.edtVerifyFour.text.toString()
                val deleteAccountRequestBody = DeleteAccountRequestBody()
                deleteAccountRequestBody.password = binding.edtPassword.text.toString()
                deleteAccountRequestBody.otp = otpCode.toInt()

                // The progress indicator shown here is hidden in both onResponse and onFailure, so
                // every outcome clears it.
                Utility.showProgress(activity)
                val call = PersonalApiClient.getUserClient(activity).deleteAccount(deleteAccountRequestBody)
                call.enqueue(object : Callback<MyResponse> {
                    override fun onResponse(call: Call<MyResponse?>, response: Response<MyResponse?>) {
                        Utility.hideProgress()
                        // Retrofit fills body() only for 2xx responses and errorBody() only for
                        // the others. Within a body, success needs both HTTP 200 and a
                        // _status_code of 200; any other status shows the server's message as an
                        // error.
                        if (response.body() != null) {
                            if (response.code() == 200) {
                                val myResponse = response.body()
                                val status_code = myResponse!!._status_code
                                if (status_code != null && status_code == 200) {
                                    Utility.WarningMsg(activity, response.body()!!.message, Utility.SUCCESS_MSG)
                                    // onLogOutSuccess runs before dismiss() so that context and
                                    // activity are still attached while preferences and the
                                    // database are cleared.
                                    onLogOutSuccess()
                                    dismiss()
                                } else {
                                    Utility.WarningMsg(activity, response.body()!!.message, Utility.ERROR_MSG)
                                }
                            } else {
                                Utility.WarningMsg(activity, response.body()!!.message, Utility.ERROR_MSG)
                            }
                        }
                        if (response.errorBody() != null) {
                            // For non-2xx replies, the error body is parsed by NetworkUtil and its
                            // message is shown. If parsing yields null, error?.message passes null
                            // to WarningMsg.
                            val error = NetworkUtil.getInstance().getErrorResult(response.errorBody())
                            Utility.WarningMsg(activity, error?.message, Utility.ERROR_MSG)
                        }
                    }

                    // Called for transport failures or conversion errors. t.message may be null.
                    override fun onFailure(call: Call<MyResponse?>, t: Throwable) {
                        Utility.hideProgress()
                        Utility.WarningMsg(activity, t.message, Utility.ERROR_MSG)
                    }
                })
            }
        }
        // Tapping edtShowPwd toggles the password's visibility and updates edtShowPwd's label.
        binding.edtShowPwd.setOnClickListener { onPasswordShowHide(binding.edtShowPwd, binding.edtPassword) }
        // On the keyboard's Next action, focus moves on only when this box is non-blank; otherwise
        // it stays put. Returning true consumes the action so the keyboard's default focus move
        // does not also run.
        binding.edtVerifyOne.setOnEditorActionListener { textView, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                if (binding.edtVerifyOne.text.toString().trim { it <= ' ' }.isNotEmpty()) {
                    binding.edtVerifyTwo.requestFocus()
                } else {
                    binding.edtVerifyOne.requestFocus()
                }
                return@setOnEditorActionListener true
            }
            false
        }

        // Typing any non-blank character moves focus to the next box. It also resets this box's
        // background from the red one that verifyCode sets. Clearing the box keeps focus on it.
        binding.edtVerifyOne.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.toString().trim { it <= ' ' }.length > 0) {
                    binding.edtVerifyOne.background = activity?.resources?.getDrawable(R.drawable.edit_text_bg)
                    binding.edtVerifyTwo.requestFocus()
                } else {
                    binding.edtVerifyOne.requestFocus()
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        binding.edtVerifyTwo.setOnEditorActionListener { textView, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                if (binding.edtVerifyTwo.text.toString().trim { it <= ' ' }.isNotEmpty()) {
                    binding.edtVerifyThree.requestFocus()
                } else {
                    binding.edtVerifyTwo.requestFocus()
                }
                return@setOnEditorActionListener true
            }
            false
        }
        // Backspace on an already empty box moves focus back one box. Returning false lets the key
        // event continue to the field's normal handling.
        binding.edtVerifyTwo.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (TextUtils.isEmpty(binding.edtVerifyTwo.text.toString())) {
                        binding.edtVerifyOne.requestFocus()
                    }
                }
            }
            false
        })
        binding.edtVerifyTwo.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (TextUtils.isEmpty(binding.edtVerifyTwo.text.toString())) {
                        binding.edtVerifyOne.requestFocus()
                    }
                }
            }
            false
        })
        binding.edtVerifyTwo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.toString().trim { it <= ' ' }.length > 0) {
                    binding.edtVerifyTwo.background = activity?.resources?.getDrawable(R.drawable.edit_text_bg)
                    binding.edtVerifyThree.requestFocus()
                } else {
                    binding.edtVerifyTwo.requestFocus()
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        // Same Next-action rule as the first two boxes, moving from box three to box four.
        binding.edtVerifyThree.setOnEditorActionListener { textView, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                if (binding.edtVerifyThree.text.toString().trim { it <= ' ' }.isNotEmpty()) {
                    binding.edtVerifyFour.requestFocus()
                } else {
                    binding.edtVerifyThree.requestFocus()
                }
                return@setOnEditorActionListener true
            }
            false
        }
        // Backspace on empty box three sends focus back to box two.
        binding.edtVerifyThree.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (TextUtils.isEmpty(binding.edtVerifyThree.text.toString())) {
                        binding.edtVerifyTwo.requestFocus()
                    }
                }
            }
            false
        })
        binding.edtVerifyThree.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (TextUtils.isEmpty(binding.edtVerifyThree.text.toString())) {
                        binding.edtVerifyTwo.requestFocus()
                    }
                }
            }
            false
        })
        binding.edtVerifyThree.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.toString().trim { it <= ' ' }.length > 0) {
                    binding.edtVerifyThree.background = activity?.resources?.getDrawable(R.drawable.edit_text_bg)
                    binding.edtVerifyFour.requestFocus()
                } else {
                    binding.edtVerifyThree.requestFocus()
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        // The last box uses the Done action instead of Next. It runs verifyCode to mark any empty
        // box red; the delete request itself is sent only from rbtDelete.
        binding.edtVerifyFour.setOnEditorActionListener { textView, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (binding.edtVerifyFour.text.toString().trim { it <= ' ' }.isNotEmpty()) {
                    verifyCode()
                } else {
                    binding.edtVerifyFour.requestFocus()
                }
                return@setOnEditorActionListener true
            }
            false
        }
        // Backspace on empty box four sends focus back to box three.
        binding.edtVerifyFour.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->

            if (event.action == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (TextUtils.isEmpty(binding.edtVerifyFour.text.toString())) {
                        binding.edtVerifyThree.requestFocus()
                    }
                }
            }
            false
        })
        binding.edtVerifyFour.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (TextUtils.isEmpty(binding.edtVerifyFour.text.toString())) {
                        binding.edtVerifyThree.requestFocus()
                    }
                }
            }
            false
        })
        binding.edtVerifyFour.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The last box has no next box, so typing here only restores the normal
                // background.
                if (s.toString().trim { it <= ' ' }.length > 0) {
                    binding.edtVerifyFour.background = activity?.resources?.getDrawable(R.drawable.edit_text_bg)
                } else {
                    binding.edtVerifyFour.requestFocus()
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        // otpValidityTime is multiplied by 1000 to get milliseconds. For example, 120 gives a
        // 120000 ms countdown that ticks every 1000 ms.
        val cTimerInterval = (Utility.getRegionConfig(activity).otpValidityTime * 1000).toLong()
        cTimer = object : CountDownTimer(cTimerInterval, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                // Integer division gives whole seconds left. For example, 59400 ms shows 59.
                binding.rtvMsg?.text = this@DeleteAccountDialogFragment.getString(R.string.str_send_otp_title, (millisUntilFinished / 1000))
            }

            // When the code's validity runs out, the resend label becomes clickable again, its
            // text switches to the expired message, and it turns accent-coloured.
            override fun onFinish() {
                binding.rtvResendOtp?.isClickable = true
                binding.rtvMsg?.text = this@DeleteAccountDialogFragment.getString(R.string.str_send_otp_expired_title)
                binding.rtvResendOtp?.setTextColor(resources.getColor(R.color.colorAccent))
            }
        }
        binding.rtvResendOtp?.isClickable = false
        binding.rtvResendOtp?.setTextColor(resources.getColor(R.color.gray))
    }

    private fun toolbarControl() {
        // The title and back button are looked up inside the toolbar view by id and then shown.
        binding.toolbar.findViewById<TextView>(R.id.headerTxt).text = getString(R.string.str_delete_account_title)
        binding.toolbar.findViewById<TextView>(R.id.headerTxt).visibility = View.VISIBLE
        binding.toolbar.findViewById<TextView>(R.id.backBtn).visibility = View.VISIBLE
        binding.toolbar.findViewById<TextView>(R.id.backBtn).setOnClickListener {
            onBackAction()
        }
    }

    /**
     * dismissAllowingStateLoss closes the dialog even when the fragment's state has already been
     * saved. A plain dismiss would throw in that case.
     */
    override fun onBackAction() {
        super.onBackAction()
        dismissAllowingStateLoss()
    }

    /**
     * Logs the logout event, then wipes local data while keeping device and region settings. If
     * the host is MainActivity, it then routes to the login flow.
     */
    fun onLogOutSuccess() {
        val bundle = Bundle()
        AnalyticsUtil.logFirebaseEvent(context, "UserLoggedOut", bundle)
        Utility.hideProgress()

        // Keep device and region settings across the preference wipe
        val device_id = Utility.getDeviceID(context)
        val public_key = Utility.getPublicKey(context)
        val device_token = Utility.getDeviceToken(context)
        val region = Utility.getRegion(context)
        val config_data = Utility.getConfigResultData(context)

        val prefs: SharedPreferences = Utility.getSharedPreference(context)
        prefs.edit().clear().apply()

        // Clears all stored rows through ArcDbUtil, using mActivity as the context.
        ArcDbUtil.getInstance(mActivity).clearAllDataFromDB()

        Utility.setDeviceID(context, device_id)
        Utility.setPublicKey(context, public_key)
        Utility.setDeviceToken(context, device_token)
        Utility.setRegion(context, region)
        Utility.setConfigData(context, config_data)
        // Any exception while clearing the shared lists is printed and swallowed, so the login
        // navigation below still runs.
        try {
            AdapterCollections.favoriteList.clear()
            AdapterCollections.addresslist.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Navigation happens only when the host is MainActivity. Under any other host, the data is
        // cleared but no screen change follows.
        if (activity is MainActivity) {
            loadLoginPage()
        }

    }

    private fun loadLoginPage() {
        // Login success and login skip both set the selected tab and load a fresh
        // DashboardFragment(false). Login failure does nothing.
        CommonUtils.getInstance().navigateToLogin(object : LoginCallback {

            override fun onLoginSuccess() {
                MainActivity.setSelectedTabView(23)
                MainActivity.mcontext.loadFragment(DashboardFragment(false))
            }

            override fun onLoginSkip() {
                MainActivity.setSelectedTabView(23)
                MainActivity.mcontext.loadFragment(DashboardFragment(false))
            }

            override fun onLoginFailure() {}
        }, MainActivity.mcontext, 1)
    }

    /**
     * The toggle's tag records the state. A null tag or 8 means the password is hidden, and 0
     * means it is shown. On the first tap, a null tag becomes 8 and then matches, so the password
     * is revealed, the label reads "hide" and the tag becomes 0. The next tap reverses this.
     */
    private fun onPasswordShowHide(viewToggle: RobotoTextView, etView: AppCompatEditText) {

        if (viewToggle.getTag() == null) {
            viewToggle.setTag(8)
        }
        if (viewToggle.getTag() == 8) {
            viewToggle.setTag(0)
            viewToggle.setText(getString(R.string.hide))
            etView.setTransformationMethod(HideReturnsTransformationMethod.getInstance())
        } else {
            viewToggle.setTag(8)
            viewToggle.setText(getString(R.string.show))
            etView.setTransformationMethod(PasswordTransformationMethod.getInstance())
        }
        // Changing the transformation method moves the cursor, so the selection is put back at the
        // end of the text. The !! throws if getText() returns null.
        val binPass = etView.getText()
        etView.setSelection(binPass!!.length)
    }


    /**
     * The countdown restarts on every send, before the response arrives and whatever its outcome.
     * The success message is shown only for a resend, not for the automatic first send. A response
     * whose status is not 200 shows the server's message as an error.
     */
    private fun sendOtp(isInitialCalling: Boolean = true) {
        startCountDown()
        val sendOtpRequestBody = SendOtpRequestBody()
        // The otpType tells the server which purpose this code is being requested for.
        sendOtpRequestBody.otpType="DeleteAccount"
        val call = PersonalApiClient.getUserClient(activity).sendOtp(sendOtpRequestBody)
        call.enqueue(object : Callback<MyResponse> {
            override fun onResponse(call: Call<MyResponse?>, response: Response<MyResponse?>) {
                // Every outcome hides the progress indicator, matching the delete flow.
                Utility.hideProgress()
                if (response.body() != null) {
                    if (response.code() == 200) {
                        val myResponse = response.body()
                        val status_code = myResponse!!._status_code
                        if (status_code != null && status_code == 200) {
                            if (!isInitialCalling)
                                Utility.WarningMsg(activity, response.body()?.message, Utility.SUCCESS_MSG)
                        } else {
                            Utility.WarningMsg(activity, response.body()?.message, Utility.ERROR_MSG)
                        }
                    } else {
                        Utility.WarningMsg(activity, response.body()?.message, Utility.ERROR_MSG)
                    }
                }
                // A non-2xx reply shows the parsed error message. This path does not depend on
                // isInitialCalling, so errors appear even for the first send.
                if (response.errorBody() != null) {
                    val error = NetworkUtil.getInstance().getErrorResult(response.errorBody())
                    Utility.WarningMsg(activity, error?.message, Utility.ERROR_MSG)
                }
            }

            override fun onFailure(call: Call<MyResponse?>, t: Throwable) {
                Utility.hideProgress()
                Utility.WarningMsg(activity, t.message, Utility.ERROR_MSG)
            }
        })

    }

    private fun verifyCode(): Boolean {
        // All four digits present: accept without touching the backgrounds
        if (binding.edtVerifyOne.text.toString().trim { it <= ' ' }.isNotEmpty()
            && binding.edtVerifyTwo.text.toString().trim { it <= ' ' }.isNotEmpty()
            && binding.edtVerifyThree.text.toString().trim { it <= ' ' }.isNotEmpty()
            && binding.edtVerifyFour.text.toString().trim { it <= ' ' }.isNotEmpty()
        ) {
            return true
        }
        // Otherwise mark the first empty field red and reset the ones before it
        if (binding.edtVerifyOne.text.toString().trim { it <= ' ' }.isEmpty()) {
            binding.edtVerifyOne.background = activity?.resources?.getDrawable(R.drawable.edittext_bg_red)
            return false
        }
        // Boxes before the first empty one are reset to the normal background. For example, with
        // "1", "", "", "" box one is reset, box two turns red and false is returned; boxes three
        // and four are not touched.
        binding.edtVerifyOne.background = activity?.resources?.getDrawable(R.drawable.edit_text_bg)
        if (binding.edtVerifyTwo.text.toString().trim { it <= ' ' }.isEmpty()) {
            binding.edtVerifyTwo.background = activity?.resources?.getDrawable(R.drawable.edittext_bg_red)
            return false
        }
        binding.edtVerifyTwo.background = activity?.resources?.getDrawable(R.drawable.edit_text_bg)
        if (binding.edtVerifyThree.text.toString().trim { it <= ' ' }.isEmpty()) {
            binding.edtVerifyThree.background = activity?.resources?.getDrawable(R.drawable.edittext_bg_red)
            return false
        }
        binding.edtVerifyThree.background = activity?.resources?.getDrawable(R.drawable.edit_text_bg)
        if (binding.edtVerifyFour.text.toString().trim { it <= ' ' }.isEmpty()) {
            binding.edtVerifyFour.background = activity?.resources?.getDrawable(R.drawable.edittext_bg_red)
            return false
        }
        binding.edtVerifyFour.background = activity?.resources?.getDrawable(R.drawable.edit_text_bg)
        return true
    }
    /**
     * Called at the start of every sendOtp. It greys out and disables the resend label until the
     * timer's onFinish turns it back on.
     */
    private fun startCountDown() {
        cTimer?.start()
        binding.rtvResendOtp?.isClickable = false
        binding.rtvResendOtp?.setTextColor(resources.getColor(R.color.gray))
    }

    /**
     * Cancelling here stops onTick and onFinish from writing into the binding after the dialog is
     * closed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        cTimer?.cancel()
    }

    /**
     * The timer is also cancelled on destroy, for the case where the fragment is destroyed without
     * onDismiss running first.
     */
    override fun onDestroy() {
        super.onDestroy()
        cTimer?.cancel()
    }
}
