package com.belbevel.app.ui.play

import android.widget.Toast
import com.belbevel.app.BelbevelApp
import com.belbevel.app.data.PannaData
import com.belbevel.app.data.api.RetrofitClient
import com.belbevel.app.util.AppEvents
import com.belbevel.app.util.BetFeedback
import com.belbevel.app.util.WalletBalance
import org.json.JSONArray
import org.json.JSONObject

/**
 * Sends one placeBetsMultiple request per sub game, in first-seen order, and stops at the first
 * request that does not report success. Groups sent before that failure are not undone here: the
 * wallet and bid lists learn of them and the screen closes, so a retry cannot place them twice.
 */
internal suspend fun PlaceBetActivity.placeCycleBets(members: List<String>, pts: Double, key: String, total: Double) {
    try {
        val api = RetrofitClient.api(BelbevelApp.instance.prefs)
        // Bets are grouped by sub game and sent as one request per group
        val bySub = linkedMapOf<Int, JSONArray>()
        members.forEach { p ->
            val subId = PannaData.cycleSubGameId(PannaData.classifyPanna(p))
            // linkedMapOf keeps the order in which sub games first appear in members, so requests
            // go out in that order.
            val arr = bySub.getOrPut(subId) { JSONArray() }
            arr.put(JSONObject()
                .put("value", p).put("number", p).put("amount", pts)
                .put("bet_on", betOn).put("seed", key).put("digit2", key))
        }
        var totalPlaced = 0
        var successData: Map<String, Any>? = null
        for ((subId, items) in bySub) {
            val resp = api.placeBetsMultiple(gameId, subId, items.toString()).body()
            // A missing body counts as failure, as does success=false.
            if (resp?.success != true) {
                Toast.makeText(this, resp?.message ?: "Failed placing cycle bets", Toast.LENGTH_LONG).show()
                if (totalPlaced > 0) {
                    WalletBalance.publishFromMap(successData)
                    AppEvents.afterBetPlaced()
                    finish()
                }
                return
            }
            totalPlaced += items.length()
            // Only the last group's response data is kept and used for the wallet balance.
            successData = resp.data
        }
        BetFeedback.playSuccess(this)
        WalletBalance.publishFromMap(successData)
        AppEvents.afterBetPlaced()
        Toast.makeText(this, "$totalPlaced cycle bids placed · ₹${total.toInt()}", Toast.LENGTH_LONG).show()
        finish()
    } catch (e: Exception) {
        Toast.makeText(this, e.localizedMessage ?: "Network error", Toast.LENGTH_LONG).show()
    } finally {
        // Runs after success, failure, early return or exception, so the place button is enabled
        // again.
        b.btnPlace.isEnabled = true
    }
}
