/*
 * Wraps the one support message held under the "message" key.
 */
package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

data class SupportSendData(
    @SerializedName("message")
    val message: SupportMsg? = null
)
