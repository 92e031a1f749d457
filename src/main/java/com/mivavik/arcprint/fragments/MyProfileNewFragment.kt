/*
 * Shows the signed-in user's profile as a full-screen dialog with name, email, avatar, app version
 * and region, and sends row clicks to sub-dialogs, logout, account deletion or a region switch.
 * Logout confirms, calls the logout API, then clears stored data while keeping device and region
 * settings, and opens the login flow. Camera and gallery picks first ask for permissions that
 * depend on the API level, and either launch at once or wait for onRequestPermissionsResult under
 * request code 1841 or 1842. A region change confirms, fetches region config as call type 49,
 * stores the config and region that come back, and refreshes the bound region code.
 */
package com.mivavik.arcprint.fragments

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.mivavik.arcprint.MainActivity
import com.mivavik.arcprint.ProfileImage.ImagePickerActivity
import com.mivavik.arcprint.R
import com.mivavik.arcprint.config.AddressListConfig
import com.mivavik.arcprint.database.room.util.ArcDbUtil
import com.mivavik.arcprint.databinding.FragmentMyProfileNewBinding
import com.mivavik.arcprint.interfaces.LoginCallback
import com.mivavik.arcprint.interfaces.ProfileImageUpdateListener
import com.mivavik.arcprint.interfaces.ProfileUpdateCallback
import com.mivavik.arcprint.interfaces.ToolbarUpdateOption
import com.mivavik.arcprint.models.MyResponse
import com.mivavik.arcprint.models.countryConfig.RegionConfiResponse
import com.mivavik.arcprint.models.countryConfig.RegionConfigResult
import com.mivavik.arcprint.models.dashboard.ServiceEventUpdate
import com.mivavik.arcprint.network.NetworkApiCall
import com.mivavik.arcprint.network.NetworkCallBack
import com.mivavik.arcprint.services.PersonalApiClient
import com.mivavik.arcprint.shared.AdapterCollections
import com.mivavik.arcprint.shared.AnalyticsUtil
import com.mivavik.arcprint.shared.Utility
import com.mivavik.arcprint.utils.CommonUtils
import com.mivavik.arcprint.utils.PermissionsUtils
import com.mivavik.arcprint.utils.RegionChangeAlert
import com.mivavik.arcprint.utils.TooltipView
import com.google.gson.JsonObject
import com.squareup.picasso.Picasso

import java.io.IOException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as the callback for several flows: PersonalInfoFragment profile updates, image picker
 * choices, profile image refreshes and NetworkApiCall results, which come back through onSuccess
 * and onFailed keyed by call type.
 */
