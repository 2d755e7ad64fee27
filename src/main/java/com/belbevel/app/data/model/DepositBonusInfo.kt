/*
 * Carries deposit bonus settings mapped by Gson. A key missing from the response leaves the signup
 * amount and both percents at 0.0, and the note at null.
 */
package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

data class DepositBonusInfo(
    @SerializedName("signup_bonus_amount") val signupBonusAmount: Double = 0.0,
    @SerializedName("first_deposit_bonus_percent") val firstDepositBonusPercent: Double = 0.0,
    @SerializedName("every_deposit_bonus_percent") val everyDepositBonusPercent: Double = 0.0,
    @SerializedName("note") val note: String? = null,
)
