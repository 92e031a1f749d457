package com.mivavik.arcprint.interfaces

import com.mivavik.arcprint.models.dbModel.AddressInfo

interface AddressCheckChangedListener {
    /**
     * addressInfo is nullable even though a position is always supplied.
     */
    fun onAddressChecked(position: Int, addressInfo: AddressInfo?)
    fun selectedAddress(addressInfo: AddressInfo?)
}
