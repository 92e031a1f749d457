/*
 * Contract for starting print validation with a user key, a pass key and a PIN.
 */
package com.mivavik.arcprint.printRetrieval.callbacks

interface AbacusPrintVerificationCallback {
    fun callAbacusPrintValidationApi(userkey: String, passKey: String, pin: String)
}
