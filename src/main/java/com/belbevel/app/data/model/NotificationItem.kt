package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * A notification kept on the device by NotificationLocalStore. createdAt is "yyyy-MM-dd HH:mm:ss";
 * date is the display text.
 */
data class NotificationItem(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("title") val title: String = "",
    @SerializedName("body") val body: String = "",
    @SerializedName("type") val type: String = "general",
    @SerializedName("is_read") val isRead: Boolean = false,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("date") val date: String? = null,
)
