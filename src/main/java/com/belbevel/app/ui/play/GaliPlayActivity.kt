/*
 * Builds a betting screen for one Gali game with three input modes, turns whatever the active mode
 * holds into a flat list of (type, number, amount) bets, and sends them to the server one request
 * at a time. Grid cells write straight into three shared maps through CellAdapter, while the
 * Crossing and Copy modes are read from their text fields only when bets are collected. Each input
 * change and tab switch calls refreshSummary, which rebuilds the bet list from scratch for the
 * active tab. After a placement with at least one success, the maps and fields are reset and any
 * failed bets are put back into the Jodi grids.
 */
package com.belbevel.app.ui.play

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belbevel.app.R
import com.belbevel.app.BelbevelApp
import com.belbevel.app.data.api.RetrofitClient
import com.belbevel.app.databinding.ActivityGaliPlayBinding
import com.belbevel.app.util.AppEvents
import com.belbevel.app.util.BetFeedback
import com.belbevel.app.util.WalletBalance
import kotlinx.coroutines.launch

/**
 * Reads the game id, name and closing time from its launch intent; the id travels with every bet
 * request.
 */
class GaliPlayActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_GAME_ID = "game_id"
        const val EXTRA_GAME_NAME = "game_name"
        const val EXTRA_TIME = "time"

        /**
         * Adapts a no-argument block to TextWatcher, running it only after each text change; used
         * by the form fields and by every grid cell.
         */
        private fun simpleWatcher(block: () -> Unit) = object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) = block()
        }
    }

    private lateinit var binding: ActivityGaliPlayBinding
    /**
     * Stays 0 when the launch intent carries no game id, and is sent unchanged with every bet.
     */
    private var gameId = 0
    /** 0=Jodi 1=Crossing 2=Copy */
    private var tab = 0

    // Per-cell amount maps
    private val andar = mutableMapOf<String, Double>()
    /**
     * Each map holds one amount per cell label of its grid; CellAdapter writes into it and
     * collectBets reads it.
     */
    private val bahar = mutableMapOf<String, Double>()
    private val jodi  = mutableMapOf<String, Double>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGaliPlayBinding.inflate(layoutInflater)
        setContentView(binding.root)

        gameId = intent.getIntExtra(EXTRA_GAME_ID, 0)
        val name = intent.getStringExtra(EXTRA_GAME_NAME) ?: "Gali"
        val time = intent.getStringExtra(EXTRA_TIME) ?: ""

        binding.tvTitle.text = "$name · Gali Desawar"
        binding.tvCloses.text = if (time.isNotBlank()) "Closes at $time" else "Closes at —"

        WalletBalance.observe(this, binding.tvBal)
        binding.btnBack.setOnClickListener { finish() }

        setupGrids()
        setupTabs()

        // The Crossing and Copy fields keep no state beyond their text, so each edit just
        // recomputes the summary from them.
        binding.etCrossDigits.addTextChangedListener(simpleWatcher { refreshSummary() })
        binding.etCrossAmount.addTextChangedListener(simpleWatcher { refreshSummary() })
        binding.etCopyDigits.addTextChangedListener(simpleWatcher { refreshSummary() })
        binding.etCopyAmount.addTextChangedListener(simpleWatcher { refreshSummary() })

        binding.btnPlace.setOnClickListener { placeAll() }

        refreshSummary()
    }

    private fun setupTabs() {
        fun paintTab(tv: TextView, on: Boolean) {
            if (on) {
                tv.setBackgroundResource(R.drawable.bg_chip_purple)
                tv.setTextColor(Color.WHITE)
            } else {
                // Resource id 0 clears the background, leaving an unselected tab unstyled.
                tv.setBackgroundResource(0)
                tv.setTextColor(Color.parseColor("#6B7280"))
            }
        }

        fun paint() {
            paintTab(binding.tabJodi, tab == 0)
            paintTab(binding.tabCrossing, tab == 1)
            paintTab(binding.tabCopy, tab == 2)
            binding.paneJodi.visibility = if (tab == 0) android.view.View.VISIBLE else android.view.View.GONE
            binding.paneCrossing.visibility = if (tab == 1) android.view.View.VISIBLE else android.view.View.GONE
            binding.paneCopy.visibility = if (tab == 2) android.view.View.VISIBLE else android.view.View.GONE
            // Switching tabs changes which inputs collectBets reads, so the summary is recomputed;
            // values in hidden panes stay but are not counted.
            refreshSummary()
        }
        binding.tabJodi.setOnClickListener { tab = 0; paint() }
        binding.tabCrossing.setOnClickListener { tab = 1; paint() }
        binding.tabCopy.setOnClickListener { tab = 2; paint() }
        // The first paint hides the two inactive panes and fills in the summary for the Jodi tab.
        paint()
    }

    private fun setupGrids() {
        val digits = (0..9).map { it.toString() }
        // Jodi grid: 01 … 99 followed by 00
        val jodiLabels = (1..99).map { it.toString().padStart(2, '0') } + listOf("00")

        // Five columns give two rows for the ten digits and twenty rows for the hundred jodi
        // labels.
        binding.rvAndar.layoutManager = GridLayoutManager(this, 5)
        binding.rvAndar.adapter = CellAdapter(digits, andar) { refreshSummary() }

        binding.rvBahar.layoutManager = GridLayoutManager(this, 5)
        binding.rvBahar.adapter = CellAdapter(digits, bahar) { refreshSummary() }

        binding.rvJodi.layoutManager = GridLayoutManager(this, 5)
        binding.rvJodi.adapter = CellAdapter(jodiLabels, jodi) { refreshSummary() }
    }

    /** Flatten currently filled cells into (gameType, (number, amount)) pairs. */
    private fun collectBets(): List<Pair<String, Pair<String, Double>>> {
        val out = mutableListOf<Pair<String, Pair<String, Double>>>()
        when (tab) {
            0 -> { // Jodi
                // Grid bets have no minimum here; any positive cell amount becomes a bet, with the
                // map it came from giving its type.
                andar.forEach { (n, a) -> if (a > 0) out.add("LEFT" to (n to a)) }
                bahar.forEach { (n, a) -> if (a > 0) out.add("RIGHT" to (n to a)) }
                jodi.forEach { (n, a) -> if (a > 0) out.add("JODI" to (n to a)) }
            }
            1 -> { // Crossing: digits → all ordered pairs
                // Non-digits are dropped and repeats collapsed, so both "1 2 3" and "1123" become
                // [1, 2, 3].
                val digits = binding.etCrossDigits.text?.toString().orEmpty()
                    .filter { it.isDigit() }.toList().distinct()
                val amt = binding.etCrossAmount.text?.toString()?.toDoubleOrNull() ?: 0.0
                // Needs an amount of at least 10 and two distinct digits; n digits yield n×(n−1)
                // jodis, e.g. [1, 2, 3] gives 12, 13, 21, 23, 31, 32 at the same amount, and no
                // doubled pair such as 11.
                if (amt >= 10 && digits.size >= 2) {
                    for (i in digits.indices) for (j in digits.indices) {
                        if (i != j) out.add("JODI" to ("${digits[i]}${digits[j]}" to amt))
                    }
                }
            }
            2 -> { // Copy: pasted jodis
                val raw = binding.etCopyDigits.text?.toString().orEmpty()
                val amt = binding.etCopyAmount.text?.toString()?.toDoubleOrNull() ?: 0.0
                if (amt >= 10) {
                    val pairs = mutableListOf<String>()
                    // Two-digit runs are taken left to right without overlap, so "12 34 5" yields
                    // 12 and 34, and "123" yields only 12.
                    val rx = Regex("\\d{2}")
                    raw.replace(Regex("\\s+"), " ").trim().let { clean ->
                        rx.findAll(clean).forEach { pairs.add(it.value) }
                    }
                    // Only when no two adjacent digits exist, as in "1-2-3-4", are the digits
                    // joined and cut into pairs, giving 12 and 34; an odd last digit is dropped.
                    if (pairs.isEmpty()) {
                        val d = raw.filter { it.isDigit() }
                        var i = 0
                        while (i + 1 < d.length) { pairs.add("${d[i]}${d[i + 1]}"); i += 2 }
                    }
                    // A jodi pasted more than once is placed once.
                    pairs.distinct().forEach { out.add("JODI" to (it to amt)) }
                }
            }
        }
        return out
    }

    private fun refreshSummary() {
        val bets = collectBets()
        val total = bets.sumOf { it.second.second }
        // Whole totals print without decimals and others with two, e.g. 150.0 shows as ₹150 and
        // 22.5 as ₹22.50.
        binding.tvSumTotal.text = "₹" + if (total % 1.0 == 0.0) total.toInt().toString() else "%.2f".format(total)
        binding.tvSumCount.text = "${bets.size} bets selected"
        binding.btnPlace.alpha = if (bets.isEmpty()) 0.45f else 1f
        // The button is enabled exactly when the active tab yields at least one bet.
        binding.btnPlace.isEnabled = bets.isNotEmpty()
    }

    private fun placeAll() {
        // Bets are collected again at click time rather than taken from the summary, so they match
        // the current inputs.
        val bets = collectBets()
        if (bets.isEmpty()) {
            Toast.makeText(this, "Select at least one bet", Toast.LENGTH_SHORT).show(); return
        }
        lifecycleScope.launch {
            // Disabled while requests run so a second tap cannot send the list again; requests go
            // out one after another, not in parallel.
            binding.btnPlace.isEnabled = false
            var ok = 0
            // Only the most recent failure's message is kept for the toast.
            var lastErr = ""
            val failed = mutableListOf<Pair<String, Pair<String, Double>>>()
            val api = RetrofitClient.api(BelbevelApp.instance.prefs)
            for ((type, bet) in bets) {
                val (num, amt) = bet
                try {
                    // The amount is sent as entered, so 12.5 is placed as the summary total counted it.
                    val res = api.placeGali(gameId, type, num, amt.toString())
                    // A bet counts as placed only with an HTTP success and a true success flag in
                    // the body; otherwise the body message, if any, becomes the error.
                    if (res.isSuccessful && res.body()?.success == true) {
                        ok++
                        WalletBalance.publishFromMap(res.body()?.data)
                    } else {
                        lastErr = res.body()?.message ?: "Failed"
                        failed.add(type to bet)
                    }
                } catch (e: Exception) {
                    lastErr = e.localizedMessage ?: "Network error"
                    failed.add(type to bet)
                }
            }
            // Re-enabled here, after which refreshSummary may disable it again if no bets are
            // left.
            binding.btnPlace.isEnabled = true
            if (ok > 0) {
                BetFeedback.playSuccess(this@GaliPlayActivity)
                AppEvents.afterBetPlaced()
                Toast.makeText(this@GaliPlayActivity, "$ok bet(s) placed" + if (failed.isEmpty()) "" else " · ${failed.size} failed: $lastErr",
                    if (failed.isEmpty()) Toast.LENGTH_SHORT else Toast.LENGTH_LONG).show()
                // Placed bets leave the form; failed ones go back into the Jodi tab's grids for a
                // retry, which then sends only them.
                andar.clear(); bahar.clear(); jodi.clear()
                // LEFT and RIGHT bets return to their digit grids; every JODI bet, including ones
                // made by Crossing or Copy, goes into the jodi grid under its two-digit label.
                failed.forEach { (type, bet) -> (if (type == "LEFT") andar else if (type == "RIGHT") bahar else jodi)[bet.first] = bet.second }
                // Rebinding runs each cell's bind, which shows the restored amounts in the grids.
                binding.rvAndar.adapter?.notifyDataSetChanged()
                binding.rvBahar.adapter?.notifyDataSetChanged()
                binding.rvJodi.adapter?.notifyDataSetChanged()
                binding.etCrossDigits.text?.clear(); binding.etCrossAmount.text?.clear()
                binding.etCopyDigits.text?.clear(); binding.etCopyAmount.text?.clear()
                // Switching to Jodi makes the restored bets the visible and counted ones.
                if (failed.isNotEmpty()) binding.tabJodi.performClick()
                refreshSummary()
            } else {
                Toast.makeText(this@GaliPlayActivity, lastErr.ifBlank { "No bets placed" }, Toast.LENGTH_LONG).show()
            }
        }
    }

    /** Grid adapter: each cell has its own amount EditText bound to a label key. */
    private class CellAdapter(
        private val labels: List<String>,
        private val store: MutableMap<String, Double>,
        private val onChange: () -> Unit,
    ) : RecyclerView.Adapter<CellAdapter.VH>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_gali_cell, parent, false)
            return VH(v)
        }
        /**
         * Each bind passes the label, the shared map and the callback, so a recycled holder writes
         * to the key it was last bound to.
         */
        override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(labels[position], store, onChange)
        override fun getItemCount() = labels.size

        class VH(v: android.view.View) : RecyclerView.ViewHolder(v) {
            private val label: TextView = v.findViewById(R.id.tvLabel)
            private val amountInput: EditText = v.findViewById(R.id.etAmt)
            private var watcher: android.text.TextWatcher? = null

            fun bind(key: String, store: MutableMap<String, Double>, onChange: () -> Unit) {
                label.text = key
                // The old watcher is removed before setText so that filling in the stored value
                // does not write into the map under the previous key or fire onChange.
                watcher?.let { amountInput.removeTextChangedListener(it) }
                val initial = store[key]
                // Blank when no positive amount is stored; a stored amount shows as its whole
                // part, e.g. 25.0 as 25.
                amountInput.setText(if (initial != null && initial > 0) initial.toInt().toString() else "")
                val w = simpleWatcher {
                    val v = amountInput.text?.toString()?.toDoubleOrNull() ?: 0.0
                    // Zero, blank or unparsable text removes the key, so only cells with a
                    // positive amount are present in the map.
                    if (v > 0) store[key] = v else store.remove(key)
                    onChange()
                }
                watcher = w
                amountInput.addTextChangedListener(w)
            }
        }
    }
}
