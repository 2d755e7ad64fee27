/*
 * Collects one bet entry from the user and sends it to the server through `placeBet`, reusing one
 * layout for many game kinds. `onCreate` reads the intent extras, clamps the limits, forces the
 * session to open or close and folds both half sangam kinds into one. `applyKindUi` then sets
 * labels, input filters and field visibility; family and cycle kinds also get a live preview
 * through text watchers. `place()` validates the input and either hands off to
 * `placeFamily`/`placeCycle`, which confirm and send one request per panna, or builds a single bet
 * number and sub id. The fields `kind`, `subId` and `halfIsModeA` are shared mutable state, read
 * both by UI setup and at submit time, and the swap button changes them.
 */
package com.belbevel.app.ui.play

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.belbevel.app.BelbevelApp
import com.belbevel.app.data.PannaData
import com.belbevel.app.data.api.RetrofitClient
import com.belbevel.app.databinding.ActivityPlaceBetBinding
import com.belbevel.app.util.AppEvents
import com.belbevel.app.util.BetFeedback
import com.belbevel.app.util.ThemedDialogs
import com.belbevel.app.util.WalletBalance
import kotlinx.coroutines.launch

/**
 * All game types in one activity (Single Ank, Jodi, Panel, Pana family, cycle, sangam, etc.)
 * with min/max bet limits passed in by the caller.
 */
class PlaceBetActivity : AppCompatActivity() {

    /**
     * Intent extra keys the caller fills in, and the values accepted for `EXTRA_PLAY_KIND`. Any
     * kind string without its own branch in `applyKindUi` and `place` gets the generic layout, and
     * its number is sent unchanged.
     */
    companion object {
        const val EXTRA_GAME_ID = "game_id"
        const val EXTRA_SUB_ID = "sub_id"
        const val EXTRA_SUB_NAME = "sub_name"
        const val EXTRA_MIN_BET = "min_bet"
        const val EXTRA_MAX_BET = "max_bet"
        const val EXTRA_PLAY_KIND = "play_kind"
        const val EXTRA_BET_ON = "bet_on"
        const val EXTRA_GAME_NAME = "game_name"

        const val KIND_GENERIC = "generic"
        const val KIND_FAMILY = "family"
        const val KIND_CYCLE = "cycle"
        const val KIND_PANEL = "panel"
        const val KIND_HALF_SANGAM_A = "half_sangam_a"
        const val KIND_HALF_SANGAM_B = "half_sangam_b"
        const val KIND_FULL_SANGAM = "full_sangam"
        const val KIND_ODD_EVEN = "odd_even"
        /**
         * The motor kinds have no branch of their own in this class. They take the generic layout
         * and the plain single-bet path.
         */
        const val KIND_SP_MOTOR = "sp_motor"
        const val KIND_DP_MOTOR = "dp_motor"
    }

    private lateinit var viewBinding: ActivityPlaceBetBinding
    /**
     * Defaults used when an extra is absent; `onCreate` overwrites all of these before any UI is
     * built.
     */
    private var gameId = 0
    /**
     * Taken from the intent. For half sangam it is reassigned to 11 or 12 in `onCreate` and again
     * on every swap.
     */
    private var subId = 0
    private var kind = KIND_GENERIC
    /**
     * After `onCreate` this is always exactly "open" or "close". It is sent as the session
     * argument of every request.
     */
    private var betOn = "open"
    /**
     * `onCreate` guarantees `minBet >= 1` and `maxBet >= minBet`, so the range checked in
     * `place()` is never empty.
     */
    private var minBet = 10.0
    private var maxBet = 100000.0
    private var gameName = "Market"

    /** Half Sangam default: Open panna + Close digit */
    private var halfIsModeA = true

    /** Sub-game ids for Half Sangam A, Half Sangam B and Full Sangam. */
    private val subIdHalfA = 11
    private val subIdHalfB = 12
    /**
     * Fallback sub id for Full Sangam when the intent gave no positive `subId`. It is also used
     * when a half sangam entry turns out to be two 3-digit pannas.
     */
    private val subIdFullSangam = 13

