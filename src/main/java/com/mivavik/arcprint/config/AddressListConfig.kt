/*
 * Mutable holder whose fields start at zero or null until a caller assigns the address type,
 * selections and listener.
 */
package com.mivavik.arcprint.config

import com.mivavik.arcprint.interfaces.AddressSelectionListener
import com.mivavik.arcprint.models.dbModel.AddressInfo

class AddressListConfig {
    var addressType = 0

    var selectedDeliveryId = 0

    var selectedBillingId = 0

    var selectedAddressInfo: AddressInfo? = null

    var addressSelectionListener: AddressSelectionListener? = null
}
