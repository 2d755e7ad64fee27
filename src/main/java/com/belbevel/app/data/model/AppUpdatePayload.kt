/*
 * Holds an update response read by Gson, pairing the client's version code with the latest one,
 * plus update flags and APK details.
 */
package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Unlike AppUpdateInfo, version codes default to 0, and the name, apkUrl, title and notes default
 * to null, so readers must handle absent strings.
 */
data class AppUpdatePayload(
    @SerializedName("client_version_code") val clientVersionCode: Int = 0,
    @SerializedName("latest_version_code") val latestVersionCode: Int = 0,
    @SerializedName("latest_version_name") val latestVersionName: String? = null,
    @SerializedName("update_available") val updateAvailable: Boolean = false,
    @SerializedName("force_update") val forceUpdate: Boolean = false,
    @SerializedName("apk_url") val apkUrl: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("notes") val notes: String? = null
)
