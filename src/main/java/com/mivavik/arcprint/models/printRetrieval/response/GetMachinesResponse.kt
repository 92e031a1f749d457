/*
 * Wraps a list of RecentMachine entries, which is null until something assigns it.
 */
package com.mivavik.arcprint.models.printRetrieval.response

import java.io.Serializable
import java.util.ArrayList

class GetMachinesResponse : Serializable {
    var list: ArrayList<RecentMachine>? = null
}
