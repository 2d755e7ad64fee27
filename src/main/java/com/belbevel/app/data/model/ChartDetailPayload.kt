package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

/** chart detail */
data class ChartDetailPayload(
    @SerializedName("type")      val type: String? = null,
    @SerializedName("game_id")   val gameId: Int = 0,
    @SerializedName("game_name") val gameName: String? = null,
    @SerializedName("columns")   val columns: List<String>? = null,
    @SerializedName("rows")      val rows: List<ChartRow>? = null,
    @SerializedName("count")     val count: Int = 0,
)