    /**
     * Order matters here. Fields are read and normalized first, then `applyKindUi` uses them, and
     * only then are the listeners attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityPlaceBetBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        gameName = intent.getStringExtra(EXTRA_GAME_NAME) ?: "Market"
        val subName = intent.getStringExtra(EXTRA_SUB_NAME) ?: "Game"
        gameId = intent.getIntExtra(EXTRA_GAME_ID, 0)
        subId = intent.getIntExtra(EXTRA_SUB_ID, 0)
        // A zero or negative minimum is raised to 1; for example an extra of 0 gives `minBet` 1.0.
        minBet = intent.getDoubleExtra(EXTRA_MIN_BET, 10.0).coerceAtLeast(1.0)
        // The maximum is lifted to at least the minimum. For example, min 50 with max 20 gives a
        // range of 50–50.
        maxBet = intent.getDoubleExtra(EXTRA_MAX_BET, 100000.0).coerceAtLeast(minBet)
        kind = intent.getStringExtra(EXTRA_PLAY_KIND) ?: KIND_GENERIC
        betOn = intent.getStringExtra(EXTRA_BET_ON)?.lowercase() ?: "open"
        // Lowercasing keeps "CLOSE" as close; any other value, such as "both" or an empty string,
        // becomes "open".
        if (betOn != "close") betOn = "open"

        // Mode B is chosen if the kind is B or the sub id is 12; everything else, including
        // non-sangam kinds, starts in mode A.
        halfIsModeA = when {
            kind == KIND_HALF_SANGAM_B -> false
            subId == subIdHalfB -> false
            else -> true
        }
        // Both half sangam kinds collapse into `KIND_HALF_SANGAM_A`, so from here on the mode
        // lives only in `halfIsModeA`. `subId` is forced to match it.
        if (kind == KIND_HALF_SANGAM_A || kind == KIND_HALF_SANGAM_B) {
            kind = KIND_HALF_SANGAM_A
            subId = if (halfIsModeA) subIdHalfA else subIdHalfB
        }

        viewBinding.tvTitle.text = gameName
        viewBinding.tvSessionBadge.text = if (betOn == "close") "● CLOSE" else "● OPEN"
        viewBinding.btnBack.setOnClickListener { finish() }

        applyKindUi(subName)

        // The swap button is visible only for half sangam, because `applyKindUi` hides it first
        // and only `applyHalfSangamUi` shows it. Both entries are captured before the fields are
        // cleared, then written back crossed, so "128" and "5" become "5" and "128".
        viewBinding.btnSwapHalf.setOnClickListener {
            val a = viewBinding.etNumber.text?.toString().orEmpty()
            val b = viewBinding.etDigit2.text?.toString().orEmpty()
            halfIsModeA = !halfIsModeA
            subId = if (halfIsModeA) subIdHalfA else subIdHalfB
            viewBinding.etNumber.setText("")
            viewBinding.etDigit2.setText("")
            applyHalfSangamUi()
            viewBinding.etNumber.setText(b)
            viewBinding.etDigit2.setText(a)
            Toast.makeText(
                this,
                if (halfIsModeA) "Half Sangam A · Open panna + Close digit"
                else "Half Sangam B · Open digit + Close panna",
                Toast.LENGTH_SHORT
            ).show()
        }

        // Watchers are attached only for family and cycle. They are on both the number and the
        // points field, so the shown total follows either edit.
        if (kind == KIND_FAMILY || kind == KIND_CYCLE) {
            val previewWatcher = object : android.text.TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: android.text.Editable?) {
                    if (kind == KIND_FAMILY) updateFamilyPreview() else updateCyclePreview()
                }
            }
            viewBinding.etNumber.addTextChangedListener(previewWatcher)
            viewBinding.etPoints.addTextChangedListener(previewWatcher)
        }

        viewBinding.btnPlace.setOnClickListener { place() }
    }

    /**
     * Sets the hint, labels, length filters and second-row visibility for the current kind, then
     * writes the limits note. Assigning `filters` replaces the whole filter array for that field.
     */
    private fun applyKindUi(subName: String) {
        viewBinding.btnSwapHalf.visibility = View.GONE
        when (kind) {
            KIND_FAMILY -> {
                viewBinding.tvHint.text =
                    "Pana Family: enter any panel (e.g. 156). Points apply to EACH family member " +
                        "(e.g. 6 panas × ₹10 = ₹60). Same as website Family Panel."
                viewBinding.tvLabel1.text = "Panel number"
                viewBinding.etNumber.hint = "e.g. 156"
                viewBinding.etNumber.filters = arrayOf(InputFilter.LengthFilter(3))
                viewBinding.etNumber.inputType = InputType.TYPE_CLASS_NUMBER
                viewBinding.rowDigit2.visibility = View.GONE
                viewBinding.btnPlace.text = "Place Family Bids"
            }
            // The open panna field's input type is not set here, so it keeps whatever the layout
            // gives it.
            KIND_FULL_SANGAM -> {
                viewBinding.tvSubtitle.text = "$subName · ${betOn.uppercase()}"
                viewBinding.tvHint.text = "Full Sangam: enter Open panna (3 digit) + Close panna (3 digit)."
                viewBinding.tvLabel1.text = "Open panna"
                viewBinding.etNumber.hint = "e.g. 128"
                viewBinding.etNumber.filters = arrayOf(InputFilter.LengthFilter(3))
                viewBinding.rowDigit2.visibility = View.VISIBLE
                viewBinding.tvLabel2.text = "Close panna"
                viewBinding.etDigit2.hint = "e.g. 456"
                viewBinding.etDigit2.filters = arrayOf(InputFilter.LengthFilter(3))
            }
            KIND_CYCLE -> {
                viewBinding.tvHint.text =
                    "Cycle Patti: enter 2-digit CP key (e.g. 10). Points apply to EACH panna " +
                        "(e.g. 10 panas × ₹10 = ₹100). Same as website / dpboss CP chart."
                viewBinding.tvLabel1.text = "Cycle key (CP)"
                viewBinding.etNumber.hint = "e.g. 10"
                viewBinding.etNumber.filters = arrayOf(InputFilter.LengthFilter(2))
                viewBinding.etNumber.inputType = InputType.TYPE_CLASS_NUMBER
                viewBinding.rowDigit2.visibility = View.GONE
                viewBinding.btnPlace.text = "Place Cycle Bids"
            }
            // The second field is optional here. `place()` passes it unchanged as `betDigit2`,
            // including when it is empty.
            KIND_PANEL -> {
                viewBinding.tvHint.text =
                    "$subName: enter the seed / family key or panna number, then points. " +
                        "Same rules as website."
                viewBinding.tvLabel1.text = "Number / Seed"
                viewBinding.etNumber.hint = "As per game rules"
                viewBinding.rowDigit2.visibility = View.VISIBLE
                viewBinding.tvLabel2.text = "Group key (optional)"
                viewBinding.etDigit2.hint = "Leave blank if not needed"
            }
            // Only a one-character limit is applied. The typed value is sent as is, with no check
            // here that it is 0 or 1.
            KIND_ODD_EVEN -> {
                viewBinding.tvHint.text = "Odd Even: enter 0 for Even or 1 for Odd (or type ODD / EVEN as number 1 / 0)."
                viewBinding.tvLabel1.text = "Choice (0=Even, 1=Odd)"
                viewBinding.etNumber.hint = "0 or 1"
                viewBinding.etNumber.filters = arrayOf(InputFilter.LengthFilter(1))
                viewBinding.rowDigit2.visibility = View.GONE
            }
            // The text shown depends on `halfIsModeA`, which `onCreate` has already set.
            KIND_HALF_SANGAM_A -> applyHalfSangamUi()
            KIND_HALF_SANGAM_B -> applyHalfSangamUi()
            else -> {
                viewBinding.tvHint.text =
                    "Enter number and points. Same server rules as website."
                viewBinding.tvLabel1.text = "Number / Digit"
                viewBinding.rowDigit2.visibility = View.GONE
            }
        }
        // Limits are shown truncated by `toInt()`, so a `minBet` of 10.5 displays as ₹10.
        viewBinding.tvBetNote.text = when (kind) {
            KIND_FAMILY ->
                "Points are per panna in the family. Session: ${betOn.uppercase()}. Min ₹${minBet.toInt()}."
            KIND_CYCLE ->
                "Points are per panna in the cycle (~10). Session: ${betOn.uppercase()}. Min ₹${minBet.toInt()}."
            KIND_HALF_SANGAM_A, KIND_HALF_SANGAM_B ->
                "Use ⇅ Swap to flip Open/Close types (panna↔digit). Points: ₹${minBet.toInt()} – ₹${maxBet.toInt()}."
            else ->
                "Session from Open/Close tab. Points: ₹${minBet.toInt()} – ₹${maxBet.toInt()} (admin rates)."
        }
    }

