/*
 * Shows a betting screen for the ten digits 0–9 and submits the chosen per-digit amounts in one
 * request. The shared amounts list, indexed by digit with an empty string meaning no bid, is the
 * single source of truth. In separate mode the adapter's text watchers write into it; in bulk mode
 * the tapped tiles and Select All write into it. refreshBids redraws the summary from amounts
 * after every change. placeAll validates the list, posts it as a JSON array, and on success clears
 * amounts and bulkOn and redraws whichever input mode is active.
 */
package com.belbevel.app.ui.play

import android.graphics.Color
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
import com.belbevel.app.data.api.RetrofitClient
import com.belbevel.app.util.AppEvents
import com.belbevel.app.util.BetFeedback
import com.belbevel.app.util.WalletBalance
import kotlinx.coroutines.launch

/** Single Digit: separate (per-digit amount) or bulk (one amount, click digits). Layout: activity_single_digit. */
class SingleDigitActivity : AppCompatActivity() {

    private lateinit var viewBinding: com.belbevel.app.databinding.ActivitySingleDigitBinding
    private var gameId = 0
    private var subId = 0
    private var isBulk = false
    /**
     * Index is the digit. The same list instance is handed to DigitAdapter, so the adapter and
     * this activity read and write one shared list.
     */
    private val amounts = MutableList(10) { "" }
    /**
     * Only ever holds "open" or "close" after onCreate normalises the extra, and it is sent with
     * every bid.
     */
    private var betOn = "open"
    private var minBet = 10.0
    private var maxBet = 100000.0
    /**
     * Marks which bulk tiles are highlighted; it is kept in step with amounts so that a selected
     * digit always has a non-empty amount.
     */
    private val bulkOn = BooleanArray(10)

