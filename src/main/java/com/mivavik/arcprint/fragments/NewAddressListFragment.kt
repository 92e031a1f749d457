/*
 * Shows a full-screen dialog listing the user's saved addresses so the user can choose a default,
 * delivery or billing address, as set by the config's addressType. The list is read from the local
 * database through ArcDbUtil and reordered so the selected address comes first. It is fetched from
 * the server (call type 2) only when the local list is empty, on pull-to-refresh, or after an add
 * or edit. A removal goes to the server first (call type 24), and only a successful reply deletes
 * the local row and rebuilds the list. The selection is kept in selectedAddressId and
 * selectedAddressInfo and is passed back through the config's addressSelectionListener when the
 * update button is pressed or the dialog is closed.
 */
package com.mivavik.arcprint.fragments

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mivavik.arcprint.PersonalAdapter.NewAddressListAdapter
import com.mivavik.arcprint.R
import com.mivavik.arcprint.config.AddressListConfig
import com.mivavik.arcprint.database.room.util.ArcDbUtil
import com.mivavik.arcprint.databinding.NewAddressListFragmentBinding
import com.mivavik.arcprint.interfaces.AddUpdateAddressCallBack
import com.mivavik.arcprint.interfaces.AddressCheckChangedListener
import com.mivavik.arcprint.interfaces.OnUpdateButtonClicked
import com.mivavik.arcprint.interfaces.ToolBarListener
import com.mivavik.arcprint.listner.NewAddressListItemClickListener
import com.mivavik.arcprint.models.ClsDeliveryAddressInfo
import com.mivavik.arcprint.models.ClsInputDefaultAddress
import com.mivavik.arcprint.models.MyResponse
import com.mivavik.arcprint.models.dashboard.ServiceEventUpdate
import com.mivavik.arcprint.models.dbModel.AddressInfo
import com.mivavik.arcprint.network.NetworkApiCall
import com.mivavik.arcprint.network.NetworkCallBack
import com.mivavik.arcprint.services.PersonalApiClient
import com.mivavik.arcprint.shared.AdapterCollections
import com.mivavik.arcprint.utils.CommonUtils
import java.net.HttpURLConnection
import java.util.Collections
import retrofit2.Response

/**
 * Implements all of its callbacks itself: network results, list item clicks, add and edit results,
 * toolbar actions, the update button, check changes and swipe refresh.
 */
