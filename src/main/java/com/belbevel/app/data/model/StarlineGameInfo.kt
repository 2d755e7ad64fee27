package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

/** Header info for a Starline game. */
data class StarlineGameInfo(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("display_time") val displayTime: String? = null,
    @SerializedName("is_open") val isOpen: Boolean = false,
    @SerializedName("has_result") val hasResult: Boolean = false
)
