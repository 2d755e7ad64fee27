/*
 * Holds two optional support contact strings read from JSON.
 */
package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

data class AppSupportInfo(
    @SerializedName("whatsapp") val whatsapp: String? = null,
    @SerializedName("call") val call: String? = null
)
