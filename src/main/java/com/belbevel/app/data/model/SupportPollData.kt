/*
 * Carries a support chat's id, status text and message list as Gson reads them.
 */
package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

data class SupportPollData(
    @SerializedName("chat_id")
    val chatId: Int = 0,
    @SerializedName("chat_status")
    val chatStatus: String? = null,
    @SerializedName("messages")
    val messages: List<SupportMsg>? = null
)
