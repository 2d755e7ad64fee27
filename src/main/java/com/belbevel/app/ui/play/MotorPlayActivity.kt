/*
 * Lets the user turn a "motor" of four or more digits and one points amount into a batch of panna
 * bids, then submits the whole batch in one request. Intent extras set the game, sub-type, SP or
 * DP mode, open/close session and bet limits. addMotor expands the motor against the PannaData
 * catalogue and writes each match into `selected`. The adapter's remove callback and place() also
 * change that map, and every change is followed by render() so the list, count and total stay in
 * step with it.
 */
package com.belbevel.app.ui.play

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belbevel.app.R
import com.belbevel.app.BelbevelApp
import com.belbevel.app.data.PannaData
import com.belbevel.app.data.api.RetrofitClient
import com.belbevel.app.databinding.ActivityMotorPlayBinding
import com.belbevel.app.util.AppEvents
import com.belbevel.app.util.BetFeedback
import com.belbevel.app.util.ThemedDialogs
import com.belbevel.app.util.WalletBalance
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class MotorPlayActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMotorPlayBinding
    private var gameId: Int = 0
    /**
     * Falls back to 6 both here and in onCreate when the extra is absent.
     */
    private var subId: Int = 6
    private var mode: String = MODE_SP

    /** open | close */
    private var betOn: String = "open"

    /**
     * onCreate clamps both limits: min is at least 1 and max at least min, so extras min 50 and
     * max 20 give a range of 50 to 50.
     */
    private var minBet = 10.0
    private var maxBet = 100000.0
    /**
     * Keyed by panna string, so a second motor that yields an already listed panna overwrites its
     * amount instead of adding a duplicate bid.
     */
    private val selected = linkedMapOf<String, Double>()

    /**
     * Removing a row changes only the map; render() then rebuilds the adapter list from it.
     */
    private val adapter = BidAdapter { panna ->
        selected.remove(panna)
        render()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMotorPlayBinding.inflate(layoutInflater)
        setContentView(binding.root)

        gameId = intent.getIntExtra(EXTRA_GAME_ID, 0)
        subId = intent.getIntExtra(EXTRA_SUB_ID, 6)
        mode = intent.getStringExtra(EXTRA_MODE) ?: MODE_SP
        // Case-insensitive: "CLOSE" becomes "close", and any other value, or a missing extra,
        // becomes "open".
        betOn = intent.getStringExtra(EXTRA_BET_ON)?.lowercase()?.let { if (it == "close") "close" else "open" } ?: "open"
        minBet = intent.getDoubleExtra(EXTRA_MIN_BET, 10.0).coerceAtLeast(1.0)
        maxBet = intent.getDoubleExtra(EXTRA_MAX_BET, 100000.0).coerceAtLeast(minBet)

        val gameName = intent.getStringExtra(EXTRA_GAME_NAME) ?: "Market"
        val subName = intent.getStringExtra(EXTRA_SUB_NAME) ?: if (mode == MODE_DP) "DP Motor" else "SP Motor"
        binding.tvTitle.text = gameName
        binding.tvSubtitle.text = "$subName · ${betOn.uppercase()}"
        binding.tvSessionBadge.text = if (betOn == "close") "● CLOSE" else "● OPEN"
        binding.tvHint.text =
            if (mode == MODE_DP) "DP Motor: enter 4+ digits (e.g. 1234). All matching Double Pannas get the points amount."
            else "SP Motor: enter 4+ digits (e.g. 1234). All matching Single Pannas get the points amount."

        binding.btnBack.setOnClickListener { finish() }
        binding.rvBids.layoutManager = LinearLayoutManager(this)
        binding.rvBids.adapter = adapter

        binding.btnAdd.setOnClickListener { addMotor() }
        binding.btnPlace.setOnClickListener { place() }
        render()
    }

    /**
     * Merges every list in the chosen map, drops duplicates and sorts lexically. Any mode other
     * than MODE_DP uses the single pannas.
     */
    private fun catalogue(): List<String> =
        if (mode == MODE_DP) PannaData.doublePanna.values.flatten().distinct().sorted()
        else PannaData.singlePanna.values.flatten().distinct().sorted()

    /** All SP pannas whose three digits are a permutation of the motor's unique digits. */
    private fun spCombos(motor: String): List<String> {
        // Keeps distinct digits in order of first appearance, so "11234" gives [1,2,3,4] and
        // passes the size check, while "1123" gives three digits and an empty result even though
        // addMotor accepted it.
        val d = motor.filter { it.isDigit() }.map { it.digitToInt() }.distinct()
        if (d.size < 4) return emptyList()
        // brute force small set of permutations of chosen digits
        val sp = catalogue().toSet()
        val out = linkedSetOf<String>()
        // Visits every ordered triple of distinct positions, so each digit combination is reached
        // six times; the linked set keeps each panna only once.
        for (i in d.indices) for (j in d.indices) for (k in d.indices) {
            if (i == j || j == k || i == k) continue
            val a = d[i]; val b = d[j]; val c = d[k]
            listOf("$a$b$c", "$a$c$b", "$b$a$c", "$b$c$a", "$c$a$b", "$c$b$a").forEach {
                if (it in sp) out.add(it)
            }
            // sorted key
            val key = listOf(a, b, c).sorted().joinToString("")
            // Also adds any catalogue entry whose sorted digits equal the sorted triple. For motor
            // 1234 and triple 3,1,2, both sorting to "123", an entry such as "231" qualifies.
            sp.forEach { p ->
                if (p.map { ch -> ch.digitToInt() }.sorted().joinToString("") == key) out.add(p)
            }
        }
        // Lexical order of the three-character strings.
        return out.sorted()
    }

    /** DP panna allowed if its 3 digits all belong to motor's digit set. */
    private fun dpCombos(motor: String): List<String> {
        // Uses the set of digit characters, so repeated motor digits count once. A catalogue panna
        // may repeat a digit: with motor 1234, "112" qualifies if it is in the DP list.
        val d = motor.filter { it.isDigit() }.toSet()
        if (d.size < 4) return emptyList()
        return catalogue().filter { p -> p.all { it in d } }.sorted()
    }

    private fun addMotor() {
        val motor = binding.etMotor.text?.toString()?.trim().orEmpty()
        // Null when the field is blank or not a number, which the range check below rejects.
        val pts = binding.etPoints.text?.toString()?.trim()?.toDoubleOrNull()
        val digits = motor.filter { it.isDigit() }
        // Counts every digit, including repeats, so "1123" passes here and is then rejected by
        // spCombos or dpCombos with the "No … pannas" message.
        if (digits.length < 4) {
            Toast.makeText(this, "Motor needs min 4 digits", Toast.LENGTH_SHORT).show()
            return
        }
        // Inclusive bounds. The message truncates fractional limits through toInt().
        if (pts == null || pts < minBet || pts > maxBet) {
            Toast.makeText(this, "Points must be ₹${minBet.toInt()} – ₹${maxBet.toInt()}", Toast.LENGTH_SHORT).show()
            return
        }
        val list = if (mode == MODE_DP) dpCombos(motor) else spCombos(motor)
        if (list.isEmpty()) {
            Toast.makeText(
                this,
                if (mode == MODE_DP) "No DP pannas for this motor" else "No SP pannas for this motor",
                Toast.LENGTH_LONG
            ).show()
            return
        }
        // Every panna in the expansion gets the same amount, replacing any earlier amount for that
        // panna.
        list.forEach { selected[it] = pts }
        render()
        Toast.makeText(this, "${list.size} pannas @ ₹${pts.toInt()} each", Toast.LENGTH_SHORT).show()
    }

    /**
     * Zero for an empty map.
     */
    private fun total(): Double = selected.values.sum()

    private fun render() {
        // Sorted by panna string, independent of insertion order, and passed to the adapter as a
        // new list.
        val rows = selected.entries.sortedBy { it.key }.map { it.key to it.value }
        adapter.submit(rows)
        binding.tvTotal.text = "Total ₹${total().toInt()}"
        binding.tvCount.text = "${rows.size} bids"
        // Hides the bid box entirely when nothing is selected.
        binding.boxBids.visibility = if (rows.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun place() {
        // The guard runs before the dialog, so the dialog never opens for an empty batch.
        if (selected.isEmpty()) {
            Toast.makeText(this, "Add motor bids first", Toast.LENGTH_SHORT).show()
            return
        }
        // Used only for the dialog text; the request sends the individual amounts.
        val t = total()
        ThemedDialogs.confirm(
            this,
            "Place Motor Bids?",
            "${selected.size} pannas · Total ₹${t.toInt()}",
            "Place",
            "Cancel",
            onPositive = {
                binding.btnPlace.isEnabled = false
                lifecycleScope.launch {
                    try {
                        val arr = JSONArray()
                        // Each entry sends the panna as both "value" and "number", along with its
                        // amount and the session chosen at launch.
                        selected.forEach { (panna, amt) ->
                            arr.put(
                                JSONObject()
                                    .put("value", panna)
                                    .put("number", panna)
                                    .put("amount", amt)
                                    .put("bet_on", betOn)
                            )
                        }
                        // The whole batch goes as one JSON array string together with the game and
                        // sub ids.
                        val res = RetrofitClient.api(BelbevelApp.instance.prefs)
                            .placeBetsMultiple(gameId, subId, arr.toString())
                        // Success requires a parsed body whose success flag is true. A null body,
                        // such as an unsuccessful HTTP response, goes to the else branch and shows
                        // "Failed".
                        if (res.body()?.success == true) {
                            BetFeedback.playSuccess(this@MotorPlayActivity)
                            // The body is non-null at this point because the success check above
                            // passed.
                            WalletBalance.publishFromMap(res.body()!!.data)
                            AppEvents.afterBetPlaced()
                            Toast.makeText(this@MotorPlayActivity, res.body()?.message ?: "Bids placed", Toast.LENGTH_LONG).show()
                            // Clears the map and renders it before finishing the activity.
                            selected.clear()
                            render()
                            finish()
                        } else {
                            Toast.makeText(
                                this@MotorPlayActivity,
                                res.body()?.message ?: "Failed",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    } catch (e: Exception) {
                        // Shows the exception's message, or "Network error" when it has none.
                        // `selected` is kept, so the user can retry.
                        Toast.makeText(this@MotorPlayActivity, e.localizedMessage ?: "Network error", Toast.LENGTH_LONG).show()
                    } finally {
                        // Runs after every outcome, so the button is enabled again after a failure
                        // or an exception.
                        binding.btnPlace.isEnabled = true
                    }
                }
            }
        )
    }

    /**
     * Shows (panna, amount) rows and reports removals by panna string only.
     */
    private class BidAdapter(
        private val onRemove: (String) -> Unit
    ) : RecyclerView.Adapter<BidAdapter.VH>() {

        private var items: List<Pair<String, Double>> = emptyList()

        /**
         * Replaces the list and redraws every row.
         */
        fun submit(list: List<Pair<String, Double>>) {
            items = list
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_motor_bid, parent, false)
            return VH(v)
        }

        override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(items[position])
        override fun getItemCount() = items.size

        inner class VH(v: View) : RecyclerView.ViewHolder(v) {
            private val tvP: TextView = v.findViewById(R.id.tvPanna)
            private val tvA: TextView = v.findViewById(R.id.tvAmt)
            private val btn: View = v.findViewById(R.id.btnRemove)

            fun bind(row: Pair<String, Double>) {
                tvP.text = row.first
                tvA.text = "₹${row.second.toInt()}"
                // The listener captures the row's panna, so a removal deletes that key from
                // `selected`, whatever position the row now holds.
                btn.setOnClickListener { onRemove(row.first) }
            }
        }
    }

    /**
     * Intent keys read in onCreate, plus the two mode values. Only MODE_DP is tested, so any other
     * mode string behaves as SP.
     */
    companion object {
        const val EXTRA_GAME_ID = "game_id"
        const val EXTRA_SUB_ID = "sub_id"
        const val EXTRA_MODE = "mode"
        const val EXTRA_BET_ON = "bet_on"
        const val EXTRA_GAME_NAME = "game_name"
        const val EXTRA_SUB_NAME = "sub_name"
        const val EXTRA_MIN_BET = "min_bet"
        const val EXTRA_MAX_BET = "max_bet"
        const val MODE_SP = "sp_motor"
        const val MODE_DP = "dp_motor"
    }
}
