package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so Gson builds this through the no-arg constructor and a field that
 * the JSON omits keeps its default.
 */
data class ChartGameItem(
    @SerializedName("id")       val id: Int = 0,
    @SerializedName("name")     val name: String = "",
    @SerializedName("type")     val type: String = "main",
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("initial")  val initial: String? = null,
)
