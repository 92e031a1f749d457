package com.mivavik.arcprint.utils

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.mivavik.arcprint.R

/**
 * Open so callers can subclass and override the checks.
 */
open class PermissionsUtils{

    /**
     * Check the permission granted or not
     * Request the permission
     * Manage the permission dialog
     * Check the permission can be requested or not
     * @param fragment Fragment instance
     * @param permissions the permissions array
     * @param requestCode the request code
     * @return the permission is granted or not
     */
    open fun checkAndRequest(fragment: Fragment,
                        permissions: Array<String>,
                        requestCode: Int): Boolean {
        // Collects only permissions not yet granted, so granted ones are never asked for again.
        val requiresPermissions = ArrayList<String>()
        var hasPermission = true
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                requiresPermissions.add(permission)
            }
        }
        // Returns false whenever anything is missing, even when only the settings dialog is shown.
        // A granted result then arrives later through the callback for requestCode.
        if (requiresPermissions.isNotEmpty()) {
            // The platform reports no rationale both before the first request and after a
            // permanent denial. Either way the settings dialog appears instead of the system
            // prompt, so use checkAndRequestFirstTime for a first request.
            if (!canShowPermissionRationaleDialog(requiresPermissions, fragment.requireActivity())) {
                showSettingPermissionDialog(fragment.requireActivity())
            } else {
                // Requesting through the fragment delivers the result to the fragment's own
                // onRequestPermissionsResult.
                fragment.requestPermissions(requiresPermissions.toTypedArray(), requestCode)
            }
            hasPermission = false
        }
        return hasPermission
    }

    /**
     * Check the permission granted or not
     * Request the permission
     * Manage the permission dialog
     * Check the permission can be requested or not
     * @param activity the Activity instance
     * @param permissions the permissions array
     * @param requestCode the request code
     * @return the permission is granted or not
     */
    open fun checkAndRequest(activity: Activity,
                        permissions: Array<String>,
                        requestCode: Int): Boolean {
        val requiresPermissions = ArrayList<String>()
        var hasPermission = true
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                requiresPermissions.add(permission)
            }
        }
        if (requiresPermissions.isNotEmpty()) {
            if (!canShowPermissionRationaleDialog(requiresPermissions, activity)) {
                showSettingPermissionDialog(activity)
            } else {
                ActivityCompat.requestPermissions(activity, requiresPermissions.toTypedArray(), requestCode)
            }
            hasPermission = false
        }
        return hasPermission
    }

    /**
     * Check the permission granted or not
     * Request the missing permissions
     * @param activity the Activity instance
     * @param permissions the permissions array
     * @param requestCode the request code
     * @return the permission is granted or not
     */
    open fun checkAndRequestFirstTime(activity: Activity,
                        permissions: Array<String>,
                        requestCode: Int): Boolean {
        val requiresPermissions = ArrayList<String>()
        var hasPermission = true
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                requiresPermissions.add(permission)
            }
        }
        if (requiresPermissions.isNotEmpty()) {
            // Always shows the system prompt and skips the rationale check.
            ActivityCompat.requestPermissions(activity, requiresPermissions.toTypedArray(), requestCode)
            hasPermission = false
        }
        return hasPermission
    }

    /**
     * Check the permission can be requested or not
     * @param requiredPermissions the all permissions
     * @param activity the Activity instance
     * @return the permission can be requested or not
     */
    open fun canShowPermissionRationaleDialog(requiredPermissions: ArrayList<String>,
                                                 activity: Activity): Boolean {
        var requestRationale = false
        // Each pass overwrites the flag, so only the last permission in the list decides the
        // result. An empty list gives false.
        for (permission in requiredPermissions) {
            requestRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
        }
        return requestRationale
    }

    /**
     * Navigate to the app setting screen
     * @param context the Activity instance
     */
    private fun startInstalledAppDetailsActivity(context: Activity?) {
        if (context == null) {
            return
        }
        val intent = Intent()
        // Opens this app's page in system settings. NO_HISTORY keeps it out of the back stack
        // after the user leaves, and it is also kept out of recents.
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.data = Uri.parse("package:" + context.packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        context.startActivity(intent)
    }

    private fun showSettingPermissionDialog(activity: Activity) {
        val alertDialog = AlertDialog.Builder(activity)
        alertDialog.setMessage(activity.getString(R.string.enable_permission_setting))
        alertDialog.setPositiveButton(
            activity.getString(android.R.string.ok)
        ) { _, _ ->
            startInstalledAppDetailsActivity(activity)
        }
        alertDialog.setNegativeButton(
            activity.getString(android.R.string.cancel)
        ) { dialog, _ -> dialog.dismiss() }
        // The dialog is not cancelable, so the user must press OK or Cancel. Cancel only dismisses
        // it and requests nothing.
        alertDialog.setCancelable(false).show()
    }


    /**
     * The storage permission depends on the API level. API 33 and up asks for READ_MEDIA_IMAGES,
     * API 30 to 32 asks for read only, and older versions ask for both read and write.
     */
    open fun requestAllPermission(activity: Activity, requestCode: Int) : Boolean{
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            checkAndRequestFirstTime(activity, arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_MEDIA_IMAGES
            ), requestCode)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            checkAndRequestFirstTime(activity, arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ), requestCode)
        } else {
            checkAndRequestFirstTime(activity, arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ), requestCode)
        }
    }

    companion object {
        /**
         * Distinct codes let result callbacks tell camera requests from gallery requests.
         */
        const val PERMISSIONS_REQUEST_CODE_CAMERA = 1841
        const val PERMISSIONS_REQUEST_CODE_GALLERY = 1842
    }
}
