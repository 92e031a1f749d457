/*
 * Shows a full-screen dialog form for adding or editing a delivery address, then sends it to the
 * server and mirrors the result in the local database. onCreateView binds the views, attaches
 * listeners and fills the fields from addressInfo, then requests the country list; the country
 * reply picks defaultCountry, which starts the state request. The country and state pickers report
 * back through onCountryStateSelected, and defaultCountry and defaultState supply the ids and
 * codes for the save request. Saving validates every field and sends a create or an update, and
 * the replies come back to onSuccess or onFailed under numeric tags that select each follow-up
 * step. isLoading is set while a save request is pending and blocks further saves from the Save
 * button.
 */
package com.mivavik.arcprint.fragments

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.mivavik.arcprint.MainActivity
import com.mivavik.arcprint.R
import com.mivavik.arcprint.isNotNull
import com.mivavik.arcprint.database.room.util.ArcDbUtil
import com.mivavik.arcprint.interfaces.AddUpdateAddressCallBack
import com.mivavik.arcprint.interfaces.ArcTextWatchListener
import com.mivavik.arcprint.interfaces.CSSelectionConfig
import com.mivavik.arcprint.interfaces.OnCountryStateSelectionListener
import com.mivavik.arcprint.models.ClsAddAddress
import com.mivavik.arcprint.models.ClsAddDeliveryIn
import com.mivavik.arcprint.models.ClsCountry
import com.mivavik.arcprint.models.ClsDeliveryAddressInfo
import com.mivavik.arcprint.models.ClsState
import com.mivavik.arcprint.models.CountryStateModel
import com.mivavik.arcprint.models.User
import com.mivavik.arcprint.models.countryConfig.RegionConfigResult
import com.mivavik.arcprint.models.dashboard.ServiceEventUpdate
import com.mivavik.arcprint.models.dbModel.AddressInfo
import com.mivavik.arcprint.network.NetworkApiCall
import com.mivavik.arcprint.network.NetworkCallBack
import com.mivavik.arcprint.services.ApiClient
import com.mivavik.arcprint.services.PersonalApiClient
import com.mivavik.arcprint.shared.AdapterCollections
import com.mivavik.arcprint.shared.LoadingButton
import com.mivavik.arcprint.shared.RobotoButton
import com.mivavik.arcprint.shared.RobotoTextView
import com.mivavik.arcprint.shared.Utility
import com.mivavik.arcprint.utils.ArcTextWatcher
import com.mivavik.arcprint.utils.CommonUtils
import com.mivavik.arcprint.utils.ConvertUtil
import com.mivavik.arcprint.utils.Covid19Utils

import org.json.JSONObject

import retrofit2.Response

/**
 * The callback receives true with the stored address after a successful save, or false with the
 * unchanged addressInfo when the user backs out. When no addressInfo is given, a new AddressInfo()
 * is used. Its isEdit and userDeliveryAddressId fields decide the header, the button text and
 * whether update or create is sent.
 */
