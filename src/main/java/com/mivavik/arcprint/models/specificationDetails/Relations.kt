/*
 * parentId defaults to empty, but size and paperType have no default, so Kotlin callers must pass
 * them.
 */
package com.mivavik.arcprint.models.specificationDetails

import com.google.gson.annotations.SerializedName

data class Relations(
    @SerializedName("parentId" ) val parentId : String? = "",
    @SerializedName("size" ) val size : List<String>?,
    @SerializedName("paperType" ) val paperType : List<String>?
)
