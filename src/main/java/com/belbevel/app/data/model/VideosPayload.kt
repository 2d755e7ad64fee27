package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

/** Video list; an absent "videos" stays null. */
data class VideosPayload(
    @SerializedName("videos") val videos: List<VideoItem>? = null,
)
