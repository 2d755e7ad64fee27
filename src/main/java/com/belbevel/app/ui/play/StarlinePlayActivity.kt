/*
 * Lets the user type stake amounts against numbers for one Starline game and place them as bids.
 * onCreate reads the game and bet type from the launching intent and picks which numbers to list.
 * For single and double panna it also builds a 0–9 filter row that swaps the listed group. Typed
 * amounts flow through NumAdapter's text watchers into the shared selected map, which outlives
 * filter changes. placeAll reads that map, sends one request per positive amount in order, and
 * removes each placed number before redrawing the list.
 */
package com.belbevel.app.ui.play

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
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
import com.belbevel.app.databinding.ActivityStarlinePlayBinding
import com.belbevel.app.util.AppEvents
import com.belbevel.app.util.BetFeedback
import com.belbevel.app.util.WalletBalance

import kotlinx.coroutines.launch

class StarlinePlayActivity : AppCompatActivity() {

    private lateinit var binding: ActivityStarlinePlayBinding
    /**
     * Sent with every bid; stays 0 when the intent carries no game id.
     */
    private var gameId = 0
    /**
     * Compared in upper case for the hint and the number list, but sent to the server exactly as
     * received.
     */
    private var betType = "SINGLE"
    /**
     * Digit 0–9 choosing which panna group numbers() lists; starts at 0 and has no effect for
     * SINGLE or TRIPLE_PANNA.
     */
    private var filter = 0
    /**
     * Maps each number to its amount text as typed, and is shared by reference with NumAdapter.
     * Insertion order is kept, so bids go out in the order numbers first got an amount. Editing an
     * amount keeps its place, while clearing it and typing again moves the number to the end.
     */
    private val selected = linkedMapOf<String, String>()
    private lateinit var adapter: NumAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStarlinePlayBinding.inflate(layoutInflater)
        setContentView(binding.root)

        gameId = intent.getIntExtra(EXTRA_GAME_ID, 0)
        betType = intent.getStringExtra(EXTRA_BET_TYPE) ?: "SINGLE"
        val typeLabel = intent.getStringExtra(EXTRA_TYPE_NAME) ?: "Starline"
        val marketLabel = intent.getStringExtra(EXTRA_DISPLAY_TIME) ?: "Starline"

        binding.tvTitle.text = typeLabel
        binding.tvMarket.text = marketLabel
        WalletBalance.observe(this, binding.tvBal)

        binding.btnBack.setOnClickListener { finish() }

        binding.tvHint.text = when (betType.uppercase()) {
            "SINGLE" -> "Enter points on digits 0–9"
            "SINGLE_PANNA" -> "Filter 0–9 · Single Panna multi-bid"
            "DOUBLE_PANNA" -> "Filter 0–9 · Double Panna multi-bid"
            "TRIPLE_PANNA" -> "Triple Panna multi-bid"
            else -> "Enter points per number"
        }

        // numbers() looks up only these two types by filter digit, so only they get the filter
        // row.
        val showFilter = betType.uppercase() in setOf("SINGLE_PANNA", "DOUBLE_PANNA")
        binding.filterScroll.visibility = if (showFilter) View.VISIBLE else View.GONE
        // Runs before adapter is assigned; the chip click handlers use adapter only when tapped,
        // by which time it is set.
        if (showFilter) buildFilters()

        adapter = NumAdapter(selected)
        binding.rvNumbers.layoutManager = GridLayoutManager(this, 2)
        binding.rvNumbers.adapter = adapter
        adapter.submit(numbers())

