/*
 * Wraps the JSON banks array, which stays null if the key is absent.
 */
package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

data class BankPayload(@SerializedName("banks") val banks: List<BankModel>? = null)
