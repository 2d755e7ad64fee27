/*
 * Describes one market as Gson reads it from JSON: its name, open and close times, status text and
 * code, result text, whether it is playable, and an optional default bet side and session.
 */
package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Missing keys keep the defaults shown, such as status code CLOSED, initials MK and default_bet_on
 * open.
 */
data class MarketModel(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("initials") val initials: String = "MK",
    @SerializedName("open_time") val openTime: String = "",
    @SerializedName("close_time") val closeTime: String = "",
    @SerializedName("status_text") val statusText: String = "",
    @SerializedName("status_code") val statusCode: String = "CLOSED",
    @SerializedName("result_display") val resultDisplay: String = "",
    @SerializedName("is_playable") val isPlayable: Boolean = false,
    @SerializedName("default_bet_on") val defaultBetOn: String? = "open",
    @SerializedName("session") val session: String? = null
)
