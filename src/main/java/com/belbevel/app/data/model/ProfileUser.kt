/*
 * Carries a user profile read from JSON by Gson, with each property bound to its annotated key.
 */
package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * If the push key is missing, notifications stay enabled.
 */
data class ProfileUser(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("mobile") val mobile: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("member_since") val memberSince: String? = null,
    @SerializedName("push_notifications_enabled") val pushEnabled: Boolean = true,
)
