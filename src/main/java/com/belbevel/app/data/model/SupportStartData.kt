/*
 * Holds a support chat id and status string; chatId stays 0 if absent.
 */
package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

data class SupportStartData(
    @SerializedName("chat_id")
    val chatId: Int = 0,
    @SerializedName("status")
    val status: String? = null
)