class MyProfileNewFragment : FullScreenDialogFragment(), ProfileUpdateCallback, View.OnClickListener,
    ImagePickerActivity.PickerOptionListener, ProfileImageUpdateListener, NetworkCallBack {

    /**
     * Set only in onAttach, and only when the host context implements ToolbarUpdateOption;
     * toolbarControl reads it during onCreateView, so the attach step must have set it first.
     */
    private lateinit var toolbarUpdateOption: ToolbarUpdateOption
    private lateinit var binding: FragmentMyProfileNewBinding
    var loginDialog: AlertDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Every later method that writes to binding, such as onProfileUpdateSuccess,
        // onProfileImageUpdate or onSuccess, depends on this inflation having already run.
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_my_profile_new, container, false)
        binding.userName = Utility.getUserName(context)
        binding.userEmail = Utility.getUserEmail(context)
        binding.version = String.format("Version %s", "3.2.5")
        // When the stored config result and its config are both present, the avatar URL is
        // imageServerUrl + "/" + stored image name + server suffix; for example server S, image
        // p.jpg and suffix X give "S/p.jpgX". Otherwise the result is null.
        val config = if (Utility.getConfigResultData(context) == null || Utility.getConfigResultData(
                context
            )!!.config == null
        ) null else Utility.getConfigResultData(
            context
        )!!.config.imageServerUrl + "/" + Utility.getProfileImage(context) + Utility.getImageServerSuffix(
            context
        )
        // With no config the raw stored profile image value is bound as it is.
        binding.profileImageUrl =
            config?.let { config } ?: Utility.getProfileImage(context)
        binding.clickListener = this
        // The layout gets 2 for the "en-in" region and 1 for any other value, so "en-us" or an
        // empty region both give 1.
        binding.regionCode =
            if (Utility.getRegion(requireContext()) == "en-in") 2 else 1
        // Set toolbar data
        toolbarControl()


        // Accounts that signed in through social login have no password to change, so the
        // change-password row and its divider are hidden.
        val userLogin = Utility.getUserSocialLogin(context)
        if (userLogin) {
            binding.changePasswordTV.visibility = View.GONE
            binding.divider4.visibility = View.GONE

        } else {
            binding.changePasswordTV.visibility = View.VISIBLE
            binding.divider4.visibility = View.VISIBLE

        }




        return binding.getRoot()
    }

    /**
     * Sets the header text, hides the back button, then reports this fragment to the host through
     * toolbarUpdateOption.
     */
    private fun toolbarControl() {
        binding.toolbar.findViewById<TextView>(R.id.headerTxt).text =
            getString(R.string.my_profile)
        binding.toolbar.findViewById<TextView>(R.id.headerTxt).visibility = View.VISIBLE
        binding.toolbar.findViewById<TextView>(R.id.backBtn).visibility =
            View.GONE
        toolbarUpdateOption.updateToolBar(this, true)
    }

    /**
     * Does nothing when the fragment is not attached. On confirmation it shows progress and calls
     * logout. Only an HTTP 200 response with a body whose _status_code is also 200 goes on to
     * onLogOutSuccess, which hides the progress itself. Any other response and any failure only
     * hide the progress, so the user stays logged in.
     */
    private fun openLogoutDialog() {
        if (context != null) {
            CommonUtils.getInstance().commonAlertDialog(
                context!!,
                resources.getString(R.string.do_you_want_to_logout),
                resources.getString(R.string.label_logout),
                resources.getString(R.string.cancel),
                object : CommonUtils.AlertDialogEventListener {
                    override fun onPositiveClick() {
                        Utility.hideSoftKeyboard(activity)
                        Utility.showProgress(activity)
                        PersonalApiClient.getUserClient(requireActivity()).logout()
                            .enqueue(object : Callback<MyResponse?> {
                                override fun onResponse(
                                    call: Call<MyResponse?>,
                                    response: Response<MyResponse?>
                                ) {
                                    // Two levels of success are checked: the HTTP code first, then
                                    // the status code inside the response body.
                                    if (response.body() != null && response.code() == 200) {
                                        val commonResponse = response.body()
                                        if (commonResponse!!._status_code != null && commonResponse._status_code == 200) {
                                            this@MyProfileNewFragment.onLogOutSuccess()
                                        } else {
                                            Utility.hideProgress()
                                        }
                                    } else {
                                        Utility.hideProgress()
                                    }
                                }

                                override fun onFailure(call: Call<MyResponse?>, t: Throwable) {
                                    Utility.hideProgress()
                                }
                            })
                    }

                    override fun onNegativeClick() {}
                })
        }
    }

    /**
     * Asks for confirmation before opening DeleteAccountDialogFragment on MainActivity.mcontext's
     * fragment manager; cancel does nothing.
     */
    private fun openDeleteAccountDialog() {
        if (context != null) {
            CommonUtils.getInstance().commonAlertDialog(
                context!!,
                resources.getString(R.string.str_account_delete),
                resources.getString(R.string.str_delete),
                resources.getString(R.string.cancel),
                object : CommonUtils.AlertDialogEventListener {
                    override fun onPositiveClick() {
                        Utility.hideSoftKeyboard(activity)
                        DeleteAccountDialogFragment()
                            .show(
                                MainActivity.mcontext.supportFragmentManager,
                                DeleteAccountDialogFragment::class.java.simpleName
                            )

                    }

                    override fun onNegativeClick() {}
                })
        }
    }

    /**
     * The device id, public key, device token, region and config are read before the shared
     * preferences are cleared and written back afterwards. Without that order the clear would also
     * wipe device identity and region settings. Account data, the local database and the shared
     * address and favorite lists are all emptied.
     */
    internal fun onLogOutSuccess() {
        AnalyticsUtil.logFirebaseEvent(context, "UserLoggedOut", Bundle())
        Utility.hideProgress()
        val deviceId = Utility.getDeviceID(context)
        val publicKey = Utility.getPublicKey(context)
        val deviceToken = Utility.getDeviceToken(context)
        val region = Utility.getRegion(context)
        val config = Utility.getConfigResultData(
            context
        )
        Utility.getSharedPreference(context).edit()
            .clear().apply()
        ArcDbUtil.getInstance(mActivity).clearAllDataFromDB()
        Utility.setDeviceID(context, deviceId)
        Utility.setPublicKey(context, publicKey)
        Utility.setDeviceToken(context, deviceToken)
        Utility.setRegion(context, region)
        Utility.setConfigData(context, config)
        // Any exception while emptying the shared lists is printed and ignored, so the logout
        // still reaches the login page.
        try {
            AdapterCollections.favoriteList
                .clear()
            AdapterCollections.addresslist
                .clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Navigation to login only happens when the host activity is MainActivity.
        if (activity is MainActivity) {

           loadLoginPage()


        }
    }

    /**
     * Skipping and a successful login both select tab 23 and load DashboardFragment(false);
     * skipping also records that a skip was tried first. A failed login leaves the screen
     * unchanged.
     */
    private fun loadLoginPage() {
        val loginCallback: LoginCallback = object : LoginCallback {
            override fun onLoginSkip() {
                Utility.setFirstAttemptedForLoginSkipped(MainActivity.mcontext, true)
                MainActivity.setSelectedTabView(23)
                MainActivity.mcontext.loadFragment(DashboardFragment(false))
            }

            override fun onLoginSuccess() {
                MainActivity.setSelectedTabView(23)
                MainActivity.mcontext.loadFragment(DashboardFragment(false))
            }

            override fun onLoginFailure() {
            }
        }
        CommonUtils.getInstance().navigateToLogin(loginCallback, MainActivity.mcontext, 1)

    }

    /**
     * Dismissing with state loss allowed lets the close work even after the host has saved its
     * instance state.
     */
    override fun onBackAction() {
        super.onBackAction()
        dismissAllowingStateLoss()
    }

    /**
     * Called by PersonalInfoFragment, which gets this fragment as its callback in onClick; it
     * re-reads the stored name, email and region so the bound views match what was just saved.
     */
    override fun onProfileUpdateSuccess() {
        binding.userName = Utility.getUserName(context)
        binding.userEmail = Utility.getUserEmail(context)
        binding.regionCode = if(Utility.getRegion(requireContext())=="en-in") 2 else 1
    }

    override fun onProfileUpdateFailure() {
    }

    /**
     * Matches on the clicked view id; a null view matches no branch, and unknown ids are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.personalInfoTV -> {
                PersonalInfoFragment(this, this).show(
                    MainActivity.mcontext.supportFragmentManager,
                    PersonalInfoFragment::class.java.simpleName
                )
            }

            R.id.addressTV -> {
                val addressListConfig = AddressListConfig()
                // Address type 0 is placed in the config passed to NewAddressListFragment.
                addressListConfig.addressType = 0
                NewAddressListFragment.getInstance(addressListConfig)
                    .show(mActivity.supportFragmentManager, NewAddressListFragment::class.java.simpleName)
            }

            R.id.logoutTV -> {
               openLogoutDialog()
            }

            R.id.deleteAccountTV ->{
                openDeleteAccountDialog()

            }

            R.id.ivClose -> {
                onBackAction()
            }

            R.id.changePasswordTV -> {
                ChangePasswordDialogFragment().show(
                    MainActivity.mcontext.supportFragmentManager,
                    ChangePasswordDialogFragment::class.java.simpleName
                )

            }
            R.id.profileImg -> {
            }
            R.id.cl_region_change -> {
                onRegionChangeClicked(binding.imgRegionFlag)
            }
        }
    }

    /**
     * Tablets get a tooltip anchored to the given flag view, while other devices get a dialog.
     * Either way a choice becomes regionChangeAlert with "en-us" or "en-in".
     */
    private fun onRegionChangeClicked(v: View) {

        if (Utility.isTablet(this.mActivity)) {
            TooltipView(
                this.mActivity,
                v,
                true,
                object : TooltipView.TooltipListener {
                    override fun onUsaClick() {
                        regionChangeAlert("en-us")
                    }

                    override fun onIndiaClick() {
                        regionChangeAlert("en-in")
                    }
                }).show()
        } else {
            RegionChangeAlert.showDialog(
                this.mActivity,
                object : RegionChangeAlert.RegionChangeListener {
                    override fun onUsaClick() {
                        regionChangeAlert("en-us")
                    }

                    override fun onIndiaClick() {
                        regionChangeAlert("en-in")
                    }
                })
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ToolbarUpdateOption) {
            toolbarUpdateOption = context
        }
    }

    /**
     * Returns true when PermissionsUtils reports the permissions as already available, so the
     * caller can launch at once. Otherwise the outcome arrives later in onRequestPermissionsResult
     * under the same request code.
     */
    private fun checkPermission(permissionString: Array<String>, requestCode: Int): Boolean {
        return PermissionsUtils().checkAndRequest(this, permissionString, requestCode)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 1841 comes from the camera path and 1842 from the gallery path. On a grant the matching
        // intent is launched; on a refusal an explanation is shown, but only while the fragment is
        // still attached.
        when (requestCode) {
            1841 -> {
                if (isGranted(grantResults)) {
                    CommonUtils.getInstance().launchCameraIntent(this)
                } else {
                    if (activity != null) {
                        showMessageDialog(
                            getString(R.string.camera_permission_require),
                            requireActivity()
                        )
                    }
                }
            }

            1842 -> {
                if (isGranted(grantResults)) {
                    CommonUtils.getInstance().launchGalleryIntent(this)
                } else {
                    if (activity != null) {
                        showMessageDialog(
                            getString(R.string.storage_permission_require),
                            requireActivity()
                        )
                    }
                }
            }
        }
    }


    /**
     * Only request codes 1841 or 1842 with result code -1 are handled. The picked image Uri is
     * read from the "path" extra and shown straight into profileImg; the bound profileImageUrl is
     * not changed here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if ((requestCode == 1841 || requestCode == 1842) && resultCode == -1) {
            val uri = data!!.getParcelableExtra<Uri?>("path")
            try {
                // loading profile image from local cache
                Picasso.get().load(uri).into(binding.profileImg)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Only the first entry is checked, so results [GRANTED, DENIED] count as granted, and an empty
     * array counts as refused.
     */
    private fun isGranted(grantResults: IntArray): Boolean {
        return grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The permission set depends on the API level: 33 and above asks for CAMERA and
     * READ_MEDIA_IMAGES, 30 to 32 for CAMERA and READ_EXTERNAL_STORAGE, and below 30 also for
     * WRITE_EXTERNAL_STORAGE. All three use request code 1841.
     */
    override fun onTakeCameraSelected() {
        super.onTakeCameraSelected()
        if (Build.VERSION.SDK_INT >= 33) {
            if (checkPermission(
                    arrayOf<String>(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_MEDIA_IMAGES
                    ), 1841
                )
            ) {
                CommonUtils.getInstance().launchCameraIntent(this)
            }
        } else if (Build.VERSION.SDK_INT >= 30) {
            if (checkPermission(
                    arrayOf<String>(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ), 1841
                )
            ) {
                CommonUtils.getInstance().launchCameraIntent(this)
            }
        } else {
            if (checkPermission(
                    arrayOf<String>(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ), 1841
                )
            ) {
                CommonUtils.getInstance().launchCameraIntent(this)
            }
        }
    }

    /**
     * Mirrors the camera path without CAMERA and uses request code 1842: READ_MEDIA_IMAGES from
     * API level 33, READ_EXTERNAL_STORAGE from 30, and both storage permissions below that.
     */
    override fun onChooseGallerySelected() {
        super.onChooseGallerySelected()
        if (Build.VERSION.SDK_INT >= 33) {
            if (checkPermission(
                    arrayOf<String>(
                        Manifest.permission.READ_MEDIA_IMAGES
                    ), 1842
                )
            ) {
                CommonUtils.getInstance().launchGalleryIntent(this)
            }
        } else if (Build.VERSION.SDK_INT >= 30) {
            if (checkPermission(
                    arrayOf<String>(
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ), 1842
                )
            ) {
                CommonUtils.getInstance().launchGalleryIntent(this)
            }
        } else {
            if (checkPermission(
                    arrayOf<String>(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ), 1842
                )
            ) {
                CommonUtils.getInstance().launchGalleryIntent(this)
            }
        }
    }

    /**
     * An empty stored image name shows the default ic_user drawable directly. Otherwise the same
     * URL rule as in onCreateView applies: the server URL, name and suffix when config exists, or
     * else the raw name.
     */
    override fun onProfileImageUpdate() {
        val profileImage = Utility.getProfileImage(context)
        if (profileImage.isEmpty()) {
            binding.profileImg.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_user
                )
            )
        } else {
            val config = if (Utility.getConfigResultData(context) == null || Utility.getConfigResultData(
                    context
                )!!.config == null
            ) null else Utility.getConfigResultData(
                context
            )!!.config.imageServerUrl + "/" + Utility.getProfileImage(context) + Utility.getImageServerSuffix(
                context
            )
            binding.profileImageUrl =
                config ?: Utility.getProfileImage(context)
        }
    }

    /**
     * The dialog cannot be cancelled by back or by an outside touch, so the user must choose. Yes
     * sends the region to updateRegion. Cancel only stores it as the current region, with no
     * network call and no change to the bound region code.
     */
    private fun regionChangeAlert(region: String) {
        AlertDialog.Builder(context)
            .setTitle(resources.getString(R.string.str_title_region_change))
            .setMessage(resources.getString(R.string.str_msg_region_change))
            .setCancelable(false)
            .setPositiveButton(
                resources.getString(R.string.str_yes)
            ) { dialog, whichButton -> // Post updated region
                updateRegion(region)
            }
            .setNegativeButton(
                resources.getString(
                    R.string.cancel
                )
            ) { dialog, whichButton ->
                Utility.setCurrentRegion(activity, region)
            }.show()
            .setCanceledOnTouchOutside(false)
    }

    /**
     * Does nothing when the chosen region already equals the stored one. Otherwise it maps "en-in"
     * to id 2 and any other region to 1, and enqueues the config request as call type 49 so that
     * onSuccess and onFailed can recognise it.
     */
    private fun updateRegion(region: String) {
        if (region != Utility.getRegion(context)) {
            Utility.hideSoftKeyboard(activity)
            Utility.showProgress(activity)
            val id = if (region == "en-in") 2 else 1
            val call = PersonalApiClient.getClientConfig().getRegionConfig(id)
            NetworkApiCall.newInstance(this).enqueue(call, 49)
        }
    }

    /**
     * Only call type 49 is handled here; the type-50 profile update result passes through
     * unchanged. The stored region comes from the returned countryName and not from the requested
     * one: "India" gives "en-in" and any other name gives "en-us". The service list is then
     * refreshed. Logged-in users also get their profile RegionID updated to 2 for "en-in" or 1
     * otherwise, before progress is hidden and regionCode is rebound.
     */
    override fun onSuccess(apiCallType: Int, response: Response<*>, optionalObjects: Any?) {
        if (apiCallType == 49) {
            if (response.body() != null && response.code() == 200) {
                if (response.body() != null && response.code() == 200) {
                    val regionResponse =
                        (response.body() as RegionConfiResponse?)!!
                    val regionConfigResult: RegionConfigResult = regionResponse.result
                    Utility.setConfigData(context, regionConfigResult)
                    val region =
                        if (regionConfigResult.countryName == "India") "en-in" else "en-us"
                    Utility.setRegion(context, region)
                    Utility.setCurrentRegion(context, region)
                    ServiceEventUpdate.newInstance(activity)
                        .fetchServiceList()
                    if (Utility.isUserLoggedIn(context)) {
                        val `object` = JsonObject()
                        `object`.addProperty(
                            "RegionID",
                            if (Utility.getRegion(context) == "en-in") 2 else 1
                        )
                        val call =
                            PersonalApiClient.getUserClient(MainActivity.mcontext)
                                .updateUserProfile(`object`)
                        NetworkApiCall.newInstance(this)
                            .enqueue(call, 50)
                    }
                    Utility.hideProgress()
                    binding.regionCode =if(Utility.getRegion(requireContext())=="en-in") 2 else 1
                }
            }
        }
    }

    /**
     * A failed region config request hides the progress and shows the failure message as a long
     * toast; other call types are ignored.
     */
    override fun onFailed(apiCallType: Int, message: String?) {
        if (apiCallType == 49) {
            Utility.hideProgress()
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The message is shown only while the fragment still has an activity, and nothing happens
     * after it has been detached.
     */
    override fun onAccountDeleted(message: String) {

        activity?.let {
            CommonUtils.getInstance().showAlertDialog(
                it,
                message
            )
        }
    }


}
