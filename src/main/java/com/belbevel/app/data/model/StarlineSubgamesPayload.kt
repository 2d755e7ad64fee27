package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

/** Starline bet types of a game. */
data class StarlineSubgamesPayload(
    @SerializedName("game") val game: StarlineGameInfo? = null,
    @SerializedName("subgames") val subgames: List<StarlineType>? = null
)
