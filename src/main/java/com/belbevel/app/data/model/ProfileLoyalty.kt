/*
 * Holds loyalty progress from JSON: the next level, target amount, percent progress and amount
 * still to go, with a formatted form.
 */
package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * A missing target defaults to 10000.0, and the other numbers to 0.0.
 */
data class ProfileLoyalty(
    @SerializedName("next_level") val nextLevel: String? = null,
    @SerializedName("target") val target: Double = 10000.0,
    @SerializedName("progress_pct") val progressPct: Double = 0.0,
    @SerializedName("to_go") val toGo: Double = 0.0,
    @SerializedName("formatted_to_go") val formattedToGo: String? = null
)
