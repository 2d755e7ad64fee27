package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

/** One wallet transaction; type (e.g. "credit", "bet") tells its direction. */
data class TxModel(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("type") val type: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("amount") val amount: Double = 0.0,
    @SerializedName("created_at") val createdAt: String? = null,
)
