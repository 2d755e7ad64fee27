/*
 * Holds the market session state that Gson reads from the snake_case keys named in each
 * @SerializedName: open and close flags, result-published and cutoff-reached flags, cutoff strings
 * and a lead time in minutes.
 */
package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and keys missing
 * from the JSON keep these defaults, such as defaultBetOn "open" with both sides enabled.
 */
data class SubgameSessionMeta(
    @SerializedName("default_bet_on")
    val defaultBetOn: String? = "open",
    @SerializedName("open_enabled")
    val openEnabled: Boolean = true,
    @SerializedName("close_enabled")
    val closeEnabled: Boolean = true,
    @SerializedName("open_result_published")
    val openResultPublished: Boolean = false,
    @SerializedName("close_result_published")
    val closeResultPublished: Boolean = false,
    @SerializedName("is_market_open")
    val isMarketOpen: Boolean = true,
    @SerializedName("status_note")
    val statusNote: String? = null,
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("bet_lead_minutes")
    val betLeadMinutes: Int = 0,
    @SerializedName("open_bet_cutoff")
    val openBetCutoff: String? = null,
    @SerializedName("close_bet_cutoff")
    val closeBetCutoff: String? = null,
    @SerializedName("open_cutoff_reached")
    val openCutoffReached: Boolean = false,
    @SerializedName("close_cutoff_reached")
    val closeCutoffReached: Boolean = false
)
