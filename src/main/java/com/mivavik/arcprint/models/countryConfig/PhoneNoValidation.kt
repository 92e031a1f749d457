/*
 * Gson model of phone number rules: a validate flag, minimum and maximum lengths, and an error
 * message.
 */
package com.mivavik.arcprint.models.countryConfig

import com.google.gson.annotations.SerializedName

data class PhoneNoValidation(
    @SerializedName("IsValidate")
    val isValidate: Boolean,
    @SerializedName("MinLength")
    val minLength: Int = 0,
    @SerializedName("MaxLength")
    val maxLength: Int = 0,
    @SerializedName("ErrorMsg")
    val errorMsg: String = ""
)
