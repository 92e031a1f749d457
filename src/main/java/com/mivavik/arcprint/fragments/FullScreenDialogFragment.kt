package com.mivavik.arcprint.fragments

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.mivavik.arcprint.R
import com.mivavik.arcprint.utils.ARCProgressDialog

/**
 * Base class for full-screen dialog fragments with common utility methods.
 */
open class FullScreenDialogFragment : DialogFragment() {

    // Activity that hosts the dialog fragment
    lateinit var mActivity: FragmentActivity

    // Progress dialog for showing loading indicator
    private lateinit var arcProgressDialog: ARCProgressDialog

    /**
     * Initializes the dialog fragment with full-screen style and progress dialog.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // mActivity is already set here, because onAttach runs before onCreate.
        super.onCreate(savedInstanceState)

        // Set the dialog style to full-screen
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)

        // Initialize the progress dialog
        arcProgressDialog = ARCProgressDialog.getInstance(mActivity)

        // Make the dialog non-cancelable
        this.isCancelable = false
    }

    /**
     * Shows a progress indicator with default title and message.
     */
    fun showProgress() {
        arcProgressDialog.showProgressAlert()
    }

    /**
     * Shows a progress indicator with custom title and message.
     */
    fun showProgress(title: String, message: String) {
        // The title and message are set before showing so that this call displays them.
        arcProgressDialog.setTitle(title)
        arcProgressDialog.setMessage(message)
        arcProgressDialog.showProgressAlert()
    }

    /**
     * Dismisses the progress indicator.
     */
    fun dismissProgress() {
        arcProgressDialog.dismissProgressAlert()
    }

    /**
     * Overrides onAttach() to retrieve the host activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Get a reference to the host activity
        mActivity = requireActivity()
    }

    /**
     * Called when the back key is released on a dialog set up with applyBackPressAction().
     * Override this method in child classes for custom behavior
     */
    open fun onBackAction() {
    }

    /**
     * Handles the back button press action.
     */
    open fun applyBackPressAction(mDialog: Dialog) {
        // Only the key release is consumed, so onBackAction runs once per press. The key-down
        // event still goes to default handling.
        mDialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                onBackAction()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
    }

    /**
     * Displays a toast message with the given text.
     */
    fun showToast(message: String) {
        // When the fragment is detached, the toast is skipped without error.
        activity?.let {
            Toast.makeText(it, message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Displays a toast message with the given string resource ID.
     */
    fun showToast(messageId: Int) {
        // getString runs inside let, so the resource is resolved only while attached.
        activity?.let {
            Toast.makeText(it, getString(messageId), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Displays an alert dialog with the given message and buttons.
     */
    fun showAlertDialog(
        message: String,
        enablePositive: Boolean,
        enableNegative: Boolean,
        enableNeutral: Boolean,
        activity: FragmentActivity
    ) {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(message)
        if (enablePositive) builder.setPositiveButton(resources.getString(android.R.string.ok))
        { dialog, _ ->
            dialog.dismiss()
        }
        if (enableNegative) builder.setNegativeButton(resources.getString(android.R.string.cancel))
        { dialog, _ ->
            dialog.dismiss()
        }
        if (enableNeutral)
            // Positive and neutral buttons both use the OK label and only dismiss the dialog.
            builder.setNeutralButton(resources.getString(android.R.string.ok))
            { dialog, _ ->
                dialog.dismiss()
            }
        // Because it is not cancelable, the dialog closes only through one of its buttons.
        builder.setCancelable(false).show()
    }

    /**
     * Displays an alert dialog with a single OK button.
     */
    fun showMessageDialog(message: String, activity: FragmentActivity) {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(message)
            .setNeutralButton(resources.getString(android.R.string.ok))
            { dialog, _ ->
                dialog.dismiss()
            }
        builder.setCancelable(false).show()
    }

    /**
     * Logging hook; currently does nothing.
     */
    fun logMessage(logType: String, message: String) {
    }


}
