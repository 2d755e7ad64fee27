/*
 * Wraps the rates array; the list stays null when absent.
 */
package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

data class RatesPayload(
    @SerializedName("rates") val rates: List<RateItem>? = null,
)
