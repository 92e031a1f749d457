/*
 * Gson model of per-region settings: currency names, UTC offset, support contacts, shipping charge
 * labels, image server, checkout minimum, delivery and OTP durations, payment gateways and nested
 * phone rules, with capitalised JSON keys mapped by @SerializedName.
 */
package com.mivavik.arcprint.models.countryConfig

import com.mivavik.arcprint.models.PaymentMethodData
import com.google.gson.annotations.SerializedName

/**
 * Several parameters have no default, so Kotlin makes no no-argument constructor and Gson builds
 * the object without calling one. The declared defaults are then not applied, and absent keys take
 * the JVM's zero, false or null.
 */
data class RegionConfig(
    @SerializedName("CurrencyName")
    val currencyName: String,
    @SerializedName("CurrencySymbol")
    val currencySymbol: String,
    @SerializedName("CurrencyWords")
    val currencyWords: String,
    @SerializedName("UtcOffset")
    val utcOffset: Int,
    @SerializedName("SupportEmail")
    val supportEmail: String?,
    @SerializedName("SupportPhoneNo")
    val supportPhoneNo: String?,
    @SerializedName("ShippingChargeApplicable")
    val shippingChargeApplicable: Boolean,
    @SerializedName("DefaultLanguage")
    val defaultLanguage: String?,
    @SerializedName("DefaultPrintCenter")
    val defaultPrintCenter: String?,
    @SerializedName("ShippingChargeLabel")
    val shippingChargeLabel: String?,
    @SerializedName("ShippingChargeConfirmationLabel")
    val shippingChargeConfirmationLabel: String?,
    @SerializedName("ImageServerUrl")
    val imageServerUrl: String?,
    @SerializedName("CheckoutMinAmount")
    val checkoutMinAmount: Double = 0.0,
    @SerializedName("PhoneNoValidation")
    val phoneNoValidation: PhoneNoValidation,
    @SerializedName("EstimatedDeliveryDays")
    val estimatedDeliveryDays: Int = 0,
    @SerializedName("OtpValidityTime")
    val otpValidityTime: Int = 0,
    @SerializedName("PaymentGateway")
    val paymentGateway: List<PaymentMethodData>? = null
)
