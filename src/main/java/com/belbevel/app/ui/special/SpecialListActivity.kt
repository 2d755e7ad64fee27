/*
 * Shows one screen that serves many list kinds, chosen by the string extra under EXTRA_KIND.
 * onCreate sets the header for that kind, then load fetches or builds the rows and puts a new
 * adapter on the shared RecyclerView. Starline, gali, charts and rates rows come from the API.
 * Notice, feedback, contact, refer and language rows are fixed one- or two-line messages wrapped
 * in SpecialGame so SimpleAdapter can show them. Starline and gali rows report taps through an
 * onPlay callback, and the activity starts a play screen only for open games. The kind field is
 * set once in onCreate and read by onResume and every load.
 */
package com.belbevel.app.ui.special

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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belbevel.app.R
import com.belbevel.app.BelbevelApp
import com.belbevel.app.data.api.RetrofitClient
import com.belbevel.app.data.model.SpecialGame
import com.belbevel.app.databinding.ActivityListBinding
import com.belbevel.app.ui.content.ChartDetailActivity
import com.belbevel.app.ui.play.GaliPlayActivity
import com.belbevel.app.ui.play.StarlineSubgamesActivity
import com.belbevel.app.util.WalletBalance
import kotlinx.coroutines.launch

class SpecialListActivity : AppCompatActivity() {

