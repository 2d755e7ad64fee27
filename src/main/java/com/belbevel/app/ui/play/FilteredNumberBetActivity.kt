/*
 * Shows a screen where the user stakes amounts on numbers for one game and sub-game, then sends
 * every stake in a single request. Intent extras set the mode, bulk or separate entry, the
 * session, the stake limits and the names shown. In separate entry, a digit chip picks which
 * number list the two-column grid shows, and each row's amount field writes straight into the
 * shared `selected` map. In bulk entry, tapping a digit stamps the bulk amount onto that digit's
 * whole group. After each change `refreshBids` rebuilds the summary from `selected`, and
 * `placeAll` checks, posts and clears it on success.
 */
package com.belbevel.app.ui.play

import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belbevel.app.R
import com.belbevel.app.BelbevelApp
import com.belbevel.app.data.PannaData
import com.belbevel.app.data.api.RetrofitClient
import com.belbevel.app.databinding.ActivityFilteredBetBinding
import com.belbevel.app.ui.content.NoticeActivity
import com.belbevel.app.util.AppEvents
import com.belbevel.app.util.BetFeedback
import com.belbevel.app.util.WalletBalance

import kotlinx.coroutines.launch

class FilteredNumberBetActivity : AppCompatActivity() {
    /**
     * The EXTRA_ keys are the Intent contract read in onCreate, and the MODE_ strings are the
     * values `numbersForDigit` switches on.
     */
    companion object {
        const val EXTRA_GAME_ID = "game_id"
        const val EXTRA_SUB_ID = "sub_id"
        const val EXTRA_MIN_BET = "min_bet"
        const val EXTRA_MAX_BET = "max_bet"
        const val EXTRA_MODE = "mode"
        const val EXTRA_RED_ONLY = "red_only"
        const val EXTRA_BET_ON = "bet_on"
        const val EXTRA_GAME_NAME = "game_name"
        const val EXTRA_SUB_NAME = "sub_name"
        const val EXTRA_BULK = "bulk"

        const val MODE_JODI = "jodi"
        const val MODE_TRIPLE = "triple_panna"
        const val MODE_DOUBLE_PANNA = "double_panna"
        const val MODE_SINGLE_PANNA = "single_panna"

        /**
         * Also supplies the fallback sub-game name in onCreate; triple has no bulk title, and an
         * unknown mode gives "Play".
         */
        fun titleForMode(mode: String, bulk: Boolean = false): String = when (mode) {
            MODE_JODI -> if (bulk) "Jodi Digit Bulk" else "Jodi Digit"
            MODE_TRIPLE -> "Triple Pana"
            MODE_DOUBLE_PANNA -> if (bulk) "Double Pana Bulk" else "Double Pana"
            MODE_SINGLE_PANNA -> if (bulk) "Single Pana Bulk" else "Single Pana"
            else -> "Play"
        }
    }

    private lateinit var binding: ActivityFilteredBetBinding
    /**
     * Both ids go unchanged to placeBetsMultiple and stay 0 when the extra is absent.
     */
    private var gameId = 0
    private var subId = 0
    /**
     * A mode outside the four constants makes `numbersForDigit` return an empty list, so nothing
     * can be staked.
     */
    private var mode = MODE_JODI
    private var redOnly = false
    private var betOn = "open"
    private var isBulk = false
    private var minBet = 10.0
    private var maxBet = 100_000.0
    /**
     * Digit whose list the grid shows in separate entry; it stays 0 in triple mode, whose list
     * ignores it.
     */
    private var filter = 0

    /**
     * Number to amount exactly as typed, kept in insertion order. The adapter holds this same map,
     * so row edits land here, and blank input removes the key.
     */
    private val selected = linkedMapOf<String, String>()
    /**
     * Digits whose whole group is in `selected`; only chip highlighting in bulk entry reads it.
     */
    private val bulkGroupsOn = linkedSetOf<Int>()
    private lateinit var numAdapter: NumAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFilteredBetBinding.inflate(layoutInflater)
        setContentView(binding.root)

        gameId = intent.getIntExtra(EXTRA_GAME_ID, 0)
        subId = intent.getIntExtra(EXTRA_SUB_ID, 0)
        // Min is floored at 1 and max at min, e.g. extras min 50, max 20 give 50–50.
        minBet = intent.getDoubleExtra(EXTRA_MIN_BET, 10.0).coerceAtLeast(1.0)
        maxBet = intent.getDoubleExtra(EXTRA_MAX_BET, 100_000.0).coerceAtLeast(minBet)
        mode = intent.getStringExtra(EXTRA_MODE) ?: MODE_JODI
        redOnly = intent.getBooleanExtra(EXTRA_RED_ONLY, false)
        isBulk = intent.getBooleanExtra(EXTRA_BULK, false)
        val gameName = intent.getStringExtra(EXTRA_GAME_NAME) ?: "Market"
        val subName = intent.getStringExtra(EXTRA_SUB_NAME) ?: titleForMode(mode, isBulk)
        // Only "close" in any letter case selects close; anything else, including "close " with a
        // trailing space, becomes open.
        betOn = (intent.getStringExtra(EXTRA_BET_ON) ?: "open").lowercase().let { if (it == "close") "close" else "open" }

