package com.mivavik.arcprint.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DividerItemDecoration

import com.mivavik.arcprint.PersonalAdapter.CountryStateAdapter
import com.mivavik.arcprint.R
import com.mivavik.arcprint.databinding.CountryStateSelectionLayoutBinding
import com.mivavik.arcprint.interfaces.ArcTextWatchListener
import com.mivavik.arcprint.interfaces.CSSelectionConfig
import com.mivavik.arcprint.interfaces.OnCSInteraction
import com.mivavik.arcprint.interfaces.OnCountryStateSelectionListener
import com.mivavik.arcprint.models.ClsCountry
import com.mivavik.arcprint.models.ClsState
import com.mivavik.arcprint.models.CountryStateModel
import com.mivavik.arcprint.network.NetworkApiCall
import com.mivavik.arcprint.network.NetworkCallBack
import com.mivavik.arcprint.services.ApiClient
import com.mivavik.arcprint.shared.Utility
import com.mivavik.arcprint.utils.ArcTextWatcher
import com.mivavik.arcprint.utils.CommonUtils
import com.mivavik.arcprint.utils.ConvertUtil

import org.json.JSONObject

import retrofit2.Response

/**
 *  Fragment to select a country or state from a list.
 */
class CountryStateSelectionFragment(private val selectionConfig: CSSelectionConfig) :
    FullScreenDialogFragment(),
    OnCountryStateSelectionListener, // Interface for selecting a country or state
    ArcTextWatchListener, // Interface for handling text change events
    OnCSInteraction, // Interface for handling button interactions
    NetworkCallBack { // Interface for handling network callbacks

    // Binding object for the full-screen dialog layout
    private lateinit var binding: CountryStateSelectionLayoutBinding

    // Adapter for the country/state list
    private lateinit var adapter: CountryStateAdapter

    // List to hold country/state models
    private var itemList: ArrayList<CountryStateModel> = arrayListOf()

    // Temporary list for filtered items
    private var tempList: ArrayList<CountryStateModel> = arrayListOf()

    /**
     * Inflates the full-screen dialog layout
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is created before init() runs, because init() reads views and sets listeners
        // on it.
        binding = CountryStateSelectionLayoutBinding.inflate(inflater)
        // Type 3 is a state selection, anything else searches countries
        binding.hint =
            getString(if (selectionConfig.type == 3) R.string.search_state else R.string.search_country)
        init()
        return binding.root
    }

    /**
     * Initializes the adapter for the country/state list
     */
    fun init() {
        // Add country/state models from the selectionConfig to itemList
        if (selectionConfig.countryStateModel != null) {
            // itemList then refers to the same list the config holds, not a copy.
            itemList = selectionConfig.countryStateModel
        }

        // tempList is the adapter's backing list and is never reassigned, so every filter or
        // refresh clears and refills it in place and then notifies the adapter.
        tempList.addAll(itemList)
        adapter = CountryStateAdapter(tempList, this)
        binding.onInteraction = this
        binding.csRecycler.adapter = adapter
        binding.csRecycler.addItemDecoration(
            DividerItemDecoration(
                activity,
                DividerItemDecoration.VERTICAL
            )
        )
        binding.etSearch.addTextChangedListener(ArcTextWatcher(binding.etSearch, this))

        // The API is called only when the config supplied no entries, and the animation runs until
        // onSuccess or onFailed clears it.
        if (itemList.isEmpty()) {
            binding.startAnimation = true
            // Fetch country/state list from the API (type 1 = country, type 3 = state)
            if (selectionConfig.type == 1) {
                // A type other than 1 or 3 starts the animation but makes no request.
                fetchCountryList()
            } else if (selectionConfig.type == 3 && selectionConfig.parentId != null && selectionConfig.parentId != -1) {
                fetchStateList(selectionConfig.parentId!!)
            }
        }
    }

    /**
     *  Handles country/state selection
     */
    override fun onCountryStateSelected(countryStateModel: CountryStateModel?) {
        // The listener gets two callbacks: first the chosen item, then the same item with the full
        // unfiltered itemList.
        if (selectionConfig.listener != null) {
            selectionConfig.listener!!.onCountryStateSelected(countryStateModel)
            selectionConfig.listener!!.onCountryStateSelected(
                itemList,
                countryStateModel
            )
        }
        // The fragment closes after any selection, even when no listener is set.
        dismiss()
    }

    /**
     *  Filters the country/state list based on the entered text
     */
    override fun onTextChanged(
        view: View, text: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        // Until a list arrives, typing does nothing and tempList stays as it is.
        if (itemList.isEmpty()) // return if no items to filter
            return
        tempList.clear()
        // Whitespace-only input counts as empty and shows the full list. Matching is a
        // case-insensitive substring test, so "ind" matches "India" and "Indonesia".
        if (text!!.trim().isNotEmpty()) {
            val filteredList = itemList.filter {
                it.name!!.contains(text.trim(), true)
            }
            tempList.addAll(filteredList)
            binding.ivClear.visibility = View.VISIBLE
        } else {
            binding.ivClear.visibility = View.GONE
            tempList.addAll(itemList)
        }
        adapter.notifyDataSetChanged()
    }

    override fun onBackClicked() {
        dismiss()
    }

    override fun onClearClicked() {
        // Clearing the field triggers onTextChanged with empty text, which restores the full list
        // and hides the clear icon.
        binding.etSearch.setText("")
    }


    /**
     *  Fetches country list from API
     */
    private fun fetchCountryList() {
        val call = ApiClient.getClient(
            activity,
            true,
            "dwise-Android"
        ).countryList
        // The 16 here must match the branch in onSuccess that parses a country list.
        NetworkApiCall.newInstance(this).enqueue(
            call,
            16
        )
    }

    /**
     *  Fetches state list from API
     */
    private fun fetchStateList(countryId: Int) {
        val call = ApiClient.getClient(
            activity,
            true,
            "dwise-Android"
        ).getStateList(
            Utility.encryptWithPublicKey(
                JSONObject().put(
                    "CountryID",
                    countryId
                ).toString()
            )
        )
        // The 17 here must match the branch in onSuccess that parses a state list.
        NetworkApiCall.newInstance(this).enqueue(
            call,
            17
        )
    }


    /**
     *  Handles success callbacks from network calls
     */
    override fun onSuccess(apiCallType: Int, response: Response<*>, optionalObjects: Any?) {
        // The loading animation stops on any success, even when the body is null or the code isn't
        // 200.
        binding.startAnimation = false
        when (apiCallType) {
            16 -> {
                // Handle successful country list response
                if (response.body() != null && response.code() == 200) {
                    // itemList is replaced while tempList is refilled in place, because the
                    // adapter holds tempList.
                    itemList = ConvertUtil.getInstance()
                        .clsCountryListToCountryStateModelList((response.body() as ClsCountry).result)
                    tempList.clear()
                    tempList.addAll(itemList)
                    adapter.notifyDataSetChanged()
                }
            }
            17 -> {
                // Handle successful state list response
                if (response.body() != null && response.code() == 200) {
                    itemList = ConvertUtil.getInstance()
                        .clsStateListToCountryStateModelList((response.body() as ClsState).result)
                    tempList.clear()
                    tempList.addAll(itemList)
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     *  Handles failure callbacks from network calls
     */
    override fun onFailed(apiCallType: Int, message: String?) {
        binding.startAnimation = false
    }

    /**
     *  Handles account deleted callback
     */
    override fun onAccountDeleted(message: String) {
        // If the fragment is no longer attached, no dialog is shown.
        CommonUtils.getInstance().showAlertDialog(activity ?: return, message)
    }

}
