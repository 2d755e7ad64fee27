/*
 * Gson-mapped login result with an optional token and user; the bonus and biometric flag default
 * to zero and false.
 */
package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

data class AuthData(
    @SerializedName("token") val token: String? = null,
    @SerializedName("user") val user: UserModel? = null,
    @SerializedName("signup_bonus") val signupBonus: Double = 0.0,
    @SerializedName("prompt_biometric") val promptBiometric: Boolean = false,
)
