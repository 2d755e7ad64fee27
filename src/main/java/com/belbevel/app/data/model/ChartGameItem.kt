package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Gson deserializes this class without calling its constructor, so these defaults may not apply
 * when JSON omits a field.
 */
data class ChartGameItem(
    @SerializedName("id")       val id: Int = 0,
    @SerializedName("name")     val name: String = "",
    @SerializedName("type")     val type: String = "main",
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("initial")  val initial: String? = null,
)
