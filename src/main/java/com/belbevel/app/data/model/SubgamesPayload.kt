/*
 * Groups a game, its subgames, the session meta above and a preformatted balance string into one
 * Gson-read body.
 */
package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Each part is null when its key is absent.
 */
data class SubgamesPayload(
    @SerializedName("game")
    val game: GameInfo? = null,
    @SerializedName("subgames")
    val subgames: List<SubgameModel>? = null,
    @SerializedName("session")
    val session: SubgameSessionMeta? = null,
    @SerializedName("formatted_balance")
    val formattedBalance: String? = null
)
