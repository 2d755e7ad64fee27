package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Gson maps each field by its snake_case key. Every field has a default, so Gson builds this through
 * the no-arg constructor and a key absent from the JSON keeps its default (minDeposit 100.0).
 */
data class AppPaymentInfo(
    @SerializedName("imb_enabled") val imbEnabled: Boolean = false,
    @SerializedName("upi") val upi: String? = null,
    @SerializedName("upi_name") val upiName: String? = null,
    @SerializedName("qr") val qr: String? = null,
    @SerializedName("upi_enabled") val upiEnabled: Boolean = false,
    @SerializedName("qr_enabled") val qrEnabled: Boolean = false,
    @SerializedName("bank_enabled") val bankEnabled: Boolean = false,
    @SerializedName("bank_name") val bankName: String? = null,
    @SerializedName("account_no") val accountNo: String? = null,
    @SerializedName("ifsc") val ifsc: String? = null,
    @SerializedName("payment_modes") val paymentModes: List<String>? = null,
    @SerializedName("min_deposit") val minDeposit: Double = 100.0,
    @SerializedName("upi_intent_enabled") val upiIntentEnabled: Boolean = false
)
