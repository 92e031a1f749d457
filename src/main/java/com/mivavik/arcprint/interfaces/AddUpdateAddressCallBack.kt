package com.mivavik.arcprint.interfaces

import com.mivavik.arcprint.models.dbModel.AddressInfo

/**
 * Implementers must handle a null addressInfo whatever the flag says.
 */
interface AddUpdateAddressCallBack {
    fun onAddressAdded(isAddressAddedOrUpdated: Boolean, addressInfo: AddressInfo?)
}
