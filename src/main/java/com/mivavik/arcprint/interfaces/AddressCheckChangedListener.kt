/*
 * Listener told which list position's address was checked, and separately which address was
 * finally chosen.
 */
package com.mivavik.arcprint.interfaces

import com.mivavik.arcprint.models.dbModel.AddressInfo

interface AddressCheckChangedListener {
    fun onAddressChecked(position: Int, addressInfo: AddressInfo)
    fun selectedAddress(addressInfo: AddressInfo)
}
