/*
 * Shows the signed-in user's personal details as a full-screen dialog, checks the form, and saves
 * it to the server, with profile-image upload and removal, support contact and logout. On opening
 * it loads the profile, then the country list, then the states of the chosen country, so the
 * country and state pickers start from the saved values. Every request goes through NetworkApiCall
 * with a numeric call type, and the onSuccess and onFailed callbacks branch on that number to
 * start the next step. A successful save may also create a default delivery address and reload the
 * address list before the dialog closes. The form reads from the shared user object and the two
 * selected models defaultCountry and defaultState.
 */
package com.mivavik.arcprint.fragments

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.mivavik.arcprint.MainActivity
import com.mivavik.arcprint.R
import com.mivavik.arcprint.isNotNull
import com.mivavik.arcprint.ProfileImage.ImagePickerActivity
import com.mivavik.arcprint.adapters.binding.BindingAdapter
import com.mivavik.arcprint.database.room.util.ArcDbUtil
import com.mivavik.arcprint.databinding.NewPersonalInfoFragmentBinding
import com.mivavik.arcprint.interfaces.ArcTextWatchListener
import com.mivavik.arcprint.interfaces.CSSelectionConfig
import com.mivavik.arcprint.interfaces.LoginCallback
import com.mivavik.arcprint.interfaces.OnCountryStateSelectionListener
import com.mivavik.arcprint.interfaces.ProfileImageUpdateListener
import com.mivavik.arcprint.interfaces.ProfileUpdateCallback
import com.mivavik.arcprint.listner.FileUploadCallback
import com.mivavik.arcprint.models.ClsAddDeliveryIn
import com.mivavik.arcprint.models.ClsCountry
import com.mivavik.arcprint.models.ClsDeliveryAddressInfo
import com.mivavik.arcprint.models.ClsState
import com.mivavik.arcprint.models.ClsUserProfileResponse
import com.mivavik.arcprint.models.CountryStateModel
import com.mivavik.arcprint.models.ProfileUploadResponse
import com.mivavik.arcprint.models.User
import com.mivavik.arcprint.models.countryConfig.RegionConfigResult
import com.mivavik.arcprint.models.dashboard.ServiceEventUpdate
import com.mivavik.arcprint.models.printRetrieval.response.JobStore
import com.mivavik.arcprint.network.NetworkApiCall
import com.mivavik.arcprint.network.NetworkCallBack
import com.mivavik.arcprint.services.ApiClient
import com.mivavik.arcprint.services.PersonalApiClient
import com.mivavik.arcprint.shared.AdapterCollections
import com.mivavik.arcprint.shared.ProgressRequestBody
import com.mivavik.arcprint.shared.Utility
import com.mivavik.arcprint.utils.CommonUtils
import com.mivavik.arcprint.utils.ConvertUtil
import com.mivavik.arcprint.utils.PermissionsUtils
import com.mivavik.arcprint.utils.ProfileResolver
import com.squareup.picasso.Picasso
import com.tooltip.Tooltip

import java.io.File
import java.io.IOException
import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okhttp3.MultipartBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements several listener interfaces at once, so the binding, the pickers, the image chooser
 * and the upload body all call back into this one instance. profileCallback is told whether a save
 * succeeded or failed. profileImageUpdateListener is optional and is notified whenever the stored
 * profile image changes.
 */