    /**
     * Both fields accept up to three digits in either mode, so the filters do not enforce the
     * mode's shape. `place()` decides the variant from the digit counts. This runs from
     * `applyKindUi` and again after each swap.
     */
    private fun applyHalfSangamUi() {
        viewBinding.btnSwapHalf.visibility = View.VISIBLE
        viewBinding.rowDigit2.visibility = View.VISIBLE
        viewBinding.etNumber.inputType = InputType.TYPE_CLASS_NUMBER
        viewBinding.etDigit2.inputType = InputType.TYPE_CLASS_NUMBER
        viewBinding.etNumber.filters = arrayOf(InputFilter.LengthFilter(3))
        viewBinding.etDigit2.filters = arrayOf(InputFilter.LengthFilter(3))
        if (halfIsModeA) {
            viewBinding.tvSubtitle.text = "Half Sangam A · ${betOn.uppercase()}"
            viewBinding.tvHint.text =
                "Open panna (3) + Close visit (0–9).\n" +
                    "Close panna: Swap (Open visit + Close panna) or type 3+3 for Full Sangam."
            viewBinding.tvLabel1.text = "Open panna"
            viewBinding.etNumber.hint = "e.g. 128"
            viewBinding.tvLabel2.text = "Close digit / panna"
            viewBinding.etDigit2.hint = "0–9 or 3-digit panna"
            viewBinding.tvSwapHalfLabel.text = "Swap → Open digit + Close panna"
        } else {
            viewBinding.tvSubtitle.text = "Half Sangam B · ${betOn.uppercase()}"
            viewBinding.tvHint.text =
                "Open digit (0–9) + Close panna (3 digit).\nWant Open panna + Close digit? Tap ⇅ Swap."
            viewBinding.tvLabel1.text = "Open digit"
            viewBinding.etNumber.hint = "0–9"
            viewBinding.tvLabel2.text = "Close panna"
            viewBinding.etDigit2.hint = "3-digit panna"
            viewBinding.tvSwapHalfLabel.text = "Swap → Open panna + Close digit"
        }
    }

