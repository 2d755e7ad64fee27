/*
 * Describes one special game decoded by Gson, with its schedule and outcome kept as strings rather
 * than parsed times.
 */
package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Open and result state arrive both as booleans, false when missing, and as status and result
 * text; id defaults to zero and name to empty.
 */
data class SpecialGame(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("status") val status: String? = null,
    @SerializedName("display_time") val displayTime: String? = null,
    @SerializedName("time") val time: String? = null,
    @SerializedName("time_label") val timeLabel: String? = null,
    @SerializedName("result_time") val resultTime: String? = null,
    @SerializedName("is_open") val isOpen: Boolean = false,
    @SerializedName("has_result") val hasResult: Boolean = false,
    @SerializedName("status_label") val statusLabel: String? = null,
    @SerializedName("result_display") val resultDisplay: String? = null,
    @SerializedName("open_time") val openTime: String? = null,
    @SerializedName("close_time") val closeTime: String? = null,
)
