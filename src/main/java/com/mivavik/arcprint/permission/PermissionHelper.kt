/*
 * Wraps runtime permission checks, location provider checks and system settings navigation around
 * the one Activity passed in, which every method uses as its context. The two check methods loop
 * over a permission array and return a combined boolean. The three dialog methods each build an
 * AlertDialog whose positive button cancels the dialog and then opens either the app details
 * settings screen or the location source settings screen. The negative button only cancels. No
 * state is kept besides the activity.
 */
package com.mivavik.arcprint.permission

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.mivavik.arcprint.R

class PermissionHelper(private val activity: Activity) {
    /**
     * Returns true only when every listed permission is granted, and an empty array gives true.
     * For example, CAMERA granted and ACCESS_FINE_LOCATION denied gives false, and the loop still
     * checks the rest.
     */
    fun isPermissionGranted(permissionList: Array<String>): Boolean {
        var isGranted = true
        for (permission in permissionList) {
            if (ContextCompat.checkSelfPermission(
                    activity,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                isGranted = false
            }
        }
        return isGranted
    }

    fun goToAppDetailsSettings() {
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).also {
            // Builds a "package:<packageName>" URI so the settings screen opens on this app's own
            // details page.
            it.data = Uri.fromParts("package", activity.packageName, null)
            activity.startActivity(it)
        }
    }

    fun turnOnLocation() {
        // Opens the system location source settings, and no result is read back.
        Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).also {
            activity.startActivity(it)
        }
    }

    fun isLocationIsEnabled(): Boolean {
        // The non-null cast throws if getSystemService returns null.
        val locationManager =
            activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Returns true if either the GPS or the network provider is on, so network-only location
        // counts as enabled.
        return (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
    }

    /**
     * Returns true only if a rationale should be shown for every permission. Any single false
     * makes the result false, and an empty array gives true.
     */
    fun shouldShowRationale(permissions: Array<String>): Boolean {
        var showRational = true
        for (permission in permissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    permission
                )
            )
                showRational = false
        }
        return showRational
    }

    /**
     * Shows the location message, but its positive button opens the app details page through
     * goToAppDetailsSettings rather than the location source settings.
     */
    fun showSettingDialogForEnableLocation() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
        builder.setMessage(R.string.location_permission_label)
            .setPositiveButton(R.string.setting,
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.cancel()
                    // The dialog is cancelled before the settings activity starts.
                    goToAppDetailsSettings()
                }).setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { dialog, _ ->
                dialog.cancel()
            })
        // Create the AlertDialog object
        builder.create()
        builder.show()
    }

    /**
     * Same flow as the location settings dialog, with the contact permission message.
     */
    fun showSettingDialogForEnableContact() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
        builder.setMessage(R.string.contact_permission_label)
            .setPositiveButton(R.string.setting,
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.cancel()
                    goToAppDetailsSettings()
                }).setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { dialog, _ ->
                dialog.cancel()
            })
        // Create the AlertDialog object
        builder.create()
        builder.show()
    }

    /**
     * Shows the same message as showSettingDialogForEnableLocation, but its positive button opens
     * the location source settings through turnOnLocation.
     */
    fun showDialogForEnableLocation() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
        builder.setMessage(R.string.location_permission_label)
            .setPositiveButton(R.string.setting,
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.cancel()
                    turnOnLocation()
                }).setNegativeButton(R.string.cancel, DialogInterface.OnClickListener { dialog, _ ->
                dialog.cancel()
            })
        // Create the AlertDialog object
        builder.create()
        builder.show()
    }
}
