package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * One page of wallet transactions. hasMore stays null when the key is missing, so callers can
 * fall back to judging by the page size.
 */
data class TxPayload(
    @SerializedName("transactions") val transactions: List<TxModel>? = null,
    @SerializedName("has_more") val hasMore: Boolean? = null,
)
