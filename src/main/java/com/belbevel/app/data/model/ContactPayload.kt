package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

/** contact */
data class ContactPayload(
    @SerializedName("whatsapp") val whatsapp: String? = null,
    @SerializedName("call")     val call: String? = null,
    @SerializedName("email")    val email: String? = null,
)
