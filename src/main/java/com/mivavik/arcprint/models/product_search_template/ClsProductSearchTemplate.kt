/*
 * Serializable Gson wrapper holding the search response's "result" object, null until parsed or
 * set.
 */
package com.mivavik.arcprint.models.product_search_template

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ClsProductSearchTemplate : Serializable {
    @SerializedName("result")
    var result: Result? = null
}
