/*
 * Carries a deposit order as Gson maps it: the order id and amount, plus payment details such as
 * the UPI id and name, a QR value, and intent and app links.
 */
package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Only amount has a non-null default, 0.0. Every other field is null when its key is absent, so
 * callers have to check each link before using it.
 */
data class DepositCreatePayload(
    @SerializedName("order_id") val orderId: String? = null,
    @SerializedName("amount") val amount: Double = 0.0,
    @SerializedName("formatted_amount") val formattedAmount: String? = null,
    @SerializedName("method") val method: String? = null,
    @SerializedName("upi") val upi: String? = null,
    @SerializedName("upi_name") val upiName: String? = null,
    @SerializedName("qr") val qr: String? = null,
    @SerializedName("upi_intent") val upiIntent: String? = null,
    @SerializedName("payment_url") val paymentUrl: String? = null,
    @SerializedName("paytm_link") val paytmLink: String? = null,
    @SerializedName("phonepe_link") val phonepeLink: String? = null,
    @SerializedName("bhim_link") val bhimLink: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("message") val message: String? = null,
)
