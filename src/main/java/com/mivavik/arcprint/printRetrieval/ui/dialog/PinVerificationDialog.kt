/*
 * Collects sign-in values for a print authentication step and sends them to the server. The
 * constructor's mode, from 1 to 7, decides in initView which of the two input fields are shown and
 * with which hints, and the submit listener reads the same fields for the same mode before calling
 * callValidationApi. On success the returned username, token and user ID are saved to preferences,
 * and requestType decides whether the hosting ScanQRCodeActivity loads the print retrieval or the
 * remote print screen. On failure the visible fields turn red. Every context-dependent call uses
 * the static ScanQRCodeActivity.sContext, which is cast to Activity.
 */
package com.mivavik.arcprint.printRetrieval.ui.dialog

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.mivavik.arcprint.R
import com.mivavik.arcprint.activities.ScanQRCodeActivity
import com.mivavik.arcprint.databinding.DialogPinVerificationBinding
import com.mivavik.arcprint.models.printRetrieval.request.AuthenticatePrintRequest
import com.mivavik.arcprint.models.printRetrieval.response.AuthenticationPrintResponse
import com.mivavik.arcprint.printRetrieval.ui.RemotePrintFragment
import com.mivavik.arcprint.services.ApiClient
import com.mivavik.arcprint.shared.Utility
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * For a requiredAuthenticationMode outside 1 to 7, initView changes nothing and submit sends three
 * empty strings. requestType only matters after a successful response.
 */
class PinVerificationDialog(var requiredAuthenticationMode :Int,val requestType :Int) : DialogFragment() {

