/*
 * Pairs a numeric id with a name, read from the JSON keys id and name.
 */
package com.belbevel.app.data.model

import com.google.gson.annotations.SerializedName

data class GameInfo(
    @SerializedName("id")   val id:   Int    = 0,
    @SerializedName("name") val name: String = ""
)
