/*
 * Pairs a ShipFrom and a ShipTo, both null until assigned.
 */
package com.mivavik.arcprint.models.avatax

class Addresses {

    var shipFrom: ShipFrom? = null
    var shipTo: ShipTo? = null
}
