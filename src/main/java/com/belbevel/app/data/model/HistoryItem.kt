/*
 * Describes one history entry that Gson decodes from snake_case JSON keys, and the
 * transaction_number key fills the shorter txn property.
 */
package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * A missing key leaves id at 0 and amount at 0.0, and every text field, status and type included,
 * stays null.
 */
data class HistoryItem(
    @SerializedName("id")             val id: Int = 0,
    @SerializedName("request_no")     val requestNo: String? = null,
    @SerializedName("transaction_number") val txn: String? = null,
    @SerializedName("description")   val description: String? = null,
    @SerializedName("amount")        val amount: Double = 0.0,
    @SerializedName("status")        val status: String? = null,
    @SerializedName("type")          val type: String? = null,
    @SerializedName("date_label")    val dateLabel: String? = null,
    @SerializedName("created_at")    val createdAt: String? = null
)
