package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

/** The user returned with a login or registration; a missing balance reads as 0.0. */
data class UserModel(
    @SerializedName("name") val name: String? = null,
    @SerializedName("mobile") val mobile: String? = null,
    @SerializedName("balance") val balance: Double = 0.0,
    @SerializedName("formatted_balance") val formattedBalance: String? = null,
)
