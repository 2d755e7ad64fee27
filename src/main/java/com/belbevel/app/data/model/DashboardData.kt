package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Parsed by Gson from the dashboard response. Every field has a default, so Kotlin emits a no-arg
 * constructor that Gson uses, and a missing key keeps its default: a missing flag reads true.
 */
data class DashboardData(
    @SerializedName("notice") val notice: String? = null,
    @SerializedName("whatsapp_number") val whatsappNumber: String? = null,
    @SerializedName("banners") val banners: List<BannerModel>? = null,
    @SerializedName("markets") val markets: List<MarketModel>? = null,
    @SerializedName("gali_markets") val galiMarkets: List<SpecialGame>? = null,
    @SerializedName("starline_enabled") val starlineEnabled: Boolean = true,
    @SerializedName("gali_enabled") val galiEnabled: Boolean = true,
    @SerializedName("user_name") val userName: String? = null,
    @SerializedName("balance") val balance: Double? = null,
    @SerializedName("formatted_balance") val formattedBalance: String? = null,
)
