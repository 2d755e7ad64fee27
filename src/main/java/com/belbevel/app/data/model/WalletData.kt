package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

/** Wallet balance; callers publish formattedBalance as it comes, null included. */
data class WalletData(
    @SerializedName("formatted_balance") val formattedBalance: String? = null,
)