class NewAddAddressFragment(private val addUpdateAddressCallBack: AddUpdateAddressCallBack, private var addressInfo :AddressInfo = AddressInfo())  : FullScreenDialogFragment(), NetworkCallBack,
                                                                                                                                                       View.OnFocusChangeListener,
                                                                                                                                                       TextView.OnEditorActionListener,
                                                                                                                                                       View.OnClickListener,
                                                                                                                                                       ArcTextWatchListener,
                                                                                                                                                       OnCountryStateSelectionListener {

    private lateinit var addressBack: RobotoTextView

    /**
     * Holds the inflated root so that initData can look up the header text view; it is null until
     * onCreateView runs.
     */
    var mViews: View? = null
    /**
     * Read once in initView from the profile-completed flag. When it is false, the back arrow is
     * hidden and onBackAction does nothing, so the form can only close through a save.
     */
    private var backEnable = false
    lateinit var edtAddress: EditText
    lateinit var edtContact: EditText
    lateinit var edtLastName: EditText
    lateinit var edtCity: EditText
    lateinit var edtState: EditText
    lateinit var edtCountry: EditText
    lateinit var edtZipcode: EditText
    lateinit var edtTown: EditText
    lateinit var edtPhoneNo: EditText
    lateinit var edtEmail: EditText
    lateinit var rbtSave: LoadingButton
    lateinit var rbtCancel: RobotoButton
    lateinit var rgTypeAddress :RadioGroup
    lateinit var rbHome : RadioButton
    lateinit var rbOffice : RadioButton
    lateinit var rbOthers : RadioButton
    /**
     * Ten fields that get text watchers and have their borders reset together, including the state
     * and country fields.
     */
    lateinit var viewArray: Array<View>
    /**
     * The eight typed fields that get focus listeners; state and country are left out because they
     * open pickers and are not typed into.
     */
    lateinit var viewFocus: Array<View>
    lateinit var ckDefaultAddress : CheckBox
    private lateinit var toolbarLayout: CardView
    private var mCountryList = ArrayList<CountryStateModel>()
    private var mStateList = ArrayList<CountryStateModel>()
    /**
     * Gives the country id and code for the request and the parent id that the state picker
     * filters on. It is replaced by setDefaultCountry, setCountry or a picker selection.
     */
    private var defaultCountry = CountryStateModel()
    /**
     * Gives the state id and code for the request. It only changes in setState or when a state is
     * picked, so a country change leaves the previous state here.
     */
    private var defaultState = CountryStateModel()
    /**
     * Keeps the newly created address while the profile update and the address-list refresh run,
     * so that branch 2 of onSuccess can pass it to the callback.
     */
    private var address = AddressInfo()
    /**
     * Set true when a save request goes out. It is cleared on failure, and also when a required
     * field gets non-empty text, which lets the Save button try again.
     */
    private var isLoading: Boolean = false

    lateinit var edtCompanyOptional : EditText
    /**
     * Set in callProfileAddressUpdate so that branch 32 of onSuccess can persist the same user
     * object after the server accepts it.
     */
    private var user: User? = null
    lateinit var llEmailView: LinearLayout
    lateinit var llCompanyView: LinearLayout
    /**
     * A region id of 1 shows the email and company fields and sends their values; any other id, or
     * no config at all, hides them and sends empty strings.
     */
    private var regionConfigResult: RegionConfigResult? = null

    /**
     * The order matters: the views must be bound before listeners are attached, and listeners are
     * attached before initData writes text into the fields.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mViews = inflater.inflate(R.layout.fragment_add_address, container, false)
        initView(mViews!!)
        initAction()
            // initData ends with the country request, so network replies can arrive only after the
            // form is filled.
            initData()
        dialog?.let { applyBackPressAction(it) }
        return mViews!!
    }

    private fun initView(mView: View) {
        edtAddress = mView.findViewById(R.id.edtAddress)
        edtContact = mView.findViewById(R.id.edtContact)
        edtLastName = mView.findViewById(R.id.edtLastName)
        edtCity = mView.findViewById(R.id.edtCity)
        edtState = mView.findViewById(R.id.edtState)
        edtCountry = mView.findViewById(R.id.edtCountry)
        edtZipcode = mView.findViewById(R.id.edtZipcode)
        edtTown = mView.findViewById(R.id.edtTown)
        edtPhoneNo = mView.findViewById(R.id.edtPhoneNo)
        edtEmail = mView.findViewById(R.id.edtEmail)
        rbtSave = mView.findViewById(R.id.rbtSave)
        rbtCancel = mView.findViewById(R.id.rbtCancel)
        rgTypeAddress = mView.findViewById(R.id.rgTypeAddress)
        rbHome = mView.findViewById(R.id.rbHome)
        rbOffice = mView.findViewById(R.id.rbOffice)
        rbOthers = mView.findViewById(R.id.rbOthers)
        ckDefaultAddress = mView.findViewById(R.id.ckDefaultAddress)
        edtCompanyOptional = mView.findViewById(R.id.edtCompanyOptional)
        llEmailView = mView.findViewById(R.id.llEmailView)
        llCompanyView = mView.findViewById(R.id.llCompanyView)
        toolbarLayout = mView.findViewById(R.id.address_toolbar)
        addressBack = mView.findViewById(R.id.address_back)
        val region = Utility.getRegion(context)
        // Region "en-in" gives a numeric keypad for the phone field; any other region gets a plain
        // text keyboard.
        edtPhoneNo.inputType = if (region == "en-in") InputType.TYPE_CLASS_NUMBER else InputType.TYPE_CLASS_TEXT

        toolbarLayout.visibility = VISIBLE

        viewArray = arrayOf(edtContact, edtLastName, edtEmail, edtPhoneNo, edtAddress,edtCity,edtZipcode,edtTown, edtState, edtCountry)
        viewFocus = arrayOf(edtContact, edtLastName, edtEmail, edtPhoneNo, edtAddress,edtCity,edtZipcode,edtTown)
        // Evaluated once here, so completing the profile while this dialog is open does not enable
        // back navigation.
        backEnable = Utility.isProfileCompleted(MainActivity.mcontext)
        addressBack.visibility = if(backEnable) VISIBLE else GONE

        regionConfigResult = Utility.getConfigResultData(requireContext())
        // The email and company rows start visible only for region id 1. createClsAddDeliveryIn
        // uses the same test when it fills Email and CompanyName.
        if(regionConfigResult != null && regionConfigResult!!.regionID == 1) {
            llEmailView.visibility = VISIBLE
            llCompanyView.visibility = VISIBLE
        } else {
            llEmailView.visibility = GONE
            llCompanyView.visibility = GONE
        }

    }

    private fun initData() {
        edtAddress.setText(addressInfo.address)
        edtCompanyOptional.setText(addressInfo.companyName)

        // The first name is everything before the last space: "Ann Marie Lee" gives "Ann Marie"
        // and "Cher" gives "Cher". A null name leaves null and sets an empty field.
        var firstName: String? = null
        addressInfo.name?.let {
            firstName = when {
                it.lastIndexOf(" ") != -1 -> it.substring(0, it.lastIndexOf(" "))
                else -> it
            }
        }
        edtContact.setText(firstName)

        var lastName: String? = ""
        addressInfo.name?.let {
            lastName = when {
                // "Ann Marie Lee" gives "Lee"; a name with no space gives "" and a null name leaves "".
                it.lastIndexOf(" ") != -1 -> it.substring(it.lastIndexOf(" ") + 1)
                else -> ""
            }
        }

        edtLastName.setText(lastName)
        edtCity.setText(addressInfo.city)
        edtState.setText(addressInfo.stateName)
        edtZipcode.setText(addressInfo.zipCode)
        edtTown.setText(addressInfo.town)
        edtPhoneNo.setText(addressInfo.mobile)
        edtEmail.setText(addressInfo.email)
        ckDefaultAddress.isChecked = addressInfo.isDefault
        // Type 2 checks Office and 3 checks Others; 1, any other value and the default all check
        // Home. createClsAddDeliveryIn maps these back to "1", "2" and "3".
        when (addressInfo.addressType) {
            2 -> rbOffice.isChecked = true
            3 -> rbOthers.isChecked = true
            else -> rbHome.isChecked = true
        }
        // Without a stored country name, defaultCountry gets fixed United States values so that
        // the field has text before the list arrives. With a stored name, only the text is set,
        // and defaultCountry stays empty until setCountry runs.
        if (addressInfo.countryName.isNullOrEmpty()) {
            setDefaultCountry()
            edtCountry.setText(defaultCountry.name)
        } else {
            edtCountry.setText(addressInfo.countryName)
        }
        // Writing the fields above can reach the text watchers, which recolour borders. This call
        // replaces all of those borders with the transparent background, so the form opens
        // unmarked.
        initViewBorder()
        if (addressInfo.isEdit) {
            rbtSave.setButtonText("Update")
            mViews!!.findViewById<RobotoTextView>(R.id.address_header).setText( R.string.edit_addres)
        } else {
            rbtSave.setButtonText("Save")
            mViews!!.findViewById<RobotoTextView>(R.id.address_header).setText( R.string.add_addres)
        }
        // This is the second call to initAction for this view; onCreateView has already made the
        // first.
        initAction()
        getCountryList()
    }

    private fun initAction() {
        addTextChangeAction()
        addOnClickListener()
        addFocusChangeListener()
    }

    private fun addOnClickListener() {
        rbtCancel.setOnClickListener(this)
        rbtSave.setOnClickListener(this)
        edtCountry.setOnClickListener(this)
        edtState.setOnClickListener(this)
        addressBack.setOnClickListener(this)
        edtZipcode.setOnEditorActionListener(this)
    }

    /**
     * Runs after the country reply. In edit mode with a stored country name, it matches that name
     * ignoring case. Otherwise region "en-in" looks for India and every other region looks for
     * United States. The first list entry is used when no name matches.
     */
    private fun setCountry() {
        if (mCountryList.isNotEmpty()) {
            defaultCountry = when {
                (addressInfo.isEdit && addressInfo.countryName.isNotNull()) -> mCountryList.firstOrNull { it.name.equals(addressInfo.countryName, true) }
                        ?: mCountryList[0]
                else -> {
                    val defCountry = if (Utility.getRegion(context) == "en-in") "India" else "United States"
                    mCountryList.firstOrNull { it.name.equals(defCountry, true) }
                            ?: mCountryList[0]
                }
            }

            // When the shown text differs from the chosen name, updateSelectedCountry rewrites it
            // and fetches states. Otherwise states are fetched only if defaultState belongs to
            // another country.
            if (!edtCountry.text.equals(defaultCountry.name))
                updateSelectedCountry(defaultCountry.name, defaultCountry.id)
            else if (defaultState.parentId != defaultCountry.id)
                getStateList(defaultCountry.id)
        }
    }

    /**
     * Edit mode only. It scans the shared state list for the stored state code and writes each
     * match into the state field, so the last match wins if codes repeat.
     */
    private fun setStateAdapter() {
        if (addressInfo.isEdit) {
            for (i in AdapterCollections.stateList.indices) {
                if (AdapterCollections.stateList[i].StateCode == addressInfo.stateCode) {
                    updateSelectedState(AdapterCollections.stateList[i].StateName, AdapterCollections.stateList[i].StateCode)
                }
            }
        }
    }

    /**
     * Runs when the state list arrives. It takes the first state whose name equals the stored
     * stateName ignoring case, so "texas" picks "Texas". With no match, defaultState keeps its
     * previous value.
     */
    private fun setState() {
        if (mStateList.isNotEmpty() && (addressInfo.isEdit || addressInfo.stateName.isNotNull())) {
            val dState = mStateList.filter { it.name.equals(addressInfo.stateName, true) }
            if (dState.isNotEmpty()) defaultState = dState[0]
        }
    }

    override fun onFocusChange(edtView: View?, hasFocus: Boolean) {
        // edtView is force-unwrapped and throws on null. The name fields are checked both when
        // they gain focus and when they lose it; edtTown is registered but has no case here.
        when (edtView!!.id) {
            R.id.edtContact -> contactNameChecking()
            R.id.edtLastName -> lastNameChecking()
            R.id.edtEmail -> {
                val editText = edtView as EditText
                val emailValue = editText.text.toString().trim { it <= ' ' }
                // Email is optional: an empty or blank field stays normal, and only non-blank text
                // that fails Utility.isEmailValid turns red.
                borderColorChange(edtView, editText.text.toString().trim().isNotEmpty() && (emailValue == "" || !Utility.isEmailValid(emailValue)))
            }
            R.id.edtPhoneNo -> {
                // The phone field is only checked when it loses focus, so it is not marked red
                // while the user is still typing.
                if (!hasFocus) {
                    val editText = edtView as EditText
                    if (editText.text.toString().trim().isNotNull()) borderColorChange(edtView, false)
                    else borderColorChange(edtView, true)
                }
            }
            R.id.edtAddress,
            R.id.edtCity,
            R.id.edtZipcode -> {
                if (!hasFocus) {
                    val editText = edtView as EditText
                    if (editText.text.toString().trim().isNotNull()) borderColorChange(edtView, false)
                    else borderColorChange(edtView, true)
                }
            }
        }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Done on the zip keyboard hides the keyboard and saves, and returning true consumes the
        // action. Any other field or action returns false, so the default handling goes on.
        return if (v!!.id == R.id.edtZipcode && actionId == EditorInfo.IME_ACTION_DONE) {
            val imm = MainActivity.mcontext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(requireView().windowToken, 0)
            saveAddress()
            true
        } else false
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Here Cancel only hides the keyboard.
            R.id.rbtCancel -> Covid19Utils.newInstance().hideKeyBoard(view)
            R.id.rbtSave -> {
                Covid19Utils.newInstance().hideKeyBoard(view)
                // Skips saving while a create or update request is still pending.
                if (!isLoading) saveAddress()
            }
            // The codes passed here are 1 for the country picker and 3 for the state picker, the
            // same types that onCountryStateSelected checks on the returned model.
            R.id.edtCountry -> fetchStateOrCountry(1)
            R.id.edtState -> fetchStateOrCountry(3)
            R.id.address_back -> onBackAction()
        }
    }

    /**
     * Called as the user types in any field of viewArray, and also when setText changes text in
     * code. This gives live border feedback that saveAddress later repeats in full.
     */
    override fun onTextChanged(view: View, charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        when (view.id) {
            R.id.edtContact -> {
                contactNameChecking()
            }
            R.id.edtLastName -> {
                lastNameChecking()
            }
            R.id.edtEmail -> {
                val emailValue = charSequence.toString().trim { it <= ' ' }
                // This is the same email rule as in onFocusChange, applied to the new text: blank
                // text counts as valid, and non-blank text is red unless Utility.isEmailValid
                // accepts it.
                view.background = if (charSequence.toString().isNotNull() && charSequence.toString().trim().isNotEmpty() && (emailValue == "" || !Utility.isEmailValid(emailValue)))
                    ContextCompat.getDrawable(MainActivity.mcontext, R.drawable.edittext_bg_red)
                else ContextCompat.getDrawable(MainActivity.mcontext, R.drawable.edit_text_bg)
            }
            R.id.edtAddress,
            R.id.edtState,
            R.id.edtPhoneNo,
            R.id.edtCity,
            R.id.edtCountry -> {
                if (charSequence.toString().isNotNull()) {
                    // Non-empty text in a required field clears isLoading, so the next Save press
                    // is not blocked.
                    isLoading = false
                    view.background = ContextCompat.getDrawable(MainActivity.mcontext, R.drawable.edit_text_bg)
                } else {
                    view.background = ContextCompat.getDrawable(MainActivity.mcontext, R.drawable.edittext_bg_red)
                }
            }
        }
    }

    /**
     * Colours the first-name border and returns whether the trimmed text passes isNotNull.
     * saveAddress uses the return value, and the listeners use only the colouring.
     */
    private fun contactNameChecking(): Boolean {
        if (edtContact.text.toString().trim().isNotNull()) {
            isLoading = false
            edtContact.background = ContextCompat.getDrawable(MainActivity.mcontext, R.drawable.edit_text_bg)
        } else edtContact.background = ContextCompat.getDrawable(MainActivity.mcontext, R.drawable.edittext_bg_red)
        return edtContact.text.toString().trim().isNotNull()
    }

    /**
     * The same check as contactNameChecking, applied to the last-name field.
     */
    private fun lastNameChecking(): Boolean {
        if (edtLastName.text.toString().trim().isNotNull()) {
            isLoading = false
            edtLastName.background = ContextCompat.getDrawable(MainActivity.mcontext, R.drawable.edit_text_bg)
        } else edtLastName.background = ContextCompat.getDrawable(MainActivity.mcontext, R.drawable.edittext_bg_red)
        return edtLastName.text.toString().trim().isNotNull()
    }

    /**
     * Picking a different country resets the state field to the label text, so the old state is
     * not sent with the new country. The state list is fetched again for the country id even when
     * the name has not changed.
     */
    private fun updateSelectedCountry(mCountryName: String, countryId: Int) {
        if (edtCountry.text.toString() != mCountryName) edtState.setText(getString(R.string.label_state))
        edtCountry.setText(mCountryName)
        updateCountryState(edtCountry)
        getStateList(countryId)
    }

    private fun updateSelectedState(mStateName: String, stateCode: String) {
        edtState.setText(mStateName)
        updateCountryState(edtState)
    }

    /**
     * An empty country or state name marks the field red and clears isLoading.
     */
    private fun updateCountryState(editText: EditText) {
        if (editText.text.toString().isNotEmpty()) borderColorChange(editText, false)
        else {
            borderColorChange(editText, true)
            isLoading = false
        }
    }

    // statusValue 3 opens the state picker, anything else the country picker
    private fun fetchStateOrCountry(statusValue: Int) {
        val stateCount: ArrayList<CountryStateModel>
        val statusType: Int
        var parentId = -1
        if (statusValue == 3) {
            statusType = 3
            parentId = defaultCountry.id
            // The current state list is handed to the picker only if its first entry belongs to
            // defaultCountry. Otherwise the picker gets an empty list along with the country id.
            val isState = mStateList.isNotEmpty() && mStateList[0].parentId == parentId
            // The picker gets a new list, so changes it makes to the list do not change
            // mStateList; the elements themselves are shared.
            stateCount = if (isState) ArrayList<CountryStateModel>().apply { addAll(mStateList) }
            else ArrayList()
        } else {
            statusType = 1
            stateCount = ArrayList<CountryStateModel>().apply { addAll(mCountryList) }
        }
        val selectionConfig = CSSelectionConfig(statusType, stateCount, parentId, this)
        // The picker is given this fragment as its listener, so the user's choice comes back
        // through onCountryStateSelected.
        CountryStateSelectionFragment(selectionConfig).show(requireFragmentManager(),
                                                            CountryStateSelectionFragment::class.java.simpleName)
    }

    private fun addFocusChangeListener() {
        viewFocus.forEach { it.onFocusChangeListener = this }
    }

    private fun addTextChangeAction() {
        // Each field gets its own ArcTextWatcher, which reports back to onTextChanged with the
        // field, so one handler can branch on the view id.
        viewArray.forEach { (it as EditText).addTextChangedListener(ArcTextWatcher(it, this)) }
    }

    private fun initViewBorder() {
        setViewBorder(R.drawable.edit_text_bg_transparent)
        // TYPE_NULL keeps the soft keyboard from opening on the state field, which is filled only
        // through the picker.
        edtState.inputType = InputType.TYPE_NULL
    }

    private fun setViewBorder(mRes: Int) {
        viewArray.forEach { it.background = ContextCompat.getDrawable(MainActivity.mcontext, mRes) }
    }

    /**
     * The progress shown here is not dismissed by a successful country reply. It is dismissed when
     * the state reply (tag 17) arrives, or when the country request fails.
     */
    private fun getCountryList() {
        showProgress()
        val mApiCall = ApiClient.getClient(MainActivity.mcontext, true, "dwise-Android")
        val countryList = mApiCall.getCountryList()
        val enqueue = NetworkApiCall.newInstance(this@NewAddAddressFragment)
        enqueue.enqueue(countryList, 16)
    }

    private fun getStateList(countryId: Int) {
        try {
            val jsonObject = JSONObject()
            // The body is {"CountryID": id}, encrypted with Utility.encryptWithPublicKey before it
            // is sent.
            jsonObject.put("CountryID", countryId)
            val mApiCall = ApiClient.getClient(MainActivity.mcontext, true, "dwise-Android")
            val stateList = mApiCall.getStateList(Utility.encryptWithPublicKey(jsonObject.toString()))
            val enqueue = NetworkApiCall.newInstance(this@NewAddAddressFragment)
            enqueue.enqueue(stateList, 17)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun resetViewBorder() = viewArray.forEach { borderColorChange(it, false) }

    private fun borderColorChange(view: View, status: Boolean) {
        view.background = if (status) ContextCompat.getDrawable(MainActivity.mcontext, R.drawable.edittext_bg_red)
        else ContextCompat.getDrawable(MainActivity.mcontext, R.drawable.edit_text_bg)
    }

    /**
     * Borders are reset first so that only fields failing this run end up red. Every check runs,
     * without returning early, so all bad fields are marked in a single pass.
     */
    private fun saveAddress() {
        Utility.hideSoftKeyboard(MainActivity.mcontext)
        resetViewBorder()
        var validationStatus = true
        if (!contactNameChecking()) validationStatus = false
        if (!lastNameChecking()) validationStatus = false

        val emailValue = edtEmail.text.toString().trim { it <= ' ' }
        if (edtEmail.text.toString().trim().isNotEmpty() && (emailValue == "" || !Utility.isEmailValid(emailValue))) {
                borderColorChange(edtEmail, true)
                validationStatus = false
        }

        val mRegionConfig = Utility.getRegionConfig(MainActivity.mcontext)
        // The phone checks are exclusive: empty fails first; region "en-in" must pass
        // isValidIndianPhoneNo; other regions with validation on need a trimmed length inside
        // [minLength, maxLength].
        if (edtPhoneNo.text.toString().trim { it <= ' ' } == "") {
            borderColorChange(edtPhoneNo, true)
            validationStatus = false
        } else if (Utility.getRegion(context) == "en-in" && !CommonUtils.getInstance()
                .isValidIndianPhoneNo(edtPhoneNo.text.toString())) {
            borderColorChange(edtPhoneNo, true)
            activity?.let {
                showAlertDialog(mRegionConfig.phoneNoValidation.errorMsg, true, false,false, it)
            }
            validationStatus = false
        } else if (mRegionConfig.phoneNoValidation.isValidate) {
            // Both bounds are inclusive: with min 10 and max 12, "12345" (length 5) fails and
            // "0123456789" (length 10) passes.
            val edtPhoneNoLength = edtPhoneNo.text.trim().length
            if (edtPhoneNoLength < mRegionConfig.phoneNoValidation.minLength || edtPhoneNoLength > mRegionConfig.phoneNoValidation.maxLength) {
                borderColorChange(edtPhoneNo, true)
                showAlertDialog(mRegionConfig.phoneNoValidation.errorMsg, true, false,false, MainActivity.mcontext)
                validationStatus = false
            }
        }
        if (edtAddress.text.toString().trim { it <= ' ' } == "") {
            borderColorChange(edtAddress, true)
            validationStatus = false
        }
        if (edtCity.text.toString().trim { it <= ' ' } == "") {
            borderColorChange(edtCity, true)
            validationStatus = false
        }
        if (edtZipcode.text.toString().trim { it <= ' ' } == "") {
            borderColorChange(edtZipcode, true)
            validationStatus = false
        }
        if (edtState.text.toString().trim { it <= ' ' } == "") {
            borderColorChange(edtState, true)
            validationStatus = false
        }
        // The text "State", compared ignoring case, is rejected as if no state had been chosen.
        if(edtState.text.toString().trim().equals("State",true)){
            borderColorChange(edtState, true)
            validationStatus = false
        }
        if (edtCountry.text.toString().trim { it <= ' ' } == "") {
            borderColorChange(edtCountry, true)
            validationStatus = false
        }
            // edtTown and edtCompanyOptional are never checked, so they may be left empty.
            if (validationStatus) {
                val deliveryIn = createClsAddDeliveryIn()
            // Set before the request is sent, so that a second press of the Save button is ignored
            // until a reply or an edit clears the flag.
            isLoading = true
            if (ckDefaultAddress.isChecked){
                dashBoardDefaultCheck()
            }
            showProgress()
            // A stored delivery address id sends an update under tag 19, and no id sends a create
            // under tag 18. The request object goes with the call and comes back as
            // optionalObjects.
            if (addressInfo.userDeliveryAddressId.isNotNull()) {
                val updateAddress = PersonalApiClient.getUserClient(MainActivity.mcontext).updateDeliveryAddress(deliveryIn)
                val enqueue = NetworkApiCall.newInstance(this@NewAddAddressFragment,deliveryIn)
                enqueue.enqueue(updateAddress, 19)
            } else {
                val saveAddressWithId = PersonalApiClient.getUserClient(MainActivity.mcontext).saveDeliveryAddressWithId(deliveryIn)
                val enqueue = NetworkApiCall.newInstance(this@NewAddAddressFragment,deliveryIn)
                enqueue.enqueue(saveAddressWithId, 18)
            }
        }
    }

    /**
     * When a new default is being saved and the address currently selected elsewhere is the stored
     * default, the selection is cleared to 0. Any exception here is swallowed, and the save goes
     * on.
     */
    private fun dashBoardDefaultCheck() {
        try {
            val addresslist = Utility.getSelectedAddressId()
            if (addresslist > 0) {
                val fetchAddressById = ArcDbUtil.getInstance(MainActivity.mcontext).fetchAddressById(addresslist)
                if (fetchAddressById != null) {
                    if (fetchAddressById.isDefault) Utility.setSelectedAddressId(0)
                }
            }

        } catch (ex: Exception) {}
    }

    private fun createClsAddDeliveryIn(): ClsAddDeliveryIn {
        val addressInfoIn = ClsAddDeliveryIn()
        addressInfoIn.Address = edtAddress.text.toString()
        // First and last names are joined with one space: "Ann Marie" and "Lee" give "Ann Marie
        // Lee", which initData later splits at the last space.
        addressInfoIn.ContactName = edtContact.text.toString() + " " + edtLastName.text

        //1 -home
        //2 - office
        //3 - other
        addressInfoIn.PhoneWork = edtPhoneNo.text.toString()
        addressInfoIn.AddressType = when (rgTypeAddress.checkedRadioButtonId) {
            rbHome.id -> "1"
            rbOffice.id -> "2"
            else -> "3"
        }
        addressInfoIn.City = edtCity.text.toString()
        addressInfoIn.Email =  if (regionConfigResult?.regionID == 1) edtEmail.text.toString() else ""
        // The ids and codes come from defaultCountry and defaultState, while the names below come
        // from the text fields, so both need to agree for the request to be consistent.
        addressInfoIn.CountryCode = defaultCountry.code
        addressInfoIn.CountryID = defaultCountry.id.toString()
        addressInfoIn.StateCode = defaultState.code
        addressInfoIn.StateID = defaultState.id.toString()
        addressInfoIn.CompanyName = if (regionConfigResult?.regionID == 1) edtCompanyOptional.text.toString() else ""
        // Only updates carry the existing id together with Operation 1; creates leave both at
        // their defaults.
        if (addressInfo.userDeliveryAddressId.isNotNull()) {
            addressInfoIn.UserDeliveryAddressID = addressInfo.userDeliveryAddressId
            addressInfoIn.Operation = 1
        }

        addressInfoIn.CountryName = edtCountry.text.toString()
        addressInfoIn.StateName = edtState.text.toString()
        addressInfoIn.ZipCode = edtZipcode.text.toString()
        addressInfoIn.Town  = edtTown.text.toString()

        addressInfoIn.IsDefault = if(ckDefaultAddress.isChecked) 1 else 0


        return addressInfoIn
    }

    /**
     * apiCallType is the tag given at enqueue time: 16 for countries, 17 for states, 18 for a
     * create, 19 for an update, 32 for the profile update and 2 for the address list.
     */
    override fun onSuccess(apiCallType: Int, response: Response<*>, optionalObjects: Any?) {
        when (apiCallType) {
            16 -> {
                if (response.body() != null && response.code() == 200) {
                    // Success replaces mCountryList and leaves the progress showing; setCountry
                    // starts the state request, and its reply in branch 17 dismisses the progress.
                    mCountryList = ConvertUtil.getInstance().clsCountryListToCountryStateModelList((response.body() as ClsCountry).result)
                    setCountry()
                } else {
                    dismissProgress()
                }
            }
            17 -> {
                if (response.body() != null && response.code() == 200) {
                    mStateList = ConvertUtil.getInstance().clsStateListToCountryStateModelList((response.body() as ClsState).result)
                    setState()
                    dismissProgress()
                } else {
                    dismissProgress()
                }
            }
            18 -> {
                try {
                    if (response.isSuccessful && response.body()!= null && response.code() == 200) {
                        // The stored row is built from the request that was sent, with the new id
                        // taken from the server reply and operation set to 0.
                        val addressInfo =
                            ConvertUtil.getInstance().clsAddDeliveryInToAddressInfo(optionalObjects as ClsAddDeliveryIn)
                        addressInfo.operation = 0
                        addressInfo.userDeliveryAddressId = (response.body() as ClsAddAddress).result.UserDeliveryAddressID.toInt()
                        ArcDbUtil.getInstance(MainActivity.mcontext).insertAddressInfo(addressInfo)
                        addressInfo.let {
                            // When the profile is incomplete, the address is kept in the address
                            // field and two more requests start: a profile update (32) and an
                            // address-list refresh (2). The callback then fires from branch 2
                            // instead of here.
                            if (!Utility.isProfileCompleted(MainActivity.mcontext)) {
                                address = it
                                callProfileAddressUpdate(it)
                                callAddressListApi()
                            }else{
                                addUpdateAddressCallBack.onAddressAdded(true, addressInfo)
                            }
                        }

                    } else {
                        dismissProgress()
                        isLoading = false
                        rbtSave.hideLoading()
                        if (apiCallType == 18) Utility.WarningMsg(MainActivity.mcontext, "Delivery address addition failed", Utility.ERROR_MSG)
                        return
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                // These run after a create reply that was accepted (also when handling it threw),
                // so the dialog closes then; a refused create returns above and stays open.
                dismissProgress()
                dismiss()
            }
            19 -> {
                if (response.isSuccessful&& response.body() != null && response.code() == 200) {
                    dismissProgress()
                    // The stored row is rebuilt from the request that was sent, with operation 1.
                    // It is written both to the database and through updateLocalAddress before the
                    // callback.
                    val addressInfo =ConvertUtil.getInstance().clsAddDeliveryInToAddressInfo(optionalObjects as ClsAddDeliveryIn)
                    addressInfo.operation = 1
                    ArcDbUtil.getInstance(MainActivity.mcontext).updateAddressInfo(addressInfo)
                    CommonUtils.getInstance().updateLocalAddress(addressInfo)
                    addUpdateAddressCallBack.onAddressAdded(true, addressInfo)
                    dismiss()
                } else {
                    dismissProgress()
                    isLoading = false
                    rbtSave.hideLoading()
                    if (apiCallType == 19)  Utility.WarningMsg(MainActivity.mcontext, "Delivery address update failed", Utility.ERROR_MSG)
                }
            }
            32 -> {
                // Saves the user object that callProfileAddressUpdate built, then stores its phone
                // and address separately.
                user?.let {
                    Utility.saveUser(MainActivity.mcontext, it, false)
                    Utility.setUserPhone(MainActivity.mcontext, it.Phone)
                    Utility.setUserAddress(MainActivity.mcontext, it.Address)
                }
                Toast.makeText(MainActivity.mcontext, "Profile Address Updated Successfully", Toast.LENGTH_SHORT).show()
                dismiss()
            }
            2 ->{
                dismissProgress()
                // A non-empty address list with a status code of 200 is stored in the database and
                // in AdapterCollections, and the app is notified. The dialog then closes and the
                // callback gets the address kept in branch 18. Any other reply only hides the
                // progress.
                if (response.body() != null && response.code() == 200) {
                    if ((response.body() as ClsDeliveryAddressInfo)._status_code != null &&
                        (response.body() as ClsDeliveryAddressInfo)._status_code == 200) {
                        if ((response.body() as ClsDeliveryAddressInfo).result != null && (response.body() as ClsDeliveryAddressInfo).result!!.isNotEmpty()) {
                            ArcDbUtil.getInstance(MainActivity.mcontext).insertLocationDataToDB((response.body() as ClsDeliveryAddressInfo).result!!)
                            AdapterCollections.addresslist = (response.body() as ClsDeliveryAddressInfo).result
                            ServiceEventUpdate.newInstance(MainActivity.mcontext as Activity).updateAddressList()
                            dismissAllowingStateLoss()
                            addUpdateAddressCallBack.onAddressAdded(true,address)
                        }
                    }
                }
            }
        }
    }


    private fun callAddressListApi() {
        val deliveryAddress = PersonalApiClient.getUserClient(MainActivity.mcontext).getDeliveryAddress()
        val enqueue = NetworkApiCall.newInstance(this)
        enqueue.enqueue(deliveryAddress, 2)
    }

    /**
     * The dialog cannot be cancelled from outside. Ok sends the profile update; Cancel only stops
     * the button's loading state.
     */
    private fun showProfileAddressConfirmation(mAddressInfo: AddressInfo) {
        AlertDialog.Builder(MainActivity.mcontext)
            .setTitle("Update Profile Address")
            .setMessage("Do you want to add this as profile address")
            .setCancelable(false)
            .setPositiveButton("Ok") { _, _ ->
                callProfileAddressUpdate(mAddressInfo)
            }
            .setNegativeButton("Cancel") { _, _ ->
                rbtSave.hideLoading()
            }
            .show()
    }

    private fun callProfileAddressUpdate(mAddressInfo: AddressInfo) {
        val userObject = ConvertUtil.getInstance().createUserObject(mAddressInfo)
        user = userObject
        // The user object is turned into update JSON, with the field names UserID and
        // ProfileImageURL passed to the converter.
        val userJson = ConvertUtil.getInstance().convertUserObjectToUserUpdateJson(userObject, arrayOf("UserID", "ProfileImageURL"))
        val mUpdateUser = PersonalApiClient.getUserClient(MainActivity.mcontext).updateUserProfile(userJson)
        val enqueue = NetworkApiCall.newInstance(this@NewAddAddressFragment)
        enqueue.enqueue(mUpdateUser, 32)
    }

    override fun onFailed(apiCallType: Int, message: String?) {
        when (apiCallType) {
            16,
            17 -> {
                dismissProgress()
                Toast.makeText(MainActivity.mcontext, "Unable to fetch data", Toast.LENGTH_LONG).show()
            }
            // A failed create or update clears isLoading and the button's loading state, so the
            // user can retry. Only a failed create shows a warning message here.
            18,
            19 -> {
                dismissProgress()
                isLoading = false
                rbtSave.hideLoading()
                if (apiCallType == 18) Utility.WarningMsg(MainActivity.mcontext, "Delivery address addition failed", Utility.ERROR_MSG)
            }
            32 -> Toast.makeText(MainActivity.mcontext, message, Toast.LENGTH_LONG).show()
            // A failed address-list refresh hides the progress and shows the server message,
            // leaving the dialog open.
            2 -> {
                dismissProgress()
                Toast.makeText(MainActivity.mcontext, message, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onAccountDeleted(message: String) {
        activity?.let { CommonUtils.getInstance().showAlertDialog(it, message) }
    }

    /**
     * When backEnable is false, this does nothing, so back navigation cannot leave the form.
     */
    override fun onBackAction() {
        if (backEnable) {
            addUpdateAddressCallBack.onAddressAdded(false, addressInfo)
            dismiss()
        }
    }

    override fun onCountryStateSelected(countryStateList: ArrayList<CountryStateModel>?, countryStateModel: CountryStateModel?) {
        if (countryStateModel != null) {
            // Type 1 is a country and type 3 a state; any other type, or a null model, is ignored.
            // A non-null returned list replaces mCountryList.
            if (countryStateModel.type == 1) {
                defaultCountry = countryStateModel
                if (countryStateList != null) {
                    mCountryList.clear()
                    mCountryList.addAll(countryStateList)
                }
                updateSelectedCountry(countryStateModel.name, countryStateModel.id)
            } else if (countryStateModel.type == 3) {
                defaultState = countryStateModel
                // The state code is force-unwrapped, so a picked state without a code throws here.
                updateSelectedState(countryStateModel.name, countryStateModel.code!!)
            }
        }
    }

    /**
     * Changes the current defaultCountry object in place rather than replacing it, and gives it
     * type 1 like a country from the picker.
     */
    private fun setDefaultCountry() {
        defaultCountry.id = 1
        defaultCountry.code = "US"
        defaultCountry.name = "United States"
        defaultCountry.parentId = -1
        defaultCountry.telephoneCode = "1"
        defaultCountry.type = 1
    }

    companion object {

        fun newInstance(addUpdateAddressCallBack: AddUpdateAddressCallBack): NewAddAddressFragment {
            return NewAddAddressFragment(addUpdateAddressCallBack)
        }

        fun newInstance(addressInfo: AddressInfo, addUpdateAddressCallBack: AddUpdateAddressCallBack): NewAddAddressFragment {
            return NewAddAddressFragment(addUpdateAddressCallBack,addressInfo)
        }

    }
}
