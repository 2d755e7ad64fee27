/*
 * Shows the subgames of one market in a grid split into an open and a close session, and sends a
 * tapped subgame to one of several play screens along with its bet limits. The session starts from
 * an intent extra, can be changed with the tabs, and is adjusted by the server's session metadata
 * after every load. allSubgames, sessionMeta and session are shared state that
 * applySessionMetaDefaults, paintSessionTabs and applyFilterAndShow read in that order after each
 * load. The close session hides the subgames that isOpenSessionOnly marks, while the open session
 * shows every subgame. The balance label is kept current through WalletBalance on create, on
 * resume, on refresh and from each subgames payload.
 */
package com.belbevel.app.ui.play

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belbevel.app.R
import com.belbevel.app.BelbevelApp
import com.belbevel.app.data.api.RetrofitClient
import com.belbevel.app.data.model.SubgameModel
import com.belbevel.app.data.model.SubgameSessionMeta
import com.belbevel.app.databinding.ActivitySubgamesBinding
import com.belbevel.app.databinding.ItemSubgameBinding
import com.belbevel.app.ui.content.NoticeActivity
import com.belbevel.app.util.WalletBalance
import java.util.Locale
import kotlinx.coroutines.launch

/** Matches API `openOnly` or name rules for OPEN-only sessions in the app. */
private fun SubgameModel.isOpenSessionOnly(): Boolean {
    // The server flag wins outright; the name rules only add open-only status. For example "Jodi
    // Digit" and "Half Sangam A" return true, while "Pana Family" returns false before the sangam
    // test is reached.
    if (openOnly) return true
    val n = name.lowercase()
    if (n.contains("pana family")) return false
    if (n.contains("jodi")) return true
    if (n.contains("sangam")) return true
    return false
}

class SubgamesActivity : AppCompatActivity() {
    lateinit var binding: ActivitySubgamesBinding
    private var gameId = 0
    private var gameName = "Market"
    /**
     * Only "open" or "close" is ever assigned, and the rest of the class compares against these
     * exact strings.
     */
    private var session: String = "open"
    private var allSubgames: List<SubgameModel> = emptyList()
    /**
     * Stays null until the first successful load; while it is null the tabs count as enabled and
     * no session gating applies.
     */
    private var sessionMeta: SubgameSessionMeta? = null

    private var adapter: SubAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySubgamesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        gameId = intent.getIntExtra(EXTRA_GAME_ID, 0)
        gameName = intent.getStringExtra(EXTRA_GAME_NAME) ?: "Market"
        // Matched without regard to case; any value other than "close", including a missing extra,
        // means open.
        val defaultBetOn = intent.getStringExtra(EXTRA_DEFAULT_BET_ON)?.lowercase() ?: "open"
        
        session = if (defaultBetOn == "close") "close" else "open"

        binding.tvGameName.text = gameName
        binding.btnBack.setOnClickListener { finish() }
        
        WalletBalance.observe(this, binding.tvBalance)
        // Shows "..." as a placeholder, refreshes the balance, then starts a subgames reload with
        // a toast; loadSubgames runs in its own coroutine, so the rebind on failure does not wait
        // for it.
        binding.btnRefresh.setOnClickListener {
            binding.tvBalance.text = "..."
            lifecycleScope.launch {
                val ok = WalletBalance.refreshFromApi()
                loadSubgames(showToast = true)
                if (!ok) WalletBalance.bind(binding.tvBalance)
            }
        }
        
        binding.btnBell.setOnClickListener {
            startActivity(Intent(this, NoticeActivity::class.java))
        }
        
        binding.tabOpen.setOnClickListener { setSession("open") }
        binding.tabClose.setOnClickListener { setSession("close") }

        adapter = SubAdapter { sub -> openPlay(sub) }
        binding.rvSubgames.layoutManager = GridLayoutManager(this, 2)
        binding.rvSubgames.adapter = adapter

