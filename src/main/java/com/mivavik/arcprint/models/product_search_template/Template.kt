/*
 * Wraps the template items read from the key "data" together with "total_records". Both start as
 * null.
 */
package com.mivavik.arcprint.models.product_search_template

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Template : Serializable {

    @SerializedName("data")
    var templateData: List<ProductSearchTemplateItem>? = null

    @SerializedName("total_records")
    var totalRecords: Int? = null

}
