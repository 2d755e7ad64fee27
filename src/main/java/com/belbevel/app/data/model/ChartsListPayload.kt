package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

// ── Charts ────────────────────────────────────────────────────────────────────

/** charts list */
data class ChartsListPayload(
    @SerializedName("tab")   val tab: String? = null,
    @SerializedName("games") val games: List<ChartGameItem>? = null,
)
