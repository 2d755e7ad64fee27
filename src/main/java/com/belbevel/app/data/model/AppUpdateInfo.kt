/*
 * Carries update metadata read by Gson from snake_case keys; nothing here compares versions.
 */
package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * A key absent from the JSON keeps its default: both version codes 1, name "1.0.0", forceUpdate
 * false, and empty downloadUrl and message.
 */
data class AppUpdateInfo(
    @SerializedName("latest_version_code") val latestVersionCode: Int = 1,
    @SerializedName("latest_version_name") val latestVersionName: String = "1.0.0",
    @SerializedName("min_version_code") val minVersionCode: Int = 1,
    @SerializedName("force_update") val forceUpdate: Boolean = false,
    @SerializedName("download_url") val downloadUrl: String = "",
    @SerializedName("message") val message: String = ""
)