class PersonalInfoFragment(
    var profileCallback : ProfileUpdateCallback,
    var profileImageUpdateListener: ProfileImageUpdateListener?= null
) : FullScreenDialogFragment() ,NetworkCallBack,
    View.OnFocusChangeListener, TextView.OnEditorActionListener, View.OnClickListener,
    ArcTextWatchListener, OnCountryStateSelectionListener, ImagePickerActivity.PickerOptionListener,
    FileUploadCallback{

    private lateinit var binding: NewPersonalInfoFragmentBinding
    /**
     * Country and state models shown in the pickers. mStateList is replaced on every state-list
     * response, so its entries always belong to the country whose states were requested last.
     */
    private var mCountryList = ArrayList<CountryStateModel>()
    private var mStateList = ArrayList<CountryStateModel>()
    /**
     * The current country and state selections. Saving and the delivery address take ids and codes
     * from these models, not from the text fields, so the text and the models must be kept in
     * step.
     */
    private var defaultCountry: CountryStateModel = CountryStateModel()
    private var defaultState: CountryStateModel = CountryStateModel()
    /**
     * Region configuration read once in onCreateView; it supplies the support email and phone
     * shown at the bottom of the form.
     */
    private var regionConfigResult: RegionConfigResult?=null
    private var user : User = User()
    private lateinit var progressBar : ProgressBar
    lateinit var networkApiCall: NetworkApiCall


    /**
     * Set from Utility.isProfileCompleted in initData; while false, the back button is hidden and
     * onBackAction ignores back presses, so an incomplete profile cannot be dismissed that way.
     */
    private var backEnable : Boolean = false

    /**
     * Binds this fragment as the focus, text-watch and click listener before any data arrives,
     * then starts the load chain in updateProfileAddress. The phone field accepts digits only for
     * the "en-in" region and free text elsewhere.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = NewPersonalInfoFragmentBinding.inflate(inflater)
        progressBar = binding.profileProgress
        binding.focusChangeListener = this
        binding.arcTextWatchListener = this
        binding.clickListener = this
        binding.edtZip.setOnEditorActionListener(this)
        binding.mContext = requireContext()
        binding.user = user
        regionConfigResult = Utility.getConfigResultData(requireContext())
        networkApiCall = NetworkApiCall.newInstance(this)
        binding.edtPhone.inputType = if (Utility.getRegion(context).equals("en-in")) InputType.TYPE_CLASS_NUMBER else InputType.TYPE_CLASS_TEXT
        binding.rtvAppVersion.text = "3.2.5"
        binding.rtvAppEmail.text = regionConfigResult?.config?.supportEmail
        binding.rtvAppMobile.text = regionConfigResult?.config?.supportPhoneNo
        toolbarControls()
        updateProfileAddress()
        dialog?.let { applyBackPressAction(it) }
        return binding.root
    }

    /**
     * Asks ServiceEventUpdate to refresh the address list as soon as the fragment is created,
     * before its view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ServiceEventUpdate.newInstance(requireActivity()).updateAddressList()
    }

    /**
     * Save and back in the toolbar, and the camera overlay, all route to onClick through this
     * fragment.
     */
    private fun toolbarControls()
    {
        binding.toolbar.findViewById<TextView>(R.id.headerTxt).text = getString(R.string.label_personal_info)
        binding.toolbar.findViewById<TextView>(R.id.headerTxt).visibility = View.VISIBLE
        binding.toolbar.findViewById<TextView>(R.id.saveTxt).visibility = View.VISIBLE
        binding.toolbar.findViewById<TextView>(R.id.backBtn).visibility = View.VISIBLE
        binding.toolbar.findViewById<TextView>(R.id.saveTxt).setOnClickListener(this)
        binding.toolbar.findViewById<TextView>(R.id.backBtn).setOnClickListener(this)
        binding.rlCamera.setOnClickListener(this)
    }

    /**
     * Switches a view between the red error background (state true) and the normal background
     * (state false); the validators use this as their only field-level error marker.
     */
    private fun borderColorChange(view: View, state: Boolean) {
        view.background = ContextCompat.getDrawable(
            requireActivity(),
            if (state) R.drawable.edittext_bg_red else R.drawable.edit_text_bg
        )
    }

    /**
     * The progress indicator is shown before the profile check and dismissed after it. Whatever
     * checkForProfileDetail returns, fetchPersonalInfo runs next, so the profile request is always
     * made.
     */
    private  fun updateProfileAddress() {
        showProgress()

        val act = requireActivity()
        // ProfileResolver runs inside a GlobalScope coroutine on the IO dispatcher, off the main
        // thread; the activity is captured first because the coroutine is not tied to the
        // fragment's lifecycle.
        GlobalScope.launch(Dispatchers.IO) {
            val profileHelper = ProfileResolver(act)
            val checked = profileHelper.checkForProfileDetail()

            if (checked) {
                dismissProgress()
                fetchPersonalInfo()
            } else {
                dismissProgress()
                fetchPersonalInfo()
            }
        }
    }

    /**
     * Requests the profile as call type 25; its success branch stores the user and continues with
     * initData.
     */
    private fun fetchPersonalInfo(){
        showProgress()
        val call = PersonalApiClient.getUserClient(fragmentActivity).userProfile
        NetworkApiCall.newInstance(this).enqueue(call, 25)
    }

    /**
     * Call type 2: the reply is written to the local database and to AdapterCollections, and only
     * a non-empty list closes the dialog.
     */
    private fun fetchAddressList() {
        val call = PersonalApiClient.getUserClient(activity).deliveryAddress
        NetworkApiCall.newInstance(this).enqueue(call, 2)
    }

    /**
     * Runs after the profile arrives. A user without a country name or code falls back to
     * setDefaultCountry, and the saved state is cleared so it cannot point into another country.
     * The binding is given the new user and flushed at once, so the fields show the data before
     * the country list is requested.
     */
    private fun initData() {
        if (user.CountryName.isNullOrEmpty() || user.CountryCode.isNullOrEmpty()) {
            setDefaultCountry()
            user.CountryName = defaultCountry.name
            user.CountryCode = defaultCountry.id.toString()
            user.StateName = ""
            user.StateCode = ""
        }
        backEnable = Utility.isProfileCompleted(context)
        binding.toolbar.findViewById<TextView>(R.id.backBtn).visibility = if(backEnable) View.VISIBLE else View.GONE
        binding.user = user
        binding.executePendingBindings()
        getCountryList()
    }

    /**
     * Call type 16; its reply goes through setCountry, which in turn requests the state list.
     */
    private fun getCountryList() {
        val call = ApiClient.getClient(fragmentActivity, true, "dwise-Android").countryList
        NetworkApiCall.newInstance(this).enqueue(call, 16)
    }

    /**
     * The country id is sent as JSON encrypted with Utility.encryptWithPublicKey. If building or
     * encrypting fails, the stack trace is printed and no state request is made, so mStateList
     * keeps its old content.
     */
    private fun getStateList(countryId: Int) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("CountryID", countryId)
            val encData: String = Utility.encryptWithPublicKey(jsonObject.toString())
            val call = ApiClient.getClient(fragmentActivity, true, "dwise-Android").getStateList(encData)
            NetworkApiCall.newInstance(this).enqueue(call, 17)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Every check runs even after one fails, so all invalid fields turn red in one pass instead of
     * one at a time. Borders are reset first so fields fixed since the last attempt lose their red
     * background. The profile is sent only when isSaveNow is still true after the last check.
     */
    private fun saveUserProfile() {
        Utility.hideSoftKeyboard(activity)
        val viewArray =
            arrayOf(binding.edtFullName,binding.edtLastName, binding.edtEmail, binding.edtPhone, binding.edtAddress, binding.edtCity, binding.edtZip, binding.edtState, binding.edtCountry)
        resetViewBorder(viewArray)
        var isSaveNow = true
        val isChecked = contactNameChecking( true)

        if (!isChecked) isSaveNow = false
        if (!lastNameChecking(true)) isSaveNow = false

        // Whitespace and control characters (anything up to a space) are trimmed before the empty
        // and format checks, so a field holding only spaces counts as empty.
        val email: String = binding.edtEmail.getText().toString().trim { it <= ' ' }
        if (!(email.isNotEmpty() && Utility.isEmailValid(email))) {
            borderColorChange(binding.edtEmail, true)
            isSaveNow = false
        }

        val regionConfig = Utility.getRegionConfig(activity)
        val phone: String = binding.edtPhone.getText().toString().trim { it <= ' ' }
        if (phone == "") {
            borderColorChange(binding.edtPhone, true)
            isSaveNow = false
        } else if (Utility.getRegion(context).equals("en-in") && !CommonUtils.getInstance().isValidIndianPhoneNo(binding.edtPhone.text.toString())) {
            borderColorChange(binding.edtPhone, true)
            activity?.let {
                showAlertDialog(
                    regionConfig.phoneNoValidation.errorMsg,
                    true,
                    false,
                    false,
                    it
                )
            }
            isSaveNow = false
        } else if (regionConfig.phoneNoValidation.isValidate) {
            val phoneLength = binding.edtPhone.text.trim().length
            if (phoneLength < regionConfig.phoneNoValidation.minLength || phoneLength > regionConfig.phoneNoValidation.maxLength) {
                borderColorChange(binding.edtPhone, true)
                activity?.let { showAlertDialog(regionConfig.phoneNoValidation.errorMsg, true, false, false, it) }
                isSaveNow = false
            }
        }

        val address: String = binding.edtAddress.getText().toString().trim { it <= ' ' }
        if (address == "") {
            borderColorChange(binding.edtAddress, true)
            isSaveNow = false
        }

        val city: String = binding.edtCity.getText().toString().trim { it <= ' ' }
        if (city == "") {
            borderColorChange(binding.edtCity, true)
            isSaveNow = false
        }

        val zipCode: String = binding.edtZip.getText().toString().trim { it <= ' ' }
        if (zipCode == "") {
            borderColorChange(binding.edtZip, true)
            isSaveNow = false
        }

        // State and country are checked against the selected models rather than the text, so text
        // typed into these fields without a picker selection still fails when the model has no
        // name or an id of zero or less.
        val stateName = defaultState.name
        if ((stateName.isNullOrEmpty() || defaultState.id <= 0)) {
            borderColorChange(binding.edtState, true)
            isSaveNow = false
        }

        val countryName = defaultCountry.name
        if (countryName.isNullOrEmpty() || defaultCountry.id <= 0) {
            borderColorChange(binding.edtCountry, true)
            isSaveNow = false
        }

        // The user object is rebuilt from the form just before the request, so the server gets
        // what is on screen rather than the profile as loaded.
        if (isSaveNow) {
            showProgress()
            user = createUserObject()
            updateProfile(32)

        }
    }

    /**
     * Call type 32 is a full save, and call type 41 is the image removal from
     * onRemovePictureSelected. The field-name array given to the converter differs between them:
     * both "UserID" and "ProfileImageURL" for 32, only "UserID" otherwise.
     */
    private fun updateProfile(restCall:Int) {
        val updateProfile = PersonalApiClient.getUserClient(fragmentActivity).updateUserProfile(
            ConvertUtil.getInstance()
                .convertUserObjectToUserUpdateJson(user, if(restCall == 32) arrayOf("UserID","ProfileImageURL") else  arrayOf("UserID"))
        )
        NetworkApiCall.newInstance(this).enqueue(updateProfile, restCall)
    }

    /**
     * Clears the error background on every view in the array; saveUserProfile calls it before
     * re-validating.
     */
    private fun resetViewBorder(viewArray: Array<EditText>) {
        for (editText in viewArray) {
            borderColorChange(editText, false)
        }
    }

    /**
     * Call type 18 stores the form as the default delivery address; on success it goes on to
     * fetchAddressList.
     */
    private fun saveUserAddress() {
        val addAddress = PersonalApiClient.getUserClient(fragmentActivity).saveDeliveryAddressWithId(createClsAddDeliveryIn())
        NetworkApiCall.newInstance(this).enqueue(addAddress, 18)
    }

    /**
     * Back presses close the dialog only when backEnable is true; otherwise they do nothing.
     */
    override fun onBackAction() {
        if (backEnable) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Each branch handles one request type and often starts the next request, which forms these
     * chains: 25 → initData → 16 → 17 while loading, and 32 → 18 → 2 on a first save. Most
     * branches act only on HTTP 200 with a non-null body. Other codes fall through silently, so no
     * progress is dismissed and no callback is fired for them.
     */
    override fun onSuccess(apiCallType: Int, response: Response<*>, additionalData: Any?) {
        when (apiCallType) {

            // country list
            16 -> {
                if (response.body() != null && response.code() == 200) {
                    if (response.body() != null && response.code() == 200) {
                        mCountryList = ConvertUtil.getInstance().clsCountryListToCountryStateModelList(
                            (response.body() as ClsCountry).result
                        )

                        setCountry()

                    }
                }
            }

            // state list
            17 -> {
                if (response.body() != null && response.code() == 200) {
                    if (response.body() != null && response.code() == 200) {
                        mStateList = ConvertUtil.getInstance().clsStateListToCountryStateModelList(
                            (response.body() as ClsState).result
                        )
                        setState()
                    }
                }
            }

            // delivery address list
            2 -> {
                dismissProgress()
                if (response.body() != null && response.code() == 200) {
                    // Needs both HTTP 200 and a body _status_code of 200. An empty result list
                    // only dismisses the progress and leaves the dialog open.
                    if ((response.body() as ClsDeliveryAddressInfo?)!!._status_code != null && (response.body() as ClsDeliveryAddressInfo?)!!._status_code == 200) {
                        val addressList = (response.body() as ClsDeliveryAddressInfo?)!!.result
                        if (addressList != null && addressList.isNotEmpty()) {
                            ArcDbUtil.getInstance(requireActivity()).insertLocationDataToDB(addressList)
                            AdapterCollections.addresslist = addressList
                            profileCallback.onProfileUpdateSuccess()
                            dismissAllowingStateLoss()
                        }
                    }
                }
            }

            // add delivery address
            18 -> {
                if (response.body() != null && response.code() == 200) {
                    // A stored address triggers a reload of the address list, and the call-type 2
                    // branch then closes the dialog.
                    fetchAddressList()
                }
            }

            // user profile
            25 -> {
                dismissProgress()
                if (response.body() != null && response.code() == 200) {
                    if (response.body() != null && response.code() == 200) {
                        // The loaded profile replaces user and is saved locally before initData
                        // reads its country and state.
                        user = (response.body() as ClsUserProfileResponse).result
                        Utility.saveUser(activity?.applicationContext, user, false)
                        profileImageUpdateListener?.onProfileImageUpdate()
                        initData()
                    }
                }
            }

            // profile update
            32 -> {
                if (response.body() != null && response.code() == 200) {
                    Utility.getSharedPreference(context).edit().putString(Utility.USER_NAME,user.FullName).apply()
                    Utility.getSharedPreference(context).edit().putString(Utility.USER_EMAIL,user.Email).apply()
                    // If no address is saved locally yet, the save continues by creating a
                    // delivery address from the form and waits for the 18 and 2 replies before
                    // closing. Otherwise the dialog reports success and closes here.
                    if (Utility.getUserAddress(context).isEmpty()) {
                        Utility.saveUser(context, user, false)
                        saveUserAddress()
                    } else {
                        Utility.saveUser(context, user, false)
                        profileCallback.onProfileUpdateSuccess()
                        dismissProgress()
                        dismissAllowingStateLoss()
                    }
                }
            }

            // profile image upload
            40 -> {
                if (response.body() != null && response.code() == 200) {
                    val profileResponse = response.body() as ProfileUploadResponse?
                    if (profileResponse!!._status_code == 200) {
                        val profileImageURI: String = profileResponse.result
                        // The stored image URL, the on-screen image and the listener are updated
                        // 50 ms later through a handler on the main looper, not inside this
                        // callback directly.
                        Handler(Looper.getMainLooper()).postDelayed({
                            Utility.setUserProfileImage(context, profileImageURI)
                            BindingAdapter.setNewProfileImage(binding.profileImg, profileImageURI)
                            profileImageUpdateListener?.onProfileImageUpdate()
                        }, 50)
                    }
                }
            }

            // profile image removal
            41 -> {
                // Call type 41 shows the default user icon, clears the stored image URL and
                // notifies the listener; this branch reads nothing from the response.
                binding.profileImg.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_user
                    )
                )
                binding.profileImg.invalidate()
                Utility.setUserProfileImage(context, "")
                profileImageUpdateListener?.onProfileImageUpdate()
            }

        }
    }

    /**
     * Picks the first state whose name matches user.StateName, ignoring case. If the list is empty
     * or nothing matches, defaultState keeps its previous value and the save check decides whether
     * the state field turns red.
     */
    private fun setState() {
        if (mStateList.isNotEmpty()) {
            val stateName = user.StateName
            if (stateName.isNotNull()) {
                val matchingStates = mStateList.filter { it.name.equals(stateName, true) }
                if (matchingStates.isNotEmpty()) {
                    defaultState = matchingStates[0]
                }
            }
        }
    }

    /**
     * Chooses the country to preselect once the list arrives. With no saved state code or name,
     * the region's country wins over the saved country name. Example: region "en-in" with an empty
     * StateName and StateCode gives countryName "India", which is looked up ignoring case, and if
     * nothing matches the first list entry is used.
     */
    private fun setCountry() {
        if (mCountryList.isNotEmpty()) {
            var countryName = user.CountryName
            try {
                val regionCountry = if (Utility.getRegion(context).equals("en-in")) "India" else "United States"
                // without a saved state the region's country is preselected
                if (user.StateCode.isEmpty() && user.StateName.isEmpty()) {
                    countryName = regionCountry
                }
            } catch (e: Exception) {
            }
            // A name that fails isNotNull, or one not found in the list, falls back to
            // mCountryList[0], so defaultCountry is always a real list entry after this point.
            defaultCountry = if (countryName.isNotNull()) {
                mCountryList.firstOrNull { it.name.equals(countryName, true) } ?: mCountryList[0]
            } else {
                mCountryList[0]
            }
            // When the user has a saved state code and name and the condition below holds, only
            // the state list is requested and the method returns without writing the country
            // field. Otherwise updateSelectedCountry writes the field and requests the states
            // itself.
            if (user.StateCode.isNotNull() && user.StateCode.isNotEmpty() && user.StateName.isNotNull() && user.StateName.isNotEmpty()) {
                if (!binding.edtCountry.text.equals(defaultCountry.name) || defaultState.parentId != defaultCountry.id) {
                    getStateList(defaultCountry.id)
                    return
                }
            }
            updateSelectedCountry(defaultCountry.name, defaultCountry.id)
        }
    }

    /**
     * Only call types 2, 18, 32, 40, 41 and 25 have a branch. Failures of the country list (16) or
     * the state list (17) leave the form as it is with no message. A failed address reload also
     * closes the dialog.
     */
    override fun onFailed(apiCallType: Int, message: String?) {
        when (apiCallType) {
            2 -> {
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                dismissProgress()
                dismiss()
            }

            18,
            32 ->{
                dismissProgress()
                showToast(R.string.profile_update_failed)
                profileCallback.onProfileUpdateFailure()
            }

            40,
            41 -> Toast.makeText(activity, "FAILED", Toast.LENGTH_LONG).show()

            25 -> Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
        }
    }

    override fun onAccountDeleted(message: String) {
        activity?.let { CommonUtils.getInstance().showAlertDialog(it, message) }
    }

    /**
     * Opens the country/state picker. Type 3 lists states and sends the current country id. Any
     * other type lists all countries with countryId -1.
     */
    private fun fetchStateOrCountry(depSelectionType : Int) {
        var countryId = -1
        val parentList = ArrayList<CountryStateModel>()
        when (depSelectionType) {

            // state selection
            3 -> {
                countryId = defaultCountry.id
                // Cached states are passed only when the first one belongs to the current country.
                // After a country change the picker gets an empty list together with the country
                // id.
                if (mStateList.isNotEmpty() && mStateList[0].parentId == countryId) {
                    parentList.addAll(mStateList)
                }
            }
            else -> parentList.addAll(mCountryList)
        }
        val selectionConfig =
            CSSelectionConfig(depSelectionType, parentList, countryId, this)
        val newFragment = CountryStateSelectionFragment(selectionConfig)
        newFragment.show(
            requireFragmentManager(), CountryStateSelectionFragment::class.java.simpleName
        )
    }

    /**
     * Pressing Done on the zip field hides the keyboard and runs the same save as the toolbar
     * button. Returning true consumes the action; every other view or action returns false. v!!
     * throws if the view is null.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return if(v!!.id == R.id.edtZip && actionId == EditorInfo.IME_ACTION_DONE) {
            (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(requireView().windowToken, 0)
            saveUserProfile()
            true
        } else false
    }

    /**
     * Country and state fields open the picker with the same type numbers that
     * onCountryStateSelected later switches on: 1 for country and 3 for state.
     */
    override fun onClick(view: View?) {
        when(view?.id) {
            R.id.saveTxt -> saveUserProfile()
            R.id.backBtn -> dismissAllowingStateLoss()
            R.id.rtv_accinfo -> onAccountInfoClicked()
            R.id.ll_support_call -> makeSupportCall()
            R.id.edtCountry -> fetchStateOrCountry(1)
            R.id.edtState -> fetchStateOrCountry(3)
            R.id.rtvLogout -> openLogoutDialog()
            R.id.rlCamera -> CommonUtils.getInstance().showImagePickerOptions(requireActivity(),this)
        }
    }

    /**
     * The name fields are re-checked on every focus change without the save flag, so an empty name
     * shows the grey hint rather than the red warning. The other required fields are checked only
     * when they lose focus.
     */
    override fun onFocusChange(edtView: View?, hasFocus: Boolean) {
        when (edtView!!.id) {

            R.id.edtFullName -> {
                contactNameChecking(false)
            }

            R.id.edtLastName -> {
                lastNameChecking(false)
            }

            // A trimmed value that passes isNotNull clears the red background, and one that fails
            // sets it. edtView!! throws if the view is null.
            R.id.edtZip, R.id.edtEmail, R.id.edtCity, R.id.edtAddress, R.id.edtPhone -> if (!hasFocus) {
                if ((edtView as EditText).text.toString().trim().isNotNull()) {
                    borderColorChange(edtView, false)
                } else {
                    borderColorChange(edtView, true)
                }
            }
        }
    }

    /**
     * Runs on each keystroke through ArcTextWatchListener, so an error background clears as soon
     * as valid text appears and returns when the field is emptied. Only p0, the new text, is used.
     */
    override fun onTextChanged(
        view: View,
        p0: CharSequence?,
        p1: Int,
        p2: Int,
        p3: Int
    ) {
        when (view.id) {
            R.id.edtFullName -> contactNameChecking(false)
            R.id.edtLastName -> lastNameChecking(false)
            R.id.edtEmail, R.id.edtAddress, R.id.edtPhone, R.id.edtCity, R.id.edtZip -> if (p0.toString().isNotNull()) {
                view.background = ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.edit_text_bg
                )
            } else {
                view.background = ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.edittext_bg_red
                )
            }
        }
    }

    /**
     * Returns true only when the trimmed first name passes isNotNull; every other path ends with
     * false. The save flag controls only the warning: with save true, or with non-empty text that
     * fails isNotNull, the label turns red, while an empty field checked on focus or typing shows
     * the grey hint again.
     */
    private fun contactNameChecking(save: Boolean): Boolean {
        var isSaveNow = true
        val contactName: String = binding.edtFullName.text.toString().trim()
        val isValid= contactName.isNotNull()
        if (isValid) {
            binding.edtFullName.background = ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.edit_text_bg
            )
            binding.flWarning.text = getString(R.string.hint_first_name)
            binding.flWarning.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.black40
                )
            )
        } else {
            binding.edtFullName.background = ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.edittext_bg_red
            )
            // When save is false and the name is empty, contactName.isEmpty() is true, so the grey
            // hint is restored rather than the red message.
            if (save || contactName.isNotEmpty()) {
                binding.flWarning.text = getString(R.string.label_first_name)
                binding.flWarning.setTextColor(ContextCompat.getColor(requireActivity(), R.color.red))
            } else {
                isSaveNow = contactName.isEmpty()
                if (isSaveNow) {
                    binding.flWarning.text = getString(R.string.hint_first_name)
                    binding.flWarning.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black40))
                }

            }
            isSaveNow = false
        }
        return isSaveNow
    }

    /**
     * Same rules as contactNameChecking, applied to the last name and its lnWarning label: true
     * only when the trimmed text passes isNotNull.
     */
    private fun lastNameChecking(save: Boolean): Boolean {
        var isSaveNow = true
        val lastName: String = binding.edtLastName.text.toString().trim()
        val isValid = lastName.isNotNull()
        if (isValid) {
            binding.edtLastName.background = ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.edit_text_bg
            )
            binding.lnWarning.text = getString(R.string.hint_last_name)
            binding.lnWarning.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.black40
                )
            )
        } else {
            binding.edtLastName.background = ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.edittext_bg_red
            )
            if (save || lastName.isNotEmpty()) {
                binding.lnWarning.text = getString(R.string.label_last_name)
                binding.lnWarning.setTextColor(ContextCompat.getColor(requireActivity(), R.color.red))
            } else {
                isSaveNow = lastName.isEmpty()
                if (isSaveNow) {
                    binding.lnWarning.text = getString(R.string.hint_last_name)
                    binding.lnWarning.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black40))
                }

            }
            isSaveNow = false
        }
        return isSaveNow
    }

    /**
     * A null selection is ignored, and only type 1 (country) and type 3 (state) are handled.
     */
    override fun onCountryStateSelected(
        csList: ArrayList<CountryStateModel>?,
        mSelectedCS: CountryStateModel?
    ) {
        mSelectedCS?.let {
            when (it.type) {
                // country
                1 -> {
                    // A country selection replaces mCountryList with the list the picker returns,
                    // when it returns one. defaultState is cleared when the country changes.
                    if (binding.edtCountry.text.toString() != mSelectedCS.name) {
                        defaultState = CountryStateModel()
                    }
                    defaultCountry = it
                    csList?.let {
                        mCountryList.clear()
                        mCountryList.addAll(csList)
                    }
                    updateSelectedCountry(mSelectedCS.name, mSelectedCS.id)
                }

                // state
                3 -> {
                    // A state selection updates defaultState and the state text.
                    // mSelectedCS.code!! throws if the picker returns a state without a code.
                    defaultState = it
                    val name: String = mSelectedCS.name
                    val code: String = mSelectedCS.code!!
                    updateSelectedState(name, code)
                }

            }
        }
    }

    /**
     * Resets the state text to its label when the country really changes. It then writes the
     * country, clears or sets its border, and always requests that country's states, which
     * refreshes mStateList for the state picker.
     */
    private fun updateSelectedCountry(mCountryName: String, countryId: Int) {
        if (binding.edtCountry.text.toString() != mCountryName) {
            binding.edtState.setText(getString(R.string.label_state))
        }
        binding.edtCountry.setText(mCountryName)
        updateCountryState(binding.edtCountry)
       getStateList(countryId)
    }

    /**
     * Writes the chosen state name and refreshes its border. stateCode is not used here; the code
     * travels through defaultState instead.
     */
    private fun updateSelectedState(mStateName: String, stateCode: String) {
        binding.edtState.setText(mStateName)
        updateCountryState(binding.edtState)
    }

    /**
     * A non-empty picker field gets the normal background and an empty one the red background.
     */
    private fun updateCountryState(editText: EditText) {
        if (editText.text.toString().isNotEmpty()) borderColorChange(editText, false) else borderColorChange(
            editText,
            true
        )
    }

    /**
     * Shows the account-info tooltip anchored to rtvAccinfo. Any exception from building or
     * showing it is printed and ignored.
     */
    private fun onAccountInfoClicked() {
        try {
            Tooltip.Builder(binding.rtvAccinfo, R.style.Tooltip2)
                .setCancelable(true)
                .setDismissOnClick(false)
                .setArrowWidth(R.dimen.padding_10)
                .setPadding(20f)
                .setText(R.string.acc_info)
                .show()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Dials the support number from the config only when the displayed text passes
     * Utility.isDataNotNull and is not "N/A". Exceptions are printed and ignored.
     */
    private fun makeSupportCall() {
        try {
            val isNotEmpty = Utility.isDataNotNull(binding.rtvAppMobile.text.toString())
            if (isNotEmpty) {
                if (binding.rtvAppMobile.text != "N/A") Utility.makeCall(
                    activity,
                    binding.rtvAppMobile.text.toString()
                )
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Changes the existing defaultCountry model in place instead of replacing it, then copies its
     * id and name into user. CountryCode gets the id as a string ("1"), not the "US" code.
     */
    private fun setDefaultCountry() {
        defaultCountry.id = 1
        defaultCountry.code = "US"
        defaultCountry.name = "United States"
        defaultCountry.parentId = -1
        defaultCountry.telephoneCode = "1"
        defaultCountry.type = 1
        user.CountryCode = defaultCountry.id.toString()
        user.CountryName = defaultCountry.name
    }

    /**
     * Builds the delivery address for the first save from the form and the selected models. It is
     * always marked as default (IsDefault 1) with AddressType "1".
     */
    private fun createClsAddDeliveryIn() : ClsAddDeliveryIn {
        val deliveryIn = ClsAddDeliveryIn()
        deliveryIn.Address = binding.edtAddress.text.trim().toString()
        deliveryIn.CompanyName = binding.edtCompany.text.trim().toString()
        // Each name part is trimmed and the two are joined with one space: "  Ana " and "Ruiz"
        // give "Ana Ruiz".
        deliveryIn.ContactName = "${binding.edtFullName.text.trim()} ${binding.edtLastName.text.trim()}"
        deliveryIn.PhoneWork = binding.edtPhone.text.trim().toString()
        deliveryIn.AddressType = "1"
        deliveryIn.City = binding.edtCity.text.trim().toString()
        deliveryIn.Email = binding.edtEmail.text.trim().toString()
        // Codes and ids come from the picker models, while the state and country names come from
        // the text fields, so the two must agree when this runs.
        deliveryIn.StateCode = defaultState.code
        deliveryIn.StateID = defaultState.id.toString()
        deliveryIn.StateName = binding.edtState.text.toString()
        deliveryIn.CountryCode = defaultCountry.code
        deliveryIn.CountryID = defaultCountry.id.toString()
        deliveryIn.CountryName = binding.edtCountry.text.toString()
        deliveryIn.ZipCode = binding.edtZip.text.trim().toString()
        deliveryIn.IsDefault = 1
        return deliveryIn
    }

    /**
     * Builds a fresh User from the form. Fields with no input here are taken from stored
     * preferences (user id and profile image URL), and any other field of the loaded profile not
     * listed here is dropped from the saved object.
     */
    private fun createUserObject() : User {
        val userData = User()
        userData.FirstName = binding.edtFullName.text.toString().trim()
        userData.LastName = binding.edtLastName.text.toString().trim()
        userData.FullName = "${userData.FirstName} ${userData.LastName}"
        userData.Email = binding.edtEmail.text.toString().trim { it <= ' ' }
        userData.Phone = binding.edtPhone.text.toString().trim()
        userData.CompanyName = binding.edtCompany.text.toString().trim()
        userData.AccountNo = binding.edtArcAccountNo.text.toString().trim()
        userData.Address = binding.edtAddress.text.toString().trim()
        userData.City = binding.edtCity.text.toString().trim()
        userData.StateName = binding.edtState.text.toString()
        userData.CountryName = binding.edtCountry.text.toString()
        userData.ZipCode = binding.edtZip.text.toString().trim()
        userData.UserID = Utility.getUserId(context)
        userData.ProfileImageURL = Utility.getProfileImage(context)
        // Like setDefaultCountry, CountryCode and StateCode here carry the numeric ids of the
        // selected models as strings.
        userData.CountryCode = defaultCountry.id.toString()
        userData.StateCode = defaultState.id.toString()
        return userData
    }

    /**
     * Asks for confirmation first. The logout request is sent only on the positive button, and
     * cancelling does nothing.
     */
    private fun openLogoutDialog() {
        context?.let {
            CommonUtils.getInstance().commonAlertDialog(
                it,
                resources.getString(R.string.do_you_want_to_logout),
                resources.getString(R.string.label_logout), resources.getString(R.string.cancel),
                object : CommonUtils.AlertDialogEventListener {
                    override fun onPositiveClick() {
                        Utility.hideSoftKeyboard(activity)
                        Utility.showProgress(activity)
                        PersonalApiClient.getUserClient(requireActivity()).logout().enqueue(logoutCallback())
                    }
                    override fun onNegativeClick() {
                    }
                })
        }
    }

    /**
     * Any HTTP response, whatever its status code, counts as a finished logout and clears local
     * data. A transport failure only hides the progress, so the user stays signed in.
     */
    private fun <T> logoutCallback(): Callback<T> = object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            onLogOutSuccess()
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            Utility.hideProgress()
        }
    }

    /**
     * Clears all shared preferences and the local database, but first reads the device id, public
     * key, device token, region and config data and writes them back afterwards. That order keeps
     * them alive across logout. The static favorite and address lists are emptied too. The login
     * page opens only when the host activity is MainActivity.
     */
    internal fun onLogOutSuccess() {
        Utility.hideProgress()
        val deviceID = Utility.getDeviceID(context)
        val publicKey = Utility.getPublicKey(context)
        val deviceToken = Utility.getDeviceToken(context)
        val region = Utility.getRegion(context)
        val configResultData = Utility.getConfigResultData(context)
        val editor = Utility.getSharedPreference(context).edit()
        // The values read above must be read before this clear and restored after it; reading them
        // later would return the cleared state.
        editor.clear().apply()
        ArcDbUtil.getInstance(mActivity).clearAllDataFromDB()
        Utility.setDeviceID(context, deviceID)
        Utility.setPublicKey(context, publicKey)
        Utility.setDeviceToken(context, deviceToken)
        Utility.setRegion(context, region)
        Utility.setConfigData(context, configResultData)
        try {
            AdapterCollections.favoriteList.clear()
            AdapterCollections.addresslist.clear()
        } catch (exc: Exception) {
            exc.printStackTrace()
        }
        if (activity is MainActivity) {
            loadLoginPage()
        }
    }

    /**
     * Passes a login callback with an empty onLoginSuccess, so nothing in this fragment reacts to
     * the next login.
     */
    private fun loadLoginPage() {
        CommonUtils.getInstance().navigateToLogin(
            object : LoginCallback { override fun onLoginSuccess() {} }, MainActivity.mcontext, 1
        )
    }

    /**
     * Falls back to MainActivity.mcontext when the fragment is detached, so API clients built
     * after detach still get a FragmentActivity.
     */
    val fragmentActivity: FragmentActivity?
        get() = if (super.getActivity() != null) super.getActivity() else MainActivity.mcontext

    /**
     * Codes 1841 and 1842 are the request codes that the camera and gallery launchers use. Other
     * request codes are ignored here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // camera or gallery image pick
        if (requestCode == 1841 || requestCode == 1842) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // The picked image arrives as a Uri under the "path" extra. data!! throws if
                    // an OK result carries no intent. A placeholder image is shown before
                    // uploading, and a null Uri uploads nothing.
                    val uri = data!!.getParcelableExtra<Uri?>("path")
                    try {
                        Picasso.get().load(R.drawable.image_place_holder).into(binding.profileImg)
                        uri?.let { uploadProfileImage(it) }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }

                Activity.RESULT_CANCELED -> {
                    showToast(R.string.failed_image_selection)
                }
            }
        }
    }

    /**
     * The request codes match the ones checkPermission sent: 1841 relaunches the camera and 1842
     * the gallery once permission is granted. A denial shows an explanation dialog instead.
     */
    override  fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // camera permission
            1841 -> {
                if (isGranted(grantResults)) {
                    CommonUtils.getInstance().launchCameraIntent(this)
                } else {
                    val activity: FragmentActivity? = activity
                    if (activity != null) {
                        val message = getString(R.string.camera_permission_require)
                        showMessageDialog(message, activity)
                    }
                }
            }

            // gallery permission
            1842 -> {
                if (isGranted(grantResults)) {
                    CommonUtils.getInstance().launchGalleryIntent(this)
                } else {
                    val activity: FragmentActivity? = activity
                    if (activity != null) {
                        val message = getString(R.string.storage_permission_require)
                        showMessageDialog(message, activity)
                    }
                }
            }
        }
    }

    /**
     * Only the first result is inspected, so with several permissions requested, the one at index
     * 0 decides. An empty array, as from a cancelled request, counts as denied.
     */
    private fun isGranted(grantResults: IntArray): Boolean {
        return !(grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED)
    }

    /**
     * The permissions asked for depend on the SDK level. API 33 and up asks for camera plus
     * READ_MEDIA_IMAGES, API 30 to 32 for camera plus read storage, and older versions also for
     * write storage. When checkPermission returns true, the camera opens at once; otherwise
     * onRequestPermissionsResult handles code 1841.
     */
    override fun onTakeCameraSelected() {
        super.onTakeCameraSelected()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (checkPermission(arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES),1841)) {
                CommonUtils.getInstance().launchCameraIntent(this)
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (checkPermission(arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE),1841)) {
                CommonUtils.getInstance().launchCameraIntent(this)
            }
        } else {
            if (checkPermission(arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),1841)) {
                CommonUtils.getInstance().launchCameraIntent(this)
            }
        }
    }

    /**
     * Same SDK split as the camera, without the camera permission, under request code 1842.
     */
    override fun onChooseGallerySelected ()
    {
        super.onChooseGallerySelected()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (checkPermission(arrayOf(Manifest.permission.READ_MEDIA_IMAGES),1842)) {
                CommonUtils.getInstance().launchGalleryIntent(this)
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (checkPermission(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),1842)) {
                CommonUtils.getInstance().launchGalleryIntent(this)
            }
        } else {
            if (checkPermission(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),1842
                )
            ) {
                CommonUtils.getInstance().launchGalleryIntent(this)
            }
        }
    }

    /**
     * Removing the picture sends a full profile update built from the current form with an empty
     * ProfileImageURL, as call type 41, whose success branch resets the image.
     */
    override fun onRemovePictureSelected ()
    {
        super.onRemovePictureSelected()
        user = createUserObject()
        user.ProfileImageURL = ""
        updateProfile(41)
    }

    /**
     * Returns the result of PermissionsUtils.checkAndRequest for this fragment. The callers launch
     * the camera or gallery only when it returns true.
     */
    private fun checkPermission(permissionString: Array<String>, requestCode: Int) : Boolean {
       return PermissionsUtils().checkAndRequest(this, permissionString, requestCode)
    }


    /**
     * Uploads the picked image as the multipart part "file", keeping the file's own name. The
     * request body reports progress back to onProgressUpdate, and the reply comes back as call
     * type 40.
     */
    private fun uploadProfileImage(selectedImageUri: Uri) {
        // The Uri's path is used directly as a file-system path, so the picker must return a
        // file-backed Uri.
        val mediaFile = File(selectedImageUri.path)
        val progressRequestBody = ProgressRequestBody(mediaFile, "image",null,this)
        val mediaPart = MultipartBody.Part.createFormData(
            "file", mediaFile.name, progressRequestBody
        )

        val profImgUploadCall = PersonalApiClient.getUserClient(fragmentActivity).uploadProfileImage(mediaPart)
        NetworkApiCall.newInstance(this).enqueue(profImgUploadCall, 40)
    }

    /**
     * Mirrors upload progress on the bar at the top of the form.
     */
    override fun onProgressUpdate(percentage: Int, jobStore: JobStore?) {
        super.onProgressUpdate(percentage, jobStore)
        progressBar.progress = percentage
        // The bar is visible only for 0 to 99. At 100, or any value outside that range, it is
        // hidden.
        progressBar.visibility = if (percentage in 0..99) View.VISIBLE else View.GONE
    }
}
