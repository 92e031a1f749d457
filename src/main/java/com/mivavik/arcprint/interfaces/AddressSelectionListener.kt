/*
 * Callback reporting whether an address was selected; the address defaults to null when omitted.
 */
package com.mivavik.arcprint.interfaces

import com.mivavik.arcprint.models.dbModel.AddressInfo

interface AddressSelectionListener {
    fun onAddSelected(isAddressSelected: Boolean, addressInfo: AddressInfo? = null)
}
