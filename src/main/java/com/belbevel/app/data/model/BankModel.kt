/*
 * Gson-mapped bank account record; SerializedName ties its short property names to snake_case JSON
 * keys.
 */
package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * All fields except id are nullable, so details absent from the JSON stay null.
 */
data class BankModel(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("account_holder_name") val holder: String? = null,
    @SerializedName("account_number") val account: String? = null,
    @SerializedName("bank_name") val bankName: String? = null,
    @SerializedName("ifsc_code") val ifsc: String? = null,
    @SerializedName("upi_id") val upi: String? = null,
    @SerializedName("branch_name") val branch: String? = null,
)
