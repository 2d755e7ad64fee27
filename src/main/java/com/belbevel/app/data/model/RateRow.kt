/*
 * A nullable name and text rate, plus an optional numeric multiplier.
 */
package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

data class RateRow(
    @SerializedName("name") val name: String? = null,
    @SerializedName("rate") val rate: String? = null,
    @SerializedName("multiplier") val multiplier: Double? = null,
)
