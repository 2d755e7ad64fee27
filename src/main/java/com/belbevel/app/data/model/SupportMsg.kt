package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

// ── Support Chat ───────────────────────────────────────────────────────────────
data class SupportMsg(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("from_user")
    val fromUser: Boolean = false,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("attachment_url")
    val attachmentUrl: String? = null,
    @SerializedName("created_at")
    val createdAt: String? = null
)
