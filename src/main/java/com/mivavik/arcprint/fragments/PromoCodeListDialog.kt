/*
 * Shows a dialog that lists promo codes and accepts a typed code, then passes the user's choice to
 * the listener given in the constructor. The dialog also acts as the list adapter's listener, so a
 * tapped row comes back through onPromoSelected. There an applied code becomes a cancel request
 * and any other code becomes a selection. A typed code is length-checked, wrapped in a new
 * PromoCode and forwarded as a selection. On every path that notifies the outer listener, the
 * dialog dismisses itself first.
 */
package com.mivavik.arcprint.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.mivavik.arcprint.R
import com.mivavik.arcprint.adapters.PromoCodeListAdapter
import com.mivavik.arcprint.databinding.DialogPromoCodeBinding
import com.mivavik.arcprint.models.promocode.PromoCode
import com.mivavik.arcprint.models.promocode.PromoSelectedListener
import com.mivavik.arcprint.shared.Utility

class PromoCodeListDialog(
    private val promoCodeList: List<PromoCode>,
    private val promoSelectedListener: PromoSelectedListener,
) :
    DialogFragment(), View.OnClickListener, PromoSelectedListener {
    lateinit var binding: DialogPromoCodeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.PromoCodeDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DialogPromoCodeBinding.inflate(inflater)
        binding.apply {
            adapter = PromoCodeListAdapter(this@PromoCodeListDialog, promoCodeList)
            listner = this@PromoCodeListDialog
            // Tells the layout whether any codes were passed in; an empty list gives false.
            isPromoCodeAvailable = promoCodeList.isNotEmpty()
        }
        // Makes the window full width and as tall as its content; this is skipped if there is no
        // dialog or window yet.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Any exception from hiding the keyboard is swallowed, so dismissal still completes.
        try {
            Utility.hideSoftKeyboard(activity);
        } catch (ex: Exception) {

        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_promo_action -> {
                // Trims every character at or below a space from both ends, so control characters
                // are stripped as well as blanks.
                val promoCoeText = binding.edtPromoCode.text.toString().trim { it <= ' ' };
                when {
                    promoCoeText.isEmpty() -> {
                        Toast.makeText(
                            activity,
                            R.string.error_empty_promo,
                            Toast.LENGTH_LONG
                        ).show();

                    }
                    // Codes of one to three characters are rejected: "AB1" shows the short-code
                    // error, while "AB12" is forwarded.
                    promoCoeText.length <= 3 -> {
                        Toast.makeText(
                            activity,
                            R.string.error_short_promo,
                            Toast.LENGTH_LONG
                        ).show();

                    }
                    else -> {
                        dismissAllowingStateLoss();
                        val newPromoCode = PromoCode().apply {
                            promoCode = promoCoeText
                        }
                        promoSelectedListener.onPromoSelected(newPromoCode);
                    }
                }

            }
            R.id.img_close_dialog -> {
                dismissAllowingStateLoss();
            }
        }

    }

    override fun onPromoSelected(promoCode: PromoCode) {
        dismissAllowingStateLoss();
        if (promoCode.isApplied) {
            promoSelectedListener.onPromoCancel(promoCode);
        } else {
            promoSelectedListener.onPromoSelected(promoCode)
        }
    }

    /**
     * Does nothing; the outer listener is asked to cancel only from onPromoSelected.
     */
    override fun onPromoCancel(promoCode: PromoCode) {}
}