    /**
     * Rebuilds `tvHint` on every keystroke with the family members, their SP/DP/TP split and the
     * total. It leaves the hint as a prompt until a known 3-digit panel is typed.
     */
    private fun updateFamilyPreview() {
        if (kind != KIND_FAMILY) return
        val raw = viewBinding.etNumber.text?.toString()?.trim().orEmpty()
        val pts = viewBinding.etPoints.text?.toString()?.trim()?.toDoubleOrNull()
        // The length check counts only digits, but the lookups below receive the trimmed raw text.
        val digits = raw.filter { it.isDigit() }
        if (digits.length < 3) {
            viewBinding.tvHint.text = "Pana Family: enter 3-digit panel (e.g. 156). Points apply to EACH family member."
            return
        }
        val members = PannaData.familyMembers(raw)
        if (members.isEmpty()) {
            viewBinding.tvHint.text = "Panel not in Family chart. Try another number (e.g. 156)."
            return
        }
        // If no family key is found, the typed text itself is shown as the label.
        val seed = PannaData.familyKeyFor(raw) ?: raw
        val count = members.size
        // Blank or non-numeric points give 0, and the total line is then left out.
        val perPanna = pts ?: 0.0
        val totalIfPlaced = count * perPanna
        // Members are counted by their `classifyPanna` result. Any member outside "sp", "dp" and
        // "tp" is in none of the three counts.
        val spN = members.count { PannaData.classifyPanna(it) == "sp" }
        val dpN = members.count { PannaData.classifyPanna(it) == "dp" }
        val tpN = members.count { PannaData.classifyPanna(it) == "tp" }
        // Amounts are truncated for display. For example, 6 members at 10.5 points show "6 × ₹10 =
        // ₹63".
        viewBinding.tvHint.text =
            "Family $seed · $count panas (SP $spN · DP $dpN · TP $tpN)\n" +
                members.joinToString(", ") +
                if (perPanna > 0) {
                    "\n\n$count × ₹${perPanna.toInt()} = ₹${totalIfPlaced.toInt()} total"
                } else ""
    }

