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
 * Works the same way as placeCycleBets, but groups by familySubGameId. Requests stop at the first
 * group that does not succeed, and groups already sent stay placed: the wallet and bid lists learn
 * of them and the screen closes, so a retry cannot place them twice.
 */
internal suspend fun PlaceBetActivity.placeFamilyBets(members: List<String>, pts: Double, seed: String, total: Double) {
    try {
        val api = RetrofitClient.api(BelbevelApp.instance.prefs)
        // Bets are grouped by sub game and sent as one request per group
        val bySub = linkedMapOf<Int, JSONArray>()
        members.forEach { p ->
            val subId = PannaData.familySubGameId(PannaData.classifyPanna(p))
            val arr = bySub.getOrPut(subId) { JSONArray() }
            // The seed is sent twice, as "seed" and "digit2".
            arr.put(JSONObject()
                .put("value", p).put("number", p).put("amount", pts)
                .put("bet_on", betOn).put("seed", seed).put("digit2", seed))
        }
        var totalPlaced = 0
        var successData: Map<String, Any>? = null
        for ((subId, items) in bySub) {
            // Each call carries only that sub game's items, serialized as a JSON array string.
            val resp = api.placeBetsMultiple(gameId, subId, items.toString()).body()
            if (resp?.success != true) {
                Toast.makeText(this, resp?.message ?: "Failed placing family bets", Toast.LENGTH_LONG).show()
                if (totalPlaced > 0) {
                    WalletBalance.publishFromMap(successData)
                    AppEvents.afterBetPlaced()
                    finish()
                }
                return
            }
            totalPlaced += items.length()
            successData = resp.data
        }
        BetFeedback.playSuccess(this)
        WalletBalance.publishFromMap(successData)
        AppEvents.afterBetPlaced()
        // The toast shows the given total cast to Int, which drops any fraction, rather than a sum
        // of pts.
        Toast.makeText(this, "$totalPlaced family bids placed · ₹${total.toInt()}", Toast.LENGTH_LONG).show()
        finish()
    } catch (e: Exception) {
        Toast.makeText(this, e.localizedMessage ?: "Network error", Toast.LENGTH_LONG).show()
    } finally {
        b.btnPlace.isEnabled = true
    }
}
