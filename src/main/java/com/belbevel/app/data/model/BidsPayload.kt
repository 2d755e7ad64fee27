package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

/** bids list */
data class BidsPayload(
    @SerializedName("bids")             val bids: List<BidModel>? = null,
    @SerializedName("date")             val date: String? = null,
    @SerializedName("tab")              val tab: String? = null,
    @SerializedName("total")            val total: Int = 0,
    @SerializedName("offset")           val offset: Int = 0,
    @SerializedName("limit")            val limit: Int = 0,
    @SerializedName("has_more")         val hasMore: Boolean = false,
    @SerializedName("formatted_balance") val formattedBalance: String? = null,
)