        // Painted before any load, so the tabs show the intent's session at once, with both
        // enabled because the metadata is still null.
        paintSessionTabs()
        loadSubgames(showToast = false)
    }

    override fun onResume() {
        super.onResume()
        WalletBalance.bind(binding.tvBalance)
        lifecycleScope.launch { WalletBalance.refreshFromApi() }
    }

    /**
     * Returns at once; the request and all UI updates run in a coroutine tied to the activity's
     * lifecycle.
     */
    fun loadSubgames(showToast: Boolean) {
        lifecycleScope.launch {
            try {
                val res = RetrofitClient.api(BelbevelApp.instance.prefs).subgames(gameId)
                val body = res.body()
                // A non-2xx status, a null body or success false is reported as a failure, and the
                // previous list and metadata are kept.
                if (!res.isSuccessful || body == null || !body.success) {
                    Toast.makeText(this@SubgamesActivity, body?.message ?: "Failed", Toast.LENGTH_SHORT).show()
                    return@launch
                }
                val payload = body.data
                payload?.formattedBalance?.let { WalletBalance.publish(it) }
                payload?.game?.name?.let {
                    gameName = it
                    binding.tvGameName.text = it
                }
                allSubgames = payload?.subgames.orEmpty()
                sessionMeta = payload?.session
                // Order matters: the defaults may change session, the tabs are then painted from
                // it, and the filter reads it last.
                applySessionMetaDefaults()
                paintSessionTabs()
                applyFilterAndShow()
                // An empty list gets "No subgames mapped" even on a manual refresh, instead of
                // "Refreshed".
                if (allSubgames.isEmpty()) {
                    Toast.makeText(this@SubgamesActivity, "No subgames mapped", Toast.LENGTH_SHORT).show()
                } else if (showToast) {
                    Toast.makeText(this@SubgamesActivity, "Refreshed", Toast.LENGTH_SHORT).show()
                }
            } catch (_: Exception) {
                Toast.makeText(this@SubgamesActivity, "Network error", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * When exactly one side is enabled, session is forced to that side. Otherwise a valid server
     * default is weighed: the session moves off a disabled side, and on a mismatch the server
     * default wins only when the intent had no default and the list has items. For example, with
     * both sides enabled, no extra, session "open" and default "close", session becomes "close". A
     * default other than open or close leaves session alone.
     */
    private fun applySessionMetaDefaults() {
        val meta = sessionMeta ?: return
        val openOk = meta.openEnabled
        val closeOk = meta.closeEnabled
        if (!openOk && closeOk) {
            session = "close"
        } else if (!closeOk && openOk) {
            session = "open"
        } else {
            val def = meta.defaultBetOn?.lowercase()
            if (def == "close" || def == "open") {
                if (session == "open" && !openOk) session = "close"
                else if (session == "close" && !closeOk) session = "open"
                else if (session != def && allSubgames.isNotEmpty()) {
                    session = if (intent.getStringExtra(EXTRA_DEFAULT_BET_ON).isNullOrBlank()) {
                        def
                    } else {
                        session
                    }
                }
            }
        }
        // The status note is shown whatever session is selected and is hidden when it is null or
        // blank.
        val note = meta.statusNote.orEmpty()
        if (note.isNotBlank()) {
            binding.tvStatusNote.visibility = View.VISIBLE
            binding.tvStatusNote.text = note
        } else {
            binding.tvStatusNote.visibility = View.GONE
        }
    }

    /**
     * Refuses sides the metadata disables; with reloadList false only the tabs are repainted and
     * the grid keeps its current filter.
     */
    private fun setSession(s: String, reloadList: Boolean = true) {
        val meta = sessionMeta
        if (s == "open" && meta != null && !meta.openEnabled) {
            Toast.makeText(this, "Open session not available", Toast.LENGTH_SHORT).show()
            return
        }
        if (s == "close" && meta != null && !meta.closeEnabled) {
            Toast.makeText(this, "Close session not available", Toast.LENGTH_SHORT).show()
            return
        }
        session = s
        paintSessionTabs()
        if (reloadList) {
            applyFilterAndShow()
        }
    }

    private fun paintSessionTabs() {
        val openSelected = session == "open"
        // Comparing with != false makes missing metadata count as enabled.
        val openOk = sessionMeta?.openEnabled != false
        val closeOk = sessionMeta?.closeEnabled != false
        styleSessionTab(binding.tabOpen, openSelected, openOk)
        // The close tab is selected whenever open is not, because session holds only those two
        // values.
        styleSessionTab(binding.tabClose, !openSelected, closeOk)
        binding.tvSessionPill.text = if (openSelected) "● OPEN session" else "● CLOSE session"
    }

    /**
     * A disabled tab never gets the active style, even when selected. For example, session "close"
     * with closeEnabled false paints both tabs idle.
     */
    private fun styleSessionTab(tv: TextView, selected: Boolean, enabled: Boolean) {
        tv.isEnabled = enabled
        tv.alpha = if (enabled) 1f else 0.4f
        if (selected && enabled) {
            tv.setBackgroundResource(R.drawable.bg_session_tab_active)
            tv.setTextColor(Color.WHITE)
        } else {
            tv.setBackgroundResource(R.drawable.bg_session_tab_idle)
            tv.setTextColor(Color.parseColor(if (enabled) "#6B7280" else "#9CA3AF"))
        }
    }

    /**
     * Only the close session filters; the open session shows every subgame, including the
     * open-only ones.
     */
    private fun applyFilterAndShow() {
        val filtered = if (session == "close") {
            allSubgames.filterNot { it.isOpenSessionOnly() }
        } else {
            allSubgames
        }
        adapter?.submit(filtered)
        // Warns only when the filter removed every item; an empty source list is already reported
        // by loadSubgames.
        if (allSubgames.isNotEmpty() && filtered.isEmpty()) {
            Toast.makeText(
                this,
                "No games for this session",
                Toast.LENGTH_SHORT,
            ).show()
        }
    }

    /**
     * The market-open check comes first and uses the server's status note when there is one; the
     * session checks repeat setSession's gating for the current session.
     */
    private fun openPlay(sub: SubgameModel) {
        val meta = sessionMeta
        if (meta != null && !meta.isMarketOpen) {
            Toast.makeText(
                this,
                meta.statusNote ?: "Market is closed for today.",
                Toast.LENGTH_SHORT,
            ).show()
            return
        }
        if (session == "open" && meta != null && !meta.openEnabled) {
            Toast.makeText(this, "Open session not available", Toast.LENGTH_SHORT).show()
            return
        }
        if (session == "close" && meta != null && !meta.closeEnabled) {
            Toast.makeText(this, "Close session not available", Toast.LENGTH_SHORT).show()
            return
        }
        // Null keys or modes become "", and all three values are lowercased so the matches below
        // ignore case.
        val key = sub.tileKey.orEmpty().lowercase()
        val mode = sub.mode.orEmpty().lowercase()
        val n = sub.name.lowercase()

        // Route to the matching play screen based on tile key and name
        val redOnly = mode == "red_jodi" || n.contains("red jodi") || key == "red_jodi"
        // The first matching branch wins, so order matters. "Jodi Family" skips the jodi branch
        // because of its family exclusion, reaches the sangam/family branch, and kindFor maps it
        // to "generic". "SP Motor" reaches the motor branch before the single pana branch is
        // tested.
        val intent = when {
            key == "single_digit" || key == "single_digit_bulk" || (n.contains("single digit") && !n.contains("jodi")) ->
                Intent(this, SingleDigitActivity::class.java)
            key == "jodi_digit" || key == "jodi_bulk" || key == "red_jodi" || key == "digit_jodi" || (n.contains("jodi") && !n.contains("family")) -> {
                Intent(this, FilteredNumberBetActivity::class.java).putExtra("mode", "jodi").putExtra("red_only", redOnly)
            }
            key == "triple_pana" || n.contains("triple pan") ->
                Intent(this, FilteredNumberBetActivity::class.java).putExtra("mode", "triple_panna")
            key == "sp_motor" || n.contains("sp motor") ->
                Intent(this, MotorPlayActivity::class.java).putExtra("mode", "sp_motor")
            key == "dp_motor" || n.contains("dp motor") ->
                Intent(this, MotorPlayActivity::class.java).putExtra("mode", "dp_motor")
            key == "double_pana" || key == "double_pana_bulk" || key == "dp" || n.contains("double pan") ||
            n.trim() == "dp" ->
                Intent(this, FilteredNumberBetActivity::class.java).putExtra("mode", "double_panna")
            key == "single_pana" || key == "single_pana_bulk" || key == "sp" || n.contains("single pan") || n.trim() == "sp" -> {
                Intent(this, FilteredNumberBetActivity::class.java).putExtra("mode", "single_panna")
            }
            key == "half_sangam_a" || key == "half_sangam_b" || key == "full_sangam" || key == "odd_even" ||
            key == "jodi_family" || key == "pana_family" || key == "cycle_patti" || key == "panel_group" ||
            key == "sp_dp_tp" || key == "choice_panna" || key == "two_digit_panna" ||
            n.contains("sangam") || n.contains("odd even") || n.contains("family") || n.contains("cycle") ||
            n.contains("panel") || n.contains("sp dp") || n.contains("two digit") || n.contains("choice panna") ->
                Intent(this, PlaceBetActivity::class.java).putExtra("play_kind", kindFor(key, n))
            else -> Intent(this, PlaceBetActivity::class.java).putExtra("play_kind", "generic")
        }
        // Non-positive limits fall back to 10.0 and 100000.0; a subgame with minBet 0 is sent as
        // 10.0.
        val minBet = if (sub.minBet > 0) sub.minBet else 10.0
        val maxBet = if (sub.maxBet > 0) sub.maxBet else 100000.0
        // A subgame counts as bulk through its flag, a "_bulk" key suffix or "bulk" in its name.
        val isBulk = sub.bulk || key.endsWith("_bulk") || n.contains("bulk")

        // These extras go to every destination; bet_on carries the session chosen at tap time.
        intent.putExtra(EXTRA_GAME_ID, gameId)
            .putExtra(EXTRA_GAME_NAME, gameName)
            .putExtra("sub_id", sub.id)
            .putExtra("sub_name", sub.name)
            .putExtra("bet_on", session)
            .putExtra("min_bet", minBet)
            .putExtra("max_bet", maxBet)
            .putExtra("bulk", isBulk)
        startActivity(intent)
    }

    /**
     * Order decides overlaps. "Half Sangam B" matches the b rule before the broader "half sangam"
     * rule, and plain "Half Sangam" becomes half_sangam_a.
     */
    private fun kindFor(key: String, n: String): String = when {
        key == "full_sangam" || n.contains("full sangam") -> "full_sangam"
        key == "half_sangam_b" || n.contains("half sangam b") -> "half_sangam_b"
        key == "half_sangam_a" || n.contains("half sangam") -> "half_sangam_a"
        key == "odd_even" || (n.contains("odd") && n.contains("even")) -> "odd_even"
        key == "cycle_patti" || n.contains("cycle") -> "cycle"
        // Names with "family" and "pan" count as family only without "jodi" or "sangam"; "Jodi
        // Family" falls through to the next rule, which returns "generic".
        key == "pana_family" || n.contains("pana family") || n.contains("family panel") ||
            (n.contains("family") && n.contains("pan") && !n.contains("jodi") && !n.contains("sangam")) -> "family"
        key == "jodi_family" || (n.contains("jodi") && n.contains("family")) -> "generic"
        key == "panel_group" || key == "two_digit_panna" || key == "sp_dp_tp" || key == "choice_panna" ||
            n.contains("panel") || n.contains("two digit") || n.contains("sp dp") || n.contains("choice") -> "panel"
        else -> "generic"
    }

    /**
     * The list is replaced as a whole by submit rather than changed in place.
     */
    private class SubAdapter(
        val onClick: (SubgameModel) -> Unit,
    ) : RecyclerView.Adapter<SubAdapter.VH>() {
        private var items: List<SubgameModel> = emptyList()

        fun submit(list: List<SubgameModel>) {
            items = list
            // Every tile is rebound on each submit, because there is no item diffing.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val b = ItemSubgameBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return VH(b)
        }

        override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(items[position])
        override fun getItemCount() = items.size

        /**
         * Declared inner so the holder can call the adapter's onClick.
         */
        inner class VH(private val binding: ItemSubgameBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(s: SubgameModel) {
                binding.tvSubName.text = s.name
                // A null or blank server emoji falls back to one derived from the name.
                binding.tvSubIcon.text = s.emoji?.takeIf { it.isNotBlank() } ?: emojiFor(s.name)
                binding.root.setOnClickListener { onClick(s) }
            }
        }
    }

    companion object {
        const val EXTRA_GAME_ID = "game_id"
        const val EXTRA_GAME_NAME = "game_name"
        const val EXTRA_DEFAULT_BET_ON = "default_bet_on"

        /**
         * The first match wins, so combined rules come before their plain forms. "Single Digit
         * Bulk" gets the bulk icon, and "Red Jodi Bulk" hits the jodi bulk rule before the red
         * jodi rule.
         */
        fun emojiFor(name: String): String {
            val n = name.lowercase()
            return when {
                n.contains("single digit") && n.contains("bulk") -> "🔢"
                n.contains("single digit") -> "1️⃣"
                n.contains("jodi") && n.contains("bulk") -> "🎲"
                n.contains("digit based jodi") -> "❌"
                n.contains("red jodi") -> "🔴"
                n.contains("jodi family") -> "👥"
                n.contains("jodi") -> "2️⃣"
                n.contains("single pan") && n.contains("bulk") -> "📋"
                n.contains("single pan") -> "🅰️"
                n.contains("double pan") && n.contains("bulk") -> "📑"
                n.contains("double pan") -> "🅱️"
                n.contains("triple") -> "3️⃣"
                n.contains("sp motor") -> "🏎️"
                n.contains("dp motor") -> "🚲"
                n.contains("sp dp") || n.contains("choice panna") -> "🎯"
                n.contains("two digit") -> "🔄"
                n.contains("odd even") -> "⚖️"
                n.contains("pana family") -> "👨‍👩‍👧"
                n.contains("full sangam") -> "🌕"
                n.contains("half sangam a") -> "🌓"
                n.contains("half sangam") -> "🌔"
                n.contains("family") -> "👥"
                n.contains("cycle") -> "🔁"
                n.contains("panel") -> "🧩"
                // "sp" and "dp" match only as the whole trimmed name, so "SP Motor" has already
                // matched above.
                n.trim() == "sp" -> "📌"
                n.trim() == "dp" -> "📍"
                else -> "🎲"
            }
        }
    }
}
