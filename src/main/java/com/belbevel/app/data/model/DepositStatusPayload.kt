package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * State of one deposit order: status is "pending", "approved" or "rejected"; formattedBalance is
 * the wallet after crediting, when known.
 */
data class DepositStatusPayload(
    @SerializedName("status") val status: String = "",
    @SerializedName("amount") val amount: Double = 0.0,
    @SerializedName("formatted_balance") val formattedBalance: String? = null,
)
