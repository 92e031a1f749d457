/*
 * Shows AddressInfo records as selectable rows. The adapter owns the list and hands its listeners,
 * config and region result to each view holder. bind fills the data-binding variables, hides empty
 * company, town and city lines, and reports selected addresses to the check listener.
 * updateCheckChange flips one row's isSelected, clears all the others and rebinds, which leaves at
 * most one address selected.
 */
package com.mivavik.arcprint.PersonalAdapter

import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import com.mivavik.arcprint.isNotNull
import com.mivavik.arcprint.config.AddressListConfig
import com.mivavik.arcprint.databinding.NewAddressListItemBinding
import com.mivavik.arcprint.interfaces.AddressCheckChangedListener
import com.mivavik.arcprint.listner.NewAddressListItemClickListener
import com.mivavik.arcprint.models.countryConfig.RegionConfigResult
import com.mivavik.arcprint.models.dbModel.AddressInfo
import com.mivavik.arcprint.shared.Utility

class NewAddressListAdapter(
    private var addressList: List<AddressInfo>?,
    private val clickListener: NewAddressListItemClickListener,
    private val addressListConfig: AddressListConfig?,
    private val addressCheckChangedListener: AddressCheckChangedListener? = null,
    private var selectedId: Int,
    private var regionConfigResult: RegionConfigResult? = null,
) : RecyclerView.Adapter<NewAddressListAdapter.AddressListViewHolder>() {

    class AddressListViewHolder(
        private val itemBinding: NewAddressListItemBinding,
        private val clickListener: NewAddressListItemClickListener,
        private val addressListConfig: AddressListConfig?,
        private val addressCheckChangedListener: AddressCheckChangedListener?,
        private var selectedId: Int,
        private var regionConfigResult: RegionConfigResult? = null,
    ) : RecyclerView.ViewHolder(itemBinding.root) {
        /**
         * Accepts a null item, in which case the name stays null, the type label becomes Others
         * and every optional line is hidden.
         */
        fun bind(addressInfo: AddressInfo?, position: Int) {
            itemBinding.onClick = clickListener
            itemBinding.addressInfo = addressInfo
            itemBinding.name = addressInfo?.let { getUserAddressName(it.name ?: "", it.isDefault) }
            // Codes 1 and 2 map to fixed labels, and any other code (including a null item) shows
            // Others; for example, addressType 3 gives Others.
            itemBinding.typeAddress = when (addressInfo?.addressType) {
                1 -> {
                    "Home"
                }

                2 -> {
                    "Office"
                }

                else -> {
                    "Others"
                }
            }
            // The company line needs region 1 and a company name that isNotNull accepts, so a null
            // name, the text "null" or a whitespace-only name hides it.
            if (regionConfigResult?.regionID == 1 && addressInfo?.companyName.isNotNull()) {
                itemBinding.tvAddressCompany.visibility = View.VISIBLE
                itemBinding.addCompany = addressInfo?.companyName
            } else {
                itemBinding.tvAddressCompany.visibility = View.GONE
            }
            itemBinding.addOne = addressInfo?.address
            if (addressInfo?.town.isNotNull()) {
                itemBinding.tvAddressTown.visibility = View.VISIBLE
                itemBinding.addTown = addressInfo?.town
            } else {
                itemBinding.tvAddressTown.visibility = View.GONE
            }
            if (addressInfo?.city.isNotNull()) {
                itemBinding.tvAddressCity.visibility = View.VISIBLE
                itemBinding.addCity = addressInfo?.city
            } else {
                itemBinding.tvAddressCity.visibility = View.GONE

            }
            itemBinding.addTwo = addressInfo?.addressTwoWithoutTownCityObjectMultipleLine
            // Uses the same test as the company line, so the email row appears only when the
            // company row does.
            if (regionConfigResult?.regionID == 1 && addressInfo?.companyName.isNotNull()) {
                itemBinding.isShowEmail = true
                itemBinding.addEmail = addressInfo?.email
            } else {
                itemBinding.isShowEmail = false
            }
            itemBinding.itemPosition = position
            itemBinding.onAddressChecked = addressCheckChangedListener

            // Runs after the data fields are set and before executePendingBindings, so selection
            // and edit state reach the views in the same pass.
            configureUI(addressInfo)

            // A null config leaves the checkbox visible; only a config whose addressType is 0
            // hides it.
            itemBinding.checkBoxVisibility = !(addressListConfig != null && addressListConfig.addressType == 0)
            itemBinding.executePendingBindings()
        }

        private fun configureUI(addressInfo: AddressInfo?) {
            itemBinding.isSelected = addressInfo?.isSelected
            val addressId = addressInfo?.userDeliveryAddressId
            // Edit/remove are disabled only for an address that is both the selected billing and delivery one
            val enableStatus = addressListConfig?.let {
                val isDisabledSpecified =
                    (addressListConfig.addressType != 0) && (addressListConfig.selectedBillingId != addressListConfig.selectedBillingId)
                val isSelectedBilling = addressId == addressListConfig.selectedBillingId
                val isSelectedDelivery = addressId == addressListConfig.selectedDeliveryId

                !(isDisabledSpecified && isSelectedBilling && isSelectedDelivery)
            } ?: true
            // One value drives both edit and remove, and a null config gives true for both.
            itemBinding.enableEdit = enableStatus
            itemBinding.enableRemove = enableStatus

            // Fires on every bind of a selected row, so each full rebind reports the selected
            // address to the listener again.
            if (addressInfo != null && addressInfo.isSelected) {
                addressCheckChangedListener?.selectedAddress(addressInfo)
            }
        }

        /**
         * Wraps the name in HTML font tags and, for a default address, adds a (Default) suffix in
         * a second color, parsed in legacy HTML mode.
         */
        private fun getUserAddressName(name: String?, isDefault: Boolean): Spanned {
            return if (isDefault) {
                HtmlCompat.fromHtml(
                    "<font color='#FF000000'> $name </font>" + "<font color='#9B9FA2'> (Default)</font>",
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            } else {
                HtmlCompat.fromHtml(
                    "<font color='#FF000000'> $name </font>",
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressListViewHolder {
        val itemBinding = NewAddressListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Reloaded each time a holder is created and overwrites the constructor value, so each
        // holder keeps the region result that was current at its creation.
        regionConfigResult = Utility.getConfigResultData(parent.context)
        return AddressListViewHolder(
            itemBinding, clickListener, addressListConfig,
            addressCheckChangedListener, selectedId, regionConfigResult
        )
    }

    override fun onBindViewHolder(addressListViewHolder: AddressListViewHolder, position: Int) {
        addressListViewHolder.bind(addressList?.get(position), position)
    }

    /**
     * A null list shows no rows instead of failing.
     */
    override fun getItemCount(): Int {
        return addressList?.size ?: 0
    }

    /**
     * Swaps the list reference and rebinds every row, which also fires the selected-address
     * callbacks again.
     */
    fun updateAddressList(addList: List<AddressInfo>?) {
        this.addressList = addList
        notifyDataSetChanged()
    }

    /**
     * Returns the first index whose userDeliveryAddressId matches; with no match or a null list it
     * returns 0, which cannot be told apart from a match on the first row.
     */
    fun getItemPosition(addressInfo: AddressInfo?): Int {
        addressList?.forEachIndexed { index, d ->
            if (addressInfo?.userDeliveryAddressId == d.userDeliveryAddressId) {
                return index
            }
        }
        return 0
    }

    /**
     * Toggles the row at currentPosition and clears every other row. For example, with B selected,
     * tapping A makes A true and B false, and tapping A again makes all rows false. Throws if the
     * list is null or the position is out of range.
     */
    fun updateCheckChange(currentPosition: Int) {
        val checked = !addressList?.get(currentPosition)!!.isSelected
        val deliveryAddressId = addressList?.get(currentPosition)?.userDeliveryAddressId!!

        addressList?.forEach {
            // Matching is by id, so every row sharing that id takes the new value.
            it.isSelected = it.userDeliveryAddressId == deliveryAddressId && checked
        }
        notifyDataSetChanged()
    }
}
