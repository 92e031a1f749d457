package com.mivavik.arcprint.utils

import android.app.Activity
import android.app.ProgressDialog

/**
 * The progress indicator of the full-screen dialogs: one per activity, shown at most once at a time.
 * Callers may show or dismiss it from a worker thread, so both run on the activity's UI thread.
 */
class ARCProgressDialog private constructor(private val activity: Activity) {

    private val progressDialog = ProgressDialog(activity).apply {
        setMessage("Please wait...")
        setCancelable(false)
    }

    companion object {
        private var instance: ARCProgressDialog? = null
        private var owner: Activity? = null

        fun getInstance(activity: Activity): ARCProgressDialog {
            if (instance == null || owner !== activity) {
                instance = ARCProgressDialog(activity)
                owner = activity
            }
            return instance!!
        }
    }

    fun setTitle(title: String) {
        progressDialog.setTitle(title)
    }

    fun setMessage(message: String) {
        progressDialog.setMessage(message)
    }

    fun showProgressAlert() {
        activity.runOnUiThread { if (!progressDialog.isShowing) progressDialog.show() }
    }

    fun dismissProgressAlert() {
        activity.runOnUiThread { if (progressDialog.isShowing) progressDialog.dismiss() }
    }
}
