/*
 * Collects a four-digit verification code, one digit per box, sends it for checking and reports
 * the outcome to the OTPVerificationCallback given at construction. onCreateView inflates the
 * layout, then fills the prompt, wires the close, submit and resend controls, and links the four
 * boxes so focus moves forward when a box gains text and back when it empties. Submitting joins
 * the boxes in order, and the answer arrives in onDataReceived, which either dismisses the dialog
 * and reports success or paints every box red. Resending clears the boxes and passes the request
 * to the callback.
 */
package com.mivavik.arcprint.printRetrieval.ui.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.mivavik.arcprint.R
import com.mivavik.arcprint.async.AsyncCallback
import com.mivavik.arcprint.async.VarifyOtpAsynTask
import com.mivavik.arcprint.databinding.DialogVerificationCodeBinding
import com.mivavik.arcprint.printRetrieval.callbacks.OTPVerificationCallback
import com.mivavik.arcprint.shared.Constants
import com.mivavik.arcprint.shared.Utility

/**
 * otpCallback is the only way success or a resend request leaves this dialog; the dialog itself
 * never sends a new code.
 */
class EmailVerificationDialog(var otpCallback: OTPVerificationCallback) : DialogFragment(),
    AsyncCallback {
    /**
     * Assigned in onCreateView; every other method reads it, so none may run before the view is
     * created.
     */
    private lateinit var binding: DialogVerificationCodeBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //fetch Layout
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_verification_code,
            container,
            false
        )

        // These three steps run only after binding is assigned, because each one reaches views
        // through it.
        initView()
        initClickListener()
        initTextChangeListener()

        return binding.root
    }

    /**
     * Box 1 starts highlighted. Each watcher then highlights whichever box it moves focus to,
     * forward on text and backward on empty.
     */
    private fun initTextChangeListener() {

        binding.code1Txt.background = ContextCompat.getDrawable(context!!,R.drawable.bg_blue_selected)

        binding.code1Txt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The trim predicate strips every character up to a space, so a box holding only a
                // space counts as empty and focus moves back.
                if (!s.toString().trim { it <= ' ' }.isNullOrEmpty()) {
                    binding.code2Txt.requestFocus()
                    binding.code2Txt.background = ContextCompat.getDrawable(
                        context!!,
                        R.drawable.bg_blue_selected
                    )
                } else {
                    // Box 1 has no box before it, so emptying it keeps focus and the highlight on
                    // box 1 itself.
                    binding.code1Txt.requestFocus()
                    binding.code1Txt.background = ContextCompat.getDrawable(
                        context!!,
                        R.drawable.bg_blue_selected
                    )
                }
            }


        })

        binding.code2Txt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!s.toString().trim { it <= ' ' }.isNullOrEmpty()) {
                    binding.code3Txt.requestFocus()
                    binding.code3Txt.background = ContextCompat.getDrawable(
                        context!!,
                        R.drawable.bg_blue_selected
                    )
                } else {
                    binding.code1Txt.requestFocus()
                    binding.code1Txt.background = ContextCompat.getDrawable(
                        context!!,
                        R.drawable.bg_blue_selected
                    )
                }
            }


        })

        binding.code3Txt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!s.toString().trim { it <= ' ' }.isNullOrEmpty()) {
                    binding.code4Txt.requestFocus()
                    binding.code4Txt.background = ContextCompat.getDrawable(
                        context!!,
                        R.drawable.bg_blue_selected
                    )
                } else {
                    binding.code2Txt.requestFocus()
                    binding.code2Txt.background = ContextCompat.getDrawable(
                        context!!,
                        R.drawable.bg_blue_selected
                    )
                }
            }


        })

        binding.code4Txt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // Box 4 has no box after it, so a digit here keeps focus on box 4, while emptying it
            // steps back to box 3.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!s.toString().trim { it <= ' ' }.isNullOrEmpty()) {
                    binding.code4Txt.requestFocus()
                    binding.code4Txt.background = ContextCompat.getDrawable(
                        context!!,
                        R.drawable.bg_blue_selected
                    )
                } else {
                    binding.code3Txt.requestFocus()
                    binding.code3Txt.background = ContextCompat.getDrawable(
                        context!!,
                        R.drawable.bg_blue_selected
                    )
                }
            }


        })
    }

    /**
     * binding.run lets the listener bodies name the views directly.
     */
    private fun initClickListener() =binding.run {

        closeImg.setOnClickListener {
            dismissAllowingStateLoss()
        }

        nextBtn.setOnClickListener {
            // Digits are joined in box order and an empty box simply drops out, so boxes 1, 2,
            // empty, 4 give "124".
            var otp =code1Txt.text.toString()+ code2Txt.text.toString()+ code3Txt.text.toString()+ code4Txt.text.toString()
            callSubmitOTPApi(otp)
        }

        resendCodeTxt.setOnClickListener {
            clearInputs()
            otpCallback.resendOTP()
        }
    }

    /**
     * Each clear fires that box's watcher, which pulls focus back one box; clearing from box 4
     * down to box 1 and ending with requestFocus leaves the cursor in box 1.
     */
    private fun clearInputs() {
        binding.run {
            code4Txt.text.clear()
            code4Txt.clearFocus()
            code3Txt.text.clear()
            code3Txt.clearFocus()
            code2Txt.text.clear()
            code2Txt.clearFocus()
            code1Txt.text.clear()
            code1Txt.requestFocus()
        }
    }

    /**
     * The prompt appends the address returned by Utility.getUserEmail for the current context.
     */
    private fun initView() {
        binding.mailIDTxt.text =
            "Please enter the verification code sent to your email address "+Utility.getUserEmail(context)
    }



    private fun callSubmitOTPApi(otp: String) {

        // Values are Int, so the request type and the code are both sent as numbers.
        val paramsSubmitOTP: MutableMap<String, Int> = HashMap()
        paramsSubmitOTP["getOtpType"] = 1
        // The four digits travel as one Int, so leading zeros are lost ("0123" is sent as 123).
        // Boxes left empty mark the entry red, as a refused code does, and send nothing.
        paramsSubmitOTP["OTP"] = otp.toIntOrNull() ?: return onDataReceived(null, false, Constants.verifyOtp)

        // The task receives this dialog as its AsyncCallback, so its result comes back through
        // onDataReceived.
        VarifyOtpAsynTask(activity, paramsSubmitOTP, this)
            .execute(com.mivavik.arcprint.services.ServerUrl.of("https://api.example/iship/api/validate/auth/otp"))
    }

    /**
     * Results with any type other than verifyOtp are ignored. The early return in callSubmitOTPApi
     * passes false, so an unparsable code takes the red branch as a refused one does.
     */
    override fun onDataReceived(data: String?, status: Boolean?, type: Int) {
        if (type==Constants.verifyOtp){
            if (status!!){
                // The dialog is dismissed before the caller hears of success, so the caller's
                // reaction runs once the dialog is already closing.
                dismissAllowingStateLoss()
                otpCallback.verificationSuccess()
            }else{
                // All four boxes turn red together. A box goes back to blue only when a later edit
                // moves the highlight onto it through the watchers.
                binding.code1Txt.background = ContextCompat.getDrawable(context!!,R.drawable.bg_red_error)
                binding.code2Txt.background = ContextCompat.getDrawable(context!!,R.drawable.bg_red_error)
                binding.code3Txt.background = ContextCompat.getDrawable(context!!,R.drawable.bg_red_error)
                binding.code4Txt.background = ContextCompat.getDrawable(context!!,R.drawable.bg_red_error)
            }
        }
    }
}
