/*
 * Holds a profile read from JSON: the user, balance, total won and total spend with optional
 * preformatted strings, and loyalty details.
 */
package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Missing numbers default to 0.0, and missing strings and nested objects to null.
 */
data class ProfileData(
    @SerializedName("user") val user: ProfileUser? = null,
    @SerializedName("balance") val balance: Double = 0.0,
    @SerializedName("formatted_balance") val formattedBalance: String? = null,
    @SerializedName("total_won") val totalWon: Double = 0.0,
    @SerializedName("formatted_total_won") val formattedTotalWon: String? = null,
    @SerializedName("total_spend") val totalSpend: Double = 0.0,
    @SerializedName("formatted_total_spend") val formattedTotalSpend: String? = null,
    @SerializedName("loyalty") val loyalty: ProfileLoyalty? = null
)
