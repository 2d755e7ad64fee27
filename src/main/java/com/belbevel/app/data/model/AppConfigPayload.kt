package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

/** Server-driven app configuration. */
data class AppConfigPayload(
    @SerializedName("app_name") val appName: String? = null,
    @SerializedName("maintenance") val maintenance: Boolean = false,
    @SerializedName("server_time") val serverTime: String? = null,
    @SerializedName("update") val update: AppUpdateInfo? = null,
    @SerializedName("payment") val payment: AppPaymentInfo? = null,
    @SerializedName("support") val support: AppSupportInfo? = null,
    @SerializedName("features") val features: Map<String, Boolean>? = null
)
