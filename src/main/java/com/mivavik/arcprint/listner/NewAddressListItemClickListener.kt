/*
 * Callbacks for editing or removing an address list item, each given its AddressInfo.
 */
package com.mivavik.arcprint.listner

import com.mivavik.arcprint.models.dbModel.AddressInfo

interface NewAddressListItemClickListener {
    fun onEditAddressClicked(addressInfo: AddressInfo)
    fun onRemoveAddressClicked(addressInfo: AddressInfo)
}
