/*
 * Holds one entry of ChartDetailPayload.rows: a date plus three string cells named c1, c2 and c3.
 */
package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so any key missing from the JSON stays null.
 */
data class ChartRow(
    @SerializedName("date") val date: String? = null,
    @SerializedName("c1")   val c1: String? = null,
    @SerializedName("c2")   val c2: String? = null,
    @SerializedName("c3")   val c3: String? = null,
)
