/*
 * Mutable location holder whose coordinates start at 0.0 and whose text fields stay empty until
 * assigned.
 */
package com.mivavik.arcprint.models.address

class CurrentAddress {
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var city: String = ""
    var state: String = ""
    var country: String = ""
    var zipcode: String = ""
    var address: String = ""
    var town: String = ""
}