    /**
     * This is lateinit and is assigned in onCreateView, so any access before that throws.
     */
    private lateinit var binding: DialogPinVerificationBinding


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_pin_verification, container, false)

        initView()

        binding.submitBtn.setOnClickListener {

            // Fields that the mode does not use stay empty, so the request always carries all
            // three values. For example, mode 1 sends userName "" and passKey "" along with the
            // PIN.
            var userName = ""
            var passKey = ""
            var pin = ""
            // 2: username/password, 4: email/password
            if (requiredAuthenticationMode == 2 || requiredAuthenticationMode == 4) {
                userName = binding.input1EDT.text.toString()
                passKey = binding.input2EDT.text.toString()
            }
            // 3: username/PIN, 5: email/PIN
            else if (requiredAuthenticationMode == 3 || requiredAuthenticationMode == 5) {
                userName = binding.input1EDT.text.toString()
                pin = binding.input2EDT.text.toString()
            }
            // 1, 7: value taken from the second field as PIN
            else if (requiredAuthenticationMode == 1 || requiredAuthenticationMode == 7) {
                // This matches initView, which hides input1EDT for modes 1 and 7.
                pin = binding.input2EDT.text.toString()
            }
            // 6: value taken from the only visible (first) field as PIN
            else if (requiredAuthenticationMode == 6) {
                pin = binding.input1EDT.text.toString()
            }

            // Blank input is not checked here, so empty values go to the server as they are.
            callValidationApi(userName,passKey,pin)
        }

        return binding.root
    }

    private fun callValidationApi(userName: String, passKey: String, pin :String) {
        // The stored email and the device IP are sent with every request, alongside whatever the
        // user typed.
        val email = Utility.getUserEmail(ScanQRCodeActivity.sContext)
        val ipAddress = Utility.getIpAddress(ScanQRCodeActivity.sContext)
        // The mode is sent as its decimal string, so mode 3 becomes "3".
        val requestData = AuthenticatePrintRequest.RequestData(email, ipAddress, userName, passKey,pin,requiredAuthenticationMode.toString())
        val request = AuthenticatePrintRequest()
        request.data = requestData
        Utility.showProgress(ScanQRCodeActivity.sContext as Activity)
        // enqueue runs the call asynchronously, so the UI stays responsive and both callbacks
        // arrive later.
        ApiClient.getAbacusApiClient(ScanQRCodeActivity.sContext as Activity).authenticatePrint(request).enqueue(object : Callback<AuthenticationPrintResponse> {
            override fun onResponse(call: Call<AuthenticationPrintResponse>, response: Response<AuthenticationPrintResponse>) {

                // body() is null for a non-success HTTP status, so such responses skip all
                // handling and only hide the progress.
                val res = response.body()

                if (res != null) {

                    val result = res.result

                    if (result != null) {
                        if (result.success) {
                            // dismissAllowingStateLoss avoids an exception if the response arrives
                            // after the fragment's state has been saved.
                            dismissAllowingStateLoss()
                            Utility.writeStringPreference(ScanQRCodeActivity.sContext, Utility.ABACUS_USERNAME, result.abacusUserName)
                            Utility.setAbacusToken(ScanQRCodeActivity.sContext,result.abacusToken)
                            Utility.writeStringPreference(ScanQRCodeActivity.sContext, Utility.ABACUS_USER_ID, result.abacusUserID.toString())

                            // If requestType matches neither constant, the values are still stored
                            // and the dialog closes, but no screen is loaded.
                            if (ScanQRCodeActivity.PRINT_RETRIEVAL != null && requestType == ScanQRCodeActivity.PRINT_RETRIEVAL ){

                                // activity is read after the dismissal was requested. The type
                                // check skips navigation when it is null or is not a
                                // ScanQRCodeActivity.
                                val currentActivity = activity
                                if (currentActivity is ScanQRCodeActivity) {
                                    currentActivity.loadPrintRetrievalFragment()
                                }

                            }
                            else if ( ScanQRCodeActivity.REMOTE_PRINT != null && requestType == ScanQRCodeActivity.REMOTE_PRINT){

                                val currentActivity = activity
                                if (currentActivity is ScanQRCodeActivity) {
                                    currentActivity.loadFragment(RemotePrintFragment("RemotePrintFragment"))
                                }
                            }

                        }
                        else {

                            // Only visible fields are marked. Mode 6 marks input1EDT alone, and
                            // modes 1 and 7 mark input2EDT alone.
                            if (binding.input1EDT.visibility == View.VISIBLE) {
                                // context?.let skips the background change if the fragment is no
                                // longer attached.
                                context?.let { binding.input1EDT.background = ContextCompat.getDrawable(it, R.drawable.bg_red_error) }
                            }
                            if (binding.input2EDT.visibility == View.VISIBLE) {
                                context?.let { binding.input2EDT.background = ContextCompat.getDrawable(it, R.drawable.bg_red_error) }
                            }

                            // The alert appears only when the server returns mode 0. For any other
                            // mode, the red fields are the only feedback and the dialog stays
                            // open.
                            if (result.requiredAuthenticationMode == 0) {
                                showErrorAlert(result.message)
                            }
                        }
                    }
                }

                // This runs for every response, including those with a null body or a null result.
                Utility.hideProgress()
            }
            override fun onFailure(call: Call<AuthenticationPrintResponse>, t: Throwable) {
                // A network failure only removes the progress. The dialog stays open without a
                // message, so the user can submit again.
                Utility.hideProgress()
            }
        })
    }

    private fun showErrorAlert(message: String) {
        // The alert is built on the shared activity context. OK only closes the alert, and this
        // dialog stays open.
        val alertDialog = AlertDialog.Builder(ScanQRCodeActivity.sContext).setMessage(message).setPositiveButton(android.R.string.ok) { dialog, _ ->
            dialog.dismiss()
        }
        alertDialog.show()
    }


    private fun initView() {

        // Each branch must match the submit listener, because a field hidden here is never read
        // there.
        when (requiredAuthenticationMode) {

            1 -> {
                binding.input1EDT.visibility = View.GONE
                binding.input2EDT.visibility = View.VISIBLE
                binding.input2EDT.hint = "PIN"
                binding.text1.text = getString(R.string.label_enter_pin)
            }

            2 -> {
                binding.input1EDT.visibility = View.VISIBLE
                binding.input2EDT.visibility = View.VISIBLE
                binding.input1EDT.hint = "Username"
                binding.input2EDT.hint = "Password"
                binding.text1.text = getString(R.string.label_enter_username_password)
            }

            3 -> {
                binding.input1EDT.visibility = View.VISIBLE
                binding.input2EDT.visibility = View.VISIBLE
                binding.input1EDT.hint = "Username"
                binding.input2EDT.hint = "PIN"
                binding.text1.text = getString(R.string.label_enter_username_pin)
            }

            4 -> {
                binding.input1EDT.visibility = View.VISIBLE
                binding.input2EDT.visibility = View.VISIBLE
                binding.input1EDT.hint = "Email"
                binding.input2EDT.hint = "Password"
                // This switches the first field to an email keyboard for modes 4 and 5.
                binding.input1EDT.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                binding.text1.text = getString(R.string.label_enter_email_password)
            }

            5 -> {
                binding.input1EDT.visibility = View.VISIBLE
                binding.input2EDT.visibility = View.VISIBLE
                binding.input1EDT.hint = "Email"
                binding.input2EDT.hint = "PIN"
                binding.input1EDT.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                binding.text1.text = getString(R.string.label_enter_email_pin)
            }

            6 -> {
                binding.input1EDT.visibility = View.VISIBLE
                binding.input2EDT.visibility = View.GONE
                binding.input1EDT.hint = "AD"
                // Mode 6 resets the first field to plain text input, and its single value is sent
                // as pin.
                binding.input1EDT.inputType = InputType.TYPE_CLASS_TEXT
                binding.text1.text = getString(R.string.label_enter_ad)
            }

            7 -> {
                binding.input1EDT.visibility = View.GONE
                binding.input2EDT.visibility = View.VISIBLE
                binding.input2EDT.hint = "PIN"
                binding.text1.text = getString(R.string.label_enter_pin)
            }
        }

        binding.closeImg.setOnClickListener {
            // Closing here never calls the API, so no preference is written.
            dismissAllowingStateLoss()
        }
    }
}