    /**
     * Same preview as the family one, but keyed on the normalized cycle key. The key must have at
     * least two characters before the chart lookup runs.
     */
    private fun updateCyclePreview() {
        if (kind != KIND_CYCLE) return
        val raw = viewBinding.etNumber.text?.toString()?.trim().orEmpty()
        val pts = viewBinding.etPoints.text?.toString()?.trim()?.toDoubleOrNull()
        val key = PannaData.normalizeCycleKey(raw)
        if (key.length < 2) {
            viewBinding.tvHint.text =
                "Cycle Patti: enter 2-digit CP key (e.g. 10). Points apply to EACH panna (e.g. 10 panas × ₹10 = ₹100)."
            return
        }
        val members = PannaData.cycleMembers(key)
        if (members.isEmpty()) {
            viewBinding.tvHint.text = "CP $key not in Cycle chart. Try e.g. 10, 12, 56."
            return
        }
        val count = members.size
        val perPanna = pts ?: 0.0
        val totalIfPlaced = count * perPanna
        val spN = members.count { PannaData.classifyPanna(it) == "sp" }
        val dpN = members.count { PannaData.classifyPanna(it) == "dp" }
        val tpN = members.count { PannaData.classifyPanna(it) == "tp" }
        viewBinding.tvHint.text =
            "CP $key · $count panas (SP $spN · DP $dpN · TP $tpN)\n" +
                members.joinToString(", ") +
                if (perPanna > 0) {
                    "\n\n$count × ₹${perPanna.toInt()} = ₹${totalIfPlaced.toInt()} total"
                } else ""
    }

