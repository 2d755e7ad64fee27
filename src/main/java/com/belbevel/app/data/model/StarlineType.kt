package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

/** A single Starline bet type. */
data class StarlineType(
    @SerializedName("key") val key: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("emoji") val emoji: String? = null,
    @SerializedName("bet_type") val betType: String = "SINGLE",
    @SerializedName("mode") val mode: String? = null
)
