package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

/** Standard JSON envelope returned by the API. */
data class ApiResponse<T>(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("message") val message: String? = null,
    @SerializedName("data") val data: T? = null
)