    private lateinit var binding: ActivityListBinding
    /**
     * Defaults to starline and is replaced in onCreate before any load runs, because load and
     * onResume both branch on it.
     */
    private var kind: String = "starline"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra falls back to starline. An unknown value gets the Starline header from
        // the else branch below, but load matches only exact kinds, so that screen shows the empty
        // view with no rows.
        kind = intent.getStringExtra(EXTRA_KIND) ?: "starline"
        when (kind) {
            "language" -> { binding.tvTitle.text = "Language"; binding.tvSubtitle.visibility = View.GONE }
            "charts" -> { binding.tvTitle.text = "Charts"; binding.tvSubtitle.visibility = View.GONE }
            "notice" -> { binding.tvTitle.text = "Notice Board"; binding.tvSubtitle.visibility = View.GONE }
            "feedback" -> { binding.tvTitle.text = "Submit Feedback"; binding.tvSubtitle.visibility = View.GONE }
            "gali" -> {
                binding.tvTitle.text = "Gali Desawar"
                binding.tvSubtitle.text = "Gali · Desawar · Faridabad · Ghaziabad"
                binding.tvSubtitle.visibility = View.VISIBLE
                binding.tvHeaderBal.visibility = View.VISIBLE
                // Only the gali screen shows the wallet header; WalletBalance.observe receives
                // this activity as owner along with the view to fill.
                WalletBalance.observe(this, binding.tvHeaderBal)
            }
            "rates" -> { binding.tvTitle.text = "Game Rates"; binding.tvSubtitle.visibility = View.GONE }
            "refer" -> { binding.tvTitle.text = "Refer & Earn"; binding.tvSubtitle.visibility = View.GONE }
            "contact" -> { binding.tvTitle.text = "Contact Us"; binding.tvSubtitle.visibility = View.GONE }
            else -> {
                binding.tvTitle.text = "Starline"
                binding.tvSubtitle.text = "Starline Games"
                binding.tvSubtitle.visibility = View.VISIBLE
            }
        }
        binding.btnBack.setOnClickListener { finish() }
        // Pull-to-refresh runs load again for the same kind, which replaces the adapter.
        binding.swipeRefresh.setOnRefreshListener { load() }
        binding.rvList.layoutManager = LinearLayoutManager(this)
        load()
    }

    override fun onResume() {
        super.onResume()
        // Only the live market kinds reload on return, so their open/closed badges and results can
        // change after a play screen closes; the static lists never change.
        if (kind == "starline" || kind == "gali") load()
    }

    /**
     * Runs in lifecycleScope, so the coroutine is cancelled with the activity and resumes on the
     * main thread, which lets it touch views directly after each API call. The spinner is turned
     * on first and always turned off in finally, whether the branch succeeded, found nothing or
     * threw.
     */
    private fun load() {
        lifecycleScope.launch {
            binding.swipeRefresh.isRefreshing = true
            try {
                // The client is obtained from the app's shared prefs on every load rather than
                // kept in a field.
                val api = RetrofitClient.api(BelbevelApp.instance.prefs)
                when (kind) {
                    "starline" -> {
                        val res = api.starlineGames()
                        // A null body or missing data or games, such as from an unsuccessful HTTP
                        // response, becomes an empty list, so the user sees the empty view rather
                        // than a toast.
                        val games = res.body()?.data?.games ?: emptyList()
                        // The click handler checks isOpen again. For an open slot it passes on the
                        // same displayTime, time, name fallback used on the card, so a slot with
                        // only a name still gets a label.
                        binding.rvList.adapter = StarlineAdapter(games) { g ->
                            if (!g.isOpen) {
                                Toast.makeText(this@SpecialListActivity, "Closed for today", Toast.LENGTH_SHORT).show()
                            } else {
                                startActivity(
                                    Intent(this@SpecialListActivity, StarlineSubgamesActivity::class.java)
                                        .putExtra("game_id", g.id)
                                        .putExtra("display_time", g.displayTime ?: g.time ?: g.name)
                                )
                            }
                        }
                        // Visibility follows the list size: zero games shows the message and three
                        // games hide it.
                        binding.tvEmpty.visibility = if (games.isEmpty()) View.VISIBLE else View.GONE
                        binding.tvEmpty.text = "No starline slots configured"
                    }
                    "gali" -> {
                        val res = api.galiGames()
                        val games = res.body()?.data?.games ?: emptyList()
                        // The time extra uses timeLabel, then time, then an empty string, matching
                        // the row's Time text.
                        binding.rvList.adapter = GaliAdapter(games) { g ->
                            if (!g.isOpen) {
                                Toast.makeText(this@SpecialListActivity, "Market closed", Toast.LENGTH_SHORT).show()
                            } else {
                                startActivity(
                                    Intent(this@SpecialListActivity, GaliPlayActivity::class.java)
                                        .putExtra("game_id", g.id)
                                        .putExtra("game_name", g.name)
                                        .putExtra("time", g.timeLabel ?: g.time ?: "")
                                )
                            }
                        }
                        binding.tvEmpty.visibility = if (games.isEmpty()) View.VISIBLE else View.GONE
                        binding.tvEmpty.text = "No Gali Desawar markets configured"
                    }
                    "charts" -> {
                        val res = api.chartsGames()
                        val games = res.body()?.data?.games ?: emptyList()
                        binding.rvList.adapter = SimpleAdapter(games)
                        binding.tvEmpty.visibility = if (games.isEmpty()) View.VISIBLE else View.GONE
                    }
                    "rates" -> {
                        val res = api.ratesList()
                        val rates = res.body()?.data?.rates ?: emptyList()
                        // Rates become placeholder SpecialGame rows with id 0 and a name joined
                        // from name and rate, for example "A  ·  9", so the plain adapter can list
                        // them without a rates-specific row.
                        val simple = rates.map { SpecialGame(0, "${it.name}  ·  ${it.rate}") }
                        binding.rvList.adapter = SimpleAdapter(simple)
                        binding.tvEmpty.visibility = if (simple.isEmpty()) View.VISIBLE else View.GONE
                    }
                    "notice" -> {
                        // Fixed message rows need no network call, and the empty view is hidden
                        // because the list always has content.
                        binding.rvList.adapter = SimpleAdapter(
                            listOf(SpecialGame(0, "Check home marquee / admin notice board for latest updates."))
                        )
                        binding.tvEmpty.visibility = View.GONE
                    }
                    "feedback" -> {
                        binding.rvList.adapter = SimpleAdapter(
                            listOf(SpecialGame(0, "Send feedback from Support chat — full form coming next."))
                        )
                        binding.tvEmpty.visibility = View.GONE
                    }
                    "contact" -> {
                        binding.rvList.adapter = SimpleAdapter(
                            listOf(SpecialGame(0, "Reach support via the Support tab or WhatsApp deposit flow."))
                        )
                        binding.tvEmpty.visibility = View.GONE
                    }
                    "refer" -> {
                        binding.rvList.adapter = SimpleAdapter(
                            listOf(SpecialGame(0, "Share your referral code from Profile after admin enables refer rewards."))
                        )
                        binding.tvEmpty.visibility = View.GONE
                    }
                    "language" -> {
                        binding.rvList.adapter = SimpleAdapter(
                            listOf(
                                SpecialGame(0, "English (default)"),
                                SpecialGame(0, "Hindi — switch in Settings when enabled")
                            )
                        )
                        binding.tvEmpty.visibility = View.GONE
                    }
                    else -> binding.tvEmpty.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                // Any thrown exception, including network failures, becomes a short toast with its
                // message, or "Network error" when it has none. The previous adapter stays in
                // place.
                Toast.makeText(this@SpecialListActivity, e.localizedMessage ?: "Network error", Toast.LENGTH_SHORT).show()
            } finally {
                binding.swipeRefresh.isRefreshing = false
            }
        }
    }

    /**
     * Plain one-line rows used for charts, rates and the fixed messages. It ignores ids and open
     * state and has no click handling.
     */
    private class SimpleAdapter(
        private val items: List<SpecialGame>
    ) : RecyclerView.Adapter<SimpleAdapter.VH>() {
        class VH(v: View) : RecyclerView.ViewHolder(v) {
            private val name = v.findViewById<TextView>(R.id.tvSubName)
            private val icon = v.findViewById<TextView>(R.id.tvSubIcon)
            fun bind(g: SpecialGame) {
                name.text = g.name
                // The icon is the name's first character in upper case, so "abc" gives "A". An
                // empty name shows a dot, because firstOrNull returns null.
                icon.text = g.name.firstOrNull()?.uppercaseChar()?.toString() ?: "·"
            }
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_subgame, parent, false)
            return VH(v)
        }
        override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(items[position])
        override fun getItemCount() = items.size
    }

    /**
     * Cards for gali markets. The list is fixed for each adapter instance, because load builds a
     * new adapter rather than updating this one.
     */
    private class GaliAdapter(
        private val items: List<SpecialGame>,
        private val onPlay: (SpecialGame) -> Unit
    ) : RecyclerView.Adapter<GaliAdapter.VH>() {

        class VH(v: View) : RecyclerView.ViewHolder(v) {
            private val tvName = v.findViewById<TextView>(R.id.tvName)
            private val tvTime = v.findViewById<TextView>(R.id.tvTime)
            private val tvBadge = v.findViewById<TextView>(R.id.tvBadge)
            private val tvResult = v.findViewById<TextView>(R.id.tvResult)
            private val btnPlay = v.findViewById<TextView>(R.id.btnPlay)
            private val btnChart = v.findViewById<View>(R.id.btnChart)

            /**
             * Every bind resets text, colours, enabled state and listeners in both branches,
             * because holders are recycled. If a branch skipped one of these, a row could keep the
             * look or game of the row it last showed.
             */
            fun bind(g: SpecialGame, onPlay: (SpecialGame) -> Unit) {
                tvName.text = g.name
                val t = g.timeLabel ?: g.time ?: ""
                // Blank and missing times both show a dash: timeLabel null and time "  " gives
                // "Time: —".
                tvTime.text = if (t.isNotBlank()) "Time: $t" else "Time: —"
                val open = g.isOpen
                tvBadge.text = if (open) "OPEN" else "CLOSED"
                if (open) {
                    tvBadge.setBackgroundResource(R.drawable.bg_status_green)
                    tvBadge.setTextColor(Color.parseColor("#047857"))
                    btnPlay.setBackgroundResource(R.drawable.bg_chip_purple)
                    btnPlay.setTextColor(Color.WHITE)
                    btnPlay.isEnabled = true
                } else {
                    tvBadge.setBackgroundResource(R.drawable.bg_status_gray)
                    tvBadge.setTextColor(Color.parseColor("#9CA3AF"))
                    btnPlay.setBackgroundResource(R.drawable.bg_play_disabled)
                    btnPlay.setTextColor(Color.parseColor("#9CA3AF"))
                    // A disabled play button delivers no clicks, so for a closed market only the
                    // chart button responds.
                    btnPlay.isEnabled = false
                }
                // A missing result shows two asterisks, and the result styling is the same whether
                // or not a result exists.
                tvResult.text = "Result: ${g.resultDisplay ?: "**"}"
                tvResult.setBackgroundResource(R.drawable.bg_gali_result)
                tvResult.setTextColor(Color.parseColor("#D97706"))
                btnPlay.setOnClickListener { onPlay(g) }
                // The chart opens for every market, open or closed, and passes type gali plus the
                // id and name to ChartDetailActivity.
                btnChart.setOnClickListener {
                    itemView.context.startActivity(
                        Intent(itemView.context, ChartDetailActivity::class.java)
                            .putExtra("type", "gali")
                            .putExtra("game_id", g.id)
                            .putExtra("game_name", g.name)
                    )
                }
                // A row tap does the same as the play button but is gated on the open value
                // captured at bind time.
                itemView.setOnClickListener { if (open) onPlay(g) }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_gali_card, parent, false)
            return VH(v)
        }
        override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(items[position], onPlay)
        override fun getItemCount() = items.size
    }

    /**
     * Cards for starline time slots, built like the gali cards but with a status label from the
     * server and result styling driven by hasResult.
     */
    private class StarlineAdapter(
        private val items: List<SpecialGame>,
        private val onPlay: (SpecialGame) -> Unit
    ) : RecyclerView.Adapter<StarlineAdapter.VH>() {

        class VH(v: View) : RecyclerView.ViewHolder(v) {
            private val tvTime = v.findViewById<TextView>(R.id.tvTime)
            private val tvBadge = v.findViewById<TextView>(R.id.tvBadge)
            private val tvResult = v.findViewById<TextView>(R.id.tvResult)
            private val btnPlay = v.findViewById<TextView>(R.id.btnPlay)

            fun bind(g: SpecialGame, onPlay: (SpecialGame) -> Unit) {
                // The slot label falls back from displayTime to time to name, the same chain
                // passed to the subgames screen.
                tvTime.text = g.displayTime ?: g.time ?: g.name
                val open = g.isOpen
                // A server statusLabel takes precedence. The if expression is the right operand of
                // ?:, so it runs only when statusLabel is null.
                tvBadge.text = g.statusLabel ?: if (open) "Running Now" else "Closed for today"
                if (open) {
                    tvBadge.setBackgroundResource(R.drawable.bg_status_green)
                    tvBadge.setTextColor(Color.parseColor("#16A34A"))
                    btnPlay.setBackgroundResource(R.drawable.bg_chip_purple)
                    btnPlay.setTextColor(Color.WHITE)
                    btnPlay.isEnabled = true
                    btnPlay.alpha = 1f
                } else {
                    tvBadge.setBackgroundResource(R.drawable.bg_status_red)
                    tvBadge.setTextColor(Color.parseColor("#EF4444"))
                    btnPlay.setBackgroundResource(R.drawable.bg_play_disabled)
                    btnPlay.setTextColor(Color.parseColor("#9CA3AF"))
                    btnPlay.isEnabled = false
                    btnPlay.alpha = 1f
                }
                // resultDisplay and hasResult are read separately. The text falls back to a
                // placeholder when resultDisplay is null, while the highlight depends only on
                // hasResult.
                tvResult.text = g.resultDisplay ?: "***-*"
                if (g.hasResult) {
                    tvResult.setBackgroundResource(R.drawable.bg_chip_purple)
                    tvResult.setTextColor(Color.WHITE)
                } else {
                    tvResult.setBackgroundResource(R.drawable.bg_result_pill)
                    tvResult.setTextColor(Color.parseColor("#9CA3AF"))
                }
                btnPlay.setOnClickListener { onPlay(g) }
                // A row tap does the same as play only when the slot was open at bind time; a
                // closed row ignores taps.
                itemView.setOnClickListener { if (open) onPlay(g) }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_starline_card, parent, false)
            return VH(v)
        }
        override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(items[position], onPlay)
        override fun getItemCount() = items.size
    }

    companion object {
        /**
         * Intent extra key the caller uses to choose the list kind, for example "gali" or "rates".
         * The other extras this screen sends are plain string literals.
         */
        const val EXTRA_KIND = "kind"
    }
}
