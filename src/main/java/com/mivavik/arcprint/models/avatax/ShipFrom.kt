/*
 * Origin address for the AvaTax request, all fields nullable strings.
 */
package com.mivavik.arcprint.models.avatax

class ShipFrom {

    var line1: String? = null
    var city: String? = null
    var region: String? = null
    var country: String? = null
    var postalCode: String? = null
}
