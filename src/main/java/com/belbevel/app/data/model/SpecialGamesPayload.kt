package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

/** Special Games tiles & their payout rates. */
data class SpecialGamesPayload(
    @SerializedName("games") val games: List<SpecialGame>? = null,
    /** Rate per game name. */
    @SerializedName("rates") val rates: Map<String, Double>? = null
)
