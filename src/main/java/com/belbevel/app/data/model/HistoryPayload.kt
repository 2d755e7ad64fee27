/*
 * Holds one page of history items parsed by Gson, with total, offset, limit and has_more paging
 * fields.
 */
package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys missing from the JSON keep these values.
 */
data class HistoryPayload(
    @SerializedName("items") val items: List<HistoryItem>? = null,
    @SerializedName("total") val total: Int = 0,
    @SerializedName("offset") val offset: Int = 0,
    @SerializedName("limit") val limit: Int = 0,
    @SerializedName("has_more") val hasMore: Boolean = false
)