    companion object {
        const val EXTRA_GAME_ID = "game_id"
        const val EXTRA_GAME_NAME = "game_name"
        const val EXTRA_SUB_ID = "sub_id"
        const val EXTRA_SUB_NAME = "sub_name"
        const val EXTRA_BULK = "bulk"
        const val EXTRA_BET_ON = "bet_on"
        const val EXTRA_MIN_BET = "min_bet"
        const val EXTRA_MAX_BET = "max_bet"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = com.belbevel.app.databinding.ActivitySingleDigitBinding.inflate(
            layoutInflater,
        )
        setContentView(viewBinding.root)

        // Missing extras fall back to gameId 0 and subId 1.
        gameId = intent.getIntExtra(EXTRA_GAME_ID, 0)
        subId = intent.getIntExtra(EXTRA_SUB_ID, 1)
        isBulk = intent.getBooleanExtra(EXTRA_BULK, false)
        // minBet is clamped to at least 1, then maxBet to at least minBet; for example, extras of
        // min 50 and max 20 give a range of 50 to 50.
        minBet = intent.getDoubleExtra(EXTRA_MIN_BET, 10.0).coerceAtLeast(1.0)
        maxBet = intent.getDoubleExtra(EXTRA_MAX_BET, 100000.0).coerceAtLeast(minBet)
        val subName = intent.getStringExtra(EXTRA_SUB_NAME)
            ?: if (isBulk) "Single Digit Bulk" else "Single Digit"

        viewBinding.tvMarket.text = intent.getStringExtra(EXTRA_GAME_NAME) ?: "Market"
        // Matching is case-insensitive and anything other than "close" becomes "open", so "CLOSE"
        // gives close and a missing or unknown value gives open.
        betOn = (intent.getStringExtra(EXTRA_BET_ON) ?: "open").lowercase().let {
            if (it == "close") "close" else "open"
        }
        viewBinding.tvSub.text = "$subName · ${betOn.uppercase()}"
        viewBinding.tvGameTitle.text = "● $subName"
        viewBinding.tvSessionBadge.text = if (betOn == "close") "● CLOSE" else "● OPEN"
        WalletBalance.observe(this, viewBinding.tvBal)
        viewBinding.btnBack.setOnClickListener { finish() }
        viewBinding.btnRefresh.setOnClickListener {
            lifecycleScope.launch {
                val ok = WalletBalance.refreshFromApi()
                val msg = if (ok) "Balance updated" else getString(R.string.network_error)
                Toast.makeText(this@SingleDigitActivity, msg, Toast.LENGTH_SHORT).show()
            }
        }
        viewBinding.btnBell.setOnClickListener {
            startActivity(android.content.Intent(this, com.belbevel.app.ui.content.NoticeActivity::class.java))
        }

        if (isBulk) {
            viewBinding.tvModeHint.text =
                "Bulk: ek amount + digits select (same ₹). Select All = 0–9."
            viewBinding.etBulkAmount.visibility = View.VISIBLE
            viewBinding.bulkDigitRow.visibility = View.VISIBLE
            viewBinding.btnSelectAll.visibility = View.VISIBLE
            viewBinding.rvDigits.visibility = View.GONE
            buildBulkDigits()
            viewBinding.btnSelectAll.setOnClickListener {
                // Select All applies the same validated amount to all ten digits, stored truncated
                // to a whole number, so 25.7 is stored as "25".
                val amt = viewBinding.etBulkAmount.text?.toString()?.toDoubleOrNull()
                if (amt == null || amt < minBet || amt > maxBet) {
                    Toast.makeText(this, "Enter valid amount first", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                for (i in 0..9) {
                    bulkOn[i] = true
                    amounts[i] = amt.toInt().toString()
                }
                buildBulkDigits()
                refreshBids()
            }
        } else {
            viewBinding.tvModeHint.text = "Separate: har digit pe alag amount."
            viewBinding.etBulkAmount.visibility = View.GONE
            viewBinding.bulkDigitRow.visibility = View.GONE
            viewBinding.btnSelectAll.visibility = View.GONE
            viewBinding.rvDigits.visibility = View.VISIBLE
            // Each edit in the grid updates amounts directly, and the callback only refreshes the
            // summary.
            val adapter = DigitAdapter(amounts) { refreshBids() }
            viewBinding.rvDigits.layoutManager = GridLayoutManager(this, 2)
            viewBinding.rvDigits.adapter = adapter
        }

        viewBinding.btnPlace.setOnClickListener { placeAll() }
    }

    /**
     * Rebuilds all ten tiles from bulkOn on every call instead of updating them in place, so each
     * tile's look always matches the current flags.
     */
    private fun buildBulkDigits() {
        val row = viewBinding.bulkDigitRow
        row.removeAllViews()
        val dp = resources.displayMetrics.density
        for (i in 0..9) {
            val picked = bulkOn[i]
            val tv = TextView(this).apply {
                text = i.toString()
                gravity = Gravity.CENTER
                textSize = 14f
                setTypeface(typeface, android.graphics.Typeface.BOLD)
                // Zero width with weight 1 splits the row evenly across the ten tiles.
                layoutParams = LinearLayout.LayoutParams(0, (44 * dp).toInt(), 1f).apply {
                    marginEnd = (4 * dp).toInt()
                }
                val bgDrawable = GradientDrawable().apply {
                    cornerRadius = 12f * dp
                    if (picked) {
                        colors = intArrayOf(Color.parseColor("#D97706"), Color.parseColor("#B45309"))
                        orientation = GradientDrawable.Orientation.TL_BR
                    } else {
                        setColor(Color.parseColor("#F3F4F6"))
                    }
                }
                background = bgDrawable
                setTextColor(if (picked) Color.WHITE else Color.parseColor("#4B5563"))
                setOnClickListener {
                    // A valid amount is required even to deselect. Selecting uses the amount in
                    // the field at tap time, so tiles picked earlier keep their older amounts; for
                    // example, 3 picked at 20 and then 5 at 50 gives 3 → 20 and 5 → 50.
                    val amt = viewBinding.etBulkAmount.text?.toString()?.toDoubleOrNull()
                    if (amt == null || amt < minBet || amt > maxBet) {
                        Toast.makeText(this@SingleDigitActivity, "Enter amount first", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                    if (bulkOn[i]) {
                        bulkOn[i] = false
                        amounts[i] = ""
                    } else {
                        bulkOn[i] = true
                        amounts[i] = amt.toInt().toString()
                    }
                    buildBulkDigits()
                    refreshBids()
                }
            }
            row.addView(tv)
        }
    }

    /**
     * Rebuilds the bid summary from amounts, listing only entries that parse as a number greater
     * than 0, and hides the box when none qualify.
     */
    private fun refreshBids() {
        val lines = amounts.mapIndexedNotNull { digit, amount ->
            val amt = amount.toDoubleOrNull() ?: return@mapIndexedNotNull null
            if (amt <= 0) return@mapIndexedNotNull null
            "Digit $digit  ·  ₹${amt.toInt()}"
        }
        // Any entry that does not parse counts as 0 toward the total.
        val total = amounts.sumOf { it.toDoubleOrNull() ?: 0.0 }
        if (lines.isEmpty()) {
            viewBinding.boxBids.visibility = View.GONE
        } else {
            viewBinding.boxBids.visibility = View.VISIBLE
            viewBinding.tvBidsList.text = lines.joinToString("\n")
            viewBinding.tvTotal.text = "Total ₹${total.toInt()}"
        }
    }

    private fun placeAll() {
        // Collects (digit, amount) pairs for entries that parse as a number greater than 0, with
        // blank or non-numeric entries skipped, so "", "abc" and "0" all drop out.
        val picks = amounts.mapIndexedNotNull { d, a ->
            val amt = a.toDoubleOrNull() ?: return@mapIndexedNotNull null
            if (amt <= 0) null else d to amt
        }
        if (picks.isEmpty()) {
            Toast.makeText(this, "No bids to submit", Toast.LENGTH_SHORT).show()
            return
        }
        // One out-of-range bid rejects the whole batch before any request is made; for example,
        // with a range of 10 to 100000, an amount of 5 on any digit stops submission.
        val bad = picks.firstOrNull { (_, amt) -> amt < minBet || amt > maxBet }
        if (bad != null) {
            Toast.makeText(
                this,
                "Each bid must be between ₹${minBet.toInt()} and ₹${maxBet.toInt()}",
                Toast.LENGTH_LONG,
            ).show()
            return
        }
        // Disabled before the coroutine starts so repeated taps cannot send duplicate batches; the
        // finally block re-enables it.
        viewBinding.btnPlace.isEnabled = false
        lifecycleScope.launch {
            try {
                val api = RetrofitClient.api(BelbevelApp.instance.prefs)
                // Builds the array by string templates. For picks (3, 50.0) and (7, 20.0) on open
                // it yields [{"value":"3","amount":50.0,"bet_on":"open"},
                // {"value":"7","amount":20.0,"bet_on":"open"}], with the Double shown in its
                // default text form.
                val sel = picks.joinToString(prefix = "[", postfix = "]") { (d, a) ->
                    """{"value":"$d","amount":$a,"bet_on":"$betOn"}"""
                }
                val res = api.placeBetsMultiple(gameId, subId, sel)
                val body = res.body()
                // A null body or a success flag that is not exactly true falls through to the
                // error toast, and user input is kept so it can be retried.
                if (body?.success == true) {
                    val ok = picks.size
                    WalletBalance.publishFromMap(body.data)
                    BetFeedback.playSuccess(this@SingleDigitActivity)
                    AppEvents.afterBetPlaced()
                    Toast.makeText(this@SingleDigitActivity, "Placed $ok bid(s)", Toast.LENGTH_LONG).show()
                    // Clears both state arrays before redrawing, so the tiles or the grid and the
                    // summary all show empty.
                    for (i in amounts.indices) amounts[i] = ""
                    for (i in bulkOn.indices) bulkOn[i] = false
                    if (isBulk) buildBulkDigits() else viewBinding.rvDigits.adapter?.notifyDataSetChanged()
                    refreshBids()
                } else {
                    val msg = body?.message ?: "Error"
                    Toast.makeText(this@SingleDigitActivity, msg, Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                // Network or parsing failures arrive here and leave amounts untouched.
                Toast.makeText(this@SingleDigitActivity, e.localizedMessage, Toast.LENGTH_LONG).show()
            } finally {
                viewBinding.btnPlace.isEnabled = true
            }
        }
    }

    /**
     * Holds no copy of its own; it reads and writes the activity's amounts list and calls onChange
     * after every edit.
     */
    private class DigitAdapter(
        private val amounts: MutableList<String>,
        private val onChange: () -> Unit,
    ) : RecyclerView.Adapter<DigitAdapter.VH>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_digit_amt, parent, false)
            return VH(v)
        }

        override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(position)

        /**
         * Always ten rows, one per digit, regardless of the list's contents.
         */
        override fun getItemCount() = 10

        inner class VH(v: View) : RecyclerView.ViewHolder(v) {
            private val tv: TextView = v.findViewById(R.id.tvDigit)
            private val et: EditText = v.findViewById(R.id.etAmt)
            private var watcher: TextWatcher? = null

            /**
             * The previous watcher is removed before setText, so that loading a recycled row
             * neither writes the old digit's slot nor fires onChange. The new watcher is attached
             * only after the text is set.
             */
            fun bind(digit: Int) {
                tv.text = digit.toString()
                watcher?.let { et.removeTextChangedListener(it) }
                et.setText(amounts[digit])
                watcher = object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        // Stores the raw text unchecked; numeric and range checks happen only in
                        // refreshBids and placeAll.
                        amounts[digit] = s?.toString().orEmpty()
                        onChange()
                    }
                }
                et.addTextChangedListener(watcher)
            }
        }
    }
}
