/*
 * Carries deposit settings read from JSON, with Gson mapping each snake_case key named in
 * @SerializedName onto a Kotlin property. Every parameter has a default, so Kotlin also generates
 * a no-argument constructor, and a key missing from the payload keeps its default: the enable
 * flags stay false, the three bonus figures stay 0.0 and the minimum deposit stays 100.0.
 */
package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Each payment route (UPI, QR, bank account) has its own enable flag next to its details. The
 * class also holds quick amounts as whole numbers, a balance already in text form, and bonus
 * settings both as flat figures and as one nested object.
 */
data class DepositMeta(
    @SerializedName("min_deposit")          val minDeposit: Double = 100.0,
    @SerializedName("imb_enabled")          val imbEnabled: Boolean = false,
    @SerializedName("upi")                  val upi: String? = null,
    @SerializedName("upi_name")             val upiName: String? = null,
    @SerializedName("qr")                   val qr: String? = null,
    @SerializedName("qr_enabled")           val qrEnabled: Boolean = false,
    @SerializedName("upi_enabled")          val upiEnabled: Boolean = false,
    @SerializedName("bank_enabled")         val bankEnabled: Boolean = false,
    @SerializedName("bank_name")            val bankName: String? = null,
    @SerializedName("account_no")           val accountNo: String? = null,
    @SerializedName("ifsc")                 val ifsc: String? = null,
    @SerializedName("payment_modes")        val paymentModes: List<String>? = null,
    @SerializedName("whatsapp")             val whatsapp: String? = null,
    @SerializedName("quick_amounts")        val quickAmounts: List<Int>? = null,
    @SerializedName("formatted_balance")    val formattedBalance: String? = null,
    @SerializedName("mobile")               val mobile: String? = null,
    @SerializedName("upi_intent_enabled")    val upiIntentEnabled: Boolean = false,
    @SerializedName("note")                  val note: String? = null,
    // deposit bonus config
    @SerializedName("signup_bonus_amount")             val signupBonusAmount: Double = 0.0,
    @SerializedName("first_deposit_bonus_percent")     val firstDepositBonusPercent: Double = 0.0,
    @SerializedName("every_deposit_bonus_percent")     val everyDepositBonusPercent: Double = 0.0,
    @SerializedName("bonus")                           val bonus: DepositBonusInfo? = null,
)
