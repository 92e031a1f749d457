/*
 * Holds one filter entry that Gson fills from JSON. The price bounds are kept as strings and
 * default to "0", and a boolean flag defaults to false.
 */
package com.mivavik.arcprint.models.product_search_template

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class FilterData: Serializable {
    @SerializedName("id")
    var id: String? = null
    @SerializedName("name")
    var name: String? = null
    @SerializedName("min_price")
    var minPrice: String = "0"
    @SerializedName("max_price")
    var maxPrice: String = "0"
    var initialMaxPrice: String = "0"
    @SerializedName("value")
    var value: Boolean? = false
    /**
     * Copied from value only when the object is constructed, so later assignments to value leave
     * this unchanged.
     */
    var isChecked: Boolean? = value

}
