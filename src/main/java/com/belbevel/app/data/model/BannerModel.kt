/*
 * Gson-mapped banner with a title, image URL and link URL, each null when missing.
 */
package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

data class BannerModel(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("title") val title: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("link_url") val linkUrl: String? = null,
)
