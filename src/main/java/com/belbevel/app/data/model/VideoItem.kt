package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

/** A video card. videoUrl may be absolute or a path on the API host. */
data class VideoItem(
    @SerializedName("title") val title: String? = null,
    @SerializedName("category") val category: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("video_url") val videoUrl: String? = null,
)