    /**
     * Checks run in this order: number present, second number for sangam, points numeric and
     * positive, points within limits. Only then does it branch by kind.
     */
    private fun place() {
        val n1 = viewBinding.etNumber.text?.toString()?.trim().orEmpty()
        val n2 = viewBinding.etDigit2.text?.toString()?.trim().orEmpty()
        val pts = viewBinding.etPoints.text?.toString()?.trim().orEmpty()
        if (n1.isEmpty()) {
            Toast.makeText(this, "Enter number", Toast.LENGTH_SHORT).show()
            return
        }
        // Only sangam kinds require the second field; the panel kind's optional group key may stay
        // empty.
        if (viewBinding.rowDigit2.visibility == View.VISIBLE &&
            kind in listOf(KIND_FULL_SANGAM, KIND_HALF_SANGAM_A, KIND_HALF_SANGAM_B) &&
            n2.isEmpty()
        ) {
            Toast.makeText(this, "Enter both numbers for sangam", Toast.LENGTH_SHORT).show()
            return
        }

        // `amount` is used only for the checks. The single-bet path sends the points text as
        // typed, for example "10.50", while family and cycle send `pts.toInt()`.
        val amount = pts.toDoubleOrNull()
        if (amount == null || amount <= 0.0) {
            Toast.makeText(this, "Enter points", Toast.LENGTH_SHORT).show()
            return
        }
        // Both bounds are inclusive. With limits 10–100000, 10 passes and 9.99 is rejected.
        if (amount < minBet || amount > maxBet) {
            Toast.makeText(
                this,
                "Points must be between ₹${minBet.toInt()} and ₹${maxBet.toInt()}",
                Toast.LENGTH_LONG
            ).show()
            return
        }

        // Family and cycle return here and never reach the bet-number building below; they run
        // their own request loops.
        if (kind == KIND_FAMILY) {
            placeFamily(n1, amount)
            return
        }

        if (kind == KIND_CYCLE) {
            placeCycle(n1, amount)
            return
        }

        // Each branch of the `when` below either assigns all three values or returns.
        val betNumber: String
        val betDigit2: String
        val placeSubId: Int

        when (kind) {
            KIND_FULL_SANGAM -> {
                // Both entries must be exactly three digits, so the `padStart` calls below leave
                // them unchanged.
                if (!n1.matches(Regex("^\\d{3}$")) || !n2.matches(Regex("^\\d{3}$"))) {
                    Toast.makeText(this, "Full Sangam: Open panna and Close panna = 3 digits each", Toast.LENGTH_LONG).show()
                    return
                }
                // The two pannas are joined with a pipe, for example "128|456". An intent sub id
                // greater than zero wins over 13.
                betNumber = n1.padStart(3, '0') + "|" + n2.padStart(3, '0')
                betDigit2 = ""
                placeSubId = if (subId > 0) subId else subIdFullSangam
            }
            // The shape of the input, not `halfIsModeA`, picks the sub id. "128"+"5" sends "128|5"
            // on 11, "5"+"456" sends "5|456" on 12, and "128"+"456" sends as Full Sangam on 13.
            KIND_HALF_SANGAM_A, KIND_HALF_SANGAM_B -> {
                when {
                    n1.matches(Regex("^\\d{3}$")) && n2.matches(Regex("^\\d$")) -> {
                        betNumber = n1.padStart(3, '0') + "|" + n2
                        betDigit2 = ""
                        placeSubId = subIdHalfA
                    }
                    n1.matches(Regex("^\\d$")) && n2.matches(Regex("^\\d{3}$")) -> {
                        betNumber = n1 + "|" + n2.padStart(3, '0')
                        betDigit2 = ""
                        placeSubId = subIdHalfB
                    }
                    n1.matches(Regex("^\\d{3}$")) && n2.matches(Regex("^\\d{3}$")) -> {
                        betNumber = n1.padStart(3, '0') + "|" + n2.padStart(3, '0')
                        betDigit2 = ""
                        placeSubId = subIdFullSangam
                    }
                    else -> {
                        Toast.makeText(
                            this,
                            "Use Open panna + Close visit (0–9), or Open visit + Close panna (3 digit)",
                            Toast.LENGTH_LONG
                        ).show()
                        return
                    }
                }
            }
            else -> {
                betNumber = n1
                betDigit2 = n2
                placeSubId = subId
            }
        }

        // The button is disabled so a second tap cannot send a duplicate while the request is in
        // flight. It is re-enabled in `finally` on every outcome.
        viewBinding.btnPlace.isEnabled = false
        lifecycleScope.launch {
            try {
                val api = RetrofitClient.api(BelbevelApp.instance.prefs)
                val res = api.placeBet(gameId, placeSubId, betNumber, pts, betOn, betDigit2)
                // A Retrofit response body is null for a non-2xx response, so the toast then falls
                // back to "Failed".
                val body = res.body()
                val msg = body?.message ?: "Failed"
                Toast.makeText(this@PlaceBetActivity, msg, Toast.LENGTH_LONG).show()
                // Only on success does the screen play feedback, publish the wallet data from the
                // response, fire the event and close. Otherwise it stays open so the user can edit
                // and retry.
                if (body?.success == true) {
                    BetFeedback.playSuccess(this@PlaceBetActivity)
                    WalletBalance.publishFromMap(body.data)
                    AppEvents.afterBetPlaced()
                    finish()
                }
            } catch (e: Exception) {
                Toast.makeText(this@PlaceBetActivity, e.localizedMessage, Toast.LENGTH_LONG).show()
            } finally {
                viewBinding.btnPlace.isEnabled = true
            }
        }
    }

