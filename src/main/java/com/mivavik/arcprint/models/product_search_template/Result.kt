/*
 * Pairs an optional template with the list read from the JSON key "filter", which starts as an
 * empty ArrayList.
 */
package com.mivavik.arcprint.models.product_search_template

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Result: Serializable {
    @SerializedName("template")
    var template: Template? = null

    @SerializedName("filter")
    var filters: MutableList<Filter> = ArrayList()
}