        binding.tvMarket.text = gameName
        binding.tvSub.text = "$subName · ${betOn.uppercase()}"
        binding.tvGameTitle.text = "● $subName"
        binding.tvSessionBadge.text = if (betOn == "close") "● CLOSE" else "● OPEN"

        WalletBalance.observe(this, binding.tvBal)
        binding.btnBack.setOnClickListener { finish() }
        // Runs in lifecycleScope, so the refresh and its toast are cancelled if the activity is
        // destroyed.
        binding.btnRefresh.setOnClickListener {
            lifecycleScope.launch {
                val ok = WalletBalance.refreshFromApi()
                Toast.makeText(
                    this@FilteredNumberBetActivity,
                    if (ok) "Balance updated" else getString(R.string.network_error),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        binding.btnBell.setOnClickListener {
            startActivity(Intent(this, NoticeActivity::class.java))
        }

        // Bulk entry hides the grid and takes one shared amount from etBulkAmount instead.
        if (isBulk) {
            binding.tvModeHint.text = "Bulk: amount + digit (0–9) → us group ke saare numbers pe same amount (e.g. 0 = saare)."
            binding.etBulkAmount.visibility = View.VISIBLE
            binding.rvNumbers.visibility = View.GONE
            binding.btnPlace.text = "Place Bids"
        } else {
            binding.tvModeHint.text = "Separate: har number pe alag amount (e.g. 199 ₹10, 135 ₹20)."
            binding.etBulkAmount.visibility = View.GONE
            binding.rvNumbers.visibility = View.VISIBLE
        }

        // Triple has a single fixed list, so no digit filter is shown in either entry style.
        if (mode == MODE_TRIPLE) {
            if (isBulk) {
                binding.filterRow.visibility = View.GONE
                binding.tvModeHint.text = "Bulk: amount enter karke Place — saare triple pana pe same amount."
            } else {
                binding.filterRow.visibility = View.GONE
            }
        } else {
            buildFilters()
        }

        // Built after buildFilters, which only sets click listeners; reloadNumbers reaches
        // numAdapter on a later tap, after this line has set it.
        numAdapter = NumAdapter(selected) { refreshBids() }
        binding.rvNumbers.layoutManager = GridLayoutManager(this, 2)
        binding.rvNumbers.adapter = numAdapter

        // Bulk entry never fills the grid; its picks come from chip taps.
        if (!isBulk) reloadNumbers()

        binding.btnPlace.setOnClickListener {
            // An amount that fails the check stops here, so earlier picks are not sent again.
            if (isBulk && mode == MODE_TRIPLE && !applyBulkAllTriple()) return@setOnClickListener
            placeAll()
        }
    }

    /** False, after telling the user, when the amount is missing or out of range. */
    private fun applyBulkAllTriple(): Boolean {
        val amt = binding.etBulkAmount.text?.toString()?.toDoubleOrNull()
        if (amt == null || amt < minBet || amt > maxBet) {
            Toast.makeText(this, "Enter valid amount first (₹${minBet.toInt()}–${maxBet.toInt()})", Toast.LENGTH_SHORT).show()
            return false
        }
        // Replaces any earlier picks with every triple at the truncated amount, e.g. 25.9 becomes
        // "25".
        selected.clear()
        PannaData.triplePanna.forEach { selected[it] = amt.toInt().toString() }
        refreshBids()
        return true
    }

    /**
     * Clears and recreates all ten chips on each call, reading the on state from `bulkGroupsOn` in
     * bulk or `filter` otherwise, so every tap redraws from current state.
     */
    private fun buildFilters() {
        binding.filterRow.removeAllViews()
        // Converts dp to pixels, e.g. the 40dp chip at density 2.75 is 110px.
        val d = resources.displayMetrics.density
        for (i in 0..9) {
            val tv = TextView(this).apply {
                text = i.toString()
                gravity = Gravity.CENTER
                textSize = 14f
                setTypeface(typeface, Typeface.BOLD)
                setPadding((12 * d).toInt(), (10 * d).toInt(), (12 * d).toInt(), (10 * d).toInt())
                layoutParams = LinearLayout.LayoutParams((40 * d).toInt(), (40 * d).toInt()).apply {
                    marginEnd = (8 * d).toInt()
                }
                val on = if (isBulk) i in bulkGroupsOn else i == filter
                background = filterBg(on)
                setTextColor(if (on) 0xFFFFFFFF.toInt() else 0xFF4B5563.toInt())
                setOnClickListener {
                    if (isBulk) {
                        toggleBulkGroup(i)
                        buildFilters()
                    } else {
                        filter = i
                        buildFilters()
                        reloadNumbers()
                    }
                }
            }
            binding.filterRow.addView(tv)
        }
    }

    /**
     * Needs a valid bulk amount first. A group counts as already on only if each number holds this
     * exact amount string: with a group at "20" and 30 typed, the tap restamps it to "30" instead
     * of removing it.
     */
    private fun toggleBulkGroup(digit: Int) {
        val amt = binding.etBulkAmount.text?.toString()?.toDoubleOrNull()
        if (amt == null || amt < minBet || amt > maxBet) {
            Toast.makeText(this, "Enter valid amount first (₹${minBet.toInt()}–${maxBet.toInt()})", Toast.LENGTH_SHORT).show()
            return
        }
        val group = numbersForDigit(digit)
        if (group.isEmpty()) {
            Toast.makeText(this, "No numbers for digit $digit", Toast.LENGTH_SHORT).show()
            return
        }
        val allOn = group.all { selected[it] == amt.toInt().toString() }
        if (allOn) {
            group.forEach { selected.remove(it) }
            bulkGroupsOn.remove(digit)
        } else {
            group.forEach { selected[it] = amt.toInt().toString() }
            bulkGroupsOn.add(digit)
        }
        // A digit counts as on when every number of its group is selected.
        bulkGroupsOn.clear()
        // Rebuilding from `selected` keeps the set equal to the map for every digit, including
        // ones not tapped.
        for (d in 0..9) {
            val g = numbersForDigit(d)
            if (g.isNotEmpty() && g.all { it in selected }) bulkGroupsOn.add(d)
        }
        binding.btnPlace.text = "Place ${selected.size} Bid(s)"
        refreshBids()
    }

    private fun numbersForDigit(digit: Int): List<String> = when (mode) {
        // Red filter example: "13" has two odd digits and stays, "12" is dropped, as is any entry
        // shorter than two characters or holding a non-digit.
        MODE_JODI -> PannaData.jodisForFilter(digit).let { base ->
            // Red jodis: both digits have the same parity.
            if (redOnly) base.filter { n ->
                n.length >= 2 && n[0].digitToIntOrNull()?.let { a ->
                    n[1].digitToIntOrNull()?.let { b -> a % 2 == b % 2 }
                } == true
            } else base
        }
        MODE_TRIPLE -> PannaData.triplePanna
        // A digit with no entry gives an empty list, which toggleBulkGroup reports with a toast.
        MODE_DOUBLE_PANNA -> PannaData.doublePanna[digit].orEmpty()
        MODE_SINGLE_PANNA -> PannaData.singlePanna[digit].orEmpty()
        else -> emptyList()
    }

    /**
     * Rounded 12dp chip background: a gradient when on, a flat fill when off.
     */
    private fun filterBg(on: Boolean) = GradientDrawable().apply {
        cornerRadius = 12 * resources.displayMetrics.density
        if (on) {
            colors = intArrayOf(0xFFD97706.toInt(), 0xFFB45309.toInt())
            orientation = GradientDrawable.Orientation.TL_BR
        } else setColor(0xFFF3F4F6.toInt())
    }

    private fun numbersForFilter(): List<String> = numbersForDigit(filter)

    /**
     * Shows the list for the current filter; picks made under other digits stay in `selected` and
     * still appear in the summary.
     */
    private fun reloadNumbers() {
        numAdapter.submit(numbersForFilter())
        refreshBids()
    }

    /**
     * Rows list only positive amounts, sorted by number as text and shown truncated, while the
     * total adds every parseable value. E.g. {"12":"10.5","05":"20","07":"0"} lists "05 · ₹20" and
     * "12 · ₹10" and gives a total of 30.5, shown as ₹30.
     */
    private fun refreshBids() {
        val rows = selected.filterValues { (it.toDoubleOrNull() ?: 0.0) > 0 }
            .entries
            .sortedBy { it.key }
            .map { "${it.key}  ·  ₹${it.value.toDouble().toInt()}" }
        val total = selected.values.mapNotNull { it.toDoubleOrNull() }.sum()
        if (rows.isEmpty()) {
            binding.boxBids.visibility = View.GONE
        } else {
            binding.boxBids.visibility = View.VISIBLE
            binding.tvBidsList.text = rows.joinToString("\n")
            binding.tvTotal.text = "Total ₹${total.toInt()}"
        }
        // Only bulk entry relabels the button with the pick count; separate entry keeps its layout
        // label.
        if (isBulk) {
            binding.btnPlace.text = if (selected.isEmpty()) "Place Bids" else "Place ${selected.size} Bid(s)"
        }
    }

    private fun placeAll() {
        // Fills all triples from the bulk amount only when nothing is picked yet; an invalid
        // amount shows a toast and leaves `valid` empty.
        if (isBulk && mode == MODE_TRIPLE && selected.isEmpty()) applyBulkAllTriple()
        // Keeps pairs whose text parses to a positive number, so a typed "abc" or "0" is skipped
        // silently.
        val valid = selected.mapNotNull { (num, amtStr) ->
            val a = amtStr.toDoubleOrNull() ?: return@mapNotNull null
            if (a > 0) num to a else null
        }
        if (valid.isEmpty()) {
            Toast.makeText(this, if (isBulk) "Amount + digit select karo (group add hoga)" else "No bids to submit", Toast.LENGTH_SHORT).show()
            return
        }
        // One stake outside the limits blocks the whole batch, and nothing is sent.
        val bad = valid.firstOrNull { it.second < minBet || it.second > maxBet }
        if (bad != null) {
            Toast.makeText(this, "Each bid must be between ₹${minBet.toInt()} and ₹${maxBet.toInt()}", Toast.LENGTH_LONG).show()
            return
        }

        // Blocks a second tap while the request is pending; the finally block turns the button
        // back on for every outcome.
        binding.btnPlace.isEnabled = false
        lifecycleScope.launch {
            try {
                val api = RetrofitClient.api(BelbevelApp.instance.prefs)
                // All picks go out in one request as a JSON array.
                val selectionsJson = valid.joinToString(prefix = "[", postfix = "]") { (num, amt) ->
                    val safeNum = num.replace("\"", "")
                    "{\"value\":\"$safeNum\",\"amount\":$amt,\"bet_on\":\"$betOn\"}"
                }
                // All stakes share one game, one sub-game and the session chosen at launch.
                val res = api.placeBetsMultiple(gameId, subId, selectionsJson)
                val b = res.body()
                // Only an explicit success clears the picks. Any other reply shows the server's
                // message and keeps them so the user can retry.
                if (b?.success == true) {
                    val ok = valid.size
                    WalletBalance.publishFromMap(b.data)
                    BetFeedback.playSuccess(this@FilteredNumberBetActivity)
                    AppEvents.afterBetPlaced()
                    Toast.makeText(this@FilteredNumberBetActivity, "Placed $ok bid(s)", Toast.LENGTH_LONG).show()
                    selected.clear()
                    bulkGroupsOn.clear()
                    // Bulk entry redraws chips from the now-empty set; separate entry rebinds the
                    // rows so every amount field reads back empty.
                    if (isBulk) buildFilters() else numAdapter.submit(numbersForFilter())
                    refreshBids()
                } else {
                    Toast.makeText(this@FilteredNumberBetActivity, b?.message ?: "Error", Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@FilteredNumberBetActivity, e.localizedMessage, Toast.LENGTH_LONG).show()
            } finally {
                binding.btnPlace.isEnabled = true
            }
        }
    }

    /**
     * Writes edits straight into the map it is given and calls onChange after each one so the
     * owner can redraw its summary.
     */
    class NumAdapter(
        private val selected: MutableMap<String, String>,
        private val onChange: () -> Unit
    ) : RecyclerView.Adapter<NumAdapter.VH>() {
        private var items = listOf<String>()

        /**
         * Replaces the list and rebinds every row, so each row reloads its amount from `selected`.
         */
        fun submit(list: List<String>) {
            items = list
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_number_amt, parent, false)
            return VH(v)
        }

        override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(items[position])
        override fun getItemCount() = items.size

        inner class VH(v: View) : RecyclerView.ViewHolder(v) {
            private val tv: TextView = v.findViewById(R.id.tvNum)
            private val et: EditText = v.findViewById(R.id.etAmt)
            /**
             * The listener attached for the number this holder currently shows, kept so a recycled
             * view can detach it.
             */
            private var watcher: TextWatcher? = null

            fun bind(num: String) {
                tv.text = num
                // Detaching first keeps this setText, and later typing, from writing into the
                // number the recycled view showed before. Adding the new watcher after setText
                // means binding itself never calls onChange.
                watcher?.let { et.removeTextChangedListener(it) }
                et.setText(selected[num] ?: "")
                val w = object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        val v = s?.toString() ?: ""
                        // Any non-blank text is stored as typed, even non-numeric; refreshBids and
                        // placeAll skip what fails to parse.
                        if (v.isBlank()) selected.remove(num) else selected[num] = v
                        onChange()
                    }
                }
                watcher = w
                et.addTextChangedListener(w)
            }
        }
    }
}
