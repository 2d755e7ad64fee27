/*
 * Carries notice content as a list of lines, a single text, or both; each may be null.
 */
package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

data class NoticePayload(
    @SerializedName("lines") val lines: List<String>? = null,
    @SerializedName("text") val text: String? = null
)