class NewAddressListFragment(private val addressListConfig: AddressListConfig):
    FullScreenDialogFragment(),
    NetworkCallBack,
    NewAddressListItemClickListener,
    AddUpdateAddressCallBack,
    ToolBarListener,
    OnUpdateButtonClicked,
    AddressCheckChangedListener,
    SwipeRefreshLayout.OnRefreshListener {

    private val TAG = "NewAddressListFragment"
    lateinit var addressListBinding: NewAddressListFragmentBinding
    lateinit var newAddressListAdapter: NewAddressListAdapter
    /**
     * A value of -1 means nothing is selected, and initData then shows the empty state and hides
     * the update button.
     */
    private var selectedAddressId = -1
    /**
     * Holds the address handed to addressSelectionListener. It is set when an item is checked or
     * selected, and cleared when that same address is removed.
     */
    private var selectedAddressInfo: AddressInfo? = null
    /**
     * Cached in onAttach so fetchLocalAddress can reach the database. onAttach runs before
     * onCreateView calls initData.
     */
    private lateinit var mFragmentActivity: FragmentActivity
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    companion object {
        fun getInstance(addressListConfig: AddressListConfig): NewAddressListFragment {
            return NewAddressListFragment(addressListConfig)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        addressListBinding = NewAddressListFragmentBinding.inflate(layoutInflater)
        initData()
        addressListBinding.executePendingBindings()
        return addressListBinding.root
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Log.d(TAG, "onConfigurationChanged: ${newConfig.orientation}")
    }

    private fun initData() {

        addressListBinding.isEmpty = false

        // 0 = default, 1 = delivery, 2 = billing
        when (addressListConfig.addressType) {
            0 -> {
                addressListBinding.title = getString(R.string.title_address_list_default)
            }
            1 -> {
                addressListBinding.title = getString(R.string.title_address_list_delivery)
            }
            2 -> {
                addressListBinding.title = getString(R.string.title_address_list_billing)
            }
        }

        // Delivery and billing lists start from the id passed in the config. The default list
        // starts from the first stored default address, or stays at -1 if none is stored.
        if (addressListConfig.addressType != 0) {
            addressListBinding.setUpdateButtonVisible(true)
            selectedAddressId = if (addressListConfig.addressType == 1) {
                addressListConfig.selectedDeliveryId
            } else {
                addressListConfig.selectedBillingId
            }
        }else{
            val defaultAddress= ArcDbUtil.getInstance(requireActivity()).fetchDefaultAddress()
            if (defaultAddress?.isNotEmpty()!!){
                selectedAddressId = ArcDbUtil.getInstance(requireActivity()).fetchDefaultAddress()?.get(0)?.userDeliveryAddressId!!
            }
        }

        // With nothing selected there is nothing to confirm, so the update button is hidden.
        // fetchLocalAddressWithSelectedID below then resets isEmpty from the real list size.
        if (selectedAddressId == -1){
            addressListBinding.setUpdateButtonVisible(false)
            addressListBinding.isEmpty=true
        }else{
            addressListBinding.isEmpty=false
        }

        val addressList = fetchLocalAddressWithSelectedID(selectedAddressId)


        newAddressListAdapter = NewAddressListAdapter(addressList, this, addressListConfig, this, selectedAddressId)
        addressListBinding.recyclerAddressList.adapter = newAddressListAdapter

        addressListBinding.toolBarListener = this
        addressListBinding.onUpdate = this
        swipeRefreshLayout = addressListBinding.swipeRefreshAddress
        swipeRefreshLayout.setOnRefreshListener(this)

        // Only a missing or empty local list triggers a server fetch when the dialog opens, with
        // the loading animation shown.
        if (addressList==null || addressList.isNullOrEmpty()){
            callAddressListApi((addressList==null || addressList.isNullOrEmpty()))
        }

    }

    private fun fetchLocalAddress(): List<AddressInfo>? {
        return ArcDbUtil.getInstance(mFragmentActivity).fetchAllAddress()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mFragmentActivity = requireActivity()
    }

    /**
     * The result comes back through onSuccess or onFailed with call type 2.
     */
    private fun callAddressListApi(isShowAnimation: Boolean) {
        addressListBinding.setAnimate(isShowAnimation)
        val call = PersonalApiClient.getUserClient(activity)
            .deliveryAddress
        NetworkApiCall.newInstance(this).enqueue(call, 2)
    }


    /**
     * Results are ignored once the dialog is no longer showing. For type 24, optionalObjects is
     * the removed AddressInfo, which onRemoveAddressClicked passed to NetworkApiCall.
     */
    override fun onSuccess(apiCallType: Int, response: Response<*>, optionalObjects: Any?) {
        val dialog: Dialog? = dialog
        if (dialog != null && dialog.isShowing) {
            when (apiCallType) {
                24 -> {
                    onAddressRemoveResult(response as Response<MyResponse>,optionalObjects as AddressInfo)
                }

                2 -> {
                    addressListBinding.setAnimate(false)
                    onAddressListResult(response as Response<ClsDeliveryAddressInfo>)
                }
            }
        }
    }

    /**
     * A failure only stops the progress, animation or refresh spinner and shows a toast, and the
     * list stays as it was.
     */
    override fun onFailed(apiCallType: Int, message: String?) {
        val dialog: Dialog? = dialog
        if (dialog != null && dialog.isShowing) {
            when (apiCallType) {
                24 -> {
                    dismissProgress()
                    showToast(getString(R.string.failed_to_remove_address))
                }
                2 -> {
                    addressListBinding.setAnimate(false)
                    swipeRefreshLayout.isRefreshing = false
                    showToast(getString(R.string.failed_fetch_addess))
                }
            }
        }
    }

    override fun onAccountDeleted(message: String) {
        activity?.let { CommonUtils.getInstance().showAlertDialog(it, message) }
    }

    /**
     * The local delete happens only when the HTTP code is 200 and the body's _status_code is
     * HTTP_OK. Any other outcome just dismisses the progress.
     */
    private fun onAddressRemoveResult(mResponse: Response<MyResponse>, addressInfo: AddressInfo) {

        dismissProgress()

        if (mResponse.body() != null) {
            if (mResponse.code() == 200) {
                val status_code = mResponse.body()!!._status_code
                if (null != status_code) {
                    if (status_code == HttpURLConnection.HTTP_OK) {

                        ArcDbUtil.getInstance(mFragmentActivity)
                            .deleteAddressById(addressInfo.userDeliveryAddressId)
                        if (selectedAddressInfo?.userDeliveryAddressId == addressInfo.userDeliveryAddressId) {
                            selectedAddressInfo = null
                        }
                        // selectedAddressId is kept. If the removed address was the selected one,
                        // no remaining item gets marked, and only the default address moves (to
                        // second place) when more than two remain.
                        val addressList = fetchLocalAddressWithSelectedID(selectedAddressId)
                        newAddressListAdapter.updateAddressList(addressList)
                        if (addressList == null || addressList.isNullOrEmpty()){
                            addressListBinding.setUpdateButtonVisible(false)
                        }

                        ServiceEventUpdate.newInstance(requireActivity()).updateProfileInfo()
                    }
                }
            }
        }
    }

    /**
     * The server list is written to the database and to AdapterCollections.addresslist, and the
     * adapter is then fed from the database so selection and ordering are applied again. An empty
     * result leaves both the database and the list unchanged.
     */
    private fun onAddressListResult(mResponse: Response<ClsDeliveryAddressInfo>) {
        swipeRefreshLayout.isRefreshing = false
        if (mResponse.body() != null) {
            if (mResponse.code() == 200) {
                val status_code = mResponse.body()!!._status_code
                if (null != status_code) {
                    if (status_code == HttpURLConnection.HTTP_OK) {
                        if (!mResponse.body()?.result.isNullOrEmpty()) {
                            addressListBinding.isEmpty = false
                            ArcDbUtil.getInstance(requireActivity())
                                .insertLocationDataToDB(mResponse.body()!!.result)
                            AdapterCollections.addresslist = mResponse.body()!!.result
                            newAddressListAdapter.updateAddressList(
                                fetchLocalAddressWithSelectedID(
                                    selectedAddressId
                                )
                            )
                        }
                    }
                }
            }
        }
    }


    override fun onEditAddressClicked(addressInfo: AddressInfo) {
        // Marks the item as being edited before handing it to NewAddAddressFragment. This fragment
        // is passed as the callback, so onAddressAdded runs when the edit finishes.
        addressInfo.isEdit=true
        fragmentManager?.let { activeFragment ->
            NewAddAddressFragment.newInstance(addressInfo,this).show(activeFragment,NewAddAddressFragment.javaClass.name)
        }
    }

    override fun onRemoveAddressClicked(addressInfo: AddressInfo) {
        showProgress()
        val paramInput = ClsInputDefaultAddress()
        // The request carries Operation 3 and the address id. The AddressInfo travels along as
        // optionalObjects so onAddressRemoveResult knows which local row to delete.
        paramInput.Operation = 3
        paramInput.UserDeliveryAddressID = addressInfo.userDeliveryAddressId!!
        val call = PersonalApiClient.getUserClient(activity).getDefaultDeleteAddress(paramInput)
        NetworkApiCall.newInstance(this, addressInfo).enqueue(
            call,
            24
        )
    }

    /**
     * Makes the new or edited address the selected one, then fetches the list again from the
     * server so the address shows as marked and first once onAddressListResult rebuilds the list.
     */
    override fun onAddressAdded(isAddressAddedOrUpdated: Boolean, addressInfo: AddressInfo) {
        if (isAddressAddedOrUpdated){
            selectedAddressId = addressInfo.userDeliveryAddressId!!

            callAddressListApi(true)
        }
    }

    override fun onBackAction() {
        super.onBackAction()
        onBackPressed()
    }

    /**
     * Closing reports onAddSelected(false) without an address, although saveAddressType is still
     * set on any address currently held.
     */
    override fun onBackPressed() {
        super<ToolBarListener>.onBackPressed()
        if (addressListConfig.addressSelectionListener!=null){
            selectedAddressInfo?.saveAddressType=addressListConfig.addressType
            addressListConfig.addressSelectionListener?.onAddSelected(false)
        }
        dismiss()
    }

    override fun onAddAddressClicked() {
        super<ToolBarListener>.onAddAddressClicked()
        fragmentManager?.let { activeFragment ->
            NewAddAddressFragment.newInstance(this).show(activeFragment,NewAddAddressFragment.javaClass.name)
        }
    }

    override fun onUpdate() {
        // Confirming needs an address the adapter has flagged isSelected. The address is tagged
        // with this list's addressType so the listener knows which kind of address it received.
        if (selectedAddressInfo!=null && selectedAddressInfo!!.isSelected!!) {
            selectedAddressInfo?.saveAddressType=addressListConfig.addressType
            addressListConfig.addressSelectionListener?.onAddSelected(true, selectedAddressInfo)
            dismiss()
        }else{
            showToast("Please select an address")
        }
    }

    /**
     * Keeps the id in step with the info so later list rebuilds keep this address selected and
     * first.
     */
    override fun onAddressChecked(position: Int, addressInfo: AddressInfo) {

        selectedAddressId=addressInfo.userDeliveryAddressId!!
        selectedAddressInfo=addressInfo
        newAddressListAdapter.updateCheckChange(position)
    }

    // Marks the selected address and moves it to the top; the default address goes second
    private fun fetchLocalAddressWithSelectedID(selectedAddressId: Int): List<AddressInfo>? {
        val addressList = fetchLocalAddress()
        val defaultAddress= ArcDbUtil.getInstance(requireActivity()).fetchDefaultAddress()
        val defaultAddressObj = if (defaultAddress.isNullOrEmpty()) null else defaultAddress[0]
        // Also sets isEmpty from the local list, which overrides what initData set.
        addressList?.let {
            addressListBinding.isEmpty=it.isEmpty()
            // Example: with [A,B,C,D], C selected and D the default, C swaps with A to give
            // [C,B,A,D], and D then swaps into index 1 to give [C,D,A,B].
            for (item in it) {
                if (item.userDeliveryAddressId != null && item.userDeliveryAddressId == selectedAddressId) {
                    item.isSelected=true
                    Collections.swap(it, it.indexOf(item), 0)
                }

            }
            defaultAddressObj?.let { defaultAddress->
                if (defaultAddress.userDeliveryAddressId!=selectedAddressId && it.size>2){
                    Collections.swap(it, it.indexOf(defaultAddress),1)
                }
            }
        }
        return addressList
    }

    /**
     * Pull-to-refresh always fetches from the server, even when local addresses exist.
     */
    override fun onRefresh() {
        swipeRefreshLayout.isRefreshing=true
        callAddressListApi(true)
    }

    /**
     * Unlike onAddressChecked, this records only the info and not selectedAddressId, so a later
     * list rebuild does not follow it.
     */
    override fun selectedAddress(addressInfo: AddressInfo) {
        selectedAddressInfo=addressInfo
    }

}
