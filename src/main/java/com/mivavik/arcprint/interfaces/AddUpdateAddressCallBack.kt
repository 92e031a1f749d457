/*
 * Callback reporting whether an address was added or updated, along with that address.
 */
package com.mivavik.arcprint.interfaces

import com.mivavik.arcprint.models.dbModel.AddressInfo

interface AddUpdateAddressCallBack {
    fun onAddressAdded(isAddressAddedOrUpdated: Boolean, addressInfo: AddressInfo)
}
