/*
 * Shows a tabbed list of chart games (main, starline and gali) and opens a detail screen for the
 * game the user taps. Tab clicks, swipe-to-refresh and retry buttons all lead to load(). load()
 * runs a coroutine that shows a skeleton, requests chartsList for the current tab, and then
 * switches to the content, empty or error state through setState. The tab field is the shared
 * state: setTab changes it before repainting and reloading, so each request and the empty-state
 * wording read the latest tab. ChartGameAdapter draws each game row and passes taps back through a
 * callback.
 */
package com.belbevel.app.ui.content

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belbevel.app.R
import com.belbevel.app.BelbevelApp
import com.belbevel.app.data.api.RetrofitClient
import com.belbevel.app.data.model.ChartGameItem
import com.belbevel.app.data.prefs.AppPrefs
import com.belbevel.app.databinding.ActivityChartsBinding
import com.belbevel.app.util.SlowNetworkHint
import com.belbevel.app.util.UiStateViews
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ChartsActivity : AppCompatActivity() {
    private lateinit var viewBinding: ActivityChartsBinding
    private var tab = "main"
    private var slowHint: SlowNetworkHint? = null
    private var loadJob: Job? = null
    private val prefs: AppPrefs get() = BelbevelApp.instance.prefs
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityChartsBinding.inflate(layoutInflater); setContentView(viewBinding.root)
        slowHint = SlowNetworkHint(this, lifecycleScope)
        viewBinding.btnBack.setOnClickListener { finish() }
        viewBinding.rvList.layoutManager = LinearLayoutManager(this)
        viewBinding.swipeRefresh.setOnRefreshListener { load() }
        UiStateViews.bindError(viewBinding.stateError.root, onRetry = { load() })
        viewBinding.tabMain.setOnClickListener { setTab("main") }
        viewBinding.tabStarline.setOnClickListener { setTab("starline") }
        viewBinding.tabGali.setOnClickListener { setTab("gali") }
        // reload is false because load() runs on the next line; with the default, the first launch
        // would start two requests. Painting the tabs here highlights the default main tab.
        setTab("main", reload = false)
        load()
    }
    /**
     * tab is assigned first so that paintTabs and load both see the new value.
     */
    private fun setTab(t: String, reload: Boolean = true) { tab = t; paintTabs(); if (reload) load() }
    private fun styleTab(tv: TextView, on: Boolean) {
        // The selected tab gets the purple chip and white text, while the others lose their
        // background and turn gray.
        if (on) tv.setBackgroundResource(R.drawable.bg_chip_purple).also { tv.setTextColor(Color.WHITE) }
        else { tv.background = null; tv.setTextColor(Color.parseColor("#6B7280")) }
    }
    private fun paintTabs() { styleTab(viewBinding.tabMain, tab == "main"); styleTab(viewBinding.tabStarline, tab == "starline"); styleTab(viewBinding.tabGali, tab == "gali") }
    private fun load() {
        // The coroutine belongs to lifecycleScope, so it is cancelled when the activity is
        // destroyed. A newer load cancels the one before it, so a late reply for a tab left
        // behind never replaces the list.
        loadJob?.cancel()
        loadJob = lifecycleScope.launch {
            viewBinding.swipeRefresh.isRefreshing = true
            setState(UiStateViews.Which.SKELETON)
            slowHint?.start()
            // The finally block stops the slow-network hint and the refresh spinner on every
            // outcome, including thrown exceptions, but a cancel: the newer load then owns them.
            try {
                val res = RetrofitClient.api(prefs).chartsList(tab)
                val body = res.body()
                // A successful HTTP response counts as success when the body is missing or its
                // success flag is true. A 200 response with a null body gives an empty list and so
                // the empty state. A 200 response with success false goes to the error branch with
                // the body's message.
                if (res.isSuccessful && (body == null || body.success)) {
                    val games = body?.data?.games.orEmpty()
                    viewBinding.rvList.adapter = ChartGameAdapter(games) { g ->
                        startActivity(Intent(this@ChartsActivity, ChartDetailActivity::class.java).apply {
                            // A blank game type falls back to the current tab, so a game with type
                            // "" listed under starline opens with type "starline".
                            putExtra(ChartDetailActivity.EXTRA_TYPE, g.type.ifBlank { tab }); putExtra(ChartDetailActivity.EXTRA_GAME_ID, g.id); putExtra(ChartDetailActivity.EXTRA_GAME_NAME, g.name)
                        })
                    }
                    if (games.isEmpty()) {
                        // Only the body text depends on the tab; the action button reloads the
                        // same tab.
                        UiStateViews.bindEmpty(viewBinding.stateEmpty.root,
                            getString(R.string.empty_charts_title),
                            when (tab) {
                                "starline" -> "No starline slots available"
                                "gali" -> "No Gali Desawar markets available"
                                else -> getString(R.string.empty_charts_body)
                            },
                            getString(R.string.try_again), { load() }, "▤")
                        setState(UiStateViews.Which.EMPTY)
                    } else setState(UiStateViews.Which.CONTENT)
                } else {
                    // The response is passed so the error view can reflect the HTTP failure, along
                    // with the body's message when there is one.
                    UiStateViews.bindHttpError(viewBinding.stateError.root, res, apiMessage = body?.message) { load() }
                    setState(UiStateViews.Which.ERROR)
                }
            } catch (e: Exception) {
                // Network and parsing failures both land here and show the same retry-able error
                // view; a cancelled load leaves the screen to the load that replaced it.
                if (e is CancellationException) throw e
                UiStateViews.bindHttpError(viewBinding.stateError.root, throwable = e) { load() }
                setState(UiStateViews.Which.ERROR)
            } finally { if (isActive) { slowHint?.stop(); viewBinding.swipeRefresh.isRefreshing = false } }
        }
    }
    /**
     * Exactly one of the list, skeleton, empty view or error view is left visible, and tvEmpty is
     * always hidden.
     */
    private fun setState(which: UiStateViews.Which) {
        viewBinding.rvList.visibility = if (which == UiStateViews.Which.CONTENT) View.VISIBLE else View.GONE
        viewBinding.stateSkeleton.root.visibility = if (which == UiStateViews.Which.SKELETON) View.VISIBLE else View.GONE
        viewBinding.stateEmpty.root.visibility = if (which == UiStateViews.Which.EMPTY) View.VISIBLE else View.GONE
        viewBinding.stateError.root.visibility = if (which == UiStateViews.Which.ERROR) View.VISIBLE else View.GONE
        viewBinding.tvEmpty.visibility = View.GONE
    }
    
    private class ChartGameAdapter(
        private val items: List<ChartGameItem>,
        private val onView: (ChartGameItem) -> Unit
    ) : RecyclerView.Adapter<ChartGameAdapter.VH>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_chart_game, parent, false)
            return VH(v)
        }
        override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(items[position], onView)
        override fun getItemCount() = items.size
        class VH(v: View) : RecyclerView.ViewHolder(v) {
            private val tvInitial: TextView = v.findViewById(R.id.tvInitial)
            private val tvName: TextView = v.findViewById(R.id.tvName)
            private val tvSub: TextView = v.findViewById(R.id.tvSub)
            private val btnView: TextView = v.findViewById(R.id.btnView)
            fun bind(g: ChartGameItem, onView: (ChartGameItem) -> Unit) {
                // A null initial shows "M". A blank initial falls back to the first letter of the
                // name in upper case, so "delhi" shows "D", and an empty name shows nothing.
                tvInitial.text = g.initial?.ifBlank { g.name.take(1).uppercase() } ?: "M"
                tvName.text = g.name.uppercase()
                // A null or blank subtitle is shown as a dash.
                tvSub.text = g.subtitle.orEmpty().ifBlank { "—" }
                // The button and the whole row fire the same callback, so either tap opens the
                // detail screen.
                btnView.setOnClickListener { onView(g) }
                itemView.setOnClickListener { onView(g) }
            }
        }
    }
}
