/*
 * One named rate as text; missing keys leave empty strings.
 */
package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

data class RateItem(
    @SerializedName("name") val name: String = "",
    @SerializedName("rate") val rate: String = "",
)