    /**
     * Normalizes the key, looks up the cycle members and asks for confirmation with the total. It
     * then sends one request per member, one after another.
     */
    private fun placeCycle(raw: String, pts: Double) {
        val key = PannaData.normalizeCycleKey(raw)
        val members = PannaData.cycleMembers(key)
        // An empty key or a key with no chart members stops here, before any dialog is shown.
        if (key.isEmpty() || members.isEmpty()) {
            Toast.makeText(
                this,
                "Invalid cycle key. Use CP chart (e.g. 10, 12, 56)",
                Toast.LENGTH_LONG
            ).show()
            return
        }
        // The total uses the unrounded points; for example, 10 members at 10 points gives 100.
        val totalAmount = pts * members.size
        ThemedDialogs.confirm(
            this,
            title = "Place Cycle Bids?",
            message = "CP $key · ${members.size} panas\n" +
                members.joinToString(", ") +
                "\n\n${members.size} × ₹${pts.toInt()} = ₹${totalAmount.toInt()} total",
            positiveText = "Place",
            negativeText = "Cancel",
            onPositive = {
                viewBinding.btnPlace.isEnabled = false
                lifecycleScope.launch {
                    // One bet per panna of the cycle
                    try {
                        val api = RetrofitClient.api(BelbevelApp.instance.prefs)
                        var placed = 0
                        var lastMessage = "Failed"
                        // Requests run one after another, and a failed member does not stop the
                        // loop. Each success increments `placed` and publishes the wallet data
                        // from that response.
                        for (panna in members) {
                            // Every member uses the intent's `subId`, an empty second digit and
                            // the points as an integer string, so 10.5 is sent as "10".
                            val body = api.placeBet(gameId, subId, panna, pts.toInt().toString(), betOn, "").body()
                            lastMessage = body?.message ?: lastMessage
                            if (body?.success == true) {
                                placed++
                                WalletBalance.publishFromMap(body.data)
                            }
                        }
                        // One successful member is enough to report, play feedback and close. The
                        // toast shows placed/total alongside the full planned amount.
                        if (placed > 0) {
                            Toast.makeText(
                                this@PlaceBetActivity,
                                "CP $key · $placed/${members.size} bids placed (₹${totalAmount.toInt()})",
                                Toast.LENGTH_LONG
                            ).show()
                            BetFeedback.playSuccess(this@PlaceBetActivity)
                            AppEvents.afterBetPlaced()
                            finish()
                        } else {
                            // Reached only when no member succeeded; it shows the last non-null
                            // server message, or "Failed".
                            Toast.makeText(this@PlaceBetActivity, lastMessage, Toast.LENGTH_LONG).show()
                        }
                    } catch (e: Exception) {
                        Toast.makeText(this@PlaceBetActivity, e.localizedMessage, Toast.LENGTH_LONG).show()
                    } finally {
                        viewBinding.btnPlace.isEnabled = true
                    }
                }
            }
        )
    }

    /**
     * Same flow as `placeCycle`, keyed on the family chart instead. Both a non-null family key and
     * a non-empty member list are required before confirming.
     */
    private fun placeFamily(raw: String, pts: Double) {
        val members = PannaData.familyMembers(raw)
        val seed = PannaData.familyKeyFor(raw)
        if (seed == null || members.isEmpty()) {
            Toast.makeText(this, "This panel is not in the Family Panel chart", Toast.LENGTH_LONG).show()
            return
        }
        // The total is the points times the member count; for example, 6 members at 10 points
        // gives 60.
        val totalAmount = pts * members.size
        ThemedDialogs.confirm(
            this,
            title = "Place Family Bids?",
            message = "Family $seed · ${members.size} panas\n" +
                members.joinToString(", ") +
                "\n\n${members.size} × ₹${pts.toInt()} = ₹${totalAmount.toInt()} total",
            positiveText = "Place",
            negativeText = "Cancel",
            onPositive = {
                viewBinding.btnPlace.isEnabled = false
                lifecycleScope.launch {
                    // One bet per panna of the family
                    try {
                        val api = RetrofitClient.api(BelbevelApp.instance.prefs)
                        var placed = 0
                        var lastMessage = "Failed"
                        // Sequential requests, one per family member; a failure of one member does
                        // not stop the rest.
                        for (panna in members) {
                            val body = api.placeBet(gameId, subId, panna, pts.toInt().toString(), betOn, "").body()
                            lastMessage = body?.message ?: lastMessage
                            if (body?.success == true) {
                                placed++
                                WalletBalance.publishFromMap(body.data)
                            }
                        }
                        // Partial success counts as success here too. The screen closes once any
                        // member has been placed.
                        if (placed > 0) {
                            Toast.makeText(
                                this@PlaceBetActivity,
                                "Family $seed · $placed/${members.size} bids placed (₹${totalAmount.toInt()})",
                                Toast.LENGTH_LONG
                            ).show()
                            BetFeedback.playSuccess(this@PlaceBetActivity)
                            AppEvents.afterBetPlaced()
                            finish()
                        } else {
                            Toast.makeText(this@PlaceBetActivity, lastMessage, Toast.LENGTH_LONG).show()
                        }
                    } catch (e: Exception) {
                        // An exception leaves any members already placed in place and skips the
                        // rest.
                        Toast.makeText(this@PlaceBetActivity, e.localizedMessage, Toast.LENGTH_LONG).show()
                    } finally {
                        viewBinding.btnPlace.isEnabled = true
                    }
                }
            }
        )
    }
}
