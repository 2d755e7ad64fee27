/*
 * Gson-mapped record of one bid, holding raw values alongside date, time and status label strings.
 */
package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys missing from the JSON keep these values, such as status
 * "pending" and bidSource "main"; amount is a String while winAmount is a Double.
 */
data class BidModel(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("game_name") val gameName: String = "",
    @SerializedName("sub_game_name") val subGameName: String = "",
    @SerializedName("number") val number: String = "",
    @SerializedName("amount") val amount: String = "0",
    @SerializedName("win_amount") val winAmount: Double = 0.0,
    @SerializedName("status") val status: String = "pending",
    @SerializedName("status_label") val statusLabel: String = "Pending",
    @SerializedName("date_label") val dateLabel: String = "",
    @SerializedName("time_label") val timeLabel: String = "",
    @SerializedName("datetime_label") val datetimeLabel: String = "",
    @SerializedName("bet_on") val betOn: String = "",
    @SerializedName("bid_source") val bidSource: String = "main",
)
