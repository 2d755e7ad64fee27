/*
 * Carries referral details from JSON: code, link, share text, referral count and the steps in
 * how_it_works.
 */
package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Earnings come as a Double and as preformatted text; missing numbers stay zero.
 */
data class ReferPayload(
    @SerializedName("code") val code: String? = null,
    @SerializedName("link") val link: String? = null,
    @SerializedName("share_text") val shareText: String? = null,
    @SerializedName("referral_count") val referralCount: Int = 0,
    @SerializedName("earnings") val earnings: Double = 0.0,
    @SerializedName("formatted_earnings") val formattedEarnings: String? = null,
    @SerializedName("how_it_works") val howItWorks: List<String>? = null,
)
