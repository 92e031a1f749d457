package com.mivavik.arcprint.models.product_search_template

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One filter group of the search response. isExpand is local UI state (the open group).
 */
class Filter : Serializable {
    @SerializedName("caption")
    var caption: String? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("input_type")
    var inputType: String? = null

    @SerializedName("data")
    var filterData: List<FilterData> = ArrayList()

    var isExpand: Boolean = false
}