        binding.btnPlace.setOnClickListener { placeAll() }
    }

    /**
     * Rebuilds all ten chips on every tap rather than restyling one, so the chosen digit is
     * highlighted and the previous one reverts. Sizes are dp scaled by screen density, e.g. 40 dp
     * at density 2.0 gives 80 px squares.
     */
    private fun buildFilters() {
        val row = binding.filterRow
        row.removeAllViews()
        val dp = resources.displayMetrics.density
        for (i in 0..9) {
            val tv = TextView(this).apply {
                text = i.toString()
                gravity = android.view.Gravity.CENTER
                textSize = 14f
                setTypeface(typeface, android.graphics.Typeface.BOLD)
                setPadding((12 * dp).toInt(), (10 * dp).toInt(), (12 * dp).toInt(), (10 * dp).toInt())
                val lp = LinearLayout.LayoutParams((40 * dp).toInt(), (40 * dp).toInt())
                lp.marginEnd = (8 * dp).toInt()
                layoutParams = lp
                background = filterBg(i == filter)
                setTextColor(if (i == filter) 0xFFFFFFFF.toInt() else 0xFF4B5563.toInt())
                // Changing the filter only swaps the visible list. Amounts typed under other
                // digits stay in selected and are still placed.
                setOnClickListener {
                    filter = i
                    buildFilters()
                    adapter.submit(numbers())
                }
            }
            row.addView(tv)
        }
    }

    /**
     * The chosen chip gets an amber diagonal gradient, the others a flat light grey; all have 12
     * dp rounded corners.
     */
    private fun filterBg(on: Boolean): GradientDrawable {
        return GradientDrawable().apply {
            cornerRadius = 12 * resources.displayMetrics.density
            if (on) {
                colors = intArrayOf(0xFFD97706.toInt(), 0xFFB45309.toInt())
                orientation = GradientDrawable.Orientation.TL_BR
            } else setColor(0xFFF3F4F6.toInt())
        }
    }

    /**
     * A digit with no entry in the panna maps yields an empty list instead of failing; unknown
     * types fall back to digits 0–9, like SINGLE.
     */
    private fun numbers(): List<String> = when (betType.uppercase()) {
        "SINGLE" -> (0..9).map { it.toString() }
        "SINGLE_PANNA", "DOUBLE_PANNA" ->
            if (betType.uppercase() == "SINGLE_PANNA") PannaData.singlePanna[filter] ?: emptyList()
            else PannaData.doublePanna[filter] ?: emptyList()
        "TRIPLE_PANNA" -> PannaData.triplePanna
        else -> (0..9).map { it.toString() }
    }

    private fun placeAll() {
        // Blank, non-numeric, zero or negative amounts are skipped but stay in selected; e.g.
        // {"1"→"50", "2"→"abc", "3"→"0"} gives only 1 to 50.0.
        val picks = selected.mapNotNull { (n, a) ->
            val v = a.toDoubleOrNull()
            if (v != null && v > 0) n to v else null
        }
        if (picks.isEmpty()) {
            Toast.makeText(this, "Enter amount on at least one number", Toast.LENGTH_SHORT).show()
            return
        }
        // Stays disabled for the whole run so a second tap cannot start an overlapping loop;
        // finally re-enables it however the loop ends.
        binding.btnPlace.isEnabled = false
        lifecycleScope.launch {
            var ok = 0
            try {
                val api = RetrofitClient.api(BelbevelApp.instance.prefs)
                // Requests go one at a time. The first unsuccessful response stops the loop, so
                // later picks are not sent and keep their amounts.
                for ((num, amt) in picks) {
                    // The amount is sent as entered, so 12.9 is sent as "12.9", not a smaller stake.
                    val r = api.placeStarline(gameId, betType, num, amt.toString())
                    if (r.body()?.success == true) {
                        ok++
                        // A placed bid leaves the form at once, so placing again never sends it twice.
                        selected.remove(num)
                        // Refreshes the shown balance from the data returned with each successful
                        // bid.
                        WalletBalance.publishFromMap(r.body()?.data)
                    } else {
                        Toast.makeText(this@StarlinePlayActivity, r.body()?.message ?: "Failed", Toast.LENGTH_LONG).show()
                        break
                    }
                }
                // Success handling runs when at least one bid went through, even if a later one
                // failed, and redraws the numbers: placed bids have left the form, unsent ones stay.
                if (ok > 0) {
                    BetFeedback.playSuccess(this@StarlinePlayActivity)
                    AppEvents.afterBetPlaced()
                    Toast.makeText(this@StarlinePlayActivity, "Placed $ok bid(s)", Toast.LENGTH_LONG).show()
                    adapter.submit(numbers())
                }
            } catch (e: Exception) {
                Toast.makeText(this@StarlinePlayActivity, e.localizedMessage ?: "Network error", Toast.LENGTH_LONG).show()
                // Bids placed before the failure have left the form; the screen and bid lists learn
                // of them.
                if (ok > 0) {
                    AppEvents.afterBetPlaced()
                    adapter.submit(numbers())
                }
            } finally {
                binding.btnPlace.isEnabled = true
            }
        }
    }

    /**
     * Shows the numbers passed to submit, each with an amount box. It writes straight into the map
     * it is given, the activity's selected, so placeAll sees edits without any callback.
     */
    class NumAdapter(private val selected: MutableMap<String, String>) :
        RecyclerView.Adapter<NumAdapter.VH>() {
        private var items: List<String> = emptyList()
        /**
         * Replaces the whole list and redraws every row, which also reloads each box from selected
         * after placed bids are removed.
         */
        fun submit(list: List<String>) { items = list; notifyDataSetChanged() }
        override fun onCreateViewHolder(parent: ViewGroup, vt: Int): VH =
            VH(LayoutInflater.from(parent.context).inflate(R.layout.item_number_amt, parent, false))
        override fun onBindViewHolder(holder: VH, pos: Int) = holder.bind(items[pos])
        override fun getItemCount() = items.size

        inner class VH(v: View) : RecyclerView.ViewHolder(v) {
            private val tv: TextView = v.findViewById(R.id.tvNum)
            private val et: EditText = v.findViewById(R.id.etAmt)
            private var watcher: TextWatcher? = null
            fun bind(num: String) {
                tv.text = num
                // A recycled holder still carries the watcher bound to its previous number.
                // Removing it first keeps setText from writing this number's amount under the old
                // key.
                watcher?.let { et.removeTextChangedListener(it) }
                et.setText(selected[num] ?: "")
                watcher = object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        val t = s?.toString().orEmpty()
                        // Clearing the box removes the entry, so an emptied number is never sent.
                        if (t.isBlank()) selected.remove(num) else selected[num] = t
                    }
                }
                et.addTextChangedListener(watcher)
            }
        }
    }

    /**
     * Intent extra keys; onCreate reads the first four.
     */
    companion object {
        const val EXTRA_GAME_ID = "game_id"
        const val EXTRA_BET_TYPE = "bet_type"
        const val EXTRA_TYPE_NAME = "type_name"
        const val EXTRA_DISPLAY_TIME = "display_time"
        const val EXTRA_MODE = "mode"
    }
}
